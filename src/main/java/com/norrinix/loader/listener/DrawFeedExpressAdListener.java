package com.norrinix.loader.listener;

import java.util.List;

/**
 * Result of a draw (full-page video feed) ad load and the life of the shown ad.
 */
public interface DrawFeedExpressAdListener {
    void onDrawFeedExpressAdLoaded(List<DrawFeedExpressAdCallBack> adList);

    void onRenderSuccess(DrawFeedExpressAdCallBack adCallBack);

    void onRenderFail(DrawFeedExpressAdCallBack adCallBack, String msg, int code);

    void onAdShow(DrawFeedExpressAdCallBack adCallBack);

    void onAdClicked(DrawFeedExpressAdCallBack adCallBack);

    /**
     * In this build the only callback sent, once per load, on the main thread.
     */
    void onFailed(String requestId, String errMsg);
}
