/*
 * Receives the SDK's interaction events for one shown rewarded video and reaches shared state
 * through callback.loadListener. Click, dismiss, presentation, picture end, reward and video
 * completion each post a notifier task to the UI thread when the reward listener is non-null, and
 * log the uuid otherwise. Only click and presentation also report an event through
 * AdResultReporter, and those reports go out whether or not the listener exists. Show failure,
 * pause, skip and start are only logged.
 */
package com.norrinix.wrapper;

import com.norrinix.AdClickEvent;
import com.norrinix.AdResultReporter;
import com.norrinix.AdShowEvent;
import com.norrinix.ReaperLog;
import com.norrinix.TaskExecutor;
import com.miui.zeus.mimo.sdk.RewardVideoAd;

/**
 * 激励视频的Ad触发的回调
 * 例如：素材曝光回调
 */
public class RewardVideoAdListener implements RewardVideoAd.RewardVideoInteractionListener {

    final public RewardVideoCallback callback;

    public RewardVideoAdListener(RewardVideoCallback callback){
        this.callback = callback;
    }

    @Override
    public void onAdClick() {// 广告点击
        ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(), "requestRewardVideoAd onAdClick");
        // The null check is made here, before queuing, because the notifier calls the listener
        // without checking it.
        if (callback.loadListener.rewardListener != null) {
            TaskExecutor.runOnUiThread(new RewardAdBarClickNotifier(this));
        } else {
            ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(), "listener is null, not reaper_callback onAdVideoBarClick. uuid: " + callback.loadListener.adInfo.getUuid());
        }
        AdClickEvent clickEvent = new AdClickEvent();
        clickEvent.adInfo = callback.loadListener.adInfo;
        clickEvent.source = 1;
        AdResultReporter.getInstance().report(callback.loadListener.requester.wrapper.context, clickEvent);
    }

    @Override
    public void onAdDismissed() {//广告关闭
        ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(), "requestRewardVideoAd onAdDismissed");
        if (callback.loadListener.rewardListener != null) {
            TaskExecutor.runOnUiThread(new RewardAdCloseNotifier(this));
        } else {
            ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(), "listener is null, not reaper_callback onAdClose. uuid: " + callback.loadListener.adInfo.getUuid());
        }
    }

    @Override
    public void onAdFailed(String msg) {//广告展示失败
        // A display failure is only logged; the reward listener hears nothing of it.
        ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(), "requestRewardVideoAd onAdFailed. msg: " + msg);
    }

    @Override
    public void onAdPresent() {//广告开始展示
        ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(), "requestRewardVideoAd onAdPresent");
        if (callback.loadListener.rewardListener != null) {
            TaskExecutor.runOnUiThread(new RewardAdShowNotifier(this));
        } else {
            ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(), "listener is null, not reaper_callback onAdShow. uuid: " + callback.loadListener.adInfo.getUuid());
        }

        AdShowEvent event = new AdShowEvent();
        event.adInfo = callback.loadListener.adInfo;
        event.source = 1;
        // The show time is recorded on the event before it is reported.
        event.recordShowTime();
        AdResultReporter.getInstance().report(callback.loadListener.requester.wrapper.context, event);
    }

    @Override
    public void onPicAdEnd() {//激励视频图文播放结束回调
        ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(), "requestRewardVideoAd onPicAdEnd");
        // Picture material also ends through onVideoComplete, and that call carries no arguments,
        // so the reward listener gets the same signal as for a finished video.
        if (callback.loadListener.rewardListener != null) {
            TaskExecutor.runOnUiThread(new RewardPicEndNotifier(this));
        } else {
            ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(), "listener is null, not reaper_callback onVideoComplete. uuid: " + callback.loadListener.adInfo.getUuid());
        }
    }

    @Override
    public void onReward() {//激励视频奖励发放回调
        ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(), "requestRewardVideoAd onReward");
        // Queues RewardVerifyNotifier, which passes fixed verification arguments.
        if (callback.loadListener.rewardListener != null) {
            TaskExecutor.runOnUiThread(new RewardVerifyNotifier(this));
        } else {
            ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(), "listener is null, not reaper_callback onRewardVerify. uuid: " + callback.loadListener.adInfo.getUuid());
        }
    }

    @Override
    public void onVideoComplete() {//视频播放完成回调
        ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(), "requestRewardVideoAd onVideoComplete");
        if (callback.loadListener.rewardListener != null) {
            TaskExecutor.runOnUiThread(new RewardVideoCompleteNotifier(this));
        } else {
            ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(), "listener is null, not reaper_callback onVideoComplete. uuid: " + callback.loadListener.adInfo.getUuid());
        }
    }

    @Override
    public void onVideoPause() {//视频暂停回调
        ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(), "requestRewardVideoAd onVideoPause");
    }

    @Override
    public void onVideoSkip() {//视频播放跳过回调
        ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(), "requestRewardVideoAd onVideoSkip");
    }

    @Override
    public void onVideoStart() {//视频播放开始回调
        ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(), "requestRewardVideoAd onVideoStart");
    }
}
