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
    public String envData(String cert, String symmAlg, String plainData) {
        // The envelope call is routed to the engine's envData, passing all three arguments
        // unchanged.
        return engine.envData(cert,symmAlg,plainData);
    }


    @Override
    public String getP7SignDataInfo(String p7SignData, int returnType, int signType) {
        // Routed to getP7SignDataInfo; returnType and signType pass through unchanged with no range
        // check.
        return engine.getP7SignDataInfo(p7SignData,returnType,signType);
    }

    @Override
    public void finalize() {

    }
}
