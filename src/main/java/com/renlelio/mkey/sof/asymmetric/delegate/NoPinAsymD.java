/*
 * Same structure as NoPinAsymC on AsymBaseB, but the request goes through the backend's
 * asynchronous decrypt call. bindContext runs the base initialize to load the backend and keep the
 * Context, which later serves as the callback, so it must implement PriKeyDecryptCallBack.
 */
package com.renlelio.mkey.sof.asymmetric.delegate;

import android.content.Context;

import com.renlelio.mkey.sof.asymmetric.AsymmetricWithoutPin;
import com.renlelio.mkey.sof.interfaces.PriKeyDecryptCallBack;

public class NoPinAsymD extends AsymBaseB implements AsymmetricWithoutPin {


    public NoPinAsymD() {
        super();
    }
    @Override
    public AsymBaseB initialize(Context context) {
        return bindContext(context);
    }

    @Override
    public AsymmetricWithoutPin setContext(Context context) {
        return bindContext(context);
    }

    public NoPinAsymD bindContext(Context context) {
        super.initialize(context);
        return this;
    }

    @Override
    public void finalize() {
        super.finalize();
    }

    @Override
    public void priKeyDecrypt(String plainText) {
        // The argument goes unchanged to decryptPriKeyAsync; a Context that does not implement
        // PriKeyDecryptCallBack fails here with ClassCastException.
        backend.decryptPriKeyAsync(plainText, (PriKeyDecryptCallBack) this.context);
    }


}
