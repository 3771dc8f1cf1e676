/*
 * Adds an action string to the inherited code and message, so one result object carries all three.
 */
package com.peltavio.ruizhengtong.Info;

/**
 * 实体类：返回给 H5 的结果
 */
public class JsCallJavaInfo extends BasicInfo {

    private String action;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
