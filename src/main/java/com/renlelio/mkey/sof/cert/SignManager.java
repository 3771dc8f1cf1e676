package com.renlelio.mkey.sof.cert;

import android.content.Context;

import com.renlelio.mkey.sof.entity.SignResultVo;
import com.renlelio.mkey.sof.interfaces.SignDataCallBack;

/**
 * Signature operations.
 */
public interface SignManager {

    /**
     * Takes the context used by the sign and verify calls, which have none themselves.
     */
    void initSignManager(Context context);

    SignResultVo signP7Detached(String inputData, String pin);

    void signP7DetachedAsync(String data, SignDataCallBack signDataCallBack);

    /**
     * Synchronous signing returns a SignResultVo; each async variant returns void and reports
     * through the callback.
     */
    SignResultVo signP7Attached(String inputData, String pin);

    void signP7AttachedAsync(String data, SignDataCallBack signDataCallBack);

    boolean verifyP7Detached(String base64SignedString, String originData);

    void signP7DetachedWithCachedPin(String data, SignDataCallBack signDataCallBack);

    /**
     * Takes only the signed data, unlike verifyP7Detached, which also takes the original data.
     */
    boolean verifySign(String base64SignedString);

    SignResultVo signData(String inputData, String pin);

    void signDataAsync(String data, SignDataCallBack signDataCallBack);

    void signP7AttachedWithCachedPin(String data, SignDataCallBack signDataCallBack);

    void signDataWithCachedPin(String data, SignDataCallBack signDataCallBack);

    boolean verifySignWithData(String base64SignedData, String signedData, String base64Cert);

    void setAppHandle(Long appHandle);

    /**
     * Returns nothing; it stores the key, application and container that the later sign and
     * verify calls use.
     */
    void bindContainer(String mKeyId, String appName, String businessUserName, Long appHandle, String containerName, Long containerHandle, String asyAlgName, String signAlgName);
}
