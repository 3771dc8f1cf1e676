package com.peltavio.ruizhengtong.util;

import android.content.Context;

/**
 * SDK 对外入口（RS_ 方法由插件调用）
 */
public class RSUtils {

    /**
     * 应用上下文，RS_Initialize 时设置
     */
    public static Context context;
    /**
     * SDK 版本号，写入每个请求头
     */
    public static String sdkVersion = "1.0.0";
    /**
     * 最近一次扫码操作的类型
     */
    private static String type = "";

    public static String getType() {
        return type;
    }
}
