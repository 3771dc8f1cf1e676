/*
 * Holds fields read from a parsed certificate: issuer, subject, serial, signature algorithm and
 * public key as strings, and the validity bounds as Dates.
 */
package com.rentetia.security.bean;

import java.util.Date;

/**
 * 证书解析结果
 */
public class UserInfoType {
    private String issuerDN = "";
    private String subjectDN = "";
    private String serialNumber = "";
    private String sigAlgOID = "";
    private String publicKey = "";
    /**
     * The two Date fields start null, and unlike the String getters their getters do not replace
     * null, so callers must check them.
     */
    private Date notBefore;
    private Date notAfter;

    public String getIssuerDN() {
        return issuerDN == null ? "" : issuerDN;
    }

    public void setIssuerDN(String issuerDN) {
        this.issuerDN = issuerDN;
    }

    public String getSubjectDN() {
        return subjectDN == null ? "" : subjectDN;
    }

    public void setSubjectDN(String subjectDN) {
        this.subjectDN = subjectDN;
    }

    /**
     * The serial number is a string, so its radix and format are whatever the setter was given.
     */
    public String getSerialNumber() {
        return serialNumber == null ? "" : serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getSigAlgOID() {
        return sigAlgOID == null ? "" : sigAlgOID;
    }

    public void setSigAlgOID(String sigAlgOID) {
        this.sigAlgOID = sigAlgOID;
    }

    public String getPublicKey() {
        return publicKey == null ? "" : publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    /**
     * Returns the stored Date object itself; since Date is mutable, a caller that changes it also
     * changes this object's value.
     */
    public Date getNotBefore() {
        return notBefore;
    }

    public void setNotBefore(Date notBefore) {
        this.notBefore = notBefore;
    }

    public Date getNotAfter() {
        return notAfter;
    }

    public void setNotAfter(Date notAfter) {
        this.notAfter = notAfter;
    }
}
