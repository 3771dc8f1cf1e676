/*
 * Callback that is invoked with the Android Context when the user confirms a shown prompt.
 */
package com.renlelio.mkey.sof.interfaces;

import android.content.Context;

public interface ShowConfirmCallBack {
	void confirmCallBack(Context mContext);
}
