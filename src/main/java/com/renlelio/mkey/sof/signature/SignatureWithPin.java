/*
 * Extends the verifier with signing that takes the PIN on each call and returns the result
 * directly: a SignResultVo for raw data and strings for the P7 forms. setContext returns the same
 * interface so calls can be chained.
 */
package com.renlelio.mkey.sof.signature;

import android.content.Context;

import com.renlelio.mkey.sof.entity.SignDataResultVo;
import com.renlelio.mkey.sof.entity.SignResultVo;

public interface SignatureWithPin extends Signature {


    SignResultVo signData(String plainData, String pin);

    String signDataByP7(String plainData, String pin);

    String signDataByP7De(String plainData, String pin);

    SignDataResultVo signFile(String fileFullPath, String pin);

    String signFileByP7(String fileFullPath, String pin);

    String signFileByP7De(String fileFullPath, String pin);

    SignatureWithPin setContext(Context context);

    @Override
    void finalize();
}
