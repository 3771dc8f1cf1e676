/*
 * Keeps one lazily created, shared list of registered activities; removing one also finishes it
 * unless it is already finishing, and both calls lock on the instance.
 */
package com.renlelio.mkey.sof.activity.commonactivity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面管理：记录打开的页面，关闭时移除并结束
 */
public class ActivtyManager {

    private static ActivtyManager instance;
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized ActivtyManager getInstance() {
        if (instance == null) {
            instance = new ActivtyManager();
        }
        return instance;
    }

    public synchronized void pushOneActivity(Activity activity) {
        // Duplicates are allowed; each remove drops one matching entry.
        activities.add(activity);
    }

    public synchronized void popOneActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
