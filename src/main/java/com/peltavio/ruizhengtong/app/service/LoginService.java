/*
 * Holds address strings as public static fields, empty until assigned, so every reader shares the
 * same values.
 */
package com.peltavio.ruizhengtong.app.service;

/**
 * 业务服务地址：请求地址为 Url + Person_url，Socket_url 为推送通道地址（由宿主设置）
 */
public class LoginService {
    public static String Url = "";
    public static String Person_url = "";
    public static String Socket_url = "";
}
