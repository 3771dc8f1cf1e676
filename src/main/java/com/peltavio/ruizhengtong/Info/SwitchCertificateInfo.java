/*
 * Adds a certificate string to the integer code and msg inherited from StarInfo.
 */
package com.peltavio.ruizhengtong.Info;

/**
 * 证书返回结果
 */
public class SwitchCertificateInfo extends StarInfo {

    private String cert;

    public String getCert() {
        return cert;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }
}
