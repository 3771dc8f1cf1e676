/*
 * Loads the "config" resource bundle into a static Hashtable and serves its string values by key
 * through a lazily created singleton. The key constants match the keys ConstantPartOfConfig reads.
 */
package com.renlelio.mkey.sof.constant;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

public class ConfigManager {
    public static final String INTERFACE_URL = "interface_url";
    public static final String NET_OVERTIME = "net_overtime";
    public static final String NET_SWITCH = "net_switch";
    public static final String PIN_CACHE_LENGTH = "pin_cache_length";
    public static final String PIN_LOCK_LENGTH = "pin_lock_length";
    public static final String PIN_RETRY_TIMES = "pin_retry_times";
    public static final String SDK_VERSION = "sdk_version";
    public static final String SECURE_SWITCH = "secure_switch";
    public static final String VIEW_SWITCH = "view_switch";
    /**
     * This field is static, so every caller shares one table. The constructor fills it, and it is
     * refilled only if it is found null.
     */
    private static Hashtable<String, String> confAttris;
    private static ConfigManager singleton;

    private ConfigManager() {
        initConfig();
    }

    /**
     * The method is synchronized, so concurrent first calls create only one instance and load the
     * bundle once.
     */
    public static synchronized ConfigManager getInstance() {
        if (singleton == null) {
            singleton = new ConfigManager();
        }
        return singleton;
    }

    /**
     * Returns the shared table itself, so any change a caller makes is seen by every later lookup.
     */
    public Hashtable<String, String> getConfAttris() {
        if (confAttris == null) {
            initConfig();
        }
        return confAttris;
    }

    public String getValueFormFile(String s) {
        if (confAttris == null) {
            initConfig();
        }
        // Returns null for an absent key; a null key throws NullPointerException, because
        // Hashtable rejects null keys.
        return confAttris.get(s);
    }

    // Copies every entry of the "config" resource bundle into confAttris.
    private void initConfig() {
        // getBundle sits outside the try, so a missing bundle throws MissingResourceException to
        // the caller, and confAttris keeps its previous value.
        ResourceBundle bundle = ResourceBundle.getBundle("config", Locale.ENGLISH);
        confAttris = new Hashtable<>();
        try {
            Enumeration<String> keys = bundle.getKeys();
            while (keys.hasMoreElements()) {
                String s = keys.nextElement();
                confAttris.put(s, bundle.getString(s));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
