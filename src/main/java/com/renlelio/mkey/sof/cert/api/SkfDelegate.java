/*
 * Forwards each DeviceCryptoApi call to SoftMethods and adds no checks, conversions or state of
 * its own. The constructor gets the SofDatabase through the ServiceFactoryImpl singleton and then
 * takes SoftMethods.getInstance(). After that, every forwarding method reads only the softMethods
 * field. Handles such as hApplication, hContainer and hKey travel as Long values and are passed on
 * untouched, so this class neither tracks nor validates them. Because Integer and Long arguments
 * are immutable, results can reach callers only through the int status and the contents of arrays
 * or objects they pass in. Methods from genKeyPairFull to the end do not forward at all.
 */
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
     * Set once by the constructor from the service factory's getSofDatabase().
     */
    private SofDatabase store;
    /**
     * Target of every forwarding call; it is assigned only in the constructor, from
     * SoftMethods.getInstance(), and never reassigned.
     */
    private SoftMethods softMethods;

    public SkfDelegate() {
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
        // store has no initializer, so it is always null when the constructor reaches this check,
        // and the factory lookup always runs.
        if (null == store) {
            store = serviceFactory.getSofDatabase();
        }
        // Must be assigned before any forwarding method runs, because each one dereferences
        // softMethods; a null from getInstance() would make every forwarding call throw
        // NullPointerException.
        softMethods = SoftMethods.getInstance();
    }

    @Override
    public int changePin(Long hApplication, String oldPinHash, String newPinHash, Integer remaining) {
        // Java passes remaining as a copy of the reference, and Integer is immutable, so
        // SKFChangePIN cannot change the caller's variable. The same holds for every Integer and
        // Long parameter forwarded in this class.
        return softMethods.SKFChangePIN(hApplication, oldPinHash, newPinHash, remaining);
    }

    @Override
    public int clearSecureState(Long hApplication) {
        // This class adds no check of its own before SKFClearSecureState; the application handle
        // goes through unchanged.
        return softMethods.SKFClearSecureState(hApplication);
    }

    @Override
    public int closeContainer(Long hContainer) {
        return softMethods.SKFCloseContainer(hContainer);
    }

    @Override
    public int closeHandle(Long handle) {
        // Takes any handle value. This class checks no handle type, so choosing between
        // closeHandle, closeContainer and closeApplication is left to the caller.
        return softMethods.SKFCloseHandle(handle);
    }

    @Override
    public int createApplication(String name, String pinHash, int maxRetry, int rights, Long phApplication) {
        // maxRetry and rights are passed as ints with no range check in this class.
        return softMethods.SKFCreateApplication(name, pinHash, maxRetry, rights, phApplication);
    }

    @Override
    public int createContainer(Long hApplication, String name, Long phContainer) {
        return softMethods.SKFCreateContainer(hApplication, name, phContainer);
    }

    @Override
    public int decrypt(Long hKey, byte[] in, int len, byte[] out, Integer outLen) {
        // out is the caller's own array, so bytes that SKFDecrypt writes into it are visible after
        // return; len is not compared with in.length or out.length here.
        return softMethods.SKFDecrypt(hKey, in, len, out, outLen);
    }

    @Override
    public int decryptFinal(Long hKey, byte[] out, Integer outLen) {
        return softMethods.SKFDecryptFinal(hKey, out, outLen);
    }

    @Override
    public int decryptInit(Long hKey, SecureBlockCipherParam param) {
        // This class keeps no per-key state, so nothing here makes decryptInit precede
        // decryptUpdate and decryptFinal on the same hKey.
        return softMethods.SKFDecryptInit(hKey, param);
    }

    @Override
    public int decryptUpdate(Long hKey, byte[] in, int len, byte[] out, Integer outLen) {
        return softMethods.SKFDecryptUpdate(hKey, in, len, out, outLen);
    }

    @Override
    public int deleteApplication(String name) {
        return softMethods.SKFDeleteApplication(name);
    }

    @Override
    public int deleteContainerByName(Long hApplication, String name) {
        // Reaches SKFDeleteContainer by name within an application; the two-argument
        // deleteContainer(Long, String) further down returns 0 without forwarding.
        return softMethods.SKFDeleteContainer(hApplication, name);
    }

    @Override
    public int digest(Long hHash, byte[] in, int len, byte[] out, Integer outLen) {
        return softMethods.SKFDigest(hHash, in, len, out, outLen);
    }

    @Override
    public int digestFinal(Long hHash, byte[] out, Integer outLen) {
        return softMethods.SKFDigestFinal(hHash, out, outLen);
    }

    @Override
    public int digestInit(int algId, byte[] pub, int pubLen, byte[] id, int idLen, Long phHash) {
        // Argument order is kept exactly, with each array followed by its length; the lengths are
        // not checked against the arrays here.
        return softMethods.SKFDigestInit(algId, pub, pubLen, id, idLen, phHash);
    }

    @Override
    public int digestUpdate(Long hHash, byte[] data, int len) {
        return softMethods.SKFDigestUpdate(hHash, data, len);
    }

    @Override
    public int eccExportSessionKey(Long hContainer, int algId, byte[] pub, int pubLen, byte[] out, Integer outLen, Long phKey) {
        return softMethods.SKFECCExportSessionKey(hContainer, algId, pub, pubLen, out, outLen, phKey);
    }

    @Override
    public int eccPriKeyOperation(Long hContainer, String pinHash, byte[] in, int len, byte[] out, Integer outLen) {
        return softMethods.SKFECCPriKeyOperation(hContainer, pinHash, in, len, out, outLen);
    }

    @Override
    public int eccSignData(Long hContainer, String pinHash, byte[] digest, int len, byte[] sig, Integer sigLen) {
        return softMethods.SKFECCSignData(hContainer, pinHash, digest, len, sig, sigLen);
    }

    @Override
    public int eccVerify(byte[] pub, int pubLen, byte[] digest, int len, byte[] sig, int sigLen) {
        // Unlike the signing calls, sigLen here is a plain int input, so the caller supplies the
        // signature length rather than receiving it.
        return softMethods.SKFECCVerify(pub, pubLen, digest, len, sig, sigLen);
    }

    @Override
    public int encrypt(Long hKey, byte[] in, int len, byte[] out, Integer outLen) {
        return softMethods.SKFEncrypt(hKey, in, len, out, outLen);
    }

    @Override
    public int encryptFinal(Long hKey, byte[] out, Integer outLen) {
        return softMethods.SKFEncryptFinal(hKey, out, outLen);
    }

    @Override
    public int encryptInit(Long hKey, SecureBlockCipherParam param) {
        // As with decryption, encryptInit, encryptUpdate and encryptFinal share only the hKey
        // value, and this class holds nothing between the calls.
        return softMethods.SKFEncryptInit(hKey, param);
    }

    @Override
    public int encryptUpdate(Long hKey, byte[] in, int len, byte[] out, Integer outLen) {
        return softMethods.SKFEncryptUpdate(hKey, in, len, out, outLen);
    }

    @Override
    public int enumApplication(String[] names) {
        // names is the caller's array, so entries SKFEnumApplication stores in it stay visible
        // after return; its length is not checked here.
        return softMethods.SKFEnumApplication(names);
    }

    @Override
    public int enumContainer(Long hApplication, String[] names) {
        return softMethods.SKFEnumContainer(hApplication, names);
    }

    @Override
    public int exportCertificate(Long hContainer, boolean sign, byte[] out, Integer outLen) {
        // The boolean sign is forwarded as is, and SKFExportCertificate decides what it selects.
        return softMethods.SKFExportCertificate(hContainer, sign, out, outLen);
    }

    @Override
    public int exportRsaPublicKey(Long hContainer, boolean sign, byte[] out, Integer outLen) {
        return softMethods.SKFExportRSAPublicKey(hContainer, sign, out, outLen);
    }

    @Override
    public int extEccEncrypt(byte[] pub, int pubLen, byte[] plain, int plainLen, byte[] out, Integer outLen) {
        return softMethods.SKFExtECCEncrypt(pub, pubLen, plain, plainLen, out, outLen);
    }

    @Override
    public int extRsaPubKeyOperation(byte[] pub, int pubLen, byte[] plain, int plainLen, byte[] out, Integer outLen) {
        return softMethods.SKFExtRSAPubKeyOperation(pub, pubLen, plain, plainLen, out, outLen);
    }

    @Override
    public int genEccKeyPair(Long hContainer, String pinHash, byte[] out, Integer outLen) {
        return softMethods.SKFGenECCKeyPair(hContainer, pinHash, out, outLen);
    }

    @Override
    public int genRandom(int len, byte[] out) {
        // len comes before out here, matching SKFGenRandom; out.length is not compared with len.
        return softMethods.SKFGenRandom(len, out);
    }

    @Override
    public int genRsaKeyPair(Long hContainer, String pinHash, int bits, byte[] out, Integer outLen) {
        return softMethods.SKFGenRSAKeyPair(hContainer, pinHash, bits, out, outLen);
    }

    @Override
    public int genThresholdKeyPair(Long hContainer, String pinHash, byte[] serverPart, Integer serverLen, byte[] out, Integer outLen) {
        // serverLen is an Integer like outLen, so, as noted at changePin, it carries a value in
        // only.
        return softMethods.SKFGenThresholdKeyPair(hContainer, pinHash, serverPart, serverLen, out, outLen);
    }

    @Override
    public int getContainerType(Long hContainer, Integer type) {
        return softMethods.SKFGetContainerType(hContainer, type);
    }

    @Override
    public int getDevInfo(SecureDeviceInfo info) {
        // info is the caller's object, so fields SKFGetDevInfo sets on it are visible afterwards;
        // a null info is passed straight through.
        return softMethods.SKFGetDevInfo(info);
    }

    @Override
    public int getRemainRetryCount(Long hApplication, Integer max, Integer remaining) {
        // max and remaining are both forwarded as Integer references, in that order.
        return softMethods.SKFGetRemainRetryCount(hApplication, max, remaining);
    }

    @Override
    public int importCertificate(Long hContainer, boolean sign, byte[] der, int len) {
        // der and len are passed together, and len is not compared with der.length here.
        return softMethods.SKFImportCertificate(hContainer, sign, der, len);
    }

    @Override
    public int importEccKeyPair(Long hContainer, String pinHash, byte[] blob, int len) {
        return softMethods.SKFImportECCKeyPair(hContainer, pinHash, blob, len);
    }

    @Override
    public int importRsaKeyPair(Long hContainer, String pinHash, int symAlg, byte[] wrapped, int wrappedLen, byte[] encPriv, int encPrivLen) {
        // All seven arguments, including two array-and-length pairs, keep the positions
        // SKFImportRSAKeyPair expects.
        return softMethods.SKFImportRSAKeyPair(hContainer, pinHash, symAlg, wrapped, wrappedLen, encPriv, encPrivLen);
    }

    @Override
    public int importSessionKey(Long hContainer, String pinHash, int algId, byte[] wrapped, int len, Long phKey) {
        return softMethods.SKFImportSessionKey(hContainer, pinHash, algId, wrapped, len, phKey);
    }

    /**
     * Only packageName reaches SKFInitDevice; packagePath and imei are not passed on.
     */
    @Override
    public int initDevice(String packagePath, String packageName, String imei) {
        return softMethods.SKFInitDevice(packageName);
    }

    @Override
    public int openApplication(String name, Long phApplication) {
        // The returned status is the only result this method can give about whether the
        // application opened, since phApplication is an immutable Long.
        return softMethods.SKFOpenApplication(name, phApplication);
    }

    @Override
    public int openContainer(Long hApplication, String name, Long phContainer) {
        return softMethods.SKFOpenContainer(hApplication, name, phContainer);
    }

    @Override
    public int rsaExportSessionKey(Long hContainer, int algId, byte[] pub, int pubLen, byte[] out, Integer outLen, Long phKey) {
        return softMethods.SKFRSAExportSessionKey(hContainer, algId, pub, pubLen, out, outLen, phKey);
    }

    @Override
    public int rsaPriKeyOperation(Long hContainer, String pinHash, byte[] in, int len, byte[] out, Integer outLen) {
        return softMethods.SKFRSAPriKeyOperation(hContainer, pinHash, in, len, out, outLen);
    }

    @Override
    public int rsaSignData(Long hContainer, String pinHash, byte[] digest, int len, byte[] sig, Integer sigLen) {
        return softMethods.SKFRSASignData(hContainer, pinHash, digest, len, sig, sigLen);
    }

    @Override
    public int rsaVerify(byte[] pub, int pubLen, byte[] digest, int len, byte[] sig, int sigLen) {
        return softMethods.SKFRSAVerify(pub, pubLen, digest, len, sig, sigLen);
    }

    @Override
    public int thresholdDecryptFull(Long hContainer, String pinHash, byte[] cipher, int len, byte[] t2, int t2Len, byte[] out, Integer outLen) {
        // The cipher/len and t2/t2Len pairs go through in order, ahead of the out buffer and its
        // Integer length.
        return softMethods.SKFThresholdDecryptFull(hContainer, pinHash, cipher, len, t2, t2Len, out, outLen);
    }

    @Override
    public int thresholdDecryptPart(Long hContainer, String pinHash, byte[] cipher, int len, byte[] out, Integer outLen) {
        return softMethods.SKFThresholdDecryptPart(hContainer, pinHash, cipher, len, out, outLen);
    }

    @Override
    public int thresholdSignDataPart(Long hContainer, String pinHash, byte[] m, int len, byte[] out, Integer outLen) {
        return softMethods.SKFThresholdSignDataPart(hContainer, pinHash, m, len, out, outLen);
    }

    @Override
    public int thresholdSignDataFull(Long hContainer, String pinHash, byte[] s2, int s2Len, byte[] s3, int s3Len, byte[] r, int rLen, byte[] sig, Integer sigLen) {
        // All ten arguments, three input array-and-length pairs followed by the output sig, are
        // forwarded in the same order.
        return softMethods.SKFThresholdSignDataFull(hContainer, pinHash, s2, s2Len, s3, s3Len, r, rLen, sig, sigLen);
    }

    @Override
    public int unlockPin(Long hApplication, Integer remaining) {
        return softMethods.SKFUnlockPIN(hApplication, remaining);
    }

    @Override
    public int verifyPin(Long hApplication, String pinHash, Integer remaining) {
        return softMethods.SKFVerifyPIN(hApplication, pinHash, remaining);
    }

    @Override
    public int exportEccPublicKey(Long hContainer, boolean sign, byte[] out, Integer outLen) {
        return softMethods.SKFExportECCPublicKey(hContainer, sign, out, outLen);
    }

    @Override
    public int importEncryptKeyPair(Long hContainer, String userName, byte[] SigAsymkeyCt, int ulAlgId, byte[] pEncSymKeyCTBytes, int ulEncLen, int SymkeyLen) {
        return softMethods.SKFImportEncryptKeyPair(hContainer, userName, SigAsymkeyCt, ulAlgId, pEncSymKeyCTBytes, ulEncLen, SymkeyLen);
    }

    @Override
    public int closeApplication(Long hApplication) {
        return softMethods.SKFCloseApplication(hApplication);
    }

    @Override
    public int sm1ExportKey(Long hContainer, String szContName, int ulSymAlgID, byte[] pbWrappedKey, int ulWrappedKeyLen, byte[] pbEncryptedData, byte[] pUserIdentity, Integer emUserIdentityLen) {
        // The only forward whose target name lacks the SKF prefix: it calls
        // SoftMethods.SM1ExportKey.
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

    @Override
    public int genKeyPairFull(Long phDev, int pszName, byte[] pgID, int ulGIDLen, byte[] pData, int ulDataLen, byte[] pRandom, int ulRandomLen, byte[] pPINGID, int ulPINGIDLen, byte[] pPINIDList, Integer ulPINIDListLen, Long pulPINInfoSum) {
        // From here to the last int method, each override returns 0 without calling SoftMethods or
        // reading any argument, so nulls and any values are accepted.
        return 0;
    }

    @Override
    public int setCipherParamWithId(Long hKey, SecureBlockCipherParam pBlockCipherParam, Long algorithmID) {
        return 0;
    }

    /**
     * Overload of the three-argument createContainer, told apart by its five parameters; only the
     * three-argument form reaches SKFCreateContainer.
     */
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

    /**
     * Differs from deleteContainerByName above: this two-argument overload returns 0 and touches
     * no container.
     */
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
     * Has an empty body and does not call super.finalize().
     */
    @Override
    public void finalize() {

    }
}
