/*
 * Decryptor without a PIN, built on AsymBaseB. setContext and initialize both route to
 * bindContext, whose super.initialize fetches the backend and stores the Context without
 * re-entering the override. Bind a context before calling priKeyDecrypt, because backend and
 * context are both null until then.
 */
package com.renlelio.mkey.sof.asymmetric.delegate;

import android.content.Context;

import com.renlelio.mkey.sof.asymmetric.AsymmetricWithoutPin;
import com.renlelio.mkey.sof.interfaces.PriKeyDecryptCallBack;

public class NoPinAsymC extends AsymBaseB implements AsymmetricWithoutPin {


    public NoPinAsymC() {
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

    public NoPinAsymC bindContext(Context context) {
        super.initialize(context);
        return this;
    }

    @Override
    public void finalize() {
        super.finalize();
    }

    @Override
    public void priKeyDecrypt(String plainText) {
        // Despite its name, plainText is the data to decrypt. It goes unchanged to
        // decryptPriKeyCallBack, with the bound Context cast to PriKeyDecryptCallBack as the
        // receiver.
        backend.decryptPriKeyCallBack(plainText, (PriKeyDecryptCallBack) this.context);
    }


}
