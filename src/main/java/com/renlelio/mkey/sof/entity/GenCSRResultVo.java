/*
 * Extends ResultVo with the application form number and the P10 request produced for it. Both are
 * held as strings and stored unchecked.
 */
package com.renlelio.mkey.sof.entity;

/**
 * 功能: 返回申请表单号与P10请求<br>
 */
public class GenCSRResultVo extends ResultVo {

    /**
     * 申请表单号
     */
    private String applicationNo;
    /**
     * P10请求
     */
    private String csr;

    public String getApplicationNo() {
        return applicationNo;
    }

    public void setApplicationNo(String applicationNo) {
        this.applicationNo = applicationNo;
    }

    public String getCsr() {
        return csr;
    }

    public void setCsr(String csr) {
        this.csr = csr;
    }
}
