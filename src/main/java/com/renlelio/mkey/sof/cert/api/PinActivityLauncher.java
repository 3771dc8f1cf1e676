/*
 * Implements PinCallbackApi by opening the PIN activities. Each UI step registers its callback
 * through a static setter on the target activity class, then starts that activity with an Intent
 * built from the given Context. The methods return right after startActivity, so any result comes
 * later through the registered callback. forgetPin chains the steps: it runs the CertManager
 * white-list check first and only then shows the confirm screen for the first certificate.
 */
package com.renlelio.mkey.sof.cert.api;

import android.content.Context;
import android.content.Intent;

import com.renlelio.mkey.sof.activity.ChangePinActivity;
import com.renlelio.mkey.sof.activity.CheckWhiteListActivity;
import com.renlelio.mkey.sof.activity.ForgetPinConfirmActivity;
import com.renlelio.mkey.sof.activity.InputPinActivity;
import com.renlelio.mkey.sof.activity.SetPinDialogActivity;
import com.renlelio.mkey.sof.cert.CertManager;
import com.renlelio.mkey.sof.cert.store.PinCallbackApi;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.ForgetPinResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.entity.UserCert;
import com.renlelio.mkey.sof.interfaces.CheckPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.CheckWhiteListCallBack;
import com.renlelio.mkey.sof.interfaces.ForgetPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.ResetPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.SetPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.ShowConfirmCallBack;
import com.renlelio.mkey.sof.interfaces.VertificationCodeBack;
import com.renlelio.mkey.sof.interfaces.WhiteListPhoneCallBack;
import com.renlelio.mkey.sof.service2.ServiceFactoryImpl;

public class PinActivityLauncher implements PinCallbackApi {
    /**
     * Holds the Intent of the most recent launch. Each launching method overwrites it, while
     * addWhiteList and requestVerifyCode leave it unchanged.
     */
    private Intent lastIntent;
    @Override
    public void setPin(Context context, SetPinResultCallBack setPinResultCallBack) {
        // The callback is set on the class before the launch because the Intent carries no
        // reference to it.
        SetPinDialogActivity.setOnClickListenerCallBack(setPinResultCallBack);
        lastIntent = new Intent(context, SetPinDialogActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called on a non-Activity
        // Context, and no flag is set here, so callers pass an Activity context.
        context.startActivity(lastIntent);
    }

    @Override
    public void checkPin(Context context, CheckPinResultCallBack checkPinResultCallBack) {
        InputPinActivity.setOnClickListenerCallBack(checkPinResultCallBack);
        lastIntent = new Intent(context, InputPinActivity.class);
        context.startActivity(lastIntent);
    }

    /**
     * 忘记密码的界面部分：白名单手机号 + 短信验证码，然后确认将删除的证书。白名单失败时直接回调该结果码。
     */
    @Override
    public void forgetPin(final Context context, final ForgetPinResultCallBack forgetPinResultCallBack) {
        final CertManager certManager = ServiceFactoryImpl.initInstance(context).getCertManager();
        // The rest of the forget flow runs inside this callback, so nothing after the white-list
        // check happens until it reports.
        certManager.checkWhiteList(context, new CheckWhiteListCallBack() {
            @Override
            public void checkWhiteListCallBack(ResultVo resultVo) {
                final ForgetPinResultVo forgetPinResultVo = new ForgetPinResultVo();
                // Code and description are copied before the branch. Any code other than SAR_OK's
                // therefore reaches the caller as is, with no certificate set.
                forgetPinResultVo.setResultCode(resultVo.getResultCode());
                forgetPinResultVo.setResultDesc(resultVo.getResultDesc());
                if (resultVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
                    forgetPinResultCallBack.forgetPinResultCallBack(forgetPinResultVo);
                    return;
                }
                // An empty certificate list makes get(0) throw IndexOutOfBoundsException here,
                // inside the white-list callback.
                forgetPinResultVo.setUserCert(certManager.getCertList().get(0));
                // forgetPinResultVo, final so the inner class can capture it, goes to the caller
                // only when confirmCallBack fires. If it never fires, the caller receives no
                // result.
                showConfirm(context, forgetPinResultVo.getUserCert(), new ShowConfirmCallBack() {
                    @Override
                    public void confirmCallBack(Context mContext) {
                        forgetPinResultCallBack.forgetPinResultCallBack(forgetPinResultVo);
                    }
                });
            }
        });
    }

    @Override
    public void resetPin(Context context, ResetPinResultCallBack resetPinResultCallBack) {
        ChangePinActivity.setOnClickListenerCallBack(resetPinResultCallBack);
        lastIntent = new Intent(context, ChangePinActivity.class);
        context.startActivity(lastIntent);
    }

    @Override
    public void showConfirm(Context context, UserCert userCert, ShowConfirmCallBack showConfirmCallBack) {
        ForgetPinConfirmActivity.setOnClickListenerCallBack(userCert, showConfirmCallBack);
        lastIntent = new Intent(context, ForgetPinConfirmActivity.class);
        context.startActivity(lastIntent);
    }

    @Override
    public void checkWhiteList(Context context, WhiteListPhoneCallBack whiteListPhoneCallBack) {
        CheckWhiteListActivity.setOnClickListenerCallBack(whiteListPhoneCallBack);
        lastIntent = new Intent(context, CheckWhiteListActivity.class);
        context.startActivity(lastIntent);
    }

    // Only registers the callback; no activity is started here.
    @Override
    public void addWhiteList(Context context, WhiteListPhoneCallBack whiteListPhoneCallBack) {
        CheckWhiteListActivity.setOnClickListenerCallBack(whiteListPhoneCallBack);
    }

    // Only registers the callback; no activity is started here.
    @Override
    public void requestVerifyCode(Context context, VertificationCodeBack vertificationCodeBack) {
        // Uses the overload of the same setter that takes a VertificationCodeBack, so this
        // callback is also set on CheckWhiteListActivity.
        CheckWhiteListActivity.setOnClickListenerCallBack(vertificationCodeBack);
    }

    /**
     * Nothing is released here; lastIntent keeps its last value.
     */
    @Override
    public void finalize() {
    }
}
