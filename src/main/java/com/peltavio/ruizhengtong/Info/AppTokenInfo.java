/*
 * Models a service reply as a head holding a string code and message plus a body kept as raw JSON
 * text; each reply subclass shares this shape, so a caller parses the head first and must parse
 * the body string again to get its fields.
 */
package com.peltavio.ruizhengtong.Info;

/**
 * 返回实体类：{"head":{code,message},"body":"<JSON 文本>"}
 */
public class AppTokenInfo {

    private HeadBean head;
    /**
     * Stays a string, not an object, so parsing the reply leaves the body's inner JSON untouched
     * until it is parsed on its own.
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

    public static class HeadBean {
        private String code;
        private String message;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
