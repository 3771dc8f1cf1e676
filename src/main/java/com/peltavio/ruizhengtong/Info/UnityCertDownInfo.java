/*
 * Describes a certificate download: lists of certificate strings, a download flag and a password,
 * all as text, plus a list of operations that each pair a serial number with an exist value.
 */
package com.peltavio.ruizhengtong.Info;

import java.util.ArrayList;
import java.util.List;

public class UnityCertDownInfo {

    /**
     * isDown : 0
     */

    private ArrayList<String> certInfo;
    private ArrayList<String> bsAllCertInfo;
    /**
     * Kept as a string, so callers compare text such as the sample's "0" rather than a number.
     */
    private String isDown;
    private String passWord;
    private List<OperationListBean> operationList;

    public ArrayList<String> getCertInfo() {
        return certInfo;
    }

    public ArrayList<String> getBsAllCertInfo() {
        return bsAllCertInfo;
    }

    public String getIsDown() {
        return isDown;
    }

    public String getPassWord() {
        return passWord;
    }

    public List<OperationListBean> getOperationList() {
        return operationList;
    }

    public void setOperationList(List<OperationListBean> operationList) {
        this.operationList = operationList;
    }

    public static class OperationListBean {
        /**
         * sn : 123
         * exist : download
         */

        private String sn;
        private String exist;

        public String getExist() {
            return exist;
        }

        public void setExist(String exist) {
            this.exist = exist;
        }

        /**
         * Null maps to an empty string, so the serial can be compared or used as a key without a
         * null check.
         */
        public String getSn() {
            return null == sn ? "" : sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }
    }
}
