/*
 * Symmetric implementation that imports a session key with a PIN passed in by the caller,
 * synchronously.
 */
package com.renlelio.mkey.sof.symmetric.impl;

import android.content.Context;

import com.renlelio.mkey.sof.symmetric.SymmetricWithPin;

public class SymmetricWithPinCreate extends SymmetricBase implements SymmetricWithPin {

	@Override
	public SymmetricWithPin setContext(Context context) {
		return bindContext(context);
	}

	public SymmetricWithPinCreate bindContext(Context context) {
		super.init(context);
		return this;
	}

	/**
	 * Forwards the key and PIN to the delegate's importSessionKey and returns its boolean as is.
	 * bindContext or setContext must have run first.
	 */
	@Override
	public boolean exportSessionKey(String sessionKey, String pin) {
		return delegate.importSessionKey(sessionKey, pin);
	}

}
