/*
 * Signs without a PIN through the delegate's WithCachedPin methods, which take the bound context
 * as a SignDataCallBack. These calls return nothing here, so results come only through that
 * callback. init or setContext must be given a context that implements SignDataCallBack before any
 * sign call.
 */
package com.renlelio.mkey.sof.signature.impl;

import android.content.Context;

import com.renlelio.mkey.sof.interfaces.SignDataCallBack;
import com.renlelio.mkey.sof.signature.SignatureWithoutPin;

public class Sm2SignatureWithoutPinCreate extends SignatureDelegateBase implements SignatureWithoutPin {
    /**
     * Refers to this object and is what bindContext returns.
     */
    private Sm2SignatureWithoutPinCreate self = this;

    @Override
    public SignatureDelegateBase init(Context context) {
        return bindContext(context);
    }

    @Override
    public SignatureWithoutPin setContext(Context context) {
        return bindContext(context);
    }

    /**
     * Uses super.init; calling the overridden init would loop back into this method.
     */
    public Sm2SignatureWithoutPinCreate bindContext(Context context){
        super.init(context);
        return self;
    }
    @Override
    public void finalize() {
        super.finalize();
    }

    @Override
    public void signData(String data) {
        // The request is routed to signDataWithCachedPin, and the result arrives through the context.
        delegate.signDataWithCachedPin(data,(SignDataCallBack) context);
    }

    @Override
    public void signDataByP7(String data) {
        // Attached P7 signing also uses the cached PIN. A context that is not a SignDataCallBack
        // fails the cast with ClassCastException.
        delegate.signP7AttachedWithCachedPin(data, (SignDataCallBack) context);

    }

    @Override
    public void signDataByP7De(String data) {
        // The P7De request goes to signP7DetachedWithCachedPin.
        delegate.signP7DetachedWithCachedPin(data,(SignDataCallBack) context);
    }

    @Override
    public void signFile(String fullFilePath) {

    }

    @Override
    public void signFileByP7(String fullFilePath) {

    }

    @Override
    public void signFileByP7De(String fullFilePath) {

    }
}
