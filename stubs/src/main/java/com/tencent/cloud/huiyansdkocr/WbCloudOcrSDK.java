// Stand-in for the Tencent OCR SDK's entry (AAR outside Maven Central). No network, no camera screen: init checks
// the input data, startActivityForOcr finishes at once on the calling thread with the result set by setNextResult
// (stand-in only, used once) or a complete sample ID card.
package com.tencent.cloud.huiyansdkocr;

import android.content.Context;
import android.os.Bundle;

import com.tencent.cloud.huiyansdkocr.net.EXIDCardResult;

import java.io.File;
import java.io.Serializable;

public class WbCloudOcrSDK {
    private static final WbCloudOcrSDK INSTANCE = new WbCloudOcrSDK();
    private static String nextCode, nextMsg;
    private static EXIDCardResult nextResult;
    private InputData inputData;
    private WBOCRTYPEMODE modeType;
    private EXIDCardResult resultReturn;

    public enum WBOCRTYPEMODE {
        WBOCRSDKTypeNormal, WBOCRSDKTypeFrontSide, WBOCRSDKTypeBackSide, WBOCRSDKTypeContinus, WBOCRSDKTypeBankSide,
        WBOCRSDKTypeDriverLicenseSide
    }

    public interface OcrLoginListener {
        void onLoginSuccess();

        void onLoginFailed(String code, String msg);
    }

    public interface IDCardScanResultListener {
        void onFinish(String code, String msg);
    }

    public static WbCloudOcrSDK getInstance() {
        return INSTANCE;
    }

    /** Stand-in only: code, message and card the next scan finishes with. */
    public static void setNextResult(String code, String msg, EXIDCardResult result) {
        nextCode = code;
        nextMsg = msg;
        nextResult = result;
    }

    public void init(Context context, Bundle data, OcrLoginListener listener) {
        inputData = data == null ? null : (InputData) data.getSerializable("inputData");
        String empty = context == null ? "context" : inputData == null ? "inputData" : inputData.firstEmpty();
        if (empty != null) {
            listener.onLoginFailed("-20000", "传入参数为空：" + empty);
            return;
        }
        listener.onLoginSuccess();
    }

    public void startActivityForOcr(Context context, IDCardScanResultListener listener, WBOCRTYPEMODE mode) {
        // The mode is only stored for getModeType. The SDK scans only the side the mode names, but
        // this stub's sample card always fills both the front and back fields.
        modeType = mode;
        String code = "0";
        String msg = "识别成功";
        if (nextCode != null) {
            code = nextCode;
            msg = nextMsg;
            resultReturn = nextResult;
        } else {
            resultReturn = sampleCard(context);
        }
        nextCode = nextMsg = null;
        nextResult = null;
        listener.onFinish(code, msg);
    }

    public WBOCRTYPEMODE getModeType() {
        return modeType;
    }

    public EXIDCardResult getResultReturn() {
        return resultReturn;
    }

    private EXIDCardResult sampleCard(Context context) {
        File dir = new File(context.getCacheDir(), "wbocr");
        EXIDCardResult r = new EXIDCardResult();
        r.cardNum = "110101199001011234";
        r.name = "张三";
        r.sex = "男";
        r.address = "北京市东城区示例路1号";
        r.nation = "汉";
        r.birth = "1990-01-01";
        // Only paths under the cache folder wbocr are built here and no image is written. In the
        // SDK, these fields name image files it saved.
        r.frontFullImageSrc = new File(dir, inputData.orderNo + "_front.jpg").getPath();
        r.frontCrop = new File(dir, inputData.orderNo + "_front_crop.jpg").getPath();
        r.frontWarning = "0";
        r.office = "北京市公安局东城分局";
        r.validDate = "2020.01.01-2040.01.01";
        r.backFullImageSrc = new File(dir, inputData.orderNo + "_back.jpg").getPath();
        r.backCrop = new File(dir, inputData.orderNo + "_back_crop.jpg").getPath();
        r.backWarning = "0";
        // The SDK returns sign and ocrId from its service. Here sign copies the input openApiSign,
        // and ocrId joins orderNo and openApiNonce with an underscore.
        r.sign = inputData.openApiSign;
        r.orderNo = inputData.orderNo;
        r.ocrId = inputData.orderNo + "_" + inputData.openApiNonce;
        return r;
    }

    public static class InputData implements Serializable {
        final String orderNo, openApiAppId, openApiAppVersion, openApiNonce, openApiUserId, openApiSign;

        public InputData(String orderNo, String openApiAppId, String openApiAppVersion, String openApiNonce,
                         String openApiUserId, String openApiSign) {
            this.orderNo = orderNo;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;
        }

        String firstEmpty() {
            String[][] fields = {{"orderNo", orderNo}, {"openApiAppId", openApiAppId}, {"openApiNonce", openApiNonce},
                    {"openApiUserId", openApiUserId}, {"openApiSign", openApiSign}};
            for (String[] f : fields) {
                if (f[1] == null || f[1].isEmpty()) {
                    return f[0];
                }
            }
            return null;
        }
    }
}
