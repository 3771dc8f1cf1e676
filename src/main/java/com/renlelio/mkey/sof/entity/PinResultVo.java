/*
 * Result of a PIN operation. It adds the PIN values involved, the number of retries left and
 * whether the cached PIN is still valid to the inherited code and description.
 */
package com.renlelio.mkey.sof.entity;

/**
 * 功能: 返回PIN码操作结果<br>
 */
public class PinResultVo extends ResultVo {

    /**
     * 设置的PIN码
     */
    private String setPin;
    /**
     * 新PIN码
     */
    private String newPin;
    /**
     * 原PIN码
     */
    private String oldPin;
    /**
     * 剩余重试次数
     */
    private Integer remainRetryCount;
    /**
     * PIN码缓存是否有效
     */
    private boolean cacheEffective;

    public String getSetPin() {
        return setPin;
    }

    public void setSetPin(String setPin) {
        this.setPin = setPin;
    }

    public String getNewPin() {
        return newPin;
    }

    public void setNewPin(String newPin) {
        this.newPin = newPin;
    }

    public String getOldPin() {
        return oldPin;
    }

    public void setOldPin(String oldPin) {
        this.oldPin = oldPin;
    }

    /**
     * A boxed Integer, so null means no retry count was reported. This is unlike cacheEffective, a
     * primitive that reads false when never set.
     */
    public Integer getRemainRetryCount() {
        return remainRetryCount;
    }

    public void setRemainRetryCount(Integer remainRetryCount) {
        this.remainRetryCount = remainRetryCount;
    }

    /**
     * Uses the boolean "is" accessor form, so bean mappers see the property as cacheEffective.
     */
    public boolean isCacheEffective() {
        return cacheEffective;
    }

    public void setCacheEffective(boolean cacheEffective) {
        this.cacheEffective = cacheEffective;
    }
}
