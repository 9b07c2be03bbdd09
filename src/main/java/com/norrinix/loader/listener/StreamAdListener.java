package com.norrinix.loader.listener;

import java.util.List;

/**
 * Result of a stream (in-content) ad load and the life of the shown ad.
 */
public interface StreamAdListener {
    void onStreamAdLoaded(List<StreamAdCallBack> adList);

    void onRenderSuccess(StreamAdCallBack streamAd);

    void onRenderFail(StreamAdCallBack streamAd, String msg, int code);

    void onAdShow(StreamAdCallBack streamAd);

    void onAdClicked(StreamAdCallBack streamAd);

    /**
     * In this build the only callback sent, once per load, on the main thread.
     */
    void onFailed(String requestId, String errMsg);
}
