package com.peltavio.ruizhengtong.Info;

/**
 * 印章列表，与签章列表同一结构
 */
public class SignatureListDataInfo extends AppSignatureListDataInfo {
}
