/*
 * Implements the PIN-free operations on top of CertOperDirect by calling the manager's plain
 * methods, with no Async suffix, and passing the attached context cast to each callback interface.
 * The reapply calls use the lowercase reapply names, while CertOperWithoutPinAltImpl uses reApply.
 * attach, setContext and bindContext all bind through CertOperDirect.attach and return this
 * object, which must happen before any operation because the manager field starts null.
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

public class CertOperWithoutPinDirectAltImpl extends CertOperDirect implements CertOperWithoutPin {

    /**
     * Assigned this at construction, so bindContext hands back the same instance.
     */
    private CertOperWithoutPinDirectAltImpl self = this;

    @Override
    public CertOperDirect attach(Context context) {
        return this.bindContext(context);
    }

    @Override
    public CertOperWithoutPin setContext(Context context) {
        return this.bindContext(context);
    }

    /**
     * Calls super.attach because attach here is overridden to call bindContext; the plain call
     * would loop forever.
     */
    public CertOperWithoutPinDirectAltImpl bindContext(Context context) {
        super.attach(context);
        return self;
    }

    /**
     * CertOperDirect.finalize has an empty body; as an Object.finalize override it may also be run
     * by the runtime before collection.
     */
    @Override
    public void finalize() {
        super.finalize();
    }

    @Override
    public void applyEnterpriseCert(Enterprise enterprise, int nSaveFlag, String strRequest) {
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
        // Sends both PINs but no request string, unlike the PIN variant's reapply.
        delegate.reapplyEnterpriseCert(enterprise, strOldPin, strNewPin, (ReApplyEnterpriseCertCallBack) context);
    }

    @Override
    public void reApplyUserCert(User user, String strOldPin, String strNewPin) {
        delegate.reapplyUserCert(user, strOldPin, strNewPin, (ReApplyUserCertCallBack) context);
    }

    @Override
    public void updateCert(int nSaveFlag, String strRequest) {
        // Plain updateCert on the manager, not updateCertAsync.
        delegate.updateCert(nSaveFlag, strRequest, (UpdateCertCallBack) context);
    }

    @Override
    public void updateEntInfo(Enterprise enterprise, String strRequest) {
        // Each forwarded call casts the context afresh, so a context missing this interface fails
        // only when this method runs.
        delegate.updateEnterpriseInfo(enterprise, strRequest, (UpdateEntInfoCallBack) context);
    }

    @Override
    public void updateUserInfo(User user, String strRequest) {
        delegate.updateUserInfo(user, strRequest, (UpdateUserInfoCallBack) context);
    }
}
