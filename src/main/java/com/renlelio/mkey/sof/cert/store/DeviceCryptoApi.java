package com.renlelio.mkey.sof.cert.store;

import com.renlelio.mkey.sof.entity.FileInfo;
import com.renlelio.mkey.sof.entity.SecureBlockCipherParam;
import com.renlelio.mkey.sof.entity.SecureDeviceInfo;

/**
 * 设备管理和算法相关API
 */
public interface DeviceCryptoApi {

    /**
     * 生成随机数。
     */
    int genRandom(int len, byte[] out);

    /**
     * 摘要初始化。
     */
    int digestInit(int algId, byte[] pub, int pubLen, byte[] id, int idLen, Long phHash);

    /**
     * 获取设备信息。
     */
    int getDevInfo(SecureDeviceInfo info);

    /**
     * 清除安全状态。
     */
    int clearSecureState(Long hApplication);

    /**
     * 生成密钥对（完整参数）。
     */
    int genKeyPairFull(Long deviceName, int userId, byte[] clientId, int serviceId,
                       byte[] remoteFlag, int remoteKeyInfo, byte[] remoteKeyInfoLen,
                       int localRandom, byte[] localRandomLen, int localKeyInfo,
                       byte[] localKeyInfoLen, Integer retRemoteFlag,
                       Long retRemoteFlagLen);

    /**
     * 生成会话密钥并用外部ECC公钥加密输出。
     */
    int eccExportSessionKey(Long hContainer, int algId, byte[] pub, int pubLen,
                   byte[] out, Integer outLen, Long phKey);

    /**
     * 解密初始化。
     */
    int decryptInit(Long hKey, SecureBlockCipherParam param);

    /**
     * 设置分组算法参数（含附加参数）。
     */
    int setCipherParamWithId(Long deviceName, SecureBlockCipherParam param2, Long param3);

    /**
     * 获取容器类型。
     */
    int getContainerType(Long hContainer, Integer type);

    /**
     * 获取PIN最大重试次数和剩余重试次数。
     */
    int getRemainRetryCount(Long hApplication, Integer max, Integer remaining);

    /**
     * 按名称删除容器。
     */
    int deleteContainerByName(Long hApplication, String name);

    /**
     * 创建容器。
     */
    int createContainer(Long deviceName, String param2, int param3, int param4, int param5);

    /**
     * 创建容器（含密钥）。
     */
    int createContainerWithKey(Long deviceName, String userInfo, int param3, int param4, byte[] param5, Integer param6);

    /**
     * 写入容器数据。
     */
    int writeContainerData(Long deviceName, String param2, int keyCode, byte[] param4, int flag);

    /**
     * 导入会话密钥。
     */
    int importSessionKey(Long hContainer, String pinHash, int algId, byte[] wrapped, int len, Long phKey);

    /**
     * 导入RSA加密密钥对。
     */
    int importRsaKeyPair(Long hContainer, String pinHash, int symAlg, byte[] wrapped, int wrappedLen, byte[] encPriv, int encPrivLen);

    /**
     * SM1导出密钥。
     */
    int sm1ExportKey(Long hContainer, String szContName, int ulSymAlgID, byte[] pbWrappedKey, int ulWrappedKeyLen, byte[] pbEncryptedData, byte[] pUserIdentity, Integer emUserIdentityLen);

    /**
     * 生成RSA签名密钥对。
     */
    int genRsaKeyPair(Long hContainer, String pinHash, int bits, byte[] out, Integer outLen);

    /**
     * 写入文件。
     */
    int writeFile(Long deviceName, String appName, FileInfo containerId);

    /**
     * 校验PIN。
     */
    int verifyPin(Long hApplication, String pinHash, Integer remaining);

    /**
     * 按名称创建容器。
     */
    int createContainer(Long hApplication, String name, Long phContainer);

    /**
     * 修改PIN。
     */
    int changePin(Long hApplication, String oldPinHash, String newPinHash, Integer remaining);

    /**
     * 生成ECC签名密钥对。
     */
    int genEccKeyPair(Long hContainer, String pinHash, byte[] out, Integer outLen);

    /**
     * 生成门限密钥对。
     */
    int genThresholdKeyPair(Long hContainer, String pinHash, byte[] serverPart, Integer serverLen, byte[] out, Integer outLen);

    /**
     * 导入ECC加密密钥对。
     */
    int importEccKeyPair(Long hContainer, String pinHash, byte[] blob, int len);

    /**
     * ECC私钥运算（解密）。
     */
    int eccPriKeyOperation(Long hContainer, String pinHash, byte[] in, int len, byte[] out, Integer outLen);

    /**
     * 门限解密：用服务端部分完成解密。
     */
    int thresholdDecryptFull(Long hContainer, String pinHash, byte[] cipher, int len,
                                byte[] t2, int t2Len, byte[] out, Integer outLen);

    /**
     * 门限签名：用服务端部分生成完整签名。
     */
    int thresholdSignDataFull(Long hContainer, String pinHash, byte[] s2, int s2Len,
                                 byte[] s3, int s3Len, byte[] r, int rLen,
                                 byte[] sig, Integer sigLen);

    /**
     * 导入加密密钥对。
     */
    int importEncryptKeyPair(Long hContainer, String userName, byte[] SigAsymkeyCt, int ulAlgId, byte[] pEncSymKeyCTBytes, int ulEncLen, int SymkeyLen);

    /**
     * 枚举容器。
     */
    int enumContainer(Long hApplication, String[] names);

    /**
     * 导出证书。
     */
    int exportCertificate(Long hContainer, boolean sign, byte[] out, Integer outLen);

    /**
     * 导入证书。
     */
    int importCertificate(Long hContainer, boolean sign, byte[] der, int len);

    /**
     * 结束多组数据解密。
     */
    int decryptFinal(Long hKey, byte[] out, Integer outLen);

    /**
     * 多组数据摘要。
     */
    int digestUpdate(Long hHash, byte[] data, int len);

    /**
     * 单组数据解密。
     */
    int decrypt(Long hKey, byte[] in, int len, byte[] out, Integer outLen);

    /**
     * 使用会话签名。
     */
    int signWithSession(Long pbDeriver, byte[] pvData1, int isEnc, byte[] pbEncrypt, int pbData1, byte[] pbData, int pulDataLen, Long requestId);

    /**
     * 删除应用。
     */
    int deleteApplication(String name);

    /**
     * 打开应用。
     */
    int openApplication(String name, Long phApplication);

    /**
     * 初始化设备。
     */
    int initDevice(String packagePath, String packageName, String imei);

    /**
     * 创建应用。
     */
    int createApplication(String name, String pinHash, int maxRetry, int rights, Long phApplication);

    /**
     * 枚举应用。
     */
    int enumApplication(String[] names);

    /**
     * 分组解密。
     */
    int decryptBlock(byte[] certEncode, int contentInfo, Integer plainLen);

    /**
     * 外来ECC公钥加密。
     */
    int extEccEncrypt(byte[] pub, int pubLen, byte[] plain,
                                 int plainLen, byte[] out, Integer outLen);

    /**
     * ECC验签。
     */
    int eccVerify(byte[] pub, int pubLen, byte[] digest,
                            int len, byte[] sig, int sigLen);

    /**
     * 关闭容器。
     */
    int closeContainer(Long hContainer);

    /**
     * 派生密钥。
     */
    int deriveKey(Long libraryName, int phParam, byte[] pbEncrypt, int pbData1,
                             byte[] certEncodedB64, Integer pbDeriver, Long pbData);

    /**
     * 解锁PIN。
     */
    int unlockPin(Long hApplication, Integer remaining);

    /**
     * 加密初始化。
     */
    int encryptInit(Long hKey, SecureBlockCipherParam param);

    /**
     * 删除容器。
     */
    int deleteContainer(Long deviceName, String containerInfoCode);

    /**
     * 按名称打开容器。
     */
    int openContainer(Long hApplication, String name, Long phContainer);

    /**
     * 门限解密（BySign）：用服务端部分完成解密。
     */
    int thresholdDecryptFullBySign(Long hDev, String szContName, byte[] pbEncryptedData, int pbEncryptedDataLen,
                          byte[] pbEncryptedSignData, int pbEncryptedSignDataLen, byte[] pbDecryptedData, Integer pbDecryptedDataLen);

    /**
     * ECC签名。
     */
    int eccSignData(Long hContainer, String pinHash, byte[] digest, int len,
                           byte[] sig, Integer sigLen);

    /**
     * 获取名称列表。
     */
    int listNames(Long deviceName, String[] p2);

    /**
     * 导出RSA公钥。
     */
    int exportRsaPublicKey(Long hContainer, boolean sign, byte[] out, Integer outLen);

    /**
     * 结束多组数据摘要。
     */
    int digestFinal(Long hHash, byte[] out, Integer outLen);

    /**
     * 原始数据解密。
     */
    int decryptRaw(Long deviceName, byte[] p2, int paramCode);

    /**
     * 多组数据解密。
     */
    int decryptUpdate(Long hKey, byte[] in, int len, byte[] out, Integer outLen);

    /**
     * 外来RSA公钥运算（加密）。
     */
    int extRsaPubKeyOperation(byte[] pub, int pubLen, byte[] plain, int plainLen,
                             byte[] out, Integer outLen);

    /**
     * RSA验签。
     */
    int rsaVerify(byte[] pub, int pubLen, byte[] digest, int len,
                        byte[] sig, int sigLen);

    /**
     * 关闭句柄（摘要、会话密钥等）。
     */
    int closeHandle(Long handle);

    /**
     * 生成会话密钥并用外部RSA公钥加密输出。
     */
    int rsaExportSessionKey(Long hContainer, int algId, byte[] pub, int pubLen, byte[] out,
                       Integer outLen, Long phKey);

    /**
     * RSA私钥运算（解密）。
     */
    int rsaPriKeyOperation(Long hContainer, String pinHash, byte[] in, int len,
                         byte[] out, Integer outLen);

    /**
     * 导出ECC公钥。
     */
    int exportEccPublicKey(Long hContainer, boolean sign, byte[] out, Integer outLen);

    /**
     * 结束多组数据加密。
     */
    int encryptFinal(Long hKey, byte[] out, Integer outLen);

    /**
     * 单组数据摘要。
     */
    int digest(Long hHash, byte[] in, int len, byte[] out, Integer outLen);

    /**
     * 关闭应用。
     */
    int closeApplication(Long hApplication);

    /**
     * RSA签名。
     */
    int rsaSignData(Long hContainer, String pinHash, byte[] digest, int len,
                          byte[] sig, Integer sigLen);

    /**
     * 单组数据加密。
     */
    int encrypt(Long hKey, byte[] in, int len,
                          byte[] out, Integer outLen);

    /**
     * Takes a Long handle named hkeyApplication, a byte array and a boxed Integer length named
     * pulBlobLen. This is the same array-plus-Integer-length pairing used for output by the export
     * methods such as exportEccPublicKey and exportRsaPublicKey. Unlike those methods it has no
     * boolean sign flag to choose between keys, and like the rest of this interface it returns an
     * int.
     */
    int exportSized(Long hkeyApplication, byte[] hkey, Integer pulBlobLen);

    /**
     * 门限解密：生成本地部分。
     */
    int thresholdDecryptPart(Long hContainer, String pinHash, byte[] cipher, int len,
                          byte[] out, Integer outLen);

    /**
     * 多组数据加密。
     */
    int encryptUpdate(Long hKey, byte[] in, int len, byte[] out,
                          Integer outLen);

    /**
     * 门限签名：生成本地部分签名。
     */
    int thresholdSignDataPart(Long hContainer, String pinHash, byte[] m, int len, byte[] out,
                        Integer outLen);

    /**
     * Like thresholdSignDataPart without the container name: handle, input buffer with an int length,
     * output buffer with a boxed Integer length.
     */
    int signDataSized(Long deviceName, byte[] p3, int p3Len, byte[] p4, Integer p4Len);

    /**
     * 门限解密（BySign）：生成本地部分。
     */
    int thresholdDecryptPartBySign(Long hDev, String szContName, byte[] signature, int lengSig, byte[] pbDecryptedData,
                          Integer pbDecryptedDataLen);

    /**
     * 释放相关资源。
     */
    void finalize();

}
