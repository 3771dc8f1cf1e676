/*
 * Extends ResultVo with the user certificate data returned from PIN recovery, which stays null
 * until set.
 */
package com.renlelio.mkey.sof.entity;

/**
 * 功能: 返回PIN码恢复相关结果<br>
 */
public class ForgetPinResultVo extends ResultVo {
    /**
     * 用户证书信息
     */
    private UserCert userCert;

    public UserCert getUserCert() {
        return userCert;
    }

    public void setUserCert(UserCert userCert) {
        this.userCert = userCert;
    }
}
