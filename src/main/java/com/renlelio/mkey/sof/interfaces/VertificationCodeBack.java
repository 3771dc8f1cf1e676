/*
 * Callback that receives the Android Context and WhiteListInfo for the verification code step.
 */
package com.renlelio.mkey.sof.interfaces;

import android.content.Context;

import com.renlelio.mkey.sof.entity.WhiteListInfo;

public interface VertificationCodeBack {
	void vertificationCodeBack(Context mContext,WhiteListInfo whiteListInfo);
}
