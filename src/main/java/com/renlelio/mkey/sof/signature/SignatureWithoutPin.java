/*
 * Extends the verifier with signing methods that take no PIN and return nothing, so any result
 * must be delivered some other way.
 */
package com.renlelio.mkey.sof.signature;

import android.content.Context;

public interface SignatureWithoutPin extends Signature {

    void signData(String data);

    void signDataByP7(String data);


    void signDataByP7De(String data);

    void signFile(String fullFilePath);


    void signFileByP7(String fullFilePath);


    void signFileByP7De(String fullFilePath);

    SignatureWithoutPin setContext(Context context);

    @Override
    void finalize();
}
