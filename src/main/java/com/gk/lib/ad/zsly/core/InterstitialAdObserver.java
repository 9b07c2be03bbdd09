/*
 * Lifecycle observer holding an activity and id string; its create and destroy handlers are empty,
 * so ON_CREATE and ON_DESTROY cause no work.
 */
package com.gk.lib.ad.zsly.core;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class InterstitialAdObserver implements LifecycleObserver {

    private Activity mActivity;
    private String mStrId;
    private InterstitialAdHelper mAdHelper;

    /**
     * Stores both arguments as given, without checking for null.
     */
    public InterstitialAdObserver(Activity activity, String strId) {
        this.mActivity = activity;
        this.mStrId = strId;
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private void create() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void destroy() {
    }
}
