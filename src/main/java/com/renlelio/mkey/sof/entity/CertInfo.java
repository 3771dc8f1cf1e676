/*
 * Plain holder for the fields read from one certificate. The scalar fields are kept as strings,
 * and issuer and subject are kept as CertDN objects. Every value is stored exactly as given, with
 * no parsing or checks, so any field may be null. Nothing here keeps the validity bounds in order
 * or the public key well formed.
 */
package com.renlelio.mkey.sof.entity;

/**
 * 功能: 证书信息<br>
 */
public class CertInfo {

    /**
     * 版本
     */
    private String version;
    /**
     * 序列号
     */
    private String serial;
    /**
     * 有效期起始
     */
    private String startDate;
    /**
     * 有效期截止
     */
    private String endDate;
    /**
     * 公钥（Base64）
     */
    private String publicKey;
    /**
     * 主题通用名
     */
    private String subjectCN;
    /**
     * 签名算法
     */
    private String signAlg;
    /**
     * 颁发者
     */
    private CertDN issuer;
    /**
     * 主题
     */
    private CertDN subject;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    /**
     * The validity start is an unparsed string, so its format is whatever the producer used, and
     * nothing here compares it with endDate.
     */
    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Holds the key as Base64 text. It is not decoded or checked here.
     */
    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getSubjectCN() {
        return subjectCN;
    }

    public void setSubjectCN(String subjectCN) {
        this.subjectCN = subjectCN;
    }

    public String getSignAlg() {
        return signAlg;
    }

    public void setSignAlg(String signAlg) {
        this.signAlg = signAlg;
    }

    /**
     * Returns the stored CertDN reference itself, not a copy, so changes made through it show up
     * in this CertInfo.
     */
    public CertDN getIssuer() {
        return issuer;
    }

    public void setIssuer(CertDN issuer) {
        this.issuer = issuer;
    }

    /**
     * Same as getIssuer: returns the shared CertDN reference for the subject, which stays null
     * until setSubject is called.
     */
    public CertDN getSubject() {
        return subject;
    }

    public void setSubject(CertDN subject) {
        this.subject = subject;
    }
}
