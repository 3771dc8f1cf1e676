/*
 * Carries the outcome of a certificate application. On top of the result code and description
 * inherited from ResultVo, it holds the signing certificate, the encryption certificate and the
 * certificate number as strings; each stays null until its setter is called.
 */
package com.renlelio.mkey.sof.entity;

/**
 * 功能: 返回证书申请结果<br>
 */
public class ApplyCertResultVo extends ResultVo {

    /**
     * 签名证书
     */
    private String signCert;
    /**
     * 加密证书
     */
    private String encCert;
    /**
     * 证书编号
     */
    private String certNo;

    public String getSignCert() {
        return signCert;
    }

    public void setSignCert(String signCert) {
        this.signCert = signCert;
    }

    public String getEncCert() {
        return encCert;
    }

    public void setEncCert(String encCert) {
        this.encCert = encCert;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }
}
