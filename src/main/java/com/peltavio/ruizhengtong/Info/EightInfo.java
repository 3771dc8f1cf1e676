/*
 * Extends BasicInfo with a data field holding a CompanyCertinfo listing.
 */
package com.peltavio.ruizhengtong.Info;

public class EightInfo extends BasicInfo {

    private CompanyCertinfo data;

    public CompanyCertinfo getData() {
        return data;
    }

    public void setData(CompanyCertinfo data) {
        this.data = data;
    }
}
