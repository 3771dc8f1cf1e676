/*
 * Serves as the static entry point of the SDK. RS_Initialize stores the application context, the
 * business values and the token, gives appId to both shield helpers, starts them, checks the app
 * token and, on success, starts them again before answering. Every other RS_ method wraps its
 * callback with once, answers an error when context is not yet set, and then hands off to
 * NetworkRequestUtil or CFCAApplyHelper with values read from SPUtils: "userId", "UserNames" and
 * "unToken". Helper listeners are set through static calls and context, type and the listeners are
 * shared statics, so flows that overlap share them.
 */
package com.peltavio.ruizhengtong.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.peltavio.ruizhengtong.Info.ActionAutographInfo;
import com.peltavio.ruizhengtong.Info.CFCAGetCrtInfo;
import com.peltavio.ruizhengtong.Info.DeviceIdAndCertSerialNumbers;
import com.peltavio.ruizhengtong.Info.GetCrtInfo;
import com.peltavio.ruizhengtong.Info.NineInfo;
import com.peltavio.ruizhengtong.Info.ReturnResultsInfo;
import com.peltavio.ruizhengtong.Info.StarInfo;
import com.peltavio.ruizhengtong.interfaces.ReturnCallback;
import com.peltavio.ruizhengtong.webSocket.JWebSocketClientService;
import com.rentetia.security.bean.SM2Cipher;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * SDK 对外入口（RS_ 方法由插件调用）
 */
public class RSUtils {

    /**
     * 应用上下文，RS_Initialize 时设置
     */
    public static Context context;
    /**
     * SDK 版本号，写入每个请求头
     */
    public static String sdkVersion = "1.0.0";
    /**
     * 最近一次扫码操作的类型
     */
    private static String type = "";

    /**
     * Returns the type saved by the latest RS_ScanningOperation, or "" before any scan.
     */
    public static String getType() {
        return type;
    }

    private static String businessNO, urlType, appType;

    /**
     * 设备唯一标识
     */
    public static String RS_GetDeviceUUID(Context ctx) {
        // PeltavioUtils.getDeviceId ignores the context, so this also works before initialization.
        return PeltavioUtils.getDeviceId(ctx);
    }

    /**
     * SDK初始化：保存token，设置手机盾key并启动，校验token
     */
    public static void RS_Initialize(Context ctx, String appId, String businessNO, String token, String urlType, String appType, ReturnCallback callback) {
        // Wrapped so that, whichever branch below answers, the caller hears exactly one result, on
        // the main thread.
        final ReturnCallback cb = once(callback);
        // Stores the application context rather than ctx, so a static field does not keep an
        // Activity alive.
        context = ctx.getApplicationContext();
        RSUtils.businessNO = businessNO;
        RSUtils.urlType = urlType;
        RSUtils.appType = appType;
        // Saved before the token check, so later reads through PeltavioUtils.getUnToken see the
        // new token.
        SPUtils.put(context, "unToken", token);
        // Both helpers get appId before startHelpers starts them below.
        CFCAApplyHelper.setKey(appId);
        ZAApplyHelper.setKey(appId);
        // Both shields must finish starting before the app token request is sent; the inner once
        // keeps that request's callback from answering twice.
        startHelpers(() -> NetworkRequestUtil.getRequestAppToken(context, once(json -> {
            // Code 0 starts both shields a second time and answers only after they report started;
            // any other code returns the server's JSON at once.
            if (new Gson().fromJson(json, ReturnResultsInfo.class).getCode() == 0) {
                // 以保存的userId重新启动手机盾，启动完成后再应答
                startHelpers(() -> cb.setReturnCallback(json));
            } else {
                cb.setReturnCallback(json);
            }
        })));
    }

    /**
     * 依次启动两个手机盾，都启动完成后执行 then；启动回调因此不会落到之后流程注入的监听上
     */
    private static void startHelpers(Runnable then) {
        // The listener is set before start so the start event is not missed; ZA is wired and
        // started only from inside CFCA's start callback, so the two start one after the other.
        CFCAApplyHelper.setOnClickListener(new Started(() -> {
            ZAApplyHelper.setOnClickListener(new Started(then));
            ZAApplyHelper.start(context);
        }));
        CFCAApplyHelper.start(context);
    }

    /**
     * 手机盾启动回调：清除监听后执行一次 then
     */
    private static class Started implements CFCAApplyCallBack, ZAApplyCallBack {
        /**
         * Runs then once for each start event; then runs whatever the start code is, so a failed
         * start still continues the chain.
         */
        private final Runnable then;

        Started(Runnable then) {
            this.then = then;
        }

        @Override
        public void onCFCAStar(StarInfo starInfo) {
            // Cleared before then runs, because then may set a new listener on the same helper, as
            // RS_Initialize's second startHelpers does, and clearing afterwards would remove it.
            CFCAApplyHelper.setOnClickListener(null);
            then.run();
        }

        @Override
        public void onStar(StarInfo starInfo) {
            // Same order as the CFCA case: clear first, then continue.
            ZAApplyHelper.setOnClickListener(null);
            then.run();
        }

        /**
         * Certificate events are ignored; this listener only waits for the start event.
         */
        @Override
        public void onCFCAApply(CFCAGetCrtInfo Apply) {
        }

        @Override
        public void onCFCASwitchCertificate(String message) {
        }

        @Override
        public void onCFCADelay(CFCAGetCrtInfo Delay) {
        }

        @Override
        public void onCFCARecoveryCert(CFCAGetCrtInfo RecoveryCert) {
        }

        @Override
        public void onCFCAResponseFaied(String message) {
        }

        @Override
        public void onApply(GetCrtInfo info) {
        }

        @Override
        public void onDelay(GetCrtInfo info) {
        }

        @Override
        public void onRecoveryCert(GetCrtInfo info) {
        }

        @Override
        public void onSwitchCertificate(String modify) {
        }
    }

    /**
     * 本机已下载的证书
     */
    public static void RS_IsThereACertificate(ReturnCallback callback) {
        ReturnCallback cb = once(callback);
        if (notInitialized(cb)) {
            return;
        }
        StringBuilder buffer = new StringBuilder();
        // "UserNames" is comma-separated; an empty value splits to a single "" that is skipped.
        // For example, with "a,b" and both having certificates, the result is
        // "a/serialA,b/serialB".
        for (String name : SPUtils.get(context, "UserNames", "").toString().split(",")) {
            String serial = TextUtils.isEmpty(name) ? "" : CFCAApplyHelper.GetCert(name);
            if (!TextUtils.isEmpty(serial)) {
                // Adds the comma only between entries, never before the first one.
                if (buffer.length() > 0) {
                    buffer.append(",");
                }
                buffer.append(name).append("/").append(serial);
            }
        }
        DeviceIdAndCertSerialNumbers data = new DeviceIdAndCertSerialNumbers();
        data.setDeviceId(PeltavioUtils.getDeviceId(context));
        data.setUserCertSerialNumbers(buffer.toString());
        NineInfo nineInfo = new NineInfo();
        // Code 0 when at least one certificate was found, otherwise 1; the device id is returned
        // in both cases.
        nineInfo.setCode(buffer.length() > 0 ? 0 : 1);
        nineInfo.setMessage(buffer.length() > 0 ? "已下载证书" : "当前账号下没有已下载证书");
        nineInfo.setData(data);
        cb.setReturnCallback(new Gson().toJson(nineInfo));
    }

    /**
     * 证书下载（申请、延期、补办、激活）
     */
    public static void RS_CertificateDownload(String pin, ReturnCallback callback) {
        ReturnCallback cb = once(callback);
        if (notInitialized(cb)) {
            return;
        }
        // The callback is handed over before the request, because requestEffectiveTime reports its
        // result through this callback rather than taking one as an argument.
        NetworkRequestUtil.setReturnCallback(cb);
        NetworkRequestUtil.requestEffectiveTime(context, pin);
    }

    /**
     * 证书密码校验：用第一张本地证书对"1111"做P7签名
     */
    public static void RS_VerifyCertificatePin(String pin, ReturnCallback callback) {
        ReturnCallback cb = once(callback);
        if (notInitialized(cb)) {
            return;
        }
        List<String> names = certNames();
        if (names.isEmpty()) {
            cb.setReturnCallback(NetworkRequestUtil.returnResultJSON(1, "当前账号下没有已下载证书"));
            return;
        }
        // Signs the fixed text "1111" with the first local certificate; a wrong pin shows up as a
        // failed signing result, which CFCAApplyHelper sends straight to cb.
        CFCAApplyHelper.P7_detached(names.get(0), "1111", pin, cb);
    }

    /**
     * 重置所有本地证书的密码，逐个进行
     */
    public static void RS_RestPin(final String pin, ReturnCallback callback) {
        final ReturnCallback cb = once(callback);
        if (notInitialized(cb)) {
            return;
        }
        final List<String> names = certNames();
        if (names.isEmpty()) {
            cb.setReturnCallback(NetworkRequestUtil.returnResultJSON(1, "当前账号下没有已下载证书"));
            return;
        }
        // Installed before the first RestPin call, so the first reply is not lost.
        CFCAApplyHelper.setOnFunctionClickListener(new CFCAFunctionCallback() {
            // Starts at 1 because the call below already handles names[0]. With three names: that
            // call resets index 0; the first reply resets index 1 and sets next to 2; the second
            // resets index 2 and sets next to 3; the third finds 3 not below 3 and reports
            // success.
            private int next = 1;

            @Override
            public void CFCARequest(String p7Request) {
                if (next < names.size()) {
                    CFCAApplyHelper.RestPin(names.get(next++), pin);
                } else {
                    // The new pin is saved only after every certificate has been reset.
                    SPUtils.put(context, "pin", pin);
                    cb.setReturnCallback(NetworkRequestUtil.returnResultJSON(0, "证书密码修改成功"));
                }
            }

            @Override
            public void CFCADelete(String code) {
            }

            @Override
            public void CFCAResponseFaied(String message) {
                // No further RestPin call follows a failure, so certificates already reset keep
                // the new pin while the rest keep the old one.
                cb.setReturnCallback(NetworkRequestUtil.returnResultJSON(1, message));
            }

            @Override
            public void CFCASM2CipherRequest(SM2Cipher sm2Cipher) {
            }
        });
        CFCAApplyHelper.RestPin(names.get(0), pin);
    }

    /**
     * 校验旧密码后设置新密码
     */
    public static void RS_VerifyCertificatePinAndRestPin(String oldPin, final String newPin, ReturnCallback callback) {
        final ReturnCallback cb = once(callback);
        // No init check is needed here: RS_VerifyCertificatePin answers code 1 when not
        // initialized, and that JSON is passed on unchanged.
        RS_VerifyCertificatePin(oldPin, json -> {
            if (new Gson().fromJson(json, ReturnResultsInfo.class).getCode() == 0) {
                RS_RestPin(newPin, cb);
            } else {
                cb.setReturnCallback(json);
            }
        });
    }

    /**
     * 扫码登录：以本地签名/加密证书创建内部token
     */
    public static void RS_ScanningOperation(String actions, String authIdent, String keySn, String signSn, String type,
                                            String username, ReturnCallback callback) {
        ReturnCallback cb = once(callback);
        if (notInitialized(cb)) {
            return;
        }
        // Set before the request, so getType returns this scan's type while its reply is handled.
        RSUtils.type = type;
        List<String> names = certNames();
        // Uses username if it has a certificate, or if there are no certificates at all; otherwise
        // the first certificate name. With certificates a and b: username b gives b, username c
        // gives a, and with no certificates, c stays c.
        String name = names.contains(username) || names.isEmpty() ? username : names.get(0);
        NetworkRequestUtil.requestAuthorizeSigLogin(context, authIdent, actions, userId(),
                CFCAApplyHelper.GetCertBase64(name, "sign"), keySn, signSn, CFCAApplyHelper.GetCertBase64(name, "enc"), cb);
    }

    /**
     * 临时应用证书列表
     */
    public static void RS_GetCertList(String authActions, String authIdent, ReturnCallback callback) {
        ReturnCallback cb = once(callback);
        if (notInitialized(cb)) {
            return;
        }
        NetworkRequestUtil.requestEncryptionSignatureList(context, authIdent, authActions, userId(), cb);
    }

    /**
     * 签章列表，keyId（统一社会信用代码）不为空时先校验
     */
    public static void RS_GetStampList(final String authActions, final String authIdent, String keyId, ReturnCallback callback) {
        final ReturnCallback cb = once(callback);
        if (notInitialized(cb)) {
            return;
        }
        // An empty or null keyId skips the code check and requests the list directly.
        if (TextUtils.isEmpty(keyId)) {
            NetworkRequestUtil.requestSignatureList(context, authIdent, authActions, userId(), cb);
            return;
        }
        // The list is requested only if the code check returns 0; otherwise the check's JSON is
        // the answer.
        NetworkRequestUtil.requstUSSCode(context, userId(), keyId, json -> {
            if (new Gson().fromJson(json, ReturnResultsInfo.class).getCode() == 0) {
                NetworkRequestUtil.requestSignatureList(context, authIdent, authActions, userId(), cb);
            } else {
                cb.setReturnCallback(json);
            }
        });
    }

    /**
     * 接收签名结果，message 为 ActionAutographInfo 的JSON
     */
    public static void RS_ReceiveSignResult(String message, ReturnCallback callback) {
        ReturnCallback cb = once(callback);
        if (notInitialized(cb)) {
            return;
        }
        ActionAutographInfo info;
        try {
            info = new Gson().fromJson(message, ActionAutographInfo.class);
        } catch (JsonSyntaxException e) {
            // A parse failure gives null here, just as a null or empty message does from fromJson,
            // so all three end in the parameter-error answer.
            info = null;
        }
        if (info == null) {
            cb.setReturnCallback(NetworkRequestUtil.returnResultJSON(1, "参数错误"));
            return;
        }
        NetworkRequestUtil.requestToActionResultOriginal(context, info.getKeySn(), info.getTransId(), info.getDealData(), cb);
    }

    public static void RS_GetCompanyCertinfo(ReturnCallback callback) {
        ReturnCallback cb = once(callback);
        if (notInitialized(cb)) {
            return;
        }
        // Sends the saved token and the device id along with the userId.
        NetworkRequestUtil.requestBusinessCard(context, PeltavioUtils.getUnToken(context), PeltavioUtils.getDeviceId(context), userId(), cb);
    }

    public static void RS_GetSeallist(ReturnCallback callback) {
        ReturnCallback cb = once(callback);
        if (notInitialized(cb)) {
            return;
        }
        NetworkRequestUtil.requestSealView(context, userId(), cb);
    }

    /**
     * 退出登录（仅本地）
     */
    public static void RS_Logout(ReturnCallback callback) {
        ReturnCallback cb = once(callback);
        if (notInitialized(cb)) {
            return;
        }
        // Clears local login state only; no request is sent before the success answer.
        DownCertificateUtils.UnTokenTOLogin(context);
        cb.setReturnCallback(NetworkRequestUtil.returnResultJSON(0, "退出成功"));
    }

    public static void RS_IsDownCertificate(ReturnCallback callback) {
        ReturnCallback cb = once(callback);
        if (notInitialized(cb)) {
            return;
        }
        NetworkRequestUtil.requestApply(context, userId(), cb);
    }

    public static void RS_IsExistCert(String project, String area, String caOrg, ReturnCallback callback) {
        ReturnCallback cb = once(callback);
        if (notInitialized(cb)) {
            return;
        }
        NetworkRequestUtil.requestIsExistCert(context, userId(), project, area, caOrg, cb);
    }

    public static void RS_SignDataByP7Detach(String keyId, String data, ReturnCallback callback) {
        ReturnCallback cb = once(callback);
        if (notInitialized(cb)) {
            return;
        }
        NetworkRequestUtil.requestMobilePhoneSign(context, keyId, data, cb);
    }

    public static void RS_VerifyP7Detach(String msg, String signMsg, ReturnCallback callback) {
        ReturnCallback cb = once(callback);
        if (notInitialized(cb)) {
            return;
        }
        NetworkRequestUtil.requestDetachedVerify(context, msg, signMsg, cb);
    }

    /**
     * Returns "" when no userId was ever saved.
     */
    private static String userId() {
        return SPUtils.get(context, "userId", "").toString();
    }

    /**
     * "UserNames" 中本机有证书的容器名
     */
    private static List<String> certNames() {
        // Uses the same filter as RS_IsThereACertificate and keeps the order names have in
        // "UserNames", so index 0 is the first stored name that still has a certificate.
        List<String> names = new ArrayList<>();
        for (String name : SPUtils.get(context, "UserNames", "").toString().split(",")) {
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(CFCAApplyHelper.GetCert(name))) {
                names.add(name);
            }
        }
        return names;
    }

    /**
     * Answers the error itself and returns true, so callers must return immediately and not answer
     * again.
     */
    private static boolean notInitialized(ReturnCallback cb) {
        if (context == null) {
            cb.setReturnCallback(NetworkRequestUtil.returnResultJSON(1, "请先进行SDK初始化"));
            return true;
        }
        return false;
    }

    /**
     * 回调只应答一次，且在主线程；之后的应答只记录日志
     */
    private static ReturnCallback once(final ReturnCallback callback) {
        // compareAndSet lets exactly one call through, even when two threads answer at the same
        // moment.
        final AtomicBoolean answered = new AtomicBoolean();
        return json -> {
            if (!answered.compareAndSet(false, true)) {
                LogUtils.getInstance().i("RSUtils", "dropped second answer: " + json);
                return;
            }
            // On the main thread the callback runs synchronously, inside the caller's stack; from
            // other threads it is posted and runs later.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                callback.setReturnCallback(json);
            } else {
                new Handler(Looper.getMainLooper()).post(() -> callback.setReturnCallback(json));
            }
        };
    }

    /* ************************** 诊断（检测页面使用） ************************** */

    /**
     * 通道检测："1" websocket，"2" 推送通道
     */
    public static void RS_ChannelCheck(String channelType, ReturnCallback callback) {
        // None of the checks below require RS_Initialize; any channel value other than "1" or "2"
        // answers code 1.
        if ("1".equals(channelType)) {
            RS_WebsocketCheck(callback);
        } else if ("2".equals(channelType)) {
            RS_PushChannelCheck(callback);
        } else {
            once(callback).setReturnCallback(NetworkRequestUtil.returnResultJSON(1, "通道类型错误"));
        }
    }

    public static void RS_WebsocketCheck(ReturnCallback callback) {
        // Reads the service's connection flag only; no connection attempt is made.
        if (JWebSocketClientService.isConnected()) {
            once(callback).setReturnCallback(NetworkRequestUtil.returnResultJSON(0, "websocket连接正常"));
        } else {
            once(callback).setReturnCallback(NetworkRequestUtil.returnResultJSON(1, "websocket连接异常"));
        }
    }

    /**
     * 推送通道即 websocket 连接
     */
    public static void RS_PushChannelCheck(ReturnCallback callback) {
        // Uses the same flag as RS_WebsocketCheck and differs only in its messages.
        if (JWebSocketClientService.isConnected()) {
            once(callback).setReturnCallback(NetworkRequestUtil.returnResultJSON(0, "推送通道正常"));
        } else {
            once(callback).setReturnCallback(NetworkRequestUtil.returnResultJSON(1, "推送通道异常"));
        }
    }

    /**
     * 重连 websocket，结果以 IsConnect 广播通知
     */
    public static void RS_RepairWebsocket() {
        // Does nothing before initialization, because there is no stored context to start the
        // service with.
        if (context == null) {
            return;
        }
        // The "reconnect" extra set to true is what the service receives; this method returns at
        // once without any result.
        context.startService(new Intent(context, JWebSocketClientService.class).putExtra("reconnect", true));
    }

    public static void RS_ServerNetCheck(Context ctx, ReturnCallback callback) {
        // Uses the given ctx instead of the stored one, so it runs without initialization.
        NetworkRequestUtil.getRequestAppToken(ctx, once(callback));
    }

    /**
     * 本机网络是否正常
     */
    public static boolean RS_LocalNetCheck(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active, which is reported as false; needs the
        // ACCESS_NETWORK_STATE permission.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return false;
        }
        return activeNetworkInfo.isConnected() && activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED;
    }

    /**
     * 手机盾网络检测：启动手机盾，200 为正常
     */
    public static void RS_ShieldNetCheck(Context ctx, ReturnCallback callback) {
        final ReturnCallback cb = once(callback);
        // Only the CFCA shield is checked; this listener replaces any one set earlier on that
        // helper and clears itself once start reports.
        CFCAApplyHelper.setOnClickListener(new CFCAApplyCallBack() {
            @Override
            public void onCFCAStar(StarInfo starInfo) {
                CFCAApplyHelper.setOnClickListener(null);
                if (starInfo.getCode() == 200) {
                    cb.setReturnCallback(NetworkRequestUtil.returnResultJSON(0, "手机盾网络正常"));
                } else {
                    // Joins code and msg with "&&&": code 500 with msg "x" gives
                    // "手机盾网络异常：500&&&x".
                    cb.setReturnCallback(NetworkRequestUtil.returnResultJSON(1, "手机盾网络异常：" + starInfo.getCode() + "&&&" + starInfo.getMsg()));
                }
            }

            @Override
            public void onCFCAApply(CFCAGetCrtInfo Apply) {
            }

            @Override
            public void onCFCASwitchCertificate(String message) {
            }

            @Override
            public void onCFCADelay(CFCAGetCrtInfo Delay) {
            }

            @Override
            public void onCFCARecoveryCert(CFCAGetCrtInfo RecoveryCert) {
            }

            @Override
            public void onCFCAResponseFaied(String message) {
            }
        });
        // Started after the listener is set, so the start result reaches it.
        CFCAApplyHelper.start(ctx);
    }
}
