// Stand-in for the Tencent face verification SDK's entry (AAR outside Maven Central). No network, no screen, no
// licence check: initSdk checks the input data, startWbFaceVerifySdk finishes at once on the calling thread with
// the result set by setNextResult (stand-in only, used once) or a successful verification.
package com.tencent.cloud.huiyansdkface.facelight.api;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;

import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class WbCloudFaceVerifySdk {
    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();
    private static WbFaceVerifyResult nextResult;
    private InputData inputData;

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    /** Stand-in only: the result the next verification finishes with. */
    public static void setNextResult(WbFaceVerifyResult result) {
        nextResult = result;
    }

    public void initSdk(Context context, Bundle data, WbCloudFaceVerifyLoginListener listener) {
        inputData = data == null ? null : (InputData) data.getSerializable("inputData");
        String empty = context == null ? "context" : inputData == null ? "inputData" : inputData.firstEmpty();
        if (empty != null) {
            listener.onLoginFailed(new WbFaceError("WBFaceErrorDomainParams", "11000", "传入参数为空：" + empty, empty + " is empty"));
            return;
        }
        listener.onLoginSuccess();
    }

    public void startWbFaceVerifySdk(Context context, WbCloudFaceVerifyResultListener listener) {
        WbFaceVerifyResult result = nextResult;
        nextResult = null;
        if (result == null) {
            // The SDK gets the sign, live rate and similarity from its verification service. With
            // no queued result, this stub instead uses the upper-case hex SHA-1 of faceId +
            // agreementNo + openApiNonce + openApiUserId, fixed rates of 99 and 90, and the UTF-8
            // user id in Base64 as the image.
            result = new WbFaceVerifyResult();
            result.setSuccess(true);
            result.setSign(sha1(inputData.faceId + inputData.agreementNo + inputData.openApiNonce + inputData.openApiUserId));
            result.setLiveRate("99");
            result.setSimilarity("90");
            result.setUserImageString(Base64.encodeToString(inputData.openApiUserId.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        }
        listener.onFinish(result);
    }

    /**
     * Empty here, unlike the SDK's release, which frees what the SDK holds after a verification.
     */
    public void release() {
    }

    private static String sha1(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static class InputData implements Serializable {
        final String faceId, agreementNo, openApiAppId, openApiAppVersion, openApiNonce, openApiUserId, openApiSign, keyLicence;
        final FaceVerifyStatus.Mode verifyMode;

        public InputData(String faceId, String agreementNo, String openApiAppId, String openApiAppVersion, String openApiNonce,
                         String openApiUserId, String openApiSign, FaceVerifyStatus.Mode verifyMode, String keyLicence) {
            this.faceId = faceId;
            this.agreementNo = agreementNo;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;
            this.verifyMode = verifyMode;
            this.keyLicence = keyLicence;
        }

        String firstEmpty() {
            String[][] fields = {{"faceId", faceId}, {"agreementNo", agreementNo}, {"openApiAppId", openApiAppId},
                    {"openApiNonce", openApiNonce}, {"openApiUserId", openApiUserId}, {"openApiSign", openApiSign}};
            for (String[] f : fields) {
                if (f[1] == null || f[1].isEmpty()) {
                    return f[0];
                }
            }
            return null;
        }
    }
}
