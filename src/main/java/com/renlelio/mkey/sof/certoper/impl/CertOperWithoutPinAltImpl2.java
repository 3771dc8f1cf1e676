/*
 * Implements the PIN-free certificate operations by calling the inherited delegate's overloads
 * that take no PIN, with the inherited context cast to the matching callback interface appended as
 * the last argument. Results arrive through that context rather than as return values. The attach
 * methods all run super.attach and return this, so one of them must run before any operation. The
 * context must implement each callback interface whose operation is invoked, or the cast throws
 * ClassCastException.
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

public class CertOperWithoutPinAltImpl2 extends CertOperDirectAlt implements CertOperWithoutPin {

    @Override
    public CertOperDirectAlt attach(Context context) {

        return attachContext(context);
    }

    @Override
    public CertOperWithoutPin setContext(Context context) {

        return attachContext(context);
    }

    /**
     * Common path for attach and setContext; it returns this as the concrete type so calls can be
     * chained.
     */
    public CertOperWithoutPinAltImpl2 attachContext(Context context) {

        super.attach(context);

        return this;
    }


    @Override
    public void finalize() {

        super.finalize();
    }


    /* ************************************* */
    /** 标准SDK接口  【无PIN操作】 **/
    /* ************************************* */

    @Override
    public void applyEnterpriseCert(Enterprise enterprise, int reason, String containerName) {

        // Arguments keep the order they were received in; only the callback is added at the end.
        delegate.applyEnterpriseCert(enterprise, reason, containerName, (ApplyEnterpriseCertCallBack) context);
    }

    @Override
    public void applyUserCert(User user, int reason, String containerName) {

        delegate.applyUserCert(user, reason, containerName, (ApplyUserCertCallBack) context);
    }

    @Override
    public void genEnterpriseCSR(Enterprise enterprise) {

        delegate.genEnterpriseCSR(enterprise, (GenEnterpriseCSRCallBack) context);
    }

    @Override
    public void genUserCSR(User user) {

        delegate.genUserCSR(user, (GenUserCSRCallBack) context);
    }

    @Override
    public void reApplyEnterpriseCert(Enterprise enterprise, String certSN, String containerName) {

        // certSN selects the certificate to reissue and is forwarded as is, with no PIN involved.
        delegate.reApplyEnterpriseCert(enterprise, certSN, containerName, (ReApplyEnterpriseCertCallBack) context);
    }

    @Override
    public void reApplyUserCert(User user, String certSN, String containerName) {

        delegate.reApplyUserCert(user, certSN, containerName, (ReApplyUserCertCallBack) context);
    }

    @Override
    public void updateCert(int reason, String containerName) {

        // No certificate serial is passed: the delegate receives only reason and containerName,
        // then the callback.
        delegate.updateCert(reason, containerName, (UpdateCertCallBack) context);
    }

    @Override
    public void updateEntInfo(Enterprise enterprise, String containerName) {

        delegate.updateEntInfo(enterprise, containerName, (UpdateEntInfoCallBack) context);
    }

    @Override
    public void updateUserInfo(User user, String containerName) {

        delegate.updateUserInfo(user, containerName, (UpdateUserInfoCallBack) context);
    }

}
