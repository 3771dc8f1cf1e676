/*
 * Callback for a certificate request, receiving either the certificate string or the error text of
 * a failure.
 */
package com.peltavio.ruizhengtong.util;

// 返回修改后的证书
public interface CACertReviseCallBack {
    void onCARequest(String cert);// 申请证书
    void onCAResponseFaied(String response);// 申请失败，返回错误信息
}
