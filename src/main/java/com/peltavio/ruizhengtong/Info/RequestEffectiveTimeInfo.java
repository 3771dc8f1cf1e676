/*
 * Models an outgoing request as a head of routing values and a safety pair of digest and sign,
 * plus a body already serialized to JSON text. The request subclasses add nothing, so every
 * request is built the same way: create the SafetyBean, pass it into the HeadBean constructor,
 * then set head and body on the request object. Because the body is a string, serializing the
 * request nests it as an escaped string rather than as an object.
 */
package com.peltavio.ruizhengtong.Info;

/**
 * 请求实体类：{"head":{bizCode,sysId,unit,sdkVersion,safety:{digest,sign}},"body":"<JSON 文本>"}
 */
public class RequestEffectiveTimeInfo {

    private HeadBean head;
    /**
     * Serialized as a quoted, escaped string: a body of {"a":1} appears in the output as
     * "body":"{\"a\":1}", so the receiver must parse it twice.
     */
    private String body;

    public HeadBean getHead() {
        return head;
    }

    public void setHead(HeadBean head) {
        this.head = head;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Has no no-argument constructor, so code must supply all five values at once; setters exist
     * only to change a field afterwards.
     */
    public static class HeadBean {
        private String bizCode;
        private String sysId;
        private String unit;
        private String sdkVersion;
        private SafetyBean safety;

        /**
         * Every field is taken as given with no checks; a null safety stays null in the head.
         */
        public HeadBean(String bizCode, String sysId, String unit, String sdkVersion, SafetyBean safety) {
            this.bizCode = bizCode;
            this.sysId = sysId;
            this.unit = unit;
            this.sdkVersion = sdkVersion;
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

        public String getSdkVersion() {
            return sdkVersion;
        }

        public void setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
        }

        public SafetyBean getSafety() {
            return safety;
        }

        public void setSafety(SafetyBean safety) {
            this.safety = safety;
        }

        /**
         * Created first because the HeadBean constructor takes it as its last argument.
         */
        public static class SafetyBean {
            private String digest;
            private String sign;

            /**
             * Takes both values together; digest and sign are stored as given and nothing here
             * computes them.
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
