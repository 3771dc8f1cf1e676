/*
 * Adds a data string to the code and message result; RSUtils parses replies into it only to read
 * the code.
 */
package com.peltavio.ruizhengtong.Info;

/**
 * 实体类
 */
public class ReturnResultsInfo extends BasicInfo {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
