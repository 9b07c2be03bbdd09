/*
 * Wraps the host's draw feed listener and passes each callback through unchanged while the wrapped
 * listener is set. Once release() clears it, every callback does nothing.
 */
package com.norrinix.loader.listener;

import java.util.List;

/**
 * Forwards draw feed ad events to the host's listener until {@link #release()}; after that events are dropped,
 * so a page that went away is not called back.
 */
public class DrawFeedExpressAdListenerImpl implements DrawFeedExpressAdListener {

    /**
     * Volatile so that a release() made on one thread is seen by callbacks running on another.
     */
    private volatile DrawFeedExpressAdListener delegate;

    public DrawFeedExpressAdListenerImpl(DrawFeedExpressAdListener delegate) {
        this.delegate = delegate;
    }

    public void release() {
        // Calling it again does no harm, and a null delegate passed to the constructor leaves the
        // wrapper silent in the same way.
        delegate = null;
    }

    @Override
    public void onDrawFeedExpressAdLoaded(List<DrawFeedExpressAdCallBack> adList) {
        // The field is read once into a local so that a release() between the check and the call
        // cannot cause a NullPointerException. A callback already past this read still reaches the
        // old listener.
        DrawFeedExpressAdListener d = delegate;
        if (d != null) {
            d.onDrawFeedExpressAdLoaded(adList);
        }
    }

    @Override
    public void onRenderSuccess(DrawFeedExpressAdCallBack adCallBack) {
        DrawFeedExpressAdListener d = delegate;
        if (d != null) {
            d.onRenderSuccess(adCallBack);
        }
    }

    @Override
    public void onRenderFail(DrawFeedExpressAdCallBack adCallBack, String msg, int code) {
        DrawFeedExpressAdListener d = delegate;
        if (d != null) {
            d.onRenderFail(adCallBack, msg, code);
        }
    }

    @Override
    public void onAdShow(DrawFeedExpressAdCallBack adCallBack) {
        DrawFeedExpressAdListener d = delegate;
        if (d != null) {
            d.onAdShow(adCallBack);
        }
    }

    @Override
    public void onAdClicked(DrawFeedExpressAdCallBack adCallBack) {
        DrawFeedExpressAdListener d = delegate;
        if (d != null) {
            d.onAdClicked(adCallBack);
        }
    }

    @Override
    public void onFailed(String requestId, String errMsg) {
        DrawFeedExpressAdListener d = delegate;
        if (d != null) {
            d.onFailed(requestId, errMsg);
        }
    }
}
