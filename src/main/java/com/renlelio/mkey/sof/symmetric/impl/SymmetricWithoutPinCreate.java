/*
 * Symmetric implementation whose key import is asynchronous. The result goes to the bound Context,
 * which must act as the ExportSessionKeyCallBack.
 */
package com.renlelio.mkey.sof.symmetric.impl;

import android.content.Context;

import com.renlelio.mkey.sof.interfaces.ExportSessionKeyCallBack;
import com.renlelio.mkey.sof.symmetric.SymmetricWithoutPin;

/**
 * 导入会话密钥时使用缓存的PIN码
 */
public class SymmetricWithoutPinCreate extends SymmetricBase implements SymmetricWithoutPin {

	/**
	 * Only runs init through bindContext. The context passed here is the same object that later
	 * receives the callback.
	 */
	@Override
	public SymmetricWithoutPin setContext(Context context) {
		return bindContext(context);
	}

	public SymmetricWithoutPinCreate bindContext(Context context) {
		super.init(context);
		return this;
	}

	/**
	 * If the context does not implement the callback interface, the cast throws ClassCastException
	 * before the delegate is called.
	 */
	@Override
	public void exportSessionKey(String sessionKey) {
		// The bound context must implement ExportSessionKeyCallBack.
		delegate.exportSessionKeyAsync(sessionKey, (ExportSessionKeyCallBack) this.context);
	}

}
