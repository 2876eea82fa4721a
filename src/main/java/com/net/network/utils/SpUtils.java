/*
 * Stores and reads values in one private SharedPreferences file, choosing the typed accessor by
 * the runtime type of the value being written or of the default being read. Writes go through
 * apply, so the in-memory values change at once and the disk write happens in the background.
 */
package com.net.network.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * <b>Description: </b>SharedPreferences 存取，值的类型由写入值或默认值决定<br/>
 */
public class SpUtils {

    /**
     * Every key shares this one file, so callers must keep keys distinct across features.
     */
    private static final String FILE_NAME = "sp_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type is saved as its text, e.g. a Double 1.5 becomes the string "1.5"; a
            // null value goes to putString, which removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context);
        if (defaultValue instanceof Integer) return sp.getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Boolean) return sp.getBoolean(key, (Boolean) defaultValue);
        if (defaultValue instanceof Long) return sp.getLong(key, (Long) defaultValue);
        if (defaultValue instanceof Float) return sp.getFloat(key, (Float) defaultValue);
        // A null default falls through to getString; if the stored type differs from the default's
        // type, the typed getter throws ClassCastException, so reads must use the same type as the
        // matching writes.
        return sp.getString(key, (String) defaultValue);
    }

    public static void remove(Context context, String... keys) {
        SharedPreferences.Editor editor = sp(context).edit();
        // All removals go into one editor and one apply, so they take effect together.
        for (String key : keys) editor.remove(key);
        editor.apply();
    }
}
