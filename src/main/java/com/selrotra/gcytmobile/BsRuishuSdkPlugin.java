/*
 * Bridges a Flutter MethodChannel named "bs_ruishu_sdk" to RSUtils certificate, PIN and signing
 * calls, plus a biometric-change check through CipherHelper. onAttachedToEngine must run before
 * any call arrives: it registers this handler and stores the application context that
 * RS_GetDeviceUUID, RS_Initialize and the biometric branch use. Each branch reads the call's map
 * arguments by fixed keys and answers through the Result, mostly from inside an RSUtils callback,
 * so the Dart side waits until that callback fires. Method names that match no branch get
 * notImplemented.
 */
package com.selrotra.gcytmobile;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.peltavio.ruizhengtong.util.RSUtils;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import java.util.HashMap;

import javax.crypto.Cipher;

/**
 * BsRuishuSdkPlugin
 */
public class BsRuishuSdkPlugin implements FlutterPlugin, MethodCallHandler {
    /**
     * Set only on API 23 and above, inside the biometric branch, and kept between calls; on older
     * devices initCipher receives whatever it held before, null if it was never set.
     */
    private Cipher mCipher;
    private MethodChannel channel;
    private Context context;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "bs_ruishu_sdk");
        channel.setMethodCallHandler(this);
        // The application context rather than an activity, so it stays valid for the whole time
        // the plugin is attached.
        context = flutterPluginBinding.getApplicationContext();
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull Result result) {
        // Names are compared exactly and case-sensitively against call.method in this chain.
        if (call.method.equals("RS_GetDeviceUUID")) {
            result.success(RSUtils.RS_GetDeviceUUID(context));
        } else if (call.method.equals("RS_Initialize")) {
            // Arguments must arrive as a map: any other type fails the cast, a null argument makes
            // get throw, and an absent key passes null on to RSUtils.
            HashMap arg = (HashMap) call.arguments;
            String appId = (String) arg.get("appId");
            String businessNO = (String) arg.get("businessNO");
            String token = (String) arg.get("token");
            String urlType = (String) arg.get("urlType");
            String appType = (String) arg.get("appType");
            RSUtils.RS_Initialize(context, appId, businessNO, token, urlType, appType, data -> {
                Log.d("RS_InitializeRS_InitializeRS_Initialize", data);
                result.success(data);
            });
        } else if (call.method.equals("RS_IsThereACertificate")) {
            RSUtils.RS_IsThereACertificate(data -> result.success(data));
        } else if (call.method.equals("RS_CertificateDownload")) {
            HashMap arg = (HashMap) call.arguments;
            String pin = (String) arg.get("pin");
            RSUtils.RS_CertificateDownload(pin, data -> result.success(data));
        } else if (call.method.equals("RS_VerifyCertificatePin")) {
            HashMap arg = (HashMap) call.arguments;
            String pin = (String) arg.get("pin");
            RSUtils.RS_VerifyCertificatePin(pin, data -> result.success(data));
        } else if (call.method.equals("RS_ScanningOperation")) {
            HashMap arg = (HashMap) call.arguments;
            String actions = (String) arg.get("actions");
            String authIdent = (String) arg.get("authIdent");
            String keySn = (String) arg.get("keySn");
            String signSn = (String) arg.get("signSn");
            String type = (String) arg.get("type");
            String username = (String) arg.get("username");
            RSUtils.RS_ScanningOperation(actions, authIdent, keySn, signSn, type, username, data -> result.success(data));
        } else if (call.method.equals("RS_GetCertList")) {
            HashMap arg = (HashMap) call.arguments;
            // The Dart side sends this under the key "action", not "authActions".
            String authActions = (String) arg.get("action");
            String authIdent = (String) arg.get("authIdent");
            RSUtils.RS_GetCertList(authActions, authIdent, data -> result.success(data));
        } else if (call.method.equals("RS_GetStampList")) {
            HashMap arg = (HashMap) call.arguments;
            String authActions = (String) arg.get("action");
            String authIdent = (String) arg.get("authIdent");
            // The "USSCode" entry is handed to RS_GetStampList as its key id.
            String keyId = (String) arg.get("USSCode");
            RSUtils.RS_GetStampList(authActions, authIdent, keyId, data -> result.success(data));
        } else if (call.method.equals("RS_ReceiveSignResult")) {
            HashMap arg = (HashMap) call.arguments;
            String message = (String) arg.get("message");
            RSUtils.RS_ReceiveSignResult(message, data -> result.success(data));
        } else if (call.method.equals("RS_GetCompanyCertinfo")) {
            RSUtils.RS_GetCompanyCertinfo(data -> result.success(data));
        } else if (call.method.equals("RS_GetSeallist")) {
            RSUtils.RS_GetSeallist(data -> result.success(data));
        } else if (call.method.equals("RS_Logout")) {
            RSUtils.RS_Logout(data -> result.success(data));
        } else if (call.method.equals("RS_IsDownCertificate")) {
            RSUtils.RS_IsDownCertificate(data -> result.success(data));
        } else if (call.method.equals("RS_RestPin")) {
            HashMap arg = (HashMap) call.arguments;
            // The new code is read from the "pin" key.
            String code = (String) arg.get("pin");
            RSUtils.RS_RestPin(code, data -> result.success(data));
        } else if (call.method.equals("RS_IsExistCert")) {
            HashMap arg = (HashMap) call.arguments;
            String project = (String) arg.get("project");
            String area = (String) arg.get("area");
            String caOrg = (String) arg.get("caOrg");
            RSUtils.RS_IsExistCert(project, area, caOrg, data -> result.success(data));
        } else if (call.method.equals("RS_SignDataByP7Detach")) {
            HashMap arg = (HashMap) call.arguments;
            // Reads the key serial from "keySn" and the data to sign from "dealData".
            String keyId = (String) arg.get("keySn");
            String dataStr = (String) arg.get("dealData");
            RSUtils.RS_SignDataByP7Detach(keyId, dataStr, data -> result.success(data));
        } else if (call.method.equals("RS_VerifyP7Detach")) {
            HashMap arg = (HashMap) call.arguments;
            // The original text comes from "msg" and the detached signature from "signMsg".
            String dataOriginal = (String) arg.get("msg");
            String dataSignature = (String) arg.get("signMsg");
            RSUtils.RS_VerifyP7Detach(dataOriginal, dataSignature, data -> result.success(data));
        } else if (call.method.equals("RS_VerifyCertificatePinAndRestPin")) {
            HashMap arg = (HashMap) call.arguments;
            String oldPin = (String) arg.get("oldPin");
            String newPin = (String) arg.get("newPin");
            RSUtils.RS_VerifyCertificatePinAndRestPin(oldPin, newPin, data -> result.success(data));
        } else if (call.method.equals("APP_Biometric_Change")) {
            HashMap arg = (HashMap) call.arguments;
            Log.d("APP_Biometric_Change", "APP_Biometric_Change: ");
            // On API 23 and above a fresh Cipher is made and createKey(context, false) runs before
            // initCipher tests it; on older devices neither step happens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mCipher = CipherHelper.getInstance().createCipher();
                CipherHelper.getInstance().createKey(context, false);
            }
            // "1": the key was invalidated (enrolled biometrics changed) and is created again with
            // the flag true as the new baseline; "0": unchanged or not determinable.
            if (CipherHelper.getInstance().initCipher(mCipher)) {
                CipherHelper.getInstance().createKey(context, true);
                result.success("1");
            } else {
                result.success("0");
            }
        } else {
            // Lets the Dart caller see the method as unsupported instead of waiting forever.
            result.notImplemented();
        }

    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        // Detaches this handler so the engine stops routing channel calls here.
        channel.setMethodCallHandler(null);
    }
}
