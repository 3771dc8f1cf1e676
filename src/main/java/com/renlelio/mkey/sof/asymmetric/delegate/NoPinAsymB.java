/*
 * Built like NoPinAsymA on AsymBaseA, but decryption goes through backend.decryptPriKeyAsync.
 * Binding runs through bindContext, which calls the base initialize to fetch the backend and store
 * the Context. The bound Context doubles as the PriKeyDecryptCallBack for the result, so it must
 * implement that interface.
 */
package com.renlelio.mkey.sof.asymmetric.delegate;

import android.content.Context;

import com.renlelio.mkey.sof.asymmetric.AsymmetricWithoutPin;
import com.renlelio.mkey.sof.interfaces.PriKeyDecryptCallBack;

public class NoPinAsymB extends AsymBaseA implements AsymmetricWithoutPin {


	public NoPinAsymB() {
		super();
	}
	@Override
	public AsymBaseA initialize(Context context) {
		return bindContext(context);
	}

	@Override
	public AsymmetricWithoutPin setContext(Context context) {
		return bindContext(context);
	}

	public NoPinAsymB bindContext(Context context) {
		super.initialize(context);
		return this;
	}

	@Override
	public void finalize() {
		super.finalize();
	}

	@Override
	public void priKeyDecrypt(String encData) {
		backend.decryptPriKeyAsync(encData, (PriKeyDecryptCallBack) this.context);
	}

}
