/*
 * Binds a Baidu express ad to the Activity that actually shows its view. getExpressAdView creates
 * one of these for each wrapper layout it builds and registers it on that layout. Each time the
 * layout is attached, the Activity is resolved from the layout and handed to the response's
 * bindInteractionActivity.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.ActivityUtils;
import com.norrinix.ReaperLog;
import com.norrinix.loader.view.GdtFrameLayout;

/**
 * 监听视图attached，为广告绑定交互Activity
 */
public class BaiduExpressAttachListener implements GdtFrameLayout.AttachedToWindowListener {

    public final BaiduExpressAdCallBack callBack;
    /**
     * The wrapper that owns this listener, used as the starting point of the Activity lookup.
     */
    public final GdtFrameLayout layout;

    public BaiduExpressAttachListener(BaiduExpressAdCallBack callBack, GdtFrameLayout layout) {
        this.callBack = callBack;
        this.layout = layout;
    }

    @Override
    public void onAttachedToWindow() {
        // The Activity is looked up from the wrapper layout at attach time, rather than taken from
        // load time, and the ad is bound to whatever hosts the view then.
        Activity activity = ActivityUtils.getActivity(layout);
        ReaperLog.debugLogTagged(BaiduSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack.getExpressAdView onAttachedToWindow context: "
                + activity );
        // If no Activity is found, the ad stays unbound until a later attach finds one.
        if (activity != null) {
            callBack.expressResponse.bindInteractionActivity(activity);
        }
    }

    /**
     * Detaching does not undo the binding.
     */
    @Override
    public void onDetachedFromWindow() {

    }

}
