package com.renlelio.mkey.sof.cert;

import android.content.Context;

import com.renlelio.mkey.sof.asymmetric.AsymmetricWithPin;
import com.renlelio.mkey.sof.asymmetric.AsymmetricWithoutPin;
import com.renlelio.mkey.sof.certoper.CertOperWithPin;
import com.renlelio.mkey.sof.certoper.CertOperWithoutPin;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.interfaces.InitializeCallBack;
import com.renlelio.mkey.sof.pkcs.PKCS7WithPin;
import com.renlelio.mkey.sof.pkcs.PKCS7WithoutPin;
import com.renlelio.mkey.sof.signature.SignatureWithPin;
import com.renlelio.mkey.sof.signature.SignatureWithoutPin;
import com.renlelio.mkey.sof.symmetric.SymmetricWithPin;
import com.renlelio.mkey.sof.symmetric.SymmetricWithoutPin;

/**
 * Component factory entry.
 */
public interface ComponentFactory {

    /**
     * Takes the Android context; the create methods below have no Context parameter.
     */
    void initComponents(Context context);

    void initialize(String businessNo, String serial, String bindAppId, InitializeCallBack initializeCallBack);

    /**
     * Deletes the application with its containers and creates it again with the default PIN;
     * getResult returns the ResultVo status.
     */
    boolean deleteKey();

    String getVersion();

    ResultVo getResult();

    /**
     * Each component type comes in a with-PIN and a without-PIN form, both built from the same
     * arguments.
     */
    CertOperWithoutPin createCertOperWithoutPin(String input, String account, String keyLabel, int offsetLen, boolean flag);

    CertOperWithPin createCertOperWithPin(String input, String account, String keyLabel, int offsetLen, boolean flag);

    SignatureWithoutPin createSignatureWithoutPin(String input, String account, String keyLabel, String signHex);

    SignatureWithPin createSignatureWithPin(String input, String account, String keyLabel, String signHex);

    AsymmetricWithoutPin createAsymmetricWithoutPin(String pubKeyHex, String account, String keyLabel);

    AsymmetricWithPin createAsymmetricWithPin(String pubKeyHex, String account, String keyLabel);

    SymmetricWithPin createSymmetricWithPin(String symKeyHex, String account, String keyLabel, String encHex);

    /**
     * The argument list differs from createSymmetricWithPin: a hash and a signature value instead
     * of a key and cipher text.
     */
    SymmetricWithoutPin createSymmetricWithoutPin(String hashHex, String sigValue, String account, String keyLabel);

    PKCS7WithPin createPkcs7WithPin(String ticketHex, String serviceType, String account);

    PKCS7WithoutPin createPkcs7WithoutPin(String ticketHex, String serviceType, String account);

    /**
     * Changes the PIN from pinOld to pinNew.
     */
    boolean changePin(String pinOld, String pinNew);

    /**
     * The application handle is a boxed Long.
     */
    void setAppHandle(Long appHandle);

    /**
     * The Alt variants repeat the signatures of the without-PIN creators; there are no Alt
     * variants for the with-PIN forms.
     */
    AsymmetricWithoutPin createAsymmetricWithoutPinAlt(String pubKeyHex, String account, String keyLabel);

    CertOperWithoutPin createCertOperWithoutPinAlt(String input, String account, String keyLabel, int offsetLen, boolean flag);

    SignatureWithoutPin createSignatureWithoutPinAlt(String input, String account, String keyLabel, String signHex);

    SymmetricWithoutPin createSymmetricWithoutPinAlt(String hashHex, String sigValue, String account, String keyLabel);

    PKCS7WithoutPin createPkcs7WithoutPinAlt(String ticketHex, String serviceType, String account);

    void finalize();
}
