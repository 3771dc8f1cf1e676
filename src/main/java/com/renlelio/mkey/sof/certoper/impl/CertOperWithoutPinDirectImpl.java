/*
 * Implements the PIN-free operations on top of CertOperDirect by routing each to the manager's
 * Async method, passing the attached context cast to the matching callback interface. It differs
 * from CertOperWithoutPinDirectAltImpl only in using the Async forms of the manager calls. attach,
 * setContext and bindContext bind the context through CertOperDirect.attach and return this
 * object; this must happen before any operation because the manager field starts null.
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

public class CertOperWithoutPinDirectImpl extends CertOperDirect implements CertOperWithoutPin {

    /**
     * Holds this from construction, so bindContext returns the same object.
     */
    private CertOperWithoutPinDirectImpl self = this;

    @Override
    public CertOperDirect attach(Context context) {
        return this.bindContext(context);
    }

    @Override
    public CertOperWithoutPin setContext(Context context) {
        return this.bindContext(context);
    }

    /**
     * Must use super.attach: attach is overridden to call this method, so calling it would recurse
     * until the stack overflows.
     */
    public CertOperWithoutPinDirectImpl bindContext(Context context) {
        super.attach(context);
        return self;
    }

    /**
     * The inherited body is empty; overriding Object.finalize lets the runtime call it as well
     * before collection.
     */
    @Override
    public void finalize() {
        super.finalize();
    }

    @Override
    public void applyEnterpriseCert(Enterprise enterprise, int nSaveFlag, String strRequest) {
        // The save flag and request go through in the interface's order.
        delegate.applyEnterpriseCertAsync(enterprise, nSaveFlag, strRequest, (ApplyEnterpriseCertCallBack) context);
    }

    @Override
    public void applyUserCert(User user, int nSaveFlag, String strRequest) {
        delegate.applyUserCertAsync(user, nSaveFlag, strRequest, (ApplyUserCertCallBack) context);
    }

    @Override
    public void genEnterpriseCSR(Enterprise enterprise) {
        delegate.genEnterpriseCsrAsync(enterprise, (GenEnterpriseCSRCallBack) context);
    }

    @Override
    public void genUserCSR(User user) {
        delegate.genUserCsrAsync(user, (GenUserCSRCallBack) context);
    }


    @Override
    public void reApplyEnterpriseCert(Enterprise enterprise, String strOldPin, String strNewPin) {
        // Lowercase reapply...Async here; CertOperWithoutPinImpl calls reApply...Async.
        delegate.reapplyEnterpriseCertAsync(enterprise, strOldPin, strNewPin, (ReApplyEnterpriseCertCallBack) context);
    }

    @Override
    public void reApplyUserCert(User user, String strOldPin, String strNewPin) {
        delegate.reapplyUserCertAsync(user, strOldPin, strNewPin, (ReApplyUserCertCallBack) context);
    }

    @Override
    public void updateCert(int nSaveFlag, String strRequest) {
        // Goes to updateCertAsync; the DirectAlt class uses updateCert.
        delegate.updateCertAsync(nSaveFlag, strRequest, (UpdateCertCallBack) context);
    }

    @Override
    public void updateEntInfo(Enterprise enterprise, String strRequest) {
        // The context must implement UpdateEntInfoCallBack or this cast throws ClassCastException.
        delegate.updateEnterpriseInfoAsync(enterprise, strRequest, (UpdateEntInfoCallBack) context);
    }

    @Override
    public void updateUserInfo(User user, String strRequest) {
        delegate.updateUserInfoAsync(user, strRequest, (UpdateUserInfoCallBack) context);
    }
}
