/*
 * Parses JSON text into the requested class, using one Gson instance kept for every call.
 */
package com.net.network.http.callback.convert;

import com.google.gson.Gson;

/**
 * <b>Description: </b>Gson 实现的 json 转换<br/>
 */
public class JsonGenericsSerializator implements IGenericsSerializator {

    private final Gson mGson = new Gson();

    @Override
    public <T> T transform(String response, Class<T> classOfT) {
        return mGson.fromJson(response, classOfT);
    }
}
