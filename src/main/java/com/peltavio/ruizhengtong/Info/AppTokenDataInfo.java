/*
 * Holds one account profile as string fields: personal identity and contact data, company data,
 * and several status flags. Most getters turn a null field into the empty string, so callers can
 * display or compare the value without a null check. review, certAllStauts, isBlock, isAct,
 * actType, type, beginTime, endTime, act and wid are returned exactly as stored and may be null.
 * Seven fields have setters, and the rest have getters only.
 */
package com.peltavio.ruizhengtong.Info;

public class AppTokenDataInfo {

    private String wid;
    /**
     * Read through getCid, whose spelling differs in case from the field, so renaming either one
     * must keep the two in step.
     */
    private String cId;
    private String userId;
    private String companyName;
    private String companyCode;
    private String name;
    private String idType;
    private String idCard;
    private String mobilePhone;
    private String ceo;
    private String ceoIdno;
    private String email;
    private String authStatus;
    private String acceptStatus;
    private String act;
    private String actType;//认证时认证信息获代码
    private String beginTime;
    private String endTime;
    private String type;
    private String isBlock ;
    private String isAct ;
    private String audit ;
    private String msgAlert ;
    private String existCert ;
    private String acceptMsg ;
    private String modify ;
    private String isFirst ;
    private String manageName ;
    private String review ;
    private String certAllStauts;

    /**
     * Returns the stored value, null included, unlike the defaulting getters that follow.
     */
    public String getReview() {
        return review;
    }

    public String getCertAllStauts() {
        return certAllStauts;
    }

    /**
     * A null field becomes "". The same pattern repeats in most getters below, so a missing value
     * and an explicit empty string look the same to the caller.
     */
    public String getManageName() {
        if(manageName == null)
        {
            return "";
        }
        return manageName;
    }

    public String getMsgAlert() {
        if(msgAlert == null)
        {
            return "";
        }
        return msgAlert;
    }

    public String getExistCert() {
        if(existCert == null)
        {
            return "";
        }
        return existCert;
    }

    public String getAcceptMsg() {
        if(acceptMsg == null)
        {
            return "";
        }
        return acceptMsg;
    }

    public String getUserId() {
        if(userId == null)
        {
            return "";
        }
        return userId;
    }

    public String getName() {
        if(name == null)
        {
            return "";
        }
        return name;
    }

    public String getMobilePhone() {
        if(mobilePhone == null)
        {
            return "";
        }
        return mobilePhone;
    }

    public String getIdType() {
        if(idType == null)
        {
            return "";
        }
        return idType;
    }

    public String getIdCard() {
        if(idCard == null)
        {
            return "";
        }
        return idCard;
    }

    public String getEmail() {
        if(email == null)
        {
            return "";
        }
        return email;
    }

    public String getCompanyCode() {
        if(companyCode == null)
        {
            return "";
        }
        return companyCode;
    }

    public String getCeoIdno() {
        if(ceoIdno == null)
        {
            return "";
        }
        return ceoIdno;
    }

    public String getCeo() {
        if(ceo == null)
        {
            return "";
        }
        return ceo;
    }

    public String getAuthStatus() {
        if(authStatus == null)
        {
            return "";
        }
        return authStatus;
    }

    public String getCompanyName() {
        if(companyName == null)
        {
            return "";
        }
        return companyName;
    }

    public String getAcceptStatus() {
        if(acceptStatus == null)
        {
            return "";
        }
        return acceptStatus;
    }

    public String getCid() {
        if(cId == null)
        {
            return "";
        }
        return cId;
    }

    /**
     * isBlock and isAct skip the empty-string default, so they can return null. Compare with the
     * constant on the left, or check for null first.
     */
    public String getIsBlock() {
        return isBlock;
    }

    public String getIsAct() {
        return isAct;
    }

    public String getAudit() {
        if(audit == null)
        {
            return "";
        }
        return audit;
    }

    public String getModify() {
        if(modify == null)
        {
            return "";
        }
        return modify;
    }

    public String getIsFirst() {
        if(isFirst == null)
        {
            return "";
        }
        return isFirst;
    }

    /**
     * Setters start here and cover only isAct, actType, type, beginTime, endTime, act and wid.
     */
    public void setIsAct(String isAct) {
        this.isAct = isAct;
    }

    public String getActType() {
        return actType;
    }

    public void setActType(String actType) {
        this.actType = actType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * beginTime and endTime are plain strings, with no format check and no check on their order.
     */
    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    /**
     * No empty-string default here, so a null wid passes straight through.
     */
    public String getWid() {
        return wid;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }
}
