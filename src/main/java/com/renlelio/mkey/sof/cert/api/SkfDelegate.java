package com.renlelio.mkey.sof.cert.api;

import com.renlelio.SecureCredential.CoreComponent.SoftMethods;
import com.renlelio.mkey.sof.service.ServiceFactory;
import com.renlelio.mkey.sof.service2.ServiceFactoryImpl;
import com.renlelio.mkey.sof.cert.store.DeviceCryptoApi;
import com.renlelio.mkey.sof.entity.FileInfo;
import com.renlelio.mkey.sof.entity.SecureBlockCipherParam;
import com.renlelio.mkey.sof.entity.SecureDeviceInfo;
import com.renlelio.mkey.sof.utils.SofDatabase;

/**
 * Implements DeviceCryptoApi by handing each call to the shared SoftMethods instance. Arguments
 * pass through in the same order, and the int status it returns goes back unchanged. Each
 * interface method is named after the SKF call it reaches.
 */
public class SkfDelegate implements DeviceCryptoApi {

    /**
     * Filled from the service factory's cache provider when the object is built; no method in this
     * class reads it.
     */
    private SofDatabase store;
    private SoftMethods softMethods;

    /**
     * Takes both collaborators from process-wide singletons, so every SkfDelegate shares the same
     * cache provider and SoftMethods instance.
     */
    public SkfDelegate() {
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
        // The field is always null at this point in a new object, so the provider is always
        // fetched.
        if (null == store) {
            store = serviceFactory.getCacheProvider();
        }
        // Every delegated call goes through this reference; it must be set before any interface
        // method runs.
        softMethods = SoftMethods.getInstance();
    }

    @Override
    public int changePin(Long hContainer, String hEnvelopedKeyBlob, String containerName, Integer envelopedKeyBlobSize) {
        return softMethods.SKFChangePIN(hContainer, hEnvelopedKeyBlob, containerName, envelopedKeyBlobSize);
    }

    @Override
    public int clearSecureState(Long hDev) {
        return softMethods.SKFClearSecureState(hDev);
    }

    @Override
    public int closeContainer(Long phContract) {
        return softMethods.SKFCloseContainer(phContract);
    }

    @Override
    public int closeHandle(Long hApplication) {
        return softMethods.SKFCloseHandle(hApplication);
    }

    @Override
    public int createApplication(String hDev, String appName, int rights, int flags, Long phApplication) {
        return softMethods.SKFCreateApplication(hDev, appName, rights, flags, phApplication);
    }

    @Override
    public int createContainer(Long phUserToken, String containerName, Long phContract) {
        return softMethods.SKFCreateContainer(phUserToken, containerName, phContract);
    }

    @Override
    public int decrypt(Long handle, byte[] pbData, int ulDataLen, byte[] pbEncryptedData, Integer pulEncryptedLen) {
        return softMethods.SKFDecrypt(handle, pbData, ulDataLen, pbEncryptedData, pulEncryptedLen);
    }

    @Override
    public int decryptFinal(Long hKey, byte[] pbBuffer, Integer pulPartLen) {
        return softMethods.SKFDecryptFinal(hKey, pbBuffer, pulPartLen);
    }

    @Override
    public int decryptInit(Long hKey, SecureBlockCipherParam pBlockCipherParam) {
        return softMethods.SKFDecryptInit(hKey, pBlockCipherParam);
    }

    @Override
    public int decryptUpdate(Long hKey, byte[] pbEncryptedData, int ulEncryptedLen, byte[] pbData, Integer pulDataLen) {
        return softMethods.SKFDecryptUpdate(hKey, pbEncryptedData, ulEncryptedLen, pbData, pulDataLen);
    }

    @Override
    public int deleteApplication(String hDev) {
        return softMethods.SKFDeleteApplication(hDev);
    }

    @Override
    public int deleteContainerByName(Long hApplication, String appName) {
        return softMethods.SKFDeleteContainer(hApplication, appName);
    }

    @Override
    public int digest(Long hHash, byte[] pbData, int ulDataLen, byte[] pbHashData, Integer pulHashLen) {
        return softMethods.SKFDigest(hHash, pbData, ulDataLen, pbHashData, pulHashLen);
    }

    @Override
    public int digestFinal(Long hHash, byte[] pbHashData, Integer pulHashLen) {
        return softMethods.SKFDigestFinal(hHash, pbHashData, pulHashLen);
    }

    @Override
    public int digestInit(int uiAlgID, byte[] pbKey, int uiKeyLen, byte[] pbParam, int uiParamLen, Long phHash) {
        return softMethods.SKFDigestInit(uiAlgID, pbKey, uiKeyLen, pbParam, uiParamLen, phHash);
    }

    @Override
    public int digestUpdate(Long hKey, byte[] pbSrcData, int ulSrcDataLen) {
        return softMethods.SKFDigestUpdate(hKey, pbSrcData, ulSrcDataLen);
    }

    @Override
    public int eccExportSessionKey(Long handle, int ulAlgID, byte[] pPubKey, int ulBits, byte[] pbGID, Integer ulGIDLen, Long phKey) {
        return softMethods.SKFECCExportSessionKey(handle, ulAlgID, pPubKey, ulBits, pbGID, ulGIDLen, phKey);
    }

    @Override
    public int eccPriKeyOperation(Long hKey, String hCryptoKey, byte[] pbOwnerData, int ulOwnerDataLen, byte[] pbData, Integer pulDataLen) {
        return softMethods.SKFECCPriKeyOperation(hKey, hCryptoKey, pbOwnerData, ulOwnerDataLen, pbData, pulDataLen);
    }

    @Override
    public int eccSignData(Long hContainer, String containerName, byte[] pbData, int mpEccPrivateKeyBlobLen, byte[] pbSignature, Integer pulSigLen) {
        return softMethods.SKFECCSignData(hContainer, containerName, pbData, mpEccPrivateKeyBlobLen, pbSignature, pulSigLen);
    }

    @Override
    public int eccVerify(byte[] pCipher, int lengCipher, byte[] pContent, int lengContent, byte[] pDecryText, int lengDecryText) {
        return softMethods.SKFECCVerify(pCipher, lengCipher, pContent, lengContent, pDecryText, lengDecryText);
    }

    @Override
    public int encrypt(Long hContainer, byte[] pbData, int ulDataLen, byte[] pbEncryptedData, Integer pulEncryptedLen) {
        return softMethods.SKFEncrypt(hContainer, pbData, ulDataLen, pbEncryptedData, pulEncryptedLen);
    }

    @Override
    public int encryptFinal(Long hKey, byte[] pbEncryptedData, Integer pulEncryptedLen) {
        return softMethods.SKFEncryptFinal(hKey, pbEncryptedData, pulEncryptedLen);
    }

    @Override
    public int encryptInit(Long hKey, SecureBlockCipherParam pBlockCipherParam) {
        return softMethods.SKFEncryptInit(hKey, pBlockCipherParam);
    }

    @Override
    public int encryptUpdate(Long hKey, byte[] pbData, int ulDataLength, byte[] pbEncryptedData, Integer pulEncryptedLen) {
        return softMethods.SKFEncryptUpdate(hKey, pbData, ulDataLength, pbEncryptedData, pulEncryptedLen);
    }

    @Override
    public int enumApplication(String[] szNameList) {
        return softMethods.SKFEnumApplication(szNameList);
    }

    @Override
    public int enumContainer(Long hDev, String[] szNameList) {
        return softMethods.SKFEnumContainer(hDev, szNameList);
    }

    @Override
    public int exportCertificate(Long hApplication, boolean bContainerType, byte[] pbCert, Integer pulCertLen) {
        return softMethods.SKFExportCertificate(hApplication, bContainerType, pbCert, pulCertLen);
    }

    @Override
    public int exportRsaPublicKey(Long hContainer, boolean bSignFlag, byte[] pbBlob, Integer pulBlobLen) {
        return softMethods.SKFExportRSAPublicKey(hContainer, bSignFlag, pbBlob, pulBlobLen);
    }

    @Override
    public int extEccEncrypt(byte[] pDevPubKey, int lengDev, byte[] pContent, int lengContent, byte[] pCipher, Integer lengCipher) {
        return softMethods.SKFExtECCEncrypt(pDevPubKey, lengDev, pContent, lengContent, pCipher, lengCipher);
    }

    @Override
    public int extRsaPubKeyOperation(byte[] pXCoordinate, int lengXCoordinate, byte[] pPlain, int lengPlain, byte[] pCipher, Integer ucPlainLen) {
        return softMethods.SKFExtRSAPubKeyOperation(pXCoordinate, lengXCoordinate, pPlain, lengPlain, pCipher, ucPlainLen);
    }

    @Override
    public int genEccKeyPair(Long phDev, String szContName, byte[] pbModules, Integer pModulesLen) {
        return softMethods.SKFGenECCKeyPair(phDev, szContName, pbModules, pModulesLen);
    }

    @Override
    public int genRandom(int ulRandomLen, byte[] pbRandom) {
        return softMethods.SKFGenRandom(ulRandomLen, pbRandom);
    }

    @Override
    public int genRsaKeyPair(Long phDev, String szContName, int ulBits, byte[] pbModules, Integer pModulesLen) {
        return softMethods.SKFGenRSAKeyPair(phDev, szContName, ulBits, pbModules, pModulesLen);
    }

    @Override
    public int genThresholdKeyPair(Long szContName, String pszUserType, byte[] pucData, Integer pulAlgoId, byte[] pulDataLen, Integer pulIndex) {
        return softMethods.SKFGenThresholdKeyPair(szContName, pszUserType, pucData, pulAlgoId, pulDataLen, pulIndex);
    }

    @Override
    public int getContainerType(Long hDev, Integer ulSlotNum) {
        return softMethods.SKFGetContainerType(hDev, ulSlotNum);
    }

    @Override
    public int getDevInfo(SecureDeviceInfo pInfo) {
        return softMethods.SKFGetDevInfo(pInfo);
    }

    @Override
    public int getRemainRetryCount(Long hDev, Integer ulLeftCount, Integer puiLeftCount) {
        return softMethods.SKFGetRemainRetryCount(hDev, ulLeftCount, puiLeftCount);
    }

    @Override
    public int importCertificate(Long hContainer, boolean bContainerType, byte[] pbCert, int ulCertLen) {
        return softMethods.SKFImportCertificate(hContainer, bContainerType, pbCert, ulCertLen);
    }

    @Override
    public int importEccKeyPair(Long hApplication, String adminkeyName, byte[] netkeyBlob, int keySize) {
        return softMethods.SKFImportECCKeyPair(hApplication, adminkeyName, netkeyBlob, keySize);
    }

    @Override
    public int importRsaKeyPair(Long hContainer, String szContName, int ulSymAlgID, byte[] pbWrappedKey, int ulWrappedKeyLen, byte[] pbEncryptedData, int ulEncryptedDataLen) {
        return softMethods.SKFImportRSAKeyPair(hContainer, szContName, ulSymAlgID, pbWrappedKey, ulWrappedKeyLen, pbEncryptedData, ulEncryptedDataLen);
    }

    @Override
    public int importSessionKey(Long phDev, String containerName, int flags, byte[] data, int size, Long result) {
        return softMethods.SKFImportSessionKey(phDev, containerName, flags, data, size, result);
    }

    /**
     * Only userName reaches SKFInitDevice; storePath and password are not passed on.
     */
    @Override
    public int initDevice(String storePath, String userName, String password) {
        return softMethods.SKFInitDevice(userName);
    }

    @Override
    public int openApplication(String sDevicePath, Long phDev) {
        return softMethods.SKFOpenApplication(sDevicePath, phDev);
    }

    @Override
    public int openContainer(Long hApplication, String ContName, Long phContainer) {
        return softMethods.SKFOpenContainer(hApplication, ContName, phContainer);
    }

    @Override
    public int rsaExportSessionKey(Long hContainer, int ulSymAlgId, byte[] pbWrappedKey, int ulWrappedKeyLen, byte[] pbEncryptedData, Integer pulEncryptedDataLen, Long phKey) {
        return softMethods.SKFRSAExportSessionKey(hContainer, ulSymAlgId, pbWrappedKey, ulWrappedKeyLen, pbEncryptedData, pulEncryptedDataLen, phKey);
    }

    @Override
    public int rsaPriKeyOperation(Long hDev, String ContName, byte[] pbData, int ppbDataLen, byte[] pbEncryptedData, Integer pulEncryptedDataLen) {
        return softMethods.SKFRSAPriKeyOperation(hDev, ContName, pbData, ppbDataLen, pbEncryptedData, pulEncryptedDataLen);
    }

    @Override
    public int rsaSignData(Long hDev, String szContName, byte[] pbData, int ppbData, byte[] pbSignature, Integer pulSignLen) {
        return softMethods.SKFRSASignData(hDev, szContName, pbData, ppbData, pbSignature, pulSignLen);
    }

    @Override
    public int rsaVerify(byte[] pPubkeyBlob, int pPubkeyBlobLen, byte[] pbData, int ppbDataLen, byte[] pbEncryptedData, int pulEncryptedDataLen) {
        return softMethods.SKFRSAVerify(pPubkeyBlob, pPubkeyBlobLen, pbData, ppbDataLen, pbEncryptedData, pulEncryptedDataLen);
    }

    @Override
    public int thresholdDecryptFull(Long hDev, String szContName, byte[] pbEncryptedData, int pbEncryptedDataLen, byte[] pbEncryptedSignData, int pbEncryptedSignDataLen, byte[] pbDecryptedData, Integer pbDecryptedDataLen) {
        return softMethods.SKFThresholdDecryptFull(hDev, szContName, pbEncryptedData, pbEncryptedDataLen, pbEncryptedSignData, pbEncryptedSignDataLen, pbDecryptedData, pbDecryptedDataLen);
    }

    @Override
    public int thresholdDecryptPart(Long hDev, String szContName, byte[] pbEncryptedData, int pbEncryptedDataLen, byte[] pbDecryptedData, Integer pbDecryptedDataLen) {
        return softMethods.SKFThresholdDecryptPart(hDev, szContName, pbEncryptedData, pbEncryptedDataLen, pbDecryptedData, pbDecryptedDataLen);
    }

    @Override
    public int thresholdSignDataPart(Long hDev, String szContName, byte[] pbData, int ulDataLen, byte[] pbSignature, Integer pulSignLen) {
        return softMethods.SKFThresholdSignDataPart(hDev, szContName, pbData, ulDataLen, pbSignature, pulSignLen);
    }

    @Override
    public int thresholdSignDataFull(Long phDev, String szContName, byte[] pbDecryptedData, int pbEncryptedDataLen, byte[] pbEncryptedSignData, int pbEncryptedSignDataLen, byte[] pbEncryptedSignatureData, int pbEncryptedSignatureDataLen, byte[] pbSignature, Integer pulSignLen) {
        return softMethods.SKFThresholdSignDataFull(phDev, szContName, pbDecryptedData, pbEncryptedDataLen, pbEncryptedSignData, pbEncryptedSignDataLen, pbEncryptedSignatureData, pbEncryptedSignatureDataLen, pbSignature, pulSignLen);
    }

    @Override
    public int unlockPin(Long hContainer, Integer ulRetryCount) {
        return softMethods.SKFUnlockPIN(hContainer, ulRetryCount);
    }

    @Override
    public int verifyPin(Long hContainer, String userPin, Integer pulRetryCount) {
        return softMethods.SKFVerifyPIN(hContainer, userPin, pulRetryCount);
    }

    @Override
    public int exportEccPublicKey(Long hContainer, boolean bSignFlag, byte[] pbBlob, Integer pulBlobLen) {
        return softMethods.SKFExportECCPublicKey(hContainer, bSignFlag, pbBlob, pulBlobLen);
    }

    @Override
    public int importEncryptKeyPair(Long hContainer, String userName, byte[] SigAsymkeyCt, int ulAlgId, byte[] pEncSymKeyCTBytes, int ulEncLen, int SymkeyLen) {
        return softMethods.SKFImportEncryptKeyPair(hContainer, userName, SigAsymkeyCt, ulAlgId, pEncSymKeyCTBytes, ulEncLen, SymkeyLen);
    }

    @Override
    public int closeApplication(Long hDev) {
        return softMethods.SKFCloseApplication(hDev);
    }

    @Override
    public int sm1ExportKey(Long hContainer, String szContName, int ulSymAlgID, byte[] pbWrappedKey, int ulWrappedKeyLen, byte[] pbEncryptedData, byte[] pUserIdentity, Integer emUserIdentityLen) {
        return softMethods.SM1ExportKey(hContainer, szContName, ulSymAlgID, pbWrappedKey, ulWrappedKeyLen, pbEncryptedData, pUserIdentity, emUserIdentityLen);
    }

    @Override
    public int thresholdDecryptPartBySign(Long hDev, String szContName, byte[] signature, int lengSig, byte[] pbDecryptedData, Integer pbDecryptedDataLen) {
        return softMethods.SKFThresholdDecryptPartBysign(hDev, szContName, signature, lengSig, pbDecryptedData, pbDecryptedDataLen);
    }

    @Override
    public int thresholdDecryptFullBySign(Long hDev, String szContName, byte[] pbEncryptedData, int pbEncryptedDataLen, byte[] pbEncryptedSignData, int pbEncryptedSignDataLen, byte[] pbDecryptedData, Integer pbDecryptedDataLen) {
        return softMethods.SKFThresholdDecryptFullBysign(hDev, szContName, pbEncryptedData, pbEncryptedDataLen, pbEncryptedSignData, pbEncryptedSignDataLen, pbDecryptedData, pbDecryptedDataLen);
    }

    /**
     * The methods from here down return 0 without calling SoftMethods, so callers get a success
     * status and no output is written.
     */
    @Override
    public int genKeyPairFull(Long phDev, int pszName, byte[] pgID, int ulGIDLen, byte[] pData, int ulDataLen, byte[] pRandom, int ulRandomLen, byte[] pPINGID, int ulPINGIDLen, byte[] pPINIDList, Integer ulPINIDListLen, Long pulPINInfoSum) {
        return 0;
    }

    @Override
    public int setCipherParamWithId(Long hKey, SecureBlockCipherParam pBlockCipherParam, Long algorithmID) {
        return 0;
    }

    @Override
    public int createContainer(Long hDev, String szBarcode, int firCktCode, int secCktCode, int year) {
        return 0;
    }

    @Override
    public int createContainerWithKey(Long pData, String pRSAPubKeyBlob, int pAESSessionKeyBlob, int pEd25519PubKeyBlob, byte[] pUserIdentity, Integer pEd25519PubKeyBlobLen) {
        return 0;
    }

    @Override
    public int writeContainerData(Long hApplication, String blobName, int accessMode, byte[] digest, int digestLen) {
        return 0;
    }

    @Override
    public int writeFile(Long szBarcode, String pEd25519PrivKeyBlob, FileInfo pRSAPrivKeyBlob) {
        return 0;
    }

    @Override
    public int signWithSession(Long pEd25519PrivKeyBlob, byte[] pUserIdentity, int uiSignedLen, byte[] p1, int len1, byte[] p2, int len2, Long ulPINInfoSum) {
        return 0;
    }

    @Override
    public int decryptBlock(byte[] sdtSealedData, int usUnsealedDataLen, Integer pilByteArr) {
        return 0;
    }

    @Override
    public int deriveKey(Long hICCCont, int pksAlgNo, byte[] ppPvtKeySPubCont, int pulPvtKeySPubContLen, byte[] pClientNonce, Integer pusDUKLen, Long pServerNonceLen) {
        return 0;
    }

    @Override
    public int deleteContainer(Long ppContainerNameList, String szBarcode) {
        return 0;
    }

    @Override
    public int decryptRaw(Long hContainer, byte[] szContName, int KeyType) {
        return 0;
    }

    @Override
    public int listNames(Long hDev, String[] nameList) {
        return 0;
    }

    @Override
    public int exportSized(Long hDev, byte[] sealingKey, Integer sealedKeyLen) {
        return 0;
    }

    @Override
    public int signDataSized(Long hKey, byte[] pbUserId, int ulUserIdLen, byte[] pbEncryptedData, Integer pulEncryptedLen) {
        return 0;
    }

    /**
     * Empty override; no native handles are released when the object is collected.
     */
    @Override
    public void finalize() {

    }
}
