/*
 * Callback that receives the Android Context and a PinResultVo after the PIN check for a signing
 * certificate application.
 */
package com.renlelio.mkey.sof.interfaces;

import android.content.Context;

import com.renlelio.mkey.sof.entity.PinResultVo;

/**
 * 
 * APP申请签名证书检查口令结果回调
 *
 */
public interface CheckPinResultCallBack {
	void checkPinResultCallBack(Context mContext, PinResultVo pinResultVo);
}
