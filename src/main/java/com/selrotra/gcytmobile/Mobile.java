/*
 * Sends the user to system screens: a vendor autostart or app-management screen chosen by
 * Build.BRAND, this app's details page, the battery-optimization exemption dialog, or this app's
 * page in an installed app store. openManager checks brands in a fixed order and falls back to the
 * details page if the vendor launch throws. Every launch adds FLAG_ACTIVITY_NEW_TASK, so a
 * non-activity Context can start it. openMarket reads the static marketName map to prefer the
 * store matching the device brand.
 */
package com.selrotra.gcytmobile;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Mobile {
    public static final String BRAND_HUAWEI = "huawei";
    public static final String BRAND_HONOR = "honor";
    public static final String BRAND_XIAOMI = "xiaomi";
    public static final String BRAND_VIVO = "vivo";
    public static final String BRAND_OPPO = "oppo";

    /**
     * Maps store package to brand label; openMarket tests whether a label contains the lowercased
     * brand, so "huawei and honor" matches both brands.
     */
    public static Map<String, String> marketName = new HashMap<String, String>() {
        {
            //华为
            put("com.huawei.appmarket", "huawei and honor");
            //小米
            put("com.xiaomi.market", "xiaomi");
            //vivo
            put("com.bbk.appstore", "vivo");
            //oppo
            put("com.heytap.market", "oppo");
            put("com.oppo.market", "oppo");
        }
    };

    private static void showActivity(Context context, String packageName) {
        // Returns null for a package that is not installed or has no launcher entry; addFlags then
        // throws NullPointerException, which the catch chain in goOPPOSetting treats as a miss.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * A missing or unreachable component makes startActivity throw, which goHuaweiSetting catches
     * to try its second screen.
     */
    private static void showActivity(Context context, String packageName, String activityDir) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, activityDir));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // 打开系统管理
    public static void openManager(Context context, boolean newVersion) {
        // Only the first matching brand is used; any exception from a vendor launch lands in the
        // catch and opens the app details page. newVersion matters only on Xiaomi, where it
        // chooses the powerkeeper screen over the autostart list.
        try {
            if (isHuawei()) {
                // 华为
                goHuaweiSetting(context);
            } else if (isHonor()) {
                // honor
                goHonorSetting(context);
            } else if (isXiaomi()) {
                // 小米
                goXiaomiSetting(context, newVersion);
            } else if (isOPPO()) {
                // OPPO
                goOPPOSetting(context);
            } else if (isViVo()) {
                // VIVO
                goVIVOSetting(context);
            } else {
                // 打开应用信息
                openAppManager(context, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            openAppManager(context, null);  // 打开应用信息
        }
    }

    // 打开应用信息
    public static void openAppManager(Context context, ArrayList<String> permissionList) {
        // 默认
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Uri localUri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(localUri);

        // Extras are attached only for a non-empty list; a null or empty list opens the plain
        // details page.
        if (permissionList != null && !permissionList.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("permissionList", permissionList);
            intent.putExtras(bundle);
            intent.putExtra("isGetPermission", true);
        }
        context.startActivity(intent);
    }

    // 是否是华为
    public static boolean isHuawei() {
        // The comparison is case-insensitive, so "HUAWEI" matches, and a null brand yields false
        // instead of throwing. The other is* checks follow the same pattern.
        if (Build.BRAND == null) {
            return false;
        } else {
            return Build.BRAND.equalsIgnoreCase(BRAND_HUAWEI);
        }
    }

    // 打开 huawei 管理
    public static void goHuaweiSetting(Context context) {
        try {
            // If this screen fails, BootStartActivity is tried; an exception from that second
            // attempt propagates to openManager.
            showActivity(context, "com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
        } catch (Exception e) {
            showActivity(context, "com.huawei.systemmanager", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
        }
    }

    // 是否是honor
    public static boolean isHonor() {
        if (Build.BRAND == null) {
            return false;
        } else {
            return Build.BRAND.equalsIgnoreCase(BRAND_HONOR);
        }
    }

    // 打开 honor 管理
    public static void goHonorSetting(Context context) {
        // Opens the package's launcher entry, not a specific screen; a missing entry throws out to
        // openManager.
        showActivity(context, "com.hihonor.systemmanager");
    }

    // 是否是小米
    public static boolean isXiaomi() {
        if (Build.BRAND == null) {
            return false;
        } else {
            return Build.BRAND.equalsIgnoreCase(BRAND_XIAOMI);
        }
    }

    // 打开小米管理
    public static void goXiaomiSetting(Context context, boolean slim) {
        if (slim) {
            showActivity(context, "com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsContainerManagementActivity");
        } else {
            showActivity(context, "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        }
    }

    // 是否是oppo
    public static boolean isOPPO() {
        if (Build.BRAND == null) {
            return false;
        } else {
            return Build.BRAND.equalsIgnoreCase(BRAND_OPPO);
        }
    }

    // 打开 oppo 管理
    public static void goOPPOSetting(Context context) {
        try {
            // Four packages are tried in turn, each failure moving on to the next; if all four
            // fail, the top-level settings screen opens.
            showActivity(context, "com.coloros.phonemanager");
        } catch (Exception e) {
            try {
                showActivity(context, "com.oppo.safe");
            } catch (Exception e2) {
                try {
                    showActivity(context, "com.coloros.oppoguardelf");
                } catch (Exception e3) {
                    try {
                        showActivity(context,"com.coloros.safecenter");
                    } catch (Exception e5) {
                        // 打开手机设置页面
                        goSetting(context);
                    }
                }
            }
        }
    }


    // 是否是vivo
    public static boolean isViVo() {
        if (Build.BRAND == null) {
            return false;
        } else {
            return Build.BRAND.equalsIgnoreCase(BRAND_VIVO);
        }
    }

    // 打开 vivo 管理
    public static void goVIVOSetting(Context context) {
        // Only one package is tried; a failure reaches the fallback in openManager.
        showActivity(context, "com.iqoo.secure");
    }

    // 打开手机设置页面
    public static void goSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // 关闭电池优化
    public static String RequestIgnoreBattery(Context context) {
        // An empty string means the dialog was launched or skipped; a non-empty message means
        // startActivity threw.
        String mRst = "";
        try {
            // The exemption action exists from API 23 (M); older devices launch nothing and still
            // get an empty result.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //跳转弹框，请求加入白名单
                Intent 	mIntent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                mIntent.setData(Uri.parse("package:" + context.getPackageName()));
                context.startActivity(mIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mRst = "操作失败";
        }

        return mRst;
    }

    // 打开应用市场详情页
    public static String openMarket(Context context, List<String> pkgsFilter) {
        // Returns empty on success, a fixed message when no store handles the link or none is in
        // pkgsFilter, or the exception message on failure.
        String ret = "";
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
            // 系统过虑得到所有符合符合的应用市场列表
            List list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (list == null || list.size() == 0){
                return "没有可处理应用";
            }
            //选择符合过虑的列表指定一个进行操作
            List<String> pkgsSys = new ArrayList<>();
            // Candidates keep the package manager's order, filtered by membership in pkgsFilter.
            for (int i = 0; i < list.size(); i++) {
                if (pkgsFilter.contains(((ResolveInfo)list.get(i)).activityInfo.packageName)) {
                    pkgsSys.add(((ResolveInfo)list.get(i)).activityInfo.packageName);
                }
            }
            if (pkgsSys.isEmpty()) {
                return "本机没有服务器配置的应用市场";
            }

            // A single candidate is used as is; with several, the first whose marketName label
            // contains the lowercased brand wins, else the first candidate stays. Example: brand
            // "HONOR" with candidates com.xiaomi.market and com.huawei.appmarket picks
            // com.huawei.appmarket, since "huawei and honor" contains "honor".
            String pkg = pkgsSys.get(0);
            if (pkgsSys.size() > 1) {
                // 过虑列表中应用市场超过一个则需要定位到品牌相同的那个市场
                for (int i=0; i<pkgsSys.size(); i++) {
                    String brand = marketName.get(pkgsSys.get(i));
                    if (brand != null && brand.contains(Build.BRAND.toLowerCase())) {
                        pkg = pkgsSys.get(i);
                        break;
                    }
                }
            }

            // Pinning the package sends the intent straight to the chosen store rather than
            // offering every handler.
            intent.setPackage(pkg);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e){
            Log.e(context.getPackageName(), e.toString());
            ret = e.getMessage();
        }

        return ret;
    }

}
