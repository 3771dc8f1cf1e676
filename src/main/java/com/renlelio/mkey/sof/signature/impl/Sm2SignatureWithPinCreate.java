/*
 * Signs synchronously with a PIN given on each call, through the SignManager held by
 * SignatureDelegateBase, and forwards verification to it. Its P7 methods differ from the Rsa and
 * Threshold ones: they copy each SignResultVo's result code and description into ProcessCode
 * before returning only the signature string. Callers therefore read the status from ProcessCode
 * after the call.
 */
package com.renlelio.mkey.sof.signature.impl;

import android.content.Context;

import com.renlelio.mkey.sof.constant.ProcessCode;
import com.renlelio.mkey.sof.entity.SignDataResultVo;
import com.renlelio.mkey.sof.entity.SignResultVo;
import com.renlelio.mkey.sof.signature.SignatureWithPin;

public class Sm2SignatureWithPinCreate extends SignatureDelegateBase implements SignatureWithPin {
    /**
     * Same instance as this; bindContext hands it back after the base init fills delegate and
     * context.
     */
    private Sm2SignatureWithPinCreate self = this;
    @Override
    public SignatureDelegateBase init(Context context) {
        return bindContext(context);
    }

    @Override
    public SignatureWithPin setContext(Context context) {
        return bindContext(context);
    }

    /**
     * Calls super.init directly, because init is overridden to route here.
     */
    public Sm2SignatureWithPinCreate bindContext(Context context){
        super.init(context);
        return self;
    }

    @Override
    public void finalize() {
        super.finalize();
    }

    @Override
    public SignResultVo signData(String plainData, String pin) {
        // Returns the full SignResultVo and does not publish anything to ProcessCode.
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

    // also publishes the result code and description through ProcessCode
    @Override
    public String signDataByP7(String plainData, String pin) {
        // A null SignResultVo would throw NullPointerException here, before ProcessCode is
        // touched.
        SignResultVo signResultVo = delegate.signP7Attached(plainData, pin);
        // ProcessCode's fields are static, so each signing call overwrites the status left by the
        // previous one.
        ProcessCode.resultCode=signResultVo.getResultCode();
        ProcessCode.resultDesc=signResultVo.getResultDesc();
        // Only the signature string is returned; the status is available through ProcessCode
        // alone.
        return signResultVo.getSignData();
    }

    @Override
    public String signDataByP7De(String plainData, String pin) {
        // Same status publishing as signDataByP7, for the signP7Detached path.
        SignResultVo signResultVo = delegate.signP7Detached(plainData, pin);
        ProcessCode.resultCode=signResultVo.getResultCode();
        ProcessCode.resultDesc=signResultVo.getResultDesc();
        return signResultVo.getSignData();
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
