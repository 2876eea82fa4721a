package com.net.network.utils;

import com.google.gson.Gson;

/**
 * Converts objects to JSON and back through one shared Gson instance; Gson instances can be used
 * across threads, so the same one is reused on every call.
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return GSON.fromJson(json, classOfT);
    }
}
