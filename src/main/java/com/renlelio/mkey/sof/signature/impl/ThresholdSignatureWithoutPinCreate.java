/*
 * Signs without a PIN through the delegate's WithCachedPin methods, passing the bound context as
 * the SignDataCallBack, and inherits verification from SignatureAltBase. No sign method returns a
 * value, so results reach the caller only through that callback. A context that does not implement
 * SignDataCallBack makes each sign call throw ClassCastException.
 */
package com.renlelio.mkey.sof.signature.impl;

import android.content.Context;

import com.renlelio.mkey.sof.interfaces.SignDataCallBack;
import com.renlelio.mkey.sof.signature.SignatureWithoutPin;

public class ThresholdSignatureWithoutPinCreate extends SignatureAltBase implements SignatureWithoutPin {
    @Override
    public SignatureAltBase init(Context context) {
        return bindContext(context);
    }

    @Override
    public SignatureWithoutPin setContext(Context context) {
        return bindContext(context);
    }

    /**
     * Delegates to super.init, because calling init would recurse through the override.
     */
    public ThresholdSignatureWithoutPinCreate bindContext(Context context){
        super.init(context);
        return this;
    }
    @Override
    public void finalize() {
        super.finalize();
    }

    @Override
    public void signData(String data) {
        // The sign request is routed to signDataWithCachedPin, delivering through the context.
        delegate.signDataWithCachedPin(data,(SignDataCallBack) context);
    }

    @Override
    public void signDataByP7(String data) {
        // Attached P7 signing also uses the cached PIN, with the same callback cast.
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
