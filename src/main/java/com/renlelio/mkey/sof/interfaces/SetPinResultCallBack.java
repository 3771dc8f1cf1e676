/*
 * Callback that receives the Android Context and a PinResultVo when a PIN is set.
 */
package com.renlelio.mkey.sof.interfaces;

import android.content.Context;

import com.renlelio.mkey.sof.entity.PinResultVo;

public interface SetPinResultCallBack {
	void setPinResultCallBack(Context mContext, PinResultVo pinResultVo);
}
