package com.peltavio.ruizhengtong.Info;

/**
 * 返回实体类（head + body 见 AppTokenInfo）
 */
public class DownCertFailurelRecordInfo extends AppTokenInfo {
}
