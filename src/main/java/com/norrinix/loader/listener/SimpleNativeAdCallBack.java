/*
 * View-setting variant of the native callback. Its setters store the views that the parent's
 * getters return, and destroyNativeAd later clears mAdView. It also exposes the dislike listener.
 */
package com.norrinix.loader.listener;

import android.view.View;

public abstract class SimpleNativeAdCallBack extends NativeAdCallBack {

    public OnDislikeListener getOnDislikeListener() {
        return mOnDislikeListener;
    }

    /**
     * 关闭视图
     */
    public void setAdCloseView(View closeView) {
        this.mAdCloseView = closeView;
    }

    /**
     * 广告来源视图
     */
    public void setAdSourceView(View adSourceView) {
        this.mAdSourceView = adSourceView;
    }

    /**
     * 设置广告交互视图
     */
    public void setAdView(View adView) {
        this.mAdView = adView;
    }

    public void setAppMiitInfoView(View appMiitInfoView) {
        this.mAppMiitInfoView = appMiitInfoView;
    }

    public void setCreativeButton(View creativeButton) {
        this.mCreativeButton = creativeButton;
    }

    /**
     * Does nothing by default.
     */
    public void registerViewForInteraction() {

    }
}
