/*
 * Parameters for a block cipher call: an IV with a separately stored length, a padding type and a
 * feedback bit length. It is a plain holder with no checks.
 */
package com.renlelio.mkey.sof.entity;

/**
 * 功能: 分组密码参数<br>
 */
public class SecureBlockCipherParam {

    /**
     * 初始向量
     */
    private byte[] iv;
    /**
     * 初始向量长度
     */
    private int ivLen;
    /**
     * 填充方式
     */
    private int paddingType;
    /**
     * 反馈位长度
     */
    private int feedBitLen;

    /**
     * Returns the same array that was stored, so changes to it change this parameter object.
     */
    public byte[] getIv() {
        return iv;
    }

    /**
     * Stores the caller's array itself, not a copy. ivLen is set separately, and nothing here
     * keeps it equal to iv.length.
     */
    public void setIv(byte[] iv) {
        this.iv = iv;
    }

    public int getIvLen() {
        return ivLen;
    }

    public void setIvLen(int ivLen) {
        this.ivLen = ivLen;
    }

    public int getPaddingType() {
        return paddingType;
    }

    public void setPaddingType(int paddingType) {
        this.paddingType = paddingType;
    }

    public int getFeedBitLen() {
        return feedBitLen;
    }

    public void setFeedBitLen(int feedBitLen) {
        this.feedBitLen = feedBitLen;
    }
}
