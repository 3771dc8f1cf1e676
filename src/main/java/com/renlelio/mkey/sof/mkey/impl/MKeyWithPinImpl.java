/*
 * Provides the PIN-protected MKey. Each get...Instance method passes its arguments unchanged to
 * the matching create...WithPin method of the ComponentFactory that BaseMKey stored when binding.
 * bindContext, setContext and attachContext all bind through the base class and return this
 * instance, so a context must be set before any instance method is used.
 */
package com.renlelio.mkey.sof.mkey.impl;

import android.content.Context;

import com.renlelio.mkey.sof.asymmetric.AsymmetricWithPin;
import com.renlelio.mkey.sof.certoper.CertOperWithPin;
import com.renlelio.mkey.sof.mkey.MKeyWithPin;
import com.renlelio.mkey.sof.pkcs.PKCS7WithPin;
import com.renlelio.mkey.sof.signature.SignatureWithPin;
import com.renlelio.mkey.sof.symmetric.SymmetricWithPin;

/**
 * MKeyWithPin实现类
 *
 */
public class MKeyWithPinImpl extends BaseMKey implements MKeyWithPin {

	public MKeyWithPinImpl() {
		super();
	}

	@Override
	public BaseMKey bindContext(Context context) {
		return attachContext(context);
	}
	
	@Override
	public MKeyWithPin setContext(Context context) {
		return attachContext(context);
	}

	/**
	 * Calls the base bindContext explicitly, because this class's own bindContext override calls
	 * back into this method and would otherwise recurse without end.
	 */
	public MKeyWithPinImpl attachContext(Context context) {
		super.bindContext(context);
		return this;
	}
	
	@Override
	public void finalize() {
		super.finalize();
	}

	@Override
	public AsymmetricWithPin getAsymmetricInstance(String containerName, String certType, String pin) {
		return operator.createAsymmetricWithPin(containerName, certType, pin);
	}

	@Override
	public CertOperWithPin getCertOperInstance(String containerName, String certType, String pin, int defaultCertSN,
			boolean containerModifiable) {
		return operator.createCertOperWithPin(containerName, certType, pin, defaultCertSN, containerModifiable);
	}

	@Override
	public PKCS7WithPin getPKCS7Instance(String containerName, String certType, String pin) {
		return operator.createPkcs7WithPin(containerName, certType, pin);
	}

	@Override
	public SignatureWithPin getSignatureInstance(String containerName, String certType, String pin, String hashAlg) {
		return operator.createSignatureWithPin(containerName, certType, pin, hashAlg);
	}

	@Override
	public SymmetricWithPin getSymmetricInstance(String containerName, String certType, String pin, String oid) {
		return operator.createSymmetricWithPin(containerName, certType, pin, oid);
	}	
}
