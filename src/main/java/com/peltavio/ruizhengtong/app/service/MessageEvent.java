/*
 * Wraps one message string set only in the constructor; with no setter, it does not change after
 * construction.
 */
package com.peltavio.ruizhengtong.app.service;

/**
 * EventBus 消息
 */
public class MessageEvent {

    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
