/*
 * Carries one certificate as an encoded string together with an extension bean holding its serial
 * number; both levels are plain getters and setters.
 */
package com.peltavio.ruizhengtong.Info;

public class MobileCertDataInfo {
    /**
     * cer : MIIEDzCCA7OgAwIBAgIQFcleH...
     * exts : {"certSerialNumber":"1CE1BBBC5BDC28EB000A"}
     */

    private String cer;
    /**
     * Null until set, so reading the serial number needs a null check on exts before calling
     * getCertSerialNumber.
     */
    private ExtsBean exts;

    public String getCer() {
        return cer;
    }

    public void setCer(String cer) {
        this.cer = cer;
    }

    public ExtsBean getExts() {
        return exts;
    }

    public void setExts(ExtsBean exts) {
        this.exts = exts;
    }

    public static class ExtsBean {
        /**
         * certSerialNumber : 1CE1BBBC5BDC28EB000A
         */

        private String certSerialNumber;

        public String getCertSerialNumber() {
            return certSerialNumber;
        }

        public void setCertSerialNumber(String certSerialNumber) {
            this.certSerialNumber = certSerialNumber;
        }
    }
}
