package com.peltavio.ruizhengtong.util;

import com.rentetia.security.bean.SM2Cipher;

/**
 * Callback for request creation, deletion, SM2 public-key encryption results and error messages.
 */
public interface CFCAFunctionCallback {
    /**
     * 申请证书请求
     *
     * @param p7Request
     */
    void CFCARequest(String p7Request);
    /**
     * 删除证书成功
     *
     * @param code
     */
    void CFCADelete(String code);
    /**
     * 返回的错误类型
     *
     * @param message
     */
    void CFCAResponseFaied(String message);

    //公钥加密
    void CFCASM2CipherRequest(SM2Cipher sm2Cipher);

}
