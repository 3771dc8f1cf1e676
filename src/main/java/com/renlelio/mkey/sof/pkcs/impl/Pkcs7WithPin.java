/*
 * Opens envelopes synchronously with a PIN given on each call and returns the result of the
 * engine's envelopeDecrypt. Envelope creation and signed-data inspection come from Pkcs7Base.
 */
package com.renlelio.mkey.sof.pkcs.impl;

import android.content.Context;

import com.renlelio.mkey.sof.pkcs.PKCS7WithPin;

public class Pkcs7WithPin extends Pkcs7Base implements PKCS7WithPin{

    @Override
    public Pkcs7Base init(Context context) {
        return bindContext(context);
    }

    @Override
    public PKCS7WithPin setContext(Context context) {
        return bindContext(context);
    }

    /**
     * Uses super.init because init is overridden to call this method and would otherwise recurse.
     */
    public Pkcs7WithPin bindContext(Context context){
        super.init(context);
        return this;
    }

    @Override
    public void finalize() {
        super.finalize();
    }

    @Override
    public String disEnvData(String pin, String envelopData) {
        // The PIN is passed through on every call, with nothing cached in this class.
        return engine.envelopeDecrypt(pin,envelopData);
    }
}
