/*
 * Adds the P10 value string to the integer code and msg inherited from StarInfo.
 */
package com.peltavio.ruizhengtong.Info;

/**
 * P10返回结果
 */
public class P10DetachedInfo extends StarInfo {

    private String p10Value;

    public String getP10Value() {
        return p10Value;
    }

    public void setP10Value(String p10Value) {
        this.p10Value = p10Value;
    }
}
