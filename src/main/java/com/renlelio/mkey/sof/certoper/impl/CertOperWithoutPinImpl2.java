/*
 * Implements the PIN-free certificate operations by calling the inherited delegate's methods
 * suffixed WithoutPin. Each call passes the arguments in the order received, plus the inherited
 * context cast to the operation's callback interface. Outcomes are reported through that context's
 * callback methods, not returned. attach, setContext and attachContext all route through
 * super.attach and return this, so attaching must happen first. The attached context must
 * implement each callback interface used, or the cast fails with ClassCastException.
 */
package com.renlelio.mkey.sof.certoper.impl;

import android.content.Context;

import com.renlelio.mkey.sof.certoper.CertOperWithoutPin;
import com.renlelio.mkey.sof.entity.Enterprise;
import com.renlelio.mkey.sof.entity.User;
import com.renlelio.mkey.sof.interfaces.ApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.GenEnterpriseCSRCallBack;
import com.renlelio.mkey.sof.interfaces.GenUserCSRCallBack;
import com.renlelio.mkey.sof.interfaces.ReApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ReApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateCertCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateEntInfoCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateUserInfoCallBack;

public class CertOperWithoutPinImpl2 extends CertOperDirectAlt implements CertOperWithoutPin {

    @Override
    public CertOperDirectAlt attach(Context context) {

        return attachContext(context);
    }

    @Override
    public CertOperWithoutPin setContext(Context context) {

        return attachContext(context);
    }

    /**
     * This is the single place that calls super.attach; returning this with its concrete type lets
     * callers chain operations.
     */
    public CertOperWithoutPinImpl2 attachContext(Context context) {

        super.attach(context);

        return this;
    }


    /**
     * Only defers to the superclass finalizer; no extra cleanup is done here.
     */
    @Override
    public void finalize() {

        super.finalize();
    }


    /* ************************************* */
    /** 标准SDK接口  【无PIN操作】 **/
    /* ************************************* */

    @Override
    public void applyEnterpriseCert(Enterprise enterprise, int reason, String containerName) {

        // A null context passes the cast and reaches the delegate as a null callback.
        delegate.applyEnterpriseCertWithoutPin(enterprise, reason, containerName, (ApplyEnterpriseCertCallBack) context);
    }

    @Override
    public void applyUserCert(User user, int reason, String containerName) {

        delegate.applyUserCertWithoutPin(user, reason, containerName, (ApplyUserCertCallBack) context);
    }

    @Override
    public void genEnterpriseCSR(Enterprise enterprise) {

        delegate.genEnterpriseCSRWithoutPin(enterprise, (GenEnterpriseCSRCallBack) context);
    }

    @Override
    public void genUserCSR(User user) {

        delegate.genUserCSRWithoutPin(user, (GenUserCSRCallBack) context);
    }

    @Override
    public void reApplyEnterpriseCert(Enterprise enterprise, String certSN, String containerName) {

        delegate.reApplyEnterpriseCertWithoutPin(enterprise, certSN, containerName, (ReApplyEnterpriseCertCallBack) context);
    }

    @Override
    public void reApplyUserCert(User user, String certSN, String containerName) {

        delegate.reApplyUserCertWithoutPin(user, certSN, containerName, (ReApplyUserCertCallBack) context);
    }

    @Override
    public void updateCert(int reason, String containerName) {

        // Only reason and containerName reach the delegate, so no certificate serial number is
        // involved.
        delegate.updateCertWithoutPin(reason, containerName, (UpdateCertCallBack) context);
    }

    @Override
    public void updateEntInfo(Enterprise enterprise, String containerName) {

        delegate.updateEntInfoWithoutPin(enterprise, containerName, (UpdateEntInfoCallBack) context);
    }

    @Override
    public void updateUserInfo(User user, String containerName) {

        // This follows the same pattern as the other operations: the WithoutPin-suffixed delegate
        // method, with the callback appended last.
        delegate.updateUserInfoWithoutPin(user, containerName, (UpdateUserInfoCallBack) context);
    }

}
