/*
 * Forwards the shared certificate calls to the CertManager from ServiceFactoryImpl, like
 * CertOperBase, except that delayCert goes to the manager's delayCertUpdate. attach must run first
 * because the manager and context fields start null. Void calls hand the attached context, cast to
 * the matching callback interface, to the manager, so the context must implement each interface
 * used or the cast throws ClassCastException. The Direct subclasses build on it.
 */
package com.renlelio.mkey.sof.certoper.impl;

import android.content.Context;

import com.renlelio.mkey.sof.cert.CertManager;
import com.renlelio.mkey.sof.certoper.CertOper;
import com.renlelio.mkey.sof.entity.EncKeyInfo;
import com.renlelio.mkey.sof.interfaces.CheckWhiteListCallBack;
import com.renlelio.mkey.sof.interfaces.DelayCertCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateCertStatusCallBack;
import com.renlelio.mkey.sof.service2.ServiceFactoryImpl;

public class CertOperDirect implements CertOper {
    protected Context context;
    protected CertManager delegate;

    public CertOperDirect attach( Context context) {
        this.delegate = ServiceFactoryImpl.initInstance(context).getCertManager();
        this.context = context;
        return this;
    }

    @Override
    public void delayCert(int vBackupDaytb, String strPin) {
        // delayCertUpdate here, where CertOperBase calls the manager's delayCert.
        delegate.delayCertUpdate(vBackupDaytb, strPin, (DelayCertCallBack) context);
    }

    @Override
    public String exportExChangeUserCert() {
        return delegate.exportExChangeUserCert();
    }

    @Override
    public String exportUserCert() {
        return delegate.exportUserCert();
    }

    @Override
    public String getCertInfo(int nCertId) {
        return delegate.getCertInfo(nCertId);
    }

    @Override
    public String getCertInfoByOid(String strCertInfoType) {
        return delegate.getCertInfoByOid(strCertInfoType);
    }

    @Override
    public void updateCertStatus(long nCertId, String strRequest) {
        delegate.updateCertStatus(nCertId, strRequest, (UpdateCertStatusCallBack) context);
    }

    @Override
    public boolean saveCert(String strExpressCertList, String strEncCertList, EncKeyInfo encKeyInfo, String strDN) {
        // Returns the delegate's saveCert result unchanged.
        return delegate.saveCert(strExpressCertList, strEncCertList, encKeyInfo, strDN);
    }

    @Override
    public void checkWhiteList() {
        // The context goes in twice, once as the Context and once as the whitelist callback.
        delegate.checkWhiteList(context, (CheckWhiteListCallBack) context);
    }

    @Override
    public void finalize() {
    }
}
