/*
 * Holds one mutable display string and two negative int result codes.
 */
package com.renlelio.mkey.sof.constant;

public class InnerResultCodeConstant {
    public static String MAKE_TIPS = "\u7528\u6237PIN";
    public static final int SAR_PIN_INVALID = -2;
    public static final int SAR_PIN_LEN_RANGE = -1;
}
