/*
 * Saves and reads single values in the app's private SharedPreferences file, choosing the typed
 * setter from the value's runtime type.
 */
package com.peltavio.ruizhengtong.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 本地存储（SharedPreferences）
 */
public class SPUtils {

    private static final String FILE_NAME = "ruizhengtong";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = sp(context).edit();
        // Passing null deletes the key instead of storing anything.
        if (object == null) {
            editor.remove(key);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else {
            // Any other type, Double included, is stored as its toString text, so get later
            // returns a String, not the original object.
            editor.putString(key, object.toString());
        }
        // apply updates memory at once and writes to disk in the background, with no success
        // result.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        // getAll returns values with their stored types and no conversion; the default comes back
        // only when the key is absent.
        Map<String, ?> all = sp(context).getAll();
        Object value = all.get(key);
        return value == null ? defaultObject : value;
    }
}
