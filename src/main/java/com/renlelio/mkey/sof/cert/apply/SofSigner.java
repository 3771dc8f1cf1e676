/*
 * Signs text with a key container on a crypto device and verifies P7 or raw signatures. Every
 * outcome is recorded in the static ProcessCode fields and in the user log. bindContainer must run
 * first: it stores the container and app handles, the algorithm names and the digest algorithm id
 * that every later call reads. Each public sign method sets operationType and signMode, validates
 * input, confirms that a certificate was imported, obtains a PIN and then calls signWithPin.
 * signWithPin digests the data on the device, signs the digest and passes the raw signature to the
 * packaging method that signMode selects. Results travel through the shared resultVo and
 * signResultCache fields, so overlapping calls on one instance overwrite each other's results.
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
import com.renlelio.mkey.sof.cert.PinManager;
import com.renlelio.mkey.sof.cert.SignManager;
import com.renlelio.mkey.sof.cert.store.AppContainerApi;
import com.renlelio.mkey.sof.cert.store.CertificateApi;
import com.renlelio.mkey.sof.cert.store.DeviceCryptoApi;
import com.renlelio.mkey.sof.cert.store.SignatureApi;
import com.renlelio.mkey.sof.service.ServiceFactory;
import com.renlelio.mkey.sof.service2.ServiceFactoryImpl;
import com.renlelio.mkey.sof.entity.CertInfo;
import com.renlelio.mkey.sof.entity.ContainerInfo;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.P7SignDataInfo;
import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.entity.SignResultVo;
import com.renlelio.mkey.sof.interfaces.CheckPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.SignDataCallBack;
import com.renlelio.mkey.sof.utils.Base64Util;
import com.renlelio.mkey.sof.utils.LogHelper;
import com.renlelio.mkey.sof.utils.StringUtil;
import com.renlelio.mkey.sof.utils.log.UserLogManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * ClassName: SofSigner.java
 * Description: 签名验签
 */
public class SofSigner implements SignManager {

    private byte[] hashBuf;
    private byte[] signDataBuf;
    Context context;
    /**
     * Handles every device operation used here: certificate and public key export, digest init and
     * update, SM2, RSA and threshold signing, verification, and closing handles.
     */
    private DeviceCryptoApi deviceApi = null;
    /**
     * Also builds the attached and detached P7 packages when signing, and splits received packages
     * into signature, plain data and certificate when verifying.
     */
    private SignatureApi signatureApi;//算法工具
    /**
     * Picks the packaging after signing. 1 gives the Base64 of the raw signature
     * (handleEccSignature), 2 gives an attached P7 package (handleSm2Signature), and any other
     * value gives a detached P7 package (handleRsaSignature). Each public sign method sets it
     * before signing starts, and the threshold worker thread reads it too.
     */
    private int signMode;//签名类型
    /**
     * Takes the values 10, 20 or 30. verifySign sets 20 after parsing an attached package, and
     * that tells verifySignWithData to Base64-decode the embedded plain data. verifySignWithData
     * reads the value once and then resets it to 10.
     */
    private int verifyMode;//验签类型
    private static byte[] sharedBuffer = new byte[1024];
    private static int sigTypeCode = 248;

    protected String appName;
    protected String containerName;
    protected String businessUserName;
    /**
     * Tag written into every user log entry. Each sign method sets it, and verifySignWithData
     * resets it to 0 on every exit.
     */
    protected int operationType;

    /**
     * Sixteen ASCII bytes passed as the user ID to every digestInit call. The field is static, so
     * all instances share it. verifySignWithData reassigns it to the same bytes for THRESHOLD
     * keys.
     */
    private static byte[] defaultUserId = "1234567812345678".getBytes();
    /**
     * Computed once when the class loads, so it is 16 unless defaultUserId is reassigned to a
     * different array.
     */
    private static int defaultUserIdLength = defaultUserId.length;

    /**
     * Parses certificates into CertInfo, and during verification builds the public key package
     * that the device expects.
     */
    private CertificateApi certParser;
    /**
     * Looks up container records (certificate import flag, threshold number) and stores PINs for
     * the cached-PIN flows.
     */
    private AppContainerApi containerStore;

    /// 事件
    private PinManager pinManager;//验证PIN事件
    private byte[] tempBuf;
    /**
     * Public key length passed to the export and digestInit calls in signWithPin, reset to 246 on
     * each call. Because it is an Integer, the callee cannot change the value held here.
     */
    private Integer outLength;
    /**
     * Digest handle id. signWithPin and verifySignWithData set it to 247 before digestInit, and
     * the packaging methods and the failure paths close that same id through
     * deviceApi.closeHandle.
     */
    private Long hashHandle;
    /**
     * Used by bindContainer to derive hashAlgId, and by verifySignWithData to choose between
     * SM2/THRESHOLD and RSA verification.
     */
    private String signAlgName;//签名算法
    /**
     * Used by signWithPin to choose the SM2, RSA or threshold device call, and by the packaging
     * methods to look up the algorithm code given to the P7 builder.
     */
    private String asyAlgName;//非对称算法
    /**
     * Sent with the threshold request as an identifier for the network call.
     */
    private String mKeyId;

    /**
     * Set by bindContainer from signAlgName. The value 1 makes signing export the container public
     * key into digestInit and makes verification rebuild the certificate key. Any other value
     * passes the unfilled buffers instead.
     */
    private int hashAlgId;//签名摘要算法ID
    private SignDataCallBack signCallback;
    /**
     * PIN result of the current signWithPin call. thresholdSign reads the PIN from it on both the
     * calling thread and its worker thread.
     */
    private PinResultVo pinResult;
    private String pendingData = "";
    private byte[] lastSignBlob;

    /**
     * Holds the app handle from bindContainer or setAppHandle; computeHash overwrites it with 299,
     * or with null when digestInit fails.
     */
    private Long tempHandle;
    /**
     * Required by every export, sign and threshold call. It stays null until bindContainer runs.
     */
    private Long containerHandle;//容器句柄

    /**
     * Passed as the flag argument to every certificate and public key export; nothing in this
     * class changes it from true.
     */
    private boolean pinRequired = true;

    private String pinCacheType;
    /**
     * PIN kept after a cached-PIN sign whose PinResultVo reports no effective cache. It starts as
     * null, and clearPinCache passes it to containerStore.cachePin and then empties it.
     */
    private String cachedPin;

    /**
     * Passed as the user ID argument of createPublicKeyPkg when verifySignWithData rebuilds an SM2
     * or THRESHOLD key.
     */
    private String signerUserId = "";
    /**
     * One result instance reused across calls. signDataAsync hands it to the callback, the
     * input-error paths of several methods fill and return it, and the P7 packaging methods store
     * the Base64 certificate in it.
     */
    private SignResultVo signResultCache = new SignResultVo();
    /**
     * Result of the current signing run. signWithPin replaces it at the start, the packaging
     * methods fill it, thresholdSign may set it to null, and reportError and a successful
     * verifySignWithData read it.
     */
    private SignResultVo resultVo = new SignResultVo();

    /**
     * Set to PIN_TYPE_WITHOUT_CACHE, together with cachedPin, after a successful cached-PIN sign.
     * It is cleared when the cache is effective and by clearPinCache.
     */
    protected String pinType = "";

    /**
     * Takes every collaborator from the ServiceFactoryImpl singleton. No container is bound yet,
     * so bindContainer has to run before any sign or verify call.
     */
    public SofSigner(Context context) {
        this.context = context;
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
        deviceApi = serviceFactory.getDeviceCryptoApi();
        this.signatureApi = serviceFactory.getSignatureApi();
        this.certParser = serviceFactory.getCertificateApi();
        this.containerStore = serviceFactory.getAppContainerApi();
        this.pinManager = serviceFactory.getPinManager();
    }

    /**
     * Stores the container identity and handles that every later call reads, and derives hashAlgId
     * from signAlgName. It also binds the PIN manager to the same app, user, algorithm and
     * container, so later PIN checks apply to this container. Calling it again rebinds the
     * instance to another container.
     */
    @Override
    public void bindContainer(String mKeyId, String appName, String businessUserName,
                                 Long appHandle, String containerName, Long containerHandle,
                                 String asyAlgName, String signAlgName) {
        this.mKeyId = mKeyId;
        this.appName = appName;
        this.tempHandle = appHandle;
        this.containerName = containerName;
        this.containerHandle = containerHandle;
        this.asyAlgName = asyAlgName;
        this.signAlgName = signAlgName;
        this.businessUserName = businessUserName;
        hashAlgId = AlgorithmConstants.getHashAlgBySignAlgName(signAlgName);
        //初始化事件管理器
        pinManager.bindContainer(appHandle, appName, businessUserName, asyAlgName, containerName);
    }

    /**
     * Only replaces the Android context; no container or handle is touched.
     */
    @Override
    public void initSignManager(Context context) {
        this.context = context;
    }

    /**
     * Replaces only the app handle; the container handle, algorithm names and hashAlgId keep their
     * bound values.
     */
    @Override
    public void setAppHandle(Long appHandle) {
        this.tempHandle = appHandle;
    }

    /**
     * Packages the signature for signMode 1. When resultCode is 0 it exports the container
     * certificate and stores the Base64 of the raw signature blob as signData together with the
     * Base64 certificate, marking resultVo as SAR_OK. Any failure marks resultVo as
     * SAR_SIGNATURE_FAILED. The digest handle is closed on every path, and the method returns true
     * only when resultVo was set to OK.
     */
    public boolean handleEccSignature(int resultCode, byte[] blob) {
        boolean canLogResult = false;
        if (resultCode == 0) {
            byte[] tempCert = new byte[2048];
            // An Integer cannot be reassigned by the callee, so the certificate encoded below is
            // always the first 256 bytes of tempCert.
            Integer certLength = 256;
            resultCode = deviceApi.exportCertificate(containerHandle, pinRequired, tempCert, certLength);
            if (resultCode == 0) {
                String base64EncapP1Data = Base64Util.Transformation(blob, blob.length);
                LogHelper.e("----encapP1Data--->", base64EncapP1Data + "...");
                // An empty encoding is treated as a signing failure, not stored as signData.
                if (!StringUtil.isEmpty(base64EncapP1Data)) {
                    canLogResult = true;
                    resultVo.setSignData(base64EncapP1Data);
                    resultVo.setCert(Base64Util.Transformation(tempCert, certLength));
                    resultVo.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
                    resultVo.setResultDesc(ResultCodeConstant.SAR_OK.getResultDesc());
                } else {
                    resultVo.setResultCode(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultCode());
                    resultVo.setResultDesc(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultDesc());
                }
            } else {
                resultVo.setResultCode(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultCode());
                resultVo.setResultDesc(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultDesc());
            }
            // Closed here whatever the export outcome, so no caller needs to close hashHandle once
            // this method has run.
            deviceApi.closeHandle(hashHandle);//关闭摘要句柄
        } else {
            resultVo.setResultCode(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultCode());
            resultVo.setResultDesc(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultDesc());
            deviceApi.closeHandle(hashHandle);//关闭摘要句柄
        }
        return canLogResult;
    }

    /**
     * Packages the signature for signMode 2, whatever the key algorithm. After exporting the
     * certificate it wraps the raw signature, the exact-length certificate and the original text
     * into an attached P7 package through createP7AttachedSignPkg, and stores the Base64 package
     * in resultVo. The Base64 certificate is also written into signResultCache. The method returns
     * true only when the package was built.
     */
    public boolean handleSm2Signature(int resultCode, byte[] blob, Integer signatureLen, String inputData) {
        boolean canLogResult = false;
        if (resultCode == 0) {
            byte[] cert = new byte[2048];
            Integer certLength = 257;
            resultCode = deviceApi.exportCertificate(containerHandle, pinRequired, cert, certLength);//获取证书信息
            if (resultCode == 0) {
                signResultCache.setCert(Base64Util.Transformation(cert, certLength));
                // certLength stays 257 for the same Integer reason, so certData is a 257-byte copy
                // of the 2048-byte buffer.
                byte[] certData = copyBytes(cert, certLength);
                int signatureAlg = AlgorithmConstants.getAsyAlgByAsyAlgName(asyAlgName);//根据算法名称 找算法码
                LogHelper.e("----eccSignatureBlob---->", Base64.encodeToString(blob, 2));
                LogHelper.e("----certDataNew---->", Base64.encodeToString(certData, 2));
                LogHelper.e("----inputData---->", inputData + "...");
                String base64P7Data = "";
                // An algorithm code of 196864 is passed to the package builder as 131328; every
                // other code is passed unchanged.
                if (signatureAlg == 196864) {
                    base64P7Data = signatureApi.createP7AttachedSignPkg(blob, signatureLen, certData, inputData, 131328);
                } else {
                    base64P7Data = signatureApi.createP7AttachedSignPkg(blob, signatureLen, certData, inputData, signatureAlg);
                }
                // Only a null package counts as a failure; any non-null string is stored as the
                // signed data and reported OK.
                if (base64P7Data != null) {
                    resultVo.setSignData(base64P7Data);
                    resultVo.setCert(Base64Util.Transformation(cert, certLength));
                    resultVo.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
                    resultVo.setResultDesc(ResultCodeConstant.SAR_OK.getResultDesc());
                    canLogResult = true;
                } else {
                    resultVo.setResultCode(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultCode());
                    resultVo.setResultDesc(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultDesc());
                }
            } else {
                resultVo.setResultCode(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultCode());
                resultVo.setResultDesc(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultDesc());
            }
            // Closed on both the success and failure branches, as in the other packaging methods.
            deviceApi.closeHandle(hashHandle);//关闭摘要句柄
        } else {
            resultVo.setResultCode(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultCode());
            resultVo.setResultDesc(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultDesc());
            deviceApi.closeHandle(hashHandle);//关闭摘要句柄
        }
        return canLogResult;
    }

    /**
     * Packages the signature for every signMode other than 1 and 2 (the detached methods set 3).
     * It follows the same flow as handleSm2Signature but calls createP7DetachedSignPkg, which
     * receives the signature without a separate length. The certificate is copied at 262 bytes,
     * because certLength cannot be changed by the export call.
     */
    public boolean handleRsaSignature(int resultCode, byte[] blob, String inputData) {
        boolean canLogResult = false;
        if (resultCode == 0) {
            byte[] cert = new byte[2048];
            Integer certLength = 262;
            resultCode = deviceApi.exportCertificate(containerHandle, pinRequired, cert, certLength);
            if (resultCode == 0) {
                signResultCache.setCert(Base64Util.Transformation(cert, certLength));
                byte[] certData = copyBytes(cert, certLength);
                int signatureAlg = AlgorithmConstants.getAsyAlgByAsyAlgName(asyAlgName);//根据算法名称 找算法码
                LogHelper.e("----eccSignatureBlob---->", Base64.encodeToString(blob, 2));
                LogHelper.e("----certDataNew---->", Base64.encodeToString(certData, 2));
                LogHelper.e("----inputData---->", inputData + "...");
                String base64P7Data = "";
                // The same 196864 to 131328 substitution applies before the detached package is
                // built.
                if (signatureAlg == 196864) {
                    base64P7Data = signatureApi.createP7DetachedSignPkg(blob, certData, inputData, 131328);
                } else {
                    base64P7Data = signatureApi.createP7DetachedSignPkg(blob, certData, inputData, signatureAlg);
                }
                if (base64P7Data != null) {
                    resultVo.setSignData(base64P7Data);
                    resultVo.setCert(Base64Util.Transformation(cert, certLength));
                    resultVo.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
                    resultVo.setResultDesc(ResultCodeConstant.SAR_OK.getResultDesc());
                    canLogResult = true;
                } else {
                    resultVo.setResultCode(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultCode());
                    resultVo.setResultDesc(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultDesc());
                }
            } else {
                resultVo.setResultCode(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultCode());
                resultVo.setResultDesc(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultDesc());
            }
            deviceApi.closeHandle(hashHandle);//关闭摘要句柄
        } else {
            resultVo.setResultCode(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultCode());
            resultVo.setResultDesc(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultDesc());
            deviceApi.closeHandle(hashHandle);//关闭摘要句柄
        }
        return canLogResult;

    }

    /**
     * Two-party signing. The device first produces a partial signature over the UTF-8 input. A
     * worker thread then sends its parts, with the container's threshold number, to the network
     * service. The returned s2, s3 and r values let the device complete the signature, which is
     * packaged by signMode like any other signature. The caller blocks on join, so the method
     * behaves synchronously; a failed partial step, or a null resultVo after the join, yields a
     * fresh SAR_SIGNATURE_FAILED result.
     */
    public SignResultVo thresholdSign(String inputData) {
        // Must hold at least 96 bytes, because the worker reads bytes 0 to 63 and 64 to 95. It is
        // final so the anonymous Runnable can capture it.
        final byte[] thresholdSignBuffer = new byte[1024];
        Integer pulBlobLen = new Integer(312);
        final String pin = pinResult.getSetPin();
        // The length passed is the UTF-8 byte count, not the character count: "签名" has 2
        // characters but gives 6 bytes.
        int threshHoldResult = deviceApi.thresholdSignDataPart(containerHandle, pin, StringUtil.getBytes(inputData, "utf-8"), StringUtil.getBytes(inputData, "utf-8").length, thresholdSignBuffer, pulBlobLen);
        LogHelper.e("---门限签名---->>>", "---门限生成部分签名值结果---->>" + threshHoldResult);
        if (threshHoldResult == 0) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The partial signature occupies the first 64 bytes of the device output, and
                    // a 32-byte digest follows at offset 64. Both are sent Base64-encoded.
                    String s1 = Base64Util.Transformation(thresholdSignBuffer, 0, 64);
                    LogHelper.e("---门限签名---->>>", "---门限生成部分签名值---->>" + s1);
                    String digest = Base64Util.Transformation(thresholdSignBuffer, 64, 32);
                    LogHelper.e("---门限签名---->>>", "---门限生成摘要值---->>" + digest);
                    // The container record supplies the threshold number sent with the request.
                    ContainerInfo container = containerStore.getContainer(appName, containerName);
                    String thresholdNo = container.getThresholdNo();
                    LogHelper.e("---门限签名---->>>", "---门限唯一标识---->>" + thresholdNo);
                    // Sends s1, the digest, the PIN and the container, app and key identifiers.
                    // Only NET_SUCCESS continues; any other result code leaves resultVo null.
                    NetResultVo netResultVo = ServiceFactoryImpl.getInstance().getNetworkApi()
                            .syncGenThresholdPartSignature(containerName, appName, mKeyId, s1, digest, pinResult.getSetPin(), thresholdNo);
                    if (NetResultConstant.NET_SUCCESS.getResultCode().equals(netResultVo.getResultCode())) {
                        String s2Encode = netResultVo.getS2();
                        String s3Encode = netResultVo.getS3();
                        String rEncode = netResultVo.getR();
                        try {
                            // A decode failure, or any exception from the device call, lands in
                            // the catch below, which also nulls resultVo and closes the digest
                            // handle.
                            byte[] s2Code = Base64Util.decode(s2Encode);
                            byte[] s3Code = Base64Util.decode(s3Encode);
                            byte[] rCode = Base64Util.decode(rEncode);
                            LogHelper.e("---门限签名---->>>", "---后台返回s2---->>" + s2Encode);
                            LogHelper.e("---门限签名---->>>", "---解码后的s2字节数组---->>" + Arrays.toString(s2Code));
                            LogHelper.e("---门限签名---->>>", "---解码后的s2编码---->>" + Base64Util.Transformation(s2Code));
                            LogHelper.e("---门限签名---->>>", "---后台返回s3---->>" + s3Encode);
                            LogHelper.e("---门限签名---->>>", "---解码后的s3字节数组---->>" + Arrays.toString(s3Code));
                            LogHelper.e("---门限签名---->>>", "---解码后的s3编码---->>" + Base64Util.Transformation(s3Code));
                            LogHelper.e("---门限签名---->>>", "---后台返回r---->>" + rEncode);
                            LogHelper.e("---门限签名---->>>", "---解码后的r字节数组---->>" + Arrays.toString(rCode));
                            LogHelper.e("---门限签名---->>>", "---解码后的r编码---->>" + Base64Util.Transformation(rCode));
                            String pin = pinResult.getSetPin();
                            byte[] pSignatureBuffer = new byte[400];
                            Integer pulSiglen = 312;
                            // Combines the server values with the device share. pulSiglen is an
                            // Integer the callee cannot change, so it stays 312, and the 312 bytes
                            // copied below are the signature that is passed on.
                            int resultCodes = deviceApi.thresholdSignDataFull(containerHandle,
                                    pin, s2Code, s2Code.length, s3Code, s3Code.length, rCode, rCode.length, pSignatureBuffer, pulSiglen);
                            LogHelper.e("---门限签名---->>>", "---门限生成全部签名值结果---->>" + resultCodes);
                            if (resultCodes == 0) {
                                byte[] certSignature = new byte[pulSiglen];
                                System.arraycopy(pSignatureBuffer, 0, certSignature, 0, pulSiglen);
                                // The same dispatch as in signWithPin, run on the worker thread so
                                // that resultVo is filled before join returns.
                                if (signMode == 1) {
                                    handleEccSignature(resultCodes, certSignature);
                                } else if (signMode == 2) {
                                    handleSm2Signature(resultCodes, certSignature, pulSiglen, inputData);
                                } else {
                                    handleRsaSignature(resultCodes, certSignature, inputData);
                                }
                            } else {
                                // null is the failure signal that the waiting thread checks after
                                // join.
                                resultVo = null;
                                deviceApi.closeHandle(hashHandle);//关闭摘要句柄
                            }
                        } catch (Exception e) {
                            resultVo = null;
                            deviceApi.closeHandle(hashHandle);//关闭摘要句柄
                        }
                    } else {
                        resultVo = null;
                    }
                }
            });
            LogHelper.e("---门限签名---->>>", "---门限生成部分签名值线程---->>启动");
            thread.start();
            try {
                LogHelper.e("---门限签名---->>>", "---门限生成部分签名值线程---->>等待");
                // join orders the worker's writes before the reads that follow, so reading
                // resultVo afterwards sees the worker's final value.
                thread.join();
            } catch (Exception e) {
                e.printStackTrace();
                SignResultVo resultVo = new SignResultVo();
                resultVo.setResultCode(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultCode());
                resultVo.setResultDesc(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultDesc());
                return resultVo;
            }
            LogHelper.e("---门限签名---->>>", "---门限生成部分签名值线程---->>结束");
            // A non-null resultVo is returned as the packaging method left it, which may itself
            // carry SAR_SIGNATURE_FAILED.
            SignResultVo result = resultVo;
            if (result == null) {
                result = new SignResultVo();
                result.setResultCode(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultCode());
                result.setResultDesc(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultDesc());
            }
            return result;
        }
        // Reached when the partial device step fails; the digest handle opened by signWithPin is
        // closed here before returning.
        SignResultVo signResultVo = new SignResultVo();
        signResultVo.setResultCode(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultCode());
        signResultVo.setResultDesc(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultDesc());
        deviceApi.closeHandle(hashHandle);
        return signResultVo;
    }

    /**
     * Digests pendingData with algorithm id 1, without a public key or user ID, and returns the
     * Base64 of the output buffer, or null if digestInit or digest fails. The export call's return
     * code is replaced by the digestInit code, so only digestInit and digest decide the outcome.
     * The method replaces tempHandle, the stored app handle, with 299, or with null on init
     * failure.
     */
    public String computeHash() {
        int resultCode = deviceApi.exportRsaPublicKey(containerHandle, true, null, null);
        tempHandle = 299l;
        resultCode = deviceApi.digestInit(1, null, 0, null, 0, tempHandle);
        LogHelper.e("---hashResult----->", resultCode + "...");
        LogHelper.e("---handle----->", tempHandle + "...");
        if (resultCode != 0) {
            tempHandle = null;
        }
        String digest = null;
        if (tempHandle != null) {
            // Stays 300 after the call, so the Base64 covers the whole 300-byte buffer regardless
            // of the digest size.
            Integer outLength = 300;
            byte[] hashDataByte = new byte[outLength];
            resultCode = deviceApi.digest(tempHandle, pendingData.getBytes(), pendingData.getBytes().length, hashDataByte, outLength);
            LogHelper.e("---new String(hashDataByte)----->", new String(hashDataByte) + "...");
            if (resultCode == 0) {
                digest = Base64Util.Transformation(hashDataByte, outLength);
            }
        }
        return digest;
    }


    /**
     * Core of every signing call. It resets resultVo, exports the container public key when needed
     * and opens digest handle 247 with that key and the 16-byte user ID. It then digests the UTF-8
     * input and signs the digest with the PIN through the SM2 or RSA device call, or hands over to
     * thresholdSign for any other family. A successful raw signature goes to the packaging method
     * picked by signMode, which fills resultVo. The failure paths set a result code, call
     * reportError and close the digest handle where it was opened.
     */
    private SignResultVo signWithPin(String inputData, PinResultVo pinResult) {
        this.pinResult = pinResult;
        // Maps asyAlgName to the family name compared below: SM2, RSA, THRESHOLD or something
        // else.
        String signatureAlgName = AlgorithmConstants.getAsyNameByAsyAlgName(asyAlgName);
        tempBuf = new byte[1024];
        outLength = 246;
        int resultCode = -1;
        resultVo = new SignResultVo();//初始化返回结果对象
        LogHelper.e("----hashAlg----->", hashAlgId + "...");
        byte[] eccPublicKeyBlob = new byte[2048];
        // Only digest algorithm 1 exports a key. SM2 and THRESHOLD use the ECC public key and RSA
        // uses the RSA key. Any other name leaves resultCode at -1 and fails as
        // SAR_CERT_NOT_EXIST.
        if (hashAlgId == 1) {
            LogHelper.e("----数据签名----->", "---容器句柄--->>>" + containerHandle);
            if ("SM2".equals(signatureAlgName) || "THRESHOLD".equals(signatureAlgName)) {
                resultCode = deviceApi.exportEccPublicKey(containerHandle, pinRequired, eccPublicKeyBlob, outLength);
            } else if ("RSA".equals(signatureAlgName)) {
                resultCode = deviceApi.exportRsaPublicKey(containerHandle, pinRequired, eccPublicKeyBlob, outLength);
            }
            LogHelper.e("----eccPublicKeyBlob----->", Base64.encodeToString(eccPublicKeyBlob, 2) + "...");
            LogHelper.e("----eccPublicKeyBlobLen----->", outLength + "...");

            // An export failure is reported as a missing certificate, and nothing has been opened
            // yet, so no handle is closed.
            if (resultCode != 0) {
                resultVo.setResultCode(ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultCode());
                resultVo.setResultDesc(ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultDesc());
                reportError();
                return resultVo;
            }
        }
        // Fixed handle id given to digestInit; the packaging methods and the failure paths below
        // close this same id.
        hashHandle = 247l;
        int signAlgNeoInt = hashAlgId;
        LogHelper.e("----签名----->", "----摘要算法---->>" + Integer.toString(signAlgNeoInt, 16));
        /**设置签名摘要算法入参
         * 1.hashAlgId 签名摘要算法标识
         * 2.eccPublicKeyBlob 公钥数据
         * 3.eccPublicKeyBlobLen 公钥数据长度
         * 4.defaultUserId 使用ID
         * 5.defaultUserIdLength 使用ID 的长度
         * 6.hashHandle 摘要过程句柄
         */
        resultCode = deviceApi.digestInit(hashAlgId, eccPublicKeyBlob, outLength, defaultUserId, defaultUserIdLength, hashHandle);
        if (resultCode == 0) {
            byte[] hashData = new byte[2048];
            Integer hashLength = 252;
            // The input is digested as UTF-8 bytes into a 2048-byte buffer.
            resultCode = deviceApi.digest(hashHandle, StringUtil.getBytes(inputData, "utf-8"), StringUtil.getBytes(inputData, "utf-8").length, hashData, hashLength);
            if (resultCode == 0) {
                byte[] eccSignatureBlob = new byte[2048];
                Integer eccSignatureBlobLen = 253;
                // hashLength stays 252 because the callee cannot change the Integer, so hashData32
                // is the first 252 bytes of the output, and that array is what gets signed.
                byte[] hashData32 = new byte[hashLength];
                System.arraycopy(hashData, 0, hashData32, 0, hashLength);
                LogHelper.e("-----hashData32----->", Base64.encodeToString(hashData32, 2) + "...");
                LogHelper.e("------- hashData32.length------->", hashData32.length + "...");
                if ("SM2".equals(signatureAlgName)) {
                    LogHelper.e("-------hashData------->", Arrays.toString(hashData) + "...");
                    LogHelper.e("-------hashDataLen------->", hashLength + "...");
                    // Signs the digest copy with the PIN from the verified PinResultVo.
                    // eccSignatureBlobLen stays 253, so copyBytes hands 253 bytes to packaging.
                    resultCode = deviceApi.eccSignData(containerHandle, pinResult.getSetPin(),
                            hashData32, hashData32.length, eccSignatureBlob, eccSignatureBlobLen);
                    if (resultCode == 0) {
                        byte[] signature = copyBytes(eccSignatureBlob, eccSignatureBlobLen);
                        if (signMode == 1) {
                            handleEccSignature(resultCode, signature);
                        } else if (signMode == 2) {
                            handleSm2Signature(resultCode, signature, eccSignatureBlobLen, inputData);
                        } else {
                            handleRsaSignature(resultCode, signature, inputData);
                        }
                        LogHelper.e("-------getResultDesc------->", signResultCache.getResultDesc() + "...");
                    } else {
                        resultVo.setResultCode(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultCode());
                        resultVo.setResultDesc(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultDesc());
                        reportError();
                        deviceApi.closeHandle(hashHandle);
                        return resultVo;
                    }
                } else if ("RSA".equals(signatureAlgName)) {
                    final String pin = pinResult.getSetPin();
                    // The RSA branch mirrors the SM2 branch, using the same 2048-byte output
                    // buffer and the 253-byte length.
                    resultCode = deviceApi.rsaSignData(containerHandle, pin, hashData32, hashData32.length, eccSignatureBlob, eccSignatureBlobLen);
                    if (resultCode == 0) {
                        byte[] signature = copyBytes(eccSignatureBlob, eccSignatureBlobLen);
                        if (signMode == 1) {
                            handleEccSignature(resultCode, signature);
                        } else if (signMode == 2) {
                            handleSm2Signature(resultCode, signature, eccSignatureBlobLen, inputData);
                        } else {
                            handleRsaSignature(resultCode, signature, inputData);
                        }
                    } else {
                        resultVo.setResultCode(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultCode());
                        resultVo.setResultDesc(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultDesc());
                        reportError();
                        deviceApi.closeHandle(hashHandle);
                        return resultVo;
                    }
                } else {
                    // Every family other than SM2 or RSA, including THRESHOLD, goes through
                    // thresholdSign, which returns a result object that is never null.
                    Base64Util.Transformation(hashData, hashLength);
                    resultVo = thresholdSign(inputData);
                    if (signResultCache != null) {
                        // Copies the threshold outcome into ProcessCode, because the threshold
                        // path does not call reportError.
                        ProcessCode.resultCode = resultVo.getResultCode();
                        ProcessCode.resultDesc = resultVo.getResultDesc();
                    }
                }
            } else {
                resultVo.setResultCode(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultCode());
                resultVo.setResultDesc(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultDesc());
                reportError();
                deviceApi.closeHandle(hashHandle);
                return resultVo;
            }
        } else {
            // digestInit failed, so no handle is closed on this path.
            resultVo.setResultCode(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultCode());
            resultVo.setResultDesc(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultDesc());
            reportError();
            return resultVo;
        }

        // On the SM2 and RSA success paths resultVo holds whatever the packaging method set,
        // possibly a failure code; reportError is not called there, so ProcessCode is not updated.
        return resultVo;
    }

    /**
     * Publishes resultVo's code and description to the static ProcessCode fields. Only when the
     * code is not SAR_OK does it add a level-2 user log entry with the code written in hex; for
     * example, a code of 255 is logged as "ff". resultVo must be non-null when this is called.
     */
    private void reportError() {
        int resultCode = resultVo.getResultCode();
        String resultDesc = resultVo.getResultDesc();
        ProcessCode.resultCode = resultCode;
        ProcessCode.resultDesc = resultDesc;
        if (resultCode != ResultCodeConstant.SAR_OK.getResultCode()) {
            UserLogManager.addUserLog(appName, containerName, businessUserName, operationType, 2,
                    Integer.toString(resultCode, 16), resultDesc);
        }
    }

    /**
     * Returns the first length bytes as a new array. A length beyond original.length throws
     * ArrayIndexOutOfBoundsException, and a negative length throws NegativeArraySizeException. For
     * example, a 2048-byte buffer with length 253 gives a 253-byte array. Callers pass Integer
     * values that are unboxed here.
     */
    public static byte[] copyBytes(byte[] original, int length) {
        byte[] copy = new byte[length];
        System.arraycopy(original, 0, copy, 0, length);
        return copy;
    }

    /**
     * 功能：校验PIN后使用P1 协议对数据签名，签名结果通过回调接口返回
     *
     * @param inputData 需要使用P1 协议进行签名的数据
     * @param callBack  签名结果回调接口
     */
    @Override
    public void signDataAsync(String inputData, SignDataCallBack callBack) {

        // signMode 1 makes signWithPin end in handleEccSignature, so the callback receives the
        // Base64 raw signature and the certificate.
        this.operationType = OperationConstant.P1_SIGNATURE;
        signMode = 1;
        ResultVo resultVo;
        Map<String, Object> params = new HashMap<>();
        params.put("inputData", inputData);
        // checkSOFParams validates the map entries. Any non-OK result skips signing and reports
        // SAR_IN_DATA_ERR through the shared signResultCache.
        resultVo = StringUtil.checkSOFParams(params);
        LogHelper.e("------结果描述----->", "0");
        if (resultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
            // A container without an imported certificate is reported and logged before any PIN is
            // requested.
            SignResultVo signResultVo = checkCertExists();
            if (signResultVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
                callBack.signDataCallBack(signResultVo);
                UserLogManager.addUserLog(appName, containerName, businessUserName, operationType, 2,
                        Integer.toString(signResultVo.getResultCode(), 16), signResultVo.getResultDesc());
                return;
            }
            // The PIN callback may arrive later. It stores the sign result in signResultCache and
            // always passes that object to the caller's callback, including when PIN checking
            // fails.
            pinManager.checkPinCallBack(new CheckPinResultCallBack() {
                @Override
                public void checkPinResultCallBack(Context context, PinResultVo pinResultVo) {
                    LogHelper.e("-----pinResultVo----->", pinResultVo.getResultDesc() + "...");
                    if (pinResultVo.getResultCode() == 0) {
                        signResultCache = signWithPin(inputData, pinResultVo);
                    } else {
                        // On PIN failure the reused signResultCache is updated in place, so its
                        // other fields keep the values from earlier calls.
                        signResultCache.setResultCode(pinResultVo.getResultCode());
                        signResultCache.setResultDesc(pinResultVo.getResultDesc());
                        UserLogManager.addUserLog(appName, containerName, businessUserName, operationType, 2,
                                Integer.toString(pinResultVo.getResultCode(),16), pinResultVo.getResultDesc());
                    }
                    callBack.signDataCallBack(signResultCache);
                }
            });

        } else {
            signResultCache.setResultCode(ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode());
            signResultCache.setResultDesc(ResultCodeConstant.SAR_IN_DATA_ERR.getResultDesc());
            callBack.signDataCallBack(signResultCache);
            return;
        }
    }

    /**
     * Works like signDataAsync but uses pinManager.checkPin, and after a successful signature it
     * records whether the PIN must be kept. When the PinResultVo reports no effective cache,
     * pinType becomes PIN_TYPE_WITHOUT_CACHE and the PIN is held in cachedPin for clearPinCache;
     * otherwise pinType is emptied. Each outcome gets its own SignResultVo, except input errors,
     * which use signResultCache.
     */
    @Override
    public void signDataWithCachedPin(String inputData, SignDataCallBack callBack) {
        this.operationType = OperationConstant.P1_SIGNATURE;
        signMode = 1;
        Map<String, Object> params = new HashMap<>();
        params.put("inputData", inputData);
        ResultVo resultVo = StringUtil.checkSOFParams(params);
        if (resultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
            SignResultVo signResultVo = checkCertExists();
            if (signResultVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
                callBack.signDataCallBack(signResultVo);
                UserLogManager.addUserLog(appName, containerName, businessUserName, operationType, 2,
                        Integer.toString(signResultVo.getResultCode(), 16), signResultVo.getResultDesc());
                return;
            }
            pinManager.checkPin(new CheckPinResultCallBack() {
                @Override
                public void checkPinResultCallBack(Context context, PinResultVo pinResultVo) {
                    if (pinResultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                        SignResultVo signResultVo = signWithPin(inputData, pinResultVo);
                        if (signResultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                            if (!pinResultVo.isCacheEffective()) {
                                pinType = ParamConstant.PIN_TYPE_WITHOUT_CACHE;
                                cachedPin = pinResultVo.getSetPin();
                            } else {
                                pinType = "";
                            }
                        }
                        // The callback fires after pinType and cachedPin are updated, so a caller
                        // reacting to it sees the new values.
                        callBack.signDataCallBack(signResultVo);
                    } else {
                        SignResultVo signResultVo = new SignResultVo();
                        signResultVo.setResultCode(pinResultVo.getResultCode());
                        signResultVo.setResultDesc(pinResultVo.getResultDesc());
                        callBack.signDataCallBack(signResultVo);
                        UserLogManager.addUserLog(appName, containerName, businessUserName, operationType, 2,
                                Integer.toString(pinResultVo.getResultCode(), 16), pinResultVo.getResultDesc());
                    }
                }
            });
        } else {
            // Input errors reuse the shared signResultCache, as in signDataAsync.
            signResultCache.setResultCode(ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode());
            signResultCache.setResultDesc(ResultCodeConstant.SAR_IN_DATA_ERR.getResultDesc());
            callBack.signDataCallBack(signResultCache);
            return;
        }
    }

    /**
     * 功能：使用传入的PIN进行P1 协议签名
     *
     * @param inputData 需要使用P1 协议进行签名的数据
     * @param pin       pin码
     * @return 签名结果
     */
    @Override
    public SignResultVo signData(String inputData, String pin) {
        // Synchronous P1 signing with a PIN supplied by the caller. It validates both inputData
        // and pin, checks the certificate, and verifies the PIN through pinManager.verifyPin with
        // 0 as the second argument before signing. A certificate failure is published to
        // ProcessCode and logged; a PIN failure is returned without either.
        this.operationType = OperationConstant.P1_SIGNATURE;
        signMode = 1;
        SignResultVo signResultVo = new SignResultVo();//初始化返回数据
        Map<String, Object> params = new HashMap<>();
        params.put("inputData", inputData);
        params.put("pin", pin);
        ResultVo resultVo = StringUtil.checkSOFParams(params);
        if (resultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
            SignResultVo checkVo = checkCertExists();
            if (checkVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
                ProcessCode.resultCode = checkVo.getResultCode();
                ProcessCode.resultDesc = checkVo.getResultDesc();
                UserLogManager.addUserLog(appName, containerName, businessUserName, operationType, 2,
                        Integer.toString(checkVo.getResultCode(), 16), checkVo.getResultDesc());
                return checkVo;
            }
            // Signing runs only after this synchronous PIN check returns SAR_OK.
            PinResultVo pinResultVo = pinManager.verifyPin(pin, 0);
            if (pinResultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                signResultVo = signWithPin(inputData, pinResultVo);
            } else {
                signResultVo.setResultCode(pinResultVo.getResultCode());
                signResultVo.setResultDesc(pinResultVo.getResultDesc());
            }
        } else {
            signResultVo.setResultCode(ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode());
            signResultVo.setResultDesc(ResultCodeConstant.SAR_IN_DATA_ERR.getResultDesc());
        }
        return signResultVo;
    }


    /**
     * 清除PIN 的缓存
     */
    protected void clearPinCache() {
        // Hands cachedPin to containerStore.cachePin for this app and then empties it together
        // with pinType. Before any cached-PIN sign has stored a PIN, cachedPin is null and null is
        // passed.
        this.containerStore.cachePin(appName, cachedPin);
        this.cachedPin = "";
        this.pinType = "";
    }

    @Override
    public void signP7AttachedAsync(String inputData, SignDataCallBack callBack) {
        // signMode 2 routes the signature through handleSm2Signature, so the callback receives an
        // attached P7 package. Unlike signDataAsync, each PIN outcome gets a fresh SignResultVo
        // instead of the shared one.
        this.operationType = OperationConstant.P7_ATTACHED_SIGNATURE;
        signMode = 2;
        ResultVo resultVo;
        Map<String, Object> params = new HashMap<>();
        params.put("inputData", inputData);
        resultVo = StringUtil.checkSOFParams(params);
        if (resultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
            SignResultVo signResultVo = checkCertExists();
            if (signResultVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
                callBack.signDataCallBack(signResultVo);
                UserLogManager.addUserLog(appName, containerName, businessUserName, operationType, 2,
                        Integer.toString(signResultVo.getResultCode(), 16), signResultVo.getResultDesc());
                return;
            }
            pinManager.checkPinCallBack(new CheckPinResultCallBack() {
                @Override
                public void checkPinResultCallBack(Context context, PinResultVo pinResultVo) {
                    SignResultVo signResultVo = new SignResultVo();
                    if (pinResultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                        signResultVo = signWithPin(inputData, pinResultVo);
                    } else {
                        signResultVo.setResultCode(pinResultVo.getResultCode());
                        signResultVo.setResultDesc(pinResultVo.getResultDesc());
                        UserLogManager.addUserLog(appName, containerName, businessUserName, operationType, 2,
                                Integer.toString(pinResultVo.getResultCode(), 16), pinResultVo.getResultDesc());
                    }
                    callBack.signDataCallBack(signResultVo);
                }
            });
        } else {
            signResultCache.setResultCode(ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode());
            signResultCache.setResultDesc(ResultCodeConstant.SAR_IN_DATA_ERR.getResultDesc());
            callBack.signDataCallBack(signResultCache);
            return;
        }
    }

    /**
     * 功能：使用传入的PIN进行P7 带原文签名
     *
     * @param inputData 需要签名的源数据
     * @param pin       PIN码
     * @return 签名结果
     */
    @Override
    public SignResultVo signP7Attached(String inputData, String pin) {
        // Works like signData but with signMode 2, and it also publishes PIN and input failures to
        // ProcessCode. An input failure returns the code from checkSOFParams rather than
        // SAR_IN_DATA_ERR.
        this.operationType = OperationConstant.P7_ATTACHED_SIGNATURE;
        signMode = 2;
        SignResultVo signResultVo = new SignResultVo();//初始化返回数据
        Map<String, Object> params = new HashMap<>();
        params.put("inputData", inputData);
        params.put("pin", pin);
        ResultVo resultVo = StringUtil.checkSOFParams(params);
        if (resultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
            SignResultVo checkVo = checkCertExists();
            if (checkVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
                ProcessCode.resultCode = checkVo.getResultCode();
                ProcessCode.resultDesc = checkVo.getResultDesc();
                UserLogManager.addUserLog(appName, containerName, businessUserName, operationType, 2,
                        Integer.toString(checkVo.getResultCode(), 16), checkVo.getResultDesc());
                return checkVo;
            }
            PinResultVo pinResultVo = pinManager.verifyPin(pin, 0);
            if (pinResultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                signResultVo = signWithPin(inputData, pinResultVo);
            } else {
                ProcessCode.resultCode = pinResultVo.getResultCode();
                ProcessCode.resultDesc = pinResultVo.getResultDesc();
                signResultVo.setResultCode(ProcessCode.resultCode);
                signResultVo.setResultDesc(ProcessCode.resultDesc);
            }
        } else {
            ProcessCode.resultCode = resultVo.getResultCode();
            ProcessCode.resultDesc = resultVo.getResultDesc();
            signResultVo.setResultCode(ProcessCode.resultCode);
            signResultVo.setResultDesc(ProcessCode.resultDesc);
        }
        return signResultVo;
    }

    @Override
    public void signP7AttachedWithCachedPin(String inputData, SignDataCallBack callBack) {
        // Attached variant of the cached-PIN flow: pinType and cachedPin are handled as in
        // signDataWithCachedPin, and input errors return a fresh result instead of
        // signResultCache.
        this.operationType = OperationConstant.P7_ATTACHED_SIGNATURE;
        signMode = 2;
        SignResultVo resultVo = new SignResultVo();
        Map<String, Object> params = new HashMap<>();
        params.put("inputData", inputData);
        ResultVo vo = StringUtil.checkSOFParams(params);
        if (vo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
            SignResultVo signResultVo = checkCertExists();
            if (signResultVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
                callBack.signDataCallBack(signResultVo);
                UserLogManager.addUserLog(appName, containerName, businessUserName, operationType, 2,
                        Integer.toString(signResultVo.getResultCode(), 16), signResultVo.getResultDesc());
                return;
            }
            pinManager.checkPin(new CheckPinResultCallBack() {
                @Override
                public void checkPinResultCallBack(Context context, PinResultVo pinResultVo) {
                    if (pinResultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                        SignResultVo signResultVo = signWithPin(inputData, pinResultVo);
                        // The PIN is remembered only after a successful signature, so a failed
                        // sign leaves pinType and cachedPin as they were.
                        if (signResultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                            if (!pinResultVo.isCacheEffective()) {
                                pinType = ParamConstant.PIN_TYPE_WITHOUT_CACHE;
                                cachedPin = pinResultVo.getSetPin();
                            } else {
                                pinType = "";
                            }
                        }
                        callBack.signDataCallBack(signResultVo);
                    } else {
                        SignResultVo signResultVo = new SignResultVo();
                        signResultVo.setResultCode(pinResultVo.getResultCode());
                        signResultVo.setResultDesc(pinResultVo.getResultDesc());
                        callBack.signDataCallBack(signResultVo);
                        UserLogManager.addUserLog(appName, containerName, businessUserName, operationType, 2,
                                Integer.toString(pinResultVo.getResultCode(), 16), pinResultVo.getResultDesc());
                    }
                }
            });
        } else {
            resultVo.setResultCode(ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode());
            resultVo.setResultDesc(ResultCodeConstant.SAR_IN_DATA_ERR.getResultDesc());
            callBack.signDataCallBack(resultVo);
            return;
        }
    }

    @Override
    public void signP7DetachedAsync(String inputData, SignDataCallBack callBack) {
        // signMode 3 routes the signature through handleRsaSignature, so the callback receives a
        // detached P7 package built from the signature and certificate.
        this.operationType = OperationConstant.P7_DETACHED_SIGNATURE;
        signMode = 3;
        ResultVo resultVo;
        Map<String, Object> params = new HashMap<>();
        params.put("inputData", inputData);
        resultVo = StringUtil.checkSOFParams(params);
        if (resultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
            SignResultVo signResultVo = checkCertExists();
            if (signResultVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
                callBack.signDataCallBack(signResultVo);
                UserLogManager.addUserLog(appName, containerName, businessUserName, operationType, 2,
                        Integer.toString(signResultVo.getResultCode(), 16), signResultVo.getResultDesc());
                return;
            }
            pinManager.checkPinCallBack(new CheckPinResultCallBack() {
                @Override
                public void checkPinResultCallBack(Context context, PinResultVo pinResultVo) {
                    SignResultVo signResultVo = new SignResultVo();
                    if (pinResultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                        signResultVo = signWithPin(inputData, pinResultVo);
                    } else {
                        signResultVo.setResultCode(pinResultVo.getResultCode());
                        signResultVo.setResultDesc(pinResultVo.getResultDesc());
                        UserLogManager.addUserLog(appName, containerName, businessUserName, operationType, 2,
                                Integer.toString(pinResultVo.getResultCode(), 16), pinResultVo.getResultDesc());
                    }
                    callBack.signDataCallBack(signResultVo);
                }
            });
        } else {
            signResultCache.setResultCode(ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode());
            signResultCache.setResultDesc(ResultCodeConstant.SAR_IN_DATA_ERR.getResultDesc());
            callBack.signDataCallBack(signResultCache);
            return;
        }
    }

    @Override
    public SignResultVo signP7Detached(String inputData, String pin) {
        // The detached counterpart of signP7Attached: the same validation, certificate check,
        // synchronous PIN verification and ProcessCode updates, with signMode 3.
        this.operationType = OperationConstant.P7_DETACHED_SIGNATURE;
        signMode = 3;
        Map<String, Object> params = new HashMap<>();
        params.put("inputData", inputData);
        params.put("pin", pin);
        ResultVo resultVo = StringUtil.checkSOFParams(params);
        SignResultVo signResultVo = new SignResultVo();//初始化返回数据
        if (resultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
            SignResultVo checkVo = checkCertExists();
            if (checkVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
                ProcessCode.resultCode = checkVo.getResultCode();
                ProcessCode.resultDesc = checkVo.getResultDesc();
                UserLogManager.addUserLog(appName, containerName, businessUserName, operationType, 2,
                        Integer.toString(checkVo.getResultCode(), 16), checkVo.getResultDesc());
                return checkVo;
            }
            PinResultVo pinResultVo = pinManager.verifyPin(pin, 0);
            if (pinResultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                signResultVo = signWithPin(inputData, pinResultVo);
            } else {
                ProcessCode.resultCode = pinResultVo.getResultCode();
                ProcessCode.resultDesc = pinResultVo.getResultDesc();
                signResultVo.setResultCode(ProcessCode.resultCode);
                signResultVo.setResultDesc(ProcessCode.resultDesc);
            }
        } else {
            ProcessCode.resultCode = resultVo.getResultCode();
            ProcessCode.resultDesc = resultVo.getResultDesc();
            signResultVo.setResultCode(ProcessCode.resultCode);
            signResultVo.setResultDesc(ProcessCode.resultDesc);
        }
        return signResultVo;
    }

    @Override
    public void signP7DetachedWithCachedPin(String inputData, SignDataCallBack callBack) {
        // Detached variant that uses checkPin. Unlike the other cached-PIN methods, a successful
        // sign stores the PIN right away through containerStore.cachePin instead of setting
        // cachedPin and pinType.
        this.operationType = OperationConstant.P7_DETACHED_SIGNATURE;
        signMode = 3;
        Map<String, Object> params = new HashMap<>();
        params.put("inputData", inputData);
        ResultVo resultVo = StringUtil.checkSOFParams(params);
        if (resultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
            SignResultVo signResultVo = checkCertExists();
            if (signResultVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
                callBack.signDataCallBack(signResultVo);
                UserLogManager.addUserLog(appName, containerName, businessUserName, operationType, 2,
                        Integer.toString(signResultVo.getResultCode(), 16), signResultVo.getResultDesc());
                return;
            }
            pinManager.checkPin(new CheckPinResultCallBack() {
                @Override
                public void checkPinResultCallBack(Context context, PinResultVo pinResultVo) {
                    SignResultVo signResultVo = new SignResultVo();
                    if (pinResultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                        signResultVo = signWithPin(inputData, pinResultVo);
                    } else {
                        signResultVo.setResultCode(pinResultVo.getResultCode());
                        signResultVo.setResultDesc(pinResultVo.getResultDesc());
                        UserLogManager.addUserLog(appName, containerName, businessUserName, operationType, 2,
                                Integer.toString(pinResultVo.getResultCode(), 16), pinResultVo.getResultDesc());
                    }
                    callBack.signDataCallBack(signResultVo);
                    if (signResultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                        // Runs after the caller's callback returns, and only on SAR_OK; the PIN
                        // from the PinResultVo is cached for this app.
                        containerStore.cachePin(appName, pinResultVo.getSetPin());
                    }
                }
            });

        } else {
            signResultCache.setResultCode(ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode());
            signResultCache.setResultDesc(ResultCodeConstant.SAR_IN_DATA_ERR.getResultDesc());
            callBack.signDataCallBack(signResultCache);
            return;
        }
    }


    /**
     * Returns SAR_OK only when the container record exists and its import flag equals 1. A missing
     * record, or any other flag value, gives SAR_CERT_NOT_FOUNT.
     */
    private SignResultVo checkCertExists() {
        SignResultVo signResultVo = new SignResultVo();
        ContainerInfo container = containerStore.getContainer(appName, containerName);
        if (container != null && container.getIsCertImport() == 1) {
            signResultVo.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
            signResultVo.setResultDesc(ResultCodeConstant.SAR_OK.getResultDesc());
        } else {
            signResultVo.setResultCode(ResultCodeConstant.SAR_CERT_NOT_FOUNT.getResultCode());
            signResultVo.setResultDesc(ResultCodeConstant.SAR_CERT_NOT_FOUNT.getResultDesc());
        }
        return signResultVo;

    }

    /**
     * Verifies an attached P7 package. It decodes the Base64, lets signatureApi.parseSignData
     * split out the signature, plain data and certificate, and sets verifyMode to 20 so that
     * verifySignWithData Base64-decodes the embedded plain data before digesting. Empty input and
     * parse failures set ProcessCode and return false; of these early exits, only a Base64 decode
     * failure is also logged.
     */
    @Override
    public boolean verifySign(String base64SignedString) {
        this.verifyMode = 10;
        this.operationType = OperationConstant.VERIFY_P7_ATTACHED_SIGNATURE;
        if (null == base64SignedString || base64SignedString.equals("")) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_IN_DATA_ERR.getResultDesc();
            return false;
        }
        byte[] data;
        try {
            data = Base64Util.decode(base64SignedString);
        } catch (Exception e) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_SIGNATURE_VERIFY_FAILED.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_SIGNATURE_VERIFY_FAILED.getResultDesc();
            // The code was set to a failure just before, so the level here is 2 unless that
            // failure code equals SAR_OK.
            int level = ProcessCode.resultCode != ResultCodeConstant.SAR_OK.getResultCode() ? 2 : 1;
            UserLogManager.addUserLog(appName, containerName, businessUserName, operationType, level,
                     Integer.toString(ProcessCode.resultCode,16), ProcessCode.resultDesc);
            return false;
        }
        P7SignDataInfo p7SignDataInfo = null;
        p7SignDataInfo = signatureApi.parseSignData(data);
        if (p7SignDataInfo != null) {
            LogHelper.e("----eccSignatureBlob---->", p7SignDataInfo.getSignBlob() + "...");
            LogHelper.e("----inputData---->", p7SignDataInfo.getPlainData() + "...");
            LogHelper.e("----certDataNew---->", p7SignDataInfo.getCert() + "...");
            // Set right before the call, because verifySignWithData reads verifyMode once and
            // resets it to 10.
            this.verifyMode = 20;
            return verifySignWithData(p7SignDataInfo.getSignBlob(), p7SignDataInfo.getPlainData(), p7SignDataInfo.getCert());
        } else {
            ProcessCode.resultCode = ResultCodeConstant.SAR_SIGNATURE_VERIFY_FAILED.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_SIGNATURE_VERIFY_FAILED.getResultDesc();
            return false;
        }
    }

    @Override
    public boolean verifyP7Detached(String base64SignedString, String originData) {
        // Same steps for a detached package, with the caller supplying the original text.
        // verifyMode stays 30, so verifySignWithData digests the UTF-8 bytes of originData as
        // given.
        this.verifyMode = 30;
        this.operationType = OperationConstant.VERIFY_P7_DETACHED_SIGNATURE;
        if (null == base64SignedString || base64SignedString.equals("") ||
                null == originData || originData.equals("")) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_IN_DATA_ERR.getResultDesc();
            return false;
        }
        byte[] data;
        try {
            data = Base64Util.decode(base64SignedString);
        } catch (Exception e) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_SIGNATURE_VERIFY_FAILED.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_SIGNATURE_VERIFY_FAILED.getResultDesc();
            int level = ProcessCode.resultCode != ResultCodeConstant.SAR_OK.getResultCode() ? 2 : 1;
            UserLogManager.addUserLog(appName, containerName, businessUserName, operationType, level,
                    Integer.toString(ProcessCode.resultCode,16) , ProcessCode.resultDesc);
            return false;
        }
        P7SignDataInfo p7SignDataInfo = null;
        // The detached parser supplies only the signature and certificate; the plain data comes
        // from originData.
        p7SignDataInfo = signatureApi.parseDetachedSign(data);
        if (p7SignDataInfo != null) {
            LogHelper.e("----eccSignatureBlob---->", p7SignDataInfo.getSignBlob() + "...");
            LogHelper.e("----inputData---->", originData + "...");
            LogHelper.e("----certDataNew---->", p7SignDataInfo.getCert() + "...");
            return verifySignWithData(p7SignDataInfo.getSignBlob(), originData, p7SignDataInfo.getCert());
        } else {
            ProcessCode.resultCode = ResultCodeConstant.SAR_SIGNATURE_VERIFY_FAILED.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_SIGNATURE_VERIFY_FAILED.getResultDesc();
            return false;
        }

    }

    /**
     * Verifies a Base64 signature over signedData using the public key from a Base64 certificate.
     * It validates the inputs and parses the certificate, builds the key form the device expects
     * and opens digest handle 247 with that key and the user ID. It then digests the data and
     * calls eccVerify or rsaVerify according to the family derived from signAlgName. Every exit
     * records the outcome in ProcessCode, adds a user log entry and resets operationType to 0, and
     * only a verifyResult of 0 returns true.
     */
    @Override
    public boolean verifySignWithData(String base64SignedData, String signedData, String base64Cert) {
        // operationType values 24 and 26 are kept for the log entry; any other value, including 0
        // after an earlier verify, becomes VERIFY_P1_SIGNATURE.
        if (this.operationType != 24 &&
                this.operationType != 26) {
            this.operationType = OperationConstant.VERIFY_P1_SIGNATURE;
        }
        int verifyResult = 0;
        // Reads and resets verifyMode in one step, so a direct call made after verifySign still
        // sees 10.
        int mode = verifyMode;
        verifyMode = 10;
        // The family here comes from signAlgName, whereas signWithPin derives it from asyAlgName.
        String signAlgName = AlgorithmConstants.getAsyNameBySignAlgName(this.signAlgName);
        Map<String, Object> params = new HashMap<>();
        params.put("signature", base64SignedData);
        params.put("inputData", signedData);
        params.put("cert", base64Cert);
        ResultVo resultVo = StringUtil.checkSOFParams(params);
        if (resultVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_IN_DATA_ERR.getResultDesc();
            int level = ProcessCode.resultCode != ResultCodeConstant.SAR_OK.getResultCode() ? 2 : 1;
            UserLogManager.addUserLog(appName, containerName, businessUserName, operationType, level,
                     Integer.toString(ProcessCode.resultCode,16), ProcessCode.resultDesc);
            this.operationType = 0;
            return false;
        }
        byte[] cert;
        try {
            cert = Base64Util.decode(base64Cert);
        } catch (Exception e) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_SIGNATURE_VERIFY_FAILED.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_SIGNATURE_VERIFY_FAILED.getResultDesc();
            int level = ProcessCode.resultCode != ResultCodeConstant.SAR_OK.getResultCode() ? 2 : 1;
            UserLogManager.addUserLog(appName, containerName, businessUserName, operationType, level,
                     Integer.toString(ProcessCode.resultCode,16), ProcessCode.resultDesc);
            this.operationType = 0;
            return false;
        }
        /**证书解析
         * 1.cert 证书数据
         */
        CertInfo certInfo = certParser.parseCertInfo(cert);
        // A certificate without a public key fails verification before anything is opened on the
        // device.
        if (certInfo.getPublicKey() == null) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_SIGNATURE_VERIFY_FAILED.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_SIGNATURE_VERIFY_FAILED.getResultDesc();
            int level = ProcessCode.resultCode != ResultCodeConstant.SAR_OK.getResultCode() ? 2 : 1;
            UserLogManager.addUserLog(appName, containerName, businessUserName, operationType, level,
                     Integer.toString(ProcessCode.resultCode,16), ProcessCode.resultDesc);
            this.operationType = 0;
            return false;
        }
        byte[] eccPublicKeyBlob;
        try {
            eccPublicKeyBlob = Base64Util.decode(certInfo.getPublicKey());
        } catch (Exception e) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_SIGNATURE_VERIFY_FAILED.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_SIGNATURE_VERIFY_FAILED.getResultDesc();
            int level = ProcessCode.resultCode != ResultCodeConstant.SAR_OK.getResultCode() ? 2 : 1;
            UserLogManager.addUserLog(appName, containerName, businessUserName, operationType, level,
                    Integer.toString(ProcessCode.resultCode,16), ProcessCode.resultDesc);
            this.operationType = 0;
            return false;
        }
        // 证书中的原始公钥，RSA验签使用
        byte[] eccPublicKeyBlobRepeat = eccPublicKeyBlob;
        // Length of the raw certificate key, kept for rsaVerify even when eccPublicKeyBlob is
        // replaced below.
        Integer eccPublicKeyBlobLen = eccPublicKeyBlob.length;
        // With digest algorithm 1, SM2 and THRESHOLD keys are rebuilt by createPublicKeyPkg from
        // the subject CN, signerUserId and the algorithm code, while RSA keeps the raw key. Any
        // other digest algorithm passes a fresh 100-byte array instead.
        if (this.hashAlgId == 1) {
            if ("SM2".equals(signAlgName) || "THRESHOLD".equals(signAlgName)) {
                String orgUserIDBase64 = certInfo.getSubjectCN();
                int signatureAlg = AlgorithmConstants.getAsyAlgByAsyAlgName(this.asyAlgName);
                String publicKeyPkg = certParser.createPublicKeyPkg(containerHandle, this.signerUserId, 1, eccPublicKeyBlob, eccPublicKeyBlobLen, orgUserIDBase64, signatureAlg, 1);
                try {
                    eccPublicKeyBlob = Base64Util.decode(publicKeyPkg);
                } catch (Exception e) {
                    ProcessCode.resultCode = ResultCodeConstant.SAR_SIGNATURE_VERIFY_FAILED.getResultCode();
                    ProcessCode.resultDesc = ResultCodeConstant.SAR_SIGNATURE_VERIFY_FAILED.getResultDesc();
                    int level = ProcessCode.resultCode != ResultCodeConstant.SAR_OK.getResultCode() ? 2 : 1;
                    UserLogManager.addUserLog(appName, containerName, businessUserName, operationType, level,
                            Integer.toString(ProcessCode.resultCode,16), ProcessCode.resultDesc);
                    this.operationType = 0;
                    return false;
                }
            }
        } else {
            eccPublicKeyBlob = new byte[100];
        }
        // Measured after the possible replacement; in the branch where hashAlgId is not 1 it is
        // 100.
        Integer eccPublicKeyBlobLength = eccPublicKeyBlob.length;
        hashHandle = 247l;
        // Reassigns the shared static user ID for THRESHOLD keys, giving it the same 16 bytes it
        // was initialized with.
        if ("THRESHOLD".equals(AlgorithmConstants.getAsyNameByAsyAlgName(this.asyAlgName))) {
            defaultUserId = "1234567812345678".getBytes();
            defaultUserIdLength = defaultUserId.length;
        }
        //使用导出的公钥值初始化数据运算环境（相当于使用公钥初始化签名验证）
        LogHelper.e("----验证签名--->>>", "---签名者公钥--->>" + Arrays.toString(eccPublicKeyBlob) + "--签名者公钥长度-->>" + eccPublicKeyBlobLength);
        LogHelper.e("----验证签名--->>>", "---签名者id--->>" + Arrays.toString(defaultUserId) + "--签名者id长度-->>" + defaultUserIdLength);
        int resultCode = deviceApi.digestInit(hashAlgId, eccPublicKeyBlob, eccPublicKeyBlobLength, defaultUserId, defaultUserIdLength, hashHandle);
        LogHelper.e("----验证签名--->>>", "---摘要初始化结果--->>" + resultCode + "--摘要句柄--" + hashHandle);
        if (resultCode == 0) {
            byte[] hashData = new byte[2048];
            Integer hashLength = 252;
            byte[] data;
            // Mode 20 means signedData is the Base64 plain data from an attached package, so it is
            // decoded first. Any other mode digests signedData as UTF-8 text.
            if (mode == 20) {
                LogHelper.e("-------inputData--------->", signedData + "...");
                try {
                    data = Base64Util.decode(signedData);
                } catch (Exception e) {
                    ProcessCode.resultCode = ResultCodeConstant.SAR_SIGNATURE_VERIFY_FAILED.getResultCode();
                    ProcessCode.resultDesc = ResultCodeConstant.SAR_SIGNATURE_VERIFY_FAILED.getResultDesc();
                    int level = ProcessCode.resultCode != ResultCodeConstant.SAR_OK.getResultCode() ? 2 : 1;
                    UserLogManager.addUserLog(appName, containerName, businessUserName, operationType, level,
                             Integer.toString(ProcessCode.resultCode,16), ProcessCode.resultDesc);
                    this.operationType = 0;
                    return false;
                }
            } else {
                LogHelper.e("-------inputData--------->", signedData + "-----getBytes----->" + new String(signedData.getBytes()));
                data = StringUtil.getBytes(signedData, "utf-8");
            }
            resultCode = deviceApi.digest(hashHandle, data, data.length, hashData, hashLength);
            if (resultCode == 0) {
                // hashLength stays 252 after the digest call, so 252 bytes of the digest buffer
                // are passed to the verify call.
                byte[] hashData32 = new byte[hashLength];
                System.arraycopy(hashData, 0, hashData32, 0, hashLength);
                LogHelper.e("-----hashData32----->", Base64.encodeToString(hashData32, 2) + "...");
                byte[] signature;
                try {
                    signature = Base64Util.decode(base64SignedData);
                } catch (Exception e) {
                    ProcessCode.resultCode = ResultCodeConstant.SAR_SIGNATURE_VERIFY_FAILED.getResultCode();
                    ProcessCode.resultDesc = ResultCodeConstant.SAR_SIGNATURE_VERIFY_FAILED.getResultDesc();
                    int level = ProcessCode.resultCode != ResultCodeConstant.SAR_OK.getResultCode() ? 2 : 1;
                    UserLogManager.addUserLog(appName, containerName, businessUserName, operationType, level,
                             Integer.toString(ProcessCode.resultCode,16), ProcessCode.resultDesc);
                    this.operationType = 0;
                    return false;
                }
                LogHelper.e("-------signature--------->", "---->>>" + base64SignedData);
                int signatureLen = signature.length;
                // SM2 and THRESHOLD verify with the rebuilt key, RSA uses the raw certificate key
                // saved earlier, and any other family fails with -1.
                if ("SM2".equals(signAlgName) || "THRESHOLD".equals(signAlgName)) {
                    verifyResult = deviceApi.eccVerify(eccPublicKeyBlob, eccPublicKeyBlobLength, hashData32, hashLength, signature, signatureLen);
                } else if ("RSA".equals(signAlgName)) {
                    verifyResult = deviceApi.rsaVerify(eccPublicKeyBlobRepeat, eccPublicKeyBlobLen, hashData32, hashLength, signature, signatureLen);
                } else {
                    verifyResult = -1;
                }
                LogHelper.e("-------验证签名--------->", "---摘要值Base64-->>" + Base64Util.Transformation(hashData32));
                LogHelper.e("-------验证签名--------->", "---摘要值-->>" + Arrays.toString(hashData32));
                LogHelper.e("-------验证签名--------->", "---摘要长度-->>" + hashLength);
                LogHelper.e("-------验证签名--------->", "---公钥Base64-->>" + Base64Util.Transformation(eccPublicKeyBlob));
                LogHelper.e("-------验证签名--------->", "---公钥-->>" + Arrays.toString(eccPublicKeyBlob));
                LogHelper.e("-------验证签名--------->", "---公钥长度-->>" + eccPublicKeyBlobLength);
                LogHelper.e("-------验证签名--------->", "---签名值Base64-->>" + Base64Util.Transformation(signature));
                LogHelper.e("-------验证签名--------->", "---签名值-->>" + Arrays.toString(signature));
                LogHelper.e("-------验证签名--------->", "---签名值长度-->>" + signatureLen);
                LogHelper.e("----签名验证---->>>", "----验签结果---->>" + verifyResult);
                // On success the log entry takes its code and level from the resultVo field of the
                // last signing run, not from ProcessCode.
                if (verifyResult == 0) {
                    ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
                    ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
                    deviceApi.closeHandle(hashHandle);//关闭摘要句柄
                    int signResultCode = this.resultVo.getResultCode();
                    String signResultDesc = this.resultVo.getResultDesc();
                    int level = signResultCode != ResultCodeConstant.SAR_OK.getResultCode() ? 2 : 1;
                    UserLogManager.addUserLog(appName, containerName, businessUserName, operationType, level,
                            Integer.toString(signResultCode,16), signResultDesc);
                    this.operationType = 0;
                    return true;
                } else {
                    ProcessCode.resultCode = ResultCodeConstant.SAR_SIGNATURE_VERIFY_FAILED.getResultCode();
                    ProcessCode.resultDesc = ResultCodeConstant.SAR_SIGNATURE_VERIFY_FAILED.getResultDesc();
                    deviceApi.closeHandle(hashHandle);//关闭摘要句柄
                }
            } else {
                ProcessCode.resultCode = ResultCodeConstant.SAR_SIGNATURE_VERIFY_FAILED.getResultCode();
                ProcessCode.resultDesc = ResultCodeConstant.SAR_SIGNATURE_VERIFY_FAILED.getResultDesc();
                deviceApi.closeHandle(hashHandle);//关闭摘要句柄
            }
        } else {
            // A digestInit failure is reported as SAR_IN_DATA_ERR, and no handle is closed.
            ProcessCode.resultCode = ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_IN_DATA_ERR.getResultDesc();
        }
        // Common tail for the failures reached after digestInit. The level is 2 unless ProcessCode
        // holds SAR_OK.
        int level = ProcessCode.resultCode != ResultCodeConstant.SAR_OK.getResultCode() ? 2 : 1;
        UserLogManager.addUserLog(appName, containerName, businessUserName, operationType, level,
                Integer.toString(ProcessCode.resultCode,16), ProcessCode.resultDesc);
        this.operationType = 0;
        return false;
    }

    /**
     * Left empty: no device handle or buffer is released when the object is collected. hashHandle
     * is closed only inside the signing and verify paths.
     */
    @Override
    public void finalize() throws Throwable {
    }
}
