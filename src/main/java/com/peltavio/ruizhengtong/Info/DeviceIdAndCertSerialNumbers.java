/*
 * Pairs a device id with the user's certificate serial numbers, which are held as one string
 * rather than a list; nothing here splits that string.
 */
package com.peltavio.ruizhengtong.Info;

public class DeviceIdAndCertSerialNumbers {

    private String userCertSerialNumbers;
    private String deviceId;

    public String getUserCertSerialNumbers() {
        return userCertSerialNumbers;
    }

    public void setUserCertSerialNumbers(String userCertSerialNumbers) {
        this.userCertSerialNumbers = userCertSerialNumbers;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
