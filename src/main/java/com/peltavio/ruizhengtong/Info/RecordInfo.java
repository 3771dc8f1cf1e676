/*
 * Extends the head-and-body reply with a certificateType string that has a setter, so it can be
 * filled in after parsing.
 */
package com.peltavio.ruizhengtong.Info;

/**
 * 同步证书记录返回实体类，certificateType 由请求方写入
 */
public class RecordInfo extends AppTokenInfo {

    private String certificateType;

    public String getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }
}
