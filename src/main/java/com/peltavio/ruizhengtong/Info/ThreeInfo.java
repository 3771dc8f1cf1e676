/*
 * Extends BasicInfo with one AppSignatureListDataInfo data field, stored and returned unchanged.
 */
package com.peltavio.ruizhengtong.Info;

/**
 * 实体
 */
public class ThreeInfo extends BasicInfo{
    private AppSignatureListDataInfo data;

    public AppSignatureListDataInfo getData() {
        return data;
    }

    public void setData(AppSignatureListDataInfo data) {
        this.data = data;
    }
}
