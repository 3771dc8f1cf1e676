/*
 * Describes the certificate operations returned by the service as a list of flat entries whose
 * fields are all strings, numeric codes and dates included. Each entry has only getters, so a JSON
 * parser fills it and callers read it field by field to decide which certificate flow to run.
 */
package com.peltavio.ruizhengtong.Info;

import java.util.List;

/**
 * 证书操作列表。operationType：1 申请，2 延期/切换，3 补办，4 激活，5 补充，6 更新；
 * caId：1 走 ZA(GDCA) 流程，其余走 AlterCert；certificateType：1 个人，2 单位；日期 yyyy-MM-dd
 */
public class EffectiveTimeDataInfo {

    /**
     * Null when the reply has no operation key, and may be empty; check both before reading an
     * entry.
     */
    private List<OperationBean> operation;

    public List<OperationBean> getOperation() {
        return operation;
    }

    public void setOperation(List<OperationBean> operation) {
        this.operation = operation;
    }

    /**
     * Without setters or a constructor, an entry can only come from reflection-based parsing such
     * as Gson.
     */
    public static class OperationBean {
        /**
         * A string code, so compare it with "1".equals(...) rather than as a number; an int
         * comparison will not compile and a parsed number would need its own handling of bad text.
         */
        private String operationType;
        /**
         * Also a string, so "1" and "01" are different values to an equals check.
         */
        private String caId;
        private String caMark;
        private String certificateType;
        private String cn;
        private String name;
        private String idCard;
        private String email;
        /**
         * Kept as yyyy-MM-dd text; PeltavioUtils.getGapCount reads only the first ten characters,
         * so a value with a time suffix still compares by day, while a shorter value makes it
         * return 0.
         */
        private String beginTime;
        private String endTime;
        /**
         * Distinct from keySn and sn below; each is read through its own getter and none is
         * derived from another here.
         */
        private String serialNumber;
        private String orderId;
        private String expand;
        private String extensions;
        private String delyDay;
        private String defer;
        private String keySn;
        private String sn;

        public String getOperationType() {
            return operationType;
        }

        public String getCaId() {
            return caId;
        }

        public String getCaMark() {
            return caMark;
        }

        public String getCertificateType() {
            return certificateType;
        }

        public String getCn() {
            return cn;
        }

        public String getName() {
            return name;
        }

        public String getIdCard() {
            return idCard;
        }

        public String getEmail() {
            return email;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getExpand() {
            return expand;
        }

        public String getExtensions() {
            return extensions;
        }

        public String getDelyDay() {
            return delyDay;
        }

        public String getDefer() {
            return defer;
        }

        public String getKeySn() {
            return keySn;
        }

        public String getSn() {
            return sn;
        }
    }
}
