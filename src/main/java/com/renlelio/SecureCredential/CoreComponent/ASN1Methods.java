package com.renlelio.SecureCredential.CoreComponent;

/**
 * 实现核心组件ASN1解析接口封装类：
 */
public class ASN1Methods {
    /**
     * Created eagerly when the class is loaded, so the native library is loaded as soon as
     * ASN1Methods is first touched, before getInstance returns.
     */
    private static ASN1Methods jni = new ASN1Methods();

    private ASN1Methods() {
        // Every native method in this class fails with UnsatisfiedLinkError unless libCoreCpt is
        // present for the device ABI.
        System.loadLibrary("CoreCpt");
    }

    /**
     * 单例模式静态方法
     */
    public static ASN1Methods getInstance() {
        // Always the same instance; the private constructor ensures the library is loaded only
        // once.
        return jni;
    }

    /**
     * 创建P1签名包函数
     *
     * @param signature 签名值
     * @param sigLen    签名值长度
     * @param pre_p1    P1原文
     * @param preP1Len  P1原文长度
     */
    public native int SKFCreateP1SignPkg(byte[] signature, int sigLen, byte[] pre_p1, Integer preP1Len);

    /**
     * P1解析函数
     *
     * @param p1in      Base64编码的P1数据
     * @param p1inLen   p1in的长度
     * @param signature 签名值
     * @param sigLen    签名值长度
     */
    public native int SKFAnalysisP1SignPkg(byte[] p1in, int p1inLen, byte[] signature, Integer sigLen);

    /**
     * P10公钥包封装函数
     *
     * @param pFactoryHandle 工厂句柄
     * @param pSKFName       SKF函数名
     * @param pubKeyAlgo     公钥算法
     * @param pubKey         公钥值
     * @param pubKeyLen      公钥长度
     * @param p10Subject     P10请求的主体信息
     * @param p10PubPkg      P10申请公钥包液
     * @param p10PubPkgLen   P10申请公钥包长度
     */
    public native int SKFCreateP10PublicKeyPkg(Long pFactoryHandle, String pSKFName, int pubKeyAlgo, byte[] pubKey,
                                               int pubKeyLen, String p10Subject, byte[] p10PubPkg, Integer p10PubPkgLen);

    /**
     * P7面签名SKF接口封装函数
     *
     * @param signature        签名输出数据
     * @param sigLen           签名值缓存空间的最大长度
     * @param p7data           待签名数据的Base64编码串
     * @param cert             签名证书的Base64编码串
     * @param certLen          签名证书长度
     * @param algorithmIdetify P7结构签名算法标识
     * @param p7sign           P7签名数据
     * @param p7signLen        P7签名数据长度
     */
    public native int SKFCreateP7AttachedSignPkg(byte[] signature, int sigLen, String p7data, byte[] cert, int certLen, int algorithmIdetify, byte[] p7sign, Integer p7signLen);

    /**
     * PKCS#7面签名解析函数
     *
     * @param signature    P7格式签名值
     * @param sigLen       P7格式签名长度
     * @param pSignedData  签名数据原文
     * @param signedLen    签名原文数据的长度
     * @param pCert        签名证书Base64 编码串
     * @param certLen      证书缓存空间的最大字节长度
     * @param pSignValue   签名值
     * @param signValueLen 签名值长度
     */
    public native int SKFAnalysisP7AttachedSignPkg(byte[] signature, int sigLen, byte[] pSignedData, Integer signedLen, byte[] pCert, Integer certLen, byte[] pSignValue, Integer signValueLen);

    /**
     * PKCS#7分离签名SKF接口封装函数
     *
     * @param signature        签名输出数据
     * @param sigLen           签名值缓存空间的最大长度
     * @param p7data           待签名数据的Base64编码串
     * @param cert             签名证书的Base64编码串
     * @param certLen          签名证书长度
     * @param algorithmIdetify  P7结构签名算法标识
     * @param p7sign           P7签名数据
     * @param p7signLen        P7签名数据长度
     */
    public native int SKFCreateP7DetachedSignPkg(byte[] signature, int sigLen, String p7data, byte[] cert, int certLen, int algorithmIdetify, byte[] p7sign, Integer p7signLen);

    /**
     * PKCS#7 分离签名解析函数
     *
     * @param signature 签名值
     * @param sigLen    签名值长度
     * @param srcData   原文
     * @param srcLen    原文长度
     */
    public native int SKFAnalysisP7DetachedSignPkg(byte[] signature, int sigLen, byte[] srcData, Integer srcLen, byte[] pCert, Integer certLen);

    /**
     * PKCS#7 对称算法加密函数
     *
     * @param srcData          原文
     * @param srcLen           原文的长度
     * @param envelopeType     PKCS#7 加密包结构：
     * @param cert             对称密钥加密证书的Base64编码串
     * @param certLen          cert 数据长度
     * @param symmetricAlgo    对称加密算法标识
     * @param symKey           对称密钥值
     * @param symKeyLen        对称密钥值的长度
     * @param envelopeData     PKCS#7 格式加密后的数据
     * @param envelopeDataLen  分配存储信封数据缓存空间的最大字节长度
     */
    public native int SKFCreateP7EnvelopePkg(byte[] srcData,
                                             int srcLen, int envelopeType,
                                             byte[] cert,
                                             int certLen, int symmetricAlgo,
                                             byte[] symKey, int symKeyLen,
                                             byte[] envelopeData, Integer envelopeDataLen);

    /**
     * P7加密解析函数
     *
     * @param envelope_data      PKCS#7 格式加密后的数据
     * @param envelopeDataLen    envelopeData数据长度
     * @param decryptedDataBlock 解密使用的加密证书Base64 编码串
     * @param decryptedDataBlocklen decryptedDataBlock 最大长度
     * @param envelopeType       P7结构
     * @param decryptedData      解密密钥值
     * @param decryptedDataLen   解密密钥的长度
     * @param extIgnoreCMSFlag   数字信封内信时是否忽略CMS信息标记
     */
    public native int SKFAnalysisP7EnvelopePkg(byte[] envelope_data, int envelopeDataLen,
                                               byte[] decryptedDataBlock,
                                               Integer decryptedDataBlocklen,
                                               Integer envelopeType,
                                               byte[] decryptedData, Integer decryptedDataLen,
                                               Integer extIgnoreCMSFlag);

    /**
     * SM2算法公钥包封装函数
     *
     * @param publicKey    公钥
     * @param publicKeyLen 公钥长度
     * @param publicKeyPkg 封装后SM2公钥数据的ASN.1格式
     * @param publicKeyPkgLen 封装后SM2公钥数据的ASN.1格式的长度
     */
    public native int SKFCreateSM2PublicKeyPkgByGm(byte[] publicKey, int publicKeyLen, byte[] publicKeyPkg, Integer publicKeyPkgLen);


    /**
     * 从数字证书中获取数字证书的扩展项
     *
     * @param certDécode    证书内容
     * @param certDécodeLen 证书内容长度
     * @param pOid          证书扩展项的OID
     * @param certExtInfo   该证书扩展项的内容
     * @param certExtInfoLen        该证书扩展项的内容长度
     */
    public native int SKFGetCertExtInfo(byte[] certDécode, int certDécodeLen,
                                        String pOid,
                                        byte[] certExtInfo, Integer certExtInfoLen);

    /**
     * 从数字证书中获取数字证书各个要素
     *
     * @param byteCert      证书内容
     * @param certDécodeLen 证书内容长度
     * @param certItem      证书要素名字
     * @param certItemInfo  证书要素对应的值
     * @param certItemInfoLen   存放证书要素值的内存的大小
     */
    public native int SKFGetCertItem(byte[] byteCert, int certDécodeLen, int certItem,
                                     byte[] certItemInfo, Integer certItemInfoLen);

    /**
     * 从数字证书中获取证书信任链
     *
     * @param certDécode     证书内容
     * @param certDécodeLen  证书内容长度
     * @param certificateChain  返回的证书信任链
     * @param certificateChainLen   存放证书信任链的内存大小
     */
    public native int SKFAnalysisP7CertChain(byte[] certDécode, int certDécodeLen,
                                             byte[] certificateChain, Integer certificateChainLen);
}
