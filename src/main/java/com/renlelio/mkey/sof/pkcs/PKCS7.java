/*
 * Declares PKCS#7 envelope creation, signed-data inspection and a finalize hook.
 */
package com.renlelio.mkey.sof.pkcs;

public interface PKCS7 {
    String envData(String cert,String symmAlg,String plainData);


    String getP7SignDataInfo(String p7SignData,int returnType, int signType);


    void finalize();
}
