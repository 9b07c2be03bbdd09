/*
 * Lifecycle observer that keeps the activity, id string and container given at construction; its
 * create, resume and destroy handlers are empty, so lifecycle events trigger nothing.
 */
package com.gk.lib.ad.zsly.core;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class FusionAdBannerObserver implements LifecycleObserver {

    private Activity mActivity;
    private String mStrId;
    private ViewGroup mContainer;
    private FusionAdBannerHelper mAdBannerHelper;


    public FusionAdBannerObserver(Activity activity, String strId,ViewGroup container) {
        this.mActivity = activity;
        this.mStrId = strId;
        this.mContainer = container;
    }

    /**
     * Runs only after the observer is registered with a Lifecycle through addObserver.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private void create() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void resume() {

    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void destroy() {
    }
}
