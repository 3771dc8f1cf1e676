/*
 * PIN-based decryptor over AsymBaseB with the implicit default constructor. initialize and
 * setContext both end in bindContext, which loads the backend and stores the Context.
 * priKeyDecrypt forwards its two arguments in order and returns the backend's answer.
 */
package com.renlelio.mkey.sof.asymmetric.delegate;

import android.content.Context;

import com.renlelio.mkey.sof.asymmetric.AsymmetricWithPin;

public class PinAsymC extends AsymBaseB implements AsymmetricWithPin {
    @Override
    public AsymBaseB initialize(Context context) {
        return bindContext(context);
    }

    @Override
    public AsymmetricWithPin setContext(Context context) {
        return bindContext(context);
    }

    /**
     * Calling this again replaces both the backend and the stored Context.
     */
    public PinAsymC bindContext(Context context) {
        super.initialize(context);
        return this;
    }

    @Override
    public void finalize() {
        super.finalize();
    }

    @Override
    public String priKeyDecrypt(String pin, String plainText) {
        // Delegates to the backend's priKeyDecrypt with the pin and text unchanged.
        return backend.priKeyDecrypt(pin, plainText);
    }

}
