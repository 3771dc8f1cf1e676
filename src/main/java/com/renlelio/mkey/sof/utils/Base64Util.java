/*
 * Base64 helpers on top of android.util.Base64 using NO_WRAP, so output has no line breaks. A null
 * array encodes to null.
 */
package com.renlelio.mkey.sof.utils;

import android.util.Base64;

/**
 * Base64 编码（不换行）与解码
 */
public class Base64Util {

    public static String Transformation(byte[] b) {
        if (b == null) {
            return null;
        }
        return Transformation(b, 0, b.length);
    }

    /**
     * 编码前 len 个字节
     */
    public static String Transformation(byte[] b, int len) {
        // A null array still returns null, through the three-argument overload.
        return Transformation(b, 0, len);
    }

    /**
     * 编码从 off 起的 len 个字节，len 不超过数组剩余长度
     */
    public static String Transformation(byte[] b, int off, int len) {
        if (b == null) {
            return null;
        }
        // Clamps the count to the bytes left after off. For a 10-byte array, off 4 and len 20 give
        // n = min(20, 6) = 6. A negative remainder is raised to 0.
        int n = Math.max(0, Math.min(len, b.length - off));
        return Base64.encodeToString(b, off, n, Base64.NO_WRAP);
    }

    /**
     * Android's Base64.decode throws IllegalArgumentException on malformed input. Callers catch it
     * as Exception.
     */
    public static byte[] decode(String s) throws Exception {
        return Base64.decode(s, Base64.NO_WRAP);
    }
}
