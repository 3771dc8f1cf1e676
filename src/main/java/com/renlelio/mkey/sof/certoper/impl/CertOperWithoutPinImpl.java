/*
 * Implements the PIN-free operations on top of CertOperBase by routing each to the manager's Async
 * method, with the attached context cast to the matching callback interface. Its reapply calls use
 * the reApply...Async names, where CertOperWithoutPinDirectImpl uses reapply...Async over
 * CertOperDirect. A context must be bound through attach, setContext or bindContext before any
 * call, because the manager field is null until then.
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

public class CertOperWithoutPinImpl extends CertOperBase implements CertOperWithoutPin {

    /**
     * Goes through bindContext so all three binding entry points share one path.
     */
    @Override
    public CertOperBase attach(Context context) {
        return this.bindContext(context);
    }

    @Override
    public CertOperWithoutPin setContext(Context context) {
        return this.bindContext(context);
    }

    /**
     * Uses super.attach; the overridden attach calls back into this method, so an unqualified call
     * would recurse.
     */
    public CertOperWithoutPinImpl bindContext(Context context) {
        super.attach(context);
        return this;
    }

    /**
     * Chains to CertOperBase.finalize, which is empty; the Object.finalize override means the
     * runtime may also invoke it.
     */
    @Override
    public void finalize() {
        super.finalize();
    }

    @Override
    public void applyEnterpriseCert(Enterprise enterprise, int nSaveFlag, String strRequest) {
        // Flag then request, the same order the manager method takes.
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
        // Both PINs go to the manager; no request string is sent on this path.
        delegate.reApplyEnterpriseCertAsync(enterprise, strOldPin, strNewPin, (ReApplyEnterpriseCertCallBack) context);
    }

    @Override
    public void reApplyUserCert(User user, String strOldPin, String strNewPin) {
        delegate.reApplyUserCertAsync(user, strOldPin, strNewPin, (ReApplyUserCertCallBack) context);
    }

    @Override
    public void updateCert(int nSaveFlag, String strRequest) {
        // Forwards to updateCertAsync, not updateCert; the Alt class uses updateCert.
        delegate.updateCertAsync(nSaveFlag, strRequest, (UpdateCertCallBack) context);
    }

    @Override
    public void updateEntInfo(Enterprise enterprise, String strRequest) {
        // Fails with ClassCastException here if the context does not implement
        // UpdateEntInfoCallBack.
        delegate.updateEnterpriseInfoAsync(enterprise, strRequest, (UpdateEntInfoCallBack) context);
    }

    @Override
    public void updateUserInfo(User user, String strRequest) {
        delegate.updateUserInfoAsync(user, strRequest, (UpdateUserInfoCallBack) context);
    }
}
