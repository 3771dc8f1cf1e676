/*
 * Keeps one program-wide result code and description in static fields; each setter overwrites its
 * field, so the latest call wins.
 */
package com.renlelio.mkey.sof.constant;

public class ProcessCode {
    /**
     * 结果码
     */
    public static int resultCode;
    /**
     * 错误信息
     */
    public static String resultDesc;

    public static void resultCode(int resultCode) {
        ProcessCode.resultCode = resultCode;
    }

    public static void resultDesc(String resultDesc) {
        ProcessCode.resultDesc = resultDesc;
    }
}
