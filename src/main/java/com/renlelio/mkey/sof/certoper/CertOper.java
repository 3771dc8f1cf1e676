package com.renlelio.mkey.sof.certoper;

import com.renlelio.mkey.sof.entity.EncKeyInfo;

/**
 * Operations on a certificate handled by a CertManager; each call forwards to that manager, and
 * the asynchronous ones report through callbacks.
 */
public interface CertOper {
    void delayCert(int vBackupDaytb, String strPin);

    String exportExChangeUserCert();

    String exportUserCert();

    String getCertInfo(int nCertId);

    String getCertInfoByOid(String strCertInfoType);

    void updateCertStatus(long nCertId, String strRequest);

    /**
     * Returns the result of delegate.saveCert in the shown implementations, so false means
     * saving the certificates failed.
     */
    boolean saveCert(String strExpressCertList, String strEncCertList, EncKeyInfo encKeyInfo, String strDN);

    void checkWhiteList();

    void finalize();
}
