/*
 * Wraps Log.e behind a static on/off switch. String.valueOf turns a null tag or message into the
 * text "null".
 */
package com.renlelio.mkey.sof.utils;

import android.util.Log;

/**
 * 日志输出工具，enabled 为 false 时不输出
 */
public class LogHelper {

    /**
     * Public and mutable, so any caller can turn logging off for the whole process.
     */
    public static boolean enabled = true;

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(String.valueOf(tag), String.valueOf(msg));
        }
    }
}
