package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 存储数据到SharedPreferences
 */
public class SpHelper {

    public static final String PREFS_NAME = "config";

    public static SharedPreferences prefs;

    static {
        prefs = DialogHelper.getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void remove2(String key) {
        prefs.edit().remove(key).apply();
    }

    public static void clear2() {
        prefs.edit().clear().apply();
    }

    public static void putInt2(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static void putFloat2(String key, Float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    public static void putLong2(String key, Long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public static void putString2(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static void putBoolean2(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static Float getFloat(String key) {
        return prefs.getFloat(key, 0f);
    }

    public static int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public static Long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public static String getString(String key) {
        return prefs.getString(key, "");
    }

    public static boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }
}
