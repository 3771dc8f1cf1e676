/*
 * Wraps Android Log behind one shared instance; the one-argument methods use the fixed tag, and
 * the two-argument info method takes the caller's tag.
 */
package com.peltavio.ruizhengtong.util;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {

    private static final String TAG = "ruizhengtong";
    private static final LogUtils instance = new LogUtils();

    public static LogUtils getInstance() {
        return instance;
    }

    public void i(String msg) {
        // String.valueOf turns a null message into the text "null" instead of handing null to Log.
        Log.i(TAG, String.valueOf(msg));
    }

    public void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
