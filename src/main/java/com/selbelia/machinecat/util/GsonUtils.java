package com.selbelia.machinecat.util;

import com.google.gson.Gson;

public class GsonUtils {
    private static Gson gson = null;

    static {
        if (gson == null) {
            gson = new Gson();
        }
    }


    /**
     * Returns Object, so callers must cast to classOfT.
     */
    public static Object fromJson(String json, Class<?> classOfT) {
        return gson != null ? gson.fromJson(json, classOfT) : null;
    }
}
