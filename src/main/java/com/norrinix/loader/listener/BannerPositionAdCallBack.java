package com.norrinix.loader.listener;

import android.app.Activity;
import android.view.View;

/**
 * A loaded banner ad: render() builds its view, getExpressAdView() gives it.
 */
public abstract class BannerPositionAdCallBack extends ExpressAdCallBack {

    public abstract View getExpressAdView();

    /**
     * Public, and also written by setDislikeContext. A held Activity stays reachable as long as
     * this ad object is.
     */
    public Activity dislikeContext;

    /** The activity the dislike dialog of the banner is shown in. */
    public void setDislikeContext(Activity activity) {
        this.dislikeContext = activity;
    }

    /** Resumes the video of a video banner (after the host paused it). */
    public void resumeVideo() {
    }
}
