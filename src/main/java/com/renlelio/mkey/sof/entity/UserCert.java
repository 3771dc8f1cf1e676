/*
 * Groups one business user's name and number with the list of that user's certificates.
 */
package com.renlelio.mkey.sof.entity;

import java.util.List;

/**
 * 功能: 用户证书列表<br>
 */
public class UserCert {

    /**
     * 业务用户名
     */
    private String businessUserName;
    /**
     * 业务号码
     */
    private String businessNO;
    /**
     * 用户证书列表
     */
    private List<CertInfo> certList;

    /**
     * The accessors are named with a capital O, BusinessNO, to match the field businessNO.
     */
    public String getBusinessNO() {
        return businessNO;
    }

    public void setBusinessNO(String businessNO) {
        this.businessNO = businessNO;
    }

    public String getBusinessUserName() {
        return businessUserName;
    }

    public void setBusinessUserName(String businessUserName) {
        this.businessUserName = businessUserName;
    }

    public List<CertInfo> getCertList() {
        return certList;
    }

    /**
     * The list reference is stored directly. Later edits to the caller's list are visible here,
     * and a null list stays null.
     */
    public void setCertList(List<CertInfo> certList) {
        this.certList = certList;
    }
}
