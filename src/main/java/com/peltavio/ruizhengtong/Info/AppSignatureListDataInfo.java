/*
 * Carries a list of signature certificate entries alongside one validity window kept at the outer
 * level. The outer object holds the window and the list, and each SignBean describes one
 * certificate with its key id, dates, image and status strings. Every class here, nested ones
 * included, implements Serializable, so an instance can pass whole through Java serialization or
 * an Android Bundle extra. Any field added later must also be Serializable or marked transient, or
 * writing the object fails.
 */
package com.peltavio.ruizhengtong.Info;

import java.io.Serializable;
import java.util.List;

public class AppSignatureListDataInfo implements Serializable {
    /**
     * One begin/end window for the whole object, separate from the per-entry cBeginTime and
     * cEndTime in each SignBean.
     */
    private ArrantTimeBean arrantTime;
    /**
     * Null until set, so callers that iterate it must check for null first.
     */
    private List<SignBean> sign;

    public ArrantTimeBean getArrantTime() {
        return arrantTime;
    }

    public void setArrantTime(ArrantTimeBean arrantTime) {
        this.arrantTime = arrantTime;
    }

    public List<SignBean> getSign() {
        return sign;
    }

    public void setSign(List<SignBean> sign) {
        this.sign = sign;
    }

    /**
     * Both times stay raw strings, with no parsing and no check that begin comes before end.
     */
    public static class ArrantTimeBean implements Serializable {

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

    public static class SignBean implements Serializable{

        private String username;
        private String keySn;
        /**
         * A primitive int, so it reads 0, not null, when no value was ever set.
         */
        private int days;
        /**
         * The field name is capitalised, and setSignSn's parameter differs from it only in case,
         * which is why the assignment there needs no this.
         */
        private String SignSn;
        private String cBeginTime;
        private String cEndTime;
        private String img;
        private String type ;
        /**
         * username, type, caMark, catype and SignSn have getters in this class. Of these, only
         * SignSn also has a setter.
         */
        private String caMark ;
        private String catype ;
        private String cerStatus;

        public String getUsername() {
            return username;
        }

        public String getCaMark() {
            return caMark;
        }

        public String getCatype() {
            return catype;
        }

        public String getType() {
            return type;
        }

        public String getSignSn() {
            return SignSn;
        }

        public void setSignSn(String signSn) {
            SignSn = signSn;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getCerStatus() {
            return cerStatus;
        }

        public void setCerStatus(String cerStatus) {
            this.cerStatus = cerStatus;
        }

        public String getCBeginTime() {
            return cBeginTime;
        }

        public void setCBeginTime(String cBeginTime) {
            this.cBeginTime = cBeginTime;
        }

        public String getCEndTime() {
            return cEndTime;
        }

        public void setCEndTime(String cEndTime) {
            this.cEndTime = cEndTime;
        }

        public String getKeySn() {
            return keySn;
        }

        public void setKeySn(String keySn) {
            this.keySn = keySn;
        }

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }
    }
}
