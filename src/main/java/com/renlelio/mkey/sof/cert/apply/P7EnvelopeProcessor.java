/*
 * Decrypts and builds P7 digital envelopes and unpacks P7 signed data for one bound key container,
 * driving a device crypto interface through session-key import or export, block-cipher init and a
 * single encrypt or decrypt call. bindContainer must run first: it stores the application,
 * container, algorithm and user identity that every later call reads, and hands the same identity
 * to the PIN manager. All decryption goes through decryptP7Data, reached either from
 * envelopeDecrypt after a synchronous PIN check or from the two async variants once the PIN
 * manager delivers a PIN to a callback. Synchronous methods report status through the static
 * ProcessCode fields, async ones through the DisEnvResultVo given to the callback. Each outcome is
 * logged through UserLogManager with status 1 on success and 2 on failure.
 */
package com.renlelio.mkey.sof.cert.apply;

import android.content.Context;

import com.renlelio.mkey.sof.cert.EnvelopeCrypto;
import com.renlelio.mkey.sof.cert.PinManager;
import com.renlelio.mkey.sof.cert.store.AppContainerApi;
import com.renlelio.mkey.sof.cert.store.CertificateApi;
import com.renlelio.mkey.sof.cert.store.DeviceCryptoApi;
import com.renlelio.mkey.sof.cert.store.SignatureApi;
import com.renlelio.mkey.sof.constant.AlgorithmConstants;
import com.renlelio.mkey.sof.constant.OperationConstant;
import com.renlelio.mkey.sof.constant.ProcessCode;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.constant.SecureResultConstant;
import com.renlelio.mkey.sof.entity.CertInfo;
import com.renlelio.mkey.sof.entity.DisEnvResultVo;
import com.renlelio.mkey.sof.entity.P7EnvDataInfo;
import com.renlelio.mkey.sof.entity.P7SignDataInfo;
import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.entity.SecureBlockCipherParam;
import com.renlelio.mkey.sof.interfaces.CheckPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.DisEnvDataCallBack;
import com.renlelio.mkey.sof.service.ServiceFactory;
import com.renlelio.mkey.sof.service2.ServiceFactoryImpl;
import com.renlelio.mkey.sof.utils.Base64Util;
import com.renlelio.mkey.sof.utils.LogHelper;
import com.renlelio.mkey.sof.utils.StringUtil;
import com.renlelio.mkey.sof.utils.log.UserLogManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Container state lives in plain instance fields that each public method reads. The async
 * callbacks read operationType when they fire, so they log whatever category the most recent
 * public call set.
 */
public class P7EnvelopeProcessor implements EnvelopeCrypto {
	/**
	 * Imports or exports session keys, runs block-cipher init and encrypt or decrypt, and closes
	 * session key handles.
	 */
	DeviceCryptoApi cryptoDevice;// 算法设备
	/**
	 * Used only by disEnvDataCallBack2, to cache a PIN after a successful decryption.
	 */
	AppContainerApi appContainerApi; // 数据服务
	/**
	 * Verifies a PIN synchronously in envelopeDecrypt, or obtains one and hands it to a callback
	 * in the async variants; bindContainer binds it to the same container.
	 */
	PinManager pinVerifier;// 鉴权设备
	/**
	 * Parses enveloped and signed P7 packages and builds new envelopes.
	 */
	SignatureApi p7Parser;// 安全设备
	/**
	 * Extracts the recipient's public key from a certificate in envData.
	 */
	CertificateApi certParser;// 密钥设备

	String appName;// 应用名称
	/**
	 * Also given to the PIN manager by bindContainer; setAppHandle updates only this field.
	 */
	Long appHandle;// 应用句柄
	/**
	 * Selects RSA or SM2 session-key export in envData, and supplies the asymmetric tag written
	 * into the envelope.
	 */
	String asymAlgName;// 非对称算法标识
	String containerName;// 容器名称
	/**
	 * Identifies the container for importSessionKey when decrypting and for session-key export
	 * when encrypting.
	 */
	Long containerHandle;// 容器句柄
	String businessUserName;// 业务用户名
	Long timestamp;// 操作编号
	/**
	 * Each public operation sets this first, and every log entry records it as the operation
	 * category.
	 */
	int operationType;// 操作类型

	/**
	 * Collaborators come from the ServiceFactoryImpl singleton. The container fields stay null
	 * until bindContainer runs.
	 */
	public P7EnvelopeProcessor() {
		ServiceFactory factory = ServiceFactoryImpl.getInstance();
		this.p7Parser = factory.getSignatureApi();
		this.cryptoDevice = factory.getDeviceCryptoApi();
		this.pinVerifier = factory.getPinManager();
		this.certParser = factory.getCertificateApi();
		this.appContainerApi = factory.getAppContainerApi();
	}

	/**
	 * 设置容器及操作信息
	 *
	 * @param appName         应用名称
	 * @param appHandle       应用句柄
	 * @param asymAlgName     签名算法
	 * @param containerName   容器名称
	 * @param containerHandle 容器句柄
	 * @param businessUserName 业务用户名
	 * @param timestap        操作编号
	 */
	@Override
	public void bindContainer(String appName, Long appHandle,
							  String asymAlgName, String containerName,
							  Long containerHandle, String businessUserName,
							  Long timestap) {
		this.businessUserName = businessUserName;
		this.timestamp = timestap;
		this.asymAlgName = asymAlgName;
		this.appName = appName;
		this.appHandle = appHandle;
		this.containerName = containerName;
		this.containerHandle = containerHandle;
		// The PIN manager receives the app handle, names and algorithm, but not containerHandle or
		// the operation number.
		pinVerifier.bindContainer(appHandle, appName, businessUserName,
				asymAlgName, containerName);
	}

	@Override
	public void setAppHandle(Long appHandle) {
		// Only this object's copy changes; the PIN manager keeps the handle it got in
		// bindContainer.
		this.appHandle = appHandle;
	}

	/**
	 * 解析数字信封 异步
	 *
	 * @param p7Data digitEnvelop 待解密数字信封 Base64编码
	 * @disEnvDataCallBack digitEnvelop 解析结果回调
	 */
	@Override
	public void disEnvDataAsync(final String p7Data, final DisEnvDataCallBack callBack) {
		// Set before validation so that logs written later from the PIN callback carry the
		// envelope-decrypt category.
		operationType = OperationConstant.ANALYZE_P7_ENVELOP;
		final DisEnvResultVo resultVo = new DisEnvResultVo();
		Map<String, Object> checkParam = new HashMap<String, Object>();
		checkParam.put("p7Data", p7Data);
		// Any code other than SAR_OK, together with its description, is passed to the caller
		// unchanged.
		ResultVo checkResultVo = StringUtil.checkSOFParams(checkParam);
		if (checkResultVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) { // 校验参数失败
			resultVo.setResultCode(checkResultVo.getResultCode());
			resultVo.setResultDesc(checkResultVo.getResultDesc());
			// With invalid input the callback runs at once on the calling thread, no PIN is
			// requested, and nothing is logged.
			callBack.disEnvDataCallBack(resultVo);
		} else {
			// Unlike disEnvDataCallBack2, this path never writes the PIN to the cache after
			// success.
			pinVerifier.checkPinCallBack(new CheckPinResultCallBack() {
				@Override
				public void checkPinResultCallBack(Context context, PinResultVo pinResultVo) {
					if (pinResultVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) { // 获取pin码失败
						resultVo.setResultCode(pinResultVo.getResultCode());
						resultVo.setResultDesc(pinResultVo.getResultDesc());
						callBack.disEnvDataCallBack(resultVo);
						// Only PIN failures are logged here; decryptP7Data logs its own success or
						// failure.
						UserLogManager.addUserLog(appName, containerName, businessUserName, operationType,
								2, Integer.toString(resultVo.getResultCode(), 16), resultVo.getResultDesc());
					} else { // 获取pin码成功
						String pin = pinResultVo.getSetPin();
						LogHelper.e("验pin结果", "******");
						// The caller receives decryptP7Data's result object directly; the resultVo
						// built above is used only on the failure paths.
						DisEnvResultVo decryptResultVo = decryptP7Data(p7Data, pin);
						LogHelper.e("------------>", "成功");
						callBack.disEnvDataCallBack(decryptResultVo);
					}
				}
			});
		}
	}

	/**
	 * 解数字信封 同步
	 *
	 * @param p7Data    digitEnvelop 待解密数字信封 Base64编码
	 * @param pin    PIN码
	 * @return 解密后的原文
	 */
	@Override
	public String envelopeDecrypt(String pin, String p7Data) {
		// Arguments come in the order pin, then envelope. On any failure the return is null and
		// ProcessCode holds the reason.
		operationType = OperationConstant.ANALYZE_P7_ENVELOP;
		Map<String, Object> checkParam = new HashMap<String, Object>();
		checkParam.put("p7Data", p7Data);
		checkParam.put("pin", pin);
		// Both values must pass the checks; a failed check returns before any PIN attempt and
		// writes no log entry.
		ResultVo checkResultVo = StringUtil.checkSOFParams(checkParam);
		if (checkResultVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) { // 校验参数失败
			ProcessCode.resultCode = checkResultVo.getResultCode();
			ProcessCode.resultDesc = checkResultVo.getResultDesc();
			return null;
		}

		String strData = null;
		// Decryption then uses the PIN returned in the result (getSetPin), not the pin argument.
		PinResultVo resultVo = pinVerifier.verifyPin(pin, 0);
		if (resultVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {// 验pin失败
			ProcessCode.resultCode = resultVo.getResultCode();
			ProcessCode.resultDesc = resultVo.getResultDesc();
			UserLogManager.addUserLog(appName, containerName, businessUserName, operationType,
					2, Integer.toString(resultVo.getResultCode(), 16), resultVo.getResultDesc());
		} else { // 验pin成功
			DisEnvResultVo disEnvResultVo = decryptP7Data(p7Data, resultVo.getSetPin());
			// ProcessCode always mirrors the decryption outcome, so a caller that gets null can
			// read the cause there.
			ProcessCode.resultCode = disEnvResultVo.getResultCode();
			ProcessCode.resultDesc = disEnvResultVo.getResultDesc();
			if (disEnvResultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) { // 解P7数字信封成功
				strData = disEnvResultVo.getData();
			}
		}
		return strData;
	}

	/**
	 * 解析数字信封 异步 带pin缓存
	 *
	 * @param p7Data digitEnvelop 待解密数字信封 Base64编码
	 * @disEnvDataCallBack digitEnvelop 解析结果回调
	 */
	@Override
	public void disEnvDataCallBack2(final String p7Data, final DisEnvDataCallBack callBack) {
		// Same flow as disEnvDataAsync, except checkPin reports whether the PIN came from a
		// still-valid cache, which decides whether to cache it afterwards.
		operationType = OperationConstant.ANALYZE_P7_ENVELOP;
		final DisEnvResultVo resultVo = new DisEnvResultVo();
		Map<String, Object> checkParam = new HashMap<String, Object>();
		checkParam.put("p7Data", p7Data);
		ResultVo checkResultVo = StringUtil.checkSOFParams(checkParam);
		if (checkResultVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) { // 校验参数失败
			resultVo.setResultCode(checkResultVo.getResultCode());
			resultVo.setResultDesc(checkResultVo.getResultDesc());
			callBack.disEnvDataCallBack(resultVo);
		} else {
			pinVerifier.checkPin(new CheckPinResultCallBack() {
				@Override
				public void checkPinResultCallBack(Context context, PinResultVo pinResultVo) {
					if (pinResultVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) { // 获取pin码失败
						resultVo.setResultCode(pinResultVo.getResultCode());
						resultVo.setResultDesc(pinResultVo.getResultDesc());
						// Unlike disEnvDataAsync, a PIN failure on this path is not written to the
						// user log.
						callBack.disEnvDataCallBack(resultVo);
					} else { // 获取pin码成功
						String pin = pinResultVo.getSetPin();
						LogHelper.e("验pin结果", "******");
						DisEnvResultVo decryptResultVo = decryptP7Data(p7Data, pin);
						// The result is delivered before the PIN is cached, so the caller does not
						// wait on the cache write.
						callBack.disEnvDataCallBack(decryptResultVo);
						if (decryptResultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) { // 解P7数字信封成功
							// Caching happens only after a successful decryption, which shows the
							// PIN was accepted, and only when the PIN did not already come from a
							// valid cache.
							if (!pinResultVo.isCacheEffective()) {
								appContainerApi.cachePin(appName, pinResultVo.getSetPin());
							}
						}
					}
				}
			});
		}
	}

	/**
	 * 解P7数字信封
	 */
	private DisEnvResultVo decryptP7Data(String p7Data, String pin) {
		// Steps run in a fixed order: Base64 decode, parse the envelope, import the encrypted
		// session key into the bound container under the PIN, init the block cipher, decrypt, then
		// decode the plaintext as GB2312. Every failing stage reports SAR_DIS_ENV_FAILED and
		// writes a failure log entry.
		DisEnvResultVo resultVo = new DisEnvResultVo();
		LogHelper.e("------------p7DataDecode--------->", "P7数字信封-->>" + p7Data);
		byte[] p7DataBytes;
		try {
			p7DataBytes = Base64Util.decode(p7Data);
		} catch (Exception e) {
			resultVo.setResultCode(ResultCodeConstant.SAR_DIS_ENV_FAILED.getResultCode());
			resultVo.setResultDesc(ResultCodeConstant.SAR_DIS_ENV_FAILED.getResultDesc());
			UserLogManager.addUserLog(appName, containerName, businessUserName, operationType,
					2, Integer.toString(ResultCodeConstant.SAR_DIS_ENV_FAILED.getResultCode(), 16), "数字信封解base64出错");
			return resultVo;
		}
		LogHelper.e("------------p7DataDecode--------->", "P7数字信封byte[]-->>" + Arrays.toString(p7DataBytes));
		// The decoder may return null or an empty array without throwing; both are handled like a
		// decode exception, with the same log text.
		if (p7DataBytes == null || p7DataBytes.length <= 0) {
			resultVo.setResultCode(ResultCodeConstant.SAR_DIS_ENV_FAILED.getResultCode());
			resultVo.setResultDesc(ResultCodeConstant.SAR_DIS_ENV_FAILED.getResultDesc());
			UserLogManager.addUserLog(appName, containerName, businessUserName, operationType,
					2, Integer.toString(ResultCodeConstant.SAR_DIS_ENV_FAILED.getResultCode(), 16), "数字信封解base64出错");
			return resultVo;
		}

		// A null result means the bytes did not parse as an enveloped package.
		P7EnvDataInfo p7EnvDataInfo = p7Parser.parseEnvelopeData(p7DataBytes); // 解析 P7 数字信封
		if (p7EnvDataInfo == null) {
			resultVo.setResultCode(ResultCodeConstant.SAR_DIS_ENV_FAILED.getResultCode());
			resultVo.setResultDesc(ResultCodeConstant.SAR_DIS_ENV_FAILED.getResultDesc());
			UserLogManager.addUserLog(appName, containerName, businessUserName, operationType,
					2, Integer.toString(ResultCodeConstant.SAR_DIS_ENV_FAILED.getResultCode(), 16), "解析数字信封出错");
			return resultVo;
		}

		int asymtric = p7EnvDataInfo.getAsyAlgorithm();
		// The symmetric algorithm tag read from the envelope selects the session key type at
		// import and the IV length below.
		int symtric = p7EnvDataInfo.getSymAlgorithm();
		byte[] keyCipherData = p7EnvDataInfo.getKeyCipherData();
		int keyCipherDataLen = p7EnvDataInfo.getKeyCipherDataLen();
		byte[] cipherData = p7EnvDataInfo.getCipherData();
		int cipherDataLen = p7EnvDataInfo.getCipherDataLen();

		// This single handle value is passed to importSessionKey and then reused for decryptInit,
		// decrypt and closeSessionKey, so every step must use the same variable.
		Long sessionKeyHande = 0x109l;

		LogHelper.e("---------parseP7EnvelopedData-------->", "--非对称算法->>>" + asymtric
				+ "--对称算法->>>" + symtric + "--密钥密文长度--" + keyCipherDataLen);
		LogHelper.e("---------ImportSessionKey-------->", "--容器句柄->>>" + containerHandle);
		LogHelper.e("---------ImportSessionKey-------->", "--会话密钥密文->>>" + Base64Util.Transformation(keyCipherData,keyCipherDataLen));
		LogHelper.e("---------ImportSessionKey-------->", "--加密密文->>>" + Base64Util.Transformation(cipherData,cipherDataLen));

		// The device is asked to import the encrypted session key into the bound container, with
		// the PIN authorizing use of the container.
		int imResult = cryptoDevice.importSessionKey(containerHandle, pin, symtric, keyCipherData,
				keyCipherDataLen, sessionKeyHande);

		LogHelper.e("---------imResult-------->", "--->>>" + imResult);

		// Failure is preset here so the non-success branches below only need to log; a successful
		// decrypt is the only thing that switches the result to SAR_OK.
		resultVo.setResultCode(ResultCodeConstant.SAR_DIS_ENV_FAILED.getResultCode());
		resultVo.setResultDesc(ResultCodeConstant.SAR_DIS_ENV_FAILED.getResultDesc());
		if (imResult == SecureResultConstant.SAR_OK.getResultCode()) {
			SecureBlockCipherParam blockCipherParam = new SecureBlockCipherParam(); // 分组密码参数
			String symmName = AlgorithmConstants.getSymmNameBySymmAlg(symtric); // 获取对称算法名称
			// SM4 and AES have 16-byte blocks and get a 16-byte IV; every other algorithm gets 8
			// bytes. createP7EnvelopePkg is never given an IV, so these choices must stay
			// identical to the ones in envData or envelopes built there will not decrypt here.
			if ("SM4".equals(symmName) || "AES".equals(symmName)) {
				blockCipherParam.setIvLen(16);
				blockCipherParam.setIv("asdqwerfdxcvasdf".getBytes());
			} else {
				blockCipherParam.setIvLen(8);
				blockCipherParam.setIv("asdqwerf".getBytes());
			}
			// Feedback length 0 and padding type 0 are the same values envData uses for
			// encryption.
			blockCipherParam.setFeedBitLen(0);
			blockCipherParam.setPaddingType(0);
			// 解密初始化
			int decryptInitResult = cryptoDevice.decryptInit(sessionKeyHande, blockCipherParam);
			LogHelper.e("---------DecryptInit-------->", "---结果码>>>" + decryptInitResult);
			if (decryptInitResult == SecureResultConstant.SAR_OK.getResultCode()) { // 解密初始化成功
				byte[] decryptData = new byte[200];
				Integer decryptDataLen = 276;
				int decryptResult = cryptoDevice.decrypt(sessionKeyHande, cipherData, cipherDataLen, decryptData, decryptDataLen);
				LogHelper.e("---------Decrypt-------->", "---结果码>>>" + decryptResult + "--解密后的明文长度-->>"+ decryptDataLen);
				if (decryptResult == SecureResultConstant.SAR_OK.getResultCode()) {
					resultVo.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
					resultVo.setResultDesc(ResultCodeConstant.SAR_OK.getResultDesc());
					byte[] plainBit = new byte[decryptDataLen];
					System.arraycopy(decryptData, 0, plainBit, 0, decryptDataLen);
					String plainText = null;
					try {
						LogHelper.e("---私钥解密-->>", "--明文字节长度-->>" + plainBit.length);
						// GB2312 matches the encoding envData uses to turn input text into bytes.
						plainText = new String(plainBit, "gb2312");
					} catch (Exception e) {
						resultVo.setResultCode(ResultCodeConstant.SAR_DIS_ENV_FAILED.getResultCode());
						resultVo.setResultDesc(ResultCodeConstant.SAR_DIS_ENV_FAILED.getResultDesc());
						UserLogManager.addUserLog(appName, containerName,
								businessUserName, operationType,
								2,
								Integer.toString(resultVo.getResultCode(), 16),
								resultVo.getResultDesc());
						return null;
					}
					LogHelper.e("---------Decrypt-------->", "--解密后的明文长度-->>" + plainBit.length);
					resultVo.setData(plainText);
					UserLogManager.addUserLog(appName, containerName,
							businessUserName, operationType,
							1,
							Integer.toString(resultVo.getResultCode(), 16),
							resultVo.getResultDesc());
				}else{
					UserLogManager.addUserLog(appName, containerName, businessUserName, operationType,
							2,Integer.toString(resultVo.getResultCode(), 16),
							resultVo.getResultDesc());
				}
			}else{
				UserLogManager.addUserLog(appName, containerName, businessUserName, operationType,
						2,Integer.toString(resultVo.getResultCode(), 16),
						resultVo.getResultDesc());
			}
			// The session key is closed only on this path, where the import succeeded. The close
			// runs on a background thread, so the result returns without waiting for it.
			closeSessionKey(sessionKeyHande);
		}else{
			// When the import fails there is no session key to close.
			UserLogManager.addUserLog(appName, containerName, businessUserName, operationType,
					2,Integer.toString(resultVo.getResultCode(), 16),
					resultVo.getResultDesc());
		}
		return resultVo;
	}

	/**
	 * 封装数字信封 同步
	 * @param cert 接收方加密证书 Base64编码
	 * @param symmAlg 对称算法名称
	 * @param inputData 待加密的原文
	 * @return 数字信封
	 */
	@Override
	public String envData(String cert, String symmAlg, String inputData) {
		// Builds an envelope for a certificate's holder. The certificate is decoded and its public
		// key extracted; the device then creates a session key and exports it encrypted under that
		// public key, with RSA or SM2 chosen by the bound asymAlgName. The GB2312 bytes of
		// inputData are encrypted under the session key and everything is packaged by p7Parser.
		// Returns the envelope string, or null with ProcessCode holding the reason.
		operationType = OperationConstant.ENCAP_P7_ENVELOP;
		// The asymmetric name comes from the bound field, not from an argument, so bindContainer
		// must already have run.
		String asyName = AlgorithmConstants.getAsyNameByAsyAlgName(asymAlgName);// 非对称算法名称
		String symmName = AlgorithmConstants.getSymmNameBySymmAlgName(symmAlg);// 对称算法名称
		Map<String, Object> checkParam = new HashMap<String, Object>();
		checkParam.put("cert", cert);
		checkParam.put("symAlg", symmAlg);
		checkParam.put("asymAlg", asymAlgName);
		checkParam.put("inputData", inputData);
		ResultVo checkResultVo = StringUtil.checkSOFParams(checkParam);
		if (checkResultVo.getResultCode() != ResultCodeConstant.SAR_OK
				.getResultCode()) { // 校验参数失败
			ProcessCode.resultCode = checkResultVo.getResultCode();
			ProcessCode.resultDesc = checkResultVo.getResultDesc();
			return null;
		} else if ("SM2".equals(asyName) && !"SM4".equals(symmName)) {
			ProcessCode.resultCode = ResultCodeConstant.SAR_NOT_SUPPORT_YET_ERR
					.getResultCode();
			ProcessCode.resultDesc = ResultCodeConstant.SAR_NOT_SUPPORT_YET_ERR
					.getResultDesc();
			return null;
		} else {
			LogHelper.e("----------校验参数通过----------->", "校验参数通过");
			byte[] enccert;
			try {
				LogHelper.e("----------封装数字信封----------->", "----证书入参---->>>" + cert);
				enccert = Base64Util.decode(cert);
			} catch (Exception e) {
				ProcessCode.resultCode = ResultCodeConstant.SAR_ENV_FAILED
						.getResultCode();
				ProcessCode.resultDesc = ResultCodeConstant.SAR_ENV_FAILED
						.getResultDesc();
				UserLogManager.addUserLog(appName, containerName,
						businessUserName, operationType,
						2,
						Integer.toString(
								ResultCodeConstant.SAR_ENV_FAILED.getResultCode(), 16),
						"证书解base64出错");
				return null;
			}
			LogHelper.e("----------校验参数通过----------->", "校验参数通过" + enccert);
			// A null or empty decoded certificate goes to the same failure and log text as a
			// decode exception.
			if (enccert != null && enccert.length > 0) {
				CertInfo certInfo;
				try {
					certInfo = certParser.parseCertInfo(enccert);
				} catch (Exception e) {
					ProcessCode.resultCode = ResultCodeConstant.SAR_ENV_FAILED.getResultCode();
					ProcessCode.resultDesc = ResultCodeConstant.SAR_ENV_FAILED.getResultDesc();
					UserLogManager.addUserLog(appName, containerName,
							businessUserName, operationType,
							2,
							Integer.toString(ResultCodeConstant.SAR_ENV_FAILED.getResultCode(),16),
							"证书解析出错");
					return null;
				}
				LogHelper.e("----------certInfo----------->", "校验参数通过" + certInfo);
				// A parser that returns null without throwing is reported as a certificate parse
				// error.
				if (certInfo != null) {
					byte[] pubKey;
					try {
						// CertInfo holds the public key as Base64 text; the device needs the raw
						// bytes.
						pubKey = Base64Util.decode(certInfo.getPublicKey());
					} catch (Exception e) {
						ProcessCode.resultCode = ResultCodeConstant.SAR_ENV_FAILED
								.getResultCode();
						ProcessCode.resultDesc = ResultCodeConstant.SAR_ENV_FAILED
								.getResultDesc();
						UserLogManager.addUserLog(appName, containerName,
								businessUserName, operationType,
								2,
								Integer.toString(
										ResultCodeConstant.SAR_ENV_FAILED.getResultCode(), 16),
								"证书公钥解base64出错");
						return null;
					}

					// Receives the encrypted session key; createP7EnvelopePkg later reads
					// sessionKeyLen bytes from it.
					byte[] encSessionKey = new byte[512];
					Integer sessionKeyLen = 0x00e9;// 233
					// The generated session key is referred to by this value in encryptInit,
					// encrypt and closeSessionKey.
					Long keyHandleLongValue = 0x00000000000000eal;// 234
					// The same tag selects the key type on export and is passed to
					// createP7EnvelopePkg.
					int symmAlgTag = AlgorithmConstants
							.getSymmAlgBySymmAlgName(symmAlg);
					int exportKeyResult;
					LogHelper.e("----封装数字信封--->>>", "---容器句柄--->>>" + this.containerHandle + "---非对称算法--->>>" + asyName);
					// 创建会话密钥
					if ("RSA".equals(asyName)) {
						exportKeyResult = cryptoDevice.rsaExportSessionKey(this.containerHandle, symmAlgTag, pubKey,
								pubKey.length, encSessionKey, sessionKeyLen, keyHandleLongValue);
					} else if ("SM2".equals(asyName)) {
						exportKeyResult = cryptoDevice.eccExportSessionKey(this.containerHandle, symmAlgTag, pubKey,
								pubKey.length, encSessionKey, sessionKeyLen, keyHandleLongValue);
					} else {
						// Any asymmetric name other than RSA or SM2 takes the export-failure
						// branch below.
						exportKeyResult = -1;
					}
					LogHelper.e("----------exportKeyResult----------->", "返回的结果"+exportKeyResult);
					LogHelper.e("----------sessionKeyLen----------->", "返回的结果"+sessionKeyLen);
					LogHelper.e("----------sessionKey----------->", "返回的会话密钥-->>"+ Base64Util.Transformation(encSessionKey, sessionKeyLen.intValue()));
					// Device results on this path are compared with literal 0, while decryptP7Data
					// compares with SecureResultConstant.SAR_OK.
					if (exportKeyResult == 0) {
						SecureBlockCipherParam blockCipherParam = new SecureBlockCipherParam(); // 分组密码参数
						// These IV choices must stay identical to those in decryptP7Data.
						if ("SM4".equals(symmName) || "AES".equals(symmName)) {
							blockCipherParam.setIvLen(16);
							blockCipherParam.setIv("asdqwerfdxcvasdf".getBytes());
						} else {
							blockCipherParam.setIvLen(8);
							blockCipherParam.setIv("asdqwerf".getBytes());
						}
						blockCipherParam.setFeedBitLen(0);
						blockCipherParam.setPaddingType(0);

						// 加密初始化
						int encInitResult = cryptoDevice.encryptInit(keyHandleLongValue, blockCipherParam);
						LogHelper.e("----------encInitResult----------->", "返回的结果"+encInitResult);
						if (encInitResult == 0) {
							byte[] plainBytes = null;
							try {
								plainBytes = inputData.getBytes("gb2312");
								LogHelper.e("---------inputData-------->", "....len="+inputData.getBytes("gb2312").length);
							} catch (Exception e) {
								ProcessCode.resultCode = ResultCodeConstant.SAR_ENV_FAILED
										.getResultCode();
								ProcessCode.resultDesc = ResultCodeConstant.SAR_ENV_FAILED
										.getResultDesc();
								UserLogManager.addUserLog(appName, containerName,
										businessUserName, operationType,
										2,
										Integer.toString(
												ResultCodeConstant.SAR_ENV_FAILED.getResultCode(), 16),
										"获取gb2312字节出错");
								// Once the export has succeeded, every later exit closes the
								// session key; this one does too.
								closeSessionKey(keyHandleLongValue);
								return null;
							}
							// The output buffer leaves room for one 16-byte block beyond the
							// plaintext length.
							byte[] enDataBitStrings = new byte[plainBytes.length + 16];
							Integer enDataLen = 0x000000f1;// 241
							LogHelper.e("----封装数字信封--->>>", "---对称加密--密钥句柄--->>>" + keyHandleLongValue);
							// 数据加密
							int encDataResult = cryptoDevice.encrypt(keyHandleLongValue,plainBytes,
									plainBytes.length, enDataBitStrings, enDataLen);
							LogHelper.e("----------Encrypt----------->", "返回的结果" + encDataResult + "--加密数据长度-->>" + enDataLen);
							LogHelper.e("----------Encrypt----------->", "--加密密文-->>" + Base64Util.Transformation(enDataBitStrings,enDataLen.intValue()));
							// Success needs both a zero result and a positive ciphertext length.
							if (encDataResult == 0 && enDataLen.intValue() > 0) {
								int asymtricTag = AlgorithmConstants.getAsyAlgByAsyAlgName(asymAlgName);
								LogHelper.e("----------makeP7EnvelopedData----------->", "--对称算法-->>"+symmAlgTag+"--非对称算法-->>"+asymtricTag);
								// The envelope combines the ciphertext, symmetric tag, encrypted
								// session key, asymmetric tag and the raw recipient certificate
								// bytes.
								String p7Envelop = p7Parser.createP7EnvelopePkg(enDataBitStrings, enDataLen.intValue(), symmAlgTag,
										encSessionKey, sessionKeyLen.intValue(), asymtricTag, enccert); // 封装 P7 数字信封
								LogHelper.e("----------makeP7EnvelopedData----------->","返回的结果" + encInitResult);
								if (p7Envelop == null) {
									ProcessCode.resultCode = ResultCodeConstant.SAR_ENV_FAILED.getResultCode();
									ProcessCode.resultDesc = ResultCodeConstant.SAR_ENV_FAILED.getResultDesc();
									UserLogManager.addUserLog(appName,containerName,businessUserName, operationType,
											2,
											Integer.toString(ResultCodeConstant.SAR_ENV_FAILED.getResultCode(), 16),
											"封装p7数字信封出错");
									closeSessionKey(keyHandleLongValue);
									return null;
								} else {
									LogHelper.e("----------makeP7EnvelopedData----------->","--数字信封--->>>" + p7Envelop);
									ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
									ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
									UserLogManager.addUserLog(appName,containerName,businessUserName, operationType,
											1,
											Integer.toString(ResultCodeConstant.SAR_OK.getResultCode(), 16),
											"成功");
									// The session key close is started before the envelope is
									// returned.
									closeSessionKey(keyHandleLongValue);
									return p7Envelop;
								}
							} else {
								ProcessCode.resultCode = ResultCodeConstant.SAR_ENV_FAILED.getResultCode();
								ProcessCode.resultDesc = ResultCodeConstant.SAR_ENV_FAILED.getResultDesc();
								UserLogManager.addUserLog(appName,containerName,businessUserName, operationType,
										2,
										Integer.toString(ResultCodeConstant.SAR_ENV_FAILED.getResultCode(), 16),
										"单组数据加密出错");
								closeSessionKey(keyHandleLongValue);
								return null;
							}
						} else {
							ProcessCode.resultCode = ResultCodeConstant.SAR_ENV_FAILED.getResultCode();
							ProcessCode.resultDesc = ResultCodeConstant.SAR_ENV_FAILED.getResultDesc();
							UserLogManager.addUserLog(appName,containerName,businessUserName, operationType,
									2,
									Integer.toString(
											ResultCodeConstant.SAR_ENV_FAILED.getResultCode(), 16),
									"加密初始化出错");
							return null;
						}
					} else {
						ProcessCode.resultCode = ResultCodeConstant.SAR_ENV_FAILED.getResultCode();
						ProcessCode.resultDesc = ResultCodeConstant.SAR_ENV_FAILED.getResultDesc();
						UserLogManager.addUserLog(appName,containerName, businessUserName,
								operationType,
								2,Integer.toString(
										ResultCodeConstant.SAR_ENV_FAILED.getResultCode(), 16),
								"导出会话密钥出错");
						return null;
					}
				} else {
					ProcessCode.resultCode = ResultCodeConstant.SAR_ENV_FAILED.getResultCode();
					ProcessCode.resultDesc = ResultCodeConstant.SAR_ENV_FAILED.getResultDesc();
					UserLogManager.addUserLog(appName, containerName,
							businessUserName, operationType,
							2,
							Integer.toString(
									ResultCodeConstant.SAR_ENV_FAILED.getResultCode(), 16),
							"证书解析出错");
					return null;
				}
			} else {
				ProcessCode.resultCode = ResultCodeConstant.SAR_ENV_FAILED.getResultCode();
				ProcessCode.resultDesc = ResultCodeConstant.SAR_ENV_FAILED.getResultDesc();
				UserLogManager.addUserLog(appName, containerName,
						businessUserName, operationType,
						2,
						Integer.toString(
								ResultCodeConstant.SAR_ENV_FAILED.getResultCode(), 16),
						"证书解base64出错");
				return null;
			}
		}
	}

	/**
	 * 解P7签名包
	 * @param dataSigned digitSign 待解析签名数据 Base64编码
	 * @param returnType 解析类型 1-返回原文；2-返回签名；3-返回证书
	 * @param signType  签名类型  0-附加签名数据； 1-分离签名数据
	 * @return Data 根据解析类型返回原文或签名或证书
	 */
	@Override
	public String getP7SignDataInfo(String dataSigned, int returnType,int signType) {
		// Decodes a Base64 signed package and returns one part of it: returnType 1 gives the
		// original text, 2 the signature and 3 the certificate. signType 0 parses an attached
		// package and 1 a detached one. ProcessCode is set on every path.
		operationType = OperationConstant.ANALYZE_P7_SIGN_DATA;
		Map<String, Object> checkParam = new HashMap<String, Object>();
		checkParam.put("p7Data", dataSigned);
		checkParam.put("signDataType", returnType);
		checkParam.put("p7Type", signType);
		ResultVo checkResultVo = StringUtil.checkSOFParams(checkParam);
		if (checkResultVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) { // 校验参数失败
			ProcessCode.resultCode = checkResultVo.getResultCode();
			ProcessCode.resultDesc = checkResultVo.getResultDesc();
			return null;
		}
		String data = null;
		// P7数字签名
		byte[] dataBytes;
		try {
			dataBytes = Base64Util.decode(dataSigned);
		} catch (Exception e) {
			ProcessCode.resultCode = ResultCodeConstant.SAR_ANAL_P7_SIGNATURE_FAILED
					.getResultCode();
			ProcessCode.resultDesc = ResultCodeConstant.SAR_ANAL_P7_SIGNATURE_FAILED
					.getResultDesc();
			UserLogManager.addUserLog(appName, containerName, businessUserName,
					operationType, 2,
					Integer.toString(
							ResultCodeConstant.SAR_ANAL_P7_SIGNATURE_FAILED
									.getResultCode(), 16), "p7签名包解base64出错");
			return null;
		}
		// A null or empty decoded package goes to the same failure and log text as a decode
		// exception.
		if (dataBytes == null || dataBytes.length <= 0) {
			ProcessCode.resultCode = ResultCodeConstant.SAR_ANAL_P7_SIGNATURE_FAILED
					.getResultCode();
			ProcessCode.resultDesc = ResultCodeConstant.SAR_ANAL_P7_SIGNATURE_FAILED
					.getResultDesc();
			UserLogManager.addUserLog(appName, containerName, businessUserName,
					operationType, 2,
					Integer.toString(
							ResultCodeConstant.SAR_ANAL_P7_SIGNATURE_FAILED
									.getResultCode(), 16), "p7签名包解base64出错");
			return null;
		}

		P7SignDataInfo signData;
		try {
			// A signType other than 0 or 1 leaves signData null and takes the parse-failure branch
			// below.
			if (0 == signType) {
				signData = p7Parser.parseSignData(dataBytes); // 解析 P7 签名包
			} else if (1 == signType) {
				signData = p7Parser.parseDetachedSign(dataBytes);
			} else {
				signData = null;
			}
		} catch (Exception e) {
			ProcessCode.resultCode = ResultCodeConstant.SAR_ANAL_P7_SIGNATURE_FAILED.getResultCode();
			ProcessCode.resultDesc = ResultCodeConstant.SAR_ANAL_P7_SIGNATURE_FAILED.getResultDesc();
			UserLogManager.addUserLog(appName, containerName, businessUserName,operationType, 2,
					Integer.toString(ResultCodeConstant.SAR_ANAL_P7_SIGNATURE_FAILED.getResultCode(), 16), "p7签名包解析出错");
			return null;
		}
		if (signData == null) {
			ProcessCode.resultCode = ResultCodeConstant.SAR_ANAL_P7_SIGNATURE_FAILED.getResultCode();
			ProcessCode.resultDesc = ResultCodeConstant.SAR_ANAL_P7_SIGNATURE_FAILED.getResultDesc();
			UserLogManager.addUserLog(appName, containerName, businessUserName,
					operationType,
					2,
					Integer.toString(ResultCodeConstant.SAR_ANAL_P7_SIGNATURE_FAILED.getResultCode(), 16),
					"p7签名包解析出错");
			return null;
		}

		try {
			if (1 == returnType) { // 解析出原文
				// A detached package has no original text, so this combination returns null while
				// still reporting SAR_OK.
				if(1 == signType){
					data = null;
				}else{
					// The parser holds the original text as Base64; it is decoded and read as
					// UTF-8, unlike the GB2312 used for envelopes.
					data = StringUtil.getString( // 字节转字符串
							Base64Util.decode(signData.getPlainData()),
							"utf-8");
				}
			} else if (2 == returnType) {
				// The signature and the certificate are returned as the parser provides them, with
				// no further decoding.
				data = signData.getSignBlob();
			} else if (3 == returnType) {
				data = signData.getCert();
			}
		} catch (Exception e) {
			ProcessCode.resultCode = ResultCodeConstant.SAR_ANAL_P7_SIGNATURE_FAILED.getResultCode();
			ProcessCode.resultDesc = ResultCodeConstant.SAR_ANAL_P7_SIGNATURE_FAILED.getResultDesc();
			UserLogManager.addUserLog(appName, containerName, businessUserName,
					operationType,
					2,
					Integer.toString(ResultCodeConstant.SAR_ANAL_P7_SIGNATURE_FAILED.getResultCode(), 16),
					"p7签名包解析出错");
			return null;
		}

		// A returnType outside 1 to 3 leaves data null but still reports SAR_OK.
		ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
		ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
		UserLogManager.addUserLog(appName, containerName, businessUserName,
				operationType, 1,
				Integer.toString(ProcessCode.resultCode, 16),
				ProcessCode.resultDesc);
		return data;
	}

	/**
	 * Closes the handle without waiting: the thread captures the handle value, and its result code
	 * is only logged, so callers never see a close failure.
	 */
	private void closeSessionKey(final Long keyHandleLongValue) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				int result = cryptoDevice.closeHandle(keyHandleLongValue);
				LogHelper.e("----p7数字信封----关闭会话秘钥句柄结果码-->>", result+"...");
			}
		}).start();

	}

	/**
	 * The empty finalize releases nothing during garbage collection; session keys are closed only
	 * through closeSessionKey.
	 */
	@Override
	public void finalize() throws Throwable {
	}
}
