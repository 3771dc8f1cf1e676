/*
 * Signs synchronously with a PIN supplied on every call, using the SignManager that
 * SignatureBase.init obtains from ServiceFactoryImpl. init and setContext both go to bindContext,
 * which runs the base init and returns this instance, so a caller can bind and sign in one chain.
 * Raw signing returns the SignResultVo whole, while the P7 methods reduce it to its signature
 * string. Verification forwards to the same delegate.
 */
package com.renlelio.mkey.sof.signature.impl;

import android.content.Context;

import com.renlelio.mkey.sof.entity.SignDataResultVo;
import com.renlelio.mkey.sof.entity.SignResultVo;
import com.renlelio.mkey.sof.signature.SignatureWithPin;

public class RsaSignatureWithPinCreate extends SignatureBase implements SignatureWithPin {
    /**
     * Holds this same instance; bindContext returns it, so the caller gets the object that init
     * populated.
     */
    private RsaSignatureWithPinCreate self = this;

    @Override
    public SignatureBase init(Context context) {
        return bindContext(context);
    }

    @Override
    public SignatureWithPin setContext(Context context) {
        return bindContext(context);
    }

    /**
     * Goes to super.init rather than init, because init is overridden to call back here and would
     * otherwise recurse without end.
     */
    public RsaSignatureWithPinCreate bindContext(Context context){
        super.init(context);
        return self;
    }

    @Override
    public void finalize() {
        super.finalize();
    }

    @Override
    public SignResultVo signData(String plainData, String pin) {
        // Returns the delegate's SignResultVo unchanged, so the caller keeps the result code and
        // description, unlike the P7 methods below.
        return delegate.signData(plainData, pin);
    }

    @Override
    public boolean verifySignedData(String signData, String plainData, String certData) {
        return delegate.verifySignWithData(signData, plainData, certData);
    }

    @Override
    public boolean verifySignedDataByP7(String signData) {
        return delegate.verifySign(signData);
    }

    @Override
    public boolean verifySignedDataByP7De(String signData, String plainData) {
        return delegate.verifyP7Detached(signData, plainData);
    }

    @Override
    public String signDataByP7(String plainData, String pin) {
        // Calls getSignData directly, so a null result from signP7Attached throws
        // NullPointerException.
        return delegate.signP7Attached(plainData, pin).getSignData();
    }

    @Override
    public String signDataByP7De(String plainData, String pin) {
        // Only the signature string is returned; the result code and description from
        // signP7Detached are dropped.
        return delegate.signP7Detached(plainData, pin).getSignData();
    }

    @Override
    public SignDataResultVo signFile(String fileFullPath, String pin) {
        return null;
    }

    @Override
    public String signFileByP7(String fileFullPath, String pin) {
        return "";
    }

    @Override
    public String signFileByP7De(String fileFullPath, String pin) {
        return "";
    }
}
