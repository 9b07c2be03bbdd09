/*
 * Routes unused loaded ads into LoadedAdPool under the single fixed key "cached", so every call
 * adds to the same batch, which one takeAds("cached") removes in full.
 */
package com.norrinix.cache;

import android.content.Context;

import com.norrinix.LoadedAdPool;

import java.util.List;

/**
 * Puts ads that loaded but were not used into the ad cache pool.
 */
public final class ReaperAdCacheUtils {

    private ReaperAdCacheUtils() {
    }

    public static void cacheAds(Context context, List<?> ads) {
        LoadedAdPool.getInstance().addAds(context, "cached", ReaperAdCacheUtils.class.getSimpleName(), ads);
    }
}
