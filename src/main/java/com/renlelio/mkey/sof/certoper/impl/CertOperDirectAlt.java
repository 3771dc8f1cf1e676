/*
 * Forwards the shared certificate calls to the CertManager from ServiceFactoryImpl and routes
 * delayCert to delayCertUpdate, the same calls CertOperDirect makes. attach must be called first,
 * since the manager and context fields start null. Void calls pass the attached context cast to a
 * callback interface, so the context must implement each one a caller uses or the cast throws
 * ClassCastException.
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

public class CertOperDirectAlt implements CertOper {
    protected Context context;
    protected CertManager delegate;

    /**
     * Each call fetches the manager again and overwrites both fields; returns this so calls can be
     * chained.
     */
    public CertOperDirectAlt attach( Context context) {
        this.delegate = ServiceFactoryImpl.initInstance(context).getCertManager();
        this.context = context;
        return this;
    }

    @Override
    public void delayCert(int vBackupDaytb, String strPin) {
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
        // Returns the saveCert result unchanged.
        return delegate.saveCert(strExpressCertList, strEncCertList, encKeyInfo, strDN);
    }

    @Override
    public void checkWhiteList() {
        // Passes the context both as the Context argument and as the whitelist callback.
        delegate.checkWhiteList(context, (CheckWhiteListCallBack) context);
    }

    @Override
    public void finalize() {
    }
}
