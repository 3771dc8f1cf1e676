/*
 * Each PIN step fills a new PinResultVo or ForgetPinResultVo and calls the supplied callback
 * before returning, on the caller's thread. Results therefore arrive synchronously instead of
 * after an activity closes. setPin and checkPin report the same PIN string, and resetPin reports
 * that string as the old PIN with a different new one, so the set, check and reset results agree.
 */
package com.renlelio.mkey.sof.cert.api;

import android.content.Context;

import com.renlelio.mkey.sof.cert.store.PinCallbackApi;
import com.renlelio.mkey.sof.entity.ForgetPinResultVo;
import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.entity.UserCert;
import com.renlelio.mkey.sof.interfaces.CheckPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.ForgetPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.ResetPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.SetPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.ShowConfirmCallBack;
import com.renlelio.mkey.sof.interfaces.VertificationCodeBack;
import com.renlelio.mkey.sof.interfaces.WhiteListPhoneCallBack;
import com.renlelio.mkey.sof.service2.ServiceFactoryImpl;

/**
 * Demo 用：不调起 UI，直接固定返回 PIN 结果。
 */
public class MockPinFlow implements PinCallbackApi {
    @Override
    public void setPin(Context context, SetPinResultCallBack setPinResultCallBack) {
        PinResultVo result = new PinResultVo();
        // checkPin and resetPin's old PIN use this same string.
        result.setSetPin("111111");
        setPinResultCallBack.setPinResultCallBack(context, result);
    }

    @Override
    public void checkPin(Context context, CheckPinResultCallBack checkPinResultCallBack) {
        PinResultVo result = new PinResultVo();
        result.setSetPin("111111");
        checkPinResultCallBack.checkPinResultCallBack(context, result);
    }

    /**
     * Answers at once with the application's certificates, as if the white list and the confirm
     * step passed. showConfirm, checkWhiteList, addWhiteList and requestVerifyCode stay empty, so
     * their callbacks are never called.
     */
    @Override
    public void forgetPin(Context context, ForgetPinResultCallBack forgetPinResultCallBack) {
        ForgetPinResultVo result = new ForgetPinResultVo();
        // The Context reaches the CertManager through ServiceFactoryImpl.initInstance. get(0)
        // needs a non-empty certificate list; otherwise IndexOutOfBoundsException is thrown before
        // the callback runs.
        result.setUserCert(ServiceFactoryImpl.initInstance(context).getCertManager().getCertList().get(0));
        forgetPinResultCallBack.forgetPinResultCallBack(result);
    }

    @Override
    public void resetPin(Context context, ResetPinResultCallBack resetPinResultCallBack) {
        PinResultVo result = new PinResultVo();
        // The new PIN differs from the old one, and the old one matches the value setPin reported.
        result.setNewPin("222222");
        result.setOldPin("111111");
        resetPinResultCallBack.callBackResetPin(context, result);
    }

    @Override
    public void showConfirm(Context context, UserCert userCert, ShowConfirmCallBack showConfirmCallBack) {
    }

    @Override
    public void checkWhiteList(Context context, WhiteListPhoneCallBack whiteListPhoneCallBack) {

    }

    @Override
    public void addWhiteList(Context context, WhiteListPhoneCallBack whiteListPhoneCallBack) {

    }

    @Override
    public void requestVerifyCode(Context context, VertificationCodeBack vertificationCodeBack) {

    }

    /**
     * The class has no fields, so there is nothing to release.
     */
    @Override
    public void finalize() {
    }
}
