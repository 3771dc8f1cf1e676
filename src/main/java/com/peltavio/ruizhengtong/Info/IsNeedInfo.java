/*
 * Extends BasicInfo with one NeedDownloadCertificate data field, stored and returned unchanged.
 */
package com.peltavio.ruizhengtong.Info;

/**
 * 实体类
 */
public class IsNeedInfo extends BasicInfo{
    private NeedDownloadCertificate data;

    public NeedDownloadCertificate getData() {
        return data;
    }

    public void setData(NeedDownloadCertificate data) {
        this.data = data;
    }
}
