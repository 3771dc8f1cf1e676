/*
 * Describes a security device as a plain bean whose accessors store and return values unchanged.
 * It holds the version, manufacturer and serial number as strings, capability values for
 * symmetric, asymmetric and hash algorithms, two maximum buffer sizes and a reserved string.
 */
package com.renlelio.mkey.sof.entity;

/**
 * 功能: 安全设备信息<br>
 */
public class SecureDeviceInfo {

    private String version;
    private String manuFacturer;
    private String serialNumber;
    /**
     * No meaning is given to particular capability values here, and any that are never set read as
     * 0.
     */
    private int algSymCap;
    private int algAsymCap;
    private int algHashCap;
    /**
     * maxBufferSize1 and maxBufferSize2 are separate limits with no unit or range check, so a
     * negative value is stored as is.
     */
    private int maxBufferSize1;
    private int maxBufferSize2;
    private String reserved;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * The accessor is spelled getManuFacturer, following the field manuFacturer.
     */
    public String getManuFacturer() {
        return manuFacturer;
    }

    public void setManuFacturer(String manuFacturer) {
        this.manuFacturer = manuFacturer;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public int getAlgSymCap() {
        return algSymCap;
    }

    public void setAlgSymCap(int algSymCap) {
        this.algSymCap = algSymCap;
    }

    public int getAlgAsymCap() {
        return algAsymCap;
    }

    public void setAlgAsymCap(int algAsymCap) {
        this.algAsymCap = algAsymCap;
    }

    public int getAlgHashCap() {
        return algHashCap;
    }

    public void setAlgHashCap(int algHashCap) {
        this.algHashCap = algHashCap;
    }

    public int getMaxBufferSize1() {
        return maxBufferSize1;
    }

    public void setMaxBufferSize1(int maxBufferSize1) {
        this.maxBufferSize1 = maxBufferSize1;
    }

    public int getMaxBufferSize2() {
        return maxBufferSize2;
    }

    public void setMaxBufferSize2(int maxBufferSize2) {
        this.maxBufferSize2 = maxBufferSize2;
    }

    public String getReserved() {
        return reserved;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }
}
