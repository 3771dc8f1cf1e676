/*
 * Holds one isNeed string, stored and returned as given without any checks or defaults.
 */
package com.peltavio.ruizhengtong.Info;

/**
 * 实体类
 */
public class NeedDownloadCertificate {
    private String isNeed;

    public String getIsNeed() {
        return isNeed;
    }

    public void setIsNeed(String isNeed) {
        this.isNeed = isNeed;
    }
}
