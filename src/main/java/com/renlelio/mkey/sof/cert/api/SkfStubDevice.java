/*
 * Implements DeviceCryptoApi with fixed results, and every int method returns status 0. Its only
 * outside calls are to the service factory, String.getBytes and the setters on a passed
 * SecureDeviceInfo. Just four methods change anything the caller can observe besides the status:
 * digest fills the caller's out array, enumApplication and enumContainer write fixed names into
 * the caller's array, and getDevInfo sets fields on the caller's object. Everywhere else, values
 * go only into locals or reassigned parameters. Those four methods throw on null or short
 * arguments, while the rest accept anything.
 */
package com.renlelio.mkey.sof.cert.api;

import com.renlelio.mkey.sof.service.ServiceFactory;
import com.renlelio.mkey.sof.service2.ServiceFactoryImpl;
import com.renlelio.mkey.sof.cert.store.DeviceCryptoApi;
import com.renlelio.mkey.sof.entity.FileInfo;
import com.renlelio.mkey.sof.entity.SecureBlockCipherParam;
import com.renlelio.mkey.sof.entity.SecureDeviceInfo;
import com.renlelio.mkey.sof.utils.SofDatabase;

/**
 * Can replace SkfDelegate wherever a DeviceCryptoApi is expected; it holds no SoftMethods
 * reference.
 */
public class SkfStubDevice implements DeviceCryptoApi {

    /**
     * Set once by the constructor from the service factory, as in SkfDelegate.
     */
    private SofDatabase store;

    /**
     * Fixed handle that createApplication and openApplication assign to their phApplication
     * parameter.
     */
    private long mockAppHandle = 124578963L;
    /**
     * Fixed handle that createContainer and openContainer assign to their phContainer parameter.
     */
    private long mockContainerHandle = 963258147L;

    public SkfStubDevice() {
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
        // store has no initializer, so this check is always true in the constructor.
        if (null == store) {
            store = serviceFactory.getSofDatabase();
        }
    }

    @Override
    public int changePin(Long hApplication, String oldPinHash, String newPinHash, Integer remaining) {
        // Assigning 5 rebinds only this method's copy of remaining, because Java passes references
        // by value and Integer is immutable. The caller keeps its own value and sees just the 0
        // status. The same applies to every Integer or Long parameter assigned in this class.
        remaining = 5;
        return 0;
    }

    @Override
    public int clearSecureState(Long hApplication) {
        return 0;
    }

    @Override
    public int closeContainer(Long hContainer) {
        return 0;
    }

    @Override
    public int closeHandle(Long handle) {
        return 0;
    }

    @Override
    public int createApplication(String name, String pinHash, int maxRetry, int rights, Long phApplication) {
        // Rebinds the local phApplication to mockAppHandle; name, pinHash, maxRetry and rights are
        // not read.
        phApplication = mockAppHandle;
        return 0;
    }

    @Override
    public int createContainer(Long hApplication, String name, Long phContainer) {
        phContainer = mockContainerHandle;
        return 0;
    }

    @Override
    public int decrypt(Long hKey, byte[] in, int len, byte[] out, Integer outLen) {
        // String.getBytes() uses the platform default charset, so this two-character string is 6
        // bytes under UTF-8 and 4 under GBK. That count goes only to the local outLen, and neither
        // in nor out is read or written.
        String data = "你好";
        byte[] decryptedData = data.getBytes();
        outLen = decryptedData.length;
        return 0;
    }

    @Override
    public int decryptFinal(Long hKey, byte[] out, Integer outLen) {
        // Uses the same length computation as decrypt; out is left as the caller passed it.
        String data = "你好";
        byte[] decryptedData = data.getBytes();
        outLen = decryptedData.length;
        return 0;
    }

    @Override
    public int decryptInit(Long hKey, SecureBlockCipherParam param) {
        return 0;
    }

    @Override
    public int decryptUpdate(Long hKey, byte[] in, int len, byte[] out, Integer outLen) {
        String data = "你好";
        byte[] decryptedData = data.getBytes();
        outLen = decryptedData.length;
        return 0;
    }

    @Override
    public int deleteApplication(String name) {
        return 0;
    }

    @Override
    public int deleteContainerByName(Long hApplication, String name) {
        return 0;
    }

    @Override
    public int digest(Long hHash, byte[] in, int len, byte[] out, Integer outLen) {
        // Fills every slot of the caller's array with its own index cast to byte, so a length-4
        // out becomes 0,1,2,3 and index 200 stores -56. hHash, in and len are ignored, and a null
        // out throws NullPointerException.
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte)i;
        }
        // The caller learns the length from its own array, because this assignment reaches only
        // the local outLen.
        outLen = out.length;
        return 0;
    }

    @Override
    public int digestFinal(Long hHash, byte[] out, Integer outLen) {
        // Reuses the two-character string, so the length again depends on the default charset; out
        // is not filled, unlike in digest.
        String data = "你好";
        byte[] decryptedData = data.getBytes();
        outLen = decryptedData.length;
        return 0;
    }

    @Override
    public int digestInit(int algId, byte[] pub, int pubLen, byte[] id, int idLen, Long phHash) {
        // Rebinds the local phHash to a fixed value; algId, pub and id are not read.
        phHash = 852174693L;
        return 0;
    }

    @Override
    public int digestUpdate(Long hHash, byte[] data, int len) {
        // Accepts any data without reading it, so digestFinal gives the same result whatever was
        // fed in.
        return 0;
    }

    @Override
    public int eccExportSessionKey(Long hContainer, int algId, byte[] pub, int pubLen, byte[] out, Integer outLen, Long phKey) {
        // The string is all ASCII, so getBytes() yields 20 bytes under any ASCII-compatible
        // default charset. Like phKey below, the count is assigned only locally.
        String data = "session_encrypt_data";
        byte[] decryptedData = data.getBytes();
        outLen = decryptedData.length;
        phKey = 456123789L;

        return 0;
    }

    @Override
    public int eccPriKeyOperation(Long hContainer, String pinHash, byte[] in, int len, byte[] out, Integer outLen) {
        String data = "你好";
        byte[] decryptedData = data.getBytes();
        outLen = decryptedData.length;
        return 0;
    }

    @Override
    public int eccSignData(Long hContainer, String pinHash, byte[] digest, int len, byte[] sig, Integer sigLen) {
        // 17 ASCII bytes, assigned only to the local sigLen; sig is not written.
        String data = "signature_data_p1";
        byte[] decryptedData = data.getBytes();
        sigLen = decryptedData.length;
        return 0;
    }

    @Override
    public int eccVerify(byte[] pub, int pubLen, byte[] digest, int len, byte[] sig, int sigLen) {
        // Returns 0 for any pub, digest and sig, including ones that do not match.
        return 0;
    }

    @Override
    public int encrypt(Long hKey, byte[] in, int len, byte[] out, Integer outLen) {
        // 12 ASCII bytes; the same string and length are used by encryptFinal, encryptUpdate,
        // extEccEncrypt and extRsaPubKeyOperation.
        String data = "encrypt_data";
        byte[] decryptedData = data.getBytes();
        outLen = decryptedData.length;
        return 0;
    }

    @Override
    public int encryptFinal(Long hKey, byte[] out, Integer outLen) {
        String data = "encrypt_data";
        byte[] decryptedData = data.getBytes();
        outLen = decryptedData.length;
        return 0;
    }

    @Override
    public int encryptInit(Long hKey, SecureBlockCipherParam param) {
        return 0;
    }

    @Override
    public int encryptUpdate(Long hKey, byte[] in, int len, byte[] out, Integer outLen) {
        String data = "encrypt_data";
        byte[] decryptedData = data.getBytes();
        outLen = decryptedData.length;
        return 0;
    }

    @Override
    public int enumApplication(String[] names) {
        // Needs names of length at least 2, or it throws ArrayIndexOutOfBoundsException; a null
        // array throws NullPointerException. Entries after index 1 keep their values.
        names[0] = "app1";
        names[1] = "app2";
        return 0;
    }

    @Override
    public int enumContainer(Long hApplication, String[] names) {
        // Needs names of length at least 1; the later entries are left unchanged.
        names[0] = "container1";
        return 0;
    }

    @Override
    public int exportCertificate(Long hContainer, boolean sign, byte[] out, Integer outLen) {
        String data = "certifation_data";
        byte[] decryptedData = data.getBytes();
        outLen = decryptedData.length;
        return 0;
    }

    @Override
    public int exportRsaPublicKey(Long hContainer, boolean sign, byte[] out, Integer outLen) {
        String data = "rsa_public_key_data";
        byte[] decryptedData = data.getBytes();
        outLen = decryptedData.length;
        return 0;
    }

    @Override
    public int extEccEncrypt(byte[] pub, int pubLen, byte[] plain, int plainLen, byte[] out, Integer outLen) {
        String data = "encrypt_data";
        byte[] decryptedData = data.getBytes();
        outLen = decryptedData.length;
        return 0;
    }

    @Override
    public int extRsaPubKeyOperation(byte[] pub, int pubLen, byte[] plain, int plainLen, byte[] out, Integer outLen) {
        String data = "encrypt_data";
        byte[] decryptedData = data.getBytes();
        outLen = decryptedData.length;
        return 0;
    }

    @Override
    public int genEccKeyPair(Long hContainer, String pinHash, byte[] out, Integer outLen) {
        String data = "ecc_public_key_blob";
        byte[] decryptedData = data.getBytes();
        outLen = decryptedData.length;
        return 0;
    }

    @Override
    public int genRandom(int len, byte[] out) {
        String data = "12850369";
        byte[] decryptedData = data.getBytes();
        // Rebinding out points only the local parameter at the new bytes, so the caller's array is
        // untouched and len is ignored.
        out = decryptedData;
        return 0;
    }

    @Override
    public int genRsaKeyPair(Long hContainer, String pinHash, int bits, byte[] out, Integer outLen) {
        String data = "rsa_public_key_blob";
        byte[] decryptedData = data.getBytes();
        outLen = decryptedData.length;
        return 0;
    }

    @Override
    public int genThresholdKeyPair(Long hContainer, String pinHash, byte[] serverPart, Integer serverLen, byte[] out, Integer outLen) {
        String data = "threshold_enveloped_key_blob";
        byte[] decryptedData = data.getBytes();
        outLen = decryptedData.length;
        return 0;
    }

    @Override
    public int getContainerType(Long hContainer, Integer type) {
        // Only the local type becomes 1, and the caller's Integer is unchanged.
        type = 1;
        return 0;
    }

    /**
     * Writes fixed capability and identity values into the caller's object, so info must not be
     * null. Tests see the same device description on every call.
     */
    @Override
    public int getDevInfo(SecureDeviceInfo info) {
        info.setAlgAsymCap(65536);
        info.setAlgHashCap(2);
        info.setAlgSymCap(4098);
        info.setManuFacturer("examplevendor");
        info.setMaxBufferSize1(2048);
        info.setMaxBufferSize2(4096);
        info.setSerialNumber("123968547");
        info.setVersion("V1.0");
        return 0;
    }

    @Override
    public int getRemainRetryCount(Long hApplication, Integer max, Integer remaining) {
        // Both assignments change only local parameters.
        max = 5;
        remaining = 5;
        return 0;
    }

    @Override
    public int importCertificate(Long hContainer, boolean sign, byte[] der, int len) {
        // der is neither read nor stored, so a later exportCertificate does not depend on what was
        // imported.
        return 0;
    }

    @Override
    public int openApplication(String name, Long phApplication) {
        // Same fixed handle as createApplication, whatever name is given.
        phApplication = mockAppHandle;
        return 0;
    }

    @Override
    public int openContainer(Long hApplication, String name, Long phContainer) {
        phContainer = mockContainerHandle;
        return 0;
    }

    @Override
    public int rsaExportSessionKey(Long hContainer, int algId, byte[] pub, int pubLen, byte[] out, Integer outLen, Long phKey) {
        String data = "rsa_session_key";
        byte[] decryptedData = data.getBytes();
        outLen = decryptedData.length;
        // Both outLen and phKey are rebound locally only.
        phKey = 52687462L;
        return 0;
    }

    @Override
    public int rsaPriKeyOperation(Long hContainer, String pinHash, byte[] in, int len, byte[] out, Integer outLen) {
        String data = "你好";
        byte[] decryptedData = data.getBytes();
        outLen = decryptedData.length;
        return 0;
    }

    @Override
    public int rsaSignData(Long hContainer, String pinHash, byte[] digest, int len, byte[] sig, Integer sigLen) {
        String data = "rsa_signature_data";
        byte[] decryptedData = data.getBytes();
        sigLen = decryptedData.length;
        return 0;
    }

    @Override
    public int rsaVerify(byte[] pub, int pubLen, byte[] digest, int len, byte[] sig, int sigLen) {
        // Like eccVerify, returns 0 for any inputs.
        return 0;
    }

    @Override
    public int thresholdDecryptFull(Long hContainer, String pinHash, byte[] cipher, int len, byte[] t2, int t2Len, byte[] out, Integer outLen) {
        String data = "你好";
        byte[] decryptedData = data.getBytes();
        outLen = decryptedData.length;
        return 0;
    }

    @Override
    public int thresholdDecryptPart(Long hContainer, String pinHash, byte[] cipher, int len, byte[] out, Integer outLen) {
        String data = "你好";
        byte[] decryptedData = data.getBytes();
        outLen = decryptedData.length;
        return 0;
    }

    @Override
    public int thresholdSignDataPart(Long hContainer, String pinHash, byte[] m, int len, byte[] out, Integer outLen) {
        String data = "signature_part_data";
        byte[] decryptedData = data.getBytes();
        outLen = decryptedData.length;
        return 0;
    }

    @Override
    public int thresholdSignDataFull(Long hContainer, String pinHash, byte[] s2, int s2Len, byte[] s3, int s3Len, byte[] r, int rLen, byte[] sig, Integer sigLen) {
        String data = "signature_part_data";
        byte[] decryptedData = data.getBytes();
        // Reuses the partial-signature string, 19 ASCII bytes, assigned only to the local sigLen.
        sigLen = decryptedData.length;
        return 0;
    }

    @Override
    public int unlockPin(Long hApplication, Integer remaining) {
        // As in changePin, the 5 lands only in the local parameter.
        remaining = 5;
        return 0;
    }

    @Override
    public int verifyPin(Long hApplication, String pinHash, Integer remaining) {
        remaining = 5;
        return 0;
    }

    @Override
    public int exportEccPublicKey(Long hContainer, boolean sign, byte[] out, Integer outLen) {
        String data = "ecc_public_key";
        byte[] decryptedData = data.getBytes();
        outLen = decryptedData.length;
        return 0;
    }

    @Override
    public int importEncryptKeyPair(Long hContainer, String userName, byte[] SigAsymkeyCt, int ulAlgId, byte[] pEncSymKeyCTBytes, int ulEncLen, int SymkeyLen) {
        // Apart from importSessionKey's local phKey assignment, methods from here on ignore every
        // argument and return 0, with no exception even for nulls.
        return 0;
    }

    @Override
    public int closeApplication(Long hApplication) {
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
    public int importEccKeyPair(Long hContainer, String pinHash, byte[] blob, int len) {
        return 0;
    }

    @Override
    public int importRsaKeyPair(Long hContainer, String pinHash, int symAlg, byte[] wrapped, int wrappedLen, byte[] encPriv, int encPrivLen) {
        return 0;
    }

    @Override
    public int importSessionKey(Long hContainer, String pinHash, int algId, byte[] wrapped, int len, Long phKey) {
        // Rebinds only the local phKey; wrapped is not read.
        phKey = 632541459L;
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
    public int initDevice(String packagePath, String packageName, String imei) {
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
        // nameList is left untouched, unlike in enumApplication, which writes fixed names.
        return 0;
    }

    /**
     * Has an empty body and does not call super.finalize().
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
