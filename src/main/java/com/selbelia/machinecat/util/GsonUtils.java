/*
 * Parses JSON into a given class through one Gson instance, created when the class loads and
 * shared by every caller.
 */
package com.selbelia.machinecat.util;

import com.google.gson.Gson;

public class GsonUtils {
    private static Gson gson = null;

    static {
        if (gson == null) {
            gson = new Gson();
        }
    }


    public static <T> T fromJson(String json, Class<T> classOfT) {
        return gson != null ? gson.fromJson(json, classOfT) : null;
    }
}
