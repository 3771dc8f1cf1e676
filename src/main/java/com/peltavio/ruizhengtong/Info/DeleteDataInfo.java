/*
 * Holds a list of entries, each pairing a serial number with an existence flag, both as strings.
 */
package com.peltavio.ruizhengtong.Info;

import java.util.List;

/**
 * 证书是否仍有效：exist 为 "0" 时本地删除该序列号的证书
 */
public class DeleteDataInfo {

    /**
     * Null when the parsed JSON has no operation key, so check before iterating.
     */
    private List<OperationBean> operation;

    public List<OperationBean> getOperation() {
        return operation;
    }

    public void setOperation(List<OperationBean> operation) {
        this.operation = operation;
    }

    /**
     * Has only getters, so entries are filled by reflection-based parsing such as Gson, never by
     * code.
     */
    public static class OperationBean {
        private String sn;
        private String exist;

        public String getSn() {
            return sn;
        }

        public String getExist() {
            return exist;
        }
    }
}
