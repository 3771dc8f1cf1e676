package com.renlelio.mkey.sof.cert.store;

import com.renlelio.mkey.sof.entity.FileInfo;
import com.renlelio.mkey.sof.entity.SecureBlockCipherParam;
import com.renlelio.mkey.sof.entity.SecureDeviceInfo;

/**
 * 设备管理和算法相关API
 */
public interface DeviceCryptoApi {

    /**
     * 读取设备数据。
     */
    int readDeviceData(int cmdId, byte[] deviceName);

    /**
     * 设备通信。
     */
    int deviceTransfer(int cmdId, byte[] inData, int inDataLen, byte[] outData, int outDataLen, Long deviceName);

    /**
     * 初始化设备。
     */
    int initDevice(SecureDeviceInfo pDeviceInfo);

    /**
     * 关闭设备。
     */
    int closeDevice(Long deviceName);

    /**
     * 生成密钥对（完整参数）。
     */
    int genKeyPairFull(Long deviceName, int userId, byte[] clientId, int serviceId,
                       byte[] remoteFlag, int remoteKeyInfo, byte[] remoteKeyInfoLen,
                       int localRandom, byte[] localRandomLen, int localKeyInfo,
                       byte[] localKeyInfoLen, Integer retRemoteFlag,
                       Long retRemoteFlagLen);

    /**
     * 生成密钥对。
     */
    int genKeyPair(Long deviceName, int param1, byte[] param2, int param2Len,
                   byte[] param3, Integer param3Len, Long flag);

    /**
     * 设置分组算法参数。
     */
    int setCipherParam(Long deviceName, SecureBlockCipherParam groupName);

    /**
     * 设置分组算法参数（含附加参数）。
     */
    int setCipherParamWithId(Long deviceName, SecureBlockCipherParam param2, Long param3);

    /**
     * 选择密钥槽。
     */
    int selectKeySlot(Long deviceName, Integer param2);

    /**
     * 选择算法。
     */
    int selectAlgorithm(Long phParam, Integer pbEncrypt, Integer pbData1);

    /**
     * 打开容器。
     */
    int openContainer(Long deviceName, String param2);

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
     * 写入容器数据（含ID）。
     */
    int writeContainerDataWithId(Long deviceName, String appName, int param3, byte[] param4, int param5, Long param7);

    /**
     * 写入容器数据（两组数据）。
     */
    int writeContainerPair(Long deviceName, String appName, int caName, byte[] fileInfo, int flag, byte[] flag2, int flag3);

    /**
     * 写入容器数据（三组数据）。
     */
    int writeContainerTriple(Long deviceName, String appName, int param3, byte[] caName, int caNameLen, byte[] caCode, byte[] userId, Integer errorCode);

    /**
     * 写入容器数据（带长度）。
     */
    int writeContainerSized(Long deviceName, String appName, int param3, byte[] param4, Integer param5);

    /**
     * 写入文件。
     */
    int writeFile(Long deviceName, String appName, FileInfo containerId);

    /**
     * 设置容器标志。
     */
    int setContainerFlag(Long deviceName, String appName, Integer flag);

    /**
     * 设置容器ID。
     */
    int setContainerId(Long deviceName, String appName, Long containerId);

    /**
     * 设置容器标注。
     */
    int setContainerLabel(Long deviceName, String appName, String containerId, Integer labelName);

    /**
     * 导入原始密钥数据。
     */
    int importKeyRaw(Long deviceName, String appName, byte[] param3, Integer param3Len);

    /**
     * 导入密钥对数据。
     */
    int importKeyPairBlob(Long deviceName, String appName, byte[] param3, Integer param3Len, byte[] param4, Integer param5);

    /**
     * 导入容器密钥。
     */
    int importContainerKey(Long deviceName, String appName, byte[] param3, int param3Len);

    /**
     * 导入密钥（两组数据）。
     */
    int importKeyShort(Long deviceName, String appName, byte[] param3, int param3Len, byte[] param4, Integer param5);

    /**
     * 导入密钥（三组数据）。
     */
    int importKeyMid(Long deviceName, String keyAlias, byte[] param2, int param3,
                                byte[] param4, int param5, byte[] param6, Integer param7);

    /**
     * 导入密钥（四组数据）。
     */
    int importKeyFull(Long deviceName, String certLabel, byte[] param3, int param3Len,
                                 byte[] param4, int param5Len, byte[] param6, int param7Len,
                                 byte[] param8, Integer param9);

    /**
     * 导入密钥（含IV）。
     */
    int importKeyWithIv(Long phParam, String keyAlias, byte[] pbEncrypt, int pbData1, byte[] pbDeriver, int isEnc, int ers);

    /**
     * 获取条目列表。
     */
    int listEntries(Long deviceName, String[] appName);

    /**
     * 设置标志数据（带长度）。
     */
    int setFlagDataSized(Long deviceName, boolean certLabel, byte[] param3, Integer param4);

    /**
     * 设置标志数据。
     */
    int setFlagData(Long deviceName, boolean certLabel, byte[] param3, int param4);

    /**
     * 验证签名。
     */
    int verifySignature(Long deviceName, byte[] oldKey, Integer newKey);

    /**
     * 原始数据签名。
     */
    int signRaw(Long deviceName, byte[] oldKey, int newKey);

    /**
     * 分组数据签名。
     */
    int signBlock(Long deviceName, byte[] requestId, int sessionKey, byte[] pbData, Integer pulDataLen);

    /**
     * 使用会话签名。
     */
    int signWithSession(Long pbDeriver, byte[] pvData1, int isEnc, byte[] pbEncrypt, int pbData1, byte[] pbData, int pulDataLen, Long requestId);

    /**
     * 加载库。
     */
    int loadLibrary(String hkeyContainer);

    /**
     * 绑定会话。
     */
    int bindSession(String siganlValue, Long signcertlen);

    /**
     * 登录。
     */
    int login(String certLabel, String params, String requestId);

    /**
     * 绑定会话（完整参数）。
     */
    int bindSessionFull(String certLabel, String bRet, int certId, int signcert, Long pbData);

    /**
     * 批量初始化。
     */
    int batchInit(String[] bindAppname);

    /**
     * 分组解密。
     */
    int decryptBlock(byte[] certEncode, int contentInfo, Integer plainLen);

    /**
     * 分组加密（带长度）。
     */
    int encryptBlockSized(byte[] deviceName, int plainData, byte[] plainDataLen,
                                 int encPrivateKey, byte[] encPrivateKeyLen, Integer envDataOSet);

    /**
     * 分组加密。
     */
    int encryptBlock(byte[] deviceName, int plainData, byte[] plainDataLen,
                            int keyInfo, byte[] keyInfoLen, int envData);

    /**
     * 重置设备。
     */
    int resetDevice(Long devPri);

    /**
     * 派生密钥。
     */
    int deriveKey(Long libraryName, int phParam, byte[] pbEncrypt, int pbData1,
                             byte[] certEncodedB64, Integer pbDeriver, Long pbData);

    /**
     * 选择槽位。
     */
    int selectSlot(Long deviceName, Integer flag);

    /**
     * 应用加密算法参数。
     */
    int applyCipherParam(Long desc, SecureBlockCipherParam key);

    /**
     * 删除容器。
     */
    int deleteContainer(Long deviceName, String containerInfoCode);

    /**
     * 根据ID删除容器。
     */
    int deleteContainerById(Long deviceName, String s, Long containerId);

    /**
     * 更新容器密钥。
     */
    int updateContainerKey(Long devPri, String pubkeyB64, byte[] pubkeyLen, int dataLen,
                          byte[] pubkey, int pbData1, byte[] pbDeriver, Integer isEnc);

    /**
     * 更新容器数据。
     */
    int updateContainerData(Long deviceName, String containerInfoanme, byte[] paramCode, int paramCodeLen,
                           byte[] outData, Integer outDataLen);

    /**
     * 获取名称列表。
     */
    int listNames(Long deviceName, String[] p2);

    /**
     * Takes the device handle first and a boolean selector second. Its shape matches setFlagData,
     * setFlagDataSized and wrapFlagData, but the length is passed as a boxed Integer.
     */
    int updateFlagData(Long p4, boolean numberFieldTag, byte[] Value, Integer dataLen);

    /**
     * Decryption that takes the ciphertext and its length as a boxed Integer. It contrasts with
     * decryptRaw, which takes the length as a primitive int.
     */
    int decryptSized(Long hkeyContainer, byte[] bCipherText, Integer ulCipherTextLen);

    /**
     * 原始数据解密。
     */
    int decryptRaw(Long deviceName, byte[] p2, int paramCode);

    /**
     * Decryption with a second buffer, pbData, and a boxed Integer length. The int in the middle
     * is named certLabel but is declared as an int.
     */
    int decryptWithIv(Long hSKey, byte[] bCipherText, int certLabel, byte[] pbData, Integer pulDataLen);

    /**
     * 计算HMAC（带长度）。
     */
    int hmacDataSized(byte[] pKey, int keyType, byte[] pBuf, int bufLen,
                             byte[] pbScr, Integer pbDest);

    /**
     * 计算HMAC。
     */
    int hmacData(byte[] pKey, int keyType, byte[] pBuf, int bufLen,
                        byte[] pbScr, int pbDest1);

    /**
     * Takes only a device handle and returns an int result code. It is paired with unlockDevice,
     * which has the same shape.
     */
    int lockDevice(Long phParam);

    /**
     * 封装密钥。
     */
    int wrapKey(Long deviceName, int p2, byte[] p4, int p5, byte[] p6,
                       Integer p7, Long p8);

    /**
     * Container-scoped variant of wrapKey. The String after the handle is named appPasswordLen,
     * but it is declared as a String. The final length is a boxed Integer.
     */
    int wrapContainerKey(Long deviceName, String appPasswordLen, byte[] appPayLoad, int appPayLoadLen,
                         byte[] pLen, Integer pulRandLen);

    /**
     * Shares the (Long, boolean, byte[], Integer) shape with setFlagDataSized and updateFlagData.
     * Only the method name distinguishes them at a call site.
     */
    int wrapFlagData(Long hkeyContainer, boolean certId, byte[] params, Integer deviceState);

    /**
     * Takes one buffer and a boxed Integer length, with no algorithm or IV argument, unlike
     * wrapData.
     */
    int unwrapData(Long hkeyContainer, byte[] pulRandLen, Integer pulRspLen);

    /**
     * 封装数据。
     */
    int wrapData(Long param1, byte[] algorithm, int derivData, byte[] iv, Integer hSessionKey);

    /**
     * Counterpart to lockDevice: same single handle argument, and returns an int result code.
     */
    int unlockDevice(Long deviceName);

    /**
     * Container-scoped export. The second parameter is a String named hCertificate. The input is
     * an options buffer with its int length, and the second buffer is keyInfo with a boxed Integer
     * length.
     */
    int exportContainerKey(Long p2, String hCertificate, byte[] options, int optionLen,
                          byte[] keyInfo, Integer keyInfoLen);

    /**
     * Export without a container name. The first buffer's length is a primitive int, while the
     * second buffer's length is a boxed Integer.
     */
    int exportData(Long deviceName, byte[] ppPrivateKeyInfo, int ppPrivateKeyInfoLen,
                          byte[] hkeyContainer, Integer hCertificateLen);

    /**
     * Shortest export form: a handle, one buffer, and a boxed Integer length.
     */
    int exportSized(Long hkeyApplication, byte[] hkey, Integer pulBlobLen);

    /**
     * Container-scoped verification. It takes random data, aucRandData, with an int length, plus a
     * second buffer with a boxed Integer length.
     */
    int verifyContainerKey(Long p2, String hContainer, byte[] aucRandData, int ulRandDataLen,
                          byte[] pbData, Integer pulDataLen);

    /**
     * Verification without a container name. The int argument is named phKeyApplication but is
     * declared as an int.
     */
    int verifyData(Long p2, byte[] hkeyApplication, int phKeyApplication, byte[] pbData,
                          Integer pbData1);

    /**
     * Same argument shape as exportContainerKey and digestContainerKey: handle, String, buffer,
     * int length, buffer, boxed Integer. Only the method name selects the operation.
     */
    int signContainerKey(Long deviceName, String appname, byte[] p3, int p3Len, byte[] p4,
                        Integer p4Len);

    /**
     * Like signContainerKey without the container name: handle, input buffer with an int length,
     * output buffer with a boxed Integer length.
     */
    int signDataSized(Long deviceName, byte[] p3, int p3Len, byte[] p4, Integer p4Len);

    /**
     * 计算容器密钥摘要。
     */
    int digestContainerKey(Long deviceName, String p2, byte[] p4, int p5, byte[] p6,
                          Integer p7);

    /**
     * 释放相关资源。
     */
    void finalize();

}
