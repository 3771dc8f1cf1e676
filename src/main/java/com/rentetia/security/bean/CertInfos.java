/*
 * Holds certificate subject and contact fields as plain strings, with the same null handling used
 * across these beans: fields start as "", setters keep null, and getters return "" for null.
 * toString builds a readable dump from the raw fields, so its output can differ from what the
 * getters return. Several fields use one- or two-letter names, and their accessors follow the
 * field names directly.
 */
package com.rentetia.security.bean;

/**
 * 证书申请信息（GDCA / SDCA）
 */
public class CertInfos {
    private String c = "";
    private String s = "";
    private String l = "";
    private String o = "";
    private String ou = "";
    private String cn = "";
    private String e = "";
    /**
     * region_id, id_type, ou_ext and cert_type keep their underscores, and accessors such as
     * getRegion_id mirror them, so renaming a field means renaming its accessor for every caller;
     * as strings, codes keep any leading zeros.
     */
    private String region_id = "";
    private String id_type = "";
    private String ou_ext = "";
    private String cert_type = "";
    private String userExtraInfos = "";
    private String circle = "";
    /**
     * The custom start and end times are stored as free text; no ordering between them is checked
     * here.
     */
    private String customStartTime = "";
    private String customEndTime = "";
    private String ctName = "";
    private String ctCertificate = "";
    private String ctMobile = "";
    private String ctPhone = "";
    private String ctEmail = "";
    private String ctFax = "";
    private String signCertSn = "";

    public String getC() {
        return c == null ? "" : c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getS() {
        return s == null ? "" : s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public String getL() {
        return l == null ? "" : l;
    }

    public void setL(String l) {
        this.l = l;
    }

    public String getO() {
        return o == null ? "" : o;
    }

    public void setO(String o) {
        this.o = o;
    }

    /**
     * ou and ou_ext are separate fields; setting one never changes the other.
     */
    public String getOu() {
        return ou == null ? "" : ou;
    }

    public void setOu(String ou) {
        this.ou = ou;
    }

    public String getCn() {
        return cn == null ? "" : cn;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public String getE() {
        return e == null ? "" : e;
    }

    public void setE(String e) {
        this.e = e;
    }

    public String getRegion_id() {
        return region_id == null ? "" : region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public String getId_type() {
        return id_type == null ? "" : id_type;
    }

    public void setId_type(String id_type) {
        this.id_type = id_type;
    }

    public String getOu_ext() {
        return ou_ext == null ? "" : ou_ext;
    }

    public void setOu_ext(String ou_ext) {
        this.ou_ext = ou_ext;
    }

    public String getCert_type() {
        return cert_type == null ? "" : cert_type;
    }

    public void setCert_type(String cert_type) {
        this.cert_type = cert_type;
    }

    /**
     * userExtraInfos is one opaque string; any inner structure is not parsed here.
     */
    public String getUserExtraInfos() {
        return userExtraInfos == null ? "" : userExtraInfos;
    }

    public void setUserExtraInfos(String userExtraInfos) {
        this.userExtraInfos = userExtraInfos;
    }

    /**
     * circle is a String, so any numeric meaning is up to the code that reads it; no range is
     * enforced.
     */
    public String getCircle() {
        return circle == null ? "" : circle;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public String getCustomStartTime() {
        return customStartTime == null ? "" : customStartTime;
    }

    public void setCustomStartTime(String customStartTime) {
        this.customStartTime = customStartTime;
    }

    public String getCustomEndTime() {
        return customEndTime == null ? "" : customEndTime;
    }

    public void setCustomEndTime(String customEndTime) {
        this.customEndTime = customEndTime;
    }

    /**
     * The ct-prefixed contact fields are independent; none is required by this class, and each may
     * stay empty.
     */
    public String getCtName() {
        return ctName == null ? "" : ctName;
    }

    public void setCtName(String ctName) {
        this.ctName = ctName;
    }

    public String getCtCertificate() {
        return ctCertificate == null ? "" : ctCertificate;
    }

    public void setCtCertificate(String ctCertificate) {
        this.ctCertificate = ctCertificate;
    }

    public String getCtMobile() {
        return ctMobile == null ? "" : ctMobile;
    }

    public void setCtMobile(String ctMobile) {
        this.ctMobile = ctMobile;
    }

    public String getCtPhone() {
        return ctPhone == null ? "" : ctPhone;
    }

    public void setCtPhone(String ctPhone) {
        this.ctPhone = ctPhone;
    }

    public String getCtEmail() {
        return ctEmail == null ? "" : ctEmail;
    }

    public void setCtEmail(String ctEmail) {
        this.ctEmail = ctEmail;
    }

    public String getCtFax() {
        return ctFax == null ? "" : ctFax;
    }

    public void setCtFax(String ctFax) {
        this.ctFax = ctFax;
    }

    /**
     * signCertSn gets the same treatment as the other fields: null goes in, and "" comes out
     * through this getter.
     */
    public String getSignCertSn() {
        return signCertSn == null ? "" : signCertSn;
    }

    public void setSignCertSn(String signCertSn) {
        this.signCertSn = signCertSn;
    }

    /**
     * toString reads the fields, not the getters, so after setCn(null) getCn() returns "" but the
     * dump shows cn='null'; values appear in declaration order, each wrapped in single quotes.
     */
    @Override
    public String toString() {
        // Values are inserted as they are with no escaping, so a quote inside a value appears
        // unchanged in the dump.
        return "CertInfos{" +
                "c='" + c + '\'' +
                ", s='" + s + '\'' +
                ", l='" + l + '\'' +
                ", o='" + o + '\'' +
                ", ou='" + ou + '\'' +
                ", cn='" + cn + '\'' +
                ", e='" + e + '\'' +
                ", region_id='" + region_id + '\'' +
                ", id_type='" + id_type + '\'' +
                ", ou_ext='" + ou_ext + '\'' +
                ", cert_type='" + cert_type + '\'' +
                ", userExtraInfos='" + userExtraInfos + '\'' +
                ", circle='" + circle + '\'' +
                ", customStartTime='" + customStartTime + '\'' +
                ", customEndTime='" + customEndTime + '\'' +
                ", ctName='" + ctName + '\'' +
                ", ctCertificate='" + ctCertificate + '\'' +
                ", ctMobile='" + ctMobile + '\'' +
                ", ctPhone='" + ctPhone + '\'' +
                ", ctEmail='" + ctEmail + '\'' +
                ", ctFax='" + ctFax + '\'' +
                ", signCertSn='" + signCertSn + '\'' +
                '}';
    }
}
