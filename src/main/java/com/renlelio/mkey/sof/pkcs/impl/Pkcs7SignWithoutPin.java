/*
 * Opens envelopes with no PIN through the engine's disEnvDataCallBack2, and the bound context
 * receives the outcome as a DisEnvDataCallBack. init or setContext must run first, or engine is
 * still null.
 */
package com.renlelio.mkey.sof.pkcs.impl;

import android.content.Context;

import com.renlelio.mkey.sof.interfaces.DisEnvDataCallBack;
import com.renlelio.mkey.sof.pkcs.PKCS7WithoutPin;

public class Pkcs7SignWithoutPin extends Pkcs7Base implements PKCS7WithoutPin {

    @Override
    public Pkcs7Base init(Context context) {
        return bindContext(context);
    }

    @Override
    public PKCS7WithoutPin setContext(Context context) {
        return bindContext(context);
    }

    /**
     * Uses super.init so that the overridden init does not loop back into this method.
     */
    public Pkcs7SignWithoutPin bindContext(Context context){
        super.init(context);
        return this;
    }


    @Override
    public void finalize() {
        super.finalize();
    }

    // the context is expected to implement the callback
    @Override
    public void disEnvData(String envelopData) {
        // If the context does not implement DisEnvDataCallBack, this throws ClassCastException
        // before the engine is reached.
        engine.disEnvDataCallBack2(envelopData,(DisEnvDataCallBack) context);
    }
}
