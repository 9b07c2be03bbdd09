/*
 * Holds the Activity passed at construction; initAd, onCreate and onDestroy have empty bodies, so
 * calling them has no effect.
 */
package com.gk.lib.ad.zsly.core;

import android.app.Activity;
import android.view.ViewGroup;

public class FusionAdBannerHelper {
    private Activity mActivity;

    private FusionAdBannerHelper() {
    }

    public FusionAdBannerHelper(Activity activity) {
        this.mActivity = activity;
    }

    public void initAd(ViewGroup container, String strId) {
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }
}
