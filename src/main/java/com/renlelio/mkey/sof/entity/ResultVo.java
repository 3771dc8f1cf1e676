/*
 * Base class for operation results. It holds an int code and a text description, and each subclass
 * adds its own payload. A fresh instance reports code 0 and a null description until the setters
 * are called.
 */
package com.renlelio.mkey.sof.entity;

/**
 * 功能: 返回结果基类：结果码与结果描述<br>
 */
public class ResultVo {

    /**
     * 结果码
     */
    private int resultCode;
    /**
     * 结果描述
     */
    private String resultDesc;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }
}
