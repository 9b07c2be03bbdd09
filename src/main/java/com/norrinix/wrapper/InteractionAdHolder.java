package com.norrinix.wrapper;

import com.norrinix.AdInfo;
import com.norrinix.ReaperLog;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.norrinix.loader.listener.InteractionExpressAdListener;

/**
 * One OPPO interstitial: the request it came from, the OPPO ad object, its AdInfo, the host listener and the
 * callback handed to the host. Rendering needs the OPPO SDK; without it render() reports a render failure.
 */
public class InteractionAdHolder {

    public final OPPOSDKWrapper.OPPOAdRequester requester;
    public final OPPOSDKWrapper.OPPOBiddingAd ad;
    public final AdInfo adInfo;
    public final InteractionExpressAdListener listener;
    /**
     * Not final and not set by the constructor. It stays null until assigned, and getAdPosition
     * and render() pass it on as it is.
     */
    public InteractionExpressAdCallBack callback;

    public InteractionAdHolder(OPPOSDKWrapper.OPPOAdRequester requester, OPPOSDKWrapper.OPPOBiddingAd ad,
                               AdInfo adInfo, InteractionExpressAdListener listener) {
        this.requester = requester;
        this.ad = ad;
        this.adInfo = adInfo;
        this.listener = listener;
    }

    /** The callback the host knows this ad by. */
    public static InteractionExpressAdCallBack getAdPosition(InteractionAdHolder holder) {
        return holder.callback;
    }

    public void render() {
        // Always fails: with a listener the host gets onRenderFail with code -1, otherwise only
        // the log remains.
        ReaperLog.debugLogTagged(OPPOSDKWrapper.getTag(), "render: " + OPPOSDKWrapper.NO_SDK);
        if (listener != null) {
            listener.onRenderFail(callback, OPPOSDKWrapper.NO_SDK, -1);
        }
    }
}
