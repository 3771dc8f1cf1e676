/*
 * Bridges a Flutter method channel to a face-verification SDK and an ID-card OCR SDK on Android.
 * onAttachedToEngine registers the call handler and onAttachedToActivity captures the host
 * activity, which both SDK flows pass to their init and start calls, so a call must arrive after
 * the activity is attached. Each call builds a Bundle of SDK inputs from the map arguments and
 * logs in through the SDK. The login-success callback then launches the SDK screen, and the
 * outcome is sent back through the Result from the SDK's asynchronous finish or login-failure
 * callbacks. Face replies are "1" or an error description; OCR replies are semicolon-joined
 * strings led by "1" or "0".
 */
package com.cyrotia.tencentface.flutter_sign_tencent_face_plugin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;
import com.tencent.cloud.huiyansdkface.normal.tools.WLogger;
import com.tencent.cloud.huiyansdkocr.WbCloudOcrSDK;
import com.tencent.cloud.huiyansdkocr.net.EXIDCardResult;
import com.tencent.cloud.huiyansdkocr.tools.WbCloudOcrConfig;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import java.util.HashMap;

/** FlutterSignTencentFacePlugin */
public class FlutterSignTencentFacePlugin implements FlutterPlugin, MethodCallHandler,ActivityAware {
  /**
   * The face call overwrites orderNo, faceId, sign, appId, userId and nonce on each invocation,
   * and licence persists between calls, so values chosen by one call carry into the next unless
   * replaced.
   */
  private String id, name, orderNo, faceId, sign, appId, userId, nonce, licence;


  /**
   * Of these flags, the shown code only writes isFaceVerifyInService: true just before the face
   * SDK init, and false again in either the login-failure or the verification-finish callback.
   */
  private boolean isRecordVideo, isPlayVoice, isShowSuccess, isShowFail, isFaceVerifyInService;
  /**
   * Fixed to continuous mode in the constructor and passed to startActivityForOcr; the OCR result
   * callback branches on the mode the SDK reports back.
   */
  private WbCloudOcrSDK.WBOCRTYPEMODE ocrType;
  /**
   * isFont is kept as a field rather than a local because the OCR finish callback reads it after
   * getTencentOcr has returned, to choose front-side or back-side output.
   */
  private String color, language, isFont;
  private static final String TAG = "FaceVerifyDemoActivity";

  private EditText idNoEt, nameEt;
  private Button faceVerifyReflect;
  private TextView sitEnv;
  private ImageView settingIv;
  private Activity activity;
  private Context applicationContext;
  /**
   * Dismissed in both OCR login callbacks when non-null; initProgress is the shown code that
   * builds it.
   */
  private ProgressDialog progressDlg;

  /// The MethodChannel that will the communication between Flutter and native Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine and unregister it
  /// when the Flutter Engine is detached from the Activity
  private MethodChannel channel;
  private static final int SETTING_ACTIVITY = 0x02;

  /**
   * Sets defaults used until the first face call. appId, userId and nonce are then replaced from
   * the call arguments, while licence is replaced only when the type argument is "1" or "c".
   */
  public FlutterSignTencentFacePlugin() {
    appId = "YOUR_APP_ID";

    // Appends the current millisecond clock, so a clock value of 1234 gives "WbFaceVerifyAll1234".
    userId = "WbFaceVerifyAll" + System.currentTimeMillis();

    nonce = "52014832029547845621032584562012";

    licence = "O5yTDZob/i7tj3ZKaNJBRsuKLtVf9Z42X0oW28xp/DGqxc5jN5ma4ERFGMXiVV4phRxu3MNvzBe2YjO97PSvlqbVJlacriFoqX831j61JqjUDkNFMoeeJx7Hs8r//qvAKeHunQUWjpu5zuscNzotc5toeEWB9h3iQM9ywTNIC8HDAg+NC46/8T9l+zslvBx4nF3j4Dq8kZeOmRHG0iDLMZURWozXIipVrFLtTKTwA7ne3xo2r8VVKCCS0g36NaeIZz5ptNY4mRS/aq4eXmqDK9pZmvhfId6SftgDPNNlBiR+mSnSYF8WrGD/TBwck5uxSLrcVNvlI7ftUq3dCZ6B5A==";

    ocrType = WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeContinus;
  }

  @Override
  public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
    // The only place activity is assigned; both SDK flows use it as the host for their screens.
    activity = binding.getActivity();
  }

  @Override
  public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
    applicationContext = flutterPluginBinding.getApplicationContext();
    // The channel name must match the one used on the Dart side, or calls never reach
    // onMethodCall.
    channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "flutter_sign_tencent_face_plugin");
    channel.setMethodCallHandler(this);
  }

  /**
   * Dispatches on the method name; unknown names get notImplemented. The two SDK branches return
   * before the outcome is known and reply later from SDK callbacks.
   */
  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull Result result) {

    if (call.method.equals("getPlatformVersion")) {
      result.success("Android " + android.os.Build.VERSION.RELEASE);
    } else if (call.method.equals("getTencentFace")) {
      // Arguments are expected as a map with String values; the Dart key names (agreementNo,
      // openApiSign and so on) differ from the SDK field they fill.
      HashMap param = (HashMap) call.arguments;
      orderNo = (String) param.get("agreementNo");
      faceId = (String) param.get("faceId");
      appId = (String) param.get("openApiAppId");
      nonce = (String) param.get("openApiNonce");
      sign = (String) param.get("openApiSign");
      userId = (String) param.get("openApiUserId");
      String type = (String) param.get("type");


      // type "1" and type "c" each select a different licence string; any other type keeps
      // whatever licence is already in the field, from the constructor or a previous call.
      if (type.equals("1")) {

        licence = "lOh9oNHUqigJxKP1uyiiKeCCMjU6iounh7DGCZU8u97D4PJBO0RrX8d+H9/blMUTdeFfMs3skN1n6VoYFjMxeKGnH2upFTGVqoEBNtXerG/B497lsJIw1sBv8pP5rHINo/ZZiDIEVc9sBarFw+osPqb+YpLM8IesLVLB5sRJvWr3SayCf87XKYeGhedpWqn38LujY2+/VEvluxkcDAZv8kDvW+FgQ4w1De250qMIln7JBsKEPPu9LfbVibJ0gMbhGvr3SloqXizjsqmTlDndNdThqOD/w+fvdxMHsAVS9265sopxJi8EDKS3kxX66VZve5DD/yAw/ii9bicrmAAGvJ==";
      }
      if ((type).equals("c")) {

        licence = "QA7+1StHGXPTRK47RTibpWDOzMCke2DWKyO8fYKSuKSg4JTZ640pxAOe8NFlolIzlW0s1uRxUU1v3Ge75Gf4ifiZErEEUX9/5oSmgsZVc6/4d6xSqBGkQXkkN0OQfTWkZ7Byji23qLVce+htbxg++PFZjppN38zidkf9/wG+NkacPB3fEeNgLlVNBs9DuzyCg4IsuIWUdk/aAlxjEDblgqde9CGeSGX+Fevp7px97MmFeRmC2eh9qcjMUbvhV4i4sw6i3ffZ2TxyzJlDOu2Jora/AX1JslQFdm39rIPpZUSSsia83HaQqeaI2x2f1/M/dpGfWHexTDzDWsDn2nQftV==";
      }
      // The Bundle keys below are the option names the face SDK reads from initSdk's data
      // argument; "inputData" carries the identifiers.
      Bundle data = new Bundle();
      // Version is fixed at "1.0.0" and the mode at GRADE; the licence chosen above is the last
      // argument.
      WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(faceId, orderNo, appId, "1.0.0", nonce, userId, sign,
              FaceVerifyStatus.Mode.GRADE, licence);

      Log.d(TAG, faceId);
      Log.d(TAG, orderNo);
      Log.d(TAG, appId);
      Log.d(TAG, nonce);
      Log.d(TAG, userId);
      data.putSerializable("inputData", inputData);
      // Fixed options: Chinese UI, no SDK success or failure pages, white theme, no video upload,
      // no voice prompts, empty custom tips, and comparison against an ID card.
      data.putString("WBFaceVerifyLanguage","WBFaceVerifyLanguage_zh_cn");
      data.putBoolean("showSuccessPage",false);
      data.putBoolean("showFailPage",false);
      data.putString("colorMode","white");
      data.putBoolean("videoUpload", false);
      data.putBoolean("playVoice",false);
      data.putString("customerTipsInLive","");
      data.putString("customerTipsInUpload","");
      data.putString("customerLongTip","");;
      data.putString("compareType","idCard");

      Log.d(TAG, "WbCloudFaceVerifySdk initSdk");
      isFaceVerifyInService = true;
      // Exceptions thrown synchronously by initSdk are caught and logged here.
      try {
        // 初始化刷脸sdk ，执行以下代码才能开始刷脸
        WbCloudFaceVerifySdk.getInstance().initSdk(activity, data, new WbCloudFaceVerifyLoginListener() {
          @Override
          public void onLoginSuccess() {
            // The verification screen can only be started after login succeeds, so it is launched
            // from inside this callback.
            Log.i(TAG, "onLoginSuccess");
            // 启动刷脸界面
            WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(activity, new WbCloudFaceVerifyResultListener() {
              @Override
              public void onFinish(WbFaceVerifyResult verifyResult) {
                isFaceVerifyInService = false;
                if (verifyResult != null) {
                  // On success the SDK is released before replying "1" to Dart.
                  if (verifyResult.isSuccess()) {
                    Log.d(TAG, "刷脸成功! Sign=" + verifyResult.getSign() + "; liveRate=" + verifyResult.getLiveRate() + "; similarity=" + verifyResult.getSimilarity() + "userImageString=" + verifyResult.getUserImageString());

                    Toast.makeText(applicationContext, "刷脸成功", Toast.LENGTH_SHORT).show();
                    WbCloudFaceVerifySdk.getInstance().release();
                    result.success("1");
                  } else {
                    // On failure Dart receives the SDK error description as the reply.
                    WbFaceError error = verifyResult.getError();
                    if (error != null) {
                      Log.d(TAG, "刷脸失败！domain=" + error.getDomain() + " ;code= " + error.getCode() + " ;desc=" + error.getDesc() + ";reason=" + error.getReason());
                      // Errors in the compare-server domain come with liveness and similarity
                      // scores, logged for diagnosis.
                      if ((error.getDomain()).equals("WBFaceErrorDomainCompareServer")) {
                        // 对比失败，打印对比得分
                        Log.d(TAG, "对比失败，liveRate=" + verifyResult.getLiveRate() + "; similarity=" + verifyResult.getSimilarity());
                      }
                      Toast.makeText(applicationContext, "刷脸失败!" + error.getDesc(), Toast.LENGTH_LONG).show();
                      WbCloudFaceVerifySdk.getInstance().release();
                      result.success(error.getDesc());
                    } else {
                      Log.e(TAG, "sdk返回error为空！");
                    }
                  }
                } else {
                  Log.e(TAG, "sdk返回结果为空！");
                }
                Log.d(TAG, "更新userId");
                // After every finished verification, success or not, userId is replaced with a new
                // timestamp-based value.
                userId = "WbFaceVerifyREF" + System.currentTimeMillis();
                // 销毁掉界面结束流程
                WbCloudFaceVerifySdk.getInstance().release();


              }
            });
          }

          /**
           *
           * @param error   error包含错误域、错误码、错误描述、错误原因
           */
          @Override
          public void onLoginFailed(WbFaceError error) {
            // Login failure ends the flow: the flag is cleared, a toast distinguishes bad
            // parameters from other login errors, and Dart gets the error description or a fixed
            // fallback text when the SDK passes no error.
            Log.i(TAG, "onLoginFailed!");
            isFaceVerifyInService = false;
            if (error != null) {
              Log.d(TAG, "登录失败！domain=" + error.getDomain() + " ;code= " + error.getCode() + " ;desc=" + error.getDesc() + ";reason=" + error.getReason());
              if ((error.getDomain()).equals("WBFaceErrorDomainParams")) {
                Toast.makeText(applicationContext, "传入参数有误！" + error.getDesc(), Toast.LENGTH_SHORT).show();
              } else {
                Toast.makeText(applicationContext, "登录刷脸sdk失败！" + error.getDesc(), Toast.LENGTH_SHORT).show();
              }
            } else {
              Log.e(TAG, "sdk返回error为空！");
            }
            result.success(error != null ? error.getDesc() : "登录刷脸sdk失败！");
          }
        });
      } catch (Exception e) {
        Log.d(TAG, "人脸识别异常  start");
        e.printStackTrace();
        Log.d(TAG, e.toString());
        Log.d(TAG, "人脸识别异常  end");
      }


    } else if (call.method.equals("getTencentOcr")) {
      // These locals shadow the same-named fields, so an OCR call leaves the face call's stored
      // values untouched.
      HashMap param = (HashMap) call.arguments;
      String orderNo = (String) param.get("orderNo");
      String appId = (String) param.get("appId");
      String nonce = (String) param.get("nonce");
      String userId = (String) param.get("userId");
      String sign = (String) param.get("sign");
      isFont = (String) param.get("isFont");
      String type = (String) param.get("type");


      Log.d(TAG, orderNo);
      Log.d(TAG, appId);
      Log.d(TAG, nonce);
      Log.d(TAG, userId);
      if (type.equals("1")) {

        licence = "lOh9oNHUqigJxKP1uyiiKeCCMjU6iounh7DGCZU8u97D4PJBO0RrX8d+H9/blMUTdeFfMs3skN1n6VoYFjMxeKGnH2upFTGVqoEBNtXerG/B497lsJIw1sBv8pP5rHINo/ZZiDIEVc9sBarFw+osPqb+YpLM8IesLVLB5sRJvWr3SayCf87XKYeGhedpWqn38LujY2+/VEvluxkcDAZv8kDvW+FgQ4w1De250qMIln7JBsKEPPu9LfbVibJ0gMbhGvr3SloqXizjsqmTlDndNdThqOD/w+fvdxMHsAVS9265sopxJi8EDKS3kxX66VZve5DD/yAw/ii9bicrmAAGvJ==";
      }
      // Option keys for the OCR SDK: title bar colour and text, a watermark text, a scan time of
      // 20000 and the ocr_flag value, all fixed here.
      Bundle data = new Bundle();
      WbCloudOcrSDK.InputData inputData = new WbCloudOcrSDK.InputData(orderNo, appId, "1.0.0", nonce, userId, sign);
      data.putSerializable("inputData", inputData);
      data.putString("title_bar_color","#ffffff");
      data.putString("title_bar_content","身份证识别");
      data.putString("water_mask_text","仅供本次业务使用");
      data.putLong("scan_time",20000);
      data.putString("customerCamReason","拍摄身份证");
      data.putString("ocr_flag", "2");


      // Global OCR configuration is set before init: SDK logging and warning checks are off, and
      // returning cropped images is on, which makes frontCrop and backCrop available to the result
      // callback.
      WbCloudOcrConfig.getInstance().setEnableLog(false);
      WbCloudOcrConfig.getInstance().setCheckWarnings(false);
      WbCloudOcrConfig.getInstance().setRetCrop(true);
      Log.d(TAG, "init SDK");
      WbCloudOcrSDK.getInstance().init(activity, data, new WbCloudOcrSDK.OcrLoginListener() {
        @Override
        public void onLoginSuccess() {
          Log.d(TAG, "onLoginSuccess()");
          // The dialog is dismissed before the OCR screen opens, if one was created.
          if (progressDlg != null) {
            progressDlg.dismiss();
          }
          // 启动OCR界面，ocrType 控制证件类型
          WbCloudOcrSDK.getInstance().startActivityForOcr(activity, new WbCloudOcrSDK.IDCardScanResultListener() {
            @Override
            public void onFinish(String code, String msg) {
              Log.d(TAG, "onFinish()" + code + " msg:" + msg);
              // code码为0  代表识别成功，其余代表识别失败
              WbCloudOcrSDK.WBOCRTYPEMODE type = WbCloudOcrSDK.getInstance().getModeType();
              // For bank-card mode, a non-"0" code is logged.
              if (type.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBankSide)) {//银行卡识别
                if (!"0".equals(code)) {
                  Log.d(TAG, "识别失败");
                }
              } else if (type.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide) || type.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBackSide)) {// 只读正面或只读反面
                // Code "0" means recognition succeeded for single-side modes.
                if ("0".equals(code)) {
                  EXIDCardResult resultReturn = WbCloudOcrSDK.getInstance().getResultReturn();
                  // isFont 为 "1" 时返回正面结果，否则返回反面结果
                  if (isFont.equals("1")) {
                    Log.d(TAG, resultReturn.cardNum);
                    Log.d(TAG, resultReturn.name);
                    Log.d(TAG, resultReturn.sex);
                    Log.d(TAG, resultReturn.address);
                    Log.d(TAG, resultReturn.nation);
                    Log.d(TAG, resultReturn.birth);
                    Log.d(TAG, resultReturn.frontFullImageSrc);
                    Log.d(TAG, resultReturn.frontWarning.toString());
                    result.success("1;" + resultReturn.frontFullImageSrc + ";" + resultReturn.name + ";" + resultReturn.cardNum);
                  } else {
                    Log.d(TAG, resultReturn.office);
                    Log.d(TAG, resultReturn.validDate);
                    Log.d(TAG, resultReturn.backFullImageSrc);
                    Log.d(TAG, resultReturn.backWarning);
                    Log.d(TAG, resultReturn.sign);
                    Log.d(TAG, resultReturn.orderNo);
                    Log.d(TAG, resultReturn.ocrId);
                    result.success("1;" + resultReturn.backFullImageSrc);
                  }
                } else {
                  result.success("0;" + msg);
                  Log.d(TAG, "识别失败");
                }
              } else {
                // Both-side modes judge success by whether both full images are present, not by
                // code; a missing side gives "0;" plus the SDK message.
                if (type.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeNormal) || type.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeContinus)) {
                  EXIDCardResult resultReturn = WbCloudOcrSDK.getInstance().getResultReturn();
                  if (resultReturn.frontFullImageSrc == null || resultReturn.backFullImageSrc == null) {
                    Log.d(TAG, "识别失败");
                    result.success("0;" + msg);
                  } else {
                    Log.d(TAG, "识别失败");
                    // Success reply has seven fields: "1", front crop, back crop, name, card
                    // number, front warning, back warning, so Dart should split on ";" and read by
                    // position.
                    result.success("1;" + (resultReturn.frontCrop) + ";" + (resultReturn.backCrop) + ";" + (resultReturn.name) + ";" + (resultReturn.cardNum) + ";" + (resultReturn.frontWarning) + ";" + (resultReturn.backWarning));
                  }
                } else if (type.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeDriverLicenseSide)) {//驾驶证
                  if (!"0".equals(code)) {
                    WLogger.d(TAG, "识别失败");
                  }
                }
              }
            }
          }, ocrType);

        }

        @Override
        public void onLoginFailed(String code, String msg) {
          Log.d(TAG, "onLoginFailed()");
          if (progressDlg != null) {
            progressDlg.dismiss();
          }
          // Code "-20000" is treated as a parameter error and gets its own toast; every login
          // failure replies "0;" plus the SDK message.
          if (code.equals("-20000")) {
            Toast.makeText(applicationContext, "传入参数有误！" + msg, Toast.LENGTH_SHORT).show();
          } else {
            Toast.makeText(applicationContext, "登录OCR sdk失败xxx！errorCode= " + code + " ;errorMsg=" + msg, Toast.LENGTH_SHORT).show();
          }
          result.success("0;" + msg);
        }
      });
    } else {
      result.notImplemented();
    }
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    // Clearing the handler stops the channel from delivering further calls to this detached
    // instance.
    channel.setMethodCallHandler(null);
  }

  /**
   * Replaces any existing dialog with a new indeterminate spinner. The later setCancelable(false)
   * overrides the earlier true, so the dialog cannot be dismissed by back press or by touching
   * outside.
   */
  private void initProgress() {
    if (progressDlg != null) {
      progressDlg.dismiss();
    }
    // Both branches create the same dialog; only versions below Ice Cream Sandwich also force the
    // inverse background.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) { //Android Ice Cream Sandwich 4.0 and up
      progressDlg = new ProgressDialog(applicationContext);
    } else {
      progressDlg = new ProgressDialog(applicationContext);
      progressDlg.setInverseBackgroundForced(true);
    }
    progressDlg.setMessage("加载中...");
    progressDlg.setIndeterminate(true);
    progressDlg.setCanceledOnTouchOutside(false);
    progressDlg.setCancelable(true);
    progressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progressDlg.setCancelable(false);
  }

  /**
   * The activity-lifecycle callbacks below are empty, so activity keeps its value from
   * onAttachedToActivity.
   */
  @Override
  public void onDetachedFromActivity() {
  }

  @Override
  public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
  }

  @Override
  public void onDetachedFromActivityForConfigChanges() {
  }
}
