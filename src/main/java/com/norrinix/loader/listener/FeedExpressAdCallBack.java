package com.norrinix.loader.listener;

import android.view.View;

/**
 * A loaded feed template ad: rendered by render(), destroyed by destroy().
 */
public abstract class FeedExpressAdCallBack extends ExpressAdCallBack {

    /** The ad's view, to be put in the host's layout. */
    public abstract View getExpressAdView();
}
