package com.norrinix.loader.listener;

/**
 * The host's listener of a native express (feed template) ad.
 */
public interface NativeExpressAdListener {
    /**
     * Each callback gets the ad it concerns, so one listener can serve several ads.
     */
    void onRenderSuccess(NativeExpressAdCallBack adCallBack);

    void onRenderFail(NativeExpressAdCallBack adCallBack, String msg, int code);

    void onAdShow(NativeExpressAdCallBack adCallBack);

    void onAdClicked(NativeExpressAdCallBack adCallBack);

    void onDislike(NativeExpressAdCallBack adCallBack, String reason);
}
