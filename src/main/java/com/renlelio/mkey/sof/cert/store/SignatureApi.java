package com.renlelio.mkey.sof.cert.store;

import com.renlelio.mkey.sof.entity.P7EnvDataInfo;
import com.renlelio.mkey.sof.entity.P7SignDataInfo;

/**
 * 签名相关API
 */
public interface SignatureApi {

    /**
     * 生成签名数据。
     *
     * @param signData 待签名数据
     * @param flag     标志位
     * @return 签名结果
     */
    String signDigest(byte[] signData, int flag);

    /**
     * 生成数字信封。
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
    String signEnvelope(byte[] content, int contentLen, int algorithm, byte[] keyInfo, int keyLen,
                       int flag, byte[] recipient);

    /**
     * 根据证书别名进行签名。
     *
     * @param signData 签名数据
     * @param location 证书所在位置
     * @param pin      证书PIN码
     * @param alias    证书别名
     * @param flag     标志位
     * @return 签名结果
     */
    String signWithAlias(byte[] signData, Integer location, byte[] pin, String alias, int flag);

    /**
     * 根据证书内容进行签名。
     *
     * @param signData 签名数据
     * @param certData 证书内容
     * @param pin      证书PIN码
     * @param flag     标志位
     * @return 签名结果
     */
    String signWithKey(byte[] signData, byte[] certData, String pin, int flag);

    /**
     * 计算数据摘要。
     *
     * @param input 输入数据
     * @return 结果数据
     */
    byte[] hashData(byte[] input);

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
     * Base64编码。
     *
     * @param raw 原始数据
     * @return 编码后的字符串
     */
    String encodeBase64(byte[] raw);

    /**
     * 解析信封数据。
     *
     * @param envelope 信封
     * @return 信封数据信息
     */
    P7EnvDataInfo parseEnvelopeData(byte[] envelope);
}
