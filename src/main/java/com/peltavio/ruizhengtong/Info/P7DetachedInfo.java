/*
 * Adds the detached P7 signature value to the integer code and msg inherited from StarInfo.
 */
package com.peltavio.ruizhengtong.Info;

/**
 * P7签名返回结果
 */
public class P7DetachedInfo extends StarInfo {

    private String signValue;

    public String getSignValue() {
        return signValue;
    }

    public void setSignValue(String signValue) {
        this.signValue = signValue;
    }
}
