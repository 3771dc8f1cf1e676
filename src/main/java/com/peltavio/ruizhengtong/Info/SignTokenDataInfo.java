/*
 * Holds a list of signing entries, each bundling strings such as action, transaction and key
 * identifiers, status, token and sign type. The outer class only wraps the list. SignData is a set
 * of getters and setters, and signType is the one field given a null fallback.
 */
package com.peltavio.ruizhengtong.Info;

import java.util.ArrayList;

public class SignTokenDataInfo {

    /**
     * Null until set; the getter returns the list itself, so edits made through it change this
     * object.
     */
    private ArrayList<SignData> signInfo;

    public ArrayList<SignData> getSignInfo() {
        return signInfo;
    }

    public void setSignInfo(ArrayList<SignData> signInfo) {
        this.signInfo = signInfo;
    }

    public static class SignData {
        private String action;
        private String mobileCert;
        private String sdId;
        private String aid;
        private String transId;
        private String status;
        private String dealData;
        private String keySn;
        private String token;
        private String signType;
        private String signId;

        /**
         * Returns an empty string for a null signType, so callers can call equals on the result
         * without a null check; every other getter here returns its field unchanged, null
         * included.
         */
        public String getSignType() {
            return null == signType ? "" : signType;
        }

        public void setSignType(String signType) {
            this.signType = signType;
        }

        public String getSignId() {
            return signId;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getSdId() {
            return sdId;
        }

        public void setSdId(String sdId) {
            this.sdId = sdId;
        }

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public String getTransId() {
            return transId;
        }

        public void setTransId(String transId) {
            this.transId = transId;
        }

        public String getDealData() {
            return dealData;
        }

        public void setDealData(String dealData) {
            this.dealData = dealData;
        }

        public String getKeySn() {
            return keySn;
        }

        public void setKeySn(String keySn) {
            this.keySn = keySn;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMobileCert() {
            return mobileCert;
        }

        public void setMobileCert(String mobileCert) {
            this.mobileCert = mobileCert;
        }
    }
}
