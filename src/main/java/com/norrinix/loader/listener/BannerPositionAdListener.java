package com.norrinix.loader.listener;

import java.util.List;

/**
 * Result of a banner ad load and the life of the shown banner.
 */
public interface BannerPositionAdListener {
    void onBannerPositionAdLoaded(List<BannerPositionAdCallBack> adList);

    void onRenderSuccess(BannerPositionAdCallBack adCallBack);

    void onRenderFail(BannerPositionAdCallBack adCallBack, String msg, int code);

    void onAdShow(BannerPositionAdCallBack adCallBack);

    void onAdClicked(BannerPositionAdCallBack adCallBack);

    void onDislike(BannerPositionAdCallBack adCallBack, String msg);

    /**
     * In this build the only callback sent, once per load, posted on the main thread.
     */
    void onFailed(String requestId, String errMsg);
}
