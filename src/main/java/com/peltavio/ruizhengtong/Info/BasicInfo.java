/*
 * Carries an integer result code and a message; RSUtils parses replies through a subclass and
 * treats code 0 as success.
 */
package com.peltavio.ruizhengtong.Info;

/**
 * 实体类：返回结果的 code 与 message
 */
public class BasicInfo {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
