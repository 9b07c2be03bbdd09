/*
 * Hands out one Gson, created when the class loads, that every caller shares.
 */
package com.miui.zeus.mimo.sdk.utils;

import com.google.gson.Gson;

/**
 * The SDK's shared Gson.
 */
public class GsonHolder {

    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
