/*
 * Provides an MKey without PIN entry whose get...Instance methods pass their arguments unchanged
 * to the non-Alt create...WithoutPin methods of the ComponentFactory stored by BaseMKey.
 * bindContext, setContext and attachContext all bind through the base class and return this
 * instance. A context must be set first, or operator is null when these methods run.
 */
package com.renlelio.mkey.sof.mkey.impl;

import android.content.Context;

import com.renlelio.mkey.sof.asymmetric.AsymmetricWithoutPin;
import com.renlelio.mkey.sof.certoper.CertOperWithoutPin;
import com.renlelio.mkey.sof.mkey.MKeyWithoutPin;
import com.renlelio.mkey.sof.pkcs.PKCS7WithoutPin;
import com.renlelio.mkey.sof.signature.SignatureWithoutPin;
import com.renlelio.mkey.sof.symmetric.SymmetricWithoutPin;

public class MKeyWithoutPinCacheImpl extends BaseMKey implements MKeyWithoutPin {

	public MKeyWithoutPinCacheImpl() {
		super();
	}

	@Override
	public BaseMKey bindContext(Context context) {
		return attachContext(context);
	}
	
	@Override
	public MKeyWithoutPin setContext(Context context) {
		return attachContext(context);
	}

	/**
	 * Calls the base bindContext explicitly, because the bindContext override in this class
	 * delegates here and would otherwise loop forever.
	 */
	public MKeyWithoutPinCacheImpl attachContext(Context context) {
		super.bindContext(context);
		return this;
	}
	
	@Override
	public void finalize() {
		super.finalize();
	}
	
	/**
	 * Unlike MKeyWithoutPinNoCacheImpl, this class calls the non-Alt creator, so the two classes
	 * produce operation objects from different factory methods.
	 */
	@Override
	public AsymmetricWithoutPin getAsymmetricInstance(String containerName, String certType, String pin) {
		return operator.createAsymmetricWithoutPin(containerName, certType, pin);
	}

	@Override
	public CertOperWithoutPin getCertOperInstance(String containerName, String certType, String pin, int defaultCertSN,
			boolean containerModifiable) {
		return operator.createCertOperWithoutPin(containerName, certType, pin, defaultCertSN, containerModifiable);
	}	
	
	@Override
	public PKCS7WithoutPin getPKCS7Instance(String containerName, String certType, String pin) {
		return operator.createPkcs7WithoutPin(containerName, certType, pin);
	}

	@Override
	public SignatureWithoutPin getSignatureInstance(String containerName, String certType, String pin, String hashAlg) {
		return operator.createSignatureWithoutPin(containerName, certType, pin, hashAlg);
	}

	@Override
	public SymmetricWithoutPin getSymmetricInstance(String containerName, String certType, String pin, String oid) {
		return operator.createSymmetricWithoutPin(containerName, certType, pin, oid);
	}	
}
