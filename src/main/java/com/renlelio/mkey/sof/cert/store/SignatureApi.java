package com.renlelio.mkey.sof.cert.store;

import com.renlelio.mkey.sof.entity.P7EnvDataInfo;
import com.renlelio.mkey.sof.entity.P7SignDataInfo;

/**
 * 签名相关API
 */
public interface SignatureApi {

    /**
     * 取P7带原文签名包中的一项：1 原文，2 签名值，3 证书。
     *
     * @param p7SignPkg P7签名包
     * @param indexType 项序号
     * @return 该项内容
     */
    String getP7SignItem(byte[] p7SignPkg, int indexType);

    /**
     * 封装P7数字信封。
     *
     * @param cipherData       对称加密后的密文
     * @param cipherDataLen    密文长度
     * @param symAlgId         对称算法标识
     * @param encSessionKey    加密后的会话密钥
     * @param encSessionKeyLen encSessionKey 长度
     * @param asymAlgId        非对称算法标识
     * @param recipientCert    接收者证书
     * @return 数字信封
     */
    String createP7EnvelopePkg(byte[] cipherData, int cipherDataLen, int symAlgId, byte[] encSessionKey, int encSessionKeyLen,
                       int asymAlgId, byte[] recipientCert);

    /**
     * 封装P7带原文签名包。
     *
     * @param signatureData 签名值
     * @param signatureLen  签名值长度
     * @param cert          签名证书
     * @param source        原文
     * @param algId         签名算法标识
     * @return P7签名包的Base64编码
     */
    String createP7AttachedSignPkg(byte[] signatureData, Integer signatureLen, byte[] cert, String source, int algId);

    /**
     * 封装P7不带原文（分离）签名包。
     *
     * @param signatureData 签名值
     * @param cert          签名证书
     * @param source        原文
     * @param algId         签名算法标识
     * @return P7签名包的Base64编码
     */
    String createP7DetachedSignPkg(byte[] signatureData, byte[] cert, String source, int algId);

    /**
     * 解析P1签名包。
     *
     * @param p1SignPkg P1签名包
     * @return 签名值
     */
    byte[] parseP1SignPkg(byte[] p1SignPkg);

    /**
     * 解析签名数据。
     *
     * @param signBlob 签名数据
     * @return 签名数据信息
     */
    P7SignDataInfo parseSignData(byte[] signBlob);

    /**
     * 解析Detached签名数据。
     *
     * @param signBlob 签名数据
     * @return 签名数据信息
     */
    P7SignDataInfo parseDetachedSign(byte[] signBlob);

    /**
     * 封装P1签名包。
     *
     * @param signature 签名值
     * @return P1签名包的Base64编码
     */
    String createP1SignPkg(byte[] signature);

    /**
     * 解析信封数据。
     *
     * @param envelope 信封
     * @return 信封数据信息
     */
    P7EnvDataInfo parseEnvelopeData(byte[] envelope);
}
