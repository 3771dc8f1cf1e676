package com.renlelio.mkey.sof.pkcs.impl;

import android.content.Context;

import com.renlelio.mkey.sof.cert.EnvelopeCrypto;
import com.renlelio.mkey.sof.service2.ServiceFactoryImpl;
import com.renlelio.mkey.sof.pkcs.PKCS7;

/**
 * Shared base that forwards every operation to the engine; init must run before any call, or
 * engine is null and calls throw NullPointerException.
 */
public class Pkcs7Base implements PKCS7 {

    protected Context context;
    protected EnvelopeCrypto engine;

    /**
     * Binds both the engine and the context; returns this so calls can be chained.
     */
    public  Pkcs7Base init(Context context){
        engine = ServiceFactoryImpl.initInstance(context).getEnvelopeCrypto();
        this.context=context;
        return this;
    }

    @Override
    public String envData(String plainData, String cert, String pin) {
        // The envelope call is routed to the engine's envData, passing all three arguments
        // unchanged.
        return engine.envData(plainData,cert,pin);
    }


    @Override
    public String getP7SignDataInfo(String p7SignData, int option, int algId) {
        // Routed to getP7SignDataInfo; option and algId pass through unchanged with no range check.
        return engine.getP7SignDataInfo(p7SignData,option,algId);
    }

    @Override
    public void finalize() {

    }
}
