/*
 * Stores values in the private SharedPreferences file "config": booleans and strings directly, and
 * Serializable objects, lists or maps by Java-serializing them, Base64-encoding the bytes and
 * saving that text under the key. Every method lazily fills one static SharedPreferences field
 * from the first Context passed and reuses it afterwards. The object loaders go through
 * loadObject, which reverses the encoding and casts without a check. The object methods print and
 * swallow exceptions, and the loaders return null when the key is missing, empty or unreadable.
 */
package com.renlelio.mkey.sof.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 利用SharedPreferences("config")存取基本类型数据，
 * 可序列化对象经Base64编码后以字符串形式存储
 */
public class PreferenceHelper {
    /**
     * Shared by all methods and set only once, so Context arguments in later calls do not change
     * which file is used.
     */
    private static SharedPreferences preferences;

    public static void saveBoolean(Context ctx, String key, boolean value) {
        if(preferences == null)
            preferences = ctx.getSharedPreferences("config", Context.MODE_PRIVATE);
        // commit writes synchronously, and its boolean result is discarded.
        preferences.edit().putBoolean(key, value).commit();
    }

    public static boolean loadBoolean(Context ctx, String key, boolean defValue) {
        if(preferences == null)
            preferences = ctx.getSharedPreferences("config", Context.MODE_PRIVATE);
        return preferences.getBoolean(key, defValue);
    }

    /**
     * Behaves like loadBoolean with false as the default.
     */
    public static boolean loadFlag(Context ctx,String key) {
        if(preferences == null)
            preferences = ctx.getSharedPreferences("config", Context.MODE_PRIVATE);
        boolean flag =false;
        return preferences.getBoolean(key, flag);
    }

    public static void saveString(Context ctx, String key, String value) {
        if(preferences == null)
            preferences = ctx.getSharedPreferences("config", Context.MODE_PRIVATE);
        preferences.edit().putString(key, value).commit();
    }

    public static String loadString(Context ctx, String key, String defValue) {
        if(preferences == null)
            preferences = ctx.getSharedPreferences("config", Context.MODE_PRIVATE);
        return preferences.getString(key, defValue);
    }

    /**
     * An absent key yields an empty string, which loadObject treats as nothing stored.
     */
    public static String loadStringOrEmpty(Context ctx, String key) {
        if(preferences == null)
            preferences = ctx.getSharedPreferences("config", Context.MODE_PRIVATE);
        String fff = preferences.getString(key, "");
        return  fff;
    }

    /**
     * Save errors are printed and dropped, so a caller cannot tell a failed save from a successful
     * one.
     */
    public static <T extends Serializable> void saveSerializable(Context ctx, String key, T object) {
        try {
            saveObject(ctx, key, object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <T extends Serializable> T loadSerializable(Context ctx, String key) {
        try {
            // The cast is unchecked, so a wrong T does not fail here; it surfaces as a
            // ClassCastException where the caller uses the result, outside this try.
            return (T)loadObject(ctx, key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void saveStringList(Context ctx, String key, List<String> data) {
        try {
            saveObject(ctx, key, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<String> loadStringList(Context ctx, String key) {
        try {
            // The element type is not checked, so a stored list of non-String elements is returned
            // without error here.
            return (List<String>)loadObject(ctx, key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void saveList(Context ctx, String key, List<? extends Serializable> data) {
        try {
            saveObject(ctx, key, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <E extends Serializable> List<E> loadList(Context ctx, String key) {
        try {
            return (List<E>)loadObject(ctx, key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <K extends Serializable,V extends Serializable> void saveMap(Context ctx, String key, Map<K, V> data) {
        try {
            saveObject(ctx, key, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <K extends Serializable,V extends Serializable> Map<K, V> loadMap(Context ctx, String key) {
        try {
            return (Map<K, V>)loadObject(ctx, key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void saveObject(Context ctx, String key, Object data) throws IOException {
        // A null object is skipped silently, leaving any previous value under the key in place.
        if(data == null)
            return;
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        ObjectOutputStream oos = new ObjectOutputStream(out);

        oos.writeObject(data);

        // Base64 类是 API 提供的 base64 类
        String serialCategory = new String(Base64.encode(out.toByteArray(), Base64.DEFAULT));
        out.close();
        oos.close();

        saveString(ctx, key, serialCategory);
    }

    private static Object loadObject(Context ctx, String key) throws IOException, ClassNotFoundException {
        String serialCateStr = loadStringOrEmpty(ctx, key);
        // Missing or empty entries return null without any decode attempt.
        if(TextUtils.isEmpty(serialCateStr))
            return null;

        byte[] mobileBytes = Base64.decode(serialCateStr.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(mobileBytes);
        ObjectInputStream ois = new ObjectInputStream(bais);
        // readObject rebuilds whatever class was written. If that class is absent at load time, it
        // raises ClassNotFoundException, which the public loaders turn into null.
        Object obj =  ois.readObject();
        bais.close();
        ois.close();
        return obj;
    }
}
