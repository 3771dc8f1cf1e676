/*
 * Extends BasicInfo with one BusinessCardDataBean data field, stored and returned unchanged.
 */
package com.peltavio.ruizhengtong.Info;

/**
 * 实体类
 */
public class OneInfo extends BasicInfo{
    private BusinessCardDataBean data;

    public BusinessCardDataBean getData() {
        return data;
    }

    public void setData(BusinessCardDataBean data) {
        this.data = data;
    }
}
