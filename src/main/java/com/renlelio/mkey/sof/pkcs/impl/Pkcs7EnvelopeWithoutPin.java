/*
 * Opens envelopes with no PIN by passing the data to the engine's disEnvDataAsync, with the bound
 * context cast to DisEnvDataCallBack as the receiver. init or setContext must run first so that
 * engine and context are set.
 */
package com.renlelio.mkey.sof.pkcs.impl;

import android.content.Context;

import com.renlelio.mkey.sof.interfaces.DisEnvDataCallBack;
import com.renlelio.mkey.sof.pkcs.PKCS7WithoutPin;

public class Pkcs7EnvelopeWithoutPin extends Pkcs7Base implements PKCS7WithoutPin {

    @Override
    public Pkcs7Base init(Context context) {
        return bindContext(context);
    }

    @Override
    public PKCS7WithoutPin setContext(Context context) {
        return bindContext(context);
    }

    /**
     * Calls super.init, not init, because init is overridden to come back here and would recurse.
     */
    public Pkcs7EnvelopeWithoutPin bindContext(Context context){
        super.init(context);
        return this;
    }


    @Override
    public void finalize() {
        super.finalize();
    }

    @Override
    public void disEnvData(String encData) {
        engine.disEnvDataAsync(encData,(DisEnvDataCallBack) context);
    }
}
