package com.renlelio.mkey.sof.signature.impl;

import android.content.Context;

import com.renlelio.mkey.sof.interfaces.SignDataCallBack;
import com.renlelio.mkey.sof.signature.SignatureWithoutPin;

/**
 * RSA PIN-less signer; the context must implement SignDataCallBack for any sign call.
 */
public class RsaSignatureWithoutPinCreate extends SignatureBase implements SignatureWithoutPin {
    @Override
    public SignatureBase init(Context context) {
        return bindContext(context);
    }

    @Override
    public SignatureWithoutPin setContext(Context context) {
        return bindContext(context);
    }

    public RsaSignatureWithoutPinCreate bindContext(Context context){
        super.init(context);
        return this;
    }
    @Override
    public void finalize() {
        super.finalize();
    }

    // the context is expected to implement the callback
    @Override
    public void signData(String data) {
        // The sign request is routed to signDataWithCachedPin; the result arrives through the
        // context's callback.
        delegate.signDataWithCachedPin(data,(SignDataCallBack) context);
    }

    @Override
    public void signDataByP7(String data) {
        delegate.signP7AttachedWithCachedPin(data, (SignDataCallBack) context);

    }

    @Override
    public void signDataByP7De(String data) {
        // The P7De request goes to signP7DetachedWithCachedPin with the context as callback.
        delegate.signP7DetachedWithCachedPin(data,(SignDataCallBack) context);
    }

    /**
     * File signing is a no-op: no callback ever fires.
     */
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
