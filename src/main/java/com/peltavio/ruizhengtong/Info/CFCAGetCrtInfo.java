/*
 * Result of a certificate application: an int code, a count, a message, and a DataBean holding the
 * issued signing certificate, encrypted private key, kmcCertificate and serial number, all as
 * strings. getMsg never returns null, because it builds a message from the code when none was set.
 */
package com.peltavio.ruizhengtong.Info;

/**
 * 中金申请证书成功获取到的信息
 */
public class CFCAGetCrtInfo {

    /**
     * A primitive int, so an unset code reads 0 and then shows as 【0】 in getMsg's fallback
     * message.
     */
    private int code;
    private int count;
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Example: with code 500 and a null msg, this returns "【500】证书申请失败". An empty-string msg is
     * returned as it is and is not replaced.
     */
    public String getMsg() {
        if(msg == null)
        {
            return "【"+getCode()+"】证书申请失败";
        }
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Each value is stored exactly as received, with nothing decoded or checked here. exts has a
     * getter but no setter.
     */
    public static class DataBean {

        private String acceptCode;
        private String signCertificate;
        private String encryptedPrivateKey;
        private String kmcCertificate;
        private String serialNo;
        private String exts ;

        public String getExts() {
            return exts;
        }

        public String getAcceptCode() {
            return acceptCode;
        }

        public void setAcceptCode(String acceptCode) {
            this.acceptCode = acceptCode;
        }

        public String getSignCertificate() {
            return signCertificate;
        }

        public void setSignCertificate(String signCertificate) {
            this.signCertificate = signCertificate;
        }

        public String getEncryptedPrivateKey() {
            return encryptedPrivateKey;
        }

        public void setEncryptedPrivateKey(String encryptedPrivateKey) {
            this.encryptedPrivateKey = encryptedPrivateKey;
        }

        public String getKmcCertificate() {
            return kmcCertificate;
        }

        public void setKmcCertificate(String kmcCertificate) {
            this.kmcCertificate = kmcCertificate;
        }

        public String getSerialNo() {
            return serialNo;
        }

        public void setSerialNo(String serialNo) {
            this.serialNo = serialNo;
        }
    }
}
