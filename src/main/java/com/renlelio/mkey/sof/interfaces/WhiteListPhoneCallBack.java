/*
 * Callback that receives the Android Context and WhiteListInfo for a whitelisted phone number.
 */
package com.renlelio.mkey.sof.interfaces;

import android.content.Context;

import com.renlelio.mkey.sof.entity.WhiteListInfo;

public interface WhiteListPhoneCallBack {
	public abstract void whiteListPhoneCallBack(Context mContext,WhiteListInfo whiteListInfo);
}
