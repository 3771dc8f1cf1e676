/*
 * Holds one process-wide mutable string, empty until some caller assigns it.
 */
package com.rentetia.security.bean;

public class Constant {
    /** 服务地址，由 ZAYK_Initialize 设置 */
    public static String REQUEST_BASE_URL = "";
}
