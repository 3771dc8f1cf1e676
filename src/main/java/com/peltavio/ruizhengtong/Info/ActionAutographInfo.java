/*
 * Mutable request holder with plain getter and setter pairs and no validation, so each field stays
 * null until its setter is called and nothing here checks the values against each other.
 */
package com.peltavio.ruizhengtong.Info;

public class ActionAutographInfo {

    private String dealData;//要签名验签的原文

    private String transId;//交易流水号

    private String keySn;//证书标识:获取临时应用证书列表接口返回信息中keySn字段

    public String getDealData() {
        return dealData;
    }

    public void setDealData(String dealData) {
        this.dealData = dealData;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public String getKeySn() {
        return keySn;
    }

    public void setKeySn(String keySn) {
        this.keySn = keySn;
    }
}
