/*
 * Shared Symmetric implementation. init binds the Context and fetches a SessionKeyManager from
 * ServiceFactoryImpl, and encryption and decryption are then forwarded to that manager unchanged.
 * Subclasses add only the way a session key is brought in.
 */
package com.renlelio.mkey.sof.symmetric.impl;

import android.content.Context;

import com.renlelio.mkey.sof.cert.SessionKeyManager;
import com.renlelio.mkey.sof.service2.ServiceFactoryImpl;
import com.renlelio.mkey.sof.symmetric.Symmetric;

/**
 * delegate 在 init 之前为 null
 */
public class SymmetricBase implements Symmetric {

	protected Context context;
	protected SessionKeyManager delegate;

	/**
	 * Must run before encryptData or decryptData, because delegate stays null until then and those
	 * calls would throw NullPointerException. Returns this so calls can be chained.
	 */
	public SymmetricBase init(Context context) {
		this.context = context;
		delegate = ServiceFactoryImpl.initInstance(context).getSessionKeyManager();
		return this;
	}

	@Override
	public String encryptData(String plainText) {
		return delegate.encryptData(plainText);
	}

	@Override
	public String decryptData(String cipherText) {
		return delegate.decryptData(cipherText);
	}

	/**
	 * Empty override of Object.finalize. It releases nothing.
	 */
	@Override
	public void finalize() {

	}

}
