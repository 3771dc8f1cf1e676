/*
 * Adapts the PIN-taking certificate operations to the inherited delegate. Each operation forwards
 * its arguments plus the inherited context, cast to that operation's callback interface, so
 * results come back through the Context object rather than as return values. attach, setContext
 * and attachContext all run super.attach and return this instance, so a context must be attached
 * before any operation is called. That context must implement every callback interface whose
 * operation is used.
 */
package com.renlelio.mkey.sof.certoper.impl;

import android.content.Context;

import com.renlelio.mkey.sof.certoper.CertOperWithPin;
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

public class CertOperWithPinImpl2 extends CertOperDirectAlt implements CertOperWithPin {

    /**
     * Returns the same instance as attachContext, typed as the base class so the call can be
     * chained.
     */
    @Override
    public CertOperDirectAlt attach(Context context) {

        return attachContext(context);
    }

    @Override
    public CertOperWithPin setContext(Context context) {

        return attachContext(context);
    }

    /**
     * Shared body of attach and setContext; it returns this with its concrete type so callers can
     * chain operations.
     */
    public CertOperWithPinImpl2 attachContext(Context context) {

        super.attach(context);

        return this;
    }

    @Override
    public void finalize() {

        super.finalize();
    }

    /* ************************************* */
    /**      标准SDK接口  【含PIN操作】        **/
    /* ************************************* */

    @Override
    public void applyEnterpriseCert(Enterprise enterprise, String pin, int reason, String containerName) {

        // The cast throws ClassCastException when the context does not implement
        // ApplyEnterpriseCertCallBack; a null context passes the cast and is handed on as null.
        delegate.applyEnterpriseCert(enterprise, pin, reason, containerName, (ApplyEnterpriseCertCallBack) context);
    }

    @Override
    public void applyUserCert(User user, String pin, int reason, String containerName) {

        delegate.applyUserCert(user, pin, reason, containerName, (ApplyUserCertCallBack) context);
    }

    @Override
    public void genEnterpriseCSR(Enterprise enterprise, String pin) {

        delegate.genEnterpriseCSR(enterprise, pin, (GenEnterpriseCSRCallBack) context);
    }

    @Override
    public void genUserCSR(User user, String pin) {

        delegate.genUserCSR(user, pin, (GenUserCSRCallBack) context);
    }

    @Override
    public void reApplyEnterpriseCert(Enterprise enterprise, String pin, String certSN, String containerName) {

        // The PIN and certSN are passed through unchanged, in the order received, ahead of the
        // callback.
        delegate.reApplyEnterpriseCert(enterprise, pin, certSN, containerName, (ReApplyEnterpriseCertCallBack) context);
    }

    @Override
    public void reApplyUserCert(User user, String pin, String certSN, String containerName) {

        delegate.reApplyUserCert(user, pin, certSN, containerName, (ReApplyUserCertCallBack) context);
    }

    @Override
    public void updateCert(String certSN, int reason, String containerName) {

        // The argument order is changed here: reason goes to the delegate first and certSN second,
        // and no PIN is passed because this method receives none.
        delegate.updateCert(reason, certSN, containerName, (UpdateCertCallBack) context);
    }

    @Override
    public void updateEntInfo(Enterprise enterprise, String pin, String containerName) {

        delegate.updateEntInfo(enterprise, pin, containerName, (UpdateEntInfoCallBack) context);
    }

    @Override
    public void updateUserInfo(User user, String pin, String containerName) {

        // Unlike the other operations, this one routes to the delegate method named
        // updateUserInfoWithPin.
        delegate.updateUserInfoWithPin(user, pin, containerName, (UpdateUserInfoCallBack) context);
    }

}
