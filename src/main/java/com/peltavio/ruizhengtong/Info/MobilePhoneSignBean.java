/*
 * Holds a single signdMsg string, exposed read-only through its getter.
 */
package com.peltavio.ruizhengtong.Info;

/**
 * 实体类
 */
public class MobilePhoneSignBean {
    private String signdMsg;

    public String getSigndMsg() {
        return signdMsg;
    }
}
