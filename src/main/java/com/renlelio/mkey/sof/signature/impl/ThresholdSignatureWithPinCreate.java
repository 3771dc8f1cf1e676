/*
 * Signs synchronously with a PIN supplied on each call, using the SignManager set up by
 * SignatureAltBase.init. Verification comes from the inherited SignatureAltBase methods. Raw
 * signing returns the whole SignResultVo, while the P7 methods return only its signature string
 * and write nothing to ProcessCode.
 */
package com.renlelio.mkey.sof.signature.impl;

import android.content.Context;

import com.renlelio.mkey.sof.entity.SignDataResultVo;
import com.renlelio.mkey.sof.entity.SignResultVo;
import com.renlelio.mkey.sof.signature.SignatureWithPin;

public class ThresholdSignatureWithPinCreate extends SignatureAltBase implements SignatureWithPin {
    /**
     * Same object as this, returned from bindContext so that chained calls act on the initialised
     * instance.
     */
    private ThresholdSignatureWithPinCreate self = this;
    @Override
    public SignatureAltBase init(Context context) {
        return bindContext(context);
    }

    @Override
    public SignatureWithPin setContext(Context context) {
        return bindContext(context);
    }

    /**
     * super.init is required here, because init is overridden to call this method.
     */
    public ThresholdSignatureWithPinCreate bindContext(Context context){
        super.init(context);
        return self;
    }

    @Override
    public void finalize() {
        super.finalize();
    }

    @Override
    public SignResultVo signData(String plainData, String pin) {
        // The result code and description stay available in the returned SignResultVo.
        return delegate.signData(plainData, pin);
    }

    @Override
    public String signDataByP7(String plainData, String pin) {
        // A null result from signP7Attached throws NullPointerException; the status code is not kept.
        return delegate.signP7Attached(plainData, pin).getSignData();
    }

    @Override
    public String signDataByP7De(String plainData, String pin) {
        // Only the signature string is returned from signP7Detached.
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
