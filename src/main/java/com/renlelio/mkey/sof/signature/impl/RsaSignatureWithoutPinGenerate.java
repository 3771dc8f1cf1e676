/*
 * Signs without a PIN by starting the delegate's Async sign calls, which report through the bound
 * context cast to SignDataCallBack. Verification forwards synchronously to the same SignManager.
 * The context passed to init or setContext must implement SignDataCallBack, or each sign call
 * throws ClassCastException before reaching the delegate.
 */
package com.renlelio.mkey.sof.signature.impl;

import android.content.Context;

import com.renlelio.mkey.sof.interfaces.SignDataCallBack;
import com.renlelio.mkey.sof.signature.SignatureWithoutPin;

public class RsaSignatureWithoutPinGenerate extends SignatureBase implements SignatureWithoutPin {
    @Override
    public SignatureBase init(Context context) {
        return bindContext(context);
    }

    @Override
    public SignatureWithoutPin setContext(Context context) {
        return bindContext(context);
    }

    /**
     * Uses super.init so that the overridden init does not loop back into this method.
     */
    public RsaSignatureWithoutPinGenerate bindContext(Context context){
        super.init(context);
        return this;
    }
    @Override
    public void finalize() {
        super.finalize();
    }

    @Override
    public void signData(String data) {
        // RsaSignatureWithoutPinCreate uses the cached-PIN calls; this class uses signDataAsync
        // instead.
        delegate.signDataAsync(data, (SignDataCallBack) context);
    }

    @Override
    public boolean verifySignedData(String signData, String plainData, String certData) {
        return delegate.verifySignWithData(signData, plainData, certData);
    }

    /**
     * Takes only the signature, so any signer certificate must come from within signData itself.
     */
    @Override
    public boolean verifySignedDataByP7(String signData) {
        return delegate.verifySign(signData);
    }

    @Override
    public boolean verifySignedDataByP7De(String signData, String plainData) {
        return delegate.verifyP7Detached(signData, plainData);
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
