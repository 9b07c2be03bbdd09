package com.norrinix.loader.listener;

import java.util.List;

/**
 * Result of an interstitial (interaction express) ad load and the life of the shown ad.
 */
public interface InteractionExpressAdListener {
    /**
     * Not called in this build. The load manager only reports onFailed, posted on the main thread
     * with a new random request id.
     */
    void onInteractionExpressAdLoaded(List<InteractionExpressAdCallBack> adList);

    void onRenderSuccess(InteractionExpressAdCallBack adCallBack);

    void onRenderFail(InteractionExpressAdCallBack adCallBack, String msg, int code);

    void onAdShow(InteractionExpressAdCallBack adCallBack);

    void onAdClicked(InteractionExpressAdCallBack adCallBack);

    void onAdClosed(InteractionExpressAdCallBack adCallBack);

    /** No ad: the request id and why. */
    void onFailed(String requestId, String errMsg);
}
