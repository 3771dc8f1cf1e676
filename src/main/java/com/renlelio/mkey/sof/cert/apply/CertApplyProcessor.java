/*
 * Carries out certificate work for one bound application and container on a crypto device: apply,
 * reissue, CSR, renewal, subject changes, extension and status change, plus synchronous reading
 * and saving and an SMS whitelist check. Each asynchronous request becomes a Task: start validates
 * it against inputs, stored container state, network and device, obtainPin turns its PIN mode into
 * a PIN hash, and chain runs the server calls and key work, with imported writing returned
 * certificates to device and store. Results are logged and posted to the main thread. bindApp or
 * bindContainer must set names and handles first.
 */
package com.renlelio.mkey.sof.cert.apply;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.renlelio.mkey.sof.activity.CheckWhiteListActivity;
import com.renlelio.mkey.sof.cert.CertManager;
import com.renlelio.mkey.sof.cert.PinManager;
import com.renlelio.mkey.sof.cert.store.AppContainerApi;
import com.renlelio.mkey.sof.cert.store.CertificateApi;
import com.renlelio.mkey.sof.cert.store.DeviceCryptoApi;
import com.renlelio.mkey.sof.cert.store.NetworkApi;
import com.renlelio.mkey.sof.cert.store.PinCallbackApi;
import com.renlelio.mkey.sof.constant.AlgorithmConstants;
import com.renlelio.mkey.sof.constant.NetResultConstant;
import com.renlelio.mkey.sof.constant.OperationConstant;
import com.renlelio.mkey.sof.constant.ParamConstant;
import com.renlelio.mkey.sof.constant.ProcessCode;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.AppInfo;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.entity.CertDN;
import com.renlelio.mkey.sof.entity.CertInfo;
import com.renlelio.mkey.sof.entity.ContainerInfo;
import com.renlelio.mkey.sof.entity.EncKeyInfo;
import com.renlelio.mkey.sof.entity.Enterprise;
import com.renlelio.mkey.sof.entity.GenCSRResultVo;
import com.renlelio.mkey.sof.entity.MKeyInfo;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.entity.User;
import com.renlelio.mkey.sof.entity.UserCert;
import com.renlelio.mkey.sof.entity.WhiteListInfo;
import com.renlelio.mkey.sof.interfaces.ApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.CheckPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.CheckWhiteListCallBack;
import com.renlelio.mkey.sof.interfaces.DelayCertCallBack;
import com.renlelio.mkey.sof.interfaces.GenEnterpriseCSRCallBack;
import com.renlelio.mkey.sof.interfaces.GenUserCSRCallBack;
import com.renlelio.mkey.sof.interfaces.NetResultCallBack;
import com.renlelio.mkey.sof.interfaces.ReApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ReApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.SetPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateCertCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateCertStatusCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateEntInfoCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateUserInfoCallBack;
import com.renlelio.mkey.sof.interfaces.VertificationCodeBack;
import com.renlelio.mkey.sof.interfaces.WhiteListPhoneCallBack;
import com.renlelio.mkey.sof.service.ServiceFactory;
import com.renlelio.mkey.sof.service2.ServiceFactoryImpl;
import com.renlelio.mkey.sof.utils.Base64Util;
import com.renlelio.mkey.sof.utils.LogHelper;
import com.renlelio.mkey.sof.utils.StringUtil;
import com.renlelio.mkey.sof.utils.log.UserLogManager;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 证书管理：申请、CSR、更新、信息变更、延期、补办、状态变更、保存证书与证书读取。
 * 参数检查、前置条件、PIN码、服务端与设备操作依次进行，结果在主线程回调。
 */
public class CertApplyProcessor implements CertManager {

    private static final String TAG = "CertApplyProcessor";
    /** 设备：容器不存在 */
    private static final int DEVICE_CONTAINER_NOT_EXIST = 0x0A00003D;

    /**
     * Operation families kept in Task.family: they choose start's checks, chain's branch, and the
     * Task's result class, failure code and log operation.
     */
    private static final int APPLY = 1, CSR = 2, UPDATE = 3, INFO = 4, DELAY = 5, REAPPLY = 6, STATUS = 7;
    /** PIN码方式：无、弹框输入、缓存、调用方提供 */
    private static final int PIN_NONE = 0, PIN_DIALOG = 1, PIN_CACHED = 2, PIN_GIVEN = 3;

    /**
     * Replaced by bindContext; used only as the fallback for toasts when a callback gives no
     * context.
     */
    private Context context;
    private final DeviceCryptoApi deviceApi;
    private final CertificateApi certApi;
    private final AppContainerApi store;
    private final PinManager pinManager;
    private final NetworkApi netApi;
    private final PinCallbackApi viewApi;
    /**
     * Posts results to the main looper, so callers get answers on the UI thread whichever thread
     * the server or PIN callback ran on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // 应用
    private String appName;
    private String businessNo;
    private String businessUserName;
    /**
     * Needed to open or create containers and to change the PIN; openContainer returns null while
     * it is unset.
     */
    private Long appHandle;
    // 当前容器
    private String mkeyId;
    private String certApplyNo;
    private String userCN;
    /**
     * Every operation acts on this single bound container, both on the device and in the local
     * store.
     */
    private String containerName;
    /**
     * asyName maps it to the names the code branches on: RSA, THRESHOLD, or anything else, which
     * takes the ECC path.
     */
    private String algorithm;
    /**
     * Key size for RSA key generation and the source of keyLenCode.
     */
    private int algKeyBits;
    private boolean hasIssue;

    public CertApplyProcessor(Context context) {
        this.context = context;
        // All collaborators come from the shared factory once, here; they are final, so
        // bindContext changes only the toast context.
        ServiceFactory factory = ServiceFactoryImpl.getInstance();
        deviceApi = factory.getDeviceCryptoApi();
        certApi = factory.getCertificateApi();
        store = factory.getAppContainerApi();
        pinManager = factory.getPinManager();
        netApi = factory.getNetworkApi();
        viewApi = factory.getPinCallbackApi();
    }

    @Override
    public void bindContext(Context context) {
        this.context = context;
    }

    @Override
    public void finalize() {
    }

    @Override
    public void setAppHandle(Long appHandle) {
        // deleteKey 之后传入新的应用句柄
        this.appHandle = appHandle;
    }

    /*-------------------------状态-----------------------------*/

    @Override
    public void bindApp(String appName, String businessNo, String businessUserName, Long appHandle) {
        this.appName = appName;
        this.businessNo = businessNo;
        this.businessUserName = businessUserName;
        this.appHandle = appHandle;
        // The PIN manager gets a null algorithm and container here; bindContainer rebinds it with
        // both.
        pinManager.bindContainer(appHandle, appName, businessUserName, null, null);
        AppInfo app = store.getApp(appName);
        // Uploads the app record only when online, known to the store and still flagged 0; success
        // sets the flag to 1 with the server's application number, while failure only logs, so a
        // later bindApp tries again.
        if (netApi.isOnline() && app != null && app.getAppIsUpload() == 0) {
            // Captures the name at call time, since the callback runs later and the field may be
            // rebound by then.
            final String name = appName;
            // bindApp never sets mkeyId, so unless bindContainer ran earlier this falls back to
            // the stored MKey record.
            netApi.asyncUploadApp(businessUserName, businessNo, currentMkeyNo(), appName, new NetResultCallBack() {
                @Override
                public void getSuccessResult(NetResultVo netResultVo) {
                    store.setAppUploaded(name, 1, netResultVo.getApplicationNo());
                }

                @Override
                public void getFailureResult(NetResultVo netResultVo) {
                    LogHelper.e(TAG, "上传应用失败：" + netResultVo.getResultCode());
                }
            });
        }
    }

    @Override
    public void bindContainer(String mkeyId, String businessNo, String businessUserName, String certApplyNo,
                                 String userCN, String appName, Long appHandle, String containerName,
                                 Long containerHandle, String algorithm, int algKeyBits, boolean hasIssue) {
        // Overwrites every bound field, including those bindApp sets; unlike bindApp it uploads
        // nothing.
        this.mkeyId = mkeyId;
        this.businessNo = businessNo;
        this.businessUserName = businessUserName;
        this.certApplyNo = certApplyNo;
        this.userCN = userCN;
        this.appName = appName;
        this.appHandle = appHandle;
        this.containerName = containerName;
        this.algorithm = algorithm;
        this.algKeyBits = algKeyBits;
        this.hasIssue = hasIssue;
        pinManager.bindContainer(appHandle, appName, businessUserName, algorithm, containerName);
    }

    /*-------------------------读取-----------------------------*/

    @Override
    public String exportUserCert() {
        // true reads the signature certificate, while exportExChangeUserCert passes false for the
        // encryption one; both return Base64 text or null.
        return exportCert(true, OperationConstant.EXPORT_SIGNATURE_CERT);
    }

    @Override
    public String exportExChangeUserCert() {
        return exportCert(false, OperationConstant.EXPORT_ENCRYPT_CERT);
    }

    @Override
    public String getCertInfo(int infoType) {
        // Always reads the signature certificate. Status goes to ProcessCode and null means
        // failure, but a certificate field that is itself null also comes back null with SAR_OK,
        // so callers need ProcessCode to tell them apart.
        byte[] cert = exportCertBytes(true);
        if (cert == null) {
            setProcess(ResultCodeConstant.SAR_CERT_INFO_GET_FAILED.getResultCode(), ResultCodeConstant.SAR_CERT_INFO_GET_FAILED.getResultDesc());
            return null;
        }
        CertInfo info = certApi.parseCertInfo(cert);
        // An empty CertDN stands in for a missing issuer or subject so the switch never
        // dereferences null.
        CertDN issuer = info.getIssuer() != null ? info.getIssuer() : new CertDN();
        CertDN subject = info.getSubject() != null ? info.getSubject() : new CertDN();
        String value;
        switch (infoType) {
            case AlgorithmConstants.CERT_VERSION: value = info.getVersion(); break;
            case AlgorithmConstants.CERT_SERIAL: value = info.getSerial(); break;
            case AlgorithmConstants.CERT_ISSUER: value = issuer.getCommonName(); break;
            case AlgorithmConstants.CERT_NOTBEFORE_TIME: value = info.getStartDate(); break;
            case AlgorithmConstants.CERT_NOTAFTER_TIME: value = info.getEndDate(); break;
            case AlgorithmConstants.CERT_SUBJECT: value = info.getSubjectCN(); break;
            case AlgorithmConstants.CERT_DER_PUBLIC_KEY: value = info.getPublicKey(); break;
            case AlgorithmConstants.CERT_ISSUER_CN: value = issuer.getCN(); break;
            case AlgorithmConstants.CERT_SUBJECT_CN: value = subject.getCN(); break;
            case AlgorithmConstants.CERT_ISSUER_O: value = issuer.getOrg(); break;
            case AlgorithmConstants.CERT_SUBJECT_O: value = subject.getOrg(); break;
            case AlgorithmConstants.CERT_ISSUER_OU: value = issuer.getOU(); break;
            case AlgorithmConstants.CERT_SUBJECT_OU: value = subject.getOU(); break;
            case AlgorithmConstants.CERT_ISSUER_L: value = issuer.getL(); break;
            case AlgorithmConstants.CERT_SUBJECT_L: value = subject.getL(); break;
            case AlgorithmConstants.CERT_ISSUER_S: value = issuer.getS(); break;
            case AlgorithmConstants.CERT_SUBJECT_S: value = subject.getS(); break;
            case AlgorithmConstants.CERT_ISSUER_EMAIL: value = issuer.getEmail(); break;
            case AlgorithmConstants.CERT_SUBJECT_EMAIL: value = subject.getEmail(); break;
            // Any infoType outside the listed constants sets the not-supported status and returns
            // null.
            default:
                setProcess(ResultCodeConstant.SAR_CERT_INFO_TYPE_NOT_SUPPORT.getResultCode(), ResultCodeConstant.SAR_CERT_INFO_TYPE_NOT_SUPPORT.getResultDesc());
                return null;
        }
        setProcess(ResultCodeConstant.SAR_OK.getResultCode(), ResultCodeConstant.SAR_OK.getResultDesc());
        return value;
    }

    @Override
    public String getCertInfoByOid(String oid) {
        byte[] cert = exportCertBytes(true);
        // A certificate that cannot be exported and an extension the lookup does not return both
        // end as the same failure status.
        String value = cert == null ? null : certApi.getCertExtInfo(cert, cert.length, oid);
        if (value == null) {
            setProcess(ResultCodeConstant.SAR_CERT_EXT_INFO_GET_FAILED.getResultCode(), ResultCodeConstant.SAR_CERT_EXT_INFO_GET_FAILED.getResultDesc());
        } else {
            setProcess(ResultCodeConstant.SAR_OK.getResultCode(), ResultCodeConstant.SAR_OK.getResultDesc());
        }
        return value;
    }

    @Override
    public UserCert getCurrentCert() {
        List<CertInfo> certs = new ArrayList<>();
        // When no certificate can be exported the result is a UserCert with an empty list, never
        // null.
        byte[] cert = exportCertBytes(true);
        if (cert != null) {
            certs.add(certApi.parseCertInfo(cert));
        }
        return newUserCert(certs);
    }

    @Override
    public List<UserCert> getCertList() {
        List<CertInfo> certs = new ArrayList<>();
        // Only containers flagged as imported are read; openContainer creates a device container
        // that is missing, so this read can add empty containers on the device.
        List<ContainerInfo> containers = store.listContainers(appName);
        if (containers != null) {
            for (ContainerInfo container : containers) {
                if (container.getIsCertImport() != 1) {
                    continue;
                }
                byte[] cert = exportCertBytes(openContainer(container.getContainerName()), true);
                if (cert != null) {
                    certs.add(certApi.parseCertInfo(cert));
                }
            }
        }
        // All certificates go into one UserCert, so the list always has exactly one element,
        // possibly holding an empty certificate list.
        List<UserCert> list = new ArrayList<>();
        list.add(newUserCert(certs));
        return list;
    }

    private UserCert newUserCert(List<CertInfo> certs) {
        UserCert userCert = new UserCert();
        userCert.setBusinessUserName(businessUserName);
        userCert.setBusinessNO(businessNo);
        userCert.setCertList(certs);
        return userCert;
    }

    private String exportCert(boolean sign, int operation) {
        byte[] cert = exportCertBytes(sign);
        // The same code feeds both ProcessCode and the user log; the certificate is Base64 encoded
        // only on success.
        ResultCodeConstant code = cert == null ? ResultCodeConstant.SAR_CERT_EXPORT_FAILED : ResultCodeConstant.SAR_OK;
        setProcess(code.getResultCode(), code.getResultDesc());
        log(operation, code.getResultCode(), code.getResultDesc());
        return cert == null ? null : Base64Util.Transformation(cert);
    }

    private byte[] exportCertBytes(boolean sign) {
        return exportCertBytes(openContainer(containerName), sign);
    }

    private byte[] exportCertBytes(Long handle, boolean sign) {
        if (handle == null) {
            return null;
        }
        // The buffer has room for 4096 bytes; len starts as that capacity and afterwards holds the
        // length the device wrote.
        byte[] buffer = new byte[4096];
        // A fresh Integer, because the device call writes the length into the object passed.
        Integer len = new Integer(buffer.length);
        int rc = deviceApi.exportCertificate(handle, sign, buffer, len);
        // A nonzero status or an empty result both count as failure; the status is logged in hex.
        if (rc != 0 || len <= 0) {
            LogHelper.e(TAG, "导出证书失败：" + Integer.toHexString(rc));
            return null;
        }
        // Copies only the first len bytes so the caller gets exactly the certificate.
        byte[] cert = new byte[len];
        System.arraycopy(buffer, 0, cert, 0, len);
        return cert;
    }

    /**
     * 按名称打开容器，不存在时创建；失败返回null
     */
    private Long openContainer(String name) {
        // Returns null without any device call when nothing is bound.
        if (name == null || appHandle == null) {
            return null;
        }
        // new Long rather than boxed 0L, which would be the shared cached instance from
        // Long.valueOf; the device writes the handle into this object.
        Long handle = new Long(0L);
        int rc = deviceApi.openContainer(appHandle, name, handle);
        // Only the container-not-exist status leads to creation; any other open failure, or a
        // failed create, returns null.
        if (rc == DEVICE_CONTAINER_NOT_EXIST) {
            rc = deviceApi.createContainer(appHandle, name, handle);
        }
        return rc == 0 ? handle : null;
    }

    /*-------------------------申请-----------------------------*/

    @Override
    public void applyUserCert(User user, int month, String parameter, ApplyUserCertCallBack cb) {
        // The apply variants differ only in PIN mode: dialog prompts, cached checks through the
        // PIN manager and keeps the hash, given verifies the supplied pin. A null enterprise makes
        // Task.isUser true.
        start(new Task(APPLY, PIN_DIALOG, user, null, month, parameter, userAnswer(cb)));
    }

    @Override
    public void applyUserCertAsync(User user, int month, String parameter, ApplyUserCertCallBack cb) {
        start(new Task(APPLY, PIN_CACHED, user, null, month, parameter, userAnswer(cb)));
    }

    @Override
    public void applyUserCertWithPin(User user, String pin, int month, String parameter, ApplyUserCertCallBack cb) {
        start(new Task(APPLY, PIN_GIVEN, user, null, month, parameter, userAnswer(cb)).pin(pin));
    }

    @Override
    public void applyEnterpriseCert(Enterprise enterprise, int month, String parameter, ApplyEnterpriseCertCallBack cb) {
        start(new Task(APPLY, PIN_DIALOG, null, enterprise, month, parameter, entAnswer(cb)));
    }

    @Override
    public void applyEnterpriseCertAsync(Enterprise enterprise, int month, String parameter, ApplyEnterpriseCertCallBack cb) {
        start(new Task(APPLY, PIN_CACHED, null, enterprise, month, parameter, entAnswer(cb)));
    }

    @Override
    public void applyEnterpriseCertWithPin(Enterprise enterprise, String pin, int month, String parameter, ApplyEnterpriseCertCallBack cb) {
        start(new Task(APPLY, PIN_GIVEN, null, enterprise, month, parameter, entAnswer(cb)).pin(pin));
    }

    /*-------------------------CSR-----------------------------*/

    @Override
    public void genUserCsrWithPin(User user, String pin, GenUserCSRCallBack cb) {
        // CSR tasks carry month 0 and no parameter, since start checks month only for apply,
        // update and delay.
        start(new Task(CSR, PIN_GIVEN, user, null, 0, null, userCsrAnswer(cb)).pin(pin));
    }

    @Override
    public void genUserCsr(User user, GenUserCSRCallBack cb) {
        start(new Task(CSR, PIN_DIALOG, user, null, 0, null, userCsrAnswer(cb)));
    }

    @Override
    public void genUserCsrAsync(User user, GenUserCSRCallBack cb) {
        start(new Task(CSR, PIN_CACHED, user, null, 0, null, userCsrAnswer(cb)));
    }

    @Override
    public void genEnterpriseCsrWithPin(Enterprise enterprise, String pin, GenEnterpriseCSRCallBack cb) {
        start(new Task(CSR, PIN_GIVEN, null, enterprise, 0, null, entCsrAnswer(cb)).pin(pin));
    }

    @Override
    public void genEnterpriseCsr(Enterprise enterprise, GenEnterpriseCSRCallBack cb) {
        start(new Task(CSR, PIN_DIALOG, null, enterprise, 0, null, entCsrAnswer(cb)));
    }

    @Override
    public void genEnterpriseCsrAsync(Enterprise enterprise, GenEnterpriseCSRCallBack cb) {
        start(new Task(CSR, PIN_CACHED, null, enterprise, 0, null, entCsrAnswer(cb)));
    }

    /*-------------------------更新-----------------------------*/

    @Override
    public void updateCert(int month, String parameter, UpdateCertCallBack cb) {
        // Update tasks carry neither user nor enterprise, so start checks only the month for them.
        start(new Task(UPDATE, PIN_DIALOG, null, null, month, parameter, updateAnswer(cb)));
    }

    @Override
    public void updateCertAsync(int month, String parameter, UpdateCertCallBack cb) {
        start(new Task(UPDATE, PIN_CACHED, null, null, month, parameter, updateAnswer(cb)));
    }

    @Override
    public void updateCertWithPin(int month, String parameter, String pin, UpdateCertCallBack cb) {
        start(new Task(UPDATE, PIN_GIVEN, null, null, month, parameter, updateAnswer(cb)).pin(pin));
    }

    /*-------------------------信息变更-----------------------------*/

    @Override
    public void updateUserInfo(User user, String parameter, UpdateUserInfoCallBack cb) {
        // Info changes carry a user or enterprise with month 0, which start does not check for
        // this family.
        start(new Task(INFO, PIN_DIALOG, user, null, 0, parameter, userInfoAnswer(cb)));
    }

    @Override
    public void updateUserInfoAsync(User user, String parameter, UpdateUserInfoCallBack cb) {
        start(new Task(INFO, PIN_CACHED, user, null, 0, parameter, userInfoAnswer(cb)));
    }

    @Override
    public void updateUserInfoWithPin(User user, String pin, String parameter, UpdateUserInfoCallBack cb) {
        start(new Task(INFO, PIN_GIVEN, user, null, 0, parameter, userInfoAnswer(cb)).pin(pin));
    }

    @Override
    public void updateEnterpriseInfo(Enterprise enterprise, String parameter, UpdateEntInfoCallBack cb) {
        start(new Task(INFO, PIN_DIALOG, null, enterprise, 0, parameter, entInfoAnswer(cb)));
    }

    @Override
    public void updateEnterpriseInfoAsync(Enterprise enterprise, String parameter, UpdateEntInfoCallBack cb) {
        start(new Task(INFO, PIN_CACHED, null, enterprise, 0, parameter, entInfoAnswer(cb)));
    }

    @Override
    public void updateEnterpriseInfoWithPin(Enterprise enterprise, String pin, String parameter, UpdateEntInfoCallBack cb) {
        start(new Task(INFO, PIN_GIVEN, null, enterprise, 0, parameter, entInfoAnswer(cb)).pin(pin));
    }

    /*-------------------------延期、状态-----------------------------*/

    @Override
    public void delayCert(int month, String parameter, final DelayCertCallBack cb) {
        // PIN_NONE skips PIN handling, so chain runs with an empty PIN hash; the cast holds
        // because newVo builds ApplyCertResultVo for DELAY.
        start(new Task(DELAY, PIN_NONE, null, null, month, parameter, new Answer() {
            @Override
            public void answer(ResultVo vo) {
                cb.delayCertCallBack((ApplyCertResultVo) vo);
            }
        }));
    }

    @Override
    public void updateCertStatus(long certStatus, String unused, final UpdateCertStatusCallBack cb) {
        Task task = new Task(STATUS, PIN_NONE, null, null, 0, null, new Answer() {
            @Override
            public void answer(ResultVo vo) {
                cb.updateCertStatusCallBack(vo);
            }
        });
        task.certStatus = certStatus;
        start(task);
    }

    /*-------------------------补办-----------------------------*/

    @Override
    public void reApplyUserCert(User user, String oldPin, String newPin, ReApplyUserCertCallBack cb) {
        // Every reissue mode verifies oldPin and never shows a dialog, because obtainPin treats
        // REAPPLY like a given PIN; the mode matters only for caching. newPin is applied after the
        // new certificate is imported, and the variants without extra pass a null parameter.
        start(new Task(REAPPLY, PIN_DIALOG, user, null, 0, null, reUserAnswer(cb)).pins(oldPin, newPin));
    }

    @Override
    public void reApplyUserCertAsync(User user, String oldPin, String newPin, ReApplyUserCertCallBack cb) {
        start(new Task(REAPPLY, PIN_CACHED, user, null, 0, null, reUserAnswer(cb)).pins(oldPin, newPin));
    }

    @Override
    public void reApplyUserCertWithExtra(User user, String oldPin, String newPin, String parameter, ReApplyUserCertCallBack cb) {
        start(new Task(REAPPLY, PIN_GIVEN, user, null, 0, parameter, reUserAnswer(cb)).pins(oldPin, newPin));
    }

    @Override
    public void reApplyEnterpriseCert(Enterprise enterprise, String oldPin, String newPin, ReApplyEnterpriseCertCallBack cb) {
        start(new Task(REAPPLY, PIN_DIALOG, null, enterprise, 0, null, reEntAnswer(cb)).pins(oldPin, newPin));
    }

    @Override
    public void reApplyEnterpriseCertAsync(Enterprise enterprise, String oldPin, String newPin, ReApplyEnterpriseCertCallBack cb) {
        start(new Task(REAPPLY, PIN_CACHED, null, enterprise, 0, null, reEntAnswer(cb)).pins(oldPin, newPin));
    }

    @Override
    public void reApplyEnterpriseCertWithExtra(Enterprise enterprise, String oldPin, String newPin, String parameter, ReApplyEnterpriseCertCallBack cb) {
        start(new Task(REAPPLY, PIN_GIVEN, null, enterprise, 0, parameter, reEntAnswer(cb)).pins(oldPin, newPin));
    }

    /*-------------------------保存证书-----------------------------*/

    @Override
    public boolean saveCert(String signCert, String encCert, EncKeyInfo encKeyInfo, String dn) {
        // Runs synchronously: an empty signature certificate gives an input error, a container
        // that cannot be opened gives a save failure, and otherwise importCerts runs with an empty
        // PIN hash.
        int code;
        if (StringUtil.isEmpty(signCert)) {
            code = ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode();
        } else {
            Long handle = openContainer(containerName);
            // With no encKeyInfo the key fields are null, so importCerts stops after the signature
            // certificate.
            String encKey = encKeyInfo == null ? null : encKeyInfo.getEncKey();
            String encKeyType = encKeyInfo == null ? null : encKeyInfo.getEncKeyType();
            String symAlg = encKeyInfo == null ? null : encKeyInfo.getSymAlg();
            code = handle == null ? ResultCodeConstant.SAR_CERT_SAVE_FAILED.getResultCode()
                    : importCerts(handle, "", signCert, encCert, encKey, encKeyType, symAlg);
        }
        // On success the container is recorded with certificate number 0, imported flag 1 and an
        // empty threshold number, and the certificate is reported when online.
        if (code == ResultCodeConstant.SAR_OK.getResultCode()) {
            store.updateContainerCertNo(appName, containerName, 0, 1, "");
            store.setCertImported(appName, containerName, 1);
            if (netApi.isOnline()) {
                reportCert(0, signCert, encCert, null, null, dn);
            }
        }
        // descOf returns null for a code outside ResultCodeConstant.
        String desc = descOf(code);
        setProcess(code, desc);
        log(OperationConstant.SAVE_CERT, code, desc);
        // true only for SAR_OK; the same code also goes to ProcessCode and the user log.
        return code == ResultCodeConstant.SAR_OK.getResultCode();
    }

    /*-------------------------白名单-----------------------------*/

    @Override
    public void checkWhiteList(final Context ctx, final CheckWhiteListCallBack cb) {
        // The callback goes into a static field of the whitelist screen, replacing any earlier
        // one.
        CheckWhiteListActivity.checkWhiteListCallBack = cb;
        // Handles the code the user enters after receiving it by SMS.
        viewApi.requestVerifyCode(ctx, new VertificationCodeBack() {
            @Override
            public void vertificationCodeBack(final Context mContext, WhiteListInfo info) {
                // Verifies the code for the phone against businessNo; success closes the screen
                // and reports SAR_OK.
                netApi.asyncCheckSmsVerificationCode(businessNo, info.getPhone(), info.getAuth(), new NetResultCallBack() {
                    @Override
                    public void getSuccessResult(NetResultVo netResultVo) {
                        CheckWhiteListActivity.closeActivity();
                        cb.checkWhiteListCallBack(newResult(ResultCodeConstant.SAR_OK));
                    }

                    @Override
                    public void getFailureResult(NetResultVo netResultVo) {
                        // Server code 0002 only shows a toast and leaves the screen open for
                        // another try; any other failure closes it and maps the server result,
                        // falling back to unknown error.
                        if ("0002".equals(netResultVo.getResultCode())) {
                            toast(mContext, ResultCodeConstant.SAR_SMS_CODE_FAILURE.getResultDesc());
                            return;
                        }
                        CheckWhiteListActivity.closeActivity();
                        cb.checkWhiteListCallBack(fromNet(netResultVo, ResultCodeConstant.SAR_UNKNOWN_ERR));
                    }
                });
            }
        });
        // Handles the phone number the user enters by asking the server to send a code.
        viewApi.checkWhiteList(ctx, new WhiteListPhoneCallBack() {
            @Override
            public void whiteListPhoneCallBack(final Context mContext, WhiteListInfo info) {
                netApi.asyncGetSmsVerificationCode(businessNo, info.getPhone(), new NetResultCallBack() {
                    @Override
                    public void getSuccessResult(NetResultVo netResultVo) {
                        // On success the screen starts its countdown.
                        CheckWhiteListActivity.startCountDown();
                    }

                    @Override
                    public void getFailureResult(NetResultVo netResultVo) {
                        String code = netResultVo.getResultCode();
                        // Only 0150 ends the flow, reporting the phone as not whitelisted; 0006,
                        // 0007 and any other code just toast and keep the screen open.
                        if ("0150".equals(code)) {
                            CheckWhiteListActivity.closeActivity();
                            cb.checkWhiteListCallBack(newResult(ResultCodeConstant.SAR_MOBILE_NOT_WHITE_LIST));
                        } else if ("0006".equals(code)) {
                            toast(mContext, ResultCodeConstant.SAR_SMS_CODE_FREQUENT.getResultDesc());
                        } else if ("0007".equals(code)) {
                            toast(mContext, ResultCodeConstant.SAR_SMS_CODE_UPPER_LIMITED.getResultDesc());
                        } else {
                            toast(mContext, netResultVo.getResultDesc());
                        }
                    }
                });
            }
        });
    }

    /*-------------------------流程-----------------------------*/

    /** 结果回调 */
    private interface Answer {
        /**
         * Each public callback type gets one Answer whose cast relies on Task.newVo producing the
         * matching result class.
         */
        void answer(ResultVo vo);
    }

    /** 取得PIN码摘要后继续 */
    private interface PinNext {
        /**
         * Receives the PIN hash, an empty string when the task needs no PIN.
         */
        void go(String pinHash);
    }

    /** 一次证书操作 */
    private class Task {
        /**
         * family and pinMode fix the whole flow; the other final fields are the caller's inputs.
         */
        final int family;
        final int pinMode;
        final User user;
        final Enterprise enterprise;
        final int month;
        final String parameter;
        final Answer answer;
        /**
         * pin is set only for given-PIN tasks, oldPin and newPin only for reissues.
         */
        String pin;
        String oldPin;
        String newPin;
        long certStatus;
        /**
         * Starts empty so store writes never get null; start copies the stored value and
         * withThreshold replaces it with a new one.
         */
        String thresholdNo = "";
        /**
         * Base64 server part from the threshold reply, decoded in newKey; stays null for other
         * algorithms.
         */
        String serverPart;
        /**
         * Container handle opened in start and used for all device work of the task.
         */
        Long handle;

        Task(int family, int pinMode, User user, Enterprise enterprise, int month, String parameter, Answer answer) {
            this.family = family;
            this.pinMode = pinMode;
            this.user = user;
            this.enterprise = enterprise;
            this.month = month;
            this.parameter = parameter;
            this.answer = answer;
        }

        Task pin(String pin) {
            this.pin = pin;
            return this;
        }

        Task pins(String oldPin, String newPin) {
            this.oldPin = oldPin;
            this.newPin = newPin;
            return this;
        }

        /**
         * True whenever enterprise is null, which includes update, delay and status tasks that
         * carry neither.
         */
        boolean isUser() {
            return enterprise == null;
        }

        /**
         * STATUS falls to the default unknown-error code.
         */
        ResultCodeConstant failCode() {
            switch (family) {
                case APPLY: return ResultCodeConstant.SAR_CERT_APPLY_FAILED;
                case CSR: return ResultCodeConstant.SAR_CSR_GEN_FAILED;
                case UPDATE: return ResultCodeConstant.SAR_CERT_UPDATE_FAILED;
                case INFO: return isUser() ? ResultCodeConstant.SAR_CERT_UPDATE_USER_INFO_FAILED : ResultCodeConstant.SAR_CERT_UPDATE_ENT_INFO_FAILED;
                case DELAY: return ResultCodeConstant.SAR_CERT_DELAY_FAILED;
                case REAPPLY: return ResultCodeConstant.SAR_CERT_REAPPLY_FAILED;
                default: return ResultCodeConstant.SAR_UNKNOWN_ERR;
            }
        }

        /**
         * STATUS is the only family without its own case and takes the default.
         */
        int operation() {
            switch (family) {
                case APPLY: return isUser() ? OperationConstant.APPLY_USER_CERT : OperationConstant.APPLY_ENTERPRISE_CERT;
                case CSR: return isUser() ? OperationConstant.GENERATE_USER_CSR : OperationConstant.GENERATE_ENTERPRISE_CSR;
                case UPDATE: return OperationConstant.UPDATE_CERT;
                case INFO: return isUser() ? OperationConstant.UPDATE_USER_INFO : OperationConstant.UPDATE_ENTERPRISE_INFO;
                case DELAY: return OperationConstant.EXTEND_CERT;
                case REAPPLY: return isUser() ? OperationConstant.REISSUE_USER_CERT : OperationConstant.REISSUE_ENTERPRISE_CERT;
                default: return OperationConstant.UPDATE_CERT_STATUS;
            }
        }

        /**
         * CSR gets GenCSRResultVo, STATUS plain ResultVo and the rest ApplyCertResultVo, so even
         * failures reach the caller as the class its Answer casts to.
         */
        ResultVo newVo() {
            if (family == CSR) {
                return new GenCSRResultVo();
            }
            return family == STATUS ? new ResultVo() : new ApplyCertResultVo();
        }

        void finish(int code, String desc) {
            ResultVo vo = newVo();
            vo.setResultCode(code);
            vo.setResultDesc(desc);
            finish(vo);
        }

        void fail(ResultCodeConstant code) {
            finish(code.getResultCode(), code.getResultDesc());
        }

        /**
         * fromNet gives a plain ResultVo, so its code and description are copied into a result of
         * the family's class; a null mapping falls back to the family's failure code.
         */
        void failNet(NetResultVo netResultVo) {
            ResultVo vo = fromNet(netResultVo, failCode());
            finish(vo.getResultCode(), vo.getResultDesc());
        }

        /**
         * Logs on the calling thread, then delivers the answer on the main thread.
         */
        void finish(final ResultVo vo) {
            log(operation(), vo.getResultCode(), vo.getResultDesc());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    answer.answer(vo);
                }
            });
        }
    }

    private void start(final Task task) {
        // 1. 参数检查
        Map<String, Object> params = new HashMap<String, Object>();
        // An enterprise is checked when present; otherwise the user is checked only for families
        // that act for a person.
        if (task.enterprise != null) {
            params.put("enterprise", task.enterprise);
        } else if (task.family == APPLY || task.family == CSR || task.family == INFO || task.family == REAPPLY) {
            params.put("user", task.user);
        }
        // Month is checked only for apply, update and delay.
        if (task.family == APPLY || task.family == UPDATE || task.family == DELAY) {
            params.put("month", task.month);
        }
        if (task.family == STATUS) {
            params.put("certStatus", task.certStatus);
        }
        ResultVo rv = StringUtil.checkSOFParams(params);
        // A given PIN is checked only after the first checks pass; reissues check oldPin instead,
        // and newPin is not checked here, so an empty one just skips the PIN change later.
        if (rv.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode() && task.pinMode == PIN_GIVEN && task.family != REAPPLY) {
            params.clear();
            params.put("pin", task.pin);
            rv = StringUtil.checkSOFParams(params);
        }
        if (rv.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode() && task.family == REAPPLY) {
            params.clear();
            params.put("pin", task.oldPin);
            rv = StringUtil.checkSOFParams(params);
        }
        // Any validation failure ends the task before the store, network or device is touched.
        if (rv.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            task.finish(rv.getResultCode(), rv.getResultDesc());
            return;
        }
        // 2. 前置条件
        ContainerInfo container = store.getContainer(appName, containerName);
        // A missing record counts as not imported.
        boolean imported = container != null && container.getIsCertImport() == 1;
        // Apply, reissue and CSR need a container without an imported certificate.
        if ((task.family == APPLY || task.family == REAPPLY || task.family == CSR) && imported) {
            task.fail(ResultCodeConstant.SAR_CERT_EXIST);
            return;
        }
        // CSR also needs no container record at all; because newKey adds one, a second CSR for the
        // same container fails here.
        if (task.family == CSR && container != null) {
            task.fail(ResultCodeConstant.SAR_CSR_EXIST);
            return;
        }
        // Threshold keys cannot produce a CSR.
        if (task.family == CSR && "THRESHOLD".equals(asyName())) {
            task.fail(ResultCodeConstant.SAR_NOT_SUPPORT_YET_ERR);
            return;
        }
        // Update, info, delay and status need an imported certificate.
        if ((task.family == UPDATE || task.family == INFO || task.family == DELAY || task.family == STATUS) && !imported) {
            task.fail(ResultCodeConstant.SAR_CERT_NOT_EXIST);
            return;
        }
        // Checked after the local checks, so a local-state error is reported ahead of a network
        // error.
        if (!netApi.isOnline()) {
            task.fail(ResultCodeConstant.SAR_NET_CONNECT_TIMEOUT);
            return;
        }
        // Opens the device container or creates it when missing; failure ends with the family's
        // failure code.
        task.handle = openContainer(containerName);
        if (task.handle == null) {
            task.fail(task.failCode());
            return;
        }
        if (container != null) {
            // A null stored threshold number becomes empty.
            task.thresholdNo = container.getThresholdNo() == null ? "" : container.getThresholdNo();
        }
        // 3. PIN码，4. 服务端与设备
        final long certNo = container == null ? 0 : container.getCertNo();
        // obtainPin may finish the task itself; chain runs only once a PIN hash is obtained.
        obtainPin(task, new PinNext() {
            @Override
            public void go(String pinHash) {
                chain(task, pinHash, certNo);
            }
        });
    }

    private void obtainPin(final Task task, final PinNext next) {
        // No PIN work and no store lookup; the empty hash flows to chain.
        if (task.pinMode == PIN_NONE) {
            next.go("");
            return;
        }
        AppInfo app = store.getApp(appName);
        // First use sets the PIN instead of verifying it, replacing the default PIN on the device:
        // a reissue hashes oldPin, a given-PIN task hashes pin, and the other modes ask the PIN
        // manager for a new PIN.
        if (app != null && app.getIsPinSet() == 0) {
            // 首次使用：设置PIN码代替校验
            if (task.family == REAPPLY || task.pinMode == PIN_GIVEN) {
                setFirstPin(task, MKeyManager.hashString(task.family == REAPPLY ? task.oldPin : task.pin, null), next);
            } else {
                pinManager.setPin(new SetPinResultCallBack() {
                    @Override
                    public void setPinResultCallBack(Context ctx, PinResultVo pinResultVo) {
                        if (pinResultVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
                            task.finish(pinResultVo.getResultCode(), pinResultVo.getResultDesc());
                            return;
                        }
                        setFirstPin(task, pinResultVo.getSetPin(), next);
                    }
                });
            }
            // Returns without verifying; setFirstPin continues the chain.
            return;
        }
        if (task.family == REAPPLY || task.pinMode == PIN_GIVEN) {
            // Verified synchronously; the hash the manager returns is passed on.
            PinResultVo result = pinManager.verifyPin(task.family == REAPPLY ? task.oldPin : task.pin, 0);
            if (result.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
                task.finish(result.getResultCode(), result.getResultDesc());
                return;
            }
            // Only a reissue in cached mode stores the hash; given-PIN tasks never cache.
            if (task.family == REAPPLY && task.pinMode == PIN_CACHED) {
                store.cachePin(appName, result.getSetPin());
            }
            next.go(result.getSetPin());
            return;
        }
        // Shared by the dialog and cached paths; a failure result finishes the task with the
        // manager's code.
        CheckPinResultCallBack pinCallBack = new CheckPinResultCallBack() {
            @Override
            public void checkPinResultCallBack(Context ctx, PinResultVo pinResultVo) {
                if (pinResultVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
                    task.finish(pinResultVo.getResultCode(), pinResultVo.getResultDesc());
                    return;
                }
                // Caches the hash only in cached mode and only when the cache was not already in
                // effect.
                if (task.pinMode == PIN_CACHED && !pinResultVo.isCacheEffective()) {
                    store.cachePin(appName, pinResultVo.getSetPin());
                }
                next.go(pinResultVo.getSetPin());
            }
        };
        // Dialog mode prompts through checkPinCallBack; cached mode uses checkPin.
        if (task.pinMode == PIN_DIALOG) {
            pinManager.checkPinCallBack(pinCallBack);
        } else {
            pinManager.checkPin(pinCallBack);
        }
    }

    private void setFirstPin(Task task, String pinHash, PinNext next) {
        // A fresh Integer for the device call's out-parameter.
        Integer retry = new Integer(300);
        // A null hash forces the failure path without touching the device; otherwise the PIN
        // changes from the hashed default PIN to the new hash.
        int rc = pinHash == null ? -1
                : deviceApi.changePin(appHandle, MKeyManager.hashString(ParamConstant.MKeyDefultPin, null), pinHash, retry);
        if (rc != 0) {
            task.fail(ResultCodeConstant.SAR_PIN_VERIFY_FAILED);
            return;
        }
        // The flag is set only after the device change succeeds, so a failed change leaves
        // first-use handling for the next task.
        store.setPinSet(appName, 1);
        next.go(pinHash);
    }

    private void chain(final Task task, final String pinHash, final long certNo) {
        switch (task.family) {
            case APPLY:
                // Asks the server for the public key format: "2" chooses mode 2, the same form the
                // CSR path uses, and any other value mode 1. Then the threshold step runs, the key
                // pair is generated and the apply request sent, with imported handling the reply.
                netApi.asyncGetPubKeyBlobType(certApplyNo, businessNo, algType(), keyLenCode(), new Reply(task) {
                    @Override
                    void ok(NetResultVo r) {
                        final int mode = "2".equals(r.getPubKeyBlobType()) ? 2 : 1;
                        withThreshold(task, pinHash, new Runnable() {
                            @Override
                            public void run() {
                                String publicKey = newKey(task, pinHash, mode);
                                if (publicKey == null) {
                                    task.fail(task.failCode());
                                } else if (task.isUser()) {
                                    netApi.asyncUserApply(task.user, containerName, algType(), certType(), mkeyId, appName, certApplyNo,
                                            publicKey, businessNo, task.month, task.parameter, imported(task, pinHash));
                                } else {
                                    netApi.asyncEnterpriseApply(task.enterprise, publicKey, containerName, String.valueOf(algType()), certType(),
                                            mkeyId, appName, certApplyNo, businessNo, task.month, task.parameter, imported(task, pinHash));
                                }
                            }
                        });
                    }
                });
                break;
            case REAPPLY:
                netApi.asyncCheckReissueInfo(businessUserName, certApplyNo, businessNo, mkeyId, containerName, appName, new Reply(task) {
                    @Override
                    void ok(NetResultVo r) {
                        // The scsn from the reissue check goes with the request; the new key is
                        // always wrapped in mode 1.
                        final String scsn = r.getScsn();
                        withThreshold(task, pinHash, new Runnable() {
                            @Override
                            public void run() {
                                String publicKey = newKey(task, pinHash, 1);
                                if (publicKey == null) {
                                    task.fail(task.failCode());
                                } else if (task.isUser()) {
                                    netApi.asyncReissueUserCert(scsn, publicKey, certApplyNo, businessNo, task.user, mkeyId, appName,
                                            containerName, task.parameter, imported(task, pinHash));
                                } else {
                                    netApi.asyncReissueEnterpriseCert(scsn, publicKey, certApplyNo, businessNo, task.enterprise, mkeyId, appName,
                                            containerName, task.parameter, imported(task, pinHash));
                                }
                            }
                        });
                    }
                });
                break;
            case CSR: {
                // The key pair and CSR are made before any server call, so a failed upload still
                // leaves the new key and container record behind.
                final String csr = newKey(task, pinHash, 2);
                if (csr == null) {
                    task.fail(task.failCode());
                    break;
                }
                Reply reply = new Reply(task) {
                    @Override
                    void ok(NetResultVo r) {
                        GenCSRResultVo vo = new GenCSRResultVo();
                        vo.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
                        vo.setResultDesc(ResultCodeConstant.SAR_OK.getResultDesc());
                        vo.setCsr(csr);
                        AppInfo app = store.getApp(appName);
                        // Prefers the application number in the reply; when it is empty the stored
                        // app's number is used, or null if the app is unknown.
                        vo.setApplicationNo(!StringUtil.isEmpty(r.getApplicationNo()) ? r.getApplicationNo()
                                : app == null ? null : app.getApplicationNo());
                        task.finish(vo);
                    }
                };
                if (task.isUser()) {
                    netApi.asyncUploadUserInfo(task.user, containerName, algType(), mkeyId, appName, businessNo, certApplyNo, certType(), reply);
                } else {
                    netApi.asyncUploadEnterpriseInfo(task.enterprise, containerName, algType(), mkeyId, appName, businessNo, certApplyNo, certType(), reply);
                }
                break;
            }
            case UPDATE:
            case INFO: {
                // Update and info changes reuse the existing signature key's public key rather
                // than generating a new pair.
                String publicKey = currentPublicKey(task, pinHash);
                if (publicKey == null) {
                    task.fail(task.failCode());
                } else if (task.family == UPDATE) {
                    netApi.asyncUpdateCert(certNo, publicKey, task.month, certApplyNo, businessNo, task.parameter, mkeyId, appName, imported(task, pinHash));
                } else if (task.isUser()) {
                    netApi.asyncUpdateUserInfo(certNo, publicKey, certApplyNo, businessNo, task.user, task.parameter, mkeyId, appName, imported(task, pinHash));
                } else {
                    netApi.asyncUpdateEnterpriseInfo(certNo, publicKey, certApplyNo, businessNo, task.enterprise, task.parameter, mkeyId, appName, imported(task, pinHash));
                }
                break;
            }
            case DELAY:
                // Extension needs no key work; the empty PIN hash from PIN_NONE reaches
                // importCerts through imported.
                netApi.asyncExtendCert(certNo, task.month, certApplyNo, businessNo, task.parameter, mkeyId, appName, imported(task, pinHash));
                break;
            default:
                // certStatus is narrowed from long to int for the request.
                netApi.asyncUpdateCertStatus(containerName, appName, mkeyId, certNo, certApplyNo, businessNo, (int) task.certStatus, new Reply(task) {
                    @Override
                    void ok(NetResultVo r) {
                        if (task.certStatus == 3) {
                            // 已吊销：清除容器证书状态
                            store.updateContainerCertNo(appName, containerName, 0, 0, "");
                            store.setCertImported(appName, containerName, 0);
                        }
                        // Success is reported through fail, which only builds a result from the
                        // given code.
                        task.fail(ResultCodeConstant.SAR_OK);
                    }
                });
                break;
        }
    }

    /** 服务端应答：成功进入 ok，失败转换结果码后回调 */
    private abstract class Reply implements NetResultCallBack {
        final Task task;

        Reply(Task task) {
            this.task = task;
        }

        abstract void ok(NetResultVo r);

        /**
         * An exception in ok, such as a bad certificate number, becomes the family's failure code
         * so the caller still gets an answer.
         */
        @Override
        public void getSuccessResult(NetResultVo netResultVo) {
            try {
                ok(netResultVo);
            } catch (Exception e) {
                LogHelper.e(TAG, "处理应答失败：" + e);
                task.fail(task.failCode());
            }
        }

        @Override
        public void getFailureResult(NetResultVo netResultVo) {
            // Server-side failures are mapped through failNet.
            task.failNet(netResultVo);
        }
    }

    /** 门限算法先向服务端生成服务端部分公钥 */
    private void withThreshold(final Task task, String pinHash, final Runnable next) {
        // Non-threshold algorithms continue at once on the current thread.
        if (!"THRESHOLD".equals(asyName())) {
            next.run();
            return;
        }
        // A new 32-character number replaces any stored one, for example
        // 123e4567-e89b-12d3-a456-426614174000 becomes 123e4567e89b12d3a456426614174000; it is
        // saved later with the container.
        task.thresholdNo = UUID.randomUUID().toString().replaceAll("-", "");
        netApi.asyncGenThresholdPartPubKey(containerName, appName, mkeyId, pinHash, task.thresholdNo, new Reply(task) {
            @Override
            void ok(NetResultVo r) {
                // Set before next runs, since newKey decodes it.
                task.serverPart = r.getP1();
                next.run();
            }
        });
    }

    /** 导入应答中的证书与加密密钥，成功后回调证书结果 */
    private NetResultCallBack imported(final Task task, final String pinHash) {
        return new Reply(task) {
            @Override
            void ok(NetResultVo r) {
                // Device import comes first; a failure ends the task with that code and leaves the
                // store unchanged.
                int code = importCerts(task.handle, pinHash, r.getSignCert(), r.getEncCert(), r.getEncKey(), r.getProtectedType(), r.getSymAlg());
                if (code != ResultCodeConstant.SAR_OK.getResultCode()) {
                    task.finish(code, descOf(code));
                    return;
                }
                // An empty certificate number becomes 0; otherwise "1024" gives 1024, and text
                // that is not a number throws into Reply's handler.
                long newCertNo = StringUtil.isEmpty(r.getCertNo()) ? 0 : Long.parseLong(r.getCertNo());
                // Records the new number and this task's threshold number, then marks the
                // container imported.
                store.updateContainerCertNo(appName, containerName, newCertNo, 1, task.thresholdNo);
                store.setCertImported(appName, containerName, 1);
                // dn is null here, so reportCert takes the subject from the certificate.
                reportCert(newCertNo, r.getSignCert(), r.getEncCert(), r.getScsn(), r.getEcsn(), null);
                // The new PIN is set only for a reissue with a non-empty newPin, after the
                // certificates are stored; if the change fails the task reports that error
                // although the certificate is already recorded.
                if (task.family == REAPPLY && !StringUtil.isEmpty(task.newPin)) {
                    PinResultVo pin = pinManager.changePin(appName, appHandle, containerName, algorithm, task.thresholdNo, task.oldPin, task.newPin);
                    if (pin.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
                        task.finish(pin.getResultCode(), pin.getResultDesc());
                        return;
                    }
                }
                // The success result carries the certificates and number exactly as the server
                // returned them.
                ApplyCertResultVo vo = new ApplyCertResultVo();
                vo.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
                vo.setResultDesc(ResultCodeConstant.SAR_OK.getResultDesc());
                vo.setSignCert(r.getSignCert());
                vo.setEncCert(r.getEncCert());
                vo.setCertNo(r.getCertNo());
                task.finish(vo);
            }
        };
    }

    /**
     * 导入签名证书；有加密密钥时导入加密密钥对（仅支持国密封装）与加密证书
     */
    private int importCerts(Long handle, String pinHash, String signCert, String encCert, String encKey, String encKeyType, String symAlg) {
        try {
            // A signature certificate is required; it is imported before anything else, so a later
            // failure leaves it on the device.
            if (StringUtil.isEmpty(signCert)) {
                return ResultCodeConstant.SAR_CERT_SAVE_FAILED.getResultCode();
            }
            byte[] sign = Base64Util.decode(signCert);
            if (deviceApi.importCertificate(handle, true, sign, sign.length) != 0) {
                return ResultCodeConstant.SAR_CERT_SAVE_FAILED.getResultCode();
            }
            // Without an encryption key the result is success and encCert is not imported.
            if (StringUtil.isEmpty(encKey)) {
                return ResultCodeConstant.SAR_OK.getResultCode();
            }
            // Only the ENC_GM key format is accepted, compared as its string form.
            if (!String.valueOf(ParamConstant.ENC_GM).equals(encKeyType)) {
                return ResultCodeConstant.SAR_ENC_KEY_STRU_NOT_SUPPORT.getResultCode();
            }
            byte[] blob = Base64Util.decode(encKey);
            int rc;
            if ("RSA".equals(asyName())) {
                // For RSA the blob is an ASN.1 sequence whose first octet string is the wrapped
                // key and second the encrypted private key; symAlg is mapped to the device's
                // symmetric algorithm code.
                ASN1Sequence seq = ASN1Sequence.getInstance(blob);
                byte[] wrapped = ASN1OctetString.getInstance(seq.getObjectAt(0)).getOctets();
                byte[] encPriv = ASN1OctetString.getInstance(seq.getObjectAt(1)).getOctets();
                rc = deviceApi.importRsaKeyPair(handle, pinHash, AlgorithmConstants.getSymmAlgBySymmAlgName(symAlg),
                        wrapped, wrapped.length, encPriv, encPriv.length);
            } else {
                // Other algorithms pass the decoded blob unchanged.
                rc = deviceApi.importEccKeyPair(handle, pinHash, blob, blob.length);
            }
            if (rc != 0) {
                return ResultCodeConstant.SAR_ENC_KEY_IMPORT_FAILED.getResultCode();
            }
            // The encryption certificate is optional once the key pair is in.
            if (!StringUtil.isEmpty(encCert)) {
                byte[] enc = Base64Util.decode(encCert);
                if (deviceApi.importCertificate(handle, false, enc, enc.length) != 0) {
                    return ResultCodeConstant.SAR_CERT_SAVE_FAILED.getResultCode();
                }
            }
            return ResultCodeConstant.SAR_OK.getResultCode();
        } catch (Exception e) {
            LogHelper.e(TAG, "导入证书失败：" + e);
            return ResultCodeConstant.SAR_CERT_SAVE_FAILED.getResultCode();
        }
    }

    /** 证书上报（saveCert），应答只记录日志 */
    private void reportCert(long certNo, String signCert, String encCert, String scsn, String ecsn, String dn) {
        // The caller's dn, when given, is used as the subject instead of the certificate's own.
        String startDate = null, endDate = null, issuerDN = null, subjectDN = dn;
        try {
            CertInfo info = certApi.parseCertInfo(Base64Util.decode(signCert));
            startDate = info.getStartDate();
            endDate = info.getEndDate();
            issuerDN = info.getIssuer() == null ? null : info.getIssuer().getCommonName();
            if (subjectDN == null) {
                subjectDN = info.getSubjectCN();
            }
        } catch (Exception e) {
            // A parse failure still uploads the certificate, with null dates and issuer.
            LogHelper.e(TAG, "解析证书失败：" + e);
        }
        // The upload result is only logged; nothing waits for it.
        netApi.asyncUploadCert(certNo, signCert, encCert, scsn, ecsn, algType(), startDate, endDate, issuerDN, subjectDN, new NetResultCallBack() {
            @Override
            public void getSuccessResult(NetResultVo netResultVo) {
                LogHelper.e(TAG, "保存证书：" + netResultVo.getResultCode());
            }

            @Override
            public void getFailureResult(NetResultVo netResultVo) {
                LogHelper.e(TAG, "保存证书失败：" + netResultVo.getResultCode());
            }
        });
    }

    /**
     * 生成密钥对并封装公钥（mode 1 公钥包，2 P10请求）；容器记录不存在时添加
     */
    private String newKey(Task task, String pinHash, int mode) {
        // Room for 1024 bytes of public key; pubLen starts as that capacity and holds the written
        // length afterwards.
        byte[] pub = new byte[1024];
        Integer pubLen = new Integer(pub.length);
        int rc;
        String name = asyName();
        // RSA uses algKeyBits, THRESHOLD needs the server part from withThreshold, and anything
        // else generates an ECC pair.
        if ("RSA".equals(name)) {
            rc = deviceApi.genRsaKeyPair(task.handle, pinHash, algKeyBits, pub, pubLen);
        } else if ("THRESHOLD".equals(name)) {
            byte[] serverPart;
            try {
                serverPart = Base64Util.decode(task.serverPart);
            } catch (Exception e) {
                // An undecodable server part returns null, which callers turn into the family's
                // failure code.
                return null;
            }
            rc = deviceApi.genThresholdKeyPair(task.handle, pinHash, serverPart, new Integer(serverPart.length), pub, pubLen);
        } else {
            rc = deviceApi.genEccKeyPair(task.handle, pinHash, pub, pubLen);
        }
        if (rc != 0) {
            LogHelper.e(TAG, "生成密钥对失败：" + Integer.toHexString(rc));
            return null;
        }
        // A record is added only when none exists, marked not imported and with certificate number
        // 0, so a later apply still passes start's checks while a CSR does not.
        if (store.getContainer(appName, containerName) == null) {
            ContainerInfo info = new ContainerInfo();
            info.setAppName(appName);
            info.setContainerName(containerName);
            info.setIsDouble(0);
            info.setIsCertExist(0);
            info.setAlgkeyLen(algKeyBits);
            info.setCertNo(0);
            info.setThresholdNo(task.thresholdNo);
            info.setIsCertImport(0);
            info.setCertApplyNo(certApplyNo);
            info.setCertChangeFlag(0);
            store.addContainer(info);
        }
        return wrapPublicKey(task.handle, pinHash, mode, pub, pubLen);
    }

    /** 现有签名密钥的公钥包 */
    private String currentPublicKey(Task task, String pinHash) {
        byte[] pub = new byte[1024];
        Integer pubLen = new Integer(pub.length);
        // Exports the signature public key, RSA or otherwise ECC, and wraps it in mode 1.
        int rc = "RSA".equals(asyName()) ? deviceApi.exportRsaPublicKey(task.handle, true, pub, pubLen)
                : deviceApi.exportEccPublicKey(task.handle, true, pub, pubLen);
        return rc == 0 ? wrapPublicKey(task.handle, pinHash, 1, pub, pubLen) : null;
    }

    private String wrapPublicKey(Long handle, String pinHash, int mode, byte[] pub, Integer pubLen) {
        String name = asyName();
        // SM2 and threshold keys both set the flag to 1; RSA and other names give 0.
        int sm2 = "SM2".equals(name) || "THRESHOLD".equals(name) ? 1 : 0;
        // userCN is the subject name passed to the package.
        return certApi.createPublicKeyPkg(handle, userCN, mode, pub, pubLen, pinHash, AlgorithmConstants.getAsyAlgByAsyAlgName(algorithm), sm2);
    }

    /*-------------------------辅助-----------------------------*/

    private String asyName() {
        // null when no algorithm is bound; the helpers below then treat it as neither RSA nor
        // threshold.
        return algorithm == null ? null : AlgorithmConstants.getAsyNameByAsyAlgName(algorithm);
    }

    /** 1 RSA，2 SM2，3 门限 */
    private int algType() {
        // For example RSA gives 1, THRESHOLD 3, and SM2 or null 2.
        String name = asyName();
        return "RSA".equals(name) ? 1 : "THRESHOLD".equals(name) ? 3 : 2;
    }

    /** 2 双证，1 单证（门限） */
    private int certType() {
        // Threshold gives 1; every other algorithm, and null, gives 2.
        return "THRESHOLD".equals(asyName()) ? 1 : 2;
    }

    /** 1/2/3 = 256/1024/2048 */
    private int keyLenCode() {
        // 2048 gives 3 and 1024 gives 2; any other size, such as 256 or 4096, gives 1.
        return algKeyBits == 2048 ? 3 : algKeyBits == 1024 ? 2 : 1;
    }

    private String currentMkeyNo() {
        if (mkeyId != null) {
            return mkeyId;
        }
        // Falls back to the stored MKey record, null when there is none.
        MKeyInfo info = store.getMKeyInfo();
        return info == null ? null : info.getmKeyId();
    }

    private ResultVo fromNet(NetResultVo netResultVo, ResultCodeConstant fallback) {
        // Uses the fallback when the server result has no mapping.
        ResultVo vo = NetResultConstant.transferSOFResultVo(netResultVo);
        return vo != null ? vo : newResult(fallback);
    }

    private static ResultVo newResult(ResultCodeConstant code) {
        ResultVo vo = new ResultVo();
        vo.setResultCode(code.getResultCode());
        vo.setResultDesc(code.getResultDesc());
        return vo;
    }

    private static String descOf(int code) {
        // Linear search through all codes; null when none matches.
        for (ResultCodeConstant c : ResultCodeConstant.values()) {
            if (c.getResultCode() == code) {
                return c.getResultDesc();
            }
        }
        return null;
    }

    /**
     * Static fields shared across all instances, so the last synchronous call wins.
     */
    private static void setProcess(int code, String desc) {
        ProcessCode.resultCode = code;
        ProcessCode.resultDesc = desc;
    }

    private void log(int operation, int code, String desc) {
        // Status 1 for SAR_OK and 2 otherwise; the code is logged in hex, for example 255 as "ff".
        UserLogManager.addUserLog(appName, containerName, businessUserName, operation,
                code == ResultCodeConstant.SAR_OK.getResultCode() ? 1 : 2, Integer.toString(code, 16), desc);
    }

    private void toast(Context ctx, String text) {
        // Falls back to the bound context when the callback passed null.
        Toast.makeText(ctx != null ? ctx : context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * These adapters cast to the callback's result class; newVo guarantees that class for each
     * family.
     */
    private Answer userAnswer(final ApplyUserCertCallBack cb) {
        return new Answer() {
            @Override
            public void answer(ResultVo vo) {
                cb.applyUserCertCallBack((ApplyCertResultVo) vo);
            }
        };
    }

    private Answer entAnswer(final ApplyEnterpriseCertCallBack cb) {
        return new Answer() {
            @Override
            public void answer(ResultVo vo) {
                cb.applyEnterpriseCertCallBack((ApplyCertResultVo) vo);
            }
        };
    }

    private Answer userCsrAnswer(final GenUserCSRCallBack cb) {
        return new Answer() {
            @Override
            public void answer(ResultVo vo) {
                cb.genUserCSRCallBack((GenCSRResultVo) vo);
            }
        };
    }

    private Answer entCsrAnswer(final GenEnterpriseCSRCallBack cb) {
        return new Answer() {
            @Override
            public void answer(ResultVo vo) {
                cb.genEnterpriseCSRCallBack((GenCSRResultVo) vo);
            }
        };
    }

    private Answer updateAnswer(final UpdateCertCallBack cb) {
        return new Answer() {
            @Override
            public void answer(ResultVo vo) {
                cb.updateCertCallBack((ApplyCertResultVo) vo);
            }
        };
    }

    private Answer userInfoAnswer(final UpdateUserInfoCallBack cb) {
        return new Answer() {
            @Override
            public void answer(ResultVo vo) {
                cb.updateUserInfoCallBack((ApplyCertResultVo) vo);
            }
        };
    }

    private Answer entInfoAnswer(final UpdateEntInfoCallBack cb) {
        return new Answer() {
            @Override
            public void answer(ResultVo vo) {
                cb.updateEntInfoCallBack((ApplyCertResultVo) vo);
            }
        };
    }

    private Answer reUserAnswer(final ReApplyUserCertCallBack cb) {
        return new Answer() {
            @Override
            public void answer(ResultVo vo) {
                cb.reApplyUserCertCallBack((ApplyCertResultVo) vo);
            }
        };
    }

    private Answer reEntAnswer(final ReApplyEnterpriseCertCallBack cb) {
        return new Answer() {
            @Override
            public void answer(ResultVo vo) {
                cb.reApplyEnterpriseCertCallBack((ApplyCertResultVo) vo);
            }
        };
    }
}
