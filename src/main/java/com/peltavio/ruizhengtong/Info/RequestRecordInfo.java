package com.peltavio.ruizhengtong.Info;

/**
 * 请求实体类（head + body 见 RequestEffectiveTimeInfo）
 */
public class RequestRecordInfo extends RequestEffectiveTimeInfo {
}
