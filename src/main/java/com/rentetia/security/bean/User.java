/*
 * Carries a small set of user details as strings: each starts as "", setters store any value
 * including null, and getters return "" in place of null, so callers building request data never
 * meet null.
 */
package com.rentetia.security.bean;

/**
 * 用户信息（ZAYK_ApplyCert / ZAYK_EncodeReqInfo）
 */
public class User {
    private String userName = "";
    private String province = "";
    private String city = "";
    private String unitName = "";
    private String userOrg = "";
    private String cardNum = "";
    /**
     * extend2 is one opaque string; this class gives it no structure.
     */
    private String extend2 = "";

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getProvince() {
        return province == null ? "" : province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city == null ? "" : city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getUnitName() {
        return unitName == null ? "" : unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    /**
     * userOrg and unitName are independent; neither is filled from the other.
     */
    public String getUserOrg() {
        return userOrg == null ? "" : userOrg;
    }

    public void setUserOrg(String userOrg) {
        this.userOrg = userOrg;
    }

    /**
     * cardNum is kept as a string, so leading zeros and non-digit characters survive unchanged.
     */
    public String getCardNum() {
        return cardNum == null ? "" : cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getExtend2() {
        return extend2 == null ? "" : extend2;
    }

    public void setExtend2(String extend2) {
        this.extend2 = extend2;
    }
}
