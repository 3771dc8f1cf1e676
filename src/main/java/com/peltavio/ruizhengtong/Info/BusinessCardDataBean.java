/*
 * Holds certificate card data: one shared begin/end window plus a list of CaBean entries, each
 * describing one certificate by serial, key id, type, issuer, holder and dates. None of these
 * classes implements Serializable, unlike the similar AppSignatureListDataInfo, so the two are not
 * interchangeable where serialization is needed. Null handling differs from getter to getter:
 * areaName and cerStatus fall back to "", begintime and endtime fall back to a single space, and
 * every other getter returns null as stored.
 */
package com.peltavio.ruizhengtong.Info;

import java.util.List;

public class BusinessCardDataBean {

    private ArrantTimeBean arrantTime;
    private List<CaBean> ca;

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

    /**
     * The same two-string window as in AppSignatureListDataInfo, with no parsing or ordering
     * check.
     */
    public static class ArrantTimeBean {

        private String wBeginTime;
        private String wEndTime;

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

    /**
     * One certificate entry. username and caMark can be read but have no setter here, while every
     * other field has both a getter and a setter.
     */
    public static class CaBean {
        private String username ;
        private String areaName;
        private String begintime;
        private String catype;
        private String cerStatus;
        private String certtype;
        /**
         * A primitive int, so an unset value reads 0.
         */
        private int days;
        private String endtime;
        private String idcard;
        private String imageInfo;
        /**
         * Capitalised field. Because setIssuer's parameter has the same name, the assignment needs
         * this. to reach the field.
         */
        private String Issuer;
        private String projectName;
        private String recipient;
        private String sn;
        private String tag;
        private String type;
        private String keySn;
        private String caMark ;

        public String getUsername() {
            return username;
        }
        public String getCaMark() {
            return caMark;
        }

        public String getImageInfo() {
            return imageInfo;
        }

        public void setImageInfo(String imageInfo) {
            this.imageInfo = imageInfo;
        }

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
         * A null field becomes the empty string "", unlike getEndtime and getBegintime, which
         * return a single space.
         */
        public String getAreaName() {
            if(areaName == null)
            {
                return "";
            }
            return areaName;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        /**
         * Same "" default as getAreaName, so an absent status compares equal to an explicit empty
         * one.
         */
        public String getCerStatus() {
            if(cerStatus == null)
            {
                return "";
            }
            return cerStatus;
        }

        public void setCerStatus(String cerStatus) {
            this.cerStatus = cerStatus;
        }

        public String getIssuer() {
            return Issuer;
        }

        public void setIssuer(String Issuer) {
            this.Issuer = Issuer;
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
         * A null field becomes a single space, not "". For a missing end time, isEmpty() is false
         * while trim().isEmpty() is true, so test with trim when checking for absence.
         */
        public String getEndtime() {
            if(endtime == null)
            {
                return " ";
            }
            return endtime;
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
         * Same single-space default as getEndtime. The raw string is returned with no date
         * parsing.
         */
        public String getBegintime() {
            if(begintime == null)
            {
                return " ";
            }
            return begintime;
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
