package com.renlelio.mkey.sof.cert;

import com.renlelio.mkey.sof.interfaces.DisEnvDataCallBack;

/**
 * Envelope crypto operations.
 */
public interface EnvelopeCrypto {

    /**
     * Stores the application and container that the later envelope calls use; the Long arguments
     * are boxed and may be null.
     */
    void buildEnvelope(String appName, Long appHandle, String asymAlgName, String containerName, Long containerHandle, String businessUserName, Long timestamp);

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
