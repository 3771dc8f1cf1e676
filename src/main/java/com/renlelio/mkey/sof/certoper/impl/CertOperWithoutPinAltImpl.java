/*
 * Implements the PIN-free operations on top of CertOperBase by calling the manager's plain
 * methods, with no Async or WithPin suffix, and passing the attached context cast to the matching
 * callback interface. CertOperWithoutPinImpl extends the same base but calls the Async forms. A
 * context must be bound through attach, setContext or bindContext first, since the manager field
 * is null until then, and it must implement every callback interface a caller reaches.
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

public class CertOperWithoutPinAltImpl extends CertOperBase implements CertOperWithoutPin {

    /**
     * Returns through bindContext, which binds via CertOperBase.attach.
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
     * super.attach is required: plain attach is overridden to call this method and would recurse.
     */
    public CertOperWithoutPinAltImpl bindContext(Context context) {
        super.attach(context);
        return this;
    }

    /**
     * The base finalize is empty; overriding Object.finalize means the runtime may also call it on
     * collection.
     */
    @Override
    public void finalize() {
        super.finalize();
    }

    @Override
    public void applyEnterpriseCert(Enterprise enterprise, int nSaveFlag, String strRequest) {
        // The save flag precedes the request, matching the manager's order, so no reordering is
        // needed.
        delegate.applyEnterpriseCert(enterprise, nSaveFlag, strRequest, (ApplyEnterpriseCertCallBack) context);
    }

    @Override
    public void applyUserCert(User user, int nSaveFlag, String strRequest) {
        delegate.applyUserCert(user, nSaveFlag, strRequest, (ApplyUserCertCallBack) context);
    }

    @Override
    public void genEnterpriseCSR(Enterprise enterprise) {
        delegate.genEnterpriseCsr(enterprise, (GenEnterpriseCSRCallBack) context);
    }

    @Override
    public void genUserCSR(User user) {
        delegate.genUserCsr(user, (GenUserCSRCallBack) context);
    }


    @Override
    public void reApplyEnterpriseCert(Enterprise enterprise, String strOldPin, String strNewPin) {
        // Both PINs pass through; no request string is sent with a reapply here.
        delegate.reApplyEnterpriseCert(enterprise, strOldPin, strNewPin, (ReApplyEnterpriseCertCallBack) context);
    }

    @Override
    public void reApplyUserCert(User user, String strOldPin, String strNewPin) {
        delegate.reApplyUserCert(user, strOldPin, strNewPin, (ReApplyUserCertCallBack) context);
    }

    @Override
    public void updateCert(int nSaveFlag, String strRequest) {
        // The plain updateCert on the manager, where CertOperWithoutPinImpl uses
        // updateCertAsync.
        delegate.updateCert(nSaveFlag, strRequest, (UpdateCertCallBack) context);
    }

    @Override
    public void updateEntInfo(Enterprise enterprise, String strRequest) {
        delegate.updateEnterpriseInfo(enterprise, strRequest, (UpdateEntInfoCallBack) context);
    }

    @Override
    public void updateUserInfo(User user, String strRequest) {
        delegate.updateUserInfo(user, strRequest, (UpdateUserInfoCallBack) context);
    }
}
