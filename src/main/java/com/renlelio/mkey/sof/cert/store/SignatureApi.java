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
     * @param signData 签名数据
     * @param flag     标志位
     * @return 该项内容
     */
    String getP7SignItem(byte[] signData, int flag);

    /**
     * 封装P7数字信封。
     *
     * @param content     待加密数据
     * @param contentLen  待加密数据长度
     * @param algorithm   算法标识
     * @param keyInfo     密钥信息
     * @param keyLen      keyInfo 长度
     * @param flag        标志位
     * @param recipient   接收者证书
     * @return 数字信封
     */
    String createP7EnvelopePkg(byte[] content, int contentLen, int algorithm, byte[] keyInfo, int keyLen,
                       int flag, byte[] recipient);

    /**
     * 封装P7带原文签名包。
     *
     * @param signData 签名数据
     * @param location 证书所在位置
     * @param pin      证书PIN码
     * @param alias    证书别名
     * @param flag     标志位
     * @return 签名结果
     */
    String createP7AttachedSignPkg(byte[] signData, Integer location, byte[] pin, String alias, int flag);

    /**
     * 封装P7不带原文（分离）签名包。
     *
     * @param signData 签名数据
     * @param certData 证书内容
     * @param pin      证书PIN码
     * @param flag     标志位
     * @return 签名结果
     */
    String createP7DetachedSignPkg(byte[] signData, byte[] certData, String pin, int flag);

    /**
     * 解析P1签名包。
     *
     * @param input 输入数据
     * @return 签名值
     */
    byte[] parseP1SignPkg(byte[] input);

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
     * @param raw 原始数据
     * @return P1签名包的Base64编码
     */
    String createP1SignPkg(byte[] raw);

    /**
     * 解析信封数据。
     *
     * @param envelope 信封
     * @return 信封数据信息
     */
    P7EnvDataInfo parseEnvelopeData(byte[] envelope);
}
