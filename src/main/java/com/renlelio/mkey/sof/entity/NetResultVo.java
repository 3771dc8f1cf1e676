/*
 * Holds a flat set of result, state, key, certificate and parameter values as one response object.
 * It also carries the current time, nested User and Enterprise objects and an SM4 digital
 * envelope. Every value except the nested objects is a String, so codes, times and numbers stay
 * untyped and must be parsed by whoever uses them. Accessors only read or replace a field, and
 * anything never set stays null.
 */
package com.renlelio.mkey.sof.entity;

/**
 * 功能: 数据实体类<br>
 */
public class NetResultVo {
    /**
     * Any comparison of resultCode has to be a string comparison, because nothing here converts it
     * to a number.
     */
    private String resultCode;
    private String resultDesc;
    private String mkeyState;
    private String applicationState;
    /**
     * 信息摘要一
     * */
    private String P1;
    /**
     * 签名结果
     * */
    private String s2;
    /**
     * 随机数
     * */
    private String s3;
    /**
     *  密文信息
     * */
    private String T2;
    private String r;
    private String applicationNo;
    private String encKey;
    private String pfxCertPin;
    private String checkMark;
    /**
     * pubKeyBlobType is a String marker, and no set of allowed values is defined here.
     */
    private String pubKeyBlobType;
    private String encCert;
    private String signCert;
    /**
     * protectedType, symAlg, padding and parameter are independent strings. Nothing here checks
     * that they form a consistent combination.
     */
    private String protectedType;
    private String symAlg;
    private String padding;
    private String parameter;
    /**
     * certNo is a String here, unlike the long certNo in ContainerInfo.
     */
    private String certNo;
    /**
     * scsn and ecsn are separate strings, with no link enforced to signCert or encCert.
     */
    private String scsn;
    private String ecsn;

    /**
     * currentTime is kept as text, and no clock or format is applied.
     */
    private String currentTime;
    /**
     * The setters store the User and Enterprise references as passed. Later changes to those
     * objects show through this result.
     */
    private  User user;
    private Enterprise  enterprise;
    /*sm4数字信封*/
    private String sm4DigitalEnvelope;

    public String getCheckMark() {
        return checkMark;
    }

    public void setCheckMark(String checkMark) {
        this.checkMark = checkMark;
    }

    public String getApplicationNo() {
        return applicationNo;
    }

    public void setApplicationNo(String applicationNo) {
        this.applicationNo = applicationNo;
    }

    public String getPfxCertPin() {
        return pfxCertPin;
    }

    public void setPfxCertPin(String pfxCertPin) {
        this.pfxCertPin = pfxCertPin;
    }

    public String getPubKeyBlobType() {
        return pubKeyBlobType;
    }

    public void setPubKeyBlobType(String pubKeyBlobType) {
        this.pubKeyBlobType = pubKeyBlobType;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public String getMkeyState() {
        return mkeyState;
    }

    public void setMkeyState(String mkeyState) {
        this.mkeyState = mkeyState;
    }

    public String getApplicationState() {
        return applicationState;
    }

    public void setApplicationState(String applicationState) {
        this.applicationState = applicationState;
    }

    public String getSignCert() {
        return signCert;
    }

    public void setSignCert(String signCert) {
        this.signCert = signCert;
    }

    public String getEncCert() {
        return encCert;
    }

    public void setEncCert(String encCert) {
        this.encCert = encCert;
    }

    public String getEncKey() {
        return encKey;
    }

    public void setEncKey(String encKey) {
        this.encKey = encKey;
    }

    public String getProtectedType() {
        return protectedType;
    }

    public void setProtectedType(String protectedType) {
        this.protectedType = protectedType;
    }

    public String getSymAlg() {
        return symAlg;
    }

    public void setSymAlg(String symAlg) {
        this.symAlg = symAlg;
    }

    public String getPadding() {
        return padding;
    }

    public void setPadding(String padding) {
        this.padding = padding;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getScsn() {
        return scsn;
    }

    public void setScsn(String scsn) {
        this.scsn = scsn;
    }

    public String getEcsn() {
        return ecsn;
    }

    public void setEcsn(String ecsn) {
        this.ecsn = ecsn;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Enterprise getEnterprise() {
        return enterprise;
    }

    public void setEnterprise(Enterprise enterprise) {
        this.enterprise = enterprise;
    }

    /**
     * The SM4 envelope is held as a String and is neither built nor opened here.
     */
    public String getSm4DigitalEnvelope() {
        return sm4DigitalEnvelope;
    }

    public void setSm4DigitalEnvelope(String sm4DigitalEnvelope) {
        this.sm4DigitalEnvelope = sm4DigitalEnvelope;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * The fields P1 and T2 are capitalised, while the accessors are getP1 and getT2. Field-based
     * reflection sees P1 and T2 rather than p1 and t2.
     */
    public String getP1() {
        return P1;
    }

    public void setP1(String p1) {
        P1 = p1;
    }

    public String getS2() {
        return s2;
    }

    public void setS2(String s2) {
        this.s2 = s2;
    }

    public String getS3() {
        return s3;
    }

    public void setS3(String s3) {
        this.s3 = s3;
    }

    public String getR() {
        return r;
    }

    public void setR(String r) {
        this.r = r;
    }

    public String getT2() {
        return T2;
    }

    public void setT2(String t2) {
        T2 = t2;
    }
}
