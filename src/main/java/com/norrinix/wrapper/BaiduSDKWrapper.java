/*
 * Wraps the Baidu Mobads SDK as one ad source for the surrounding loader framework.
 * BaiduSDKWrapper sets up the SDK once in init by pushing the app id, the test flag and the
 * privacy permissions, then gives each AdRequest to a new BaiduAdRequester. requestAd switches on
 * the request's ad type string and its policy, unwrapping a combined policy when needed, and calls
 * one of six loaders. Each loader fills an AdInfo and routes SDK results through the same in-time
 * or late split. It reports show and click events and forwards user events to the host listener as
 * UI tasks.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mobads.sdk.api.AdSettings;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressAdData;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.norrinix.AdActionHandler;
import com.norrinix.AdClickEvent;
import com.norrinix.AdDisplayEvent;
import com.norrinix.AdInfo;
import com.norrinix.AdLoadListener;
import com.norrinix.AdLoadResult.AdLoadCallback;
import com.norrinix.AdLossEvent;
import com.norrinix.AdRequest;
import com.norrinix.AdResult;
import com.norrinix.AdResultReporter;
import com.norrinix.AdShowEvent;
import com.norrinix.AppMiitInfoImpl;
import com.norrinix.DownloadCallback;
import com.norrinix.LossReasonMapper;
import com.norrinix.NetworkStateUtils;
import com.norrinix.ReaperLog;
import com.norrinix.RequestParamHelper;
import com.norrinix.TaskExecutor;
import com.norrinix.common.Device;
import com.norrinix.loader.ReaperCustomController;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeExpressAdListener;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SplashAdCallBack;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.policy.AdRequestPolicy;
import com.norrinix.loader.policy.InteractionExpressPolicy;
import com.norrinix.loader.policy.NativeExpressPolicy;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.policy.RewardeVideoPolicy;
import com.norrinix.loader.policy.SplashPolicy;
import com.norrinix.loader.policy.SupperPolicy;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * Ad source adapter whose static fields (version, tag, test flag) are shared by every instance, so
 * an init on any instance changes the tag and test flag that all the others log and load with.
 */
public class BaiduSDKWrapper extends RequestSDKWrapper {

    /**
     * Initial value, used until init replaces it with AdSettings.getSDKVersion(); getSdkVersion
     * returns whichever value is current.
     */
    public static String sdkVersion = "9.141";

    /**
     * Built from sdkVersion when the class loads. String concatenation copies the text, so TAG
     * follows a version change only because init reassigns it right after updating sdkVersion.
     */
    public static String TAG = "BaiduSDKWrapper_" + sdkVersion;

    public static String getTag() {
        return TAG;
    }

    /**
     * Once true, it stays true for the rest of the process, because init ORs in Device.isTestMode
     * instead of assigning. While it is set, init uses a fixed test app id and each loader swaps
     * in a fixed test placement id.
     */
    public static boolean TEST_MODE = false;
    /**
     * Stored by setDownloadCallback and read back through the static getDownloadCallback accessor.
     */
    public DownloadCallback downloadCallback;
    /**
     * App id given to BDAdConfig in init: the config value, or the fixed test id when TEST_MODE is
     * set.
     */
    public String mAppId;

    /**
     * Static accessor for an instance's download callback. Passing a null wrapper throws
     * NullPointerException on the field read.
     */
    public static DownloadCallback getDownloadCallback(
            BaiduSDKWrapper baiduSDKWrapper) {

        return baiduSDKWrapper.downloadCallback;
    }

    public BaiduSDKWrapper(Context context) {
        super(context);
    }

    @Override
    public String getAdSourceName() {
        return "baidu_sdk";
    }

    @Override
    public boolean isApiRequest() {
        return false;
    }

    @Override
    public boolean isPreloadSupported() {
        return false;
    }

    @Override
    public String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * Re-applies the inherited limitPersonalAds flag to the SDK. applySdkPermissions pushes the
     * same flag once during init, and this method lets a later change reach the SDK.
     */
    @Override
    public void updateLimitPersonalAds() {
        // 默认为个性化广告；设置为true时，将获取非个性化广告
        MobadsPermissionSettings.setLimitPersonalAds(limitPersonalAds);
    }

    @Override
    public void setDownloadCallback(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    /**
     * Runs in this order: refresh the version and TAG so the init log carries the SDK's real
     * version, resolve the app id with the test id overriding config, initialise the SDK with it,
     * then push the permission switches.
     */
    @Override
    public void init(Map<String, Object> config) {
        sdkVersion = AdSettings.getSDKVersion();
        TAG = "BaiduSDKWrapper_" + sdkVersion;
        // Compound OR: a true left by an earlier init is never reset by a later init that reports
        // no test mode.
        TEST_MODE |= Device.isTestMode(getAdSourceName());
        // A missing "app_id" key gives null, and a value that is not a String throws
        // ClassCastException before the SDK is touched.
        mAppId = (String) config.get("app_id");
        if (TEST_MODE) {
            // 测试用APPID
            mAppId = "BAIDU_TEST_APP_ID";
        }

        ReaperLog.debugLogTagged(TAG,
                "init. TEST_MODE: " + TEST_MODE + " , appId = " + mAppId + " ," + context.getClass());
        // Builds the SDK configuration from the resolved app id and the wrapper's context, then
        // initialises the SDK with it.
        new BDAdConfig.Builder().setAppsid(mAppId).build(context).init();

        applySdkPermissions();
    }

    /**
     * Copies the controller's privacy switches onto MobadsPermissionSettings: phone state as
     * device id, app list, location, external write as storage, and OAID, plus the personal-ads
     * limit. Catching Throwable keeps any failure in the controller or the SDK from escaping init;
     * the error is printed and logged instead.
     */
    private void applySdkPermissions() {
        try {
            boolean canUsePhoneState = ReaperCustomController.isCanUsePhoneState();
            boolean canUseAppList = ReaperCustomController.isCanUseAppList();
            boolean canUseLocation = ReaperCustomController.isCanUseLocation();
            boolean canUseWriteExternal = ReaperCustomController.isCanUseWriteExternal();
            boolean canUseOaid = ReaperCustomController.isCanUseOaid();
            ReaperCustomController.isCanUseAndroidId();
            ReaperCustomController.isCanUseWifiState();
            MobadsPermissionSettings.setPermissionReadDeviceID(canUsePhoneState);
            MobadsPermissionSettings.setPermissionAppList(canUseAppList);
            MobadsPermissionSettings.setPermissionLocation(canUseLocation);
            MobadsPermissionSettings.setPermissionStorage(canUseWriteExternal);
            MobadsPermissionSettings.setLimitPersonalAds(limitPersonalAds);
            MobadsPermissionSettings.setPermissionOAID(canUseOaid);

            // Logs the five switch values that were passed to the SDK; the personal-ads flag is
            // not part of this line.
            ReaperLog.debugLogTagged(TAG, "Set permission. " +
                    "canUsePhoneState: " + canUsePhoneState +
                    ", canUseAppList: " + canUseAppList +
                    ", canUseLocation: " + canUseLocation +
                    ", canUseWriteExternal: " + canUseWriteExternal +
                    ", canUseOaid: " + canUseOaid
                    );
        } catch (Throwable t) {
            t.printStackTrace();
            ReaperLog.errorTagged(TAG,
                    "Set permission error. exception: " + t.getMessage());
        }
    }

    /**
     * True only when all four disclosure fields of a download ad are non-empty. requestNativeAd
     * rejects download ads that fail this check. Example: a response with version, publisher and
     * privacy link set but an empty permission link returns false.
     */
    public boolean isValidNativeResponse(NativeResponse response) {
        return !TextUtils.isEmpty(response.getAppVersion()) &&
                !TextUtils.isEmpty(response.getPublisher()) &&
                !TextUtils.isEmpty(response.getAppPermissionLink()) &&
                !TextUtils.isEmpty(response.getAppPrivacyLink());
    }

    @Override
    public AdResult toAdResult(int code, AdInfo adInfo) throws Exception {
        return null;
    }

    @Override
    public void handleAdAction(AdInfo adInfo, AdActionHandler handler) throws Exception {
    }

    @Override
    public void handleAdEvent(AdInfo adInfo, AdActionHandler handler) throws Exception {
    }

    /**
     * Creates a fresh requester for each request, so per-request state such as rewardVideoAd is
     * never shared between requests.
     */
    @Override
    public AsyncAdRequester createAdRequester(
            AdRequest request,
            AdLoadListener listener) {
        return new BaiduAdRequester(request, listener);
    }

    /**
     * Per-request loader. requestAd picks one loader, and that loader's SDK callbacks set the
     * inherited responded flag. isInRequestTime then decides whether a result goes through
     * onRequestSucceed or onRequestFailed, or arrives late through adCallback or
     * onAdLoadFailedCallback.
     */
    public class BaiduAdRequester extends AsyncAdRequester {

        /**
         * Set by requestRewardVideoAd before load(). The reward listener's onAdLoaded reads this
         * field, not a local variable, so the field must be assigned before the SDK can call back.
         */
        public RewardVideoAd rewardVideoAd = null;

        public BaiduAdRequester(AdRequest request, AdLoadListener listener) {
            super(request, listener);
        }

        /**
         * Dispatches on adsAdvType, then on policy.getType(). Each ad type accepts its own policy
         * type directly, or type 6, a SupperPolicy from which the matching sub-policy is taken
         * with getRequestPolicy. Example: "video_adv" with a type 6 policy whose
         * getRequestPolicy(5) is a RewardeVideoPolicy replaces the request's policy and loads a
         * rewarded video. Any other lookup result calls onPolicyNotFound. Any other type calls
         * onPolicyTypeMismatch, and unknown ad types go to onAdTypeNotSupported.
         */
        @Override
        public void requestAd(final Activity activity) {
            AdRequestPolicy policy = adRequest.getAdRequestPolicy();
            final AdLoadCallback callback = adRequest.getAdLoadCallback();
            String adsAdvType = adRequest.getAdsAdvType();
            // policy is dereferenced here, so a request without a policy throws
            // NullPointerException before any branch runs.
            ReaperLog.debugLogTagged(TAG, "The AdRequestPolicy type is " + policy.getTypeName() +
                    ", adsAdvType = " + adsAdvType);
            switch (adsAdvType) {
                case "interaction_expres": {
                    // The direct cast relies on a type 8 policy being an InteractionExpressPolicy;
                    // any other class would throw ClassCastException. Each direct branch in this
                    // switch makes the same assumption for its own type number.
                    if (policy.getType() == 8) {
                        requestInteractionExpressAd(activity, adRequest.getCodeId(),
                                (InteractionExpressPolicy) policy, callback);
                        break;
                    }
                    if (policy.getType() == 6) {
                        AdRequestPolicy requestPolicy = ((SupperPolicy) policy).getRequestPolicy(8);
                        if (requestPolicy instanceof InteractionExpressPolicy) {
                            // Replacing the request's policy with the unwrapped one means later
                            // reads of adRequest.getAdRequestPolicy() return the concrete policy,
                            // not the SupperPolicy wrapper.
                            adRequest.setAdRequestPolicy(requestPolicy);
                            requestInteractionExpressAd(activity, adRequest.getCodeId(),
                                    (InteractionExpressPolicy) requestPolicy, callback);
                            break;
                        }
                        onPolicyNotFound(activity, "POLICY_NAME_INTERACTION_EXPRESS");
                        break;
                    }
                    onPolicyTypeMismatch(activity, policy);
                    break;
                }
                case "fullscreen_videoAd": {
                    // Only this branch rejects a null activity before loading;
                    // requestFullScreenVideoAd passes the activity to the FullScreenVideoAd
                    // constructor. A null activity ends the request through onActivityNull.
                    if (activity == null) {
                        onActivityNull(null);
                        break;
                    }
                    // Full screen video uses the interstitial policy type 8, either directly or as
                    // a type 8 sub-policy. The host therefore sees it through
                    // InteractionExpressAdListener.
                    if (policy.getType() == 8) {
                        requestFullScreenVideoAd(activity, adRequest.getCodeId(),
                                (InteractionExpressPolicy) policy, callback);
                        break;
                    }
                    if (policy.getType() == 6) {
                        AdRequestPolicy requestPolicy = ((SupperPolicy) policy).getRequestPolicy(8);
                        if (requestPolicy instanceof InteractionExpressPolicy) {
                            adRequest.setAdRequestPolicy(requestPolicy);
                            requestFullScreenVideoAd(activity, adRequest.getCodeId(),
                                    (InteractionExpressPolicy) requestPolicy, callback);
                            break;
                        }
                        onPolicyNotFound(activity, "POLICY_NAME_INTERACTION_EXPRESS");
                        break;
                    }
                    onPolicyTypeMismatch(activity, policy);
                    break;
                }
                case "video_adv": {
                    // Rewarded video takes type 5, a RewardeVideoPolicy, or the type 5 sub-policy
                    // of a combined policy.
                    if (policy.getType() == 5) {
                        requestRewardVideoAd(activity, adRequest.getCodeId(),
                                (RewardeVideoPolicy) policy, callback);
                        break;
                    }
                    if (policy.getType() == 6) {
                        AdRequestPolicy requestPolicy = ((SupperPolicy) policy).getRequestPolicy(5);
                        if (requestPolicy instanceof RewardeVideoPolicy) {
                            adRequest.setAdRequestPolicy(requestPolicy);
                            requestRewardVideoAd(activity, adRequest.getCodeId(),
                                    (RewardeVideoPolicy) requestPolicy, callback);
                            break;
                        }
                        onPolicyNotFound(activity, "POLICY_REWARD_VIDEO");
                        break;
                    }
                    onPolicyTypeMismatch(activity, policy);
                    break;
                }
                case "native_express": {
                    // Express feed ads take type 7, a NativeExpressPolicy, or the type 7
                    // sub-policy of a combined policy.
                    if (policy.getType() == 7) {
                        requestExpressFeedAd(activity, adRequest.getCodeId(),
                                (NativeExpressPolicy) policy, callback);
                        break;
                    }
                    if (policy.getType() == 6) {
                        AdRequestPolicy requestPolicy = ((SupperPolicy) policy).getRequestPolicy(7);
                        if (requestPolicy instanceof NativeExpressPolicy) {
                            adRequest.setAdRequestPolicy(requestPolicy);
                            requestExpressFeedAd(activity, adRequest.getCodeId(),
                                    (NativeExpressPolicy) requestPolicy, callback);
                            break;
                        }
                        onPolicyNotFound(activity, "POLICY_NATIVE");
                        break;
                    }
                    onPolicyTypeMismatch(activity, policy);
                    break;
                }
                case "openapp_adv": {
                    // A splash with a direct type 2 policy is requested on whatever thread called
                    // requestAd.
                    if (policy.getType() == 2) {
                        requestSplashAd(activity, adRequest.getCodeId(), (SplashPolicy) policy, callback);
                        break;
                    }
                    if (policy.getType() == 6) {
                        final AdRequestPolicy requestPolicy = ((SupperPolicy) policy).getRequestPolicy(2);
                        if (requestPolicy instanceof SplashPolicy) {
                            adRequest.setAdRequestPolicy(requestPolicy);
                            // When the splash policy comes out of a SupperPolicy, the request is
                            // posted as a UI task instead, so requestSplashAd can run after
                            // requestAd has already returned.
                            TaskExecutor.execute(new TaskExecutor.UiTask() {
                                @Override
                                public void run() {
                                    requestSplashAd(activity, adRequest.getCodeId(),
                                            (SplashPolicy) requestPolicy, callback);
                                }
                            });
                            break;
                        }
                        onPolicyNotFound(activity, "POLICY_SPLASH");
                        break;
                    }
                    onPolicyTypeMismatch(activity, policy);
                    break;
                }
                case "original_adv": {
                    // Native feed ads take type 3, a NativePolicy, or the type 3 sub-policy of a
                    // combined policy.
                    if (policy.getType() == 3) {
                        requestNativeAd(activity, adRequest.getCodeId(), (NativePolicy) policy, callback);
                        break;
                    }
                    if (policy.getType() == 6) {
                        AdRequestPolicy requestPolicy = ((SupperPolicy) policy).getRequestPolicy(3);
                        if (requestPolicy instanceof NativePolicy) {
                            adRequest.setAdRequestPolicy(requestPolicy);
                            requestNativeAd(activity, adRequest.getCodeId(),
                                    (NativePolicy) requestPolicy, callback);
                            break;
                        }
                        onPolicyNotFound(activity, "POLICY_NATIVE");
                        break;
                    }
                    onPolicyTypeMismatch(activity, policy);
                    break;
                }
                default:
                    onAdTypeNotSupported(activity);
                    break;
            }
        }

        /**
         * Fills a SplashListener with everything its callbacks need (host listener, load callback,
         * AdInfo, weak activity, policy), creates the SplashAd with it, stores the ad back on the
         * listener and loads. The activity is held weakly, so a pending splash does not keep it
         * reachable.
         */
        private void requestSplashAd(
                Activity activity,
                String codeId,
                SplashPolicy policy,
                AdLoadCallback callback) {
            ReaperLog.debugLogTagged(TAG, "requestSplashAd " +
                    Thread.currentThread().getName());

            AdInfo adInfo = adRequest.createAdInfo();
            final SplashAdListener listener = policy.getListener();

            // The this.new form binds the listener to this requester, which lets its callbacks
            // reach responded, isInRequestTime, cancelTimeout and adCallback.
            SplashListener splashListener = this.new SplashListener();
            splashListener.splashListener = listener;
            splashListener.callback = callback;
            splashListener.adInfo = adInfo;
            splashListener.activityRef = new WeakReference<Activity>(activity);
            splashListener.splashPolicy = policy;

            // Test mode replaces the caller's placement id with a fixed test id.
            if (TEST_MODE) {
                codeId = "2058622"; //开屏广告
            }

            ReaperLog.debugLogTagged(TAG, "requestSplashAd codeId : " + codeId);

            // fetchAd and timeout are added first; the timeout is the inherited splashTimeout
            // written as text.
            RequestParameters.Builder builder = new RequestParameters.Builder()
                    .addExtra("fetchAd", "true")
                    .addExtra("timeout", String.valueOf(splashTimeout));

            // Copies the request's extra parameters into the builder; every loader in this class
            // makes the same call before building its RequestParameters.
            RequestParamHelper.getInstance().fillRequestParameters(adRequest.getRequestParams(), builder);

            // The per-position choice from NetworkStateUtils is sent as the text "true" or
            // "false".
            builder.addExtra("use_dialog_frame", String.valueOf(NetworkStateUtils.isUseDialogFrame(
                    context, adRequest.getAdsPosition())));

            SplashAd splashAd = new SplashAd(activity, codeId, builder.build(), splashListener);
            // Must be set before load(): onADLoaded and the bidding and show methods of the handle
            // call the SDK through this field.
            splashListener.splashAd = splashAd;
            splashAd.load();
        }

        /**
         * Loads express feed ads through BaiduNativeManager with the wrapper's context instead of
         * the activity. The activity is kept only for late delivery to adCallback and
         * onAdLoadFailedCallback. The policy's width and height appear only in the log line.
         */
        private void requestExpressFeedAd(final Activity activity,
                                             String codeId,
                                             NativeExpressPolicy policy,
                                             final AdLoadCallback callback) {
            if (TEST_MODE) {
                // 测试广告位id
                codeId = "8035132";
            }
            final NativeExpressAdListener listener = policy.getListener();
            final int adWidth = policy.getViewWidth();
            final int adHeight = policy.getViewHeight();
            ReaperLog.debugLogTagged(TAG, "requestExpressFeedAd codeId : " + codeId +
                    ", viewWidth: " + adWidth + "dp" +
                    ", viewHeight: " + adHeight + "dp");
            RequestParameters.Builder builder = new RequestParameters.Builder();

            RequestParamHelper.getInstance().fillRequestParameters(adRequest.getRequestParams(), builder);

            BaiduNativeManager nativeManager = new BaiduNativeManager(context /*Context*/, codeId);
            nativeManager.loadExpressAd(builder.build(), new BaiduNativeManager.ExpressAdListener() {
                @Override
                public void onNativeLoad(List<ExpressResponse> list) {
                    // Only the first response in the list is used. A null or empty list is treated
                    // as a failure with code -1 and message "no ad".
                    ReaperLog.debugLogTagged(TAG, "onADLoaded: " + (list == null ? 0 : list.size()));
                    if (list == null || list.isEmpty()) {
                        onLoadFailed(-1, "no ad");
                        return;
                    }
                    final ExpressResponse expressResponse = list.get(0);
                    // The AdInfo is created only once a response exists. The interaction listener
                    // captures it, so exposure and click reports refer to this ad.
                    final AdInfo adInfo = adRequest.createAdInfo();

                    expressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                        @Override
                        public void onAdExposed() {
                            ReaperLog.debugLogTagged(TAG, "expresFeedAd onAdExpose");
                            AdShowEvent adShowEvent = new AdShowEvent();
                            adShowEvent.adInfo = adInfo;
                            adShowEvent.senderType = 1;
                            adShowEvent.prepareReport();
                            AdResultReporter.getInstance().report(context, adShowEvent);

                            AdResultReporter.getInstance().report(context, new AdDisplayEvent(
                                    adInfo));
                        }

                        @Override
                        public void onAdClick() {
                            ReaperLog.debugLogTagged(TAG, "expresFeedAd onAdClick");
                            AdClickEvent adClickEvent = new AdClickEvent();
                            adClickEvent.adInfo = adInfo;
                            adClickEvent.senderType = 1;
                            AdResultReporter.getInstance().report(context, adClickEvent);
                        }

                        @Override
                        public void onAdRenderFail(View view, String s, int i) {
                            ReaperLog.debugLogTagged(TAG, "expresFeedAd onAdRenderFail: " + s + i);
                        }

                        @Override
                        public void onAdRenderSuccess(View view, float width, float height) {
                            ReaperLog.debugLogTagged(TAG,
                                    "expresFeedAd onAdRenderSuccess width: " + width + ", height: " + height);
                        }

                        @Override
                        public void onAdUnionClick() {
                        }
                    });
                    // Fills title, description, images and action type before the AdInfo is added
                    // to the callback, so the host receives a filled record.
                    parseExpressAdData(expressResponse, adInfo);

                    // responded is set before the timing check in every loader, whether the load
                    // succeeded or failed.
                    responded = true;
                    callback.addAdInfo(adInfo);
                    // In time, onRequestSucceed finishes the request with this callback. Late, the
                    // callback is marked cached and built straight into adCallback.onLoadSucceed
                    // with the activity captured at request time.
                    if (isInRequestTime()) {
                        onRequestSucceed(callback);
                    } else {
                        callback.setCached(true);
                        adCallback.onLoadSucceed(activity, callback.build());
                    }
                }

                @Override
                public void onNativeFail(int errorCode, String message) {
                    ReaperLog.debugLogTagged(TAG, "onNativeFail... " + errorCode + "  " + message);
                    onLoadFailed(errorCode, message);
                }

                @Override
                public void onNoAd(int errorCode, String message) {
                    ReaperLog.debugLogTagged(TAG, "onNoAd... " + errorCode + "  " + message);
                    onLoadFailed(errorCode, message);
                }

                @Override
                public void onVideoDownloadSuccess() {
                }

                @Override
                public void onVideoDownloadFailed() {
                }

                @Override
                public void onLpClosed() {
                }

                // Shared by onNativeFail, onNoAd and the empty-list case. In time, it ends the
                // request with onRequestFailed, and the code and message are not passed on. Late,
                // both are passed to onAdLoadFailedCallback.
                private void onLoadFailed(int errorCode, String message) {
                    responded = true;
                    if (isInRequestTime()) {
                        onRequestFailed();
                        return;
                    }
                    onAdLoadFailedCallback(activity, errorCode, message);
                }
            });
        }

        /** Lets the express load listener, a separate class, fill an AdInfo from a response. */
        public static void bridgeExpressResponse(BaiduAdRequester requester, ExpressResponse response, AdInfo adInfo) {
            // Delegates to the private parser of the given requester; a null requester throws
            // NullPointerException.
            requester.parseExpressAdData(response, adInfo);
        }

        /**
         * 解析模板广告信息并写入AdInfo
         * @param response BaiduNative的ExpressResponse
         */
        private void parseExpressAdData(
                        ExpressResponse response, AdInfo adInfo) {
            // When the response has no ad data, the AdInfo is left untouched apart from a log
            // line.
            ExpressAdData adData = response.getAdData();
            if (adData != null) {
                final String title = adData.getTitle();
                adInfo.setTitle(title);
                final String desc = adData.getDesc();
                adInfo.setDesc(desc);
                final String appIconUrl = adData.getIconUrl();
                adInfo.setAppIconUrl(appIconUrl);
                final String videoUrl = adData.getVideoUrl();
                // A non-empty single image wins and gives content type 3 with that url. Otherwise
                // the multi-picture list is added and the type is 5. Example: an empty image url
                // with three picture urls gives type 5 with those three urls.
                if (!TextUtils.isEmpty(adData.getImageUrl())) {
                    adInfo.setImgUrl(adData.getImageUrl());
                    adInfo.setContentType(3);
                } else {
                    adInfo.addAllImgUrls(adData.getMultiPicUrls());
                    adInfo.setContentType(5);
                }
                // Action type 1 is kept only when the SDK reports 1; every other value becomes 2.
                if (response.getAdActionType() == 1) {
                    adInfo.setActionType(1);
                } else {
                    adInfo.setActionType(2);
                }
                adInfo.setAppPackageName(adData.getAppPackage());
                ReaperLog.debugLogTagged(TAG, "parseExpressAdData title = " + title +
                        " , desc = " + desc +
                        " , ImgUrl = " + adData.getImageUrl() +
                        " , IconUrl = " + appIconUrl +
                        " , videoUrl = " + videoUrl);
            } else {
                ReaperLog.debugLogTagged(TAG, "parseExpressAdData adData is null");
            }
        }

        /**
         * Creates an ExpressInterstitialAd with the wrapper's context and attaches one listener
         * that handles load result, bidding price, host callbacks and reporting. It then sets
         * request parameters and the dialog frame, and load() is the last call.
         */
        private void requestInteractionExpressAd(
                final Activity activity,
                String codeId,
                InteractionExpressPolicy policy,
                final AdLoadCallback callback) {

            if (TEST_MODE) {
                codeId = "2403633";
            }
            ReaperLog.debugLogTagged(TAG, "requestInteractionExpressAd. posId:" + codeId);

            // One AdInfo per call, created before the load, so every callback of this ad refers to
            // the same record.
            final AdInfo adInfo = adRequest.createAdInfo();
            final InteractionExpressAdListener listener = policy.getListener();

            final ExpressInterstitialAd expressInterstitialAd = new ExpressInterstitialAd(context, codeId);

            expressInterstitialAd.setLoadListener(new ExpressInterstitialListener() {

                // Stays null until onADLoaded creates it. Exposure, click and close pass it to the
                // host listener, so any of those arriving before a load would hand over null.
                private InteractionExpressAdCallBack adCallBack;

                @Override
                public void onADLoaded() {
                    ReaperLog.debugLogTagged(TAG, "expressInterstitialAd onAdLoaded");
                    // The SDK's ECPM level becomes the bidding price. An empty or null level
                    // leaves the price unset; any other text is parsed with Integer.valueOf.
                    // Example: "350" sets 350.
                    String eCPMLevel = expressInterstitialAd.getECPMLevel();
                    if (!TextUtils.isEmpty(eCPMLevel)) {
                        final Integer price = Integer.valueOf(eCPMLevel);
                        adInfo.setBiddingPrice(price);
                    }
                    responded = true;
                    // Handle given to the host. Validity asks the SDK's isReady and release
                    // destroys the ad. Showing posts show() as a UI task and returns true at once,
                    // before the ad appears.
                    adCallBack = new InteractionExpressAdCallBack() {
                        @Override
                        public boolean isAdValidity() {
                            return expressInterstitialAd.isReady();
                        }

                        @Override
                        public void releaseAd() {
                            expressInterstitialAd.destroy();
                        }

                        @Override
                        public void renderView() {
                            // The SDK renders the interstitial itself when it is shown.
                        }

                        @Override
                        public boolean showInteractionAd(Activity activity) {
                            ReaperLog.debugLogTagged(TAG, "expressInterstitialAd" +
                                    "#showInteractionExpressAd. uuid: " + adInfo.getUuid());
                            TaskExecutor.execute(new TaskExecutor.UiTask() {
                                @Override
                                public void run() {
                                    expressInterstitialAd.show();
                                }
                            });
                            return true;
                        }
                    };
                    // registerAdInfo ties the handle to this AdInfo before the AdInfo is added to
                    // the load callback and delivered.
                    adCallBack.registerAdInfo(adInfo);
                    callback.addAdInfo(adInfo);
                    if (isInRequestTime()) {
                        onRequestSucceed(callback);
                    } else {
                        callback.setCached(true);
                        adCallback.onLoadSucceed(activity, callback.build());
                    }
                }

                @Override
                public void onADExposed() {
                    ReaperLog.debugLogTagged(TAG, "expressInterstitialAd onAdExposed");
                    // The host listener is called inside a UI task. Without a listener only a log
                    // line is written, and the AdShowEvent below is sent in both cases.
                    if (listener != null) {
                        TaskExecutor.execute(new TaskExecutor.UiTask() {
                            @Override
                            public void run() {
                                listener.onAdShow(adCallBack);
                                ReaperLog.debugLogTagged(TAG,
                                        "reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        ReaperLog.debugLogTagged(TAG,
                                "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                    }
                    AdShowEvent adShowEvent = new AdShowEvent();
                    adShowEvent.adInfo = adInfo;
                    adShowEvent.senderType = 1;
                    adShowEvent.prepareReport();
                    AdResultReporter.getInstance().report(context, adShowEvent);
                }

                @Override
                public void onADExposureFailed() {
                    ReaperLog.debugLogTagged(TAG, "expressInterstitialAd onADExposureFailed");
                }

                @Override
                public void onAdClick() {
                    ReaperLog.debugLogTagged(TAG, "expressInterstitialAd onAdClick");
                    if (listener != null) {
                        TaskExecutor.execute(new TaskExecutor.UiTask() {
                            @Override
                            public void run() {
                                listener.onAdClicked(adCallBack);
                                ReaperLog.debugLogTagged(TAG,
                                        "reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        ReaperLog.debugLogTagged(TAG,
                                "listener is null, not reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
                    }

                    AdClickEvent adClickEvent = new AdClickEvent();
                    adClickEvent.adInfo = adInfo;
                    adClickEvent.senderType = 1;
                    AdResultReporter.getInstance().report(context, adClickEvent);
                }

                @Override
                public void onAdClose() {
                    ReaperLog.debugLogTagged(TAG, "expressInterstitialAd onAdClose");
                    // Closing only notifies the host; no event is reported for it.
                    if (listener != null) {
                        TaskExecutor.execute(new TaskExecutor.UiTask() {
                            @Override
                            public void run() {
                                listener.onAdClosed(adCallBack);
                                ReaperLog.debugLogTagged(TAG,
                                        "reaper_callback onAdClosed. uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        ReaperLog.debugLogTagged(TAG,
                                "listener is null, not reaper_callback onAdClosed. uuid: " + adInfo.getUuid());
                    }
                }

                @Override
                public void onAdFailed(int errorCode, String message) {
                    ReaperLog.debugLogTagged(TAG, "expressInterstitialAd onAdLoadFail");
                    onLoadFailed(errorCode, message);
                }

                @Override
                public void onNoAd(int errorCode, String message) {
                    ReaperLog.debugLogTagged(TAG, "expressInterstitialAd onNoAd");
                    onLoadFailed(errorCode, message);
                }

                @Override
                public void onVideoDownloadSuccess() {
                }

                @Override
                public void onVideoDownloadFailed() {
                }

                @Override
                public void onLpClosed() {
                    ReaperLog.debugLogTagged(TAG, "expressInterstitialAd onLpClosed");
                }

                private void onLoadFailed(int errorCode, String message) {
                    responded = true;
                    if (isInRequestTime()) {
                        onRequestFailed();
                        return;
                    }
                    onAdLoadFailedCallback(activity, errorCode, message);
                }
            });
            RequestParameters.Builder builder = new RequestParameters.Builder();

            RequestParamHelper.getInstance().fillRequestParameters(adRequest.getRequestParams(), builder);

            // Request parameters and the dialog frame are applied after the listener is attached
            // and before load().
            expressInterstitialAd.setRequestParameters(builder.build()); //设置请求参数
            expressInterstitialAd.setDialogFrame(true);
            expressInterstitialAd.load();

        }

        /**
         * Loads feed ads through BaiduNativeManager with the wrapper's context and uses only the
         * first NativeResponse. A download-type response must pass isValidNativeResponse, or the
         * load fails with -1. An AppMiitInfoImpl is built only for download ads and is filled by
         * parseNativeAd.
         */
        private void requestNativeAd(
                final Activity activity,
                String codeId,
                NativePolicy policy,
                final AdLoadCallback callback) {
            if (TEST_MODE) {
                // 测试广告位id
                codeId = "2058628";
            }
            ReaperLog.debugLogTagged(TAG, "requestNativeAd codeId : " + codeId);
            final NativeAdListener listener = policy.getListener();
            RequestParameters.Builder builder = new RequestParameters.Builder();
            RequestParamHelper.getInstance().fillRequestParameters(adRequest.getRequestParams(), builder);

            BaiduNativeManager manager = new BaiduNativeManager(context, codeId);
            manager.loadFeedAd(builder.build(), new BaiduNativeManager.FeedAdListener() {

                @Override
                public void onNativeFail(int reasonCode, String message) {
                    ReaperLog.debugLogTagged(TAG, "onNativeFail onLoadFail: " + reasonCode + "  " + message);
                    onLoadFailed(reasonCode, message);
                }

                @Override
                public void onNoAd(int reasonCode, String message) {
                    ReaperLog.debugLogTagged(TAG, "onNoAd: " + reasonCode + "  " + message);
                    onLoadFailed(reasonCode, message);
                }

                @Override
                public void onNativeLoad(List<NativeResponse> list) {
                    if (list != null && list.size() > 0) {

                        final NativeResponse nativeResponse = list.get(0);

                        // The check applies only to ads that need an app download. Example: a
                        // download ad with an empty publisher fails here before any AdInfo is
                        // created; a non-download ad with empty fields passes.
                        if (nativeResponse.isNeedDownloadApp() && !isValidNativeResponse(nativeResponse)) {
                            // 过滤掉一些不合法的广告
                            ReaperLog.debugLogTagged(TAG, "before onNativeLoad: failed for unexpected result");
                            onLoadFailed(-1, "onNativeLoad: failed for unexpected result");
                            return;
                        }

                        final AdInfo adInfo = adRequest.createAdInfo();
                        // Stays null for non-download ads; parseNativeAd only reads it inside its
                        // download-ad block.
                        AppMiitInfoImpl miitInfo = null;
                        if (nativeResponse.isNeedDownloadApp()) {
                            miitInfo = new AppMiitInfoImpl(context);
                        }

                        parseNativeAd(nativeResponse, adInfo, miitInfo);

                        ReaperLog.debugLogTagged(TAG, "onNativeLoad before onADLoaded: " + adInfo.getUuid());

                        // Same in-time or late split as the express feed loader: onRequestSucceed
                        // in time, otherwise a cached callback delivered through adCallback.
                        responded = true;
                        callback.addAdInfo(adInfo);
                        if (isInRequestTime()) {
                            onRequestSucceed(callback);
                        } else {
                            callback.setCached(true);
                            adCallback.onLoadSucceed(activity, callback.build());
                        }
                    } else {
                        onLoadFailed(-1, "no ad");
                    }
                }

                @Override
                public void onVideoDownloadSuccess() {
                }

                @Override
                public void onVideoDownloadFailed() {
                }

                @Override
                public void onLpClosed() {
                    ReaperLog.debugLogTagged(TAG, "onNativeAdClose");
                }

                // Same failure split as the express feed loader. In time, the request ends with
                // onRequestFailed; late, the code and message go to onAdLoadFailedCallback with
                // the captured activity.
                private void onLoadFailed(int errorCode, String message) {
                    responded = true;
                    if (isInRequestTime()) {
                        onRequestFailed();
                        return;
                    }
                    onAdLoadFailedCallback(activity, errorCode, message);
                }
            });
        }

        /**
         * 解析原生广告信息并写入AdInfo和下载应用信息
         * @param response BaiduNative的NativeResponse
         */
        private void parseNativeAd(
                NativeResponse response, AdInfo adInfo,
                AppMiitInfoImpl miitInfo) {

            final String title = response.getTitle();     // 标题
            adInfo.setTitle(title);

            final String desc = response.getDesc();     // 描述
            adInfo.setDesc(desc);

            final String appIconUrl = response.getIconUrl();    // app icon地址
            adInfo.setAppIconUrl(appIconUrl);

            adInfo.setAdLogUrl(response.getAdLogoUrl());
            adInfo.setAdSourceUrl(response.getBaiduLogoUrl());

            if (response.isNeedDownloadApp()) {
                final String brandName = response.getBrandName();
                adInfo.setBrandName(brandName);

                adInfo.setAppPackageName(response.getAppPackage());

                final long appSize = response.getAppSize();
                adInfo.setAppSize(appSize);


                // The brand name is used as the app name too, both here and in the disclosure
                // info.
                adInfo.setAppName(brandName);

                // Download ads always get action type 2; no action type is set for non-download
                // ads in this method.
                adInfo.setActionType(2);
                final String publisher = response.getPublisher();     // 开发者信息
                final String appVersion = response.getAppVersion();     // app版本号
                final String appPrivacyLink = response.getAppPrivacyLink();
                final String appPermissionLink = response.getAppPermissionLink();
                final String functionDescUrl = response.getAppFunctionLink();

                // requestNativeAd builds miitInfo exactly for download ads, so on that path this
                // block runs. A caller passing null just skips the disclosure copy.
                if (miitInfo != null) {
                    miitInfo.setAppName(brandName);
                    miitInfo.setPublisher(publisher);
                    miitInfo.setDescription(desc);
                    miitInfo.setIconUrl(appIconUrl);
                    miitInfo.setVersion(appVersion);
                    miitInfo.setPrivacyUrl(appPrivacyLink);
                    miitInfo.setAppSize(appSize);
                    miitInfo.setPermissionUrl(appPermissionLink);
                    miitInfo.setFunctionDescUrl(functionDescUrl);
                }

                ReaperLog.debugLogTagged(TAG, "parseNativeAd Publisher = " + publisher +
                        " , AppVersion = " + appVersion +
                        " , AppPermissionLink = " + appPermissionLink +
                        " , AppPrivacyLink = " + appPrivacyLink +
                        " , functionDescUrl = " + functionDescUrl);

            }

            // 单图广告
            if (!TextUtils.isEmpty(response.getImageUrl())) {
                // Example: a 1280x720 main image records that url, those two dimensions and
                // content type 3.
                final String imagUrl = response.getImageUrl();
                adInfo.setImgUrl(imagUrl);
                adInfo.setImgSize(response.getMainPicWidth(), response.getMainPicHeight());
                adInfo.setContentType(3);
            } else {
                // 组图广告
                final List<String> urllist = response.getMultiPicUrls();
                // The list from the SDK is handed over as given; no filtering or size check
                // happens here.
                adInfo.addAllImgUrls(urllist);
                adInfo.setContentType(5);
            }

            ReaperLog.debugLogTagged(TAG, "parseNativeAd title = " + title +
                    " , desc = " + desc +
                    " , ImgUrl = " + response.getImageUrl() +
                    " , IconUrl = " + appIconUrl +
                    " , adLogo = " + response.getAdLogoUrl());
        }


        /**
         * Unlike the other loaders, the SDK object is built with the activity, and all callback
         * handling lives in the named FullScreenAdListener class. The listener is created first
         * and receives the ad through setFullScreenAd. Only then are parameters set and load()
         * called, since the listener's onAdLoaded and its handle use that stored ad.
         */
        private void requestFullScreenVideoAd(
                Activity activity, String codeId,
                InteractionExpressPolicy policy,
                AdLoadCallback callback) {
            if (TEST_MODE) {
                // 测试广告位id
                codeId = "7339862";
            }
            ReaperLog.debugLogTagged(TAG, "requestFullScreenVideoAd. posId:" + codeId);

            final AdInfo adInfo = adRequest.createAdInfo();
            final InteractionExpressAdListener listener = policy.getListener();

            FullScreenAdListener fullScreenAdListener = this.new FullScreenAdListener(listener, adInfo, callback, activity);

            FullScreenVideoAd fullscreenAd = new FullScreenVideoAd(activity, codeId, fullScreenAdListener);
            fullScreenAdListener.setFullScreenAd(fullscreenAd);  // 将实例传入
            RequestParameters.Builder builder = new RequestParameters.Builder();
            RequestParamHelper.getInstance().fillRequestParameters(adRequest.getRequestParams(), builder);

            fullscreenAd.setRequestParameters(builder.build()); //设置请求参数

            fullscreenAd.load();
        }

        /**
         * Builds a listener that forwards play completion, show, click, skip and close to the host
         * RewardedVideoAdListener as UI tasks. It then stores the new RewardVideoAd in the
         * requester field, chooses a download-confirm policy from the network setting and loads.
         */
        private void requestRewardVideoAd(
                final Activity activity,
                String codeId,
                RewardeVideoPolicy policy,
                final AdLoadCallback callback) {
            if (TEST_MODE) {
                // 测试广告位id
                codeId = "5925490";
            }
            ReaperLog.debugLogTagged(TAG, "requestRewardVideoAd codeId : " + codeId);

            final RewardedVideoAdListener listener = policy.getListener();
            final AdInfo adInfo = adRequest.createAdInfo();
            // Content type 4 is set up front, unlike image ads, whose type comes from parsing the
            // response.
            adInfo.setContentType(4);

            RewardVideoAd.RewardVideoAdListener rewardVideoAdListener =
                    new RewardVideoAd.RewardVideoAdListener() {

                @Override
                public void onVideoDownloadSuccess() {
                    ReaperLog.debugLogTagged(TAG, "requestRewardVideoAd onVideoDownloadSuccess");
                }

                @Override
                public void onVideoDownloadFailed() {
                    ReaperLog.debugLogTagged(TAG, "requestRewardVideoAd onVideoDownloadFailed");
                }

                //视频播放节点回调
                @Override
                public void playCompletion() {
                    ReaperLog.debugLogTagged(TAG, "requestRewardVideoAd playCompletion");
                    if (listener != null) {
                        TaskExecutor.execute(new TaskExecutor.UiTask() {
                            @Override
                            public void run() {
                                listener.onVideoPlayCompleted();
                                ReaperLog.debugLogTagged(TAG,
                                        "reaper_callback onVideoPlayCompleted. uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        ReaperLog.debugLogTagged(TAG,
                                "listener is null, not reaper_callback onVideoPlayCompleted. uuid: " + adInfo.getUuid());
                    }
                }

                @Override
                public void onRewardVerify(boolean rewardVerify) {
                    ReaperLog.debugLogTagged(TAG, "requestRewardVideoAd onRewardVerify: " + rewardVerify);
                }

                @Override
                public void onAdLoaded() {
                    ReaperLog.debugLogTagged(TAG, "requestRewardVideoAd onAdLoaded");

                    // Reads the requester's rewardVideoAd field, which requestRewardVideoAd
                    // assigned before calling load().
                    String eCPMLevel = rewardVideoAd.getECPMLevel();
                    ReaperLog.debugLogTagged(TAG,
                            "requestRewardVideoAd onAdLoaded ECPMLevel: " + eCPMLevel);

                    if (!TextUtils.isEmpty(eCPMLevel)) {
                        final Integer price = Integer.valueOf(eCPMLevel);
                        adInfo.setBiddingPrice(price);
                    }

                    responded = true;
                    // Captured once, so the bidding block and the delivery branch below act on the
                    // same answer.
                    boolean weWin = isInRequestTime();
                    if (weWin) {
                        // In time, the request timeout is cancelled first. If the position is
                        // offline and a positive price was parsed, the SDK is told the bid failed
                        // with the loss reason mapped from 101, and an AdLossEvent with 101 is
                        // reported. The ad is still delivered below. Example: offline position and
                        // ECPM "500" give biddingFail, the loss report, then onRequestSucceed.
                        cancelTimeout();
                        if (adRequest.getPositionInfo().isOffline() &&
                                adInfo.getBiddingPrice() > 0) {
                            ReaperLog.debugLogTagged(TAG,
                                    "requestRewardVideoAd onAdLoaded biddingFail ECPMLevel: " + eCPMLevel);

                            rewardVideoAd.biddingFail(String.valueOf(
                                    LossReasonMapper.getLossReason(
                                            BaiduSDKWrapper.this.getAdSourceName(), 101)));

                            AdResultReporter.getInstance().report(context, new AdLossEvent(adInfo, 101));
                        }
                    }

                    callback.addAdInfo(adInfo);
                    if (weWin) {
                        onRequestSucceed(callback);
                    } else {
                        callback.setCached(true);
                        adCallback.onLoadSucceed(activity, callback.build());
                    }
                }

                //成功展示广告的回调
                @Override
                public void onAdShow() {
                    // Exposure reaches the host as onAdExpose in a UI task and is reported as an
                    // AdShowEvent. Without a host listener the host call is skipped and, unlike
                    // the other callbacks, nothing is logged.
                    if (adInfo != null) {
                        ReaperLog.debugLogTagged(TAG, "requestRewardVideoAd onAdShow Title: " + adInfo.getTitle());
                        if (listener != null) {
                            TaskExecutor.execute(new TaskExecutor.UiTask() {
                                @Override
                                public void run() {
                                    listener.onAdExpose();
                                    ReaperLog.debugLogTagged(TAG,
                                            "reaper_callback onAdExpose. uuid: " + adInfo.getUuid());
                                }
                            });
                        }

                        AdShowEvent adShowEvent = new AdShowEvent();
                        adShowEvent.adInfo = adInfo;
                        adShowEvent.senderType = 1;
                        adShowEvent.prepareReport();
                        AdResultReporter.getInstance().report(context, adShowEvent);
                    }

                }

                @Override
                public void onAdClick() {
                    //激励视频：点击
                    if (adInfo != null) {
                        ReaperLog.debugLogTagged(TAG, "requestRewardVideoAd onAdClick Title: " + adInfo.getTitle());
                        if (listener != null) {
                            TaskExecutor.execute(new TaskExecutor.UiTask() {
                                @Override
                                public void run() {
                                    listener.onAdClick();
                                    ReaperLog.debugLogTagged(TAG,
                                            "reaper_callback onAdClick. uuid: " + adInfo.getUuid());
                                }
                            });
                        } else {
                            ReaperLog.debugLogTagged(TAG,
                                    "listener is null, not reaper_callback onAdClick. uuid: " + adInfo.getUuid());
                        }

                        AdClickEvent adClickEvent = new AdClickEvent();
                        adClickEvent.adInfo = adInfo;
                        adClickEvent.senderType = 1;
                        AdResultReporter.getInstance().report(context, adClickEvent);
                    }

                }

                @Override
                public void onAdClose(float v) {
                    ReaperLog.debugLogTagged(TAG, "requestRewardVideoAd onAdClose");
                    if (listener != null) {
                        TaskExecutor.execute(new TaskExecutor.UiTask() {
                            @Override
                            public void run() {
                                // Close and skip reach the host by its own method names onAdclose
                                // and onAvdSkip; the play-position argument is not passed on.
                                listener.onAdclose();
                                ReaperLog.debugLogTagged(TAG,
                                        "reaper_callback onAdclose. uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        ReaperLog.debugLogTagged(TAG,
                                "listener is null, not reaper_callback onAdclose. uuid: " + adInfo.getUuid());
                    }
                }

                @Override
                public void onAdFailed(String message) {
                    ReaperLog.debugLogTagged(TAG, "requestRewardVideoAd onADLoadFail");
                    responded = true;
                    if (isInRequestTime()) {
                        onRequestFailed();
                        return;
                    }
                    onAdLoadFailedCallback(activity, -1, message);
                }

                @Override
                public void onAdSkip(float v) {
                    ReaperLog.debugLogTagged(TAG, "requestRewardVideoAd onAdSkip");
                    if (listener != null) {
                        TaskExecutor.execute(new TaskExecutor.UiTask() {
                            @Override
                            public void run() {
                                listener.onAvdSkip();
                                ReaperLog.debugLogTagged(TAG,
                                        "reaper_callback onAvdSkip. uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        ReaperLog.debugLogTagged(TAG,
                                "listener is null, not reaper_callback onAvdSkip. uuid: " + adInfo.getUuid());
                    }
                }
            };

            // Assigned to the requester field, replacing any earlier ad from this requester,
            // before load(), so the listener's onAdLoaded finds it.
            rewardVideoAd = new RewardVideoAd(context, codeId, rewardVideoAdListener, false);

            // 根据网络策略选择下载确认方式
            String networkType = NetworkStateUtils.getDownloadPolicy(context,
                    adRequest.getAdsPosition());
            // "NOWIFI_ON" or "ON" selects policy 1; any other value, including null, selects 3.
            // Example: "OFF" gives 3.
            int strategy;
            if (TextUtils.equals(networkType, "NOWIFI_ON") ||
                    TextUtils.equals(networkType, "ON")) {
                strategy = 1;
            } else {
                strategy = 3;
            }
            RequestParameters.Builder builder = new RequestParameters.Builder();
            RequestParamHelper.getInstance().fillRequestParameters(adRequest.getRequestParams(), builder);

            rewardVideoAd.setRequestParameters(builder.build());
            // The confirm policy is applied after the request parameters and before load().
            rewardVideoAd.setDownloadAppConfirmPolicy(strategy);
            rewardVideoAd.load();

        }

        /**
         * Splash callbacks for one request; requestSplashAd fills the public fields before load.
         * splashAdLoaded turns true when the host asks for the show, and onAdFailed uses it to
         * send a dismiss before handling the failure.
         */
        public class SplashListener
                implements SplashInteractionListener {

            /**
             * Set only by showSplashAd in the handle built by onADLoaded, and read only by
             * onAdFailed.
             */
            public boolean splashAdLoaded;
            public SplashPolicy splashPolicy;
            public SplashAdListener splashListener;
            public AdLoadCallback callback;
            public AdInfo adInfo;
            /**
             * Weak, so the listener does not keep the activity reachable. Late success or failure
             * passes activityRef.get(), which can be null by then.
             */
            public WeakReference<Activity> activityRef;
            public SplashAd splashAd;

            /**
             * 开屏展示成功的回调
             */
            @Override
            public void onAdPresent() {
                // Presentation is only logged; the host hears about the show from onAdExposed.
                ReaperLog.debugLogTagged(TAG,
                        "onADPresent. uuid: " + adInfo.getUuid());
            }

            @Override
            public void onAdClick() {
                ReaperLog.debugLogTagged(TAG,
                        "onADClicked. uuid: " + adInfo.getUuid());
                // The host click callback runs as a UI task, and the AdClickEvent below is
                // reported whether or not a listener is set.
                if (splashListener != null) {
                    TaskExecutor.execute(new TaskExecutor.UiTask() {
                        @Override
                        public void run() {
                            splashListener.onSplashAdClick();
                            ReaperLog.debugLogTagged(TAG,
                                    "reaper_callback onSplashAdClick. uuid: " + adInfo.getUuid());
                        }
                    });
                } else {
                    ReaperLog.debugLogTagged(TAG,
                            "listener is null, not reaper_callback onSplashAdClick. uuid: " + adInfo.getUuid());
                }

                AdClickEvent adClickEvent = new AdClickEvent();
                adClickEvent.adInfo = adInfo;
                adClickEvent.senderType = 1;
                AdResultReporter.getInstance().report(context,
                        adClickEvent);
            }

            /**
             * 开屏广告展示完毕后回调
             */
            @Override
            public void onAdDismissed() {
                ReaperLog.debugLogTagged(TAG, "requestSplashAd onAdDismissed");
                // Dismissal only notifies the host; no event is reported. onAdFailed can also
                // trigger a dismiss through notifySplashDismiss.
                if (splashListener != null) {
                    TaskExecutor.execute(new TaskExecutor.UiTask() {
                        @Override
                        public void run() {
                            splashListener.onSplashAdDismiss();
                            ReaperLog.debugLogTagged(TAG,
                                    "requestSplashAd onSplashAdDismiss. uuid: " + adInfo.getUuid());
                        }
                    });

                } else {
                    ReaperLog.debugLogTagged(TAG,
                            "requestSplashAd listener is null,uuid: " + adInfo.getUuid());
                }

            }

            /**
             * 开屏广告点击跳过时回调
             */
            @Override
            public void onAdSkip() {
                ReaperLog.debugLogTagged(TAG, "requestSplashAd onAdSkip");
                if (splashListener != null) {
                    TaskExecutor.execute(new TaskExecutor.UiTask() {
                        @Override
                        public void run() {
                            splashListener.onJumpClicked();
                            ReaperLog.debugLogTagged(TAG,
                                    "requestSplashAd onJumpClicked. uuid: " + adInfo.getUuid());
                        }
                    });
                } else {
                    ReaperLog.debugLogTagged(TAG,
                            "requestSplashAd onAdSkip listener is null,uuid: " + adInfo.getUuid());
                }
            }

            /**
             * 开屏广告出现异常时回调
             *
             * @param msg 错误信息
             */
            @Override
            public void onAdFailed(String msg) {
                // responded is set first, then a dismiss is sent if the ad had already been shown.
                // After that the request ends in time, or late it is reported with -1 and the
                // message. The errorCode:0 in the log text is fixed.
                responded = true;
                ReaperLog.debugLogTagged(TAG, "onNoAD has response " + responded);
                if (splashAdLoaded) {
                    ReaperLog.debugLogTagged(TAG, "mSplashAdLoaded bt onNoAD");
                    notifySplashDismiss(splashListener, adInfo);
                }

                if (BaiduAdRequester.this.isInRequestTime()) {
                    BaiduAdRequester.this.onRequestFailed();
                    return;
                }

                ReaperLog.debugLogTagged(TAG,
                        "onAdFailed. uuid: " + adInfo.getUuid()
                                + ", errorCode:0, errorMsg:" + msg);
                onAdLoadFailedCallback(activityRef.get(),
                        -1, msg);
            }

            /**
             * 开屏广告成功展示时回调
             */
            @Override
            public void onAdExposed() {
                // Exposure notifies the host and sends both an AdShowEvent and an AdDisplayEvent.
                // showSplashAd sends another AdDisplayEvent for the same AdInfo when it is called.
                ReaperLog.debugLogTagged(TAG, "onAdExposed. uuid: " + adInfo.getUuid());
                if (splashListener != null) {
                    TaskExecutor.execute(new TaskExecutor.UiTask() {
                        @Override
                        public void run() {
                            splashListener.onSplashAdShow();
                            ReaperLog.debugLogTagged(TAG,
                                    "reaper_callback onSplashAdShow. uuid: " + adInfo.getUuid());
                        }
                    });
                } else {
                    ReaperLog.debugLogTagged(TAG,
                            "listener is null, not reaper_callback onSplashAdShow. uuid: " + adInfo.getUuid());
                }

                AdShowEvent adShowEvent = new AdShowEvent();
                adShowEvent.adInfo = adInfo;
                adShowEvent.senderType = 1;
                adShowEvent.prepareReport();
                AdResultReporter.getInstance().report(
                        context, adShowEvent);

                AdResultReporter.getInstance().report(context, new AdDisplayEvent(
                       adInfo));
            }

            /**
             * 广告落地页关闭时回调
             */
            @Override
            public void onLpClosed() {
                ReaperLog.debugLogTagged(TAG, "requestSplashAd onLpClosed");
            }

            @Override
            public void onADLoaded() {
                // Price parsing, timeout cancel and the offline bidding step follow the same steps
                // as the rewarded video loader, acting on splashAd.
                String eCPMLevel = splashAd.getECPMLevel();
                ReaperLog.debugLogTagged(TAG,
                        "requestSplashAd onADLoaded ECPMLevel: " + eCPMLevel);

                if (!TextUtils.isEmpty(eCPMLevel)) {
                    final Integer price = Integer.valueOf(eCPMLevel);
                    adInfo.setBiddingPrice(price);
                }

                responded = true;
                boolean weWin = BaiduAdRequester.this.isInRequestTime();
                if (weWin) {
                    BaiduAdRequester.this.cancelTimeout();
                    if (adRequest.getPositionInfo().isOffline() &&
                            adInfo.getBiddingPrice() > 0) {
                        ReaperLog.debugLogTagged(TAG,
                                "requestSplashAd onAdLoaded biddingFail ECPMLevel: " + eCPMLevel);
                        splashAd.biddingFail(String.valueOf(
                                LossReasonMapper.getLossReason(
                                        BaiduSDKWrapper.this.getAdSourceName(), 101)));

                        AdResultReporter.getInstance().report(context, new AdLossEvent(adInfo, 101));
                    }
                }
                // Handle given to the host through registerAdInfo. It answers validity from
                // isReady, sends bidding win or loss to the SDK, and shows the ad in the policy's
                // container.
                final SplashAdCallBack cb = new SplashAdCallBack() {
                    @Override
                    public boolean isAdValidity() {
                        return splashAd.isReady();
                    }

                    @Override
                    public void sendWinNotification(int winnerPrice, int loserPrice) {
                        ReaperLog.debugLogTagged(TAG,
                                "requestSplashAd#sendWinNotification price: " + winnerPrice +
                                        ", secondPrice: " + loserPrice);
                        String price;
                        // The win notice sends the second price as text, and zero or less becomes
                        // an empty string. Example: winner 800, loser 600 sends "600"; loser 0
                        // sends "".
                        if (loserPrice > 0) {
                            price = String.valueOf(loserPrice);
                        } else {
                            price = "";
                        }
                        splashAd.biddingSuccess(price);
                    }

                    @Override
                    public void sendLossNotification(int winnerPrice, int lossReason,
                                                     String winnerSource) {
                        ReaperLog.debugLogTagged(TAG,
                                "requestSplashAd#sendLossNotification price: " + winnerPrice +
                                        ", reason: " + lossReason +
                                        ", adnId: " + winnerSource);
                        // The host's loss reason is mapped for this source before it is sent; the
                        // winner price and source appear only in the log.
                        splashAd.biddingFail(String.valueOf(LossReasonMapper.getLossReason(
                                BaiduSDKWrapper.this.getAdSourceName(), lossReason)));
                    }

                    @Override
                    public void showSplashAd() {
                        ReaperLog.debugLogTagged(TAG,
                                "requestSplashAd#showSplashAd. uuid: " + adInfo.getUuid());
                        // Set before the show is posted, so a failure reported after this point
                        // also sends the host a dismiss.
                        splashAdLoaded = true;
                        TaskExecutor.execute(new TaskExecutor.UiTask() {
                            @Override
                            public void run() {
                                // The show runs in a UI task with the container from the splash
                                // policy. The display event below is sent from this method, not
                                // from that task.
                                splashAd.show(splashPolicy.getAdContainer());
                            }
                        });

                        AdResultReporter.getInstance().report(context, new AdDisplayEvent(
                                adInfo));
                    }
                };
                cb.registerAdInfo(adInfo);
                callback.addAdInfo(adInfo);
                if (weWin) {
                    BaiduAdRequester.this.onRequestSucceed(callback);
                } else {
                    callback.setCached(true);
                    // Late success is delivered with the weakly held activity, which can be null
                    // if it has been collected.
                    adCallback.onLoadSucceed(activityRef.get(),
                            callback.build());
                }
            }

            @Override
            public void onAdCacheSuccess() {
                ReaperLog.debugLogTagged(TAG, "onAdCacheSuccess. uuid: " + adInfo.getUuid());
            }

            @Override
            public void onAdCacheFailed() {
                ReaperLog.debugLogTagged(TAG, "onAdCacheFailed. uuid: " + adInfo.getUuid());
            }

            /**
             * Posts onSplashAdDismiss as a UI task when a listener exists. The null checks on
             * adInfo guard only the log lines.
             */
            private void notifySplashDismiss(
                    final SplashAdListener listener, final AdInfo adInfo) {
                if (listener != null) {
                    TaskExecutor.execute(new TaskExecutor.UiTask() {
                        @Override
                        public void run() {
                            listener.onSplashAdDismiss();
                            if (adInfo != null) {
                                ReaperLog.debugLogTagged(
                                        TAG, "reaper_callback onSplashAdDismiss. uuid: " + adInfo.getUuid());
                            }
                        }
                    });
                } else {
                    if (adInfo != null) {
                        ReaperLog.debugLogTagged(TAG, "listener is null, " +
                                "not reaper_callback onSplashAdDismiss. uuid: " + adInfo.getUuid());
                    }
                }
            }
        }

        /**
         * Callbacks for one full screen video. The constructor stores the host listener, AdInfo,
         * load callback and a weak activity, and the ad arrives through setFullScreenAd before
         * load. The host's handle, callback, is created only in onAdLoaded.
         */
        public class FullScreenAdListener
                implements FullScreenVideoAd.FullScreenVideoAdListener {
            /**
             * Null until onAdLoaded. Click, show and close pass it to the host listener as it
             * stands at that moment.
             */
            public InteractionExpressAdCallBack callback;
            public FullScreenVideoAd fullScreenAd;
            public boolean loadFailed = false;
            public boolean videoDownloaded = true;
            public int errorCode = 0;
            public final int timeoutSeconds = 30;
            public InteractionExpressAdListener listener;
            public AdInfo adInfo;
            /**
             * Unlike callback above, this collects the AdInfo and completes or caches the load
             * result.
             */
            public AdLoadCallback callbackWrapper;
            /**
             * Weak, so a pending ad does not keep the activity reachable; late results pass
             * activityRef.get(), which can be null.
             */
            public WeakReference<Activity> activityRef;

            public void setFullScreenAd(FullScreenVideoAd fullScreenAd) {
                this.fullScreenAd = fullScreenAd;
            }

            public FullScreenAdListener(InteractionExpressAdListener listener, AdInfo adInfo, AdLoadCallback callbackWrapper, Activity activity) {
                this.listener = listener;
                this.adInfo = adInfo;
                this.callbackWrapper = callbackWrapper;
                activityRef = new WeakReference<>(activity);
            }

            @Override
            public void onAdClick() {
                // The host click callback runs as a UI task, and the AdClickEvent is reported even
                // when no listener is set.
                if (adInfo != null) {
                    ReaperLog.debugLogTagged(TAG,
                            "requestFullScreenVideoAd#onAdClicked Title: " + adInfo.getTitle());
                    if (listener != null) {
                        TaskExecutor.execute(new TaskExecutor.UiTask() {
                            @Override
                            public void run() {
                                listener.onAdClicked(callback);
                                ReaperLog.debugLogTagged(TAG,
                                        "reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        ReaperLog.debugLogTagged(TAG,
                                "listener is null, not reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
                    }

                    AdClickEvent adClickEvent = new AdClickEvent();
                    adClickEvent.adInfo = adInfo;
                    adClickEvent.senderType = 1;
                    AdResultReporter.getInstance().report(context, adClickEvent);
                }
            }

            /**
             * 全屏视频加载失败时回调
             */
            @Override
            public void onAdFailed(String reason) {
                // In time, the request ends with onRequestFailed. Late failures go to
                // onAdRequestFailedCallback with the fixed reason key and code "0", not to
                // onAdLoadFailedCallback as in the other loaders.
                ReaperLog.debugLogTagged(TAG,
                        "requestFullScreenVideoAd#onAdFailed. code: 0, msg: " + reason);
                responded = true;
                if (BaiduAdRequester.this.isInRequestTime()) {
                    BaiduAdRequester.this.onRequestFailed();
                    return;
                }

                onAdRequestFailedCallback(
                        activityRef.get(),
                        "AD_LOAD_FAILED_ON_TIME",
                        String.valueOf(0),
                        reason);
            }

            /**
             * 全屏视频资源下载成功后回调
             */
            @Override
            public void onVideoDownloadSuccess() {
                ReaperLog.debugLogTagged(TAG,
                        "requestFullScreenVideoAd#onVideoDownloadSuccess Title: " + adInfo.getTitle());
                videoDownloaded = true;
            }

            /**
             * 全屏视频资源下载失败后回调
             */
            @Override
            public void onVideoDownloadFailed() {
                ReaperLog.debugLogTagged(TAG,
                        "requestFullScreenVideoAd#onVideoDownloadFailed Title: " + adInfo.getTitle());
                // Only records the download failure in loadFailed; the load outcome delivered to
                // the host does not change here.
                loadFailed = true;
            }

            /**
             * 全屏广告展示成功后回调
             */
            @Override
            public void onAdShow() {
                // Exposure reaches the host as onAdShow with the handle, and an AdShowEvent with
                // senderType 1 is prepared and reported.
                if (adInfo != null) {
                    ReaperLog.debugLogTagged(TAG,
                            "requestFullScreenVideoAd#onAdShow Title: " + adInfo.getTitle());
                    if (listener != null) {
                        TaskExecutor.execute(new TaskExecutor.UiTask() {
                            @Override
                            public void run() {
                                listener.onAdShow(callback);
                                ReaperLog.debugLogTagged(TAG,
                                        "reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        ReaperLog.debugLogTagged(TAG,
                                "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                    }

                    AdShowEvent adShowEvent = new AdShowEvent();
                    adShowEvent.adInfo = adInfo;
                    adShowEvent.senderType = 1;
                    adShowEvent.prepareReport();
                    AdResultReporter.getInstance().report(context, adShowEvent);
                }
            }

            /**
             * 用户关闭全屏广告时回调
             *
             * @param currentPosition 播放进度
             */
            @Override
            public void onAdClose(float currentPosition) {
                ReaperLog.debugLogTagged(TAG,
                        "requestFullScreenVideoAd#onAdClose playScale: " + currentPosition +
                                ", Title: " + adInfo.getTitle());

                // Closing only notifies the host; no event is reported and the play position is
                // only logged.
                if (adInfo != null) {
                    if (listener != null) {
                        TaskExecutor.execute(new TaskExecutor.UiTask() {
                            @Override
                            public void run() {
                                listener.onAdClosed(callback);
                                ReaperLog.debugLogTagged(TAG,
                                        "reaper_callback onAdClosed. uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        ReaperLog.debugLogTagged(TAG,
                                "listener is null, not reaper_callback onAdClosed. uuid: " + adInfo.getUuid());
                    }
                }

            }

            /**
             * 全屏广告点击跳过时回调
             *
             * @param currentPosition 播放进度
             */
            @Override
            public void onAdSkip(float currentPosition) {
                // Skip and play completion are only logged; the host listener is not called for
                // either.
                ReaperLog.debugLogTagged(TAG,
                        "requestFullScreenVideoAd#onAdSkip playScale: " +
                                currentPosition + ", Title: " + adInfo.getTitle());
            }

            @Override
            public void playCompletion() {
                ReaperLog.debugLogTagged(TAG,
                        "requestFullScreenVideoAd#playCompletion Title: " + adInfo.getTitle());
            }

            @Override
            public void onAdLoaded() {
                // Price parsing, timeout cancel and the offline bidding step match the splash
                // listener, acting on fullScreenAd.
                String eCPMLevel = fullScreenAd.getECPMLevel();
                ReaperLog.debugLogTagged(TAG,
                        "requestFullScreenVideoAd#onAdLoaded. ECPMLevel: " + eCPMLevel);
                if (!TextUtils.isEmpty(eCPMLevel)) {
                    final Integer price = Integer.valueOf(eCPMLevel);
                    adInfo.setBiddingPrice(price);
                }

                responded = true;
                boolean weWin = BaiduAdRequester.this.isInRequestTime();
                if (weWin) {
                    BaiduAdRequester.this.cancelTimeout();
                    if (adRequest.getPositionInfo().isOffline() &&
                            adInfo.getBiddingPrice() > 0) {
                        ReaperLog.debugLogTagged(TAG,
                                "requestFullScreenVideoAd#onAdLoaded biddingFail ECPMLevel: " + eCPMLevel);
                        fullScreenAd.biddingFail(String.valueOf(
                                LossReasonMapper.getLossReason(
                                        BaiduSDKWrapper.this.getAdSourceName(), 101)));

                        AdResultReporter.getInstance().report(context, new AdLossEvent(adInfo, 101));
                    }
                }
                // Handle for the host. Validity is the ad's isReady. Showing posts
                // fullScreenAd.show() as a UI task, sends an AdDisplayEvent from this method and
                // returns true at once.
                callback = new InteractionExpressAdCallBack() {
                    @Override
                    public boolean isAdValidity() {
                        return fullScreenAd.isReady();
                    }

                    @Override
                    public void releaseAd() {
                    }

                    @Override
                    public void renderView() {
                        // The SDK renders the full screen video itself when it is shown.
                    }

                    @Override
                    public boolean showInteractionAd(Activity activity) {
                        ReaperLog.debugLogTagged(TAG, "requestFullScreenVideoAd" +
                                "#showInteractionExpressAd. uuid: " + adInfo.getUuid());
                        TaskExecutor.execute(new TaskExecutor.UiTask() {
                            @Override
                            public void run() {
                                fullScreenAd.show();
                            }
                        });

                        AdResultReporter.getInstance().report(context, new AdDisplayEvent(
                                adInfo));
                        return true;
                    }
                };
                // The handle is registered with this AdInfo before the AdInfo is added to the load
                // callback, and then delivered in time or as a cached late result.
                callback.registerAdInfo(adInfo);
                callbackWrapper.addAdInfo(adInfo);
                if (weWin) {
                    BaiduAdRequester.this.onRequestSucceed(callbackWrapper);
                } else {
                    callbackWrapper.setCached(true);
                    adCallback.onLoadSucceed(activityRef.get(),
                            callbackWrapper.build());
                }

            }

        }
    }
}
