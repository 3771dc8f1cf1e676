package com.renlelio.mkey.sof.cert.api;

import com.renlelio.mkey.sof.service.ServiceFactory;
import com.renlelio.mkey.sof.service2.ServiceFactoryImpl;
import com.renlelio.mkey.sof.cert.store.DeviceCryptoApi;
import com.renlelio.mkey.sof.entity.FileInfo;
import com.renlelio.mkey.sof.entity.SecureBlockCipherParam;
import com.renlelio.mkey.sof.entity.SecureDeviceInfo;
import com.renlelio.mkey.sof.utils.SofDatabase;

/**
 * Device-free DeviceCryptoApi that returns 0 from every method, so a caller can run through the
 * whole call sequence without hardware. Outputs written into caller-owned arrays or objects are
 * the only results a caller can observe.
 */
public class SkfStubDevice implements DeviceCryptoApi {

    /**
     * Fetched on construction as in the delegating implementation; no method here reads it.
     */
    private SofDatabase store;

    /**
     * Fixed handle values so repeated runs produce the same numbers.
     */
    private long mockAppHandle = 124578963L;
    private long mockContainerHandle = 963258147L;

    public SkfStubDevice() {
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
        // Always null in a freshly built object, so the provider is always fetched.
        if (null == store) {
            store = serviceFactory.getCacheProvider();
        }
    }

    @Override
    public int changePin(Long hContainer, String hEnvelopedKeyBlob, String containerName, Integer envelopedKeyBlobSize) {
        envelopedKeyBlobSize = 5;
        return 0;
    }

    @Override
    public int clearSecureState(Long hDev) {
        return 0;
    }

    @Override
    public int closeContainer(Long phContract) {
        return 0;
    }

    @Override
    public int closeHandle(Long hApplication) {
        return 0;
    }

    @Override
    public int createApplication(String hDev, String appName, int rights, int flags, Long phApplication) {
        phApplication = mockAppHandle;
        return 0;
    }

    @Override
    public int createContainer(Long phUserToken, String containerName, Long phContract) {
        phContract = mockContainerHandle;
        return 0;
    }

    @Override
    public int decrypt(Long handle, byte[] pbData, int ulDataLen, byte[] pbEncryptedData, Integer pulEncryptedLen) {
        // The length is derived from the platform default charset, so it varies with that setting;
        // for example, UTF-8 gives 6 bytes for these two characters.
        String data = "你好";
        byte[] decryptedData = data.getBytes();
        pulEncryptedLen = decryptedData.length;
        return 0;
    }

    @Override
    public int decryptFinal(Long hKey, byte[] pbBuffer, Integer pulPartLen) {
        String data = "你好";
        byte[] decryptedData = data.getBytes();
        pulPartLen = decryptedData.length;
        return 0;
    }

    @Override
    public int decryptInit(Long hKey, SecureBlockCipherParam pBlockCipherParam) {
        return 0;
    }

    @Override
    public int decryptUpdate(Long hKey, byte[] pbEncryptedData, int ulEncryptedLen, byte[] pbData, Integer pulDataLen) {
        String data = "你好";
        byte[] decryptedData = data.getBytes();
        pulDataLen = decryptedData.length;
        return 0;
    }

    @Override
    public int deleteApplication(String hDev) {
        return 0;
    }

    @Override
    public int deleteContainerByName(Long hApplication, String appName) {
        return 0;
    }

    @Override
    public int digest(Long hHash, byte[] pbData, int ulDataLen, byte[] pbHashData, Integer pulHashLen) {
        for (int i = 0; i < pbHashData.length; i++) {
            pbHashData[i] = (byte)i;
        }
        pulHashLen = pbHashData.length;
        return 0;
    }

    @Override
    public int digestFinal(Long hHash, byte[] pbHashData, Integer pulHashLen) {
        String data = "你好";
        byte[] decryptedData = data.getBytes();
        pulHashLen = decryptedData.length;
        return 0;
    }

    @Override
    public int digestInit(int uiAlgID, byte[] pbKey, int uiKeyLen, byte[] pbParam, int uiParamLen, Long phHash) {
        phHash = 852174693L;
        return 0;
    }

    @Override
    public int digestUpdate(Long hKey, byte[] pbSrcData, int ulSrcDataLen) {
        return 0;
    }

    @Override
    public int eccExportSessionKey(Long handle, int ulAlgID, byte[] pPubKey, int ulBits, byte[] pbGID, Integer ulGIDLen, Long phKey) {
        String data = "session_encrypt_data";
        byte[] decryptedData = data.getBytes();
        ulGIDLen = decryptedData.length;
        phKey = 456123789L;

        return 0;
    }

    @Override
    public int eccPriKeyOperation(Long hKey, String hCryptoKey, byte[] pbOwnerData, int ulOwnerDataLen, byte[] pbData, Integer pulDataLen) {
        String data = "你好";
        byte[] decryptedData = data.getBytes();
        pulDataLen = decryptedData.length;
        return 0;
    }

    @Override
    public int eccSignData(Long hContainer, String containerName, byte[] pbData, int mpEccPrivateKeyBlobLen, byte[] pbSignature, Integer pulSigLen) {
        String data = "signature_data_p1";
        byte[] decryptedData = data.getBytes();
        pulSigLen = decryptedData.length;
        return 0;
    }

    @Override
    public int eccVerify(byte[] pCipher, int lengCipher, byte[] pContent, int lengContent, byte[] pDecryText, int lengDecryText) {
        return 0;
    }

    @Override
    public int encrypt(Long hContainer, byte[] pbData, int ulDataLen, byte[] pbEncryptedData, Integer pulEncryptedLen) {
        String data = "encrypt_data";
        byte[] decryptedData = data.getBytes();
        pulEncryptedLen = decryptedData.length;
        return 0;
    }

    @Override
    public int encryptFinal(Long hKey, byte[] pbEncryptedData, Integer pulEncryptedLen) {
        String data = "encrypt_data";
        byte[] decryptedData = data.getBytes();
        pulEncryptedLen = decryptedData.length;
        return 0;
    }

    @Override
    public int encryptInit(Long hKey, SecureBlockCipherParam pBlockCipherParam) {
        return 0;
    }

    @Override
    public int encryptUpdate(Long hKey, byte[] pbData, int ulDataLength, byte[] pbEncryptedData, Integer pulEncryptedLen) {
        String data = "encrypt_data";
        byte[] decryptedData = data.getBytes();
        pulEncryptedLen = decryptedData.length;
        return 0;
    }

    @Override
    public int enumApplication(String[] szNameList) {
        // Requires an array of at least two slots. A shorter array throws
        // ArrayIndexOutOfBoundsException instead of returning a status.
        szNameList[0] = "app1";
        szNameList[1] = "app2";
        return 0;
    }

    @Override
    public int enumContainer(Long hDev, String[] szNameList) {
        // Requires an array of at least one slot. A zero-length array throws
        // ArrayIndexOutOfBoundsException.
        szNameList[0] = "container1";
        return 0;
    }

    @Override
    public int exportCertificate(Long hApplication, boolean bContainerType, byte[] pbCert, Integer pulCertLen) {
        String data = "certifation_data";
        byte[] decryptedData = data.getBytes();
        pulCertLen = decryptedData.length;
        return 0;
    }

    @Override
    public int exportRsaPublicKey(Long hContainer, boolean bSignFlag, byte[] pbBlob, Integer pulBlobLen) {
        String data = "rsa_public_key_data";
        byte[] decryptedData = data.getBytes();
        pulBlobLen = decryptedData.length;
        return 0;
    }

    @Override
    public int extEccEncrypt(byte[] pDevPubKey, int lengDev, byte[] pContent, int lengContent, byte[] pCipher, Integer lengCipher) {
        String data = "encrypt_data";
        byte[] decryptedData = data.getBytes();
        lengCipher = decryptedData.length;
        return 0;
    }

    @Override
    public int extRsaPubKeyOperation(byte[] pXCoordinate, int lengXCoordinate, byte[] pPlain, int lengPlain, byte[] pCipher, Integer ucPlainLen) {
        String data = "encrypt_data";
        byte[] decryptedData = data.getBytes();
        ucPlainLen = decryptedData.length;
        return 0;
    }

    @Override
    public int genEccKeyPair(Long phDev, String szContName, byte[] pbModules, Integer pModulesLen) {
        String data = "ecc_public_key_blob";
        byte[] decryptedData = data.getBytes();
        pModulesLen = decryptedData.length;
        return 0;
    }

    @Override
    public int genRandom(int ulRandomLen, byte[] pbRandom) {
        String data = "12850369";
        byte[] decryptedData = data.getBytes();
        pbRandom = decryptedData;
        return 0;
    }

    @Override
    public int genRsaKeyPair(Long phDev, String szContName, int ulBits, byte[] pbModules, Integer pModulesLen) {
        String data = "rsa_public_key_blob";
        byte[] decryptedData = data.getBytes();
        pModulesLen = decryptedData.length;
        return 0;
    }

    @Override
    public int genThresholdKeyPair(Long szContName, String pszUserType, byte[] pucData, Integer pulAlgoId, byte[] pulDataLen, Integer pulIndex) {
        String data = "threshold_enveloped_key_blob";
        byte[] decryptedData = data.getBytes();
        pulIndex = decryptedData.length;
        return 0;
    }

    @Override
    public int getContainerType(Long hDev, Integer ulSlotNum) {
        ulSlotNum = 1;
        return 0;
    }

    /**
     * Writes fixed capability and identity values into the caller's object, so pInfo must not be
     * null. Tests see the same device description on every call.
     */
    @Override
    public int getDevInfo(SecureDeviceInfo pInfo) {
        pInfo.setAlgAsymCap(65536);
        pInfo.setAlgHashCap(2);
        pInfo.setAlgSymCap(4098);
        pInfo.setManuFacturer("examplevendor");
        pInfo.setMaxBufferSize1(2048);
        pInfo.setMaxBufferSize2(4096);
        pInfo.setSerialNumber("123968547");
        pInfo.setVersion("V1.0");
        return 0;
    }

    @Override
    public int getRemainRetryCount(Long hDev, Integer ulLeftCount, Integer puiLeftCount) {
        ulLeftCount = 5;
        puiLeftCount = 5;
        return 0;
    }

    @Override
    public int importCertificate(Long hContainer, boolean bContainerType, byte[] pbCert, int ulCertLen) {
        return 0;
    }

    @Override
    public int openApplication(String sDevicePath, Long phDev) {
        phDev = mockAppHandle;
        return 0;
    }

    @Override
    public int openContainer(Long hApplication, String ContName, Long phContainer) {
        phContainer = mockContainerHandle;
        return 0;
    }

    @Override
    public int rsaExportSessionKey(Long hContainer, int ulSymAlgId, byte[] pbWrappedKey, int ulWrappedKeyLen, byte[] pbEncryptedData, Integer pulEncryptedDataLen, Long phKey) {
        String data = "rsa_session_key";
        byte[] decryptedData = data.getBytes();
        pulEncryptedDataLen = decryptedData.length;
        phKey = 52687462L;
        return 0;
    }

    @Override
    public int rsaPriKeyOperation(Long hDev, String ContName, byte[] pbData, int ppbDataLen, byte[] pbEncryptedData, Integer pulEncryptedDataLen) {
        String data = "你好";
        byte[] decryptedData = data.getBytes();
        pulEncryptedDataLen = decryptedData.length;
        return 0;
    }

    @Override
    public int rsaSignData(Long hDev, String szContName, byte[] pbData, int ppbData, byte[] pbSignature, Integer pulSignLen) {
        String data = "rsa_signature_data";
        byte[] decryptedData = data.getBytes();
        pulSignLen = decryptedData.length;
        return 0;
    }

    @Override
    public int rsaVerify(byte[] pPubkeyBlob, int pPubkeyBlobLen, byte[] pbData, int ppbDataLen, byte[] pbEncryptedData, int pulEncryptedDataLen) {
        return 0;
    }

    @Override
    public int thresholdDecryptFull(Long hDev, String szContName, byte[] pbEncryptedData, int pbEncryptedDataLen, byte[] pbEncryptedSignData, int pbEncryptedSignDataLen, byte[] pbDecryptedData, Integer pbDecryptedDataLen) {
        String data = "你好";
        byte[] decryptedData = data.getBytes();
        pbDecryptedDataLen = decryptedData.length;
        return 0;
    }

    @Override
    public int thresholdDecryptPart(Long hDev, String szContName, byte[] pbEncryptedData, int pbEncryptedDataLen, byte[] pbDecryptedData, Integer pbDecryptedDataLen) {
        String data = "你好";
        byte[] decryptedData = data.getBytes();
        pbDecryptedDataLen = decryptedData.length;
        return 0;
    }

    @Override
    public int thresholdSignDataPart(Long hDev, String szContName, byte[] pbData, int ulDataLen, byte[] pbSignature, Integer pulSignLen) {
        String data = "signature_part_data";
        byte[] decryptedData = data.getBytes();
        pulSignLen = decryptedData.length;
        return 0;
    }

    @Override
    public int thresholdSignDataFull(Long phDev, String szContName, byte[] pbDecryptedData, int pbEncryptedDataLen, byte[] pbEncryptedSignData, int pbEncryptedSignDataLen, byte[] pbEncryptedSignatureData, int pbEncryptedSignatureDataLen, byte[] pbSignature, Integer pulSignLen) {
        String data = "signature_part_data";
        byte[] decryptedData = data.getBytes();
        pulSignLen = decryptedData.length;
        return 0;
    }

    @Override
    public int unlockPin(Long hContainer, Integer ulRetryCount) {
        ulRetryCount = 5;
        return 0;
    }

    @Override
    public int verifyPin(Long hContainer, String userPin, Integer pulRetryCount) {
        pulRetryCount = 5;
        return 0;
    }

    @Override
    public int exportEccPublicKey(Long hContainer, boolean bSignFlag, byte[] pbBlob, Integer pulBlobLen) {
        String data = "ecc_public_key";
        byte[] decryptedData = data.getBytes();
        pulBlobLen = decryptedData.length;
        return 0;
    }

    @Override
    public int importEncryptKeyPair(Long hContainer, String userName, byte[] SigAsymkeyCt, int ulAlgId, byte[] pEncSymKeyCTBytes, int ulEncLen, int SymkeyLen) {
        return 0;
    }

    @Override
    public int closeApplication(Long hDev) {
        return 0;
    }

    @Override
    public int sm1ExportKey(Long hContainer, String szContName, int ulSymAlgID, byte[] pbWrappedKey, int ulWrappedKeyLen, byte[] pbEncryptedData, byte[] pUserIdentity, Integer emUserIdentityLen) {
        return 0;
    }

    @Override
    public int thresholdDecryptPartBySign(Long hDev, String szContName, byte[] signature, int lengSig, byte[] pbDecryptedData, Integer pbDecryptedDataLen) {
        return 0;
    }

    @Override
    public int thresholdDecryptFullBySign(Long hDev, String szContName, byte[] pbEncryptedData, int pbEncryptedDataLen, byte[] pbEncryptedSignData, int pbEncryptedSignDataLen, byte[] pbDecryptedData, Integer pbDecryptedDataLen) {
        return 0;
    }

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
    public int importEccKeyPair(Long hApplication, String adminkeyName, byte[] netkeyBlob, int keySize) {
        return 0;
    }

    @Override
    public int importRsaKeyPair(Long hContainer, String szContName, int ulSymAlgID, byte[] pbWrappedKey, int ulWrappedKeyLen, byte[] pbEncryptedData, int ulEncryptedDataLen) {
        return 0;
    }

    @Override
    public int importSessionKey(Long phDev, String containerName, int flags, byte[] data, int size, Long result) {
        result = 632541459L;
        return 0;
    }

    @Override
    public int signWithSession(Long pEd25519PrivKeyBlob, byte[] pUserIdentity, int uiSignedLen, byte[] p1, int len1, byte[] p2, int len2, Long ulPINInfoSum) {
        return 0;
    }

    @Override
    public int deleteContainer(Long ppContainerNameList, String szBarcode) {
        return 0;
    }

    /**
     * Accepts any arguments and reports success.
     */
    @Override
    public int initDevice(String appName, String key, String pem) {
        return 0;
    }

    @Override
    public int decryptBlock(byte[] sdtSealedData, int usUnsealedDataLen, Integer pilByteArr) {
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

    /**
     * Empty override; there is nothing to release.
     */
    @Override
    public void finalize() {

    }

    @Override
    public int exportSized(Long hDev, byte[] sealingKey, Integer sealedKeyLen) {
        return 0;
    }

    @Override
    public int deriveKey(Long hICCCont, int pksAlgNo, byte[] ppPvtKeySPubCont, int pulPvtKeySPubContLen, byte[] pClientNonce, Integer pusDUKLen, Long pServerNonceLen) {
        return 0;
    }

    @Override
    public int signDataSized(Long hKey, byte[] pbUserId, int ulUserIdLen, byte[] pbEncryptedData, Integer pulEncryptedLen) {
        return 0;
    }

}
