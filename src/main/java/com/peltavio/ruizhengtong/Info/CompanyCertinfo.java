/*
 * Models a company's certificate listing as nested beans: a time window given by begin and end
 * strings, and a list of CA entries, each with identifiers, a flag and its own list of certificate
 * records. Data flows top-down, from this class to each CaBean to each InfoBean, and no class does
 * more than get and set fields. A few InfoBean getters replace a null field with a placeholder, so
 * those reads never return null: area name and status fall back to an empty string, begin and end
 * dates to a single space.
 */
package com.peltavio.ruizhengtong.Info;

import java.util.List;

public class CompanyCertinfo {

    /**
     * arrantTime : {"wBeginTime":"2018-08-05 00:00:00","wEndTime":"2018-08-05 23:59:59"}
     */

    private ArrantTimeBean arrantTime;
    /**
     * Each element is one CA group; it is null until set, and the getter returns it by reference,
     * so changes made through the getter show in this object.
     */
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
     * Time window held as two strings in the sample's date-time text form; nothing here parses
     * them or checks that begin precedes end.
     */
    public static class ArrantTimeBean {
        /**
         * wBeginTime : 2018-08-05 00:00:00
         * wEndTime : 2018-08-05 23:59:59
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

    /**
     * One CA group: identifying strings plus infoList, the certificate records under it; caId and
     * tid look numeric in the sample but are stored as strings.
     */
    public static class CaBean {
        /**
         * area : CA
         * caId : 104
         * manageFlag : 1
         * tid : 1663
         */

        private String area;
        private String caId;
        private String fullName;
        private String manageFlag;
        private String tid;
        /**
         * Null until set, not a defaulted empty list, so callers must check for null before
         * iterating.
         */
        private List<InfoBean> infoList;

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getCaId() {
            return caId;
        }

        public void setCaId(String caId) {
            this.caId = caId;
        }

        public String getManageFlag() {
            return manageFlag;
        }

        public void setManageFlag(String manageFlag) {
            this.manageFlag = manageFlag;
        }

        public List<InfoBean> getInfoList() {
            return infoList;
        }

        public void setInfoList(List<InfoBean> infoList) {
            this.infoList = infoList;
        }
    }

    /**
     * One certificate record in which dates, ids and status codes are strings and only days is
     * numeric; four getters never return null, while the rest return the raw field.
     */
    public static class InfoBean {
        /**
         * areaName :
         * begintime : 2018-07-16
         * certId : 4567785
         * cerStatus : 正常
         * days : 0
         * endtime : 2022-08-15
         * extensionStatus : 1
         * exBegintime :
         * exEndtime :
         * Issuer : 中国CA
         * projectName : 中国CA
         * sn : 15C95B4245DB3F64EF0713FE439
         * tag :
         * type : 1
         * username : aaa
         * catype : 1
         * certtype : 1
         * keySn : 4567785
         */

        private String areaName;
        private String begintime;
        private String certId;
        private String cerStatus;
        /**
         * Primitive int, so it reads 0 when never set, which cannot be told apart from an explicit
         * zero such as the sample's.
         */
        private int days;
        private String endtime;
        private String extensionStatus;
        /**
         * Extension window dates, kept separate from begintime and endtime; the sample leaves them
         * empty.
         */
        private String exBegintime;
        private String exEndtime;
        private String idcard;
        /**
         * Capitalised unlike the other fields; setIssuer can assign it without this because its
         * lower-case parameter does not shadow it.
         */
        private String Issuer;
        private String projectName;
        private String sn;
        private String tag;
        private String type;
        private String username;
        private String catype;
        private String certtype;
        private String keySn;
        private String recipient;
        private String imageInfo;
        private String caMark;

        public String getExBegintime() {
            return exBegintime;
        }

        public void setExBegintime(String exBegintime) {
            this.exBegintime = exBegintime;
        }

        public String getExEndtime() {
            return exEndtime;
        }

        public void setExEndtime(String exEndtime) {
            this.exEndtime = exEndtime;
        }

        public String getExtensionStatus() {
            return extensionStatus;
        }

        public void setExtensionStatus(String extensionStatus) {
            this.extensionStatus = extensionStatus;
        }

        public String getCertId() {
            return certId;
        }

        public void setCertId(String certId) {
            this.certId = certId;
        }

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
         * Null maps to an empty string, so callers can concatenate or compare without a null
         * check.
         */
        public String getAreaName() {
            return null == areaName ? "" : areaName;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        /**
         * Same empty-string fallback as getAreaName: a null status yields "" and equals("") is
         * true.
         */
        public String getCerStatus() {
            return null == cerStatus ? "" : cerStatus;
        }

        public void setCerStatus(String cerStatus) {
            this.cerStatus = cerStatus;
        }

        public String getIssuer() {
            return Issuer;
        }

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
         * Falls back to a single space, not an empty string, so a missing end date has length 1
         * and isEmpty() returns false; callers testing for absence must trim first.
         */
        public String getEndtime() {
            return null == endtime ? " " : endtime;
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
         * Same single-space fallback as getEndtime, unlike the empty string used for area name and
         * status.
         */
        public String getBegintime() {
            return null == begintime ? " " : begintime;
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
