package com.renlelio.mkey.sof.cert;

import android.content.Context;

import com.renlelio.mkey.sof.entity.EncKeyInfo;
import com.renlelio.mkey.sof.entity.Enterprise;
import com.renlelio.mkey.sof.entity.User;
import com.renlelio.mkey.sof.entity.UserCert;
import com.renlelio.mkey.sof.interfaces.ApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.CheckWhiteListCallBack;
import com.renlelio.mkey.sof.interfaces.DelayCertCallBack;
import com.renlelio.mkey.sof.interfaces.GenEnterpriseCSRCallBack;
import com.renlelio.mkey.sof.interfaces.GenUserCSRCallBack;
import com.renlelio.mkey.sof.interfaces.ReApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ReApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateCertCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateCertStatusCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateEntInfoCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateUserInfoCallBack;

import java.util.List;

/**
 * Certificate management operations.
 */
public interface CertManager {

    /**
     * Lookups return strings or lists directly; apply, update, CSR and info operations instead
     * deliver results to a callback and return void.
     */
    String getCertInfoByOid(String oid);

    String exportExChangeUserCert();

    String exportUserCert();

    String getCertInfo(int infoType);

    /**
     * User and enterprise variants mirror each other: apply, re-apply, update-info and CSR calls
     * each come in both forms.
     */
    void applyUserCert(User user, int month, String parameter, ApplyUserCertCallBack applyUserCertCallBack);

    void applyEnterpriseCert(Enterprise enterprise, int month, String parameter, ApplyEnterpriseCertCallBack applyEnterpriseCertCallBack);

    /**
     * Takes a boxed Long, so a null handle can be passed.
     */
    void setAppHandle(Long appHandle);

    void updateCert(int month, String parameter, UpdateCertCallBack updateCertCallBack);

    void bindApp(String appName, String businessNo, String businessUserName, Long appHandle);

    void checkWhiteList(Context ctx, CheckWhiteListCallBack whiteListCallBack);

    /**
     * Takes the PIN first; applyUserCert asks for it in a dialog instead.
     */
    void applyUserCertWithExtra(User user, String pin, int month, String parameter, ApplyUserCertCallBack applyUserCertCallBack);

    void applyEnterpriseCertWithExtra(Enterprise enterprise, String pin, int month, String parameter, ApplyEnterpriseCertCallBack applyEnterpriseCertCallBack);

    /**
     * Takes the PIN, unlike updateCert, which asks for it in a dialog.
     */
    void updateCertWithLabels(int month, String parameter, String pin, UpdateCertCallBack updateCertCallBack);

    void genUserCsr(User user, String pin, GenUserCSRCallBack genCsrCallBack);

    /**
     * The default CSR variants take no PIN, unlike genUserCsr and genOrUpdateEnterpriseCsr.
     */
    void genDefaultUserCsr(User user, GenUserCSRCallBack genCsrCallBack);

    void genOrUpdateEnterpriseCsr(Enterprise enterprise, String pin, GenEnterpriseCSRCallBack genCsrCallBack);

    void genDefaultEnterpriseCsr(Enterprise enterprise, GenEnterpriseCSRCallBack genCsrCallBack);

    /**
     * Stores the certificate application and the container that the later certificate calls use.
     */
    void bindContainer(String mkeyId, String businessNo, String businessUserName, String certApplyNo, String userCN, String appName, Long appHandle, String containerName, Long containerHandle, String algorithm, int algKeyBits, boolean hasIssue);

    void updateUserInfoLocal(User user, String parameter, UpdateUserInfoCallBack updateUserInfoCallBack);

    /**
     * The local variants of the info updates take no PIN; the others require it.
     */
    void updateUserInfo(User user, String pin, String parameter, UpdateUserInfoCallBack updateUserInfoCallBack);

    void reApplyUserCert(User user, String oldPin, String newPin, ReApplyUserCertCallBack reApplyUserCertCallBack);

    void reApplyUserCertWithExtra(User user, String oldPin, String newPin, String parameter, ReApplyUserCertCallBack reApplyUserCertCallBack);

    /**
     * Imports the signing and encryption certificates (and the encryption key) into the container
     * and returns whether that succeeded.
     */
    boolean saveCert(String signCert, String encCert, EncKeyInfo encKeyInfo, String dn);

    void updateEnterpriseLocalInfo(Enterprise enterprise, String parameter, UpdateEntInfoCallBack updateEntInfoCallBack);

    void updateEnterpriseInfo(Enterprise enterprise, String pin, String parameter, UpdateEntInfoCallBack updateEntInfoCallBack);

    void reApplyEnterpriseCert(Enterprise enterprise, String oldPin, String newPin, ReApplyEnterpriseCertCallBack reApplyEnterpriseCertCallBack);

    void reApplyEnterpriseCertWithExtra(Enterprise enterprise, String oldPin, String newPin, String parameter, ReApplyEnterpriseCertCallBack reApplyEnterpriseCertCallBack);

    void updateUserInfoAsync(User user, String parameter, UpdateUserInfoCallBack updateUserInfoCallBack);

    /**
     * The status is a primitive long, unlike the Long handles, so it cannot be null.
     */
    void updateCertStatus(long certStatus, String unused, UpdateCertStatusCallBack updateCertStatusCallBack);

    void updateCertCallBack2(int month, String parameter, UpdateCertCallBack updateCertCallBack);

    void reApplyUserCertAsync(User user, String oldPin, String newPin, ReApplyUserCertCallBack reApplyUserCertCallBack);

    void delayCert(int month, String parameter, DelayCertCallBack delayCertCallBack);

    void applyUserCertAsync(User user, int month, String parameter, ApplyUserCertCallBack applyUserCertCallBack);

    void updateEnterpriseLocalInfoAsync(Enterprise enterprise, String parameter, UpdateEntInfoCallBack updateEntInfoCallBack);

    void reApplyEnterpriseCertAsync(Enterprise enterprise, String oldPin, String newPin, ReApplyEnterpriseCertCallBack reApplyEnterpriseCertCallBack);

    void applyEnterpriseCertAsync(Enterprise enterprise, int month, String parameter, ApplyEnterpriseCertCallBack applyEnterpriseCertCallBack);

    void genEnterpriseCsrAsync(Enterprise enterprise, GenEnterpriseCSRCallBack genEnterpriseCSRCallBack);

    void genUserCsrAsync(User user, GenUserCSRCallBack genUserCSRCallBack);

    List<UserCert> getCertList();

    UserCert getCurrentCert();

    /**
     * Binds the Android context used by calls that have no Context parameter.
     */
    void bindContext(Context context);

    /**
     * Declared finalize, so implementations also override Object.finalize.
     */
    void finalize();
}
