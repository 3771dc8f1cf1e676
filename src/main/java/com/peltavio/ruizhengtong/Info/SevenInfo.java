/*
 * Extends BasicInfo with one MobilePhoneSignDataInfo data field, stored and returned unchanged.
 */
package com.peltavio.ruizhengtong.Info;

/**
 * 实体类
 */
public class SevenInfo extends BasicInfo{
    private MobilePhoneSignDataInfo data;

    public MobilePhoneSignDataInfo getData() {
        return data;
    }

    public void setData(MobilePhoneSignDataInfo data) {
        this.data = data;
    }
}
