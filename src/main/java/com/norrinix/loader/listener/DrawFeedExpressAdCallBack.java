package com.norrinix.loader.listener;


import android.view.View;

/**
 * A loaded draw (full-page video feed) ad: render() builds its view, getExpressAdView() gives it.
 */
public abstract class DrawFeedExpressAdCallBack extends ExpressAdCallBack {

    /**
     * Meant to be read after render(), which builds this view.
     */
    public abstract View getExpressAdView();

}
