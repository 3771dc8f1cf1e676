/*
 * Plain holder for an individual user's identity and contact details. The card type is an int, and
 * all other fields are strings that may be null. There is no validation.
 */
package com.renlelio.mkey.sof.entity;

/**
 * 功能: 个人用户信息<br>
 */
public class User {

    /**
     * 用户名
     */
    private String userName;
    /**
     * 证件类型
     */
    private int cardType;
    /**
     * 证件号码
     */
    private String cardNo;
    /**
     * 手机号
     */
    private String mobile;
    /**
     * 电子邮箱
     */
    private String email;
    /**
     * 地址
     */
    private String address;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * A primitive int, so a User whose setter was never called reports card type 0. This cannot be
     * told apart from an explicit 0.
     */
    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    /**
     * Free-form string. Its format is not checked against cardType.
     */
    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
