/*
 * Binds an AdPasterHelper to a lifecycle owner. On create it builds the helper, applies the
 * lock-screen window flag and starts loading an ad into the given container with the given id;
 * resume and destroy are forwarded to that helper.
 */
package com.gk.lib.ad.core;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class AdPasterObserver implements LifecycleObserver {

    private Activity mActivity;
    private AdPasterHelper mAdPasterHelper;
    private String mStrId;

    private ViewGroup mContainer;

    public AdPasterObserver(Activity activity, String strId, ViewGroup adContainer) {
        this.mActivity = activity;
        this.mStrId = strId;
        this.mContainer = adContainer;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private void create() {
        mAdPasterHelper = new AdPasterHelper(mActivity);
        mAdPasterHelper.onCreate();
        mAdPasterHelper.initAd(mContainer, mStrId);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void resume() {
        // The null check covers a resume or destroy that reaches this observer without a prior
        // create.
        if (mAdPasterHelper != null) {
            mAdPasterHelper.onResume();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void destroy() {
        if (mAdPasterHelper != null) {
            mAdPasterHelper.onDestroy();
        }
    }
}
