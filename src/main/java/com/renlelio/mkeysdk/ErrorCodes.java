/*
 * Error code strings kept as public static fields. Compare a code against them with equals,
 * because these are ordinary String values.
 */
package com.renlelio.mkeysdk;

public class ErrorCodes {


    //appKey和应用生成app-certid不匹配
    public static String tokenErr = "TOKEN_ERR";
    //无业务
    public static String businessNotExists = "BUSINESS_NOT_EXISTS";
    //业务未启动
    public static String mkeyDisable = "MKEY_DISABLE";
    //业务删除
    public static String mkeyCancel = "MKEY_CANCEL";
    //获取应用access_token,第三方ICP未设置应用enabled标记为false
    public static  String appDisable ="APP_DISABLE";
    //获取应用access_token,第三方ICP未设置应用delFlag 标记为true
    public static  String appCancel ="APP_CANCEL";

}
