/*
 * Adds to BasicInfo a single data field of type IsExistCertBean, with a plain getter and setter.
 */
package com.peltavio.ruizhengtong.Info;

public class FiveInfo extends BasicInfo{

    private IsExistCertBean data;

    public IsExistCertBean getData() {
        return data;
    }

    public void setData(IsExistCertBean data) {
        this.data = data;
    }
}
