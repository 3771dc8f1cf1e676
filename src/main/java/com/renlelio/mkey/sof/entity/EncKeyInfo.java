/*
 * Returns the outcome of key distribution. It adds to ResultVo the encryption key, its key type,
 * the P12 certificate password and the symmetric algorithm identifier, all as strings.
 */
package com.renlelio.mkey.sof.entity;

/**
 * 功能: 密钥分发结果：加密密钥、加密密钥类型、P12证书的数字证书口令、对称算法标识。<br>
 */
public class EncKeyInfo extends ResultVo {

    /**
     * 加密密钥
     */
    private String encKey;
    /**
     * 加密密钥类型
     */
    private String encKeyType;
    /**
     * P12证书的数字证书口令
     */
    private String pfxCertPin;
    /**
     * 对称加密算法标识
     */
    private String symAlg;

    public String getEncKey() {
        return encKey;
    }

    /**
     * No encoding is checked. The key string is kept exactly as passed in, and null is accepted.
     */
    public void setEncKey(String encKey) {
        this.encKey = encKey;
    }

    public String getEncKeyType() {
        return encKeyType;
    }

    public void setEncKeyType(String encKeyType) {
        this.encKeyType = encKeyType;
    }

    public String getPfxCertPin() {
        return pfxCertPin;
    }

    public void setPfxCertPin(String pfxCertPin) {
        this.pfxCertPin = pfxCertPin;
    }

    public String getSymAlg() {
        return symAlg;
    }

    public void setSymAlg(String symAlg) {
        this.symAlg = symAlg;
    }
}
