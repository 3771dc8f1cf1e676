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

    SignResultVo signRaw(String data, String mode);

    void signRawAsync(String data, SignDataCallBack signDataCallBack);

    /**
     * Synchronous signing returns a SignResultVo; each async variant returns void and reports
     * through the callback.
     */
    SignResultVo signHash(String data, String certId);

    void signHashAsync(String data, SignDataCallBack signDataCallBack);

    boolean verifyHash(String data, String keyLabel);

    void verifySignAsync(String data, SignDataCallBack signDataCallBack);

    /**
     * Takes only the data, unlike verifyHash, which also takes a key label.
     */
    boolean verifySign(String data);

    SignResultVo signData(String data1, String data2);

    void signDataAsync(String data, SignDataCallBack signDataCallBack);

    void signWithCallBack(String data, SignDataCallBack signDataCallBack);

    void verifyWithCallBack(String data, SignDataCallBack signDataCallBack);

    boolean verifySignWithData(String signatureHex, String certSn, String signatureAlg);

    void setAppHandle(Long appHandle);

    /**
     * Returns nothing, and certId is a boxed Long here but a String in signHash.
     */
    void signDataWithCert(String data1, String data2, String data3, Long signType, String signAlg, Long certId, String pin, String padding);
}
