/*
 * Exposes each configuration value as a public static String, read once from ConfigManager when
 * the class is initialised.
 */
package com.renlelio.mkey.sof.constant;

public class ConstantPartOfConfig {
    /**
     * Values are copied during class initialisation, so later edits to ConfigManager's table do
     * not reach these fields. A key missing from the bundle leaves its field null, and numeric
     * settings remain strings that callers must parse.
     */
    public static String base_url = ConfigManager.getInstance().getValueFormFile("interface_url");
    public static String net_overtime = ConfigManager.getInstance().getValueFormFile("net_overtime");
    public static String pin_lock_length = ConfigManager.getInstance().getValueFormFile("pin_lock_length");
    public static String pin_retry_times = ConfigManager.getInstance().getValueFormFile("pin_retry_times");
    public static String pin_cache_length = ConfigManager.getInstance().getValueFormFile("pin_cache_length");
    public static String view_switch = ConfigManager.getInstance().getValueFormFile("view_switch");
    public static String net_switch = ConfigManager.getInstance().getValueFormFile("net_switch");
    public static String secure_switch = ConfigManager.getInstance().getValueFormFile("secure_switch");
    public static String sdk_version = ConfigManager.getInstance().getValueFormFile("sdk_version");
}
