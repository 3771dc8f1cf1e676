/*
 * Adds token and certificate message fields to the inherited data; getEndtime is a lowercase alias
 * returning the inherited getEndTime value.
 */
package com.peltavio.ruizhengtong.Info;

/**
 * 登录返回的用户信息
 */
public class LoginTokenInfo extends AppTokenDataInfo {

    private String token;
    private String certMessage;

    public String getToken() {
        return token;
    }

    public String getCertMessage() {
        return certMessage;
    }

    public String getEndtime() {
        return getEndTime();
    }
}
