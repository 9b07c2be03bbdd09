package com.norrinix;

import com.norrinix.wrapper.BaiduSDKWrapper;
import com.norrinix.wrapper.InteractionAdClosedNotifier;
import com.norrinix.wrapper.InteractionAdShower;
import com.norrinix.wrapper.InteractionRenderFailNotifier;
import com.norrinix.wrapper.InteractionShowTask;
import com.norrinix.wrapper.RewardAdBarClickNotifier;
import com.norrinix.wrapper.RewardAdCloseNotifier;
import com.norrinix.wrapper.RewardAdShowNotifier;
import com.norrinix.wrapper.RewardPicEndNotifier;
import com.norrinix.wrapper.RewardVerifyNotifier;
import com.norrinix.wrapper.RewardVerifyTask;
import com.norrinix.wrapper.RewardVideoCompleteNotifier;
import com.norrinix.wrapper.VideoBarClickTask;
import com.norrinix.wrapper.VideoCompleteTask;
import com.norrinix.wrapper.VideoShowTask;

public interface TaskExecutor {
    interface UiTask {
    }
    public static void runOnUiThread(InteractionAdShower a0) {}
    public static void runOnUiThread(VideoBarClickTask a0) {}
    public static void runOnUiThread(RewardVerifyTask a0) {}
    public static void runOnUiThread(VideoCompleteTask a0) {}
    public static void runOnUiThread(VideoShowTask a0) {}
    public static void runOnUiThread(InteractionShowTask a0) {}
    public static void runOnUiThread(InteractionAdClosedNotifier a0) {}
    public static void runOnUiThread(InteractionRenderFailNotifier a0) {}
    public static void runOnUiThread(BaiduSDKWrapper$BaiduAdRequester$BaiduExpressAdLoadListener$DislikeListener$DislikeCallbackRunnable a0) {}
    public static void runOnUiThread(RewardAdBarClickNotifier a0) {}
    public static void runOnUiThread(RewardAdCloseNotifier a0) {}
    public static void runOnUiThread(RewardAdShowNotifier a0) {}
    public static void runOnUiThread(RewardPicEndNotifier a0) {}
    public static void runOnUiThread(RewardVerifyNotifier a0) {}
    public static void runOnUiThread(RewardVideoCompleteNotifier a0) {}
    public static void runOnUiThread(BaiduSDKWrapper$BaiduAdRequester$BaiduExpressAdLoadListener$InteractionListener$ExposureCallbackRunnable a0) {}
    public static void runOnUiThread(BaiduSDKWrapper$BaiduAdRequester$BaiduExpressAdLoadListener$InteractionListener$ClickCallbackRunnable a0) {}
    public static void runOnUiThread(BaiduSDKWrapper$BaiduAdRequester$BaiduExpressAdLoadListener$InteractionListener$RenderFailCallbackRunnable a0) {}
    public static void runOnUiThread(BaiduSDKWrapper$BaiduAdRequester$BaiduExpressAdLoadListener$InteractionListener$RenderSuccessCallbackRunnable a0) {}
    public static void runOnUiThread(BaiduSDKWrapper$BaiduAdRequester$BaiduExpressAdLoadListener$CloseListener$CloseCallbackRunnable a0) {}
    class BaiduSDKWrapper$BaiduAdRequester$BaiduExpressAdLoadListener$DislikeListener$DislikeCallbackRunnable {
    }
    class BaiduSDKWrapper$BaiduAdRequester$BaiduExpressAdLoadListener$InteractionListener$ExposureCallbackRunnable {
    }
    class BaiduSDKWrapper$BaiduAdRequester$BaiduExpressAdLoadListener$InteractionListener$ClickCallbackRunnable {
    }
    class BaiduSDKWrapper$BaiduAdRequester$BaiduExpressAdLoadListener$InteractionListener$RenderFailCallbackRunnable {
    }
    class BaiduSDKWrapper$BaiduAdRequester$BaiduExpressAdLoadListener$InteractionListener$RenderSuccessCallbackRunnable {
    }
    class BaiduSDKWrapper$BaiduAdRequester$BaiduExpressAdLoadListener$CloseListener$CloseCallbackRunnable {
    }
    public static Object execute(UiTask a0) { return null; }
}
