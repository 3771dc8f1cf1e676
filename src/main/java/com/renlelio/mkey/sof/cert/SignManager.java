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

    SignResultVo signRaw(String inputData, String pin);

    void signRawAsync(String data, SignDataCallBack signDataCallBack);

    /**
     * Synchronous signing returns a SignResultVo; each async variant returns void and reports
     * through the callback.
     */
    SignResultVo signHash(String inputData, String pin);

    void signHashAsync(String data, SignDataCallBack signDataCallBack);

    boolean verifyHash(String base64SignedString, String originData);

    void verifySignAsync(String data, SignDataCallBack signDataCallBack);

    /**
     * Takes only the signed data, unlike verifyHash, which also takes the original data.
     */
    boolean verifySign(String base64SignedString);

    SignResultVo signData(String inputData, String pin);

    void signDataAsync(String data, SignDataCallBack signDataCallBack);

    void signWithCallBack(String data, SignDataCallBack signDataCallBack);

    void verifyWithCallBack(String data, SignDataCallBack signDataCallBack);

    boolean verifySignWithData(String base64SignedData, String signedData, String base64Cert);

    void setAppHandle(Long appHandle);

    /**
     * Returns nothing; it stores the key, application and container that the later sign and
     * verify calls use.
     */
    void bindContainer(String mKeyId, String appName, String businessUserName, Long appHandle, String containerName, Long containerHandle, String asyAlgName, String signAlgName);
}
