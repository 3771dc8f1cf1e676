// Stand-in for the Tencent OCR SDK's global settings (AAR outside Maven Central); values are kept, with no effect.
package com.tencent.cloud.huiyansdkocr.tools;

public class WbCloudOcrConfig {
    private static final WbCloudOcrConfig INSTANCE = new WbCloudOcrConfig();
    private boolean enableLog;
    private boolean checkWarnings;
    private boolean retCrop;

    public static WbCloudOcrConfig getInstance() {
        return INSTANCE;
    }

    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }

    public void setCheckWarnings(boolean checkWarnings) {
        this.checkWarnings = checkWarnings;
    }

    public void setRetCrop(boolean retCrop) {
        this.retCrop = retCrop;
    }
}
