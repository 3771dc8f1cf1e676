/*
 * Holds six string values with upper-case names; each accessor pair stores and returns its value
 * unchanged, so RESULTCODE and TIMESTAMP stay text and are never parsed or checked here.
 */
package com.peltavio.ruizhengtong.Info;

public class TokenInfo {

    /**
     * Accessor names follow the upper-case field names exactly, as in getBIZCODE and setDATA.
     */
    private String BIZCODE;
    private String RESULTMSG;
    private String RESULTCODE;
    private String TRANSID;
    private String DATA;
    private String TIMESTAMP;

    public String getBIZCODE() {
        return BIZCODE;
    }

    public void setBIZCODE(String BIZCODE) {
        this.BIZCODE = BIZCODE;
    }

    public String getRESULTMSG() {
        return RESULTMSG;
    }

    public void setRESULTMSG(String RESULTMSG) {
        this.RESULTMSG = RESULTMSG;
    }

    public String getRESULTCODE() {
        return RESULTCODE;
    }

    public void setRESULTCODE(String RESULTCODE) {
        this.RESULTCODE = RESULTCODE;
    }

    public String getTRANSID() {
        return TRANSID;
    }

    public void setTRANSID(String TRANSID) {
        this.TRANSID = TRANSID;
    }

    public String getDATA() {
        return DATA;
    }

    public void setDATA(String DATA) {
        this.DATA = DATA;
    }

    public String getTIMESTAMP() {
        return TIMESTAMP;
    }

    public void setTIMESTAMP(String TIMESTAMP) {
        this.TIMESTAMP = TIMESTAMP;
    }

}
