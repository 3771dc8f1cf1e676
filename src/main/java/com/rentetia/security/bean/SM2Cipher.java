/*
 * Groups the three SM2 ciphertext parts and a length; arrays are stored and returned as the same
 * objects, not copies.
 */
package com.rentetia.security.bean;

/**
 * SM2 密文：C1 为 X||Y（64 字节，不含 04），C2 为密文，C3 为 32 字节杂凑
 */
public class SM2Cipher {
    /**
     * A short, so its maximum is 32767; nothing ties it to C2's length.
     */
    private short nCipherLen;
    private byte[] C1;
    private byte[] C2;
    private byte[] C3;

    public short getnCipherLen() {
        return nCipherLen;
    }

    public void setnCipherLen(short nCipherLen) {
        this.nCipherLen = nCipherLen;
    }

    public byte[] getC1() {
        return C1;
    }

    public void setC1(byte[] C1) {
        this.C1 = C1;
    }

    public byte[] getC2() {
        return C2;
    }

    public void setC2(byte[] C2) {
        this.C2 = C2;
    }

    public byte[] getC3() {
        return C3;
    }

    public void setC3(byte[] C3) {
        this.C3 = C3;
    }
}
