/*
 * Implements the crash-reporting hooks on the Bugly CrashReport API. setup configures and starts
 * reporting, disable shuts down native and overall reporting, and setUserId tags reports with a
 * user. setup builds a UserStrategy whose crash callback attaches every application meta-data
 * entry whose key begins with "wb_version_". It then sets channel, package name and version on the
 * strategy before calling initCrashReport.
 */
package com.tencent.cloud.huiyansdkocr.tools.crash;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.bugly.idasc.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BuglyInitializer implements CrashInitializer {

    @Override
    public void disable() {
        // Closes native crash reporting first, then Bugly as a whole.
        CrashReport.closeNativeReport();
        CrashReport.closeBugly();
    }

    @Override
    public void setup(final Context context) {
        // The crash callback captures appContext. Using the application context keeps it from
        // holding a shorter-lived context.
        final Context appContext = context.getApplicationContext();
        // Uses the same id and version strings passed to setAppVersion and initCrashReport below.
        // Change them together or they will disagree.
        CrashReport.setSdkExtraData(appContext, "YOUR_BUGLY_APP_ID", "v2.10.0");

        Context ctx = appContext;
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(ctx);
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType,
                                                                       String errorMessage, String errorStack) {
                Map<String, String> map = new HashMap<String, String>();
                try {
                    ApplicationInfo applicationInfo = appContext.getPackageManager()
                            .getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
                    Bundle bundle = applicationInfo.metaData;
                    if (bundle == null) {
                        // An app with no meta-data yields an empty map rather than null.
                        return map;
                    }
                    Set<String> keySets = bundle.keySet();
                    for (String key : keySets) {
                        if (key != null && key.startsWith("wb_version_")) {
                            // Bundle.getString returns null when the stored value is not a String,
                            // such as an integer meta-data value, so such keys map to null.
                            map.put(key, bundle.getString(key));
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // getApplicationInfo throws before any entry is added, so in this case the
                    // callback returns an empty map.
                    e.printStackTrace();
                }

                return map;
            }
        });
        strategy.setAppChannel("pro");
        strategy.setAppPackageName(context.getApplicationContext().getPackageName());
        strategy.setAppVersion("v2.10.0");
        CrashReport.putUserData(appContext, "wbocr", "pro");
        // false turns debug mode off. Every strategy setter runs before this call so its values
        // are in place when reporting starts.
        CrashReport.initCrashReport(ctx, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    @Override
    public void setUserId(String userId) {
        // Passes the id through unchanged.
        CrashReport.setUserId(userId);
    }
}
