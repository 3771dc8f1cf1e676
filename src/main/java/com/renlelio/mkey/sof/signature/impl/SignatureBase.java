/*
 * Acts as the common parent of the Rsa signature classes, keeping the context and delegate that
 * their sign methods read directly. Each subclass's init and setContext end up in this init, which
 * replaces both fields. Rebinding to a new context therefore also fetches the SignManager again
 * through ServiceFactoryImpl.initInstance.
 */
package com.renlelio.mkey.sof.signature.impl;

import android.content.Context;

import com.renlelio.mkey.sof.cert.SignManager;
import com.renlelio.mkey.sof.service2.ServiceFactoryImpl;
import com.renlelio.mkey.sof.signature.Signature;

/**
 * Base that forwards verification to the SignManager from getSignManager; init must run before
 * any call.
 */
public class SignatureBase implements Signature {

    protected SignManager delegate;
    /**
     * The PIN-less subclasses cast this to SignDataCallBack, so it must implement that interface
     * for their sign calls to work.
     */
    protected Context context;

    /**
     * If the factory lookup throws, neither field is assigned, so a rebind leaves the previous
     * pair in place.
     */
    public  SignatureBase init(Context context){
        delegate = ServiceFactoryImpl.initInstance(context).getSignManager();
        this.context=context;
        return this;
    }


    @Override
    public boolean verifySignedData(String signData, String plainData, String certData) {
        return delegate.verifySignWithData(signData,plainData,certData);
    }

    @Override
    public boolean verifySignedDataByP7(String signData) {
        return delegate.verifySign(signData);

    }

    @Override
    public boolean verifySignedDataByP7De(String signData, String plainData) {
        return delegate.verifyP7Detached(signData,plainData);
    }

    @Override
    public boolean verifySignedFile(String fileFullPath, String signData, String certData) {
        return false;
    }

    @Override
    public boolean verifySignedFileByP7(String signData) {
        return false;
    }

    @Override
    public boolean verifySignedFileByP7De(String fileFullPath, String signData) {
        return false;
    }

    @Override
    public void finalize() {

    }
}
