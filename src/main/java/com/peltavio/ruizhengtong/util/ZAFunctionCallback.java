package com.peltavio.ruizhengtong.util;

import com.rentetia.security.bean.SM2Cipher;

/**
 * GDCA 签名、删除、公钥加密结果与错误信息回调
 */
public interface ZAFunctionCallback {
    /**
     * 请求成功
     */
    void Request(String request);
    /**
     * 返回的错误类型
     */
    void ResponseFaied(String message);
    /**
     * 删除证书结果
     */
    void Delete(String code);

    //公钥加密
    void SM2CipherRequest(SM2Cipher sm2Cipher);
}
