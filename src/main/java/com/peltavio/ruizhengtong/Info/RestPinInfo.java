package com.peltavio.ruizhengtong.Info;

/**
 * 重置 PIN 返回结果
 */
public class RestPinInfo extends StarInfo {
}
