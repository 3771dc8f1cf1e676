/*
 * Holds a signature blob, the plain data and a certificate as strings. It adds separate lengths
 * for the blob and the certificate and an int algorithm identifier.
 */
package com.renlelio.mkey.sof.entity;

public class P7SignDataInfo {

    private String signBlob, plainData, cert;

    /**
     * signBlobLen and certLen are set apart from the strings, so they read 0 until set and can
     * disagree with them. plainData has no length field.
     */
    private int signBlobLen, certLen;

    private int algorithm;

    public String getSignBlob() {
        return signBlob;
    }

    public void setSignBlob(String signBlob) {
        this.signBlob = signBlob;
    }

    public String getPlainData() {
        return plainData;
    }

    public void setPlainData(String plainData) {
        this.plainData = plainData;
    }

    public String getCert() {
        return cert;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public int getSignBlobLen() {
        return signBlobLen;
    }

    public void setSignBlobLen(int signBlobLen) {
        this.signBlobLen = signBlobLen;
    }

    public int getCertLen() {
        return certLen;
    }

    public void setCertLen(int certLen) {
        this.certLen = certLen;
    }

    public int getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(int algorithm) {
        this.algorithm = algorithm;
    }
}
