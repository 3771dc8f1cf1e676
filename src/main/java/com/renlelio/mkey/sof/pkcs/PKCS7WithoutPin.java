/*
 * Adds envelope opening that takes no PIN and returns nothing, plus context binding for chaining.
 */
package com.renlelio.mkey.sof.pkcs;

import android.content.Context;

public interface PKCS7WithoutPin extends PKCS7 {
    void disEnvData(String envelopData);
    PKCS7WithoutPin setContext(Context context);
    @Override
    void finalize();
}
