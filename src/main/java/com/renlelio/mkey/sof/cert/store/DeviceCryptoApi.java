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
    int genRandom(int cmdId, byte[] deviceName);

    /**
     * 摘要初始化。
     */
    int digestInit(int cmdId, byte[] inData, int inDataLen, byte[] outData, int outDataLen, Long deviceName);

    /**
     * 获取设备信息。
     */
    int getDevInfo(SecureDeviceInfo pDeviceInfo);

    /**
     * 清除安全状态。
     */
    int clearSecureState(Long deviceName);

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
    int eccExportSessionKey(Long deviceName, int param1, byte[] param2, int param2Len,
                   byte[] param3, Integer param3Len, Long flag);

    /**
     * 解密初始化。
     */
    int decryptInit(Long deviceName, SecureBlockCipherParam groupName);

    /**
     * 设置分组算法参数（含附加参数）。
     */
    int setCipherParamWithId(Long deviceName, SecureBlockCipherParam param2, Long param3);

    /**
     * 获取容器类型。
     */
    int getContainerType(Long deviceName, Integer param2);

    /**
     * 获取PIN最大重试次数和剩余重试次数。
     */
    int getRemainRetryCount(Long phParam, Integer pbEncrypt, Integer pbData1);

    /**
     * 按名称删除容器。
     */
    int deleteContainerByName(Long deviceName, String param2);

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
    int importSessionKey(Long deviceName, String appName, int param3, byte[] param4, int param5, Long param7);

    /**
     * 导入RSA加密密钥对。
     */
    int importRsaKeyPair(Long deviceName, String appName, int caName, byte[] fileInfo, int flag, byte[] flag2, int flag3);

    /**
     * SM1导出密钥。
     */
    int sm1ExportKey(Long deviceName, String appName, int param3, byte[] caName, int caNameLen, byte[] caCode, byte[] userId, Integer errorCode);

    /**
     * 生成RSA签名密钥对。
     */
    int genRsaKeyPair(Long deviceName, String appName, int param3, byte[] param4, Integer param5);

    /**
     * 写入文件。
     */
    int writeFile(Long deviceName, String appName, FileInfo containerId);

    /**
     * 校验PIN。
     */
    int verifyPin(Long deviceName, String appName, Integer flag);

    /**
     * 按名称创建容器。
     */
    int createContainer(Long deviceName, String appName, Long containerId);

    /**
     * 修改PIN。
     */
    int changePin(Long deviceName, String appName, String containerId, Integer labelName);

    /**
     * 生成ECC签名密钥对。
     */
    int genEccKeyPair(Long deviceName, String appName, byte[] param3, Integer param3Len);

    /**
     * 生成门限密钥对。
     */
    int genThresholdKeyPair(Long deviceName, String appName, byte[] param3, Integer param3Len, byte[] param4, Integer param5);

    /**
     * 导入ECC加密密钥对。
     */
    int importEccKeyPair(Long deviceName, String appName, byte[] param3, int param3Len);

    /**
     * ECC私钥运算（解密）。
     */
    int eccPriKeyOperation(Long deviceName, String appName, byte[] param3, int param3Len, byte[] param4, Integer param5);

    /**
     * 门限解密：用服务端部分完成解密。
     */
    int thresholdDecryptFull(Long deviceName, String keyAlias, byte[] param2, int param3,
                                byte[] param4, int param5, byte[] param6, Integer param7);

    /**
     * 门限签名：用服务端部分生成完整签名。
     */
    int thresholdSignDataFull(Long deviceName, String certLabel, byte[] param3, int param3Len,
                                 byte[] param4, int param5Len, byte[] param6, int param7Len,
                                 byte[] param8, Integer param9);

    /**
     * 导入加密密钥对。
     */
    int importEncryptKeyPair(Long phParam, String keyAlias, byte[] pbEncrypt, int pbData1, byte[] pbDeriver, int isEnc, int ers);

    /**
     * 枚举容器。
     */
    int enumContainer(Long deviceName, String[] appName);

    /**
     * 导出证书。
     */
    int exportCertificate(Long deviceName, boolean certLabel, byte[] param3, Integer param4);

    /**
     * 导入证书。
     */
    int importCertificate(Long deviceName, boolean certLabel, byte[] param3, int param4);

    /**
     * 结束多组数据解密。
     */
    int decryptFinal(Long deviceName, byte[] oldKey, Integer newKey);

    /**
     * 多组数据摘要。
     */
    int digestUpdate(Long deviceName, byte[] oldKey, int newKey);

    /**
     * 单组数据解密。
     */
    int decrypt(Long deviceName, byte[] requestId, int sessionKey, byte[] pbData, Integer pulDataLen);

    /**
     * 使用会话签名。
     */
    int signWithSession(Long pbDeriver, byte[] pvData1, int isEnc, byte[] pbEncrypt, int pbData1, byte[] pbData, int pulDataLen, Long requestId);

    /**
     * 删除应用。
     */
    int deleteApplication(String hkeyContainer);

    /**
     * 打开应用。
     */
    int openApplication(String siganlValue, Long signcertlen);

    /**
     * 初始化设备。
     */
    int initDevice(String certLabel, String params, String requestId);

    /**
     * 创建应用。
     */
    int createApplication(String certLabel, String bRet, int certId, int signcert, Long pbData);

    /**
     * 枚举应用。
     */
    int enumApplication(String[] bindAppname);

    /**
     * 分组解密。
     */
    int decryptBlock(byte[] certEncode, int contentInfo, Integer plainLen);

    /**
     * 外来ECC公钥加密。
     */
    int extEccEncrypt(byte[] deviceName, int plainData, byte[] plainDataLen,
                                 int encPrivateKey, byte[] encPrivateKeyLen, Integer envDataOSet);

    /**
     * ECC验签。
     */
    int eccVerify(byte[] deviceName, int plainData, byte[] plainDataLen,
                            int keyInfo, byte[] keyInfoLen, int envData);

    /**
     * 关闭容器。
     */
    int closeContainer(Long devPri);

    /**
     * 派生密钥。
     */
    int deriveKey(Long libraryName, int phParam, byte[] pbEncrypt, int pbData1,
                             byte[] certEncodedB64, Integer pbDeriver, Long pbData);

    /**
     * 解锁PIN。
     */
    int unlockPin(Long deviceName, Integer flag);

    /**
     * 加密初始化。
     */
    int encryptInit(Long desc, SecureBlockCipherParam key);

    /**
     * 删除容器。
     */
    int deleteContainer(Long deviceName, String containerInfoCode);

    /**
     * 按名称打开容器。
     */
    int openContainer(Long deviceName, String s, Long containerId);

    /**
     * 门限解密（BySign）：用服务端部分完成解密。
     */
    int thresholdDecryptFullBySign(Long devPri, String pubkeyB64, byte[] pubkeyLen, int dataLen,
                          byte[] pubkey, int pbData1, byte[] pbDeriver, Integer isEnc);

    /**
     * ECC签名。
     */
    int eccSignData(Long deviceName, String containerInfoanme, byte[] paramCode, int paramCodeLen,
                           byte[] outData, Integer outDataLen);

    /**
     * 获取名称列表。
     */
    int listNames(Long deviceName, String[] p2);

    /**
     * 导出RSA公钥。
     */
    int exportRsaPublicKey(Long p4, boolean numberFieldTag, byte[] Value, Integer dataLen);

    /**
     * 结束多组数据摘要。
     */
    int digestFinal(Long hkeyContainer, byte[] bCipherText, Integer ulCipherTextLen);

    /**
     * 原始数据解密。
     */
    int decryptRaw(Long deviceName, byte[] p2, int paramCode);

    /**
     * 多组数据解密。
     */
    int decryptUpdate(Long hSKey, byte[] bCipherText, int certLabel, byte[] pbData, Integer pulDataLen);

    /**
     * 外来RSA公钥运算（加密）。
     */
    int extRsaPubKeyOperation(byte[] pKey, int keyType, byte[] pBuf, int bufLen,
                             byte[] pbScr, Integer pbDest);

    /**
     * RSA验签。
     */
    int rsaVerify(byte[] pKey, int keyType, byte[] pBuf, int bufLen,
                        byte[] pbScr, int pbDest1);

    /**
     * 关闭句柄（摘要、会话密钥等）。
     */
    int closeHandle(Long phParam);

    /**
     * 生成会话密钥并用外部RSA公钥加密输出。
     */
    int rsaExportSessionKey(Long deviceName, int p2, byte[] p4, int p5, byte[] p6,
                       Integer p7, Long p8);

    /**
     * RSA私钥运算（解密）。
     */
    int rsaPriKeyOperation(Long deviceName, String appPasswordLen, byte[] appPayLoad, int appPayLoadLen,
                         byte[] pLen, Integer pulRandLen);

    /**
     * 导出ECC公钥。
     */
    int exportEccPublicKey(Long hkeyContainer, boolean certId, byte[] params, Integer deviceState);

    /**
     * 结束多组数据加密。
     */
    int encryptFinal(Long hkeyContainer, byte[] pulRandLen, Integer pulRspLen);

    /**
     * 单组数据摘要。
     */
    int digest(Long param1, byte[] algorithm, int derivData, byte[] iv, Integer hSessionKey);

    /**
     * 关闭应用。
     */
    int closeApplication(Long deviceName);

    /**
     * RSA签名。
     */
    int rsaSignData(Long p2, String hCertificate, byte[] options, int optionLen,
                          byte[] keyInfo, Integer keyInfoLen);

    /**
     * 单组数据加密。
     */
    int encrypt(Long deviceName, byte[] ppPrivateKeyInfo, int ppPrivateKeyInfoLen,
                          byte[] hkeyContainer, Integer hCertificateLen);

    /**
     * Shortest export form: a handle, one buffer, and a boxed Integer length.
     */
    int exportSized(Long hkeyApplication, byte[] hkey, Integer pulBlobLen);

    /**
     * 门限解密：生成本地部分。
     */
    int thresholdDecryptPart(Long p2, String hContainer, byte[] aucRandData, int ulRandDataLen,
                          byte[] pbData, Integer pulDataLen);

    /**
     * 多组数据加密。
     */
    int encryptUpdate(Long p2, byte[] hkeyApplication, int phKeyApplication, byte[] pbData,
                          Integer pbData1);

    /**
     * 门限签名：生成本地部分签名。
     */
    int thresholdSignDataPart(Long deviceName, String appname, byte[] p3, int p3Len, byte[] p4,
                        Integer p4Len);

    /**
     * Like thresholdSignDataPart without the container name: handle, input buffer with an int length,
     * output buffer with a boxed Integer length.
     */
    int signDataSized(Long deviceName, byte[] p3, int p3Len, byte[] p4, Integer p4Len);

    /**
     * 门限解密（BySign）：生成本地部分。
     */
    int thresholdDecryptPartBySign(Long deviceName, String p2, byte[] p4, int p5, byte[] p6,
                          Integer p7);

    /**
     * 释放相关资源。
     */
    void finalize();

}
