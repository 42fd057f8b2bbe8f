/*
 * Stores and reads simple values in a single private SharedPreferences file named "config". The
 * file is opened once in the static initializer, so the first use of this class needs
 * DialogHelper.getApplication() to already return an Application. Writes use apply, so the
 * in-memory value changes at once and the disk write happens later.
 */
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

    public static void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    public static void clear() {
        prefs.edit().clear().apply();
    }

    public static void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * A null Float or Long is unboxed and throws before anything is written.
     */
    public static void putFloat(String key, Float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    public static void putLong(String key, Long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public static void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static Float getFloat(String key) {
        // A missing key returns the default 0, "" or false, which cannot be told apart from a
        // stored default value.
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
