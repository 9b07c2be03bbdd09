/*
 * Shows a rewarded video ad in a full-screen template and counts down to the reward before a close
 * button appears. onCreate takes the ad callback and reward listener from the static
 * RewardVideoAdHolder, sets the ad's own view as content and calls startPlay 50 ms later.
 * startPlay picks the countdown length and starts a main-thread Handler that ticks once a second.
 * Each tick updates the reward text until the count reaches zero; then the Handler swaps the gift
 * layout for the close button and reports completion and reward to the listener. onDestroy
 * releases the native ad and drops both references.
 */
package com.norrinix.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.norrinix.ReaperLog;
import com.norrinix.RewardVideoAdHolder;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.R;
import com.norrinix.loader.listener.NativeAdCallBack;
import com.norrinix.loader.listener.OnDislikeListener;
import com.norrinix.loader.listener.RewardedVideoAdListener;

/**
 * 激励视频默认样式页面.
 */
public class ReaperRewardVideoTemplateActivity extends Activity {
    public static final String TAG = "ReaperRewardVideoTemplateActivity";

    public RewardedVideoAdListener rewardListener;
    /**
     * Seconds left before the reward; set in startPlay and decremented by the handler on each
     * tick.
     */
    public int countdown;
    public NativeAdCallBack adCallBack;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (countdown == 0) {
                showCloseButton();
                // The listener can be null if the holder had none or onDestroy has already cleared
                // it.
                if (null != rewardListener) {
                    rewardListener.onVideoComplete();
                    rewardListener.onRewardVerify(true, 0, "");
                }
            } else {
                showRewardText(countdown);
                sendEmptyMessageDelayed(0, 1000);
                --countdown;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReaperLog.debugLogTagged(TAG, "onCreate");

        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The holder must be filled before this activity starts; without a callback or an ad view
        // there is nothing to show, so the activity finishes.
        adCallBack = RewardVideoAdHolder.getAdCallBack();
        if (adCallBack != null) {
            rewardListener = RewardVideoAdHolder.getRewardListener();
            View adView = adCallBack.getAdView();
            if (adView != null) {
                // 设置contentView
                setContentView(adView);
                // startPlay is posted to the ad view's queue to run 50 ms later rather than inside
                // onCreate.
                adView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startPlay();
                    }
                }, 50);
            } else {
                // 广告view为空，直接finish
                ReaperLog.debugLogTagged(TAG, "onCreate ad view is null, finish");
                finish();
            }
        } else {
            // 没拿到广告回调，直接finish
            ReaperLog.debugLogTagged(TAG, "onCreate ad callback is null, finish");
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ReaperLog.debugLogTagged(TAG, "onDestroy");
        if (null != adCallBack) {
            adCallBack.destroyNativeAd();
        }
        // Dropping both references after destroyNativeAd stops later handler ticks from calling
        // the listener.
        adCallBack = null;
        rewardListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        ReaperLog.debugLogTagged(TAG, "onResume");
        if (null != adCallBack) {
            // Runs on every return to the foreground, including the first resume after onCreate.
            adCallBack.resumeVideo();
        }
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    private void startPlay() {
        // Disliking the ad finishes the activity at once, even in the middle of the countdown.
        adCallBack.setOnDislikeListener(new OnDislikeListener() {
            @Override
            public void onDislike(String s) {
                finish();
            }
        });
        // 开启定时任务
        AdInfoBase info = adCallBack.getAdInfo();
        countdown = info.getAdSense().getTemplateConfig().getCountdownTime();
        int videoDuration = info.getVideoDuration();
        ReaperLog.debugLogTagged(TAG, "startPlay cdTime: " + countdown + ", videoDuration: " + videoDuration);
        // A positive video length wins over the template value: duration 15 with template 5 gives
        // 15, while duration 0 with template 5 gives 5.
        countdown = videoDuration > 0 ? videoDuration : countdown;

        // These ids are found through the activity, so they must exist inside the ad view set as
        // content.
        View giftLayout = (View) findViewById(R.id.reaper_reward_video_gift_layout);
        View closeImage = (View) findViewById(R.id.reaper_reward_video_close);

        giftLayout.setVisibility(View.VISIBLE);
        closeImage.setVisibility(View.GONE);

        // The first tick is sent with no delay, so the reward text appears right away.
        handler.sendEmptyMessage(0);
    }

    private void showRewardText(int rewardSeconds) {
        TextView rewardText = (TextView) findViewById(R.id.reaper_ad_reward_video_gift_text_view);
        // The seconds are passed as a string into the formatted resource text.
        rewardText.setText(getResources().getString(
                R.string.reaper_reward_video_template_get_reward,
                String.valueOf(rewardSeconds)));
    }

    private void showCloseButton() {
        View giftLayout = (View) findViewById(R.id.reaper_reward_video_gift_layout);
        View closeImage = (View) findViewById(R.id.reaper_reward_video_close);

        giftLayout.setVisibility(View.GONE);
        closeImage.setVisibility(View.VISIBLE);
    }
}
