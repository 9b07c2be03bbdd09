/*
 * Base for native ads that are rendered into a container or rendered by the caller. It keeps the
 * views that a subclass or caller binds (ad, source, close, compliance info, creative button) and
 * renders through the subclass's renderAdView. It also opens a permission or privacy screen from
 * the compliance info. destroyNativeAd marks the ad destroyed once, schedules releaseAd, frees
 * cached video and drops the ad view.
 */
package com.norrinix.loader.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.norrinix.AppMiitInfoManager;
import com.norrinix.Preconditions;
import com.norrinix.ReaperLog;
import com.norrinix.VideoCacheManager;
import com.norrinix.common.Device;
import com.norrinix.downloaddialog.PermissionActivity;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.ReaperAppMiitInfo;
import com.norrinix.loader.ReaperClickParam;

/**
 * 原生广告基类
 */
public abstract class NativeAdCallBack extends BiddingAdCallBack implements NegativeFeedbackInterface {
    public static final String TAG = "NativeAdCallBack";

    public View mAdView;

    public View mAppMiitInfoView;

    public View mAdSourceView;

    public View mAdCloseView;

    public OnDislikeListener mOnDislikeListener;

    public boolean isDestroyed;

    public boolean isAdShown;

    /**
     * Defaults to true; it is only stored here and changed through its setter.
     */
    public boolean isGoneReaperAdFlagWithGdtAd = true;

    public View mCreativeButton;

    public void destroyNativeAd() {
        // This guard makes destroy idempotent; second calls only log.
        if (isDestroyed) {
            ReaperLog.errorTagged(TAG, "destroyNativeAd already distroy, ignore");
            return;
        }
        isDestroyed = true;
        final AdInfoBase adInfo = getAdInfo();

        // Release waits 3000 ms by default. With debug logging on, a device property can override
        // this, and a value of 0 or less releases at once.
        long delayTimes = 3000;
        if (ReaperLog.debugLogEnabled) {
            delayTimes = Device.getLongProperty("debug.reaper.delay.release", delayTimes);
        }
        ReaperLog.errorTagged(TAG, "destroyNativeAd delayTimes: " + delayTimes +
                ", mAdView: " + mAdView);
        // The delayed release is posted on the ad view itself, so it needs a view. Without one, or
        // with no delay, releaseAd runs immediately.
        if (mAdView != null && delayTimes > 0) {
            mAdView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ReaperLog.debugLogTagged(TAG, "destroyNativeAd#releaseAd, adInfo: " + adInfo);
                    releaseAd();
                }
            }, delayTimes);
        } else {
            releaseAd();
        }
        // Video cache release uses the view's context, so it is skipped when there is no ad view
        // or no ad record. It runs right away even when releaseAd is delayed.
        if (mAdView != null) {
            if (adInfo != null) {
                Context context = mAdView.getContext();
                VideoCacheManager.getInstance().releaseCache(context, getUUID(), adInfo.getVideoUrl());
            }
        }
        // Cleared after posting, so the queued release still runs but getAdView returns null
        // afterwards.
        mAdView = null;
    }

    public View getAdCloseView() {
        return mAdCloseView;
    }

    public View getAdSourceView() {
        return mAdSourceView;
    }

    public View getAdView() {
        return mAdView;
    }

    public abstract ReaperAppMiitInfo getAppMiitInfo();

    public View getAppMiitInfoView() {
        return mAppMiitInfoView;
    }

    public View getCreativeButton() {
        return mCreativeButton;
    }

    public boolean isDestroyed() {
        return isDestroyed;
    }

    public abstract boolean isNativeAdLoaded();

    /**
     * The default does not support simulated clicks and always returns false.
     */
    public boolean mockClicked(Activity activity, View clickView, ReaperClickParam clickParam) {
        ReaperLog.debugLogTagged(TAG, "mockClicked. not support mock click.");
        return false;
    }

    public void onFunctionDescClick(Context context) {
        ReaperLog.debugLogTagged(TAG, "onFunctionDescClick");
        onPermissionOrPrivacyClick(context, 1);
    }

    public void onPermissionClick(Context context) {
        ReaperLog.debugLogTagged(TAG, "onPermissionClick");
        onPermissionOrPrivacyClick(context, 2);
    }

    public void onPrivacyClick(Context context) {
        ReaperLog.debugLogTagged(TAG, "onPrivacyClick");
        onPermissionOrPrivacyClick(context, 3);
    }

    /**
     * type picks the first screen: 1 for function description, 2 for permissions, 3 for privacy,
     * as passed by the three click methods. Nothing opens when getAppMiitInfo returns null.
     */
    private void onPermissionOrPrivacyClick(Context context, int type) {
        ReaperAppMiitInfo appMiit = getAppMiitInfo();
        if (appMiit != null) {
            Intent intent = new Intent(context, PermissionActivity.class);
            intent.putExtra("firstType", type);
            // NEW_TASK lets a non-Activity Context start the screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The compliance info is stored in the shared manager just before launch rather than
            // put in the Intent.
            AppMiitInfoManager.getInstance().setAppMiitInfo(appMiit);
            context.startActivity(intent);
        }
    }

    public abstract void releaseAd();

    /**
     * 渲染广告视图
     *
     * @param context          上下文
     * @param binder           自定义渲染样式
     * @param adRenderListener 渲染回调
     * @return 广告视图
     */
    public abstract View renderAdView(Context context, NativeViewBinder binder,
                                      NativeAdRenderListener adRenderListener);

    public abstract void resumeVideo();

    public void setGoneReaperAdFlagWithGdtAd(boolean isGoneReaperAdFlagWithGdtAd) {
        this.isGoneReaperAdFlagWithGdtAd = isGoneReaperAdFlagWithGdtAd;
    }

    /**
     * 自定义Dislike回调
     *
     * @param listener 自定义Dislike回调对象
     */
    public void setOnDislikeListener(OnDislikeListener listener) {
        mOnDislikeListener = listener;
    }

    /**
     * 广告渲染展示
     *
     * @param context       上下文
     * @param containerView 广告视图的容器对象
     * @param binder        自定义渲染样式
     * @return 广告视图
     */
    public View showNativeAd(Context context, ViewGroup containerView, NativeViewBinder binder) {
        ReaperLog.debugLogTagged(TAG, "showNativeAd");
        Preconditions.checkNotNull(containerView, "containerView不能为null");
        // Renders with no render listener. Only a non-null view marks the ad shown and is added to
        // fill the container.
        View adView = renderAdView(context, binder, null);
        if (adView != null) {
            isAdShown = true;
            containerView.addView(adView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            ReaperLog.errorTagged(TAG, "showNativeAd view is null");
        }
        return adView;
    }
}
