/*
 * Result of opening a digital envelope: the inherited code and description plus the recovered
 * plaintext.
 */
package com.renlelio.mkey.sof.entity;

/**
 * 功能: 返回解数字信封结果<br>
 */
public class DisEnvResultVo extends ResultVo {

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
