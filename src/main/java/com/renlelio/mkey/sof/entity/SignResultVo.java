/*
 * Result of a signing operation: the inherited code and description plus the signature value and
 * the signing certificate, both kept as strings.
 */
package com.renlelio.mkey.sof.entity;

/**
 * 功能: 返回签名结果与签名证书<br>
 */
public class SignResultVo extends ResultVo {

    /**
     * 签名值
     */
    private String signData;
    /**
     * 签名证书
     */
    private String cert;

    public String getSignData() {
        return signData;
    }

    public void setSignData(String signData) {
        this.signData = signData;
    }

    public String getCert() {
        return cert;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }
}
