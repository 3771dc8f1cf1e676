/*
 * A request holder with one field; isDownCert is a free string whose allowed values are not
 * checked here.
 */
package com.peltavio.ruizhengtong.Info;

public class ApplyRequestInfo {

    private String isDownCert;//是否是下载证书

    public String getIsDownCert() {
        return isDownCert;
    }

    public void setIsDownCert(String isDownCert) {
        this.isDownCert = isDownCert;
    }
}
