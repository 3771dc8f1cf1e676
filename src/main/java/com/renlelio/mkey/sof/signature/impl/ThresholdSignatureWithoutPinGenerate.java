/*
 * Signs without a PIN through the delegate's Async methods, which receive the bound context cast
 * to SignDataCallBack, and inherits verification from SignatureAltBase. init or setContext must
 * come first; before that, delegate is null and each sign call throws NullPointerException.
 */
package com.renlelio.mkey.sof.signature.impl;

import android.content.Context;

import com.renlelio.mkey.sof.interfaces.SignDataCallBack;
import com.renlelio.mkey.sof.signature.SignatureWithoutPin;

public class ThresholdSignatureWithoutPinGenerate extends SignatureAltBase implements SignatureWithoutPin {
    @Override
    public SignatureAltBase init(Context context) {
        return bindContext(context);
    }

    @Override
    public SignatureWithoutPin setContext(Context context) {
        return bindContext(context);
    }

    /**
     * Uses super.init so that the overridden init does not call back into this method.
     */
    public ThresholdSignatureWithoutPinGenerate bindContext(Context context){
        super.init(context);
        return this;
    }
    @Override
    public void finalize() {
        super.finalize();
    }

    @Override
    public void signData(String data) {
        // Nothing is returned; the outcome reaches the caller only through the context's callback.
        delegate.signDataAsync(data, (SignDataCallBack) context);
    }

    @Override
    public void signDataByP7(String data) {
        delegate.signP7AttachedAsync(data,(SignDataCallBack) context);
    }

    @Override
    public void signDataByP7De(String data) {
        delegate.signP7DetachedAsync(data,(SignDataCallBack) context);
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
