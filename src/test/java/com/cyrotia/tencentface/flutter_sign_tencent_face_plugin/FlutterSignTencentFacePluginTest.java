/*
 * Drives the plugin's method channel through Dart under Robolectric, checking each reply's kind
 * and value. The cases are the platform version, an unknown method, face verification and ID-card
 * OCR. WbCloudFaceVerifySdk.setNextResult and WbCloudOcrSDK.setNextResult preset the outcome of
 * the next SDK run. Each is therefore set just before the one call it should affect; calls made
 * with nothing preset answer success.
 */
package com.cyrotia.tencentface.flutter_sign_tencent_face_plugin;

import static com.selrotra.gcytmobile.Dart.args;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selrotra.gcytmobile.Dart;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkocr.WbCloudOcrSDK;
import com.tencent.cloud.huiyansdkocr.net.EXIDCardResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FlutterSignTencentFacePluginTest {
    private static final String CHANNEL = "flutter_sign_tencent_face_plugin";

    /**
     * Builds the face-verification arguments. Only faceId varies between tests, so a change in
     * outcome can be traced to it or to a preset SDK result.
     */
    private static Map<String, Object> face(String faceId) {
        return args("agreementNo", "order-1", "faceId", faceId, "openApiAppId", "app-1", "openApiNonce", "nonce-1",
                "openApiSign", "sign-1", "openApiUserId", "user-1", "type", "1");
    }

    private static Map<String, Object> ocr() {
        return args("orderNo", "order-2", "appId", "app-1", "nonce", "nonce-2", "userId", "user-1", "sign", "sign-2",
                "isFont", "1", "type", "1");
    }

    @Test
    public void platformVersionAndUnknownMethod() throws Exception {
        Dart dart = new Dart();
        assertEquals("Android 15", dart.call(CHANNEL, "getPlatformVersion", null).value);
        // A method name the plugin does not handle answers with kind notImplemented instead of a
        // value.
        assertEquals("notImplemented", dart.call(CHANNEL, "getTencentIdCard", null).kind);
    }

    @Test
    public void faceVerificationAnswersOneOrTheErrorText() throws Exception {
        Dart dart = new Dart();
        // With nothing preset, verification succeeds and the answer is the string "1".
        assertEquals("1", dart.call(CHANNEL, "getTencentFace", face("face-1")).value);

        WbFaceVerifyResult failed = new WbFaceVerifyResult();
        failed.setError(new WbFaceError("WBFaceErrorDomainCompareServer", "66660011", "比对失败", "similarity low"));
        // The preset failure applies to the next verification only. The answer is the error's
        // description text, "比对失败", not its code "66660011".
        WbCloudFaceVerifySdk.setNextResult(failed);
        assertEquals("比对失败", dart.call(CHANNEL, "getTencentFace", face("face-2")).value);
    }

    @Test
    public void faceCallWithEmptyIdTakesTheParameterErrorPath() throws Exception {
        // An empty faceId still gives a reply of kind success. The parameter error shows only as a
        // toast, which is why the toast text is asserted rather than the reply value.
        Dart.Reply reply = new Dart().call(CHANNEL, "getTencentFace", face(""), 1000);
        assertEquals("success", reply.kind);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("传入参数有误！"));
    }

    @Test
    public void idCardOcrAnswersSevenPartsOrZeroWithMessage() throws Exception {
        Dart dart = new Dart();
        // A successful OCR answer is seven fields joined by ';'. Field 0 is "1", and field 3
        // carries the name.
        String[] parts = ((String) dart.call(CHANNEL, "getTencentOcr", ocr()).value).split(";");
        assertEquals(7, parts.length);
        assertEquals("1", parts[0]);
        assertEquals("张三", parts[3]);

        EXIDCardResult noBack = new EXIDCardResult();
        noBack.frontFullImageSrc = "front.jpg";
        // A preset code of "-1" with only a front image collapses the answer to "0;" followed by
        // the SDK message.
        WbCloudOcrSDK.setNextResult("-1", "背面识别失败", noBack);
        assertEquals("0;背面识别失败", dart.call(CHANNEL, "getTencentOcr", ocr()).value);
    }
}
