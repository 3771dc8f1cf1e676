// Stand-in for the Tencent OCR SDK's ID-card result (AAR outside Maven Central).
package com.tencent.cloud.huiyansdkocr.net;

public class EXIDCardResult {
    public String cardNum, name, sex, address, nation, birth, frontFullImageSrc, frontWarning, frontCrop, office,
            validDate, backFullImageSrc, backWarning, backCrop, sign, orderNo, ocrId;
}
