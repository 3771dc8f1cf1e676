/*
 * Pairs a phone number with its SMS verification code for a whitelist check. Both values are
 * stored as given, without validation.
 */
package com.renlelio.mkey.sof.entity;

/**
 * 功能: 白名单校验信息：手机号与短信验证码<br>
 */
public class WhiteListInfo {

    /**
     * 手机号
     */
    private String phone;
    /**
     * 短信验证码
     */
    private String auth;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }
}
