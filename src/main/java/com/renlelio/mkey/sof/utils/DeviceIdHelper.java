/*
 * Supplies two device identifiers: the system ANDROID_ID, read on each call, and a random UUID.
 * The UUID is generated on first use and kept in private SharedPreferences, so it stays the same
 * across launches until app data is cleared.
 */
package com.renlelio.mkey.sof.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * 设备标识：ANDROID_ID，以及保存在本地的随机UUID
 */
public class DeviceIdHelper {

    private static final String PREFS = "mkey_device_id";
    private static final String KEY_UUID = "device_uuid";
    private final Context context;

    private DeviceIdHelper(Context context) {
        // Keeps the application context when one exists, so the helper does not hold on to an
        // Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Builds a new helper on every call with no caching. The stored UUID still makes getDeviceUuid
     * return the same value.
     */
    public static DeviceIdHelper getInstance(Context context) {
        return new DeviceIdHelper(context);
    }

    public String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Generates and stores a UUID only when none is saved yet. Later calls parse the saved string
     * back into a UUID.
     */
    public synchronized UUID getDeviceUuid() {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_UUID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply writes to disk asynchronously, but the in-memory preferences already hold the
            // value, so the next read in the same process sees it.
            sp.edit().putString(KEY_UUID, id).apply();
        }
        return UUID.fromString(id);
    }
}
