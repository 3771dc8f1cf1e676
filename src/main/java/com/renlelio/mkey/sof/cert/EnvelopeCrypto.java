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
    void bindContainer(String appName, Long appHandle, String asymAlgName, String containerName, Long containerHandle, String businessUserName, Long timestamp);

    String getP7SignDataInfo(String dataSigned, int returnType, int signType);

    /**
     * Checks pin and opens the Base64 P7 envelope p7Data.
     */
    String envelopeDecrypt(String pin, String p7Data);

    String envData(String cert, String symmAlg, String inputData);

    void disEnvDataAsync(String p7Data, DisEnvDataCallBack disEnvDataCallBack);

    /**
     * Same signature as disEnvDataAsync; both hand the result to the callback.
     */
    void disEnvDataCallBack2(String p7Data, DisEnvDataCallBack disEnvDataCallBack);

    void setAppHandle(Long appHandle);

}
