/*
 * Collects the request fields for a certificate application as strings, plus one int flag choosing
 * how the key material is sent. String fields follow the usual pattern: they start as "", setters
 * store any value including null, and getters hand back "" in place of null. No field is required
 * or cross-checked here, so a request built from a fresh object carries empty strings everywhere
 * and certFlag 0.
 */
package com.rentetia.security.bean;

/**
 * 证书申请用户信息（COCY_*）；certFlag 0 = 上送公钥，1 = 上送 P10
 */
public class CommonUser {
    /**
     * A primitive int, so it starts at 0 and has no null case; the setter accepts any value,
     * including values other than 0 and 1.
     */
    private int certFlag;
    private String caOrg = "";
    private String certType = "";
    /**
     * reqType is stored as free text; this class holds no list of allowed values.
     */
    private String reqType = "";
    private String certUserType = "";
    private String cTypeNo = "";
    private String projectNo = "";
    private String credType = "";
    private String days = "";
    private String endTime = "";
    private String userName = "";
    private String userIdenType = "";
    private String userIdenNo = "";
    private String userOU = "";
    private String userO = "";
    private String userL = "";
    private String userS = "";
    private String userEmail = "";
    private String contactName = "";
    private String contactNo = "";
    private String contactMobile = "";
    private String userExtraInfos = "";
    private String serialNo = "";
    private String certNumber = "";
    private String oldCert = "";
    private String csr = "";

    /**
     * Returns the stored int directly, with none of the empty-string mapping that the String
     * getters use.
     */
    public int getCertFlag() {
        return certFlag;
    }

    public void setCertFlag(int certFlag) {
        this.certFlag = certFlag;
    }

    public String getCaOrg() {
        return caOrg == null ? "" : caOrg;
    }

    public void setCaOrg(String caOrg) {
        this.caOrg = caOrg;
    }

    public String getCertType() {
        return certType == null ? "" : certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public String getReqType() {
        return reqType == null ? "" : reqType;
    }

    public void setReqType(String reqType) {
        this.reqType = reqType;
    }

    public String getCertUserType() {
        return certUserType == null ? "" : certUserType;
    }

    public void setCertUserType(String certUserType) {
        this.certUserType = certUserType;
    }

    /**
     * The accessors keep the field's lowercase c, giving getcTypeNo and setcTypeNo; changing this
     * spelling changes the names callers must use.
     */
    public String getcTypeNo() {
        return cTypeNo == null ? "" : cTypeNo;
    }

    public void setcTypeNo(String cTypeNo) {
        this.cTypeNo = cTypeNo;
    }

    public String getProjectNo() {
        return projectNo == null ? "" : projectNo;
    }

    public void setProjectNo(String projectNo) {
        this.projectNo = projectNo;
    }

    public String getCredType() {
        return credType == null ? "" : credType;
    }

    public void setCredType(String credType) {
        this.credType = credType;
    }

    /**
     * days is a String, so no numeric range is enforced; endTime is also free text, and nothing
     * here decides which of the two applies.
     */
    public String getDays() {
        return days == null ? "" : days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getEndTime() {
        return endTime == null ? "" : endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    /**
     * userName, the user-prefixed subject fields and the contact fields are stored independently;
     * none is derived from another.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIdenType() {
        return userIdenType == null ? "" : userIdenType;
    }

    public void setUserIdenType(String userIdenType) {
        this.userIdenType = userIdenType;
    }

    public String getUserIdenNo() {
        return userIdenNo == null ? "" : userIdenNo;
    }

    public void setUserIdenNo(String userIdenNo) {
        this.userIdenNo = userIdenNo;
    }

    public String getUserOU() {
        return userOU == null ? "" : userOU;
    }

    public void setUserOU(String userOU) {
        this.userOU = userOU;
    }

    public String getUserO() {
        return userO == null ? "" : userO;
    }

    public void setUserO(String userO) {
        this.userO = userO;
    }

    public String getUserL() {
        return userL == null ? "" : userL;
    }

    public void setUserL(String userL) {
        this.userL = userL;
    }

    public String getUserS() {
        return userS == null ? "" : userS;
    }

    public void setUserS(String userS) {
        this.userS = userS;
    }

    public String getUserEmail() {
        return userEmail == null ? "" : userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getContactName() {
        return contactName == null ? "" : contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactNo() {
        return contactNo == null ? "" : contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getContactMobile() {
        return contactMobile == null ? "" : contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    /**
     * One opaque string; any structure inside it is not parsed by this class.
     */
    public String getUserExtraInfos() {
        return userExtraInfos == null ? "" : userExtraInfos;
    }

    public void setUserExtraInfos(String userExtraInfos) {
        this.userExtraInfos = userExtraInfos;
    }

    /**
     * serialNo and certNumber are separate strings, with no relation enforced between them.
     */
    public String getSerialNo() {
        return serialNo == null ? "" : serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getCertNumber() {
        return certNumber == null ? "" : certNumber;
    }

    public void setCertNumber(String certNumber) {
        this.certNumber = certNumber;
    }

    public String getOldCert() {
        return oldCert == null ? "" : oldCert;
    }

    /**
     * oldCert is kept as text in whatever encoding the caller used; this class does not decode it.
     */
    public void setOldCert(String oldCert) {
        this.oldCert = oldCert;
    }

    /**
     * csr is not tied to certFlag by this class: it can be empty when certFlag is 1, or set when
     * it is 0.
     */
    public String getCsr() {
        return csr == null ? "" : csr;
    }

    public void setCsr(String csr) {
        this.csr = csr;
    }
}
