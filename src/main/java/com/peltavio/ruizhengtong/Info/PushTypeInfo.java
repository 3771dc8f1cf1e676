/*
 * Holds a single string field, polling, with its getter and setter.
 */
package com.peltavio.ruizhengtong.Info;

public class PushTypeInfo {

    private String polling;

    public String getPolling() {
        return polling;
    }

    public void setPolling(String polling) {
        this.polling = polling;
    }
}
