/*
 * Ties an AdHelper to a lifecycle. ON_CREATE builds it, sets the lock-screen flag and starts
 * loading, and ON_DESTROY releases it.
 */
package com.gk.lib.ad.core;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class AdObserver implements LifecycleObserver {

    private Activity mActivity;
    private String mFcStrId;
    private String mMeiShuStrId;

    public AdObserver(@NonNull Activity activity,@NonNull String strMysFcId,@NonNull String strMysShuId){
        mActivity = activity;
        mFcStrId = strMysFcId;
        mMeiShuStrId = strMysShuId;
    }

    private AdHelper mAdHelper;
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private void create() {
        mAdHelper = new AdHelper(mActivity);
        mAdHelper.onCreate();
        // Passes the ReaperAdSDK id first and the InterstitialAdLoader id second, the order initAd
        // expects.
        mAdHelper.initAd(mFcStrId, mMeiShuStrId);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void destroy() {
        // Skipped when ON_CREATE never ran.
        if (mAdHelper != null) {
            mAdHelper.onDestroy();
        }
    }

}
