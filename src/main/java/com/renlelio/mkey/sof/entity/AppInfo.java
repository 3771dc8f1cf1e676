/*
 * Holds the state of one business application as a mutable bean: its application form number,
 * name, status and upload flag, its PIN with the PIN cache and lock times, and the business user
 * name and number. Every accessor only reads or replaces one field, with no checks. Null strings
 * and any int value pass through unchanged.
 */
package com.renlelio.mkey.sof.entity;

/**
 * 功能: 应用信息实体类<br>
 */
public class AppInfo {


    /**
     * 申请表单号
     */
    private String applicationNo;
    /**
     * 应用名称
     */
    private String appName;
    /**
     * 应用状态
     */
    private int appStatus;
    /**
     * 是否上传
     */
    private int appIsUpload;
    /**
     * 该业务应用的PIN码<br>
     */
    private String pin;
    /**
     * 该业务应用的PIN码的缓存时间<br>
     */
    private String pinCacheTimeST;
    /**
     * 该业务应用的PIN码的锁定时间<br>
     */
    private String pinLockTimeST;
    /**
     * 业务用户名称
     */
    private String BusinessUserName;
    /**
     * 业务号码
     */
    private String businessNo;

    /**
     * 该PIN码是否已设置<br>
     */
    private int isPinSet;

    public String getApplicationNo() {
        return applicationNo;
    }

    public void setApplicationNo(String applicationNo) {
        this.applicationNo = applicationNo;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

    public int getAppIsUpload() {
        return appIsUpload;
    }

    public void setAppIsUpload(int appIsUpload) {
        this.appIsUpload = appIsUpload;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    /**
     * The PIN cache and lock times are kept as strings, so no format or unit is enforced here.
     */
    public String getPinCacheTimeST() {
        return pinCacheTimeST;
    }

    public void setPinCacheTimeST(String pinCacheTimeST) {
        this.pinCacheTimeST = pinCacheTimeST;
    }

    public String getPinLockTimeST() {
        return pinLockTimeST;
    }

    public void setPinLockTimeST(String pinLockTimeST) {
        this.pinLockTimeST = pinLockTimeST;
    }

    /**
     * The backing field is spelled BusinessUserName with a capital B. The accessor pair still
     * exposes the bean property businessUserName. Reflection over fields rather than accessors
     * sees the capitalised name.
     */
    public String getBusinessUserName() {
        return BusinessUserName;
    }

    public void setBusinessUserName(String businessUserName) {
        BusinessUserName = businessUserName;
    }

    public String getBusinessNo() {
        return businessNo;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    /**
     * isPinSet, appStatus and appIsUpload are plain ints that read 0 until set. Nothing here gives
     * any particular value a fixed meaning.
     */
    public int getIsPinSet() {
        return isPinSet;
    }

    public void setIsPinSet(int isPinSet) {
        this.isPinSet = isPinSet;
    }
}
