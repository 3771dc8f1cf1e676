/*
 * Implements the PIN-taking operations on top of CertOperDirect, forwarding each to the manager's
 * WithPin method with the attached context cast to the matching callback interface. attach,
 * setContext and bindContext all bind the context through CertOperDirect.attach and return the
 * same object, typed for each caller. Reapply calls use the manager's reapply...WithPin methods,
 * where CertOperWithPinImpl uses reApply...WithExtra. A context must be bound before any
 * operation, since the inherited manager field is null until then.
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

public class CertOperWithPinDirectImpl extends CertOperDirect implements CertOperWithPin {

    /**
     * Set to this during construction, so bindContext returns the same instance as this would.
     */
    private CertOperWithPinDirectImpl self = this;

    /**
     * Overrides the parent's attach so it returns through bindContext; the declared type stays
     * CertOperDirect.
     */
    @Override
    public CertOperDirect attach(Context context) {
        return this.bindContext(context);
    }

    @Override
    public CertOperWithPin setContext(Context context) {
        return this.bindContext(context);
    }

    /**
     * Must call super.attach, not attach: attach here calls bindContext, so the unqualified call
     * would recurse until StackOverflowError.
     */
    public CertOperWithPinDirectImpl bindContext(Context context) {
        super.attach(context);
        return self;
    }

    /**
     * The parent body is empty; since the name overrides Object.finalize, the runtime may also
     * call it before the object is reclaimed.
     */
    @Override
    public void finalize() {
        super.finalize();
    }

    @Override
    public void applyEnterpriseCert(Enterprise entInfo, String strPin, int nSaveFlag, String strRequest) {
        delegate.applyEnterpriseCertWithPin(entInfo, strPin, nSaveFlag, strRequest, (ApplyEnterpriseCertCallBack) context);
    }

    @Override
    public void applyUserCert(User user, String strPin, int nSaveFlag, String strRequest) {
        delegate.applyUserCertWithPin(user, strPin, nSaveFlag, strRequest, (ApplyUserCertCallBack) context);
    }

    @Override
    public void genEnterpriseCSR(Enterprise enterprise, String strPin) {
        delegate.genEnterpriseCsrWithPin(enterprise, strPin, (GenEnterpriseCSRCallBack) context);
    }

    @Override
    public void genUserCSR(User user, String strPin) {
        delegate.genUserCsrWithPin(user, strPin, (GenUserCSRCallBack) context);
    }


    @Override
    public void reApplyEnterpriseCert(Enterprise enterprise, String strOldPin, String strNewPin, String strRequest) {
        delegate.reapplyEnterpriseCertWithPin(enterprise, strOldPin, strNewPin, strRequest, (ReApplyEnterpriseCertCallBack) context);
    }

    @Override
    public void reApplyUserCert(User user, String strOldPin, String strNewPin, String strRequest) {
        delegate.reapplyUserCertWithPin(user, strOldPin, strNewPin, strRequest, (ReApplyUserCertCallBack) context);
    }

    @Override
    public void updateCert(String strRequest, int nSaveFlag, String strPin) {
        // The interface passes request then flag; the manager takes flag, request, PIN, so the
        // first two are swapped here.
        delegate.updateCertWithPin(nSaveFlag, strRequest, strPin, (UpdateCertCallBack) context);
    }

    @Override
    public void updateEntInfo(Enterprise enterprise, String strPin, String strRequest) {
        delegate.updateEnterpriseInfoWithPin(enterprise, strPin, strRequest, (UpdateEntInfoCallBack) context);
    }

    @Override
    public void updateUserInfo(User user, String strPin, String strRequest) {
        delegate.updateUserInfoWithPin(user, strPin, strRequest, (UpdateUserInfoCallBack) context);
    }
}
