/*
 * Loads one banner ad through ReaperAdSDK into a caller's ViewGroup and ties it to an Activity's
 * lifecycle. initAd stores the container, clears it and requests an ad sized to the screen width.
 * The shared listener renders the first returned callback, and only a successful render puts that
 * callback's view into the container. The callback, activity, listener and container are shared
 * fields that onDestroy nulls, so callbacks that arrive afterwards see a null activity and do
 * nothing.
 */
package com.gk.lib.ad.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.norrinix.loader.ReaperAdSDK;
import com.norrinix.loader.adspace.ReaperBannerPositionAdSpace;
import com.norrinix.loader.listener.BannerPositionAdCallBack;
import com.norrinix.loader.listener.BannerPositionAdListener;
import com.gk.lib.ad.util.AdCommonUtils;

import java.util.List;

public class AdBannerHelper {
    private Activity mActivity;
    private ViewGroup mAdContainer;
    /**
     * First callback of the latest load; null before any load and after onDestroy.
     */
    private BannerPositionAdCallBack mBannerAdCallback;
    /**
     * Built on first use and reused by later initAd calls until onDestroy drops it.
     */
    private BannerPositionAdListener mListener;

    private AdBannerHelper(){}

    public AdBannerHelper(Activity activity){
        mActivity = activity;
    }

    /**
     * Lets the activity window show over the lock screen only when the screen is locked at the
     * moment of this call.
     */
    public void onCreate(){
        if (AdCommonUtils.isScreenLocked(mActivity)) {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        } else {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
    }

    public void initAd(@NonNull ViewGroup container, String id){
        mAdContainer = container;
        // Returns before any request when the SDK is not initialised; the container is already
        // stored, but nothing is cleared or loaded.
        if (!ReaperAdSDK.isInited()) {
            return;
        }
        if (mAdContainer.getChildCount() > 0) {
            mAdContainer.removeAllViews();
        }
        ReaperAdSDK.getLoadManager().reportPV(id);
        ReaperBannerPositionAdSpace mAdSpace = new ReaperBannerPositionAdSpace(id,
                ReaperBannerPositionAdSpace.AdSize.AD_SIZE_W640xH100);
        // Screen width in dp; the height keeps the 640:100 ratio using integer division, e.g. 1080
        // px at density 3 gives w = 360 and a height of 3600 / 64 = 56.
        int w = SizeUtils.px2dp(ScreenUtils.getScreenWidth());
        mAdSpace.setWidth(w);
        mAdSpace.setHeight(w * 10 / 64);

        ReaperAdSDK.getLoadManager().loadBannerPositionAd(mAdSpace, mActivity, getBannerPositionAdListener());
    }

    /**
     * Replaces whatever the container holds with the rendered view; if the callback has no view,
     * the container is left empty.
     */
    private void showBannerAd() {
        if (mBannerAdCallback == null) {
            return;
        }
        if (mAdContainer.getChildCount() > 0) {
            mAdContainer.removeAllViews();
        }
        View adView = mBannerAdCallback.getExpressAdView();
        if (adView != null) {
            mAdContainer.addView(adView);
        }
    }

    private BannerPositionAdListener getBannerPositionAdListener() {
        if (mListener == null) {
            mListener = new BannerPositionAdListener() {
                @Override
                public void onBannerPositionAdLoaded(List<BannerPositionAdCallBack> bannerAdCallbackList) {
                    LogUtils.d("onBannerPositionAdLoaded");
                    // Ignores the load when the activity is gone or finishing, or when the list is
                    // empty; only the first callback is used.
                    if (mActivity != null && !mActivity.isFinishing()
                            && bannerAdCallbackList != null && bannerAdCallbackList.size() > 0) {
                        mBannerAdCallback = bannerAdCallbackList.get(0);
                        if (mBannerAdCallback != null) {
                            mBannerAdCallback.render();
                        }
                    }
                }

                @Override
                public void onAdClicked(BannerPositionAdCallBack bannerAdCallBack) {
                    LogUtils.d("onAdClicked");
                }

                @Override
                public void onAdShow(BannerPositionAdCallBack bannerAdCallBack) {
                    LogUtils.d("onAdShow");
                }

                @Override
                public void onRenderFail(BannerPositionAdCallBack bannerAdCallBack, String msg, int code) {
                    LogUtils.d("onRenderFail");
                    // Destroys the stored callback, not the parameter passed in.
                    if (mBannerAdCallback != null) {
                        mBannerAdCallback.destroy();
                    }
                }

                @Override
                public void onRenderSuccess(BannerPositionAdCallBack bannerAdCallBack) {
                    LogUtils.d("onRenderSuccess");
                    if (mActivity != null && !mActivity.isFinishing()) {
                        showBannerAd();
                        // Dislike handling gets the activity as its context; onDislike below then
                        // empties the container.
                        bannerAdCallBack.setDislikeContext(mActivity);
                    }
                }

                @Override
                public void onDislike(BannerPositionAdCallBack bannerAdCallBack, String msg) {
                    LogUtils.d("onDislike");
                    if (mAdContainer != null) {
                        mAdContainer.removeAllViews();
                    }
                }

                @Override
                public void onFailed(String requestId, String errMsg) {
                    LogUtils.d("onFailed");
                }
            };
        }
        return mListener;
    }

    public void onResume() {
        if (mBannerAdCallback != null) {
            mBannerAdCallback.resumeVideo();
        }
    }

    /**
     * Nulling mActivity and mAdContainer makes late listener callbacks skip their work.
     */
    public void onDestroy() {
        if (mBannerAdCallback != null) {
            mBannerAdCallback.destroy();
        }
        mBannerAdCallback = null;
        mActivity = null;
        mListener = null;
        mAdContainer = null;
    }
}
