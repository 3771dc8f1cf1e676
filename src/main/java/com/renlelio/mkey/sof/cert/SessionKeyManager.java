package com.renlelio.mkey.sof.cert;

import com.renlelio.mkey.sof.interfaces.ExportSessionKeyCallBack;

/**
 * Session key operations.
 */
public interface SessionKeyManager {

    /**
     * The application and container handles are boxed Long values, so null can be passed.
     */
    void bindContainer(String businessUserName, String appName, Long appHandle, String containerName, Long containerHandle, String asymAlg, String symmAlg);

    String decryptData(String encryptData);

    /**
     * Imports sessionKey after checking pin and returns the result as a boolean.
     */
    boolean importSessionKey(String sessionKey, String pin);

    void setAppHandle(Long appHandle);

    void exportSessionKeyAsync(String sessionKey, ExportSessionKeyCallBack exportSessionKeyCallBack);

    String encryptData(String inputData);

    void deriveSessionKeyAsync(String sessionKey, ExportSessionKeyCallBack exportSessionKeyCallBack);

}
