/*
 * Keeps the Activity given at construction; initAd and onCreate have empty bodies and do nothing.
 */
package com.gk.lib.ad.zsly.core;

import android.app.Activity;

public class InterstitialAdHelper {
    private Activity mActivity;

    private InterstitialAdHelper() {
    }

    public InterstitialAdHelper(Activity activity) {
        this.mActivity = activity;
    }

    public void initAd(String strId) {
    }

    public void onCreate() {
    }
}
