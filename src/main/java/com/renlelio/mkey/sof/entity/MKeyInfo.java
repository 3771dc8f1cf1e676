/*
 * Holds a phone shield's identifier, its status and an upload flag as a plain bean. The ints read
 * 0 until set.
 */
package com.renlelio.mkey.sof.entity;

/**
 * 功能:手机盾信息类<br>
 */
public class MKeyInfo {

    /**
     * 手机盾标识
     */
    private String mKeyId;
    /**
     * 手机盾状态
     */
    private int mKeyStatus;
    /**
     * 是否上传
     */
    private int isUpload;

    /**
     * Accessor names keep the field's lower-case m, as in getmKeyId, so callers must use that
     * exact spelling.
     */
    public String getmKeyId() {
        return mKeyId;
    }

    public void setmKeyId(String mKeyId) {
        this.mKeyId = mKeyId;
    }

    public int getmKeyStatus() {
        return mKeyStatus;
    }

    public void setmKeyStatus(int mKeyStatus) {
        this.mKeyStatus = mKeyStatus;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }
}
