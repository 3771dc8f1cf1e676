/*
 * Callback that receives the Android Context and a PinResultVo when a PIN reset completes.
 */
package com.renlelio.mkey.sof.interfaces;

import android.content.Context;

import com.renlelio.mkey.sof.entity.PinResultVo;

public interface ResetPinResultCallBack {
	void callBackResetPin(Context mContext, PinResultVo pinResultVo);
}
