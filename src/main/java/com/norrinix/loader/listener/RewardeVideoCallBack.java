package com.norrinix.loader.listener;

import android.app.Activity;

/**
 * A loaded reward video ad: whether it is ready, showing it, and the bidding notices.
 */
public abstract class RewardeVideoCallBack extends BiddingAdCallBack {

    public abstract boolean isRewardedVideoAdLoaded();

    public abstract void showRewardedVideoAd(Activity activity);

    /** Whether the reward is verified by the ad network's server. */
    public abstract boolean isSupportServerSideVerification();

    /**
     * Re-declared abstract, so every reward video ad must supply its own notices instead of the
     * base class forwarding to win() and loss().
     */
    public abstract void sendWinNotification(int price, int secondPrice);

    public abstract void sendLossNotification(int winnerPrice, int reason, String adnId);
}
