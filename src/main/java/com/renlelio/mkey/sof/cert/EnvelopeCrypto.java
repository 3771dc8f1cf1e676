package com.renlelio.mkey.sof.cert;

import com.renlelio.mkey.sof.interfaces.DisEnvDataCallBack;

/**
 * Envelope crypto operations.
 */
public interface EnvelopeCrypto {

    /**
     * Builds an envelope from the key identified by certId; the algorithm, digest and padding
     * arguments are boxed and may be null.
     */
    void buildEnvelope(String plainData, Long certId, String certPassword, String airCardNo, Long digestAlgo, String cipherAlgo, Long paddingMode);

    String envelopeEncrypt(String b64Data, int type, int len);

    /**
     * Takes the wrapped key and cipher text together as one Base64 string.
     */
    String envelopeDecrypt(String b64KeyAndCipher, String envelopeType);

    /**
     * type and len are strings here but int in envelopeEncrypt.
     */
    String envelopeSign(String b64Data, String type, String len);

    void disEnvDataAsync(String b64Data, DisEnvDataCallBack disEnvDataCallBack);

    /**
     * Same signature as disEnvDataAsync; both hand the result to the callback.
     */
    void disEnvDataCallBack2(String b64Data, DisEnvDataCallBack disEnvDataCallBack);

    void setAppHandle(Long appHandle);

}
