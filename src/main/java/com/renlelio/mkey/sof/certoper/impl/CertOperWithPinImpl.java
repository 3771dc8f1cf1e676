/*
 * Implements the PIN-taking operations on top of CertOperBase, forwarding each to a CertManager
 * method with the attached context cast to the matching callback interface, so the context must
 * implement it or the cast throws ClassCastException. Apply, CSR, update and info calls use the
 * manager's WithPin methods; the two reapply calls use reApply...WithExtra instead. attach,
 * setContext and bindContext bind the context the same way and differ only in declared return
 * type.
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

public class CertOperWithPinImpl extends CertOperBase implements CertOperWithPin {

    /**
     * Returns through bindContext; the covariant result is still this object.
     */
    @Override
    public CertOperBase attach(Context context) {
        return this.bindContext(context);
    }

    @Override
    public CertOperWithPin setContext(Context context) {
        return this.bindContext(context);
    }

    /**
     * Calls super.attach, CertOperBase's version; calling attach would come back here through the
     * override and recurse without end.
     */
    public CertOperWithPinImpl bindContext(Context context) {
        super.attach(context);
        return this;
    }

    /**
     * CertOperBase.finalize is empty; as an override of Object.finalize it may also run when the
     * object is collected.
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
        // WithExtra here, where CertOperWithPinDirectImpl uses reapplyEnterpriseCertWithPin; both
        // PINs and the request pass through unchanged.
        delegate.reApplyEnterpriseCertWithExtra(enterprise, strOldPin, strNewPin, strRequest, (ReApplyEnterpriseCertCallBack) context);
    }

    @Override
    public void reApplyUserCert(User user, String strOldPin, String strNewPin, String strRequest) {
        delegate.reApplyUserCertWithExtra(user, strOldPin, strNewPin, strRequest, (ReApplyUserCertCallBack) context);
    }

    @Override
    public void updateCert(String strRequest, int nSaveFlag, String strPin) {
        // Arguments reach the manager as flag, request, PIN, not in the interface's order.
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
