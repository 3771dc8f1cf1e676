package com.renlelio.SecureCredential.CoreComponent;

import com.renlelio.mkey.sof.entity.SecureBlockCipherParam;
import com.renlelio.mkey.sof.entity.SecureDeviceInfo;

/**
 * 软密码设备（SKF）接口封装类：句柄、长度等输出参数写入传入的 Integer/Long 对象
 */
public class SoftMethods {
    /**
     * Created eagerly when the class is loaded, so the native library is loaded as soon as
     * SoftMethods is first touched, before getInstance returns.
     */
    private static SoftMethods jni = new SoftMethods();

    private SoftMethods() {
        System.loadLibrary("SoftSkf");
    }

    /**
     * 单例模式静态方法
     */
    public static SoftMethods getInstance() {
        return jni;
    }

    public native int SKFChangePIN(Long hContainer, String hEnvelopedKeyBlob, String containerName, Integer envelopedKeyBlobSize);

    public native int SKFClearSecureState(Long hDev);

    public native int SKFCloseApplication(Long hDev);

    public native int SKFCloseContainer(Long phContract);

    public native int SKFCloseHandle(Long hApplication);

    public native int SKFCreateApplication(String hDev, String appName, int rights, int flags, Long phApplication);

    public native int SKFCreateContainer(Long phUserToken, String containerName, Long phContract);

    public native int SKFDecrypt(Long handle, byte[] pbData, int ulDataLen, byte[] pbEncryptedData, Integer pulEncryptedLen);

    public native int SKFDecryptFinal(Long hKey, byte[] pbBuffer, Integer pulPartLen);

    public native int SKFDecryptInit(Long hKey, SecureBlockCipherParam pBlockCipherParam);

    public native int SKFDecryptUpdate(Long hKey, byte[] pbEncryptedData, int ulEncryptedLen, byte[] pbData, Integer pulDataLen);

    public native int SKFDeleteApplication(String hDev);

    public native int SKFDeleteContainer(Long hApplication, String appName);

    public native int SKFDigest(Long hHash, byte[] pbData, int ulDataLen, byte[] pbHashData, Integer pulHashLen);

    public native int SKFDigestFinal(Long hHash, byte[] pbHashData, Integer pulHashLen);

    public native int SKFDigestInit(int uiAlgID, byte[] pbKey, int uiKeyLen, byte[] pbParam, int uiParamLen, Long phHash);

    public native int SKFDigestUpdate(Long hKey, byte[] pbSrcData, int ulSrcDataLen);

    public native int SKFECCExportSessionKey(Long handle, int ulAlgID, byte[] pPubKey, int ulBits, byte[] pbGID, Integer ulGIDLen, Long phKey);

    public native int SKFECCPriKeyOperation(Long hKey, String hCryptoKey, byte[] pbOwnerData, int ulOwnerDataLen, byte[] pbData, Integer pulDataLen);

    public native int SKFECCSignData(Long hContainer, String containerName, byte[] pbData, int mpEccPrivateKeyBlobLen, byte[] pbSignature, Integer pulSigLen);

    public native int SKFECCVerify(byte[] pCipher, int lengCipher, byte[] pContent, int lengContent, byte[] pDecryText, int lengDecryText);

    public native int SKFEncrypt(Long hContainer, byte[] pbData, int ulDataLen, byte[] pbEncryptedData, Integer pulEncryptedLen);

    public native int SKFEncryptFinal(Long hKey, byte[] pbEncryptedData, Integer pulEncryptedLen);

    public native int SKFEncryptInit(Long hKey, SecureBlockCipherParam pBlockCipherParam);

    public native int SKFEncryptUpdate(Long hKey, byte[] pbData, int ulDataLength, byte[] pbEncryptedData, Integer pulEncryptedLen);

    public native int SKFEnumApplication(String[] szNameList);

    public native int SKFEnumContainer(Long hDev, String[] szNameList);

    public native int SKFExportCertificate(Long hApplication, boolean bContainerType, byte[] pbCert, Integer pulCertLen);

    public native int SKFExportECCPublicKey(Long hContainer, boolean bSignFlag, byte[] pbBlob, Integer pulBlobLen);

    public native int SKFExportRSAPublicKey(Long hContainer, boolean bSignFlag, byte[] pbBlob, Integer pulBlobLen);

    public native int SKFExtECCEncrypt(byte[] pDevPubKey, int lengDev, byte[] pContent, int lengContent, byte[] pCipher, Integer lengCipher);

    public native int SKFExtRSAPubKeyOperation(byte[] pXCoordinate, int lengXCoordinate, byte[] pPlain, int lengPlain, byte[] pCipher, Integer ucPlainLen);

    public native int SKFGenECCKeyPair(Long phDev, String szContName, byte[] pbModules, Integer pModulesLen);

    public native int SKFGenRSAKeyPair(Long phDev, String szContName, int ulBits, byte[] pbModules, Integer pModulesLen);

    public native int SKFGenRandom(int ulRandomLen, byte[] pbRandom);

    public native int SKFGenThresholdKeyPair(Long szContName, String pszUserType, byte[] pucData, Integer pulAlgoId, byte[] pulDataLen, Integer pulIndex);

    public native int SKFGetContainerType(Long hDev, Integer ulSlotNum);

    public native int SKFGetDevInfo(SecureDeviceInfo pInfo);

    public native int SKFGetRemainRetryCount(Long hDev, Integer ulLeftCount, Integer puiLeftCount);

    public native int SKFImportCertificate(Long hContainer, boolean bContainerType, byte[] pbCert, int ulCertLen);

    public native int SKFImportECCKeyPair(Long hApplication, String adminkeyName, byte[] netkeyBlob, int keySize);

    public native int SKFImportEncryptKeyPair(Long hContainer, String userName, byte[] SigAsymkeyCt, int ulAlgId, byte[] pEncSymKeyCTBytes, int ulEncLen, int SymkeyLen);

    public native int SKFImportRSAKeyPair(Long hContainer, String szContName, int ulSymAlgID, byte[] pbWrappedKey, int ulWrappedKeyLen, byte[] pbEncryptedData, int ulEncryptedDataLen);

    public native int SKFImportSessionKey(Long phDev, String containerName, int flags, byte[] data, int size, Long result);

    public native int SKFInitDevice(String userName);

    public native int SKFOpenApplication(String sDevicePath, Long phDev);

    public native int SKFOpenContainer(Long hApplication, String ContName, Long phContainer);

    public native int SKFRSAExportSessionKey(Long hContainer, int ulSymAlgId, byte[] pbWrappedKey, int ulWrappedKeyLen, byte[] pbEncryptedData, Integer pulEncryptedDataLen, Long phKey);

    public native int SKFRSAPriKeyOperation(Long hDev, String ContName, byte[] pbData, int ppbDataLen, byte[] pbEncryptedData, Integer pulEncryptedDataLen);

    public native int SKFRSASignData(Long hDev, String szContName, byte[] pbData, int ppbData, byte[] pbSignature, Integer pulSignLen);

    public native int SKFRSAVerify(byte[] pPubkeyBlob, int pPubkeyBlobLen, byte[] pbData, int ppbDataLen, byte[] pbEncryptedData, int pulEncryptedDataLen);

    public native int SKFThresholdDecryptFull(Long hDev, String szContName, byte[] pbEncryptedData, int pbEncryptedDataLen, byte[] pbEncryptedSignData, int pbEncryptedSignDataLen, byte[] pbDecryptedData, Integer pbDecryptedDataLen);

    public native int SKFThresholdDecryptFullBysign(Long hDev, String szContName, byte[] pbEncryptedData, int pbEncryptedDataLen, byte[] pbEncryptedSignData, int pbEncryptedSignDataLen, byte[] pbDecryptedData, Integer pbDecryptedDataLen);

    public native int SKFThresholdDecryptPart(Long hDev, String szContName, byte[] pbEncryptedData, int pbEncryptedDataLen, byte[] pbDecryptedData, Integer pbDecryptedDataLen);

    public native int SKFThresholdDecryptPartBysign(Long hDev, String szContName, byte[] signature, int lengSig, byte[] pbDecryptedData, Integer pbDecryptedDataLen);

    public native int SKFThresholdSignDataFull(Long phDev, String szContName, byte[] pbDecryptedData, int pbEncryptedDataLen, byte[] pbEncryptedSignData, int pbEncryptedSignDataLen, byte[] pbEncryptedSignatureData, int pbEncryptedSignatureDataLen, byte[] pbSignature, Integer pulSignLen);

    public native int SKFThresholdSignDataPart(Long hDev, String szContName, byte[] pbData, int ulDataLen, byte[] pbSignature, Integer pulSignLen);

    public native int SKFUnlockPIN(Long hContainer, Integer ulRetryCount);

    public native int SKFVerifyPIN(Long hContainer, String userPin, Integer pulRetryCount);

    public native int SM1ExportKey(Long hContainer, String szContName, int ulSymAlgID, byte[] pbWrappedKey, int ulWrappedKeyLen, byte[] pbEncryptedData, byte[] pUserIdentity, Integer emUserIdentityLen);
}
