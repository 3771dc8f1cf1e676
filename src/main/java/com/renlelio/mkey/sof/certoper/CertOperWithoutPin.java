/*
 * Declares the certificate operations that take no PIN argument, on top of the shared CertOper
 * calls; only the two reapply methods take PINs, an old and a new one. setContext returns this
 * interface type for chaining.
 */
package com.renlelio.mkey.sof.certoper;

import android.content.Context;

import com.renlelio.mkey.sof.entity.Enterprise;
import com.renlelio.mkey.sof.entity.User;

public interface CertOperWithoutPin extends CertOper {

    void applyEnterpriseCert(Enterprise enterprise, int nSaveFlag, String strRequest);
    void applyUserCert(User user, int nSaveFlag, String strRequest);
    void reApplyEnterpriseCert(Enterprise enterprise, String strOldPin, String strNewPin);
    void reApplyUserCert(User user, String strOldPin, String strNewPin);
    void updateEntInfo(Enterprise enterprise, String strRequest);
    void updateUserInfo(User user, String strRequest);
    void genEnterpriseCSR(Enterprise enterprise);
    void genUserCSR(User user);
    /**
     * Takes the save flag before the request, the reverse of CertOperWithPin.updateCert.
     */
    void updateCert(int nSaveFlag, String strRequest);
    CertOperWithoutPin setContext(Context context);
    @Override
    void checkWhiteList();
    @Override
    void finalize();
}
