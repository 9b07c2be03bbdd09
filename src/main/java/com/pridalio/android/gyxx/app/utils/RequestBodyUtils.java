package com.pridalio.android.gyxx.app.utils;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * JSON request bodies.
 */
public class RequestBodyUtils {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /** The map as a JSON body. */
    public static RequestBody parse(Map<String, Object> map) {
        // Default Gson settings are used, and the body is sent as UTF-8 text.
        return RequestBody.create(JSON, new Gson().toJson(map));
    }
}
