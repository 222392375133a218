/*
 * Wraps one static SharedPreferences file for typed reads and writes. init must run before any get
 * or put, because every method uses the static handle that init sets.
 */
package code.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写，MyApplication 启动时 init 打开文件，之后的读写都在这个文件里
 */
public class SharedPreferencesUtil {
    private static SharedPreferences sp;

    public static void init(Context context, String name, int mode) {
        // Calling init again switches every later read and write to the newly opened file.
        sp = context.getSharedPreferences(name, mode);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after a put already sees the new value.
        sp.edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
