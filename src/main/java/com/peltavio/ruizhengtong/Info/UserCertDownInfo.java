/*
 * Describes which certificates a user should download: a download method string and three lists,
 * for new, reissued and extended certificates, each using EffectiveTimeDataInfo.OperationBean as
 * its element type.
 */
package com.peltavio.ruizhengtong.Info;

import java.util.List;

public class UserCertDownInfo {

    /**
     * downloadMethod : polling
     * newCert : [{"keySn":"MYxTNBXF3VAXJCGhDU2A14hQJL2eCgvq3SU","sn":"MYxTNBXF3VAXJCGhDU2A14hQJL2eCgvq3SU"}]
     * reissueCert : [{"keySn":"","sn":""}]
     * extensionCert : [{"keySn":"","sn":""}]
     */

    private String downloadMethod;
    /**
     * All three lists stay null until set, and the getters return them as stored, so callers must
     * check each for null before iterating; the sample shows empty-string entries for unused
     * lists.
     */
    private List<EffectiveTimeDataInfo.OperationBean> newCert;
    private List<EffectiveTimeDataInfo.OperationBean> reissueCert;
    private List<EffectiveTimeDataInfo.OperationBean> extensionCert;

    public List<EffectiveTimeDataInfo.OperationBean> getNewCert() {
        return newCert;
    }

    public List<EffectiveTimeDataInfo.OperationBean> getReissueCert() {
        return reissueCert;
    }

    public List<EffectiveTimeDataInfo.OperationBean> getExtensionCert() {
        return extensionCert;
    }

    public void setExtensionCert(List<EffectiveTimeDataInfo.OperationBean> extensionCert) {
        this.extensionCert = extensionCert;
    }

    public String getDownloadMethod() {
        return downloadMethod;
    }

    public void setDownloadMethod(String downloadMethod) {
        this.downloadMethod = downloadMethod;
    }
}
