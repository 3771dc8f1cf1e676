/*
 * Carries certificate application fields as plain strings between callers, with no parsing or
 * validation. Every field starts as an empty string, setters store whatever they get including
 * null, and getters turn a stored null back into an empty string, so readers never see null.
 * Nothing links fields to each other, so keeping them consistent is up to whoever fills the
 * object.
 */
package com.rentetia.security.bean;

/**
 * 证书申请信息（RSKJ_*）
 */
public class CertApplyInfo {
    /**
     * Starting at "" means a field that was never set and a field set to "" read the same through
     * the getters.
     */
    private String custName = "";
    private String email = "";
    private String certType = "";
    private String certdn = "";
    private String certValidate = "";
    private String sex = "";
    private String idType = "";
    private String idNo = "";
    private String mobileNo = "";
    private String address = "";
    private String zipCode = "";
    private String city = "";
    private String province = "";
    private String selfExtResList = "";
    private String certSN = "";
    private String isSavePriKey = "";
    private String modifyFee = "";
    private String openFee = "";
    private String chargeMethod = "";
    private String deliverMethod = "";
    private String applyType = "";
    private String postPhone = "";
    private String postPerson = "";
    private String postAddress = "";
    private String keyFee = "";
    private String certFee = "";
    private String status = "";

    /**
     * Null maps to "" here rather than in the setter, so after setCustName(null) the field itself
     * holds null while getCustName() returns ""; any code reading the field directly must allow
     * for that.
     */
    public String getCustName() {
        return custName == null ? "" : custName;
    }

    /**
     * No trimming or length check; the value is stored as passed.
     */
    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getEmail() {
        return email == null ? "" : email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCertType() {
        return certType == null ? "" : certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    /**
     * certdn is returned exactly as stored; this class does not parse or normalize it.
     */
    public String getCertdn() {
        return certdn == null ? "" : certdn;
    }

    public void setCertdn(String certdn) {
        this.certdn = certdn;
    }

    /**
     * The value is a string here, not a date, so its format is whatever the caller supplied.
     */
    public String getCertValidate() {
        return certValidate == null ? "" : certValidate;
    }

    public void setCertValidate(String certValidate) {
        this.certValidate = certValidate;
    }

    public String getSex() {
        return sex == null ? "" : sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIdType() {
        return idType == null ? "" : idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    /**
     * getIdNo and setIdNo do no checking against idType; pairing the two correctly is up to the
     * caller.
     */
    public String getIdNo() {
        return idNo == null ? "" : idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getMobileNo() {
        return mobileNo == null ? "" : mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getAddress() {
        return address == null ? "" : address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZipCode() {
        return zipCode == null ? "" : zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getCity() {
        return city == null ? "" : city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province == null ? "" : province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getSelfExtResList() {
        return selfExtResList == null ? "" : selfExtResList;
    }

    public void setSelfExtResList(String selfExtResList) {
        this.selfExtResList = selfExtResList;
    }

    public String getCertSN() {
        return certSN == null ? "" : certSN;
    }

    public void setCertSN(String certSN) {
        this.certSN = certSN;
    }

    /**
     * Held as a String rather than a boolean, so any text is accepted, and the meaning of each
     * value is decided outside this class.
     */
    public String getIsSavePriKey() {
        return isSavePriKey == null ? "" : isSavePriKey;
    }

    public void setIsSavePriKey(String isSavePriKey) {
        this.isSavePriKey = isSavePriKey;
    }

    /**
     * Fee fields are strings with no numeric parsing here, so a value like "12.50" and a
     * non-number are treated alike.
     */
    public String getModifyFee() {
        return modifyFee == null ? "" : modifyFee;
    }

    public void setModifyFee(String modifyFee) {
        this.modifyFee = modifyFee;
    }

    public String getOpenFee() {
        return openFee == null ? "" : openFee;
    }

    public void setOpenFee(String openFee) {
        this.openFee = openFee;
    }

    public String getChargeMethod() {
        return chargeMethod == null ? "" : chargeMethod;
    }

    public void setChargeMethod(String chargeMethod) {
        this.chargeMethod = chargeMethod;
    }

    public String getDeliverMethod() {
        return deliverMethod == null ? "" : deliverMethod;
    }

    public void setDeliverMethod(String deliverMethod) {
        this.deliverMethod = deliverMethod;
    }

    public String getApplyType() {
        return applyType == null ? "" : applyType;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }

    public String getPostPhone() {
        return postPhone == null ? "" : postPhone;
    }

    public void setPostPhone(String postPhone) {
        this.postPhone = postPhone;
    }

    public String getPostPerson() {
        return postPerson == null ? "" : postPerson;
    }

    public void setPostPerson(String postPerson) {
        this.postPerson = postPerson;
    }

    public String getPostAddress() {
        return postAddress == null ? "" : postAddress;
    }

    public void setPostAddress(String postAddress) {
        this.postAddress = postAddress;
    }

    /**
     * Same string-only handling as the other fee fields; no arithmetic across fees happens in this
     * class.
     */
    public String getKeyFee() {
        return keyFee == null ? "" : keyFee;
    }

    public void setKeyFee(String keyFee) {
        this.keyFee = keyFee;
    }

    public String getCertFee() {
        return certFee == null ? "" : certFee;
    }

    public void setCertFee(String certFee) {
        this.certFee = certFee;
    }

    /**
     * status is never changed by this class itself; only setStatus updates it.
     */
    public String getStatus() {
        return status == null ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
