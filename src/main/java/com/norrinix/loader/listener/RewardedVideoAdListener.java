package com.norrinix.loader.listener;

public class RewardedVideoAdListener {
    public void onRewardVideoCached() {}
    public void onRewardVerify(boolean a0, int a1, String a2) {}
    public void onVideoPlayCompleted() {}
    public void onAdExpose() {}
    public void onAdClick() {}
    public void onAdclose() {}
    public void onAvdSkip() {}
    public void onVideoComplete() {}
    public void onAdVideoBarClick() {}
    public void onAdShow() {}
}
