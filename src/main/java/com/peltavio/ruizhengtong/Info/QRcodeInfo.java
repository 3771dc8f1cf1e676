/*
 * Holds four strings, uuid, USSCode, action and authIdent, each returned unchanged by its getter,
 * so null stays null.
 */
package com.peltavio.ruizhengtong.Info;

public class QRcodeInfo {

    private String uuid;
    private String USSCode;
    private String action;
    private String authIdent;

    /**
     * uuid has a getter but no setter, so the shown methods can only read it.
     */
    public String getUuid() {
        return uuid;
    }


    public String getUSSCode() {
        return USSCode;
    }

    public void setUSSCode(String USSCode) {
        this.USSCode = USSCode;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAuthIdent() {
        return authIdent;
    }

    public void setAuthIdent(String authIdent) {
        this.authIdent = authIdent;
    }


}
