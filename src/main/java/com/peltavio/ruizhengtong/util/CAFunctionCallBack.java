package com.peltavio.ruizhengtong.util;

/**
 * Callback for certificate request results; one method receives the PKCS#7 request, the other the
 * PKCS#10 request.
 */
public interface CAFunctionCallBack {

    /**
     * 申请证书请求
     *
     * @param p7Request
     */
    void caApplyRequest(String p7Request);
    /**
     * 申请证书请求
     *
     * @param p10
     */
    void p10Request(String p10);

}
