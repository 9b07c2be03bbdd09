package com.norrinix.loader.listener;

/**
 * The host's listener of a reward video ad: cached, shown, clicked, reward verified, video completed, closed.
 * Some wrappers report the close as onAdclose, others as onAdClose; both reach {@link #onAdClose()}.
 */
public interface RewardedVideoAdListener {

    void onRewardVideoCached();

    void onAdShow();

    void onAdExpose();

    void onAdClick();

    void onAdVideoBarClick();

    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

    void onVideoComplete();

    void onVideoPlayCompleted();

    void onAvdSkip();

    void onAdClose();

    /**
     * Forwards to onAdClose, so implementers override only onAdClose. Overriding this too skips
     * onAdClose unless it is called explicitly.
     */
    default void onAdclose() {
        onAdClose();
    }
}
