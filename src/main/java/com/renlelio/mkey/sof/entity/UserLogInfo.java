/*
 * One entry of a user's operation log. It records who acted, which operation was done, the result,
 * an optional failure reason, the certificate involved and when it happened. The operation and
 * result are ints, while the code is a string, so they cannot be compared directly.
 */
package com.renlelio.mkey.sof.entity;

/**
 * 功能: 用户操作日志<br>
 */
public class UserLogInfo {

    /**
     * 日志ID
     */
    private int id;
    /**
     * 业务用户名
     */
    private String businessUserName;
    /**
     * 操作类型
     */
    private int operation;
    /**
     * 操作结果
     */
    private int result;
    /**
     * 结果码
     */
    private String code;
    /**
     * 失败原因
     */
    private String failReason;
    /**
     * 证书编号
     */
    private long certNo;
    /**
     * 操作时间
     */
    private String operationTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBusinessUserName() {
        return businessUserName;
    }

    public void setBusinessUserName(String businessUserName) {
        this.businessUserName = businessUserName;
    }

    /**
     * The operation type is a raw int code with no enum or check, so any int value is accepted.
     */
    public int getOperation() {
        return operation;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * The code is a String, unlike the int result. Compare it with equals, not ==.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    /**
     * The certificate number is a primitive long, so an entry without one reads 0. The same number
     * is a String in ApplyCertResultVo, so moving between the two needs parsing.
     */
    public long getCertNo() {
        return certNo;
    }

    public void setCertNo(long certNo) {
        this.certNo = certNo;
    }

    /**
     * Kept as a preformatted string, with no parsing or time zone handling here.
     */
    public String getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(String operationTime) {
        this.operationTime = operationTime;
    }
}
