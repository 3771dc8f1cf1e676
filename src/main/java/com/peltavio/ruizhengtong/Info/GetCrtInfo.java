/*
 * Holds an int code, an int count, a msg string and one nested DataBean, and each accessor only
 * stores or returns its field. code and count read as 0 when never set, while msg and data read as
 * null. DataBean carries twelve string fields, each with a getter and a setter, kept exactly as
 * given with no decoding, length check or conversion.
 */
package com.peltavio.ruizhengtong.Info;

public class GetCrtInfo {
    /**
     * A plain int, so an unset code reads as 0 and cannot be told apart from a code that really is
     * 0.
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

    /**
     * count is stored on its own and is never derived from data or checked against it.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Returns the stored DataBean itself, so changes made through it show up in this object.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested, so it can be created without a GetCrtInfo and attached through setData; its
     * accessors appear in a different order from the fields.
     */
    public static class DataBean {

        private String acceptCode;
        private String kmcCertificate;
        private String signCertSerial;
        private String encryptCertSerial;
        private String signCertificate;
        private String pubBit;
        /**
         * encPriBit and pubBit are opaque strings here; no method reads, splits or transforms
         * their contents.
         */
        private String encPriBit;
        /**
         * The four SM2Cipher fields keep their upper-case prefix in the accessor names, as in
         * getSM2CipherX and setSM2CipherHash.
         */
        private String SM2CipherHash;
        private String SM2CipherX;
        private String SM2CipherC;
        private String SM2CipherY;
        private String creditNumber;
        public String getSignCertSerial() {
            return signCertSerial;
        }

        public void setSignCertSerial(String signCertSerial) {
            this.signCertSerial = signCertSerial;
        }

        public String getEncryptCertSerial() {
            return encryptCertSerial;
        }

        public void setEncryptCertSerial(String encryptCertSerial) {
            this.encryptCertSerial = encryptCertSerial;
        }

        public String getAcceptCode() {
            return acceptCode;
        }

        public void setAcceptCode(String acceptCode) {
            this.acceptCode = acceptCode;
        }

        public String getEncPriBit() {
            return encPriBit;
        }

        public void setEncPriBit(String encPriBit) {
            this.encPriBit = encPriBit;
        }

        public String getSignCertificate() {
            return signCertificate;
        }

        public void setSignCertificate(String signCertificate) {
            this.signCertificate = signCertificate;
        }

        public String getSM2CipherC() {
            return SM2CipherC;
        }

        public void setSM2CipherC(String SM2CipherC) {
            this.SM2CipherC = SM2CipherC;
        }

        public String getCreditNumber() {
            return creditNumber;
        }

        public void setCreditNumber(String creditNumber) {
            this.creditNumber = creditNumber;
        }
        public String getSM2CipherX() {
            return SM2CipherX;
        }

        public void setSM2CipherX(String SM2CipherX) {
            this.SM2CipherX = SM2CipherX;
        }

        public String getPubBit() {
            return pubBit;
        }

        public void setPubBit(String pubBit) {
            this.pubBit = pubBit;
        }
        public String getSM2CipherHash() {
            return SM2CipherHash;
        }

        public void setSM2CipherHash(String SM2CipherHash) {
            this.SM2CipherHash = SM2CipherHash;
        }

        public String getKmcCertificate() {
            return kmcCertificate;
        }

        public void setKmcCertificate(String kmcCertificate) {
            this.kmcCertificate = kmcCertificate;
        }
        public String getSM2CipherY() {
            return SM2CipherY;
        }

        public void setSM2CipherY(String SM2CipherY) {
            this.SM2CipherY = SM2CipherY;
        }
    }
}
