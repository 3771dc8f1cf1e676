package com.renlelio.mkey.sof.cert.store;

import android.content.Context;

import com.renlelio.mkey.sof.entity.UserCert;
import com.renlelio.mkey.sof.interfaces.CheckPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.ForgetPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.ResetPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.SetPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.ShowConfirmCallBack;
import com.renlelio.mkey.sof.interfaces.VertificationCodeBack;
import com.renlelio.mkey.sof.interfaces.WhiteListPhoneCallBack;

/**
 * UI flows for PIN handling and phone whitelist management. Every method receives an Android
 * Context and reports its result through its own callback type instead of a return value. Because
 * finalize is redeclared here as public void, implementors must widen the protected
 * Object.finalize to public. The Java runtime may also invoke it during garbage collection.
 */
public interface PinCallbackApi {

    /**
     * 功能描述：显示确认界面
     * @param mainActivity 上下文
     * @param userCert 证书信息
     * @param showConfirmCallBack 回调函数
     */
    void showConfirm(Context mainActivity, UserCert userCert, ShowConfirmCallBack showConfirmCallBack);

    /**
     * 功能描述：校验PIN码
     * @param mainActivity 上下文
     * @param checkPinResultCallBack 回调函数
     */
    void checkPin(Context mainActivity, CheckPinResultCallBack checkPinResultCallBack);

    /**
     * 功能描述：忘记PIN码
     * @param mainActivity 上下文
     * @param forgetPinResultCallBack 回调函数
     */
    void forgetPin(Context mainActivity, ForgetPinResultCallBack forgetPinResultCallBack);

    /**
     * 功能描述：重置PIN码
     * @param mainActivity 上下文
     * @param resetPinResultCallBack 回调函数
     */
    void resetPin(Context mainActivity, ResetPinResultCallBack resetPinResultCallBack);

    /**
     * 功能描述：设置PIN码
     * @param mainActivity 上下文
     * @param setPinResultCallBack 回调函数
     */
    void setPin(Context mainActivity, SetPinResultCallBack setPinResultCallBack);

    /**
     * 功能描述：获取验证码
     * @param mainActivity 上下文
     * @param vertificationCodeBack 回调函数
     */
    void requestVerifyCode(Context mainActivity, VertificationCodeBack vertificationCodeBack);

    /**
     * 功能描述：查询白名单手机号
     * @param mainActivity 上下文
     * @param whiteListPhoneCallBack 回调函数
     */
    void checkWhiteList(Context mainActivity, WhiteListPhoneCallBack whiteListPhoneCallBack);

    /**
     * 功能描述：添加白名单手机号
     * @param mainActivity 上下文
     * @param whiteListPhoneCallBack 回调函数
     */
    void addWhiteList(Context mainActivity, WhiteListPhoneCallBack whiteListPhoneCallBack);

    /**
     * 释放相关资源
     */
    void finalize();
}
