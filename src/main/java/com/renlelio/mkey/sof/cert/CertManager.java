/*
 * Declares the certificate operations run against a key container. These cover reading certificate
 * fields and exports, applying for, updating, delaying and re-applying user and enterprise
 * certificates, generating CSRs, updating holder info and listing certificates. The request
 * methods return void and hand their outcome to a typed callback, while the read, export, list and
 * saveCert methods return values directly. Many operations come in plain, WithPin and Async forms
 * with matching parameters. bindApp, bindContainer, setAppHandle and bindContext take the
 * application, container and Android context that the other methods do not receive as arguments.
 */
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
     * No certificate or container is passed in; only the OID reaches this call.
     */
    String getCertInfoByOid(String oid);

    String exportExChangeUserCert();

    String exportUserCert();

    /**
     * infoType is a plain int, and this interface defines no constants for it, so the accepted
     * values are fixed by the implementation.
     */
    String getCertInfo(int infoType);

    /**
     * month is a plain int and parameter a free String, and neither is range-checked here. Because
     * the method returns void, the outcome reaches the caller only through applyUserCertCallBack.
     */
    void applyUserCert(User user, int month, String parameter, ApplyUserCertCallBack applyUserCertCallBack);

    void applyEnterpriseCert(Enterprise enterprise, int month, String parameter, ApplyEnterpriseCertCallBack applyEnterpriseCertCallBack);

    /**
     * Takes a boxed Long, so a null handle can be passed.
     */
    void setAppHandle(Long appHandle);

    void updateCert(int month, String parameter, UpdateCertCallBack updateCertCallBack);

    /**
     * Unlike bindContainer, this takes only the application and business identity, with no
     * container name or handle.
     */
    void bindApp(String appName, String businessNo, String businessUserName, Long appHandle);

    /**
     * The result comes back as a ResultVo through the callback. PinActivityLauncher.forgetPin
     * compares its code with SAR_OK before going on.
     */
    void checkWhiteList(Context ctx, CheckWhiteListCallBack whiteListCallBack);

    /**
     * Takes the PIN first; applyUserCert asks for it in a dialog instead.
     */
    void applyUserCertWithPin(User user, String pin, int month, String parameter, ApplyUserCertCallBack applyUserCertCallBack);

    void applyEnterpriseCertWithPin(Enterprise enterprise, String pin, int month, String parameter, ApplyEnterpriseCertCallBack applyEnterpriseCertCallBack);

    /**
     * Takes the PIN, unlike updateCert, which asks for it in a dialog.
     */
    void updateCertWithPin(int month, String parameter, String pin, UpdateCertCallBack updateCertCallBack);

    void genUserCsrWithPin(User user, String pin, GenUserCSRCallBack genCsrCallBack);

    /**
     * The CSR calls without WithPin take no PIN, unlike genUserCsrWithPin and genEnterpriseCsrWithPin.
     */
    void genUserCsr(User user, GenUserCSRCallBack genCsrCallBack);

    void genEnterpriseCsrWithPin(Enterprise enterprise, String pin, GenEnterpriseCSRCallBack genCsrCallBack);

    void genEnterpriseCsr(Enterprise enterprise, GenEnterpriseCSRCallBack genCsrCallBack);

    /**
     * Stores the certificate application and the container that the later certificate calls use.
     */
    void bindContainer(String mkeyId, String businessNo, String businessUserName, String certApplyNo, String userCN, String appName, Long appHandle, String containerName, Long containerHandle, String algorithm, int algKeyBits, boolean hasIssue);

    void updateUserInfo(User user, String parameter, UpdateUserInfoCallBack updateUserInfoCallBack);

    /**
     * The info updates without WithPin take no PIN; the WithPin ones require it.
     */
    void updateUserInfoWithPin(User user, String pin, String parameter, UpdateUserInfoCallBack updateUserInfoCallBack);

    /**
     * Both the old and the new PIN are passed as arguments. reApplyUserCertWithExtra adds the same
     * free parameter String that the apply and update calls take.
     */
    void reApplyUserCert(User user, String oldPin, String newPin, ReApplyUserCertCallBack reApplyUserCertCallBack);

    void reApplyUserCertWithExtra(User user, String oldPin, String newPin, String parameter, ReApplyUserCertCallBack reApplyUserCertCallBack);

    /**
     * Imports the signing and encryption certificates (and the encryption key) into the container
     * and returns whether that succeeded.
     */
    boolean saveCert(String signCert, String encCert, EncKeyInfo encKeyInfo, String dn);

    void updateEnterpriseInfo(Enterprise enterprise, String parameter, UpdateEntInfoCallBack updateEntInfoCallBack);

    void updateEnterpriseInfoWithPin(Enterprise enterprise, String pin, String parameter, UpdateEntInfoCallBack updateEntInfoCallBack);

    void reApplyEnterpriseCert(Enterprise enterprise, String oldPin, String newPin, ReApplyEnterpriseCertCallBack reApplyEnterpriseCertCallBack);

    void reApplyEnterpriseCertWithExtra(Enterprise enterprise, String oldPin, String newPin, String parameter, ReApplyEnterpriseCertCallBack reApplyEnterpriseCertCallBack);

    void updateUserInfoAsync(User user, String parameter, UpdateUserInfoCallBack updateUserInfoCallBack);

    /**
     * The status is a primitive long, unlike the Long handles, so it cannot be null.
     */
    void updateCertStatus(long certStatus, String unused, UpdateCertStatusCallBack updateCertStatusCallBack);

    /**
     * Takes the same parameters and callback type as updateCert, so callers can switch between the
     * two without changing their result handling.
     */
    void updateCertAsync(int month, String parameter, UpdateCertCallBack updateCertCallBack);

    void reApplyUserCertAsync(User user, String oldPin, String newPin, ReApplyUserCertCallBack reApplyUserCertCallBack);

    /**
     * Shares the month and parameter arguments of updateCert but reports through its own
     * DelayCertCallBack.
     */
    void delayCert(int month, String parameter, DelayCertCallBack delayCertCallBack);

    void applyUserCertAsync(User user, int month, String parameter, ApplyUserCertCallBack applyUserCertCallBack);

    void updateEnterpriseInfoAsync(Enterprise enterprise, String parameter, UpdateEntInfoCallBack updateEntInfoCallBack);

    void reApplyEnterpriseCertAsync(Enterprise enterprise, String oldPin, String newPin, ReApplyEnterpriseCertCallBack reApplyEnterpriseCertCallBack);

    void applyEnterpriseCertAsync(Enterprise enterprise, int month, String parameter, ApplyEnterpriseCertCallBack applyEnterpriseCertCallBack);

    void genEnterpriseCsrAsync(Enterprise enterprise, GenEnterpriseCSRCallBack genEnterpriseCSRCallBack);

    void genUserCsrAsync(User user, GenUserCSRCallBack genUserCSRCallBack);

    /**
     * MockPinFlow.forgetPin and PinActivityLauncher.forgetPin both call get(0) on this list, so it
     * must hold at least one certificate; on an empty list get(0) throws
     * IndexOutOfBoundsException.
     */
    List<UserCert> getCertList();

    UserCert getCurrentCert();

    void bindContext(Context context);

    /**
     * An implementing class's public finalize() overrides Object.finalize(), so besides direct
     * calls the garbage collector may also invoke it.
     */
    void finalize();
}
