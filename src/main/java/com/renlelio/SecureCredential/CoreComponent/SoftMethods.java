/*
 * Binds the native SoftSkf library to Java through one shared instance with a native method per
 * device operation. Every method returns an int status from native code. Following the class note,
 * scalar outputs come back written into the Integer and Long objects passed in, so each such
 * argument must be a fresh object that the caller reads after the call; byte-array outputs are
 * filled in place, with a paired Integer receiving the length.
 */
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

    /**
     * Private so the static field holds the only instance; if the library cannot be loaded, the
     * UnsatisfiedLinkError thrown here fails class initialization, and later uses of the class
     * fail with NoClassDefFoundError.
     */
    private SoftMethods() {
        System.loadLibrary("SoftSkf");
    }

    /**
     * 单例模式静态方法
     */
    public static SoftMethods getInstance() {
        // Always returns the instance built during class initialization; there is no lazy creation
        // or locking.
        return jni;
    }

    /**
     * Old and new PIN arrive already hashed, as the parameter names say; remaining is an output.
     */
    public native int SKFChangePIN(Long h, String oldPinHash, String newPinHash, Integer remaining);

    public native int SKFClearSecureState(Long h);

    public native int SKFCloseApplication(Long h);

    public native int SKFCloseContainer(Long h);

    public native int SKFCloseHandle(Long h);

    /**
     * phApp is the output for the new application.
     */
    public native int SKFCreateApplication(String name, String pinHash, int maxRetry, int rights, Long phApp);

    public native int SKFCreateContainer(Long hApp, String name, Long phContainer);

    /**
     * The one-shot encrypt and decrypt calls take input and length, fill out and write the
     * produced length into outLen; the Init, Update and Final methods split the same work across
     * calls, with Init taking the cipher parameters first.
     */
    public native int SKFDecrypt(Long hKey, byte[] in, int len, byte[] out, Integer outLen);

    public native int SKFDecryptFinal(Long h, byte[] out, Integer outLen);

    public native int SKFDecryptInit(Long hKey, SecureBlockCipherParam param);

    public native int SKFDecryptUpdate(Long h, byte[] in, int len, byte[] out, Integer outLen);

    public native int SKFDeleteApplication(String name);

    public native int SKFDeleteContainer(Long hApp, String name);

    /**
     * Digest follows the same one-shot or Init, Update, Final split; DigestInit also takes a
     * public key and an ID with their lengths and writes the new hash object into phHash.
     */
    public native int SKFDigest(Long hHash, byte[] in, int len, byte[] out, Integer outLen);

    public native int SKFDigestFinal(Long h, byte[] out, Integer outLen);

    public native int SKFDigestInit(int algId, byte[] pub, int pubLen, byte[] id, int idLen, Long phHash);

    public native int SKFDigestUpdate(Long h, byte[] data, int len);

    /**
     * Session key export writes the wrapped key into out and outLen and the new key object into
     * phKey.
     */
    public native int SKFECCExportSessionKey(Long h, int algId, byte[] pub, int pubLen, byte[] out, Integer outLen, Long phKey);

    public native int SKFECCPriKeyOperation(Long h, String pinHash, byte[] in, int len, byte[] out, Integer outLen);

    /**
     * Signing takes the PIN hash with the digest; the verify calls have no output arguments and
     * answer only through the status.
     */
    public native int SKFECCSignData(Long h, String pinHash, byte[] digest, int len, byte[] sig, Integer sigLen);

    public native int SKFECCVerify(byte[] pub, int pubLen, byte[] digest, int len, byte[] sig, int sigLen);

    public native int SKFEncrypt(Long hKey, byte[] in, int len, byte[] out, Integer outLen);

    public native int SKFEncryptFinal(Long h, byte[] out, Integer outLen);

    public native int SKFEncryptInit(Long hKey, SecureBlockCipherParam param);

    public native int SKFEncryptUpdate(Long h, byte[] in, int len, byte[] out, Integer outLen);

    /**
     * The enumerate calls fill the caller's String array with names.
     */
    public native int SKFEnumApplication(String[] names);

    public native int SKFEnumContainer(Long hApp, String[] names);

    /**
     * The boolean named sign chooses between the two certificates or public keys a container can
     * hold.
     */
    public native int SKFExportCertificate(Long h, boolean sign, byte[] out, Integer outLen);

    public native int SKFExportECCPublicKey(Long h, boolean sign, byte[] out, Integer outLen);

    public native int SKFExportRSAPublicKey(Long h, boolean sign, byte[] out, Integer outLen);

    public native int SKFExtECCEncrypt(byte[] pub, int pubLen, byte[] plain, int plainLen, byte[] out, Integer outLen);

    public native int SKFExtRSAPubKeyOperation(byte[] pub, int pubLen, byte[] plain, int plainLen, byte[] out, Integer outLen);

    public native int SKFGenECCKeyPair(Long h, String pinHash, byte[] out, Integer outLen);

    public native int SKFGenRSAKeyPair(Long h, String pinHash, int bits, byte[] out, Integer outLen);

    public native int SKFGenRandom(int len, byte[] out);

    /**
     * Takes the server part and its length and writes the generated public key into out.
     */
    public native int SKFGenThresholdKeyPair(Long h, String pinHash, byte[] serverPart, Integer serverLen, byte[] out, Integer outLen);

    public native int SKFGetContainerType(Long h, Integer type);

    public native int SKFGetDevInfo(SecureDeviceInfo info);

    /**
     * Writes both the maximum and the remaining retry counts into the given objects.
     */
    public native int SKFGetRemainRetryCount(Long h, Integer max, Integer remaining);

    public native int SKFImportCertificate(Long h, boolean sign, byte[] der, int len);

    public native int SKFImportECCKeyPair(Long h, String pinHash, byte[] blob, int len);

    /**
     * Unlike the other import calls it takes a user name and the lengths of both ciphertexts
     * instead of a PIN hash.
     */
    public native int SKFImportEncryptKeyPair(Long hContainer, String userName, byte[] SigAsymkeyCt, int ulAlgId, byte[] pEncSymKeyCTBytes, int ulEncLen, int SymkeyLen);

    public native int SKFImportRSAKeyPair(Long h, String pinHash, int symAlg, byte[] wrapped, int wrappedLen, byte[] encPriv, int encPrivLen);

    public native int SKFImportSessionKey(Long h, String pinHash, int algId, byte[] wrapped, int len, Long phKey);

    public native int SKFInitDevice(String path);

    public native int SKFOpenApplication(String name, Long phApp);

    public native int SKFOpenContainer(Long hApp, String name, Long phContainer);

    public native int SKFRSAExportSessionKey(Long h, int algId, byte[] pub, int pubLen, byte[] out, Integer outLen, Long phKey);

    public native int SKFRSAPriKeyOperation(Long h, String pinHash, byte[] in, int len, byte[] out, Integer outLen);

    public native int SKFRSASignData(Long h, String pinHash, byte[] digest, int len, byte[] sig, Integer sigLen);

    public native int SKFRSAVerify(byte[] pub, int pubLen, byte[] digest, int len, byte[] sig, int sigLen);

    /**
     * Threshold decrypt and sign come in Part and Full pairs; the Bysign variants take a container
     * name where the others take a PIN hash.
     */
    public native int SKFThresholdDecryptFull(Long h, String pinHash, byte[] cipher, int len, byte[] t2, int t2Len, byte[] out, Integer outLen);

    public native int SKFThresholdDecryptFullBysign(Long hDev, String szContName, byte[] pbEncryptedData, int pbEncryptedDataLen, byte[] pbEncryptedSignData, int pbEncryptedSignDataLen, byte[] pbDecryptedData, Integer pbDecryptedDataLen);

    public native int SKFThresholdDecryptPart(Long h, String pinHash, byte[] cipher, int len, byte[] out, Integer outLen);

    public native int SKFThresholdDecryptPartBysign(Long hDev, String szContName, byte[] signature, int lengSig, byte[] pbDecryptedData, Integer pbDecryptedDataLen);

    public native int SKFThresholdSignDataFull(Long h, String pinHash, byte[] s2, int s2Len, byte[] s3, int s3Len, byte[] r, int rLen, byte[] sig, Integer sigLen);

    public native int SKFThresholdSignDataPart(Long h, String pinHash, byte[] m, int len, byte[] out, Integer outLen);

    public native int SKFUnlockPIN(Long h, Integer remaining);

    public native int SKFVerifyPIN(Long h, String pinHash, Integer remaining);

    public native int SM1ExportKey(Long hContainer, String szContName, int ulSymAlgID, byte[] pbWrappedKey, int ulWrappedKeyLen, byte[] pbEncryptedData, byte[] pUserIdentity, Integer emUserIdentityLen);
}
