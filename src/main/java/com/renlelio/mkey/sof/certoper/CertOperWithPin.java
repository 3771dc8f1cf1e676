/*
 * Declares the PIN-taking certificate operations on top of the shared CertOper calls: applying
 * for, reapplying for and updating enterprise and user certificates and their details, and
 * generating CSRs. setContext returns this interface type so calls can be chained after binding a
 * context.
 */
package com.renlelio.mkey.sof.certoper;

import android.content.Context;

import com.renlelio.mkey.sof.entity.Enterprise;
import com.renlelio.mkey.sof.entity.User;

public interface CertOperWithPin extends CertOper {

    void applyEnterpriseCert(Enterprise entInfo, String strPin, int nSaveFlag, String strRequest);

    void applyUserCert(User user, String strPin, int nSaveFlag, String strRequest);

    void reApplyEnterpriseCert(Enterprise enterprise, String strOldPin, String strNewPin, String strRequest);

    void reApplyUserCert(User user, String strOldPin, String strNewPin, String strRequest);

    void updateEntInfo(Enterprise enterprise, String strPin, String strRequest);

    void updateUserInfo(User user, String strPin, String strRequest);

    void genEnterpriseCSR(Enterprise enterprise, String strPin);

    void genUserCSR(User user, String strPin);

    /**
     * Takes the request before the save flag; the implementations reorder them for the manager.
     */
    void updateCert(String strRequest, int nSaveFlag, String strPin);

    @Override
    void checkWhiteList();

    @Override
    void finalize();

    CertOperWithPin setContext(Context context);
}
