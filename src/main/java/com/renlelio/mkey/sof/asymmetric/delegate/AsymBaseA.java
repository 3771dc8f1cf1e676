/*
 * Shared base for NoPinAsymA, NoPinAsymB and PinAsymA. initialize fetches the private-key backend
 * from the ServiceFactoryImpl singleton, stores the Context and returns this. pubKeyEncrypt
 * forwards to that backend, so initialize must run first or backend is still null.
 */
package com.renlelio.mkey.sof.asymmetric.delegate;

import android.content.Context;

import com.renlelio.mkey.sof.asymmetric.Asymmetric;
import com.renlelio.mkey.sof.cert.PriKeyCrypto;
import com.renlelio.mkey.sof.service2.ServiceFactoryImpl;

public class AsymBaseA implements Asymmetric {

	protected Context context;
	protected PriKeyCrypto backend;

	public AsymBaseA initialize(Context context) {
		backend = ServiceFactoryImpl.getInstance().getPriKeyCrypto();
		this.context = context;
		return this;
	}

	@Override
	public String pubKeyEncrypt(String cert, String plainText) {
		// Forwards directly to the backend's pubKeyEncrypt with the same arguments.
		return backend.pubKeyEncrypt(cert, plainText);
	}

	@Override
	public void finalize() {
       
	}

}
