package com.renlelio.mkey.sof.cert;

import com.renlelio.mkey.sof.interfaces.PriKeyDecryptCallBack;

/**
 * Private key crypto operations.
 */
public interface PriKeyCrypto {

    /**
     * Signs originalData with the key chosen by certId and returns the signature as a string.
     */
    String signPriKey(String originalData, String certId);

    void importPriKey(String algorithm, String keyValue, String keyType, Long keyLength, String smcType, Long index, String priKeyType);

    String decryptPriKey(String password, String unwrapKeyB64);

    void decryptPriKeyCallBack(String protectKey, PriKeyDecryptCallBack priKeyDecryptCallBack);

    /**
     * The application handle is passed as a boxed Long, so null is a valid argument at this level.
     */
    void setAppHandle(Long appHandle);

    /**
     * Differs from decryptPriKeyCallBack only by name; both hand the result to the given callback.
     */
    void decryptPriKeyAsync(String protectKey, PriKeyDecryptCallBack priKeyDecryptCallBack);
}
