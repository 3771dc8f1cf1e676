package com.renlelio.mkey.sof.cert;

import com.renlelio.mkey.sof.interfaces.PriKeyDecryptCallBack;

/**
 * Private key crypto operations.
 */
public interface PriKeyCrypto {

    /**
     * Checks pin, decrypts encData with the private key and returns the plain text.
     */
    String priKeyDecrypt(String encData, String pin);

    void bindContainer(String mKeyId, String businessUserName, String appName, Long appHandle, String containerName, Long containerHandle, String algName);

    String pubKeyEncrypt(String cert, String plainText);

    void decryptPriKeyCallBack(String encData, PriKeyDecryptCallBack priKeyDecryptCallBack);

    /**
     * The application handle is passed as a boxed Long, so null is a valid argument at this level.
     */
    void setAppHandle(Long appHandle);

    /**
     * Differs from decryptPriKeyCallBack only by name; both hand the result to the given callback.
     */
    void decryptPriKeyAsync(String encData, PriKeyDecryptCallBack priKeyDecryptCallBack);
}
