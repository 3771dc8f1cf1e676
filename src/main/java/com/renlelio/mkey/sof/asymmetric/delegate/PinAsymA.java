/*
 * PIN-based decryptor over AsymBaseA. initialize and setContext both bind through bindContext,
 * which runs the base initialize to fetch the backend and store the Context. priKeyDecrypt then
 * returns whatever the backend gives for the data and PIN, so binding must come first.
 */
package com.renlelio.mkey.sof.asymmetric.delegate;

import android.content.Context;

import com.renlelio.mkey.sof.asymmetric.AsymmetricWithPin;

public class PinAsymA extends AsymBaseA implements AsymmetricWithPin {

	public PinAsymA() {
		super();
	}

	@Override
	public AsymBaseA initialize(Context context) {
		return bindContext(context);
	}

	@Override
	public AsymmetricWithPin setContext(Context context) {
		return bindContext(context);
	}

	/**
	 * Returns this instance as PinAsymA; calling it again replaces the stored backend and Context.
	 */
	public PinAsymA bindContext(Context context) {
		super.initialize(context);
		return this;
	}

	@Override
	public void finalize() {
		super.finalize();
	}

	@Override
	public String priKeyDecrypt(String encData, String pin) {
		// Delegates to the backend's priKeyDecrypt with the encrypted data and pin unchanged.
		return backend.priKeyDecrypt(encData, pin);
	}

}
