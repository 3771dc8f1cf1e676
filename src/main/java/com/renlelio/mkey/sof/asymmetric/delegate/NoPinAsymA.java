/*
 * Decryptor without a PIN, built on AsymBaseA. initialize and setContext both go through
 * bindContext; its super.initialize call runs the base method directly, so the overridden
 * initialize does not recurse. priKeyDecrypt passes the bound Context to
 * backend.decryptPriKeyCallBack as the callback, so that Context must implement
 * PriKeyDecryptCallBack.
 */
package com.renlelio.mkey.sof.asymmetric.delegate;

import android.content.Context;

import com.renlelio.mkey.sof.asymmetric.AsymmetricWithoutPin;
import com.renlelio.mkey.sof.interfaces.PriKeyDecryptCallBack;

public class NoPinAsymA extends AsymBaseA implements AsymmetricWithoutPin {

	public NoPinAsymA() {
	}

	@Override
	public AsymBaseA initialize(Context context) {
		return bindContext(context);
	}

	@Override
	public AsymmetricWithoutPin setContext(Context context) {
		return bindContext(context);
	}

	public NoPinAsymA bindContext(Context context) {
		super.initialize(context);
		return this;
	}

	@Override
	public void finalize() {
		super.finalize();
	}

	@Override
	public void priKeyDecrypt(String encData) {
		// The cast throws ClassCastException if the bound Context does not implement
		// PriKeyDecryptCallBack, and NullPointerException if no context was bound.
		backend.decryptPriKeyCallBack(encData, (PriKeyDecryptCallBack) this.context);
	}

}
