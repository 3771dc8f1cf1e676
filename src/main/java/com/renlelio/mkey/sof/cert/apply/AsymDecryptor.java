/*
 * Encrypts with a certificate's public key and decrypts with a bound container's private key
 * through the device crypto engine, using RSA, SM2 or a threshold scheme. Callers first call
 * bindContainer, which stores the app and container identity and algorithm name and also binds the
 * PinManager; each operation then records operationType and derives algType from algName. The
 * three decrypt entry points verify the PIN in different ways, validate input with checkParams,
 * and then share doDecrypt. Results go back through the decryptResult field, a callback or the
 * static ProcessCode fields, and every outcome is written to UserLogManager. Fields such as
 * encData, algType and decryptResult are rewritten by each call.
 */
package com.renlelio.mkey.sof.cert.apply;

import android.content.Context;
import android.util.Base64;

import com.renlelio.mkey.sof.constant.AlgorithmConstants;
import com.renlelio.mkey.sof.constant.NetResultConstant;
import com.renlelio.mkey.sof.constant.OperationConstant;
import com.renlelio.mkey.sof.constant.ParamConstant;
import com.renlelio.mkey.sof.constant.ProcessCode;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.constant.SecureResultConstant;
import com.renlelio.mkey.sof.cert.PinManager;
import com.renlelio.mkey.sof.cert.PriKeyCrypto;
import com.renlelio.mkey.sof.service.ServiceFactory;
import com.renlelio.mkey.sof.service2.ServiceFactoryImpl;
import com.renlelio.mkey.sof.cert.store.AppContainerApi;
import com.renlelio.mkey.sof.cert.store.CertificateApi;
import com.renlelio.mkey.sof.cert.store.DeviceCryptoApi;
import com.renlelio.mkey.sof.cert.store.NetworkApi;
import com.renlelio.mkey.sof.entity.AppInfo;
import com.renlelio.mkey.sof.entity.AsymdencryptResultVo;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.interfaces.CheckPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.PriKeyDecryptCallBack;
import com.renlelio.mkey.sof.utils.Base64Util;
import com.renlelio.mkey.sof.utils.LogHelper;
import com.renlelio.mkey.sof.utils.StringUtil;
import com.renlelio.mkey.sof.utils.log.UserLogManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 非对称解密
 */
public class AsymDecryptor implements PriKeyCrypto {
	
	/**
	 * Sent with T1 to netClient in the threshold decryption path; only bindContainer sets it.
	 */
	private String mKeyId;
	protected String businessUserName;
	protected String appName;
	protected long appHandle;
	protected String containerName;
	/**
	 * Identifies the container in every engine call made by doDecrypt: public key export, private
	 * key operations and both threshold steps.
	 */
	protected long containerHandle;
	/**
	 * Replaced by the record loaded from cacheDao in updateCachedPin before its PIN is compared
	 * and possibly rewritten.
	 */
	private AppInfo appInfo = new AppInfo();
	private String algName;
	/**
	 * Derived from algName at the start of each operation. In doDecrypt, "RSA" and "SM2" choose
	 * engine calls and any other value takes the threshold path. In pubKeyEncrypt, anything other
	 * than "RSA" uses the ECC encrypt call.
	 */
	private String algType;
	//解密返回结果实体类
	private AsymdencryptResultVo decryptResult = new AsymdencryptResultVo();
    
	/**
	 * All five collaborators come from the service factory once, in the constructor, and are
	 * reused by every call on this instance.
	 */
	private DeviceCryptoApi secureEngine;
	private PinManager pinManager;
	private CertificateApi certParser;
	private AppContainerApi cacheDao;
	private NetworkApi netClient;
	
	/**
	 * Holds the base64-decoded ciphertext set by doDecrypt; the threshold worker thread reads it
	 * through AsymDecryptor.this, so it must be assigned before that thread starts.
	 */
	private byte[] encData;
	private boolean ready;
	/**
	 * Capacity passed to the encryption call and the length given to Base64Util.Transformation
	 * when building the returned ciphertext.
	 */
	private Integer outLength;
	/**
	 * Tag attached to every user log entry; each public operation sets it before validating input,
	 * so even early failures are logged under the right operation.
	 */
	private int operationType;
	/**
	 * Gets every service implementation from the ServiceFactoryImpl singleton, so the object can
	 * be used once bindContainer has supplied identity.
	 */
	public AsymDecryptor(){
		// 获取服务工厂
		ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
		this.secureEngine = serviceFactory.getDeviceCryptoApi();
		this.pinManager = serviceFactory.getPinManager();
		this.certParser = serviceFactory.getCertificateApi();
		this.cacheDao = serviceFactory.getAppContainerApi();
		this.netClient = serviceFactory.getNetworkApi();
	}
	
	/**
	 * Must run before any operation. The Long handles are unboxed into primitive fields, so a null
	 * handle throws NullPointerException. The identity is also forwarded to pinManager so later
	 * PIN checks target the same app and container.
	 */
	@Override
	public void bindContainer(String mKeyId, String businessUserName, String appName,
			Long appHandle, String containerName, Long containerHandle, String algName) {

	    this.mKeyId = mKeyId;
	    this.businessUserName = businessUserName;
	    this.appName = appName;
	    this.appHandle = appHandle;
	    this.containerName = containerName;	    
	    this.containerHandle = containerHandle;
	    this.algName = algName;
	    
	    pinManager.bindContainer(appHandle, appName, businessUserName, algName, containerName);
	    
	}

	/**
	 * Replaces only this object's handle and does not call pinManager again.
	 */
	@Override
	public void setAppHandle(Long appHandle) {
	    this.appHandle = appHandle;        
	}

	/**
	 * Returns the ciphertext as base64, or null on failure, with the status left in ProcessCode.
	 * The certificate is base64-decoded and parsed for its public key, the plaintext is encoded as
	 * gb2312, and the engine encrypts with RSA or ECC according to algType.
	 */
	@Override
	public String pubKeyEncrypt(String cert, String plainText) {

	    operationType = OperationConstant.PUBLIC_KEY_ENCRYPT;
	    //获取算法的类型
	    this.algType = AlgorithmConstants.getAsyNameByAsyAlgName(algName);
	    //存储公钥值
	    String publicKey = null;
	    // Preallocated but replaced by the decoded certificate below; cipherData keeps its
	    // 512-byte capacity for the engine output.
	    byte[] certByte = new byte[512];
	    byte[] cipherData = new byte[512];
	    this.outLength = cipherData.length;
	    int resultCode;
	    String resultDesc;
	    //参数判空
	    Map<String, Object> checkParams = new HashMap<String, Object>();
	    checkParams.put("cert", cert);
	    checkParams.put("inputData", plainText);
	    ResultVo checkResult = StringUtil.checkSOFParams(checkParams);
	    resultCode = checkResult.getResultCode();
	    LogHelper.e("校验参数结果","校验参数结果" + checkResult.getResultDesc());
	    if(resultCode!=ResultCodeConstant.SAR_OK.getResultCode())
	    {
	    	ProcessCode.resultCode = checkResult.getResultCode();
		    ProcessCode.resultDesc = checkResult.getResultDesc();
		    return null;
	    }
	    //将Base64编码的证书解码为byte数组
	    certByte = android.util.Base64.decode(cert.getBytes(),android.util.Base64.NO_WRAP);
	    
		LogHelper.e("*******证书base64编码********>", android.util.Base64.encodeToString(certByte, android.util.Base64.DEFAULT));
	    //获取证书里面的公钥
	    publicKey = certParser.parseCertInfo(certByte).getPublicKey();
	    LogHelper.e("*******publicKey********", "*****publicKey*******>>"+publicKey);
	    if(publicKey==null)
	    {
	    	ProcessCode.resultCode = ResultCodeConstant.SAR_ASYM_ENC_FAILED.getResultCode();
	        ProcessCode.resultDesc = ResultCodeConstant.SAR_ASYM_ENC_FAILED.getResultDesc();
	        UserLogManager.addUserLog(appName, containerName, businessUserName,operationType ,2 , ProcessCode.resultCode+"", "失败");
	        return null;
	    }
	    LogHelper.e("---------alg-------->", algType);
	    LogHelper.e("---------inputData-------->", "******");
	    //存储转换值  需要加密的公钥  比如外来公钥
	   byte[] pubKey = null;
	    try {
	    	//将外来公钥base64解码为byte数组
			pubKey = Base64Util.decode(publicKey);
			 LogHelper.e("解完base64的公钥值", "publickey-------" + pubKey);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	    //存储转换值  需要加密的明文
	    byte[] inputData = null;
	    try {
	    	//按照gb2312的字符集编码将明文转换为byte数组
	    	inputData = plainText.getBytes("gb2312");
	    	LogHelper.e("---------inputData-------->", "....len="+inputData.length);
		} catch (Exception e) {
			return null;
		}
	    int secureret;
	    //按算法类型选择加密接口
	    if(algType.equals("RSA")){
	    	//RSA加密
	   	   secureret = secureEngine.extRsaPubKeyOperation(pubKey, pubKey.length, inputData, inputData.length, cipherData, this.outLength);
	   }else{
		   //非RSA加密
		   secureret = secureEngine.extEccEncrypt(pubKey, pubKey.length, inputData, inputData.length, cipherData, this.outLength);
	   }
	    
	    LogHelper.e("--------cipherData------->", "...." + Arrays.toString(cipherData));
	    LogHelper.e("--------cipherDataLen------->", "...." + this.outLength);
	    LogHelper.e("---------secure外来公钥加密结果-------->", "....." + secureret);
	    // Any non-OK engine status becomes SAR_ASYM_ENC_FAILED in ProcessCode and is logged; only
	    // SAR_OK continues to encoding.
	    if(secureret==SecureResultConstant.SAR_OK.getResultCode())
	    {
	       	resultCode = ResultCodeConstant.SAR_OK.getResultCode();
	       	resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
	    }
	    else
	    {
	    	resultCode = ResultCodeConstant.SAR_ASYM_ENC_FAILED.getResultCode();
	    	resultDesc = ResultCodeConstant.SAR_ASYM_ENC_FAILED.getResultDesc();
	        ProcessCode.resultCode = resultCode;
	        ProcessCode.resultDesc = resultDesc;
	        UserLogManager.addUserLog(appName, containerName, businessUserName,operationType ,2 , ProcessCode.resultCode+"", "失败");
	        return null;
	    }
        // ProcessCode is set to SAR_OK and success is logged only when a non-null string is
        // produced.
        String outData = Base64Util.Transformation(cipherData,outLength);

        if(outData!=null){
        	ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
     	    ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
     	    UserLogManager.addUserLog(appName, containerName, businessUserName,operationType ,1 , ProcessCode.resultCode+"", "成功");
        }
         //将加密后的密文base64转码
        LogHelper.e("----------加密的密文--------->", outData);
        return outData;
	}
	

	   
	/**
	 * Returns true when checkSOFParams accepts both values. Callback callers pass one of the two
	 * PIN_TYPE constants, so a failure is delivered through the callback. priKeyDecrypt passes the
	 * real PIN with a null callback; a PIN string matching neither constant makes a failure go to
	 * ProcessCode instead. For example, an empty encData with a PIN that is not a constant sets
	 * ProcessCode and returns false.
	 */
	private boolean checkParams(String encData,String pinType,PriKeyDecryptCallBack priKeyDecryptCallBack){
		// doDecrypt reads algType without setting it, so checkParams has to run before every
		// decryption.
		this.algType = AlgorithmConstants.getAsyNameByAsyAlgName(algName);
		LogHelper.e("---------alg------->", algType);
        //参数判空
		Map<String, Object> checkParams = new HashMap<String, Object>();
		checkParams.put("encData", encData);
		checkParams.put("pin", pinType);
		ResultVo checkResult = StringUtil.checkSOFParams(checkParams);

		if(checkResult.getResultCode()!=ResultCodeConstant.SAR_OK.getResultCode()){
			if(pinType.equals(ParamConstant.PIN_TYPE_WITHOUT_CACHE) || pinType.equals(ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE)){
				decryptResult.setResultCode(checkResult.getResultCode());
				decryptResult.setResultDesc(checkResult.getResultDesc());
				priKeyDecryptCallBack.priKeyDecryptCallBack(decryptResult);
				return false;
			}
			ProcessCode.resultCode = checkResult.getResultCode();
			ProcessCode.resultDesc = checkResult.getResultDesc();
			return false;
		}

		return true;
	}
	//私钥解密
	private AsymdencryptResultVo doDecrypt(String pinType, final String encData,final PinResultVo pinResult){
		
		// Receives the plaintext in the RSA and SM2 paths, and first T1 and then the plaintext in
		// the threshold path; it is final so the worker thread can write to it.
		final byte[] outData = new byte[512];//存储返回原始数据值
	    final Integer outLen = outData.length+1;//存储返回原始数据的长度
	    // The export only serves as a presence check: a failure is reported as SAR_CERT_NOT_EXIST,
	    // and the exported bytes are not read afterwards.
	    final byte[] publicKey= new byte[512];//存储公钥值
	    final Integer outLen1 = publicKey.length+2;//存储公钥的长度
	    int secureResultCode = pinResult.getResultCode();//验pin 返回结果
	    final String pin = pinResult.getSetPin();
	    // Malformed base64 ends the call with SAR_ASYM_DEC_FAILED before any engine call is made.
	    try {
	    	//将需要解密的密文base64解码为byte数组
			this.encData = Base64Util.decode(encData);
			   LogHelper.e("-------encDateByte------------>", "....."+this.encData);
		} catch (Exception e) {
			e.printStackTrace();
			decryptResult.setResultCode(ResultCodeConstant.SAR_ASYM_DEC_FAILED.getResultCode());
			decryptResult.setResultDesc(ResultCodeConstant.SAR_ASYM_DEC_FAILED.getResultDesc());
			UserLogManager.addUserLog(appName, containerName, businessUserName,operationType ,2 ,decryptResult.getResultCode()+"", "解base64失败");
			return decryptResult;
		}
	    LogHelper.e("-------pin------------>", "******");
	    LogHelper.e("-------encDateByte------------>", "....."+encData);
	    //RSA非对称解密
	    if(algType.equals("RSA")){
	         int resultCode1 = secureEngine.exportRsaPublicKey(containerHandle, false, publicKey, outLen1);
	         LogHelper.e("-------------resultCode--------------->", "返回的结果"+resultCode1);
	         if(resultCode1!=SecureResultConstant.SAR_OK.getResultCode())
	         {
	         	decryptResult.setResultCode(ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultCode());
	 			decryptResult.setResultDesc(ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultDesc());
	 			UserLogManager.addUserLog(appName, containerName, businessUserName,operationType ,2 ,decryptResult.getResultCode()+"", "导出公钥失败");
	 			return decryptResult;
	         }
             resultCode1 = secureEngine.rsaPriKeyOperation(containerHandle, pin, this.encData, this.encData.length, outData, outLen);
             LogHelper.e("-------------resultCode1--------------->", "返回的结果1"+resultCode1);
        	 if(resultCode1!=SecureResultConstant.SAR_OK.getResultCode())
             {
            	decryptResult.setResultCode(ResultCodeConstant.SAR_ASYM_DEC_FAILED.getResultCode());
	 			decryptResult.setResultDesc(ResultCodeConstant.SAR_ASYM_DEC_FAILED.getResultDesc());
	 			UserLogManager.addUserLog(appName, containerName, businessUserName,operationType ,2 ,decryptResult.getResultCode()+"", "私钥解密失败");
	 			return decryptResult;
             }
	    }else if(algType.equals("SM2")){
	    	
	    	// SM2 mirrors the RSA path with the ECC export and private key calls and the same
	    	// error mapping.
	    	int secureResultCode1 = secureEngine.exportEccPublicKey(containerHandle, false, publicKey, outLen1);
	    	LogHelper.e("--------导出公钥结果--------->", "........"+secureResultCode1);
	    	if(secureResultCode1 != SecureResultConstant.SAR_OK.getResultCode()){
	    		decryptResult.setResultCode(ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultCode());
				decryptResult.setResultDesc(ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultDesc());
				UserLogManager.addUserLog(appName, containerName, businessUserName,operationType ,2 ,decryptResult.getResultCode()+"", "导出公钥失败");
				return decryptResult;
	    	}
	    	
	    	LogHelper.e("-------cipherDataLen-------->", "....."+this.encData.length);		

	    	secureResultCode1 = secureEngine.eccPriKeyOperation(containerHandle, pin, this.encData, this.encData.length, outData, outLen);
	    	LogHelper.e("--------私钥解密结果--------->", "........"+secureResultCode1);
	    	if(secureResultCode1!=SecureResultConstant.SAR_OK.getResultCode()){
	    		decryptResult.setResultCode(ResultCodeConstant.SAR_ASYM_DEC_FAILED.getResultCode());
				decryptResult.setResultDesc(ResultCodeConstant.SAR_ASYM_DEC_FAILED.getResultDesc());
				UserLogManager.addUserLog(appName, containerName, businessUserName,operationType ,2 ,decryptResult.getResultCode()+"", "私钥解密失败");
				return decryptResult;
	    	}	    	
	    }
	    else{
	    	// One-element arrays let the anonymous Runnable report its results, because captured
	    	// locals must be effectively final. flag records how far the thread got and errCode
	    	// holds the last engine status.
	    	final String[] flag={"decry"};
	    	final int[] errCode={1};
	    	// Threshold decryption: the device computes a partial result T1, the network service
	    	// returns T2 for T1, and the device combines T2 with the ciphertext into the
	    	// plaintext.
	    	Thread thread = new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						String T1 = null; 
						String T2 = null;
						//门限方式，先解一半
						int resultCode = secureEngine.thresholdDecryptPart(containerHandle, pin, AsymDecryptor.this.encData, AsymDecryptor.this.encData.length, outData, outLen);
						LogHelper.e("---------部分解密数据结果------->", "...."+resultCode);
						if(resultCode == SecureResultConstant.SAR_OK.getResultCode()){
							// The threshold number comes from the cached container record for
							// appName and containerName and is sent with T1.
							String thresholdNo = cacheDao.getContainer(appName, containerName).getThresholdNo();
							//得到需要发给门限的T1数据
							 T1 = Base64Util.Transformation(outData,outLen);
							 LogHelper.e("---------私钥解密------->","---门限算法唯一标识thresholdNo--->>>"+thresholdNo);
							 LogHelper.e("---------T1------->", "******");
							 //和门限进行数据交互
							 NetResultVo netResultVo = netClient.syncGenThresholdPartDecrypt(containerName, appName, mKeyId, T1, pin,thresholdNo);
								String netResultCode = netResultVo.getResultCode();
								if(NetResultConstant.NET_SUCCESS.getResultCode().equals(netResultCode)){
									T2 = netResultVo.getT2();
									byte[] netData = null;
									try {
										netData = Base64Util.decode(T2);
									} catch (Exception e) {
										e.printStackTrace();
									}
									// errCode receives the combining status and flag is set to
									// "decrySuccess" even when that status is not OK; the caller
									// checks errCode afterwards.
									resultCode = secureEngine.thresholdDecryptFull(containerHandle, pin, AsymDecryptor.this.encData, AsymDecryptor.this.encData.length, netData, netData.length, outData, outLen);
									errCode[0]=resultCode;
									flag[0]="decrySuccess";
								}
								
						}else{
							errCode[0]=resultCode;
							flag[0]="decryFail";
						}
			
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
			});
	    	LogHelper.e("---门限解密---->>>", "---门限私钥解密线程---->>启动");
	    	// join makes the caller wait for the worker, so outData and both arrays are final
	    	// before they are read. An interrupt only prints a stack trace and moves on to the
	    	// checks.
	    	thread.start();
	    	try {
	    		LogHelper.e("---门限解密---->>>", "---门限私钥解密线程---->>等待");
				thread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			LogHelper.e("---门限解密---->>>", "---门限私钥解密线程---->>结束");
	    	// Both branches treat a non-OK errCode as SAR_ASYM_DEC_FAILED and differ only in the
	    	// log text; an OK code falls through to building the plaintext.
	    	if("decrySuccess".equals(flag[0])){
	    		if(errCode[0]!=SecureResultConstant.SAR_OK.getResultCode()){
	    			decryptResult.setResultCode(ResultCodeConstant.SAR_ASYM_DEC_FAILED.getResultCode());
					decryptResult.setResultDesc(ResultCodeConstant.SAR_ASYM_DEC_FAILED.getResultDesc());
					UserLogManager.addUserLog(appName, containerName, businessUserName,operationType ,2 ,decryptResult.getResultCode()+"", "门限部分解密失败");
					return decryptResult;
	    		}
	    	}else{
	    		if(errCode[0]!=SecureResultConstant.SAR_OK.getResultCode()){
	    			decryptResult.setResultCode(ResultCodeConstant.SAR_ASYM_DEC_FAILED.getResultCode());
					decryptResult.setResultDesc(ResultCodeConstant.SAR_ASYM_DEC_FAILED.getResultDesc());
					UserLogManager.addUserLog(appName, containerName, businessUserName,operationType ,2 ,decryptResult.getResultCode()+"", "非对称解密失败");
					return decryptResult;
	    		}
	    	}
			
	    }
	    
	    // Reached only after a successful private key operation, so a PIN is never written to the
	    // app record after a failed decryption.
	    boolean isUpdate = updateCachedPin(pinType, pin);
	    LogHelper.e("-------------isUpdate--------------->", "返回的结果"+isUpdate);
	    
	    if(isUpdate){
	    	
				byte[] buffer = new byte[outLen];
			   System.arraycopy(outData, 0, buffer, 0, outLen);  

			   String oriData = null;
			   try {
				   LogHelper.e("---私钥解密-->>", "--明文字节-->>"+buffer.length);
				// Decoded as gb2312 to match the encoding pubKeyEncrypt uses; an unsupported
				// charset returns null instead of decryptResult.
				oriData = new String(buffer,"gb2312");
				} catch (Exception e) {
					return null;
				}
			   LogHelper.e("-----------最后结果------------->","最后结果->******");
			   // An empty string is reported as SAR_ASYM_DEC_FAILED with a format conversion log,
			   // and setData is never called for it.
			   if(!oriData.equals("")){
				   decryptResult.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
				   decryptResult.setResultDesc(ResultCodeConstant.SAR_OK.getResultDesc());
				   decryptResult.setData(oriData);
				   UserLogManager.addUserLog(appName, containerName, businessUserName,operationType ,1 ,decryptResult.getResultCode()+"", "非对称解密成功");
			   }else{
				   decryptResult.setResultCode(ResultCodeConstant.SAR_ASYM_DEC_FAILED.getResultCode());
					decryptResult.setResultDesc(ResultCodeConstant.SAR_ASYM_DEC_FAILED.getResultDesc());
					UserLogManager.addUserLog(appName, containerName, businessUserName,operationType ,2 ,decryptResult.getResultCode()+"", "数据格式转换失败");

			   }
			  	   
	    }else{
	    	decryptResult.setResultCode(ResultCodeConstant.SAR_UNKNOWN_ERR.getResultCode());
			decryptResult.setResultDesc(ResultCodeConstant.SAR_UNKNOWN_ERR.getResultDesc());
			UserLogManager.addUserLog(appName, containerName, businessUserName,operationType ,2 ,decryptResult.getResultCode()+"", "数据库更新数据失败");
	    }
	    
		return decryptResult;
	}
	
	/**
	 * Only the PIN_TYPE_WITHOUT_CACHE flow touches the database. It reloads the app record and
	 * stores the verified PIN when the stored one is null or different; for example, a stored
	 * value that differs from the verified PIN is overwritten. It always returns true.
	 */
	private  boolean updateCachedPin(String pinType,String pin){
		if(pinType.equals(ParamConstant.PIN_TYPE_WITHOUT_CACHE)){
			appInfo = cacheDao.getApp(appName);
			String pinCache = appInfo.getPin();
			LogHelper.e("--------数据库中取出的pin值------>>", "******");
			LogHelper.e("--------验pin后的值------>>", "******");
			if(pinCache==null||!pinCache.equals(pin)){
				LogHelper.e("--------两个pin做比较------>>", "进入更新pin流程");
				appInfo.setPin(pin);
				cacheDao.updateApp(appInfo);
			}
		}
		
		return true;
	}
	
	/**
	 * Asynchronous decryption using the cached-PIN flow: input is validated, pinManager.checkPin
	 * supplies the PIN result, and the outcome is delivered to priKeyDecryptCallBack. A failed PIN
	 * check is passed through unchanged and logged.
	 */
	@Override
	public void decryptPriKeyCallBack(final String encData,
			final PriKeyDecryptCallBack priKeyDecryptCallBack) {

		operationType = OperationConstant.PRIVATE_KEY_DECRYPT;
		// 参数校验
        if(!checkParams(encData, ParamConstant.PIN_TYPE_WITHOUT_CACHE,priKeyDecryptCallBack)){
        	return;
        }
		//验PIN
		pinManager.checkPin(new CheckPinResultCallBack(){

			@Override
			public void checkPinResultCallBack(Context context,
						PinResultVo pinResult) {
					int secureResultCode = pinResult.getResultCode();
					String resultDesc = pinResult.getResultDesc();
					if(secureResultCode==ResultCodeConstant.SAR_OK.getResultCode()){
						
						decryptResult = doDecrypt(ParamConstant.PIN_TYPE_WITHOUT_CACHE,encData,pinResult);
						priKeyDecryptCallBack.priKeyDecryptCallBack(decryptResult);
	
						// Runs after the callback has been delivered; the PIN is cached only when
						// the PIN result reports that no cached PIN was in effect.
						if(!pinResult.isCacheEffective()){
							cacheDao.cachePin(appName,pinResult.getSetPin());
						}
				    }else{
						decryptResult.setResultCode(secureResultCode);
						decryptResult.setResultDesc(resultDesc);
						priKeyDecryptCallBack.priKeyDecryptCallBack(decryptResult);
						UserLogManager.addUserLog(appName,containerName,businessUserName,operationType,2,secureResultCode+"",pinResult.getResultDesc());
					}
				}
		});
	}

	/**
	 * Like decryptPriKeyCallBack, but it gets the PIN through checkPinCallBack and uses
	 * PIN_TYPE_WITHOUT_NO_CACHE. Neither this method nor doDecrypt caches or writes back the PIN
	 * on this path.
	 */
	@Override
    public void decryptPriKeyAsync(final String encData,
                                   final PriKeyDecryptCallBack priKeyDecryptCallBack){

        operationType = OperationConstant.PRIVATE_KEY_DECRYPT;
        if(checkParams(encData, ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE,priKeyDecryptCallBack)){

            LogHelper.e("-----私钥解密---->>","进入起页面流程");

            pinManager.checkPinCallBack(new CheckPinResultCallBack() {

                @Override
                public void checkPinResultCallBack(Context context,
                        PinResultVo pinResult) {
                    int secureResultCode = pinResult.getResultCode();
                    String resultDesc = pinResult.getResultDesc();
                    LogHelper.e("------验pin结果----------->", resultDesc);
                    if(secureResultCode==ResultCodeConstant.SAR_OK.getResultCode()){
                        decryptResult = doDecrypt(ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE,encData,pinResult);
                        priKeyDecryptCallBack.priKeyDecryptCallBack(decryptResult);
                    }else{
                    	decryptResult.setResultCode(secureResultCode);
						decryptResult.setResultDesc(resultDesc);
						priKeyDecryptCallBack.priKeyDecryptCallBack(decryptResult);
						UserLogManager.addUserLog(appName,containerName,businessUserName,operationType,2,secureResultCode+"",pinResult.getResultDesc());
                    }
                }
            });

        }
    }
    

	/**
	 * Synchronous decryption with a PIN supplied by the caller. It returns the plaintext, or null
	 * on any failure, and the status is left in ProcessCode.
	 */
	@Override
	public String priKeyDecrypt(String encData, String pin) {

		operationType = OperationConstant.PRIVATE_KEY_DECRYPT;
		// 参数校验
        String resultData = null;

        // The PIN itself goes in as pinType, and the callback is null, so checkParams reports
        // failures through ProcessCode for any PIN that matches neither PIN_TYPE constant.
        boolean paramsValid = checkParams(encData, pin,null);
        LogHelper.e("------pin值-------->>", "******");
        if(!paramsValid){
        	return resultData;
        }
        // Decryption starts only if verifyPin returns SAR_OK; the PIN result also supplies the PIN
        // that doDecrypt passes to the engine.
        PinResultVo pinResult = pinManager.verifyPin(pin, 0);
        int resultCode = pinResult.getResultCode();
		String resultDesc = pinResult.getResultDesc();
		if(resultCode==ResultCodeConstant.SAR_OK.getResultCode()){
			// PIN_TYPE_WITHOUT_NO_CACHE keeps updateCachedPin from writing this PIN to the app
			// record.
			decryptResult = doDecrypt(ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE,encData,pinResult);
			resultCode = decryptResult.getResultCode();
			resultDesc = decryptResult.getResultDesc();
			if(resultCode==ResultCodeConstant.SAR_OK.getResultCode()){
				ProcessCode.resultCode = resultCode;
				ProcessCode.resultDesc = resultDesc;
				resultData = decryptResult.getData();
			}else{

				ProcessCode.resultCode = resultCode;
				ProcessCode.resultDesc = resultDesc;
			}
		}
		else{
			// SAR_PIN_LOCKED and SAR_PIN_VERIFY_FAILED are copied as they are. The engine's
			// SAR_PIN_INCORRECT is reported as SAR_PIN_VERIFY_FAILED, but the log keeps the
			// original code. Any other code leaves ProcessCode unchanged, and the method returns
			// null.
			if(resultCode==ResultCodeConstant.SAR_PIN_LOCKED.getResultCode()){
				ProcessCode.resultCode = resultCode;
				ProcessCode.resultDesc = resultDesc;
				UserLogManager.addUserLog(appName,containerName,businessUserName,operationType,2,ProcessCode.resultCode+"",pinResult.getResultDesc());
			}else if(resultCode==ResultCodeConstant.SAR_PIN_VERIFY_FAILED.getResultCode()){
				ProcessCode.resultCode = resultCode;
				ProcessCode.resultDesc = resultDesc;
				UserLogManager.addUserLog(appName,containerName,businessUserName,operationType,2,ProcessCode.resultCode+"",pinResult.getResultDesc());
			}
			else if(resultCode==SecureResultConstant.SAR_PIN_INCORRECT.getResultCode()){
				ProcessCode.resultCode = ResultCodeConstant.SAR_PIN_VERIFY_FAILED.getResultCode();
				ProcessCode.resultDesc = ResultCodeConstant.SAR_PIN_VERIFY_FAILED.getResultDesc();
				UserLogManager.addUserLog(appName,containerName,businessUserName,operationType,2,resultCode+"",pinResult.getResultDesc());
			}
		}
		return resultData;
	}
	  
	@Override
	public void finalize() throws Throwable {

	}

}
