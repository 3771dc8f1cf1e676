/*
 * Looks up this app's version name through the package manager, giving an empty string when it is
 * null or the lookup throws.
 */
package com.peltavio.ruizhengtong.util;

import android.content.Context;

/**
 * 系统信息
 */
public class SystemUtil {

    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
