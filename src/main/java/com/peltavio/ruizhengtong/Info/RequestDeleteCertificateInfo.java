/*
 * Pairs a body string with a head object and declares nested HeadBean and SafetyBean classes whose
 * only constructors take every field at once. The head field and the nested HeadBean's safety
 * field are typed with RequestEffectiveTimeInfo's nested classes, so the values placed in them are
 * built from that class, not from the classes declared here.
 */
package com.peltavio.ruizhengtong.Info;

public class RequestDeleteCertificateInfo {

    private String body;
    private RequestEffectiveTimeInfo.HeadBean head;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public RequestEffectiveTimeInfo.HeadBean getHead() {
        return head;
    }

    public void setHead(RequestEffectiveTimeInfo.HeadBean head) {
        this.head = head;
    }

    /**
     * Static nested, so it can be created without an enclosing RequestDeleteCertificateInfo
     * instance.
     */
    public static class HeadBean {
        private String bizCode;
        private String sysId;
        private String unit;
        private RequestEffectiveTimeInfo.HeadBean.SafetyBean safety;

        /**
         * Declaring this constructor removes the implicit no-argument one, so a HeadBean is built
         * with all four values at once, any of which may be null.
         */
        public HeadBean(String bizCode, String sysId, String unit, RequestEffectiveTimeInfo.HeadBean.SafetyBean safety) {
            this.bizCode = bizCode;
            this.sysId = sysId;
            this.unit = unit;
            this.safety = safety;
        }

        public String getBizCode() {
            return bizCode;
        }

        public void setBizCode(String bizCode) {
            this.bizCode = bizCode;
        }

        public String getSysId() {
            return sysId;
        }

        public void setSysId(String sysId) {
            this.sysId = sysId;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public RequestEffectiveTimeInfo.HeadBean.SafetyBean getSafety() {
            return safety;
        }

        public void setSafety(RequestEffectiveTimeInfo.HeadBean.SafetyBean safety) {
            this.safety = safety;
        }

        public static class SafetyBean {
            private String digest;
            private String sign;

            /**
             * Likewise the only constructor; digest and sign are stored as given, and nothing here
             * computes or checks them.
             */
            public SafetyBean(String digest, String sign) {
                this.digest = digest;
                this.sign = sign;
            }

            public String getDigest() {
                return digest;
            }

            public void setDigest(String digest) {
                this.digest = digest;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }
        }
    }
}
