/*
 * Drives an AdBannerHelper from a lifecycle. On ON_CREATE it builds the helper and loads the
 * banner into the given container with the given id. It resumes the banner's video on ON_RESUME
 * and releases it on ON_DESTROY.
 */
package com.gk.lib.ad.core;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class AdBannerObserver implements LifecycleObserver {

    private Activity mActivity;
    private String mStrId;
    private ViewGroup mContainer;

    public AdBannerObserver(@NonNull Activity activity, @NonNull String strId, @NonNull ViewGroup adContainer){
        mActivity = activity;
        mStrId = strId;
        mContainer = adContainer;
    }

    private AdBannerHelper mAdBannerHelper;
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private void create() {
        mAdBannerHelper = new AdBannerHelper(mActivity);
        mAdBannerHelper.onCreate();
        mAdBannerHelper.initAd(mContainer, mStrId);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void resume() {
        // Resume and destroy do nothing if ON_CREATE never reached this observer, because the
        // helper is created only there.
        if (mAdBannerHelper != null) {
            mAdBannerHelper.onResume();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void destroy() {
        if (mAdBannerHelper != null) {
            mAdBannerHelper.onDestroy();
        }
    }

}
