/*
 * Creates operator objects for certificates, asymmetric keys, PKCS#7, signatures and symmetric
 * keys on a device crypto API, and runs the initialize, PIN change and key delete flows that those
 * operators rely on. initialize must succeed before anything else works: it finds or creates the
 * key row, initialises the device, derives the application name by digesting the business user
 * name, then opens that application or creates it with a hashed default PIN, and finally sets the
 * static initialized flag. Most create methods digest certApplyNo + userCN + algorithm into a
 * container name, open that container, and bind a service from the ServiceFactoryImpl singleton to
 * the application and container handles kept in this object's fields. Every outcome is written to
 * the static ProcessCode fields and read back through getResult, so each call overwrites the
 * result of the one before it.
 */
package com.renlelio.mkey.sof.cert.apply;

import android.content.Context;

import com.renlelio.mkey.sof.asymmetric.AsymmetricWithPin;
import com.renlelio.mkey.sof.asymmetric.AsymmetricWithoutPin;
import com.renlelio.mkey.sof.asymmetric.delegate.PinAsymA;
import com.renlelio.mkey.sof.asymmetric.delegate.NoPinAsymA;
import com.renlelio.mkey.sof.asymmetric.delegate.NoPinAsymB;
import com.renlelio.mkey.sof.certoper.CertOperWithPin;
import com.renlelio.mkey.sof.certoper.CertOperWithoutPin;
import com.renlelio.mkey.sof.certoper.impl.CertOperWithPinImpl;
import com.renlelio.mkey.sof.certoper.impl.CertOperWithoutPinImpl;
import com.renlelio.mkey.sof.certoper.impl.CertOperWithoutPinAltImpl;
import com.renlelio.mkey.sof.constant.AlgorithmConstants;
import com.renlelio.mkey.sof.constant.ConstantPartOfConfig;
import com.renlelio.mkey.sof.constant.ParamConstant;
import com.renlelio.mkey.sof.constant.ProcessCode;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.constant.SecureResultConstant;
import com.renlelio.mkey.sof.cert.ComponentFactory;
import com.renlelio.mkey.sof.cert.PinManager;
import com.renlelio.mkey.sof.cert.store.AppContainerApi;
import com.renlelio.mkey.sof.cert.store.CertificateApi;
import com.renlelio.mkey.sof.cert.store.DeviceCryptoApi;
import com.renlelio.mkey.sof.cert.store.SignatureApi;
import com.renlelio.mkey.sof.service.ServiceFactory;
import com.renlelio.mkey.sof.service2.ServiceFactoryImpl;
import com.renlelio.mkey.sof.entity.AppInfo;
import com.renlelio.mkey.sof.entity.ContainerInfo;
import com.renlelio.mkey.sof.entity.MKeyInfo;
import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.entity.UserCert;
import com.renlelio.mkey.sof.interfaces.InitializeCallBack;
import com.renlelio.mkey.sof.pkcs.PKCS7WithPin;
import com.renlelio.mkey.sof.pkcs.PKCS7WithoutPin;
import com.renlelio.mkey.sof.pkcs.impl.Pkcs7EnvelopeWithoutPin;
import com.renlelio.mkey.sof.pkcs.impl.Pkcs7SignWithoutPin;
import com.renlelio.mkey.sof.pkcs.impl.Pkcs7WithPin;
import com.renlelio.mkey.sof.signature.SignatureWithPin;
import com.renlelio.mkey.sof.signature.SignatureWithoutPin;
import com.renlelio.mkey.sof.signature.impl.RsaSignatureWithPinCreate;
import com.renlelio.mkey.sof.signature.impl.RsaSignatureWithoutPinCreate;
import com.renlelio.mkey.sof.signature.impl.RsaSignatureWithoutPinGenerate;
import com.renlelio.mkey.sof.signature.impl.Sm2SignatureWithPinCreate;
import com.renlelio.mkey.sof.signature.impl.Sm2SignatureWithoutPinCreate;
import com.renlelio.mkey.sof.signature.impl.Sm2SignatureWithoutPinGenerate;
import com.renlelio.mkey.sof.signature.impl.ThresholdSignatureWithPinCreate;
import com.renlelio.mkey.sof.signature.impl.ThresholdSignatureWithoutPinCreate;
import com.renlelio.mkey.sof.signature.impl.ThresholdSignatureWithoutPinGenerate;
import com.renlelio.mkey.sof.symmetric.SymmetricWithPin;
import com.renlelio.mkey.sof.symmetric.SymmetricWithoutPin;
import com.renlelio.mkey.sof.symmetric.impl.SymmetricWithPinCreate;
import com.renlelio.mkey.sof.symmetric.impl.SymmetricWithoutPinCreate;
import com.renlelio.mkey.sof.symmetric.impl.SymmetricWithoutPinGenerate;
import com.renlelio.mkey.sof.utils.Base64Util;
import com.renlelio.mkey.sof.utils.LogHelper;
import com.renlelio.mkey.sof.utils.StringUtil;
import com.renlelio.mkey.sof.utils.SystemInfoUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Mixes per-instance state (appName, mKeyId, handles, business identity) with static state that
 * every instance shares: initialized, deviceApi, sessionTimeout and the digest buffers. appName is
 * assigned only inside initBase, so the create methods, changePin and deleteKey depend on
 * initialize having run on this same instance.
 */
public class MKeyManager implements ComponentFactory {
    /**
     * Digest of the container most recently opened by checkCertParams or checkSignParams. The
     * asymmetric, PKCS#7, signature and symmetric bind calls read it straight after the check, so
     * it must come from the same call.
     */
    String containerName;
    /**
     * Local store for the key row, application rows and container rows. It answers every existence
     * and status query here, and initialize, changePin and deleteKey also write to it.
     */
    AppContainerApi mKeyDao;
    /**
     * Set by initialize and copied into each AppInfo row created here and into the cert manager
     * bindings.
     */
    String businessNo;
    String businessUserName;
    /**
     * Default application handle. setAppHandle overwrites it, and deleteKey does so too after
     * it rebuilds the application.
     */
    Long appHandle = 209L;
    /**
     * Passed to every operator through bindContext and read by verifyPackage to collect package
     * and device details.
     */
    Context context;
    CertificateApi certificateApi;
    /**
     * Length arguments for the two static digest buffers below. Nothing in this class assigns
     * them, so both stay at their int default of 0 when hashString passes them to digestInit.
     */
    private static int hashPubKeyLen;
    private static int hashUserIdLen;
    private static byte[] hashPubKey = new byte[10];
    private static byte[] hashUserId = new byte[10];

    /**
     * Static, so every instance and the static hashString share the last DeviceCryptoApi fetched
     * from the factory. The constructor and hashString both reassign it.
     */
    static DeviceCryptoApi deviceApi;
    /**
     * Digest of the business user name, set in initBase. It names the device application and is
     * the key for every application and container lookup in the DAO.
     */
    String appName;
    /**
     * Set by both the constructor and initComponents. changePin delegates the device-side PIN
     * change to it.
     */
    PinManager pinManager;
    /**
     * Handle of the open container, passed to the bind calls. checkCertParams and checkSignParams
     * overwrite it only when the open succeeds, and the cert-oper create methods reset it to a
     * fixed starting value before their own open.
     */
    Long containerHandle = 206L;
    String serviceType;
    /**
     * Return codes of initBase and the two check helpers: abortCode means the callback has already
     * been told and the flow must stop, and failCode means the arguments failed validation or,
     * from initBase, that no application row exists yet. okCode, lockedCode and revokedCode are
     * also the key and application status values tested in checkMKeyState.
     */
    final int abortCode = -2;
    final int failCode = -1;
    final int okCode = 0;
    final int lockedCode = 1;
    final int revokedCode = 2;
    /**
     * Identifier of the key row, loaded or freshly generated in initBase. It is used for the
     * status updates and is passed to the asymmetric, cert and signature bindings.
     */
    String mKeyId;
    /**
     * Static and assigned only in createCertOperWithoutPinAlt, so the PKCS#7 bindings receive null
     * here until that method has run once in the process.
     */
    static Long sessionTimeout;
    SignatureApi signatureApi;
    /**
     * Static, so one successful initialize unlocks every instance. Every create method, changePin,
     * getUserCert and deleteKey refuse to run while it is false.
     */
    public static boolean initialized;
    /**
     * Pulls every collaborator from the ServiceFactoryImpl singleton. Because deviceApi is static,
     * building a second instance replaces it for the first as well.
     */
    public MKeyManager(Context context) {
        this.context = context;
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
        this.certificateApi = serviceFactory.getCertificateApi();
        deviceApi = serviceFactory.getDeviceCryptoApi();
        pinManager = serviceFactory.getPinManager();
        signatureApi=serviceFactory.getSignatureApi();
        this.mKeyDao=serviceFactory.getAppContainerApi();
    }

    @Override
    public void initComponents(Context context) {
        // Refreshes only the context and the PIN manager. The DAO, device API and other services
        // keep the values the constructor set.
        this.context = context;
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
        pinManager = serviceFactory.getPinManager();
    }

    @Override
    public void setAppHandle(Long appHandle) {
        // Pushes the new handle to the five services that carry their own copy: private-key
        // crypto, cert manager, session-key manager, envelope crypto and sign manager. If only the
        // field changed, operators already bound would keep using the old application handle.
        this.appHandle = appHandle;

        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
        serviceFactory.getPriKeyCrypto().setAppHandle(appHandle);
        serviceFactory.getCertManager().setAppHandle(appHandle);
        serviceFactory.getSessionKeyManager().setAppHandle(appHandle);
        serviceFactory.getEnvelopeCrypto().setAppHandle(appHandle);
        serviceFactory.getSignManager().setAppHandle(appHandle);
    }

    /*---------------------开始-----------------非对称-------无PIN-----------------*/
    @Override
    public AsymmetricWithoutPin createAsymmetricWithoutPin(String certApplyNo, String userCN, String algorithm) {
        // Returns a no-PIN asymmetric operator bound to an existing container. It returns null
        // whenever checkCertParams fails, and ProcessCode then holds the reason that the check
        // stored.
        AsymmetricWithoutPin AsymA = null;
        // checkCertParams must run first. It sets containerName and containerHandle, which
        // bindContainer reads below.
        int resultCode = checkCertParams(certApplyNo,userCN,algorithm);
        LogHelper.e("返回的结果",("结果"+resultCode));
        if (resultCode == SecureResultConstant.SAR_OK.getResultCode()) {
            // RSA, SM2 and THRESHOLD all build the same NoPinAsymA type. Any other name that
            // getAsyNameByAsyAlgName returns leaves AsymA null, so the method returns null while
            // ProcessCode still holds the OK that checkCertParams set.
            if ("RSA".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                NoPinAsymA AsymR = new NoPinAsymA();
                AsymR.bindContext(context);
                AsymA = AsymR;
            } else if ("SM2".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                NoPinAsymA AsymC = new NoPinAsymA();
                AsymC.bindContext(context);
                AsymA = AsymC;
            } else if ("THRESHOLD".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                NoPinAsymA AsymE = new NoPinAsymA();
                AsymE.bindContext(context);
                AsymA = AsymE;
            }
        }

        // Binding happens only for a built operator. It uses the containerName and containerHandle
        // that checkCertParams has just stored, together with the application identity set during
        // initialize.
        if (AsymA != null) {
            ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
            serviceFactory.getPriKeyCrypto().bindContainer(this.mKeyId, businessUserName, appName, appHandle, this.containerName,this.containerHandle, algorithm);
            // Overwrites whatever checkCertParams last logged, so getResult reports success after
            // a successful bind.
            ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
        }

        return AsymA;
    }

    @Override
    public AsymmetricWithoutPin createAsymmetricWithoutPinAlt(String certApplyNo, String userCN, String algorithm) {
        // Same flow as createAsymmetricWithoutPin, except that each recognised algorithm yields a
        // NoPinAsymB operator.
        AsymmetricWithoutPin AsymB = null;
        int resultCode = checkCertParams(certApplyNo,userCN,algorithm);
        if (resultCode == SecureResultConstant.SAR_OK.getResultCode()) {
            if ("RSA".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                NoPinAsymB AsymR = new NoPinAsymB();
                AsymR.bindContext(context);
                AsymB = AsymR;
            } else if ("SM2".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                NoPinAsymB AsymD = new NoPinAsymB();
                AsymD.bindContext(context);
                AsymB = AsymD;
            }else if ("THRESHOLD".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                NoPinAsymB AsymF = new NoPinAsymB();
                AsymF.bindContext(context);
                AsymB = AsymF;
            }

        }
        if (AsymB != null) {
            ServiceFactory serviceFactory=ServiceFactoryImpl.getInstance();
            serviceFactory.getPriKeyCrypto().bindContainer(this.mKeyId, businessUserName, appName, appHandle, this.containerName,this.containerHandle, algorithm);
            ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
        }
        return AsymB;
    }

    /*----------------有PIN------------------*/
    @Override
    public AsymmetricWithPin createAsymmetricWithPin(String certApplyNo, String userCN, String algorithm) {
        // PIN-protected variant. It follows the same check, build and bind order, and each
        // recognised algorithm yields a PinAsymA operator.
        AsymmetricWithPin AsymA = null;

        int resultCode = checkCertParams(certApplyNo,userCN,algorithm);
        if (resultCode == SecureResultConstant.SAR_OK.getResultCode()) {
            if ("RSA".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                PinAsymA AsymB = new PinAsymA();
                AsymB.bindContext(context);
                AsymA = AsymB;
            } else if ("SM2".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                PinAsymA AsymC = new PinAsymA();
                AsymC.bindContext(context);
                AsymA = AsymC;
            } else if ("THRESHOLD".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                PinAsymA AsymD = new PinAsymA();
                AsymD.bindContext(context);
                AsymA = AsymD;
            }
        }
        if (AsymA != null) {
            ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
            serviceFactory.getPriKeyCrypto().bindContainer(this.mKeyId, businessUserName, appName, appHandle, this.containerName,this.containerHandle, algorithm);
            ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
        }
        return AsymA;
    }

    /*----------------------无PIN------------------------*/
    @Override
    public CertOperWithoutPin createCertOperWithoutPin(String certApplyNo, String userCN, String algorithm,
                                                       int algKeyBits, boolean hasIssue) {
        // Builds a no-PIN certificate operator. Unlike the other create methods it accepts a
        // container that does not exist yet, because certificate issuance may have to create it.
        // Validation runs first, then the initialized check, then the container lookup and an
        // optional device open.
        CertOperWithoutPin CAWS = null;
        int resultCode = 0;
        LogHelper.e("----------->", "dfsdfsaf");
        boolean algFlag = true;
        LogHelper.e("algorithm", algorithm + "11111");
        LogHelper.e("algKeyLen", algKeyBits + "====>");
        // First gate: all three strings must be non-empty and the key size must be one of 1024,
        // 2048 or 256. A failure stores SAR_IN_DATA_ERR, and because algFlag becomes false the
        // method later returns null.
        if (StringUtil.isEmpty(certApplyNo) || StringUtil.isEmpty(userCN) || StringUtil.isEmpty(algorithm) || (algKeyBits != 1024 && algKeyBits != 2048 && algKeyBits != 256)) {
            algFlag = false;
            ProcessCode.resultCode = ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_IN_DATA_ERR.getResultDesc();
        } else {
            LogHelper.e("参数校验通过", algorithm + "11111");
            // Length limits: certApplyNo may have at most 16 characters and userCN at most 128.
            // Example: a 17-character apply number fails here with SAR_IN_DATA_LEN_ERR even when
            // the key size is valid.
            if (certApplyNo.length()>16 || userCN.length()>128) {
                algFlag = false;
                ProcessCode.resultCode = ResultCodeConstant.SAR_IN_DATA_LEN_ERR.getResultCode();
                ProcessCode.resultDesc = ResultCodeConstant.SAR_IN_DATA_LEN_ERR.getResultDesc();
            } else {
                LogHelper.e("------算法------>", "结果：" + algorithm);
                LogHelper.e("------模长------>", "结果：" + algKeyBits);
                // The size is matched against the raw algorithm string, not the mapped asymmetric
                // name. Example: "RSA" with 256 passes the first gate but fails here, while
                // "SM2_1" with 1024 fails the next check.
                if ("RSA".equals(algorithm) && 1024 != algKeyBits && 2048 != algKeyBits) {
                    algFlag = false;
                    ProcessCode.resultCode = ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode();
                    ProcessCode.resultDesc = ResultCodeConstant.SAR_IN_DATA_ERR.getResultDesc();
                } else {
                    if (("SM2_1".equals(algorithm) || "THRESHOLD".equals(algorithm)) && 256 != algKeyBits) {
                        algFlag = false;
                        ProcessCode.resultCode = ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode();
                        ProcessCode.resultDesc = ResultCodeConstant.SAR_IN_DATA_ERR.getResultDesc();
                    } else {
                        // The initialized check comes only after all format checks pass, and it
                        // returns null at once instead of going through algFlag.
                        if(!initialized){
                            ProcessCode.resultCode = ResultCodeConstant.SAR_NOT_INITIALIZE.getResultCode();
                            ProcessCode.resultDesc = ResultCodeConstant.SAR_NOT_INITIALIZE.getResultDesc();
                            return null;
                        }
                    }
                }
            }
        }

        String sm3Hash = null;
        if (algFlag) {
            // The container name is the device digest of the concatenated fields. Example: "AB12"
            // + "user1" + "SM2_1" is digested as "AB12user1SM2_1", so the same three inputs always
            // address the same container. An empty digest stops with SAR_UNKNOWN_ERR.
            sm3Hash = hashString(certApplyNo + userCN + algorithm, null);
            LogHelper.e("--sm3Hash--containerName------>",sm3Hash );
            if (StringUtil.isEmpty(sm3Hash)) {
                ProcessCode.resultCode = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultCode();
                ProcessCode.resultDesc = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultDesc();
                return null;
            }
            // A row with a non-empty container name counts as existing. Only then is the container
            // opened on the device before an operator is returned.
            ContainerInfo container = mKeyDao.getContainer(appName, sm3Hash);
            // An existing named container is opened through the device before a new operator is
            // handed out. If the open fails, no operator is returned.
            if (container != null && !StringUtil.isEmpty(container.getContainerName())) {
                // Resets the handle passed to the device call. The same field is then passed on to
                // bindContainer.
                containerHandle = new Long(0L);
                resultCode = deviceApi.openContainer(appHandle, sm3Hash, containerHandle);
                if (resultCode == 0) {
                    ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
                    ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
                    if ("RSA".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                        CertOperWithoutPinImpl rsaOper = new CertOperWithoutPinImpl();
                        rsaOper.bindContext(context);
                        CAWS = rsaOper;
                    } else if ("SM2".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                        CertOperWithoutPinImpl sm2Oper = new CertOperWithoutPinImpl();
                        sm2Oper.bindContext(context);
                        CAWS = sm2Oper;
                    } else if ("THRESHOLD".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                        CertOperWithoutPinImpl thresholdOper = new CertOperWithoutPinImpl();
                        thresholdOper.bindContext(context);
                        CAWS = thresholdOper;
                    }
                } else {
                    ProcessCode.resultCode = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultCode();
                    ProcessCode.resultDesc = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultDesc();
                }
            } else {
                // No stored container: no device open happens here, so containerHandle keeps
                // whatever value it already had when it is passed to bindContainer below.
                ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
                ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
                if ("RSA".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                    CertOperWithoutPinImpl rsaOper = new CertOperWithoutPinImpl();
                    rsaOper.bindContext(context);
                    CAWS = rsaOper;
                } else if ("SM2".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                    CertOperWithoutPinImpl sm2Oper = new CertOperWithoutPinImpl();
                    sm2Oper.bindContext(context);
                    CAWS = sm2Oper;
                } else if ("THRESHOLD".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                    CertOperWithoutPinImpl thresholdOper = new CertOperWithoutPinImpl();
                    thresholdOper.bindContext(context);
                    CAWS = thresholdOper;
                }
            }
        }

        // The cert manager receives the digest as the container name along with the key size and
        // the hasIssue flag. For a new container this is the only place those inputs are recorded.
        if (CAWS != null) {
            ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
            serviceFactory.getCertManager().bindContainer(this.mKeyId,businessNo,businessUserName,certApplyNo,userCN, appName, appHandle,sm3Hash,containerHandle, algorithm, algKeyBits, hasIssue);
        }
        return CAWS;
    }


    @Override
    public CertOperWithoutPin createCertOperWithoutPinAlt(String certApplyNo, String userCN, String algorithm,
                                                          int algKeyBits, boolean hasIssue) {
        // Alternate no-PIN cert operator built on CertOperWithoutPinAltImpl. Its validation
        // matches createCertOperWithoutPin, but it treats a container as existing whenever a row
        // is returned, even one with an empty name.
        CertOperWithoutPin CAWS = null;
        int resultCode = 0;
        boolean algFlag = true;
        if (StringUtil.isEmpty(certApplyNo) || StringUtil.isEmpty(userCN) || StringUtil.isEmpty(algorithm) || (algKeyBits != 1024 && algKeyBits != 2048 && algKeyBits != 256)) {
            algFlag = false;
            ProcessCode.resultCode = ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_IN_DATA_ERR.getResultDesc();
        } else {
            if (certApplyNo.length()>16 || userCN.length()>128) {
                algFlag = false;
                ProcessCode.resultCode = ResultCodeConstant.SAR_IN_DATA_LEN_ERR.getResultCode();
                ProcessCode.resultDesc = ResultCodeConstant.SAR_IN_DATA_LEN_ERR.getResultDesc();
            } else {
                LogHelper.e("------算法------>", "结果：" + algorithm);
                LogHelper.e("------模长------>", "结果：" + algKeyBits);
                if ("RSA".equals(algorithm) && 1024 != algKeyBits && 2048 != algKeyBits) {
                    algFlag = false;
                    ProcessCode.resultCode = ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode();
                    ProcessCode.resultDesc = ResultCodeConstant.SAR_IN_DATA_ERR.getResultDesc();
                } else {
                    if (("SM2_1".equals(algorithm) || "THRESHOLD".equals(algorithm)) && 256 != algKeyBits) {
                        algFlag = false;
                        ProcessCode.resultCode = ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode();
                        ProcessCode.resultDesc = ResultCodeConstant.SAR_IN_DATA_ERR.getResultDesc();
                    } else {
                        if(!initialized){
                            ProcessCode.resultCode = ResultCodeConstant.SAR_NOT_INITIALIZE.getResultCode();
                            ProcessCode.resultDesc = ResultCodeConstant.SAR_NOT_INITIALIZE.getResultDesc();
                            return null;
                        }
                    }
                }
            }
        }
        String sm3Hash = null;
        if (algFlag) {
            sm3Hash = certApplyNo + userCN + algorithm;
            // Sets the static session timeout used later by the PKCS#7 bindings and as the second
            // argument to hashString in createDefaultApp and deleteKey. It is set before hashing,
            // so it is set even when the digest then fails.
            sessionTimeout = 200L;
            sm3Hash = hashString(sm3Hash, null);
            if (StringUtil.isEmpty(sm3Hash)) {
                ProcessCode.resultCode = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultCode();
                ProcessCode.resultDesc = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultDesc();
                return null;
            }
            ContainerInfo container = mKeyDao.getContainer(appName, sm3Hash);

            // Only a missing row skips the device open, which differs from the empty-name test in
            // the other two cert-oper methods.
            if (container == null) {
                ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
                ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
                LogHelper.e("----------algorithm----------->", "algorithm的值" + algorithm);
                if ("RSA".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                    CertOperWithoutPinAltImpl rsaOper = new CertOperWithoutPinAltImpl();
                    rsaOper.bindContext(context);
                    CAWS = rsaOper;
                } else if ("SM2".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                    LogHelper.e("----------进入sm2方法--------------->", "进入SM2方法");
                    CertOperWithoutPinAltImpl sm2Oper = new CertOperWithoutPinAltImpl();
                    sm2Oper.bindContext(context);
                    CAWS = sm2Oper;
                } else if ("THRESHOLD".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                    CertOperWithoutPinAltImpl thresholdOper = new CertOperWithoutPinAltImpl();
                    thresholdOper.bindContext(context);
                    CAWS = thresholdOper;
                }
            } else {
                // Starting handle value passed to openContainer. The same field then goes to
                // bindContainer.
                containerHandle = 200L;
                resultCode = deviceApi.openContainer(appHandle, sm3Hash, containerHandle);
                if (resultCode == 0) {
                    ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
                    ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
                    if ("RSA".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                        CertOperWithoutPinAltImpl rsaOper = new CertOperWithoutPinAltImpl();
                        rsaOper.bindContext(context);
                        CAWS = rsaOper;
                    } else if ("SM2".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                        CertOperWithoutPinAltImpl sm2Oper = new CertOperWithoutPinAltImpl();
                        sm2Oper.bindContext(context);
                        CAWS = sm2Oper;
                    } else if ("THRESHOLD".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                        CertOperWithoutPinAltImpl thresholdOper = new CertOperWithoutPinAltImpl();
                        thresholdOper.bindContext(context);
                        CAWS = thresholdOper;
                    }
                } else {
                    ProcessCode.resultCode = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultCode();
                    ProcessCode.resultDesc = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultDesc();
                }
            }
        }

        if (CAWS != null) {
            ServiceFactory serviceFactory=ServiceFactoryImpl.getInstance();
            serviceFactory.getCertManager().bindContainer(this.mKeyId,businessNo,businessUserName,certApplyNo,userCN,appName,appHandle,sm3Hash,containerHandle,algorithm,algKeyBits,hasIssue);
        }
        return CAWS;

    }

    /*---------有PIN-----------*/
    @Override
    public CertOperWithPin createCertOperWithPin(String certApplyNo, String userCN, String algorithm,
                                                 int algKeyBits, boolean hasIssue) {
        // PIN-protected cert operator built on CertOperWithPinImpl. Its validation and branching
        // follow createCertOperWithoutPin: a missing row or an empty container name builds the
        // operator without any device open.
        CertOperWithPin CAWS = null;
        int resultCode = 0;
        boolean algFlag = true;
        if (StringUtil.isEmpty(certApplyNo) || StringUtil.isEmpty(userCN) || StringUtil.isEmpty(algorithm) || (algKeyBits != 1024 && algKeyBits != 2048 && algKeyBits != 256)) {
            algFlag = false;
            ProcessCode.resultCode = ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_IN_DATA_ERR.getResultDesc();
        } else {
            if (certApplyNo.length()>16 || userCN.length()>128) {
                algFlag = false;
                ProcessCode.resultCode = ResultCodeConstant.SAR_IN_DATA_LEN_ERR.getResultCode();
                ProcessCode.resultDesc = ResultCodeConstant.SAR_IN_DATA_LEN_ERR.getResultDesc();
            } else {

                LogHelper.e("------算法------>", "结果：" + algorithm);
                LogHelper.e("------模长------>", "结果：" + algKeyBits);
                if ("RSA".equals(algorithm) && 1024 != algKeyBits && 2048 != algKeyBits) {
                    algFlag = false;
                    ProcessCode.resultCode = ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode();
                    ProcessCode.resultDesc = ResultCodeConstant.SAR_IN_DATA_ERR.getResultDesc();
                } else {
                    if (("SM2_1".equals(algorithm)||"THRESHOLD".equals(algorithm)) && 256 != algKeyBits) {
                        algFlag = false;
                        ProcessCode.resultCode = ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode();
                        ProcessCode.resultDesc = ResultCodeConstant.SAR_IN_DATA_ERR.getResultDesc();
                    } else {
                        if(!initialized){
                            ProcessCode.resultCode = ResultCodeConstant.SAR_NOT_INITIALIZE.getResultCode();
                            ProcessCode.resultDesc = ResultCodeConstant.SAR_NOT_INITIALIZE.getResultDesc();
                            return null;
                        }
                    }
                }
            }
        }

        String sm3Hash = null;
        if (algFlag) {
            //生成证书容器名
            sm3Hash = certApplyNo + userCN + algorithm;
            sm3Hash = hashString(sm3Hash, null);
            if (StringUtil.isEmpty(sm3Hash)) {
                ProcessCode.resultCode = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultCode();
                ProcessCode.resultDesc = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultDesc();
                return null;
            }
            ContainerInfo container = mKeyDao.getContainer(appName, sm3Hash);
            if (container == null||StringUtil.isEmpty(container.getContainerName())) {
                ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
                ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
                if ("RSA".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                    CertOperWithPinImpl rsaOper = new CertOperWithPinImpl();
                    rsaOper.bindContext(context);
                    CAWS = rsaOper;
                } else if ("SM2".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                    CertOperWithPinImpl sm2Oper = new CertOperWithPinImpl();
                    sm2Oper.bindContext(context);
                    CAWS = sm2Oper;
                } else if ("THRESHOLD".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                    CertOperWithPinImpl thresholdOper = new CertOperWithPinImpl();
                    thresholdOper.bindContext(context);
                    CAWS = thresholdOper;
                }
            } else {
                // Starting handle value for this variant's openContainer call. A non-zero result
                // stores SAR_UNKNOWN_ERR and leaves CAWS null, so nothing is bound.
                containerHandle = new Long(214L);
                resultCode = deviceApi.openContainer(appHandle, sm3Hash, containerHandle);
                if (resultCode == 0) {
                    ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
                    ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
                    if ("RSA".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                        CertOperWithPinImpl rsaOper = new CertOperWithPinImpl();
                        rsaOper.bindContext(context);
                        CAWS = rsaOper;
                    } else if ("SM2".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                        CertOperWithPinImpl sm2Oper = new CertOperWithPinImpl();
                        sm2Oper.bindContext(context);
                        CAWS = sm2Oper;
                    } else if ("THRESHOLD".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                        CertOperWithPinImpl thresholdOper = new CertOperWithPinImpl();
                        thresholdOper.bindContext(context);
                        CAWS = thresholdOper;
                    }
                } else {
                    ProcessCode.resultCode = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultCode();
                    ProcessCode.resultDesc = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultDesc();
                }
            }


        }

        if (CAWS != null) {
            ServiceFactory serviceFactory=ServiceFactoryImpl.getInstance();
            serviceFactory.getCertManager().bindContainer(this.mKeyId,businessNo,businessUserName, certApplyNo, userCN, appName, appHandle, sm3Hash, containerHandle, algorithm, algKeyBits, hasIssue);
        }
        return CAWS;
    }



    @Override
    public ResultVo getResult() {
        // Wraps the shared static ProcessCode result, so it reflects the last call made by any
        // instance. A null description becomes the fixed success text.
        ResultVo rv = new ResultVo();
        rv.setResultCode(ProcessCode.resultCode);
        if (ProcessCode.resultDesc == null) {
            rv.setResultDesc("成功");
        } else {
            rv.setResultDesc(ProcessCode.resultDesc);
        }
        return rv;
    }

    @Override
    public PKCS7WithoutPin createPkcs7WithoutPin(String certApplyNo, String userCN, String algorithm) {
        // Builds a signing PKCS#7 operator for an existing container. THRESHOLD is refused before
        // checkCertParams runs, so no container is opened for it and SAR_NOT_SUPPORT_YET_ERR is
        // stored.
        PKCS7WithoutPin PAWA = null;

        if ("THRESHOLD".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_NOT_SUPPORT_YET_ERR.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_NOT_SUPPORT_YET_ERR.getResultDesc();
            return PAWA;
        }
        int resultCode=checkCertParams(certApplyNo,userCN,algorithm);
        if (resultCode == SecureResultConstant.SAR_OK.getResultCode()) {
            // Any algorithm that passes checkCertParams gets the same Pkcs7SignWithoutPin type;
            // there is no per-algorithm branch here.
            Pkcs7SignWithoutPin pkcs7 = new Pkcs7SignWithoutPin();
            pkcs7.bindContext(context);
            PAWA = pkcs7;
        }
        if (PAWA != null) {
            ServiceFactory serviceFactory=ServiceFactoryImpl.getInstance();
            // The envelope service receives the container opened by checkCertParams and the static
            // sessionTimeout, which stays null unless createCertOperWithoutPinAlt has run.
            serviceFactory.getEnvelopeCrypto().bindContainer(appName, appHandle, algorithm, containerName, containerHandle,businessUserName,sessionTimeout);
            ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
        }

        return PAWA;

    }

    @Override
    public PKCS7WithoutPin createPkcs7WithoutPinAlt(String certApplyNo, String userCN, String algorithm) {
        // Same gate and binding as createPkcs7WithoutPin, but returns an enveloping operator,
        // Pkcs7EnvelopeWithoutPin.
        PKCS7WithoutPin PAWA = null;
        if ("THRESHOLD".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_NOT_SUPPORT_YET_ERR.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_NOT_SUPPORT_YET_ERR.getResultDesc();
            return PAWA;
        }

        int resultCode=checkCertParams(certApplyNo,userCN,algorithm);
        if (resultCode == SecureResultConstant.SAR_OK.getResultCode()) {
            Pkcs7EnvelopeWithoutPin pkcs7 = new Pkcs7EnvelopeWithoutPin();
            pkcs7.bindContext(context);
            PAWA = pkcs7;
        }
        if (PAWA != null) {
            ServiceFactory serviceFactory=ServiceFactoryImpl.getInstance();
            serviceFactory.getEnvelopeCrypto().bindContainer(appName, appHandle, algorithm, containerName, containerHandle,businessUserName,sessionTimeout);
            ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
        }

        return PAWA;
    }


    @Override
    public PKCS7WithPin createPkcs7WithPin(String certApplyNo, String userCN, String algorithm) {
        // PIN-protected PKCS#7 operator. It keeps the THRESHOLD refusal, the checkCertParams gate
        // and the envelope-crypto binding of the two no-PIN variants.
        PKCS7WithPin PAWA = null;
        if ("THRESHOLD".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_NOT_SUPPORT_YET_ERR.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_NOT_SUPPORT_YET_ERR.getResultDesc();
            return PAWA;
        }
        int resultCode=checkCertParams(certApplyNo,userCN,algorithm);
        if (resultCode == SecureResultConstant.SAR_OK.getResultCode()) {
            Pkcs7WithPin pkcs7 = new Pkcs7WithPin();
            pkcs7.bindContext(context);
            PAWA = pkcs7;
        }
        if (PAWA != null) {
            ServiceFactory serviceFactory=ServiceFactoryImpl.getInstance();
            serviceFactory.getEnvelopeCrypto().bindContainer(appName, appHandle, algorithm, containerName, containerHandle,businessUserName,sessionTimeout);
            ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
        }
        return PAWA;
    }

    @Override
    public SignatureWithoutPin createSignatureWithoutPin(String certApplyNo, String userCN, String algorithm, String signAlg) {
        // Returns a no-PIN signature operator for an existing container. The operator type is
        // picked from signAlg, while algorithm only feeds the container digest and the binding.
        int resultCode;
        SignatureWithoutPin SWA=null;
        // Must be set before checkSignParams, which reads serviceType to choose the parameter key
        // "signAlg" or "symAlg". While the field is still null that read would throw.
        this.serviceType="signature";
        resultCode=checkSignParams(certApplyNo, userCN, algorithm, signAlg);
        LogHelper.e("结果码", "结果码" + resultCode);
        if (resultCode == SecureResultConstant.SAR_OK.getResultCode()) {
            // The mapping comes from getAsyNameBySignAlgName(signAlg). A signature algorithm that
            // maps to none of SM2, RSA or THRESHOLD returns null while ProcessCode still holds the
            // OK stored by the check.
            if ("SM2".equals(AlgorithmConstants.getAsyNameBySignAlgName(signAlg))) {
                Sm2SignatureWithoutPinCreate SWM = new Sm2SignatureWithoutPinCreate();
                SWM.bindContext(context);
                SWA = SWM;
            } else if ("RSA".equals(AlgorithmConstants.getAsyNameBySignAlgName(signAlg))) {
                RsaSignatureWithoutPinCreate SWS = new RsaSignatureWithoutPinCreate();
                SWS.bindContext(context);
                SWA = SWS;

            } else if ("THRESHOLD".equals(AlgorithmConstants.getAsyNameBySignAlgName(signAlg))) {
                ThresholdSignatureWithoutPinCreate SWT = new ThresholdSignatureWithoutPinCreate();
                SWT.bindContext(context);
                SWA = SWT;
            }
        }
        if (SWA != null) {
            ServiceFactory serviceFactory=ServiceFactoryImpl.getInstance();
            // The sign manager is bound to the container that checkSignParams just opened, plus
            // both the key algorithm and the signature algorithm.
            serviceFactory.getSignManager().bindContainer(this.mKeyId,appName,businessUserName,appHandle, this.containerName, containerHandle,algorithm, signAlg);
            resultCode = ResultCodeConstant.SAR_OK.getResultCode();
            ProcessCode.resultCode = resultCode;
            ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
        }

        return SWA;
    }



    @Override
    public SignatureWithoutPin createSignatureWithoutPinAlt(String certApplyNo, String userCN, String algorithm, String signAlg) {
        // Alternate no-PIN signature flow that returns the Generate operator types instead of the
        // Create ones. The check, the mapping from signAlg and the binding are the same.
        int resultCode;
        SignatureWithoutPin SWA=null;
        this.serviceType="signature";
        resultCode=checkSignParams(certApplyNo, userCN, algorithm, signAlg);
        LogHelper.e("结果码", "结果码" + resultCode);
        if (resultCode == SecureResultConstant.SAR_OK.getResultCode()) {
            if ("SM2".equals(AlgorithmConstants.getAsyNameBySignAlgName(signAlg))) {
                Sm2SignatureWithoutPinGenerate SWM = new Sm2SignatureWithoutPinGenerate();
                SWM.bindContext(context);
                SWA = SWM;
            } else if ("RSA".equals(AlgorithmConstants.getAsyNameBySignAlgName(signAlg))) {
                RsaSignatureWithoutPinGenerate SWS = new RsaSignatureWithoutPinGenerate();
                SWS.bindContext(context);
                SWA = SWS;
            }else if ("THRESHOLD".equals(AlgorithmConstants.getAsyNameBySignAlgName(signAlg))) {
                ThresholdSignatureWithoutPinGenerate SWT = new ThresholdSignatureWithoutPinGenerate();
                SWT.bindContext(context);
                SWA = SWT;
            }
        }
        if (SWA!= null) {
            ServiceFactory serviceFactory=ServiceFactoryImpl.getInstance();
            serviceFactory.getSignManager().bindContainer(this.mKeyId,appName,businessUserName,appHandle, this.containerName, containerHandle,algorithm, signAlg);
            resultCode = ResultCodeConstant.SAR_OK.getResultCode();
            ProcessCode.resultCode = resultCode;
            ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
        }
        return SWA;
    }


    @Override
    public SignatureWithPin createSignatureWithPin(String certApplyNo, String userCN, String algorithm, String signAlg) {
        int resultCode;
        // PIN-protected signature flow returning the WithPinCreate types. Its gate and binding
        // match createSignatureWithoutPin.
        SignatureWithPin SWA=null;
        this.serviceType="signature";
        resultCode=checkSignParams(certApplyNo, userCN, algorithm, signAlg);
        if (resultCode == SecureResultConstant.SAR_OK.getResultCode()) {
            if ("SM2".equals(AlgorithmConstants.getAsyNameBySignAlgName(signAlg))) {
                Sm2SignatureWithPinCreate SWM = new Sm2SignatureWithPinCreate();
                SWM.bindContext(context);
                SWA = SWM;
            } else if ("RSA".equals(AlgorithmConstants.getAsyNameBySignAlgName(signAlg))) {
                RsaSignatureWithPinCreate SWS = new RsaSignatureWithPinCreate();
                SWS.bindContext(context);
               SWA = SWS;
            } else if ("THRESHOLD".equals(AlgorithmConstants.getAsyNameBySignAlgName(signAlg))) {
                ThresholdSignatureWithPinCreate SWT = new ThresholdSignatureWithPinCreate();
                SWT.bindContext(context);
                SWA = SWT;
            }
        }
        if (SWA != null) {
            ServiceFactory serviceFactory=ServiceFactoryImpl.getInstance();
            serviceFactory.getSignManager().bindContainer(this.mKeyId,appName,businessUserName,appHandle, this.containerName, containerHandle,algorithm, signAlg);
            resultCode = ResultCodeConstant.SAR_OK.getResultCode();
            ProcessCode.resultCode = resultCode;
            ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
        }
        return SWA;
    }

    @Override
    public SymmetricWithoutPin createSymmetricWithoutPin(String certApplyNo, String userCN, String algorithm, String symAlg) {
        // Returns a no-PIN symmetric operator tied to an existing container. THRESHOLD key
        // algorithms are refused first, then checkSignParams runs with symAlg as the service
        // algorithm.
        int resultCode;
        SymmetricWithoutPin SMA=null;
        this.serviceType="symmetric";
        if ("THRESHOLD".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_NOT_SUPPORT_YET_ERR.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_NOT_SUPPORT_YET_ERR.getResultDesc();
            return SMA;
        }
        resultCode=checkSignParams(certApplyNo, userCN, algorithm, symAlg);
        if (resultCode == SecureResultConstant.SAR_OK.getResultCode()) {
            // SM4, AES, 3DES and DES all build the same SymmetricWithoutPinCreate type. The
            // symmetric name only decides whether an operator is built, and symAlg itself is
            // passed on in the binding below.
            if ("SM4".equals(AlgorithmConstants.getSymmNameBySymmAlgName(symAlg))) {
                SymmetricWithoutPinCreate SM4 = new SymmetricWithoutPinCreate();
                SM4.bindContext(context);
                SMA = SM4;

            } else if ("AES".equals(AlgorithmConstants.getSymmNameBySymmAlgName(symAlg))) {
                SymmetricWithoutPinCreate SMS = new SymmetricWithoutPinCreate();
                SMS.bindContext(context);
               SMA=SMS;
            } else if ("3DES".equals(AlgorithmConstants.getSymmNameBySymmAlgName(symAlg))) {
                SymmetricWithoutPinCreate TWDS = new SymmetricWithoutPinCreate();
                TWDS.bindContext(context);
               SMA = TWDS;
            } else if ("DES".equals(AlgorithmConstants.getSymmNameBySymmAlgName(symAlg))) {
                SymmetricWithoutPinCreate DES = new SymmetricWithoutPinCreate();
                DES.bindContext(context);
                SMA= DES;
            }
        }
        if (SMA != null) {
            ServiceFactory serviceFactory=ServiceFactoryImpl.getInstance();
            // The session-key service is bound to the opened container and receives both algorithm
            // and symAlg.
            serviceFactory.getSessionKeyManager().bindContainer(businessUserName,appName,appHandle,this.containerName,containerHandle,algorithm,symAlg);
            resultCode = ResultCodeConstant.SAR_OK.getResultCode();
            ProcessCode.resultCode = resultCode;
            ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
        }

        return SMA;
    }

    @Override
    public SymmetricWithoutPin createSymmetricWithoutPinAlt(String certApplyNo, String userCN, String algorithm, String symAlg) {
        // Alternate no-PIN symmetric flow returning SymmetricWithoutPinGenerate for each of the
        // four recognised symmetric names.
        int resultCode;
        this.serviceType="symmetric";
        SymmetricWithoutPin SMA=null;
        if ("THRESHOLD".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_NOT_SUPPORT_YET_ERR.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_NOT_SUPPORT_YET_ERR.getResultDesc();
            return SMA;
        }
        resultCode=checkSignParams(certApplyNo, userCN, algorithm, symAlg);
        LogHelper.e("---------resultCode--------->", resultCode + "");
        if (resultCode == SecureResultConstant.SAR_OK.getResultCode()) {
            if ("SM4".equals(AlgorithmConstants.getSymmNameBySymmAlgName(symAlg))) {
                SymmetricWithoutPinGenerate SMS = new SymmetricWithoutPinGenerate();
                SMS.bindContext(context);
                SMA=SMS ;
            } else if ("AES".equals(AlgorithmConstants.getSymmNameBySymmAlgName(symAlg))) {
                SymmetricWithoutPinGenerate ASA = new SymmetricWithoutPinGenerate();
                ASA.bindContext(context);
                SMA=ASA ;
            } else if ("3DES".equals(AlgorithmConstants.getSymmNameBySymmAlgName(symAlg))) {
                SymmetricWithoutPinGenerate TDS = new SymmetricWithoutPinGenerate();
                TDS.bindContext(context);
               SMA=TDS;
            } else if ("DES".equals(AlgorithmConstants.getSymmNameBySymmAlgName(symAlg))) {
                SymmetricWithoutPinGenerate DWPG = new SymmetricWithoutPinGenerate();
                DWPG.bindContext(context);
                SMA=DWPG;
            }
        }
        if (SMA != null) {
            ServiceFactory serviceFactory=ServiceFactoryImpl.getInstance();
            serviceFactory.getSessionKeyManager().bindContainer(businessUserName,appName,appHandle,this.containerName,containerHandle,algorithm,symAlg);
            resultCode = ResultCodeConstant.SAR_OK.getResultCode();
            ProcessCode.resultCode = resultCode;
            ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
        }
        return SMA;
    }


    @Override
    public SymmetricWithPin createSymmetricWithPin(String certApplyNo, String userCN, String algorithm, String symAlg) {
        int resultCode;
        this.serviceType="symmetric";
        // PIN-protected symmetric flow returning SymmetricWithPinCreate. It keeps the THRESHOLD
        // refusal and the same checks and binding.
        SymmetricWithPin SMA=null;
        if ("THRESHOLD".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_NOT_SUPPORT_YET_ERR.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_NOT_SUPPORT_YET_ERR.getResultDesc();
            return SMA;
        }
        resultCode=checkSignParams(certApplyNo, userCN, algorithm, symAlg);
        if (resultCode == SecureResultConstant.SAR_OK.getResultCode()) {
            if ("SM4".equals(AlgorithmConstants.getSymmNameBySymmAlgName(symAlg))) {
                SymmetricWithPinCreate SWP = new SymmetricWithPinCreate();
                SWP.bindContext(context);
                SMA=SWP ;
            } else if ("AES".equals(AlgorithmConstants.getSymmNameBySymmAlgName(symAlg))) {
                SymmetricWithPinCreate AWP = new SymmetricWithPinCreate();
                AWP.bindContext(context);
                SMA=AWP ;
            } else if ("3DES".equals(AlgorithmConstants.getSymmNameBySymmAlgName(symAlg))) {
                SymmetricWithPinCreate TDWP = new SymmetricWithPinCreate();
                TDWP.bindContext(context);
                SMA=TDWP ;
            } else if ("DES".equals(AlgorithmConstants.getSymmNameBySymmAlgName(symAlg))) {
                SymmetricWithPinCreate DWPC = new SymmetricWithPinCreate();
                DWPC.bindContext(context);
                SMA=DWPC ;
            }
        }

        if (SMA != null) {
            ServiceFactory serviceFactory=ServiceFactoryImpl.getInstance();
            serviceFactory.getSessionKeyManager().bindContainer(businessUserName,appName,appHandle,this.containerName,containerHandle,algorithm,symAlg);
            resultCode = ResultCodeConstant.SAR_OK.getResultCode();
            ProcessCode.resultCode = resultCode;
            ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
        }
        return SMA;
    }

    protected int reservedCheck(int i,int i1,int i2,String s){
        return 0;
    }

    @Override
    public String getVersion() {
        return ConstantPartOfConfig.sdk_version;
    }
    /*---------------------------初始化--------------------------------------------*/

    @Override
    public void initialize(final String businessUserName, final String businessNo, final String appToken,  final InitializeCallBack cb) {
        // All results reach the caller through cb; nothing is returned. initBase decides whether
        // to stop, and handleInitState then checks statuses and opens or creates the application.
        int resultInitializeBase;
        MKeyInfo mKeyInfo;
        int mKeyStatus;
        int appStatus;
        this.businessNo = businessNo;
        this.businessUserName=businessUserName;
        // abortCode means initBase has already reported the failure through cb, so returning here
        // keeps the callback from firing twice.
        resultInitializeBase = initBase(businessUserName, businessNo, appToken, cb);
        if (resultInitializeBase == abortCode) {
            return;
        } else {
            // The key row is read again to get its status. initBase has already created the row if
            // it was missing.
            mKeyInfo = mKeyDao.getMKeyInfo();
            mKeyStatus = mKeyInfo.getmKeyStatus();
            appStatus = resultInitializeBase;
        }
        // resultInitializeBase is passed twice: once as the application status to check and once
        // to choose between creating and opening the application.
        handleInitState(mKeyStatus, appStatus, resultInitializeBase, cb);
    }



    /**
     * Marks the key as uploaded, lets checkMKeyState report or clean up locked and revoked states,
     * and only then creates the application (when initBase returned failCode) or opens it. Each
     * ending branch calls cb exactly once.
     */
    protected void handleInitState(final int mKeyStatus, final int appStatus, int resultInitializeBase, final InitializeCallBack cb) {
        boolean processContinue = true;

        // Runs before the status check, so the flag is written even when the key then turns out to
        // be locked or revoked.
        mKeyDao.setMKeyUploaded(this.mKeyId, 1);
        processContinue = checkMKeyState(mKeyStatus, appStatus, cb);

        if (processContinue) {
            // the base flow returns failCode when no application exists yet
            if (resultInitializeBase == failCode) {
                createDefaultApp(cb);
            } else {
                openApp(cb);
            }
        }
    }

    /**
     * Returns abortCode after reporting through cb, failCode when no application row applies, or
     * the stored application status. Example: a first run creates the key row, which forces
     * failCode, so the caller creates a default application even if an application row already
     * exists.
     */
    public int initBase(final String businessUserName, final String businessNo, final String appToken, final InitializeCallBack cb) {
        MKeyInfo mKeyInfo;
        ResultVo rv = new ResultVo();
        int result;
        int appStatus = failCode;
        boolean rowExisted=true;
        Map<String, Object> mapCond = new HashMap<String, Object>();
        mapCond.put("businessUserName", businessUserName);
        mapCond.put("businessNO", businessNo);
        mapCond.put("appToken", appToken);
        // The three initialize inputs are checked together by checkSOFParams. Any failure reaches
        // the caller unchanged through cb.
        ResultVo checkRv = StringUtil.checkSOFParams(mapCond);
        if (checkRv.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            cb.initializeCallBack(checkRv);
            return abortCode;
        }

        LogHelper.e("---初始化接口基础流程--->>", "参数校验成功");
        this.businessUserName = businessUserName;
        // A missing key row is created with a fresh 32-character id (a UUID with its hyphens
        // removed). A -1 from addMKey aborts with SAR_IN_DATA_ERR.
        mKeyInfo = mKeyDao.getMKeyInfo();
        if (mKeyInfo == null) {
            rowExisted = false;
            mKeyId = UUID.randomUUID().toString().replaceAll("-", "");
            mKeyInfo = new MKeyInfo();
            mKeyInfo.setmKeyId(mKeyId);
            result = mKeyDao.addMKey(mKeyInfo);
            if (result == -1) {
                rv.setResultCode(ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode());
                rv.setResultDesc(ResultCodeConstant.SAR_IN_DATA_ERR.getResultDesc());
                cb.initializeCallBack(rv);
                return abortCode;
            } else {
                LogHelper.e("---初始化接口基础流程--->>", "软密码设备不存在，生成成功，ID为：" + mKeyId);
            }
        } else {
            mKeyId = mKeyInfo.getmKeyId();
            LogHelper.e("---初始化接口基础流程--->>", "软密码设备存在，ID为：" + mKeyId);
        }

        // The device is initialised only after the key row exists. Any non-zero result aborts with
        // SAR_NOT_INITIALIZE.
        result = verifyPackage();
        if (result != 0) {
            rv.setResultCode(ResultCodeConstant.SAR_NOT_INITIALIZE.getResultCode());
            rv.setResultDesc(ResultCodeConstant.SAR_NOT_INITIALIZE.getResultDesc());
            cb.initializeCallBack(rv);
            return abortCode;
        }
        // The application name is the device digest of the business user name, so the same user
        // always maps to the same application. A null digest aborts.
        appName = hashString(businessUserName, null);
        LogHelper.e("---初始化接口基础流程--->>", "businessUserName:" + businessUserName + "---应用名为：" + appName);

        if (appName == null) {
            rv.setResultCode(ResultCodeConstant.SAR_NOT_INITIALIZE.getResultCode());
            rv.setResultDesc(ResultCodeConstant.SAR_NOT_INITIALIZE.getResultDesc());
            cb.initializeCallBack(rv);
            return abortCode;
        }
        AppInfo appInfo = mKeyDao.getApp(appName);
        // A known key row with no application row is treated like a first run, so appStatus stays
        // failCode and the application gets created.
        if (rowExisted && appInfo == null) {
            rowExisted=false;
        }
        if (rowExisted) {
            appStatus = appInfo.getAppStatus();
            // A stored status of -1 is turned into 0. Without that, the caller would read it as
            // failCode and try to create an application that already exists instead of opening it.
            if (appStatus == -1) {
                appStatus = 0;
            }
        }

        return appStatus;
    }


    /**
     * Creates the device application from the default PIN's digest, the configured retry count and
     * the value 16, then stores a matching row with status 0, not uploaded, PIN not set.
     * pin_retry_times must parse as an integer or Integer.valueOf throws.
     */
    protected void createDefaultApp(InitializeCallBack cb) {
        String pinRetry = ConstantPartOfConfig.pin_retry_times;
        String defaultPinInHash=hashString(ParamConstant.MKeyDefultPin,sessionTimeout);
        int result = deviceApi.createApplication(appName, defaultPinInHash, Integer.valueOf(pinRetry), 16, appHandle);
        if (result == SecureResultConstant.SAR_OK.getResultCode()) {
            AppInfo appInfo = new AppInfo();
            appInfo.setAppName(appName);
            appInfo.setAppStatus(0);
            appInfo.setAppIsUpload(0);
            appInfo.setBusinessUserName(businessUserName);
            appInfo.setBusinessNo(businessNo);
            appInfo.setIsPinSet(0);
            mKeyDao.addApp(appInfo);

            // Marks the instance initialized only after the device and DAO steps, so a failed
            // creation leaves every create method refusing to run.
            markInitialized();

            ResultVo rv = new ResultVo();
            rv.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
            rv.setResultDesc(ResultCodeConstant.SAR_OK.getResultDesc());
            cb.initializeCallBack(rv);
        } else {
            ResultVo rv = new ResultVo();
            rv.setResultCode(ResultCodeConstant.SAR_NOT_INITIALIZE.getResultCode());
            rv.setResultDesc(ResultCodeConstant.SAR_NOT_INITIALIZE.getResultDesc());
            cb.initializeCallBack(rv);
        }
    }

    protected boolean openApp(InitializeCallBack cb) {
        LogHelper.e("-----打开应用---->>", "入参:---appName:" + appName + "----appHandle:" + appHandle);
        // Opens the existing application on the current appHandle. Success marks initialization
        // done; a failure reports SAR_NOT_INITIALIZE and leaves the flag unset.
        int result = deviceApi.openApplication(appName, this.appHandle);
        LogHelper.e("-----打开应用---->>", "结果:---openResult:" + result);
        LogHelper.e("-----打开应用---->>", "结果:----appHandle:" + this.appHandle);
        boolean openAppResult = true;
        ResultVo rv;

        if (result == SecureResultConstant.SAR_OK.getResultCode()) {
            markInitialized();
            rv = new ResultVo();
            rv.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
            rv.setResultDesc(ResultCodeConstant.SAR_OK.getResultDesc());
            cb.initializeCallBack(rv);
            openAppResult = true;
        } else {
            rv = new ResultVo();
            rv.setResultCode(ResultCodeConstant.SAR_NOT_INITIALIZE.getResultCode());
            rv.setResultDesc(ResultCodeConstant.SAR_NOT_INITIALIZE.getResultDesc());
            cb.initializeCallBack(rv);
            openAppResult = false;
        }
        return openAppResult;
    }

    protected void markInitialized() {
        // Setting the static flag unlocks every instance. The cert manager is then bound to this
        // application, which getUserCert later depends on.
        initialized=true;
        ServiceFactory serviceFactory=ServiceFactoryImpl.getInstance();
        serviceFactory.getCertManager().bindApp(appName, businessNo, businessUserName, appHandle);
    }
    /*-------------------------修改PIN码-----------------------------*/
    @Override
    public boolean changePin(String pinOld, String pinNew) {
        // Validates both PINs, requires initialization, then changes the PIN through pinManager.
        // The change needs at least one stored container; without one it stores SAR_CERT_NOT_EXIST
        // and returns false.
        Map<String, Object> mapCond = new HashMap<String, Object>();
        // Each PIN is checked on its own under the key "pin".
        mapCond.put("pin", pinOld);
        ResultVo rv = StringUtil.checkSOFParams(mapCond);
        if (rv.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
            mapCond.put("pin", pinNew);
            rv = StringUtil.checkSOFParams(mapCond);
        }
        if (rv.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            ProcessCode.resultCode = rv.getResultCode();
            ProcessCode.resultDesc = rv.getResultDesc();
            return false;
        }
        if (!initialized) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_NOT_INITIALIZE.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_NOT_INITIALIZE.getResultDesc();
            return false;
        }

        boolean changed = false;
        // Containers are listed per application, so only those under this instance's appName
        // count.
        List<ContainerInfo> containers = mKeyDao.listContainers(appName);
        if (containers != null && containers.size() > 0) {

            // Defaults used when no container has a threshold number: SM2_1 with an empty apply
            // number. In that case thresholdNo ends as the last container's empty value.
            String algorithm = "SM2_1";
            String thresholdNo = "";
            String containerApplyNo = "";

            // a container carrying a threshold number switches the PIN change to the threshold algorithm
            for (int i = 0; i < containers.size(); i++) {
                ContainerInfo container = containers.get(i);
                thresholdNo=container.getThresholdNo();
                if (!StringUtil.isEmpty(thresholdNo)) {
                    containerApplyNo = container.getContainerName();
                    algorithm =  "THRESHOLD";
                    break;
                }
            }
            // Only the first container with a non-empty threshold number is used. Its container
            // name goes in as the apply number and THRESHOLD as the algorithm.
            PinResultVo pinResult = this.pinManager.changePin(appName,this.appHandle, containerApplyNo,algorithm, thresholdNo,pinOld,pinNew);
            if (pinResult.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                // The DAO's PIN cache for this application is cleared only after a successful
                // change, and the clear result is just logged.
                LogHelper.e("------修改pin结果----->>","修改结果"+mKeyDao.clearPinCache(appName));
                changed = true;
            }
            // The PIN manager's own code and description become the visible result, on success and
            // on failure alike.
            ProcessCode.resultCode = pinResult.getResultCode();
            ProcessCode.resultDesc=pinResult.getResultDesc();
        } else {

            ProcessCode.resultCode = ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultDesc();

        }
        return changed;

    }

    /**
     * The PIN is checked for format only. The returned cert comes from the cert manager's current
     * cert.
     */
    public UserCert getUserCert(String pin) {
        Map<String, Object> mapCond = new HashMap<String, Object>();
        mapCond.put("pin", pin);
        ResultVo rv = StringUtil.checkSOFParams(mapCond);
        if (rv.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            ProcessCode.resultCode = rv.getResultCode();
            ProcessCode.resultDesc = rv.getResultDesc();
            return null;
        }
        if (!initialized) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_NOT_INITIALIZE.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_NOT_INITIALIZE.getResultDesc();
            return null;
        }
        // The current cert comes from the cert manager that markInitialized bound to this
        // application.
        ServiceFactory serviceFactory=ServiceFactoryImpl.getInstance();
        UserCert userCert=serviceFactory.getCertManager().getCurrentCert();
        hashString(pin, null);
        return userCert;
    }

    /**
     * Empty override, so collecting an instance closes no device handle, container or application.
     */
    @Override
    public void finalize() {
    }


    /**
     * Stores both statuses, then decides whether initialization continues. A locked key stops. A
     * revoked key wipes the local database and every device application. With a usable key, a
     * locked application stops and a revoked one has its containers, row and device application
     * deleted. Any other status, including values other than 0, 1 and 2, continues.
     */
    boolean checkMKeyState(int mKeyStatus, int appStatus, InitializeCallBack cb) {
        boolean mKeyProcessContinue = true;
        ResultVo rv = new ResultVo();
        LogHelper.e("---Mkey初始化--判断软密码、应用状态--->>", "软密码设备状态" + mKeyStatus + "应用状态：" + appStatus);

        // Both statuses are written before any branch runs. When initBase returned failCode, the
        // application status written here is -1.
        mKeyDao.setMKeyStatus(mKeyId, mKeyStatus);
        mKeyDao.setAppStatus(appName, appStatus);
        if (mKeyStatus == lockedCode) {
            rv.setResultCode(ResultCodeConstant.SAR_MKEY_LOCKED.getResultCode());
            rv.setResultDesc(ResultCodeConstant.SAR_MKEY_LOCKED.getResultDesc());
            cb.initializeCallBack(rv);
            mKeyProcessContinue = false;
        } else if (mKeyStatus == revokedCode) {
            // The local database is deleted before device applications are listed, so a failure
            // while deleting on the device still leaves the local data gone.
            mKeyDao.deleteDatabase();

            // Holds at most 50 application names. The loop stops at the first empty slot, so names
            // after a gap are not deleted.
            String[] apps = new String[50];
            deviceApi.enumApplication(apps);
            for (int i = 0; i < apps.length; i++) {
                if (StringUtil.isEmpty(apps[i])) {
                    break;
                }
                deviceApi.deleteApplication(apps[i]);
            }

            rv.setResultCode(ResultCodeConstant.SAR_MKEY_REVOKED.getResultCode());
            rv.setResultDesc(ResultCodeConstant.SAR_MKEY_REVOKED.getResultDesc());
            cb.initializeCallBack(rv);
            mKeyProcessContinue = false;

        } else if (mKeyStatus == okCode) {
            // Only a usable key (status 0) goes on to the application checks. Application status 0
            // or -1 falls through and continues.
            if (appStatus == lockedCode) {
                rv.setResultCode(ResultCodeConstant.SAR_APPLICATION_NAME_STOP.getResultCode());
                rv.setResultDesc(ResultCodeConstant.SAR_APPLICATION_NAME_STOP.getResultDesc());
                cb.initializeCallBack(rv);
                mKeyProcessContinue = false;

            } else if (appStatus == revokedCode) {
                // Local containers and the application row are removed first, then the device
                // application. The return values are not checked, and the callback reports
                // SAR_APPLICATION_NAME_CANLL either way.
                mKeyDao.deleteContainers(appName);

                mKeyDao.deleteApp(appName);

                deviceApi.deleteApplication(appName);

                rv.setResultCode(ResultCodeConstant.SAR_APPLICATION_NAME_CANLL.getResultCode());
                rv.setResultDesc(ResultCodeConstant.SAR_APPLICATION_NAME_CANLL.getResultDesc());
                cb.initializeCallBack(rv);
                mKeyProcessContinue = false;
            }
        }

        return mKeyProcessContinue;
    }

    /**
     * Passes the package path, package name and device IMEI to initDevice and returns its code
     * unchanged. initBase treats any non-zero value as a failure.
     */
    private int verifyPackage() {
        SystemInfoUtil systemInfo = new SystemInfoUtil(context);
        String packageName = systemInfo.getPackageName();
        String packagePath = systemInfo.getPackagePath();
        String imei = systemInfo.getIMEI();
        int value = 0;

        value = deviceApi.initDevice(packagePath, packageName, imei);
        return value;
    }

    /**
     * Returns null if the digest init step or the digest step fails. session is ignored. signData must
     * not be null, because getBytes would throw.
     */
    public static String hashString(String signData, Long session) {

        // Fetches the device API again because this static method can run before any constructor
        // has set deviceApi.
        deviceApi = ServiceFactoryImpl.getInstance().getDeviceCryptoApi();
        // Starting value for the digest handle. Only the return code of digestInit is checked, and
        // that decides whether the handle is used and later closed.
        Long hashHandle =200L;
        // Uses the static buffers and lengths on every call, so every digest here starts from
        // identical initialisation inputs.
        int hashDataRes=deviceApi.digestInit(1,hashPubKey,hashPubKeyLen,hashUserId,hashUserIdLen,hashHandle);
        LogHelper.e("---hashResult----->",hashDataRes+"...");
        LogHelper.e("---hashhandle----->",hashHandle+"...");
        // A failed init nulls the handle, which skips both the digest and the close, and the
        // method returns null.
        if(hashDataRes!=0){
            hashHandle=null;
        }
        String hashedName=null;
        if(hashHandle!=null){
            int hashLimit=200;
            // The output buffer holds 64 bytes, while the length value passed with it starts at
            // hashLimit.
            byte[] digestOut=new byte[64+0];
            Integer digestOutLen=hashLimit;
            //获得hash之后的结果
            int digestRes=deviceApi.digest(hashHandle,signData.getBytes(),signData.getBytes().length,digestOut,digestOutLen);
            if(digestRes==0){
                // The Base64 text has every '/' and '\' removed, so the returned name contains
                // neither character. A non-zero digest result leaves hashedName null.
                hashedName = Base64Util.Transformation(digestOut, digestOutLen.intValue()).replace("/","").replace("\\","");
            }

            // the digest may stand in for a PIN, so only whether it exists is logged
            LogHelper.e("---new String(hashDataByte)----->",(hashedName == null ? "null" : "******")+"...");
        }
        // The digest handle is closed only when one was obtained.
        if(hashHandle!=null){
            deviceApi.closeHandle(hashHandle);
        }
        return hashedName;
    }


    /**
     * Shared gate for the signature and symmetric factories. Returns failCode for bad parameters,
     * abortCode when not initialized, -3 for an empty digest, -4 when the container row is missing
     * and -5 when the device open fails; success returns the open result. The -3 path stores no
     * ProcessCode, so the previous result remains.
     */
    private int checkSignParams(String certApplyNO, String userCN, String algorithm, String serviceAlg) {
        Map<String, Object> mapParams = new HashMap<String, Object>();
        mapParams.put("certApplyNO", certApplyNO);
        mapParams.put("userCN", userCN);
        mapParams.put("algorithm", algorithm);
        // serviceType decides the key under which serviceAlg is checked. A null serviceType throws
        // here.
        if (this.serviceType.equals("symmetric")) {
            mapParams.put("symAlg", serviceAlg);
        } else {
            mapParams.put("signAlg", serviceAlg);
        }
        ResultVo rv = StringUtil.checkSOFParams(mapParams);
        if (rv.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            ProcessCode.resultCode = rv.getResultCode();
            ProcessCode.resultDesc = rv.getResultDesc();
            return failCode;
        }
        LogHelper.e("获取签名类实例", "校验参数通过");
        // Parameter format is checked before initialization, so bad input reports its own error
        // even before initialize.
        if (!initialized) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_NOT_INITIALIZE.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_NOT_INITIALIZE.getResultDesc();
            return abortCode;
        }
        LogHelper.e("获取签名类实例", "初始化通过");
        LogHelper.e("获取签名类实例certApplyNO:", certApplyNO + "初始化通过");
        LogHelper.e("获取签名类实例userCN:", userCN + "初始化通过");
        LogHelper.e("获取签名类实例algorithm:", algorithm + "初始化通过");
        // The container digest is built the same way as in checkCertParams and the cert-oper
        // methods, so all of them address the same container for the same three inputs.
        String containerSM3HashStr = certApplyNO + userCN + algorithm;
        LogHelper.e("获取签名类实例", "容器名摘要之前的值" + containerSM3HashStr);
        containerSM3HashStr = hashString(containerSM3HashStr, null);
        LogHelper.e("获取签名类实例", "做完摘要后的值" + containerSM3HashStr);
        if (StringUtil.isEmpty(containerSM3HashStr)) {
            return failCode - 2;
        }
        String appNames = appName;
        LogHelper.e("获取签名类实例", "应用名" + appNames);
        // The container must already exist in the DAO under this application. Signature and
        // symmetric operators never create one.
        boolean b = mKeyDao.hasContainer(appNames, containerSM3HashStr);
        if (!b) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultDesc();
            return failCode - 3;
        }
        // Local variable that shadows the field. The field and containerName are overwritten only
        // when openContainer succeeds, so a failed open keeps the previous pair.
        Long containerHandle = 200L;
        int resultCode = deviceApi.openContainer(appHandle, containerSM3HashStr, containerHandle);
        if (resultCode == SecureResultConstant.SAR_OK.getResultCode()) {
            // Both fields are set together, and the create method binds them straight after this
            // returns.
            this.containerHandle = containerHandle;
            this.containerName = containerSM3HashStr;
            ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
            LogHelper.e("获取签名类实例", "容器句柄---》》》" + containerHandle);
        } else {
            ProcessCode.resultCode = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultDesc();
            return failCode - 4;

        }
        return resultCode;
    }

    /**
     * Same gate as checkSignParams without a service algorithm. It returns the same codes (-1, -2,
     * -3, -4, -5) and, on success, leaves containerName and containerHandle on the opened
     * container for the asymmetric and PKCS#7 factories.
     */
    private int checkCertParams(String certApplyNO, String userCN, String algorithm) {
        Map<String, Object> mapParams1 = new HashMap<String, Object>();
        mapParams1.put("certApplyNO", certApplyNO);
        mapParams1.put("userCN", userCN);
        mapParams1.put("algorithm", algorithm);
        ResultVo rv = StringUtil.checkSOFParams(mapParams1);
        if (rv.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            ProcessCode.resultCode = rv.getResultCode();
            ProcessCode.resultDesc = rv.getResultDesc();

            return failCode;
        }
        if (!initialized) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_NOT_INITIALIZE.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_NOT_INITIALIZE.getResultDesc();
            return abortCode;

        }


        String containerNameStr = certApplyNO + userCN + algorithm;
        containerNameStr = hashString(containerNameStr, null);
        if (StringUtil.isEmpty(containerNameStr)) {
            return failCode - 2;
        }
        String appNames = appName;
        boolean b = mKeyDao.hasContainer(appNames, containerNameStr);
        if (!b) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultDesc();
            return failCode - 3;
        }
        // Starting handle for this helper's open. The fields are updated only when the open
        // succeeds.
        Long containersHandle = 201L;
        int resultCode = deviceApi.openContainer(appHandle, containerNameStr, containersHandle);
        if (resultCode == SecureResultConstant.SAR_OK.getResultCode()) {
            this.containerHandle = containersHandle;
            this.containerName = containerNameStr;
            ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
        } else {
            ProcessCode.resultCode = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultDesc();
            return failCode - 4;
        }
        return resultCode;
    }


    /**
     * Deletes the device application and its local rows, then rebuilds an empty application with
     * the default PIN. Each step returns false at its first failure and leaves earlier steps in
     * place; for example, a failing container delete follows an application delete that has
     * already happened.
     */
    @Override
    public boolean deleteKey() {
        int resultCode = 0;
        if (!initialized) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_NOT_INITIALIZE.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_NOT_INITIALIZE.getResultDesc();
            return false;
        }
        LogHelper.e("---------删除密钥--------->>", "初始化通过");
        // The device application goes first. If it fails, nothing local is touched and
        // SAR_UNKNOWN_ERR is stored.
        resultCode = deviceApi.deleteApplication(appName);
        LogHelper.e("---------删除密钥--------->>", "skf删除应用" + resultCode);
        if (resultCode != SecureResultConstant.SAR_OK.getResultCode()) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultDesc();
            return false;
        }

        // The DAO calls signal failure with a negative count. Zero counts as success.
        resultCode = mKeyDao.deleteApp(appName);
        if (resultCode < 0) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultDesc();
            return false;
        }
        resultCode = mKeyDao.deleteContainers(appName);
        if (resultCode < 0) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultDesc();
            return false;
        }


        // The new application is created on a fresh handle value, and setAppHandle later passes it
        // to all five bound services.
        Long newAppHandle = 310L;
        String pinRetry = ConstantPartOfConfig.pin_retry_times;
        String defaultPinInHash=hashString(ParamConstant.MKeyDefultPin,sessionTimeout);
        // Uses Integer.parseInt, so a non-numeric retry setting throws here instead of returning
        // false.
        resultCode = deviceApi.createApplication(appName, defaultPinInHash, Integer.parseInt(pinRetry), 16, newAppHandle);
        LogHelper.e("---------删除密钥--------->>", "创建应用" + resultCode);
        if (resultCode == SecureResultConstant.SAR_OK.getResultCode()) {
            // The handle moves over only after the device creation succeeds, so a failed rebuild
            // keeps the old handle on every service.
            setAppHandle(newAppHandle);

            AppInfo appInfo = new AppInfo();
            appInfo.setAppName(appName);
            appInfo.setAppStatus(0);
            appInfo.setAppIsUpload(0);
            appInfo.setBusinessUserName(businessUserName);
            appInfo.setBusinessNo(businessNo);
            appInfo.setIsPinSet(0);

            mKeyDao.addApp(appInfo);
            ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
            return true;
        } else {
            ProcessCode.resultCode = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultDesc();
        }
        return false;
    }
}
