/*
 * Describes one key container as a plain bean. It holds the owning application and container
 * names, flags for double certificates, certificate existence and import, the key length, the
 * certificate serial number, a threshold number, an apply serial number and a change flag. Every
 * accessor reads or replaces one field without validation.
 */
package com.renlelio.mkey.sof.entity;

/**
 * 功能: 证书基本信息<br>
 */
public class ContainerInfo {
    /**
     * 应用名称
     */
    private String appName;
    /**
     * 容器名称
     */
    private String containerName;
    /**
     * 认证证书与加密证书是否为双证书
     */
    private int IsDouble;
    /**
     * 证书是否存在
     */
    private int IsCertExist;
    /**
     * 密钥长度
     */
    private int algkeyLen;
    /**
     * 证书序列号
     */
    private long certNo;
    /**
     * 门限号
     */
    private String thresholdNo;
    /**
     * 是否已导入证书
     */
    private int isCertImport;

    /**
     * 证书申请流水号
     */
    private String certApplyNo;
    /**
     * 证书变更标志
     */
    private int certChangeFlag;


    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getContainerName() {
        return containerName;
    }

    public void setContainerName(String containerName) {
        this.containerName = containerName;
    }

    /**
     * IsDouble and IsCertExist are int flags that read 0 until set. Their capitalised field names
     * differ from the bean properties isDouble and isCertExist that the accessors expose.
     */
    public int getIsDouble() {
        return IsDouble;
    }

    public void setIsDouble(int isDouble) {
        IsDouble = isDouble;
    }

    public int getIsCertExist() {
        return IsCertExist;
    }

    public void setIsCertExist(int isCertExist) {
        IsCertExist = isCertExist;
    }

    /**
     * algkeyLen also reads 0 until a caller sets it. No length is checked.
     */
    public int getAlgkeyLen() {
        return algkeyLen;
    }

    public void setAlgkeyLen(int algkeyLen) {
        this.algkeyLen = algkeyLen;
    }

    /**
     * certNo is a long here, while NetResultVo holds its certNo as a String. Copying between the
     * two needs an explicit conversion.
     */
    public long getCertNo() {
        return certNo;
    }

    public void setCertNo(long certNo) {
        this.certNo = certNo;
    }

    public String getThresholdNo() {
        return thresholdNo;
    }

    public void setThresholdNo(String thresholdNo) {
        this.thresholdNo = thresholdNo;
    }

    public int getIsCertImport() {
        return isCertImport;
    }

    public void setIsCertImport(int isCertImport) {
        this.isCertImport = isCertImport;
    }

    public String getCertApplyNo() {
        return certApplyNo;
    }

    public void setCertApplyNo(String certApplyNo) {
        this.certApplyNo = certApplyNo;
    }

    public int getCertChangeFlag() {
        return certChangeFlag;
    }

    public void setCertChangeFlag(int certChangeFlag) {
        this.certChangeFlag = certChangeFlag;
    }
}
