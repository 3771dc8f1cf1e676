/*
 * Extends BasicInfo with a data field holding a DeviceIdAndCertSerialNumbers pair of device id and
 * serial numbers.
 */
package com.peltavio.ruizhengtong.Info;

public class NineInfo extends BasicInfo {
    private DeviceIdAndCertSerialNumbers data;

    public DeviceIdAndCertSerialNumbers getData() {
        return data;
    }

    public void setData(DeviceIdAndCertSerialNumbers data) {
        this.data = data;
    }
}
