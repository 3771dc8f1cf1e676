/*
 * Starts PIN-less signing through the delegate's Async methods, passing the bound context as the
 * SignDataCallBack that receives results. Unlike Sm2SignatureWithoutPinCreate, it makes no
 * cached-PIN calls. The context must implement SignDataCallBack, and init or setContext must run
 * first so that delegate is set.
 */
package com.renlelio.mkey.sof.signature.impl;

import android.content.Context;

import com.renlelio.mkey.sof.interfaces.SignDataCallBack;
import com.renlelio.mkey.sof.signature.SignatureWithoutPin;

public class Sm2SignatureWithoutPinGenerate extends SignatureDelegateBase implements SignatureWithoutPin {
    private Sm2SignatureWithoutPinGenerate self = this;

    @Override
    public SignatureDelegateBase init(Context context) {
        return bindContext(context);
    }

    @Override
    public SignatureWithoutPin setContext(Context context) {
        return bindContext(context);
    }

    /**
     * Runs the base init through super so that the overridden init does not recurse.
     */
    public Sm2SignatureWithoutPinGenerate bindContext(Context context){
        super.init(context);
        return self;
    }
    @Override
    public void finalize() {
        super.finalize();
    }

    @Override
    public void signData(String data) {
        // Returns nothing here, so the signature can reach the caller only through the callback.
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
