package com.norrinix.loader.listener;


import android.view.View;

/**
 * A loaded stream (in-content) ad: render() builds its view, getExpressAdView() gives it.
 */
public abstract class StreamAdCallBack extends ExpressAdCallBack {

    /**
     * Meant to be read after render(), which builds this view.
     */
    public abstract View getExpressAdView();

    /** Resumes the video of a video ad (after the host paused it). */
    public void resumeVideo() {
    }
}
