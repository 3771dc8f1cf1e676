/*
 * Declares the entry point that initializes the key component and creates operation objects for
 * certificate handling, signatures, asymmetric and symmetric crypto and PKCS#7, each in a WithPin
 * and a WithoutPin form. initComponents takes the Android Context. initialize takes the business
 * identity and app token and reports through InitializeCallBack. Every create method takes
 * certApplyNo, userCN and algorithm, plus the extra algorithm details its operation needs.
 */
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

    void initComponents(Context context);

    void initialize(String businessUserName, String businessNo, String appToken, InitializeCallBack initializeCallBack);

    /**
     * Deletes the application with its containers and creates it again with the default PIN;
     * getResult returns the ResultVo status.
     */
    boolean deleteKey();

    String getVersion();

    /**
     * ResultVo carries a result code and description. PinActivityLauncher reads these with
     * getResultCode and getResultDesc and compares them against ResultCodeConstant.SAR_OK.
     */
    ResultVo getResult();

    /**
     * The cert-operation factories also take algKeyBits and hasIssue, the same trailing values
     * CertManager.bindContainer takes.
     */
    CertOperWithoutPin createCertOperWithoutPin(String certApplyNo, String userCN, String algorithm, int algKeyBits, boolean hasIssue);

    CertOperWithPin createCertOperWithPin(String certApplyNo, String userCN, String algorithm, int algKeyBits, boolean hasIssue);

    /**
     * Signature factories add signAlg and symmetric factories add symAlg on top of algorithm; the
     * PKCS7 and asymmetric factories take algorithm alone.
     */
    SignatureWithoutPin createSignatureWithoutPin(String certApplyNo, String userCN, String algorithm, String signAlg);

    SignatureWithPin createSignatureWithPin(String certApplyNo, String userCN, String algorithm, String signAlg);

    AsymmetricWithoutPin createAsymmetricWithoutPin(String certApplyNo, String userCN, String algorithm);

    AsymmetricWithPin createAsymmetricWithPin(String certApplyNo, String userCN, String algorithm);

    SymmetricWithPin createSymmetricWithPin(String certApplyNo, String userCN, String algorithm, String symAlg);

    SymmetricWithoutPin createSymmetricWithoutPin(String certApplyNo, String userCN, String algorithm, String symAlg);

    PKCS7WithPin createPkcs7WithPin(String certApplyNo, String userCN, String algorithm);

    PKCS7WithoutPin createPkcs7WithoutPin(String certApplyNo, String userCN, String algorithm);

    /**
     * Changes the PIN from pinOld to pinNew.
     */
    boolean changePin(String pinOld, String pinNew);

    /**
     * The application handle is a boxed Long.
     */
    void setAppHandle(Long appHandle);

    /**
     * Only the WithoutPin forms have an Alt variant, five in all. Each repeats its WithoutPin
     * signature and return type exactly, so the argument list does not tell the two apart.
     */
    AsymmetricWithoutPin createAsymmetricWithoutPinAlt(String certApplyNo, String userCN, String algorithm);

    CertOperWithoutPin createCertOperWithoutPinAlt(String certApplyNo, String userCN, String algorithm, int algKeyBits, boolean hasIssue);

    SignatureWithoutPin createSignatureWithoutPinAlt(String certApplyNo, String userCN, String algorithm, String signAlg);

    SymmetricWithoutPin createSymmetricWithoutPinAlt(String certApplyNo, String userCN, String algorithm, String symAlg);

    PKCS7WithoutPin createPkcs7WithoutPinAlt(String certApplyNo, String userCN, String algorithm);

    /**
     * As an override of Object.finalize(), an implementation may also be invoked by the garbage
     * collector.
     */
    void finalize();
}
