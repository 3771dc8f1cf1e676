package com.renlelio.mkey.sof.cert;

import com.renlelio.mkey.sof.interfaces.ExportSessionKeyCallBack;

/**
 * Session key operations.
 */
public interface SessionKeyManager {

    /**
     * Algorithm and mode are boxed Long values, so null can be passed.
     */
    void importSessionKey(String keyHex, String keyId, Long keyAlgo, String transport, Long mode, String nonce, String cipherType);

    String exportSessionKey(String keyId);

    /**
     * Checks an encrypted key against keyId and returns the result as a boolean.
     */
    boolean verifySessionKey(String encryptedKeyHex, String keyId);

    void setAppHandle(Long appHandle);

    void exportSessionKeyAsync(String sessionId, ExportSessionKeyCallBack exportSessionKeyCallBack);

    /**
     * Synchronous; deriveSessionKeyAsync reports through the same callback type as export.
     */
    String deriveSessionKey(String sessionId);

    void deriveSessionKeyAsync(String sessionId, ExportSessionKeyCallBack exportSessionKeyCallBack);

}
