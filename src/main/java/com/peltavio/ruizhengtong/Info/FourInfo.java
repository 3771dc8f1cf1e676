/*
 * Extends BasicInfo with one MobilePhoneSignBean data field, stored and returned unchanged.
 */
package com.peltavio.ruizhengtong.Info;

/**
 * 实体类
 */
public class FourInfo extends BasicInfo{
    private MobilePhoneSignBean data;

    public MobilePhoneSignBean getData() {
        return data;
    }

    public void setData(MobilePhoneSignBean data) {
        this.data = data;
    }
}
