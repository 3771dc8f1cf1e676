/*
 * Extends BasicInfo with one DetachedVerify data field, stored unchanged.
 */
package com.peltavio.ruizhengtong.Info;

/**
 * 实体类
 */
public class SixInfo extends BasicInfo{
   private DetachedVerify data;

    public DetachedVerify getData() {
        return data;
    }

    public void setData(DetachedVerify data) {
        this.data = data;
    }
}
