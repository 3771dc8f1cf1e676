/*
 * Groups byte arrays for cipher data, key cipher data and a certificate, each beside a separate
 * length int. It also holds symmetric and asymmetric algorithm identifiers as ints.
 */
package com.renlelio.mkey.sof.entity;

public class P7EnvDataInfo {

    /**
     * The setters store the caller's array itself. Later writes to that array change what the
     * getters return.
     */
    private byte[] cipherData, keyCipherData, cert;

    /**
     * Lengths are never derived from the arrays. A caller that sets cipherData to 32 bytes must
     * also set cipherDataLen to 32, or the two disagree. All ints read 0 until set.
     */
    private int cipherDataLen, symAlgorithm, keyCipherDataLen, asyAlgorithm, certLen;

    public byte[] getCipherData() {
        return cipherData;
    }

    public void setCipherData(byte[] cipherData) {
        this.cipherData = cipherData;
    }

    public int getCipherDataLen() {
        return cipherDataLen;
    }

    public void setCipherDataLen(int cipherDataLen) {
        this.cipherDataLen = cipherDataLen;
    }

    public int getSymAlgorithm() {
        return symAlgorithm;
    }

    public void setSymAlgorithm(int symAlgorithm) {
        this.symAlgorithm = symAlgorithm;
    }

    public byte[] getKeyCipherData() {
        return keyCipherData;
    }

    public void setKeyCipherData(byte[] keyCipherData) {
        this.keyCipherData = keyCipherData;
    }

    public int getKeyCipherDataLen() {
        return keyCipherDataLen;
    }

    public void setKeyCipherDataLen(int keyCipherDataLen) {
        this.keyCipherDataLen = keyCipherDataLen;
    }

    public int getAsyAlgorithm() {
        return asyAlgorithm;
    }

    public void setAsyAlgorithm(int asyAlgorithm) {
        this.asyAlgorithm = asyAlgorithm;
    }

    public byte[] getCert() {
        return cert;
    }

    public void setCert(byte[] cert) {
        this.cert = cert;
    }

    public int getCertLen() {
        return certLen;
    }

    public void setCertLen(int certLen) {
        this.certLen = certLen;
    }
}
