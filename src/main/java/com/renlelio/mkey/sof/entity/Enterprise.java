/*
 * Plain holder for an enterprise's identity and its contact person, as used when applying on an
 * enterprise's behalf. It carries several registration identifiers side by side and does not check
 * that they agree. All fields are strings except the contact's card type, which is an int. There
 * is no validation, so any string field may be null or empty.
 */
package com.renlelio.mkey.sof.entity;

/**
 * 功能: 企业信息<br>
 */
public class Enterprise {

    /**
     * 企业名称
     */
    private String entName;
    /**
     * 统一社会信用代码
     */
    private String entCreditCode;
    /**
     * 工商注册号
     */
    private String entRegNo;
    /**
     * 组织机构代码
     */
    private String entOrgCode;
    /**
     * 税务登记号
     */
    private String entTINNo;
    /**
     * 联系人
     */
    private String contactMan;
    /**
     * 联系人证件类型
     */
    private int contactCardType;
    /**
     * 联系人证件号码
     */
    private String contactCardNo;
    /**
     * 联系人电子邮箱
     */
    private String contactEmail;
    /**
     * 联系人手机号
     */
    private String contactMoblie;

    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    /**
     * Stored as given. This bean does not check its length or format, and it does not compare it
     * with entRegNo or entOrgCode.
     */
    public String getEntCreditCode() {
        return entCreditCode;
    }

    public void setEntCreditCode(String entCreditCode) {
        this.entCreditCode = entCreditCode;
    }

    public String getEntRegNo() {
        return entRegNo;
    }

    public void setEntRegNo(String entRegNo) {
        this.entRegNo = entRegNo;
    }

    public String getEntOrgCode() {
        return entOrgCode;
    }

    public void setEntOrgCode(String entOrgCode) {
        this.entOrgCode = entOrgCode;
    }

    public String getEntTINNo() {
        return entTINNo;
    }

    public void setEntTINNo(String entTINNo) {
        this.entTINNo = entTINNo;
    }

    public String getContactMan() {
        return contactMan;
    }

    public void setContactMan(String contactMan) {
        this.contactMan = contactMan;
    }

    /**
     * The contact card type is a primitive int, so an Enterprise whose setter was never called
     * reports 0 rather than null. Callers cannot tell "unset" from an explicit 0.
     */
    public int getContactCardType() {
        return contactCardType;
    }

    public void setContactCardType(int contactCardType) {
        this.contactCardType = contactCardType;
    }

    /**
     * Free-form string. Nothing ties its format to contactCardType.
     */
    public String getContactCardNo() {
        return contactCardNo;
    }

    public void setContactCardNo(String contactCardNo) {
        this.contactCardNo = contactCardNo;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    /**
     * The property is named contactMoblie in the field and in both accessors. Renaming any of them
     * changes the name that field-based or accessor-based mappers read and write.
     */
    public String getContactMoblie() {
        return contactMoblie;
    }

    public void setContactMoblie(String contactMoblie) {
        this.contactMoblie = contactMoblie;
    }
}
