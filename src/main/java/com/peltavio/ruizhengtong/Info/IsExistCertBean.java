/*
 * Groups an exist string, one ArrantTimeBean holding begin and end time strings, and a list of
 * CaBean entries. Most getters return fields as stored, but four CaBean getters substitute a
 * default for null: two give an empty string and two give a single space, so callers cannot treat
 * those results alike. exist can only be read through the shown methods.
 */
package com.peltavio.ruizhengtong.Info;

import java.util.List;

public class IsExistCertBean {

    /**
     * Has a getter and no setter, so none of these methods writes it.
     */
    private String exist;
    private ArrantTimeBean arrantTime;
    /**
     * May be null when never set; getCa returns the list itself, so changes to it show through
     * this object.
     */
    private List<CaBean> ca;

    public String getExist() {
        return exist;
    }


    public ArrantTimeBean getArrantTime() {
        return arrantTime;
    }

    public void setArrantTime(ArrantTimeBean arrantTime) {
        this.arrantTime = arrantTime;
    }

    public List<CaBean> getCa() {
        return ca;
    }

    public void setCa(List<CaBean> ca) {
        this.ca = ca;
    }


    public static class ArrantTimeBean {

        /**
         * The accessors are named getWEndTime and setWEndTime, with the w written in upper case.
         */
        private String wEndTime;
        private String wBeginTime;

        public String getWEndTime() {
            return wEndTime;
        }

        public void setWEndTime(String wEndTime) {
            this.wEndTime = wEndTime;
        }

        public String getWBeginTime() {
            return wBeginTime;
        }

        public void setWBeginTime(String wBeginTime) {
            this.wBeginTime = wBeginTime;
        }
    }

    public static class CaBean {


        /**
         * begintime : 证书生效时间
         * catype : 证书类型
         * keySn : 证书序列号
         * tag : 上传服务器标示
         * areaName : 区域名称
         * Issuer : 颁发机构
         * type : 证书的状态
         * idcard : 身份证号
         * recipient : 颁发给
         */
        private String sn;
        private String areaName;
        private String catype;
        private String certtype;
        private String keySn;
        private String tag;
        private String cerStatus;
        private String Issuer;
        private String idcard;
        private String recipient;
        private String endtime;
        /**
         * An int, so it reads as 0 when never set, unlike the string fields, which read as null or
         * as a default.
         */
        private int days;
        private String begintime;
        private String type;
        private String projectName;

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getCatype() {
            return catype;
        }

        public void setCatype(String catype) {
            this.catype = catype;
        }

        public String getCerttype() {
            return certtype;
        }

        public void setCerttype(String certtype) {
            this.certtype = certtype;
        }

        public String getKeySn() {
            return keySn;
        }

        public void setKeySn(String keySn) {
            this.keySn = keySn;
        }

        public String getSn() {
            return sn;
        }

        /**
         * Returns an empty string instead of null, so an unset areaName gives "".
         */
        public String getAreaName() {
            return areaName == null ? "" : areaName;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        /**
         * Like getAreaName, maps a null cerStatus to an empty string.
         */
        public String getCerStatus() {
            return cerStatus == null ? "" : cerStatus;
        }

        public void setCerStatus(String cerStatus) {
            this.cerStatus = cerStatus;
        }

        public String getIssuer() {
            return Issuer;
        }

        /**
         * Writes the capitalized Issuer field; the lower-case parameter name keeps the two apart,
         * so no this prefix is needed.
         */
        public void setIssuer(String issuer) {
            Issuer = issuer;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getRecipient() {
            return recipient;
        }

        public void setRecipient(String recipient) {
            this.recipient = recipient;
        }

        /**
         * Maps null to a single space, not an empty string: an unset endtime gives " ", so an
         * isEmpty check on the result is false.
         */
        public String getEndtime() {
            return endtime == null ? " " : endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }

        /**
         * Uses the same single-space default for null as getEndtime.
         */
        public String getBegintime() {
            return begintime == null ? " " : begintime;
        }

        public void setBegintime(String begintime) {
            this.begintime = begintime;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }
    }
}
