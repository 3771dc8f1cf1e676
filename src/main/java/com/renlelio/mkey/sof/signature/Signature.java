/*
 * Declares boolean checks of signed data and files in three forms (with a certificate, by P7 and
 * by P7De) plus a finalize hook.
 */
package com.renlelio.mkey.sof.signature;

public interface Signature {
    boolean verifySignedDataByP7De(String signData,String plainData);

    boolean verifySignedDataByP7(String signData);

    boolean verifySignedData(String signData,String plainData,String certData);

    boolean verifySignedFileByP7De(String fileFullPath,String signData);

    boolean verifySignedFileByP7(String signData);

    boolean verifySignedFile(String fileFullPath,String signData,String certData);

    void finalize();
}
