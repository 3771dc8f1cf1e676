/*
 * Carries the parts of a certificate distinguished name as string fields, on top of what ResultVo
 * supplies, so one object can be returned as a result. Accessors only read or replace a field.
 */
package com.renlelio.mkey.sof.entity;

/**
 * 功能: 证书DN项<br>
 */
public class CertDN extends ResultVo{

    /**
     * 一般名称
     */
    private String CommonName;
    /**
     * 组织单位
     */
    private String OU;
    /**
     * 组织
     */
    private String Org;
    /**
     * 城市
     */
    private String L;
    /**
     * 州
     */
    private String S;
    /**
     * CN is stored apart from CommonName. Neither setter touches the other's field, so the two can
     * hold different values, and either stays null until set.
     */
    private String CN;
    /**
     * 电子邮箱
     */
    private String Email;

    public String getCommonName() {
        return CommonName;
    }

    public void setCommonName(String commonName) {
        CommonName = commonName;
    }

    public String getOU() {
        return OU;
    }

    public void setOU(String ou) {
        OU = ou;
    }

    public String getOrg() {
        return Org;
    }

    public void setOrg(String org) {
        Org = org;
    }

    public String getL() {
        return L;
    }

    public void setL(String l) {
        L = l;
    }

    public String getS() {
        return S;
    }

    public void setS(String s) {
        S = s;
    }

    public String getCN() {
        return CN;
    }

    public void setCN(String cn) {
        CN = cn;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }
}
