/*
 * Provides an MKey without PIN entry whose get...Instance methods pass their arguments unchanged
 * to the Alt create...WithoutPinAlt methods of the ComponentFactory stored by BaseMKey.
 * bindContext, setContext and attachContext all bind through the base class and return this
 * instance, so a context must be set first.
 */
package com.renlelio.mkey.sof.mkey.impl;

import android.content.Context;

import com.renlelio.mkey.sof.asymmetric.AsymmetricWithoutPin;
import com.renlelio.mkey.sof.certoper.CertOperWithoutPin;
import com.renlelio.mkey.sof.mkey.MKeyWithoutPin;
import com.renlelio.mkey.sof.pkcs.PKCS7WithoutPin;
import com.renlelio.mkey.sof.signature.SignatureWithoutPin;
import com.renlelio.mkey.sof.symmetric.SymmetricWithoutPin;

public class MKeyWithoutPinNoCacheImpl extends BaseMKey implements MKeyWithoutPin {

	public MKeyWithoutPinNoCacheImpl() {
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
	 * delegates here and would otherwise recurse.
	 */
	public MKeyWithoutPinNoCacheImpl attachContext(Context context) {
		super.bindContext(context);
		return this;
	}
	
	@Override
	public void finalize() {
		super.finalize();
	}
	
	/**
	 * The Alt creator is the one point of difference from MKeyWithoutPinCacheImpl, which calls
	 * createAsymmetricWithoutPin with the same arguments.
	 */
	@Override
	public AsymmetricWithoutPin getAsymmetricInstance(String containerName, String certType, String pin) {
		return operator.createAsymmetricWithoutPinAlt(containerName, certType, pin);
	}

	@Override
	public CertOperWithoutPin getCertOperInstance(String containerName, String certType, String pin, int defaultCertSN,
			boolean containerModifiable) {
		return operator.createCertOperWithoutPinAlt(containerName, certType, pin, defaultCertSN, containerModifiable);
	}	
	
	@Override
	public PKCS7WithoutPin getPKCS7Instance(String containerName, String certType, String pin) {
		return operator.createPkcs7WithoutPinAlt(containerName, certType, pin);
	}

	@Override
	public SignatureWithoutPin getSignatureInstance(String containerName, String certType, String pin, String hashAlg) {
		return operator.createSignatureWithoutPinAlt(containerName, certType, pin, hashAlg);
	}

	@Override
	public SymmetricWithoutPin getSymmetricInstance(String containerName, String certType, String pin, String oid) {
		return operator.createSymmetricWithoutPinAlt(containerName, certType, pin, oid);
	}
}
