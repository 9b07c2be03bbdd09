package com.norrinix.loader;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether personalised ads are limited (the user's "ad recommendation" choice), kept in preferences.
 */
public class PersonalAdsSettings {

    private static final String PREFS = "reaper_personal_ads";
    private static final String KEY_LIMIT = "limit_personal_ads";

    private static SharedPreferences prefs(Context context) {
        // The application context is used, so the same preferences file is used from any caller.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Sets the default: with the recommendation off (false), personalised ads are limited. */
    public static void setDefaultLimitPersonalAds(Context context, boolean adRecommend) {
        if (context != null) {
            // The stored value is the inverse: adRecommend true stores false (not limited). Each
            // call replaces the earlier value. apply() writes in the background, but later reads
            // see the new value at once.
            prefs(context).edit().putBoolean(KEY_LIMIT, !adRecommend).apply();
        }
    }

    public static boolean isLimitPersonalAds(Context context) {
        // A null context or an unset value counts as limited.
        return context == null || prefs(context).getBoolean(KEY_LIMIT, true);
    }
}
