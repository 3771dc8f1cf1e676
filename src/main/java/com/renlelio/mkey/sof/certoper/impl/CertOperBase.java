/*
 * Forwards the shared certificate calls to the CertManager obtained from ServiceFactoryImpl,
 * keeping the Android Context it was attached to. attach must run before any other method, since
 * both fields start null. Each void call except finalize passes the same context, cast to the
 * matching callback interface, to the manager, so the attached context must implement that
 * interface or the cast throws ClassCastException. The PIN-taking and PIN-free subclasses extend
 * it and add their own calls.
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

public class CertOperBase implements CertOper {
    protected Context context;
    protected CertManager delegate;

    /**
     * Replaces the manager and context on each call, so the last attach wins; returns this for
     * chaining.
     */
    public CertOperBase attach( Context context) {
        this.delegate = ServiceFactoryImpl.initInstance(context).getCertManager();
        this.context = context;
        return this;
    }

    @Override
    public void delayCert(int vBackupDaytb, String strPin) {
        delegate.delayCert(vBackupDaytb, strPin, (DelayCertCallBack) context);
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
        delegate.checkWhiteList(context, (CheckWhiteListCallBack) context);
    }

    @Override
    public void finalize() {
    }
}
