/*
 * Reads and writes single values in the app's private preferences file "machinecat", opening it
 * through the application instance on every call. put picks the typed setter from the value's
 * runtime type and commits. The getters return the given default when a key is absent. A getter
 * must match the type put stored, because SharedPreferences throws ClassCastException on a
 * mismatch, such as getInt on a value stored as Long.
 */
package com.selbelia.machinecat.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.selbelia.machinecat.ProApplication;

public class SpUtils {


    public static int getInt(String key, int def) {
        SharedPreferences settings = ProApplication.getInstance().getSharedPreferences("machinecat",
                Context.MODE_PRIVATE);
        return settings.getInt(key, def);
    }

    public static long getLong(String key, long def) {
        SharedPreferences settings = ProApplication.getInstance().getSharedPreferences("machinecat",
                Context.MODE_PRIVATE);
        return settings.getLong(key, def);
    }

    public static String getString(String key, String def) {
        SharedPreferences settings = ProApplication.getInstance().getSharedPreferences("machinecat",
                Context.MODE_PRIVATE);
        return settings.getString(key, def);
    }

    public static void remove(String key) {
        SharedPreferences settings = ProApplication.getInstance().getSharedPreferences("machinecat",
                Context.MODE_PRIVATE);
        if (settings.contains(key)) {
            // The contains check skips the write when the key is absent; commit writes before
            // returning.
            settings.edit().remove(key).commit();
        }
    }

    /**
     * A null value matches no type check and throws at v.toString() in the final branch.
     */
    public static void put(String k, Object v) {
        SharedPreferences settings = ProApplication.getInstance().getSharedPreferences("machinecat",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Type checks decide which getter can read the value back. Types not listed here, such as
        // Double, are stored as their toString() and must be read with getString.
        if (v instanceof String) {
            editor.putString(k, v.toString());
        } else if (v instanceof Boolean) {
            editor.putBoolean(k, Boolean.parseBoolean(v.toString()));
        } else if (v instanceof Float) {
            editor.putFloat(k, Float.parseFloat(v.toString()));
        } else if (v instanceof Integer) {
            editor.putInt(k, Integer.parseInt(v.toString()));
        } else if (v instanceof Long) {
            editor.putLong(k, Long.parseLong(v.toString()));
        } else {
            editor.putString(k, v.toString());
        }
        // commit writes to storage before returning instead of in the background.
        editor.commit();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences settings = ProApplication.getInstance().getSharedPreferences("machinecat",
                Context.MODE_PRIVATE);
        return settings.getBoolean(key, defaultValue);
    }
}
