// Stand-in for the Pangle/CSJ open ad SDK (com.bytedance.sdk.openadsdk), written from the app's calls: a loaded feed ad (never handed out here: the
// ad service can't be had).
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd {
    int getInteractionType();

    void setPrice(double price);

    void win(double auctionPrice);

    void loss(double auctionPrice, String lossReason, String winBidder);

    void destroy();
}
