/*
 * Result of an asymmetric decryption: the inherited code and description plus the recovered
 * plaintext.
 */
package com.renlelio.mkey.sof.entity;

/**
 * 功能: 返回非对称解密结果<br>
 */
public class AsymdencryptResultVo extends ResultVo {

    /**
     * 原文
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
