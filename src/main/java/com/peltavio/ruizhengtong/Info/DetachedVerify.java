/*
 * A read-only pair of a verify string and a user name; with no setters, both fields stay null
 * unless filled outside these methods.
 */
package com.peltavio.ruizhengtong.Info;

public class DetachedVerify {

    private String verify;
    private String userName;

    public String getVerify() {
        return verify;
    }

    public String getUserName() {
        return userName;
    }
}
