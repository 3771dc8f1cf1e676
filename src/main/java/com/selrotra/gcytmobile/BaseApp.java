/*
 * Application subclass that, on startup, registers activity lifecycle callbacks which force each
 * newly created activity's font scale to 1, so text ignores the system font-size setting. onCreate
 * registers the callbacks before any activity is created. info reports display metrics and
 * fontScale through log, whose body is empty, so no output is produced.
 */
package com.selrotra.gcytmobile;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

public class BaseApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        log("onCreate");
        registerActivityLife();
        info(getResources());
    }

    public void info(Resources resource) {
        log("density = " + resource.getDisplayMetrics().density);
        log("scaledDensity = " + resource.getDisplayMetrics().scaledDensity);
        log("densityDpi = " + resource.getDisplayMetrics().densityDpi);
        log("widthPixels = " + resource.getDisplayMetrics().widthPixels);
        log("fontScale = " + resource.getConfiguration().fontScale);
    }

    /**
     * 注册Activity生命周期回调，创建时固定字体缩放
     */
    private void registerActivityLife() {
        log("registerActivityLife");
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                log("onActivityCreated = " + activity.getClass().getName());
                // Metrics are reported before the override, so the logged fontScale is still the
                // system value for this activity.
                info(activity.getResources());
                Configuration configuration = activity.getResources().getConfiguration();
                // updateConfiguration applies the change with the current display metrics; with
                // fontScale 1, sp sizes scale like dp, so 14sp renders the same as 14dp.
                configuration.fontScale = 1; //1 为不随系统字体缩放
                activity.getResources().updateConfiguration(configuration, activity.getResources().getDisplayMetrics());
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public void log(String msg) {
    }
}
