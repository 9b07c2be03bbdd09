/*
 * Registers the OPPO source as an ISDKWrapper that reports itself neither ready nor supported and
 * fails every load. It also holds the listener that turns a loaded reward video into host
 * callbacks and reported events. loadAdWithListener builds an OPPOAdRequester whose requestAd
 * fails its listener at once. RewardVideoLoadListener must be built around a requester whose ad is
 * already set. On success it records the price, may send a loss notice, creates the video
 * callback, reports the cache event and hands the result to the requester's adLoader. Playback
 * callbacks post host notifications to the UI thread and report click and show events with the
 * application context.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;

import com.norrinix.AdInfo;
import com.norrinix.AdLoadHelper;
import com.norrinix.AdLoadListener;
import com.norrinix.AdLoadResult;
import com.norrinix.AdLoader;
import com.norrinix.AdCallback;
import com.norrinix.AdRequest;
import com.norrinix.AdResult;
import com.norrinix.ReaperLog;
import com.norrinix.AdCacheEvent;
import com.norrinix.AdClickEvent;
import com.norrinix.AdLoadHelper.AdLoadCallback;
import com.norrinix.AdLossEvent;
import com.norrinix.AdResultReporter;
import com.norrinix.AdShowEvent;
import com.norrinix.LossReasonMapper;
import com.norrinix.TaskExecutor;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SimpleRewardVideoCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * Adapter of the OPPO (HeyTap) ad network. The OPPO SDK is not part of this build: nothing is initialised and
 * every request ends in its listener's failure callback ("no ad"). The listener classes of OPPO ads live here.
 */
public class OPPOSDKWrapper extends ISDKWrapper {

    public static final String SDK_NAME = "oppo";
    /**
     * Passed with the loss code to LossReasonMapper when a loss notice is sent.
     */
    public static final int AD_SOURCE = 9;
    public static final String TAG = "OPPOSDKWrapper";
    public static final String NO_SDK = "OPPO ad SDK not available";

    public static String getTag() {
        return TAG;
    }

    /** Application context the events are reported with. */
    public final Context context;
    /**
     * Filled by applyConfig only.
     */
    private final Map<String, Object> config = new HashMap<>();

    public OPPOSDKWrapper(Context context) {
        super(context);
        // Only the application context is kept, so an Activity passed in is not retained. Events
        // are reported with this context.
        this.context = context.getApplicationContext();
    }

    public int getAdSource() {
        return AD_SOURCE;
    }

    public String getChannel() {
        return SDK_NAME;
    }

    @Override
    public String getSdkVersion() {
        return "";
    }

    @Override
    public String getSdkName() {
        return SDK_NAME;
    }

    @Override
    public boolean needsInit() {
        // No init is requested, yet isReady and isSupported both return false, so the wrapper
        // never reports itself as usable.
        return false;
    }

    @Override
    public void applyConfig(Map<String, Object> config) {
        if (config != null) {
            // Merges, so later values replace earlier ones under the same key. A null config
            // changes nothing.
            this.config.putAll(config);
        }
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public AdResult requestAd(int requestType, AdInfo adInfo) throws Exception {
        // The three direct request paths throw an unchecked exception, which callers must catch.
        throw new IllegalStateException(NO_SDK);
    }

    @Override
    public void requestAdSync(AdInfo adInfo, AdCallback callback) throws Exception {
        throw new IllegalStateException(NO_SDK);
    }

    @Override
    public void requestAdAsync(AdInfo adInfo, AdCallback callback) throws Exception {
        throw new IllegalStateException(NO_SDK);
    }

    @Override
    public void loadAdWithListener(Activity activity, AdRequest adRequest, AdLoadListener listener) {
        // A new requester for every call. It fails synchronously, before this method returns.
        new OPPOAdRequester(adRequest, listener).requestAd(activity);
    }

    @Override
    public void release() {
    }

    /** The OPPO ad object of a loaded ad: its bid price and the bidding notices. */
    public interface OPPOBiddingAd {
        /**
         * Read in onAdSuccess. Only a value above 0 is recorded as the bidding price.
         */
        int getECPM();

        /**
         * onAdSuccess calls this with the mapped loss reason, an empty winner and the ad's own
         * price.
         */
        void notifyRankLoss(int reason, String winner, int price);

        void notifyRankWin(int price);

        void setBidECPM(int price);

        void showAd();
    }

    /**
     * One request to OPPO. Without the SDK the request fails at once; the fields and steps below are what the
     * OPPO listeners use once an ad has loaded.
     */
    public class OPPOAdRequester {

        public final AdRequest adRequest;
        public final AdLoadListener listener;
        /**
         * Must be set before a BaseRewardVideoListener is built, because the listener copies this
         * field when it is constructed.
         */
        public OPPOBiddingAd ad;
        public boolean responded;
        public Activity activity;
        public final AdLoader adLoader;

        public OPPOAdRequester(AdRequest adRequest, AdLoadListener listener) {
            this.adRequest = adRequest;
            this.listener = listener;
            // Forwards a loaded result to the listener. With a null listener the result is
            // dropped.
            this.adLoader = (act, result) -> {
                if (OPPOAdRequester.this.listener != null) {
                    OPPOAdRequester.this.listener.onLoadSucceed(act, result);
                }
            };
        }

        public OPPOSDKWrapper getWrapper() {
            return OPPOSDKWrapper.this;
        }

        public void requestAd(Activity activity) {
            this.activity = activity;
            ReaperLog.debugLogTagged(TAG, "requestAd: " + NO_SDK);
            // Fails with code -1 before any SDK call is made. The stored activity is what retry
            // uses.
            onAdLoadFailedCallback(activity, -1, NO_SDK);
        }

        /** No other source to retry with. */
        public boolean canRetry() {
            // Because this returns false, onAdFailed goes straight to onAdLoadFailedCallback, and
            // onAdSuccess takes its non-price-first branch.
            return false;
        }

        public void retry() {
            // Fails again with the activity stored by requestAd.
            onAdLoadFailedCallback(activity, -1, NO_SDK);
        }

        public void onLoadSuccess() {
            responded = true;
        }

        public void onAdLoadFailedCallback(Activity activity, int code, String message) {
            // responded is set before the listener hears the failure. A null listener only marks
            // responded.
            responded = true;
            if (listener != null) {
                listener.onLoadFailed(activity, code, message);
            }
        }

        public void notifyLoadResult(AdLoadHelper.AdLoadCallback loadCallback) {
            // Marked succeeded before getResult is taken, so the result handed to adLoader reports
            // success.
            loadCallback.setSucceed(true);
            adLoader.onResponse(activity, loadCallback.getResult());
        }

        /** Callbacks of an OPPO reward video ad. */
        public abstract class BaseRewardVideoListener {

            public final OPPOBiddingAd ad;

            public BaseRewardVideoListener() {
                // Copied once at construction. A later assignment to requester.ad is not seen
                // here, and a null copy makes onAdSuccess throw NullPointerException at getECPM.
                this.ad = OPPOAdRequester.this.ad;
            }

            public abstract void onAdClick(long currentPosition);

            public abstract void onAdFailed(int errCode, String errMsg);

            public abstract void onAdSuccess();

            public abstract void onLandingPageClose();

            public abstract void onLandingPageOpen();

            public abstract void onReward(Object... args);

            public abstract void onVideoPlayClose(long currentPosition);

            public abstract void onVideoPlayComplete();

            public abstract void onVideoPlayError(String errMsg);

            public abstract void onVideoPlayStart();
        }
    }

    /**
     * Load and playback listener for one reward video request. It is built as an inner subclass of the
     * requester's base listener.
     */
    public static class RewardVideoLoadListener extends OPPOAdRequester.BaseRewardVideoListener {

        /**
         * Every field is given at construction. Failures and the adLoader response use this
         * listener's activity, not the requester's.
         */
        public final OPPOAdRequester requester;
        public final RewardedVideoAdListener listener;
        public final AdInfo adInfo;
        public final Activity activity;
        public final AdLoadCallback loadCallback;

        /**
         * Set in onAdSuccess before notifyVideoCached, which reports it in the cache event.
         */
        public long loadTime;
        /**
         * Stays null until onAdSuccess creates it. Nothing else in this class assigns it.
         */
        public SimpleRewardVideoCallBack videoCallBack;

        public RewardVideoLoadListener(OPPOAdRequester requester, RewardedVideoAdListener listener, AdInfo adInfo,
                                       Activity activity, AdLoadCallback loadCallback) {
            // The base listener is an inner class of OPPOAdRequester, so its constructor needs the
            // enclosing requester instance.
            requester.super();
            this.requester = requester;
            this.listener = listener;
            this.adInfo = adInfo;
            this.activity = activity;
            this.loadCallback = loadCallback;
        }

        private void notifyVideoCached() {
            if (listener != null) {
                // The cached callback is skipped while videoCallBack is null; onAdSuccess creates it
                // before calling this method.
                if (videoCallBack != null) {
                    videoCallBack.setRewardVideoCached(listener);
                }
            } else {
                ReaperLog.debugLogTagged(OPPOSDKWrapper.getTag(), "listener is null, not reaper_callback onRewardVideoCached.");
            }
            // The cache event is reported even without a listener.
            AdCacheEvent event = new AdCacheEvent(loadTime, adInfo);
            // The cache event is reported with the wrapper's application context, together with
            // loadTime and adInfo.
            AdResultReporter.getInstance().report(requester.getWrapper().context, event);
        }

        /**
         * 广告被点击的回调
         *
         * @param currentPosition 广告被点击时视频播放的位置
         */
        @Override
        public void onAdClick(long currentPosition) {
            ReaperLog.debugLogTagged(OPPOSDKWrapper.getTag(), "requestRewardVideoAd onAdClick currentPosition: " + currentPosition);

            if (listener != null) {
                // The host notification runs on the UI thread, with this listener handed to the
                // task.
                TaskExecutor.runOnUiThread(new VideoBarClickTask(this));
            } else {
                ReaperLog.debugLogTagged(OPPOSDKWrapper.getTag(), "listener is null, not reaper_callback onAdVideoBarClick. uuid: " + adInfo.getUuid());
            }

            // The click event is reported whether or not a host listener exists.
            AdClickEvent event = new AdClickEvent();
            event.adInfo = adInfo;
            event.type = 1;
            AdResultReporter.getInstance().report(requester.getWrapper().context, event);
        }

        /**
         * 广告请求失败
         *
         * @param errCode 错误码
         * @param errMsg  错误信息
         */
        @Override
        public void onAdFailed(int errCode, String errMsg) {
            ReaperLog.errorTagged(OPPOSDKWrapper.getTag(), "requestRewardVideoAd onAdLoadFailed, code : " + errCode + ", message : " + errMsg);
            // Marked responded first. Retries swallow the failure, and only the last one reaches
            // onAdLoadFailedCallback.
            requester.responded = true;
            if (requester.canRetry()) {
                requester.retry();
            } else {
                // The host receives the SDK's own error code and message unchanged.
                requester.onAdLoadFailedCallback(activity, errCode, errMsg);
            }
        }

        /**
         * 广告请求成功
         */
        @Override
        public void onAdSuccess() {
            requester.responded = true;
            // Taken before notifyVideoCached, so the cache event carries the load time.
            loadTime = System.currentTimeMillis();
            // Read once and reused below, because onLoadSuccess may change the retry state.
            boolean priceFirst = requester.canRetry();
            if (priceFirst) {
                requester.onLoadSuccess();
            }
            // With an ECPM of 0 or less, nothing is recorded and no loss notice is sent. With 150
            // on the price-first branch, the bidding price becomes 150, notifyRankLoss receives
            // the mapped reason, "" and 150, and an AdLossEvent with 101 is reported.
            final int e = ad.getECPM();
            ReaperLog.debugLogTagged(OPPOSDKWrapper.getTag(), "requestRewardVideoAd onAdSuccess. ECPM: " + e);
            // Without a positive ECPM no price is recorded and no loss notice is sent.
            if (e > 0) {
                adInfo.setBiddingPrice(e);
                if (priceFirst) {
                    ReaperLog.debugLogTagged(OPPOSDKWrapper.getTag(), "requestRewardVideoAd onADLoad. sendLossNotification ECPM: " + e);
                    // LossReasonMapper combines this source's AD_SOURCE with code 101 into the
                    // reason given to the ad. The same 101 goes into the AdLossEvent.
                    ad.notifyRankLoss(LossReasonMapper.toLossReason(requester.getWrapper().getAdSource(), 101), "", e);
                    AdResultReporter.getInstance().report(requester.getWrapper().context, new AdLossEvent(adInfo, 101));
                }
            }
            // Must exist before notifyVideoCached, which hands it to the host listener.
            this.videoCallBack = new RewardVideoCallBackImpl(this);
            // adInfo is registered with the new callback before notifyVideoCached hands that
            // callback to the host.
            this.videoCallBack.registerAdInfo(adInfo);
            notifyVideoCached();
            // adInfo joins the load callback before either delivery branch, so the delivered
            // result includes it.
            loadCallback.addAdInfo(adInfo);
            // priceFirst defers to the requester's result handling. Otherwise success is marked and
            // the loader responds immediately.
            if (priceFirst) {
                requester.notifyLoadResult(loadCallback);
            } else {
                // Marked succeeded before getResult is taken, so the adLoader gets a successful
                // result.
                loadCallback.setSucceed(true);
                requester.adLoader.onResponse(activity, loadCallback.getResult());
            }
        }

        /**
         * 落地页关闭
         */
        @Override
        public void onLandingPageClose() {
            ReaperLog.debugLogTagged(OPPOSDKWrapper.getTag(), "requestRewardVideoAd onLandingPageClose.");
        }

        /**
         * 落地页打开
         */
        @Override
        public void onLandingPageOpen() {
            ReaperLog.debugLogTagged(OPPOSDKWrapper.getTag(), "requestRewardVideoAd onLandingPageOpen.");
        }

        /**
         * 广告完成发放奖励
         *
         * @param args 奖励信息
         */
        @Override
        public void onReward(Object... args) {
            ReaperLog.debugLogTagged(OPPOSDKWrapper.getTag(), "requestRewardVideoAd onReward");
            if (listener != null) {
                // Reward verification goes to the host only through the UI thread and ignores the
                // args.
                TaskExecutor.runOnUiThread(new RewardVerifyTask(this));
            } else {
                ReaperLog.debugLogTagged(OPPOSDKWrapper.getTag(), "listener is null, not reaper_callback onRewardVerify. uuid: " + adInfo.getUuid());
            }
        }

        /**
         * 广告视频播放结束关闭
         *
         * @param currentPosition 广告被关闭时的视频播放位置
         */
        @Override
        public void onVideoPlayClose(long currentPosition) {
            ReaperLog.debugLogTagged(OPPOSDKWrapper.getTag(), "requestRewardVideoAd onVideoPlayClose.");
        }

        /**
         * 视频播放完成的回调
         */
        @Override
        public void onVideoPlayComplete() {
            ReaperLog.debugLogTagged(OPPOSDKWrapper.getTag(), "requestRewardVideoAd onVideoPlayComplete");
            if (listener != null) {
                // Completion is posted to the UI thread only when a host listener exists.
                // Otherwise it is only logged.
                TaskExecutor.runOnUiThread(new VideoCompleteTask(this));
            } else {
                ReaperLog.debugLogTagged(OPPOSDKWrapper.getTag(), "listener is null, not reaper_callback onVideoComplete. uuid: " + adInfo.getUuid());
            }
        }

        /**
         * 广告视频播放出现错误
         */
        @Override
        public void onVideoPlayError(String errMsg) {
            ReaperLog.debugLogTagged(OPPOSDKWrapper.getTag(), "requestRewardVideoAd onVideoPlayError. msg: " + errMsg);
        }

        /**
         * 广告视频素材开始播放回调
         */
        @Override
        public void onVideoPlayStart() {
            ReaperLog.debugLogTagged(OPPOSDKWrapper.getTag(), "requestRewardVideoAd onVideoPlayStart.");
            if (listener != null) {
                // The show notification is posted to the UI thread, while the show event below is
                // reported from the calling thread.
                TaskExecutor.runOnUiThread(new VideoShowTask(this));
            } else {
                ReaperLog.debugLogTagged(OPPOSDKWrapper.getTag(), "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
            }
            // The show event is reported on play start, before the host sees onAdShow.
            AdShowEvent event = new AdShowEvent();
            event.adInfo = adInfo;
            event.type = 1;
            // prepare is called once the event is filled and before it is reported.
            event.prepare();
            AdResultReporter.getInstance().report(requester.getWrapper().context, event);
        }
    }
}
