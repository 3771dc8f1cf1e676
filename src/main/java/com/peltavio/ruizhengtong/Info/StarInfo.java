/*
 * Holds the phone shield's integer code and msg; RS_ShieldNetCheck treats code 200 as a working
 * network.
 */
package com.peltavio.ruizhengtong.Info;

/**
 * 手机盾返回结果
 */
public class StarInfo {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
