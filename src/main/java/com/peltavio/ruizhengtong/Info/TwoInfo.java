/*
 * Extends BasicInfo with one SignatureListDataInfo data field, stored and returned unchanged.
 */
package com.peltavio.ruizhengtong.Info;

/**
 * 实体类
 */
public class TwoInfo extends BasicInfo{
    private SignatureListDataInfo data;

    public SignatureListDataInfo getData() {
        return data;
    }

    public void setData(SignatureListDataInfo data) {
        this.data = data;
    }
}
