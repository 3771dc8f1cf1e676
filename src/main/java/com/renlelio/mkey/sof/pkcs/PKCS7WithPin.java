/*
 * Adds envelope opening that takes a PIN and returns its result, plus context binding for
 * chaining.
 */
package com.renlelio.mkey.sof.pkcs;

import android.content.Context;

public interface PKCS7WithPin extends PKCS7 {
    String disEnvData(String pin,String envelopData);
    PKCS7WithPin setContext(Context context);
    @Override
    void finalize();
}
