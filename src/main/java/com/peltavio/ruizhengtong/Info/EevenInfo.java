/*
 * Extends BasicInfo with a data field carrying a CertDownResults list of per-CA outcomes.
 */
package com.peltavio.ruizhengtong.Info;

public class EevenInfo extends BasicInfo {
    private CertDownResults data;

    public CertDownResults getData() {
        return data;
    }

    public void setData(CertDownResults data) {
        this.data = data;
    }
}
