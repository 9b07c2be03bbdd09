/*
 * Registers the MIMO source as an ISDKWrapper that reports itself neither ready nor supported, and
 * none of its requests ever loads an ad. The synchronous and callback request methods throw
 * IllegalStateException. loadAdWithListener builds an InterstitialAdRequester whose requestAd
 * fails at once, so the listener hears onLoadFailed(-1, NO_AD) before the call returns. The
 * requester's compare and bidding steps set responded and pass results or failures through its
 * RequestCallback to that same listener. parseEcpm turns a price found in an ad's extra info into
 * an int.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;

import com.norrinix.AdCallback;
import com.norrinix.AdInfo;
import com.norrinix.AdLoadHelper;
import com.norrinix.AdLoadListener;
import com.norrinix.AdLoadResult;
import com.norrinix.AdRequest;
import com.norrinix.AdResult;
import com.norrinix.ReaperLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Adapter of the Xiaomi MIMO ad network (com.miui.zeus.mimo.sdk). The MIMO ad service is not part of this build:
 * requests end in their listener's failure callback ("no ad").
 */
public class MIMOSDKWrapper extends ISDKWrapper {

    public static final String SDK_NAME = "mimo";
    public static final String TAG = "MIMOSDKWrapper";
    public static final String NO_AD = "MIMO ad service not available";
    /** Key of the price in an ad's media extra info. */
    public static final String KEY_ECPM = "ecpm";

    public static String getTag() {
        return TAG;
    }

    /** Price (ECPM) of a loaded ad from its media extra info; defValue when absent or not a number. */
    public static int parseEcpm(MIMOSDKWrapper wrapper, Map<String, Object> mediaExtraInfo, int defValue) {
        // A null map yields defValue.
        if (mediaExtraInfo == null) {
            return defValue;
        }
        Object v = mediaExtraInfo.get(KEY_ECPM);
        if (v instanceof Number) {
            // A numeric value is truncated: 12.9 becomes 12. A Long outside int range wraps under
            // Java's narrowing.
            return ((Number) v).intValue();
        }
        if (v instanceof String) {
            try {
                // A string goes through double and is then cast. "12.9" gives 12, "1e12" gives
                // Integer.MAX_VALUE because the cast saturates, and "NaN" gives 0.
                return (int) Double.parseDouble((String) v);
            } catch (NumberFormatException e) {
                // An unparsable string is only logged and then falls through to defValue.
                ReaperLog.debugLogTagged(TAG, "parseEcpm: not a number " + v);
            }
        }
        // A missing key or a value of any other type also yields defValue.
        return defValue;
    }

    public final Context context;
    private final Map<String, Object> config = new HashMap<>();

    public MIMOSDKWrapper(Context context) {
        super(context);
        // Only the application context is kept, so an Activity passed in is not retained by the
        // wrapper.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public String getChannel() {
        return SDK_NAME;
    }

    @Override
    public String getSdkVersion() {
        // Read from the MIMO SDK library at each call, whatever isSupported reports.
        return com.miui.zeus.mimo.sdk.utils.MimoSdkInitHolder.getVersionName();
    }

    @Override
    public String getSdkName() {
        return SDK_NAME;
    }

    @Override
    public boolean needsInit() {
        // No init is requested. Together with isReady and isSupported returning false, the wrapper
        // never reports itself as usable.
        return false;
    }

    @Override
    public void applyConfig(Map<String, Object> config) {
        if (config != null) {
            // Merges into the stored map, so later values replace earlier ones under the same key.
            // A null config changes nothing.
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
        // All three direct request paths throw an unchecked exception, which callers must catch.
        throw new IllegalStateException(NO_AD);
    }

    @Override
    public void requestAdSync(AdInfo adInfo, AdCallback callback) throws Exception {
        throw new IllegalStateException(NO_AD);
    }

    @Override
    public void requestAdAsync(AdInfo adInfo, AdCallback callback) throws Exception {
        throw new IllegalStateException(NO_AD);
    }

    @Override
    public void loadAdWithListener(Activity activity, AdRequest adRequest, AdLoadListener listener) {
        // A new requester for every call. It fails synchronously, before this method returns.
        new InterstitialAdRequester(adRequest, listener).requestAd(activity);
    }

    @Override
    public void release() {
    }

    /** Where a request's loaded ads go. */
    public interface RequestCallback {
        void onAdLoaded(Activity activity, AdLoadResult result);

        /**
         * Bidding success calls onSuccess and compare success calls onAdLoaded; this default makes
         * both reach the listener in the same way.
         */
        default void onSuccess(Activity activity, AdLoadResult result) {
            onAdLoaded(activity, result);
        }

        void onFailed(Activity activity, int code, String message);
    }

    /**
     * One MIMO request (reward video or interstitial). In compare (price-first) mode the ad's price is compared
     * before it is delivered; in bidding mode its price takes part in the bidding.
     */
    public class InterstitialAdRequester {

        public final MIMOSDKWrapper wrapper = MIMOSDKWrapper.this;
        public final AdRequest adRequest;
        public final RequestCallback requestCallback;
        /**
         * responded is set by every compare, bidding and failure step. requestFinished is set only
         * on failure.
         */
        public boolean responded;
        public boolean requestFinished;
        public boolean compareMode;
        public boolean bidding;
        /**
         * Set by requestAd. The compare and bidding steps deliver with this field, so if they run
         * before requestAd they pass a null activity.
         */
        public Activity activity;

        public InterstitialAdRequester(AdRequest adRequest, final AdLoadListener listener) {
            this.adRequest = adRequest;
            // Wraps the listener. A null listener turns every delivery into a no-op, although the
            // flags are still set.
            this.requestCallback = new RequestCallback() {
                @Override
                public void onAdLoaded(Activity activity, AdLoadResult result) {
                    if (listener != null) {
                        listener.onLoadSucceed(activity, result);
                    }
                }

                @Override
                public void onFailed(Activity activity, int code, String message) {
                    if (listener != null) {
                        listener.onLoadFailed(activity, code, message);
                    }
                }
            };
        }

        public void requestAd(Activity activity) {
            this.activity = activity;
            ReaperLog.debugLogTagged(TAG, "requestAd: " + NO_AD);
            // Fails at once with code -1. The stored activity is what any later step would use.
            onAdLoadFailedCallback(activity, -1, NO_AD);
        }

        public boolean isCompareMode() {
            return compareMode;
        }

        public boolean isBidding() {
            return bidding;
        }

        public void onCompareResponse() {
            responded = true;
        }

        public void onCompareSuccess(AdLoadHelper.AdLoadCallback loadCallback) {
            responded = true;
            // The load callback is marked succeeded before its result is taken, so the delivered
            // result reports success.
            loadCallback.setSucceed(true);
            requestCallback.onAdLoaded(activity, loadCallback.getResult());
        }

        public void handleCompareFailure() {
            responded = true;
            // A compare failure always ends as (-1, NO_AD), whatever its cause.
            onAdLoadFailedCallback(activity, -1, NO_AD);
        }

        public void onBiddingReceived() {
            responded = true;
        }

        public void onBiddingSuccess(AdLoadHelper.AdLoadCallback loadCallback) {
            responded = true;
            loadCallback.setSucceed(true);
            requestCallback.onSuccess(activity, loadCallback.getResult());
        }

        public void onBiddingFailed() {
            responded = true;
            onAdLoadFailedCallback(activity, -1, NO_AD);
        }

        public void onAdLoadFailedCallback(Activity activity, int code, String message) {
            // Both flags are set before the listener is called, so the flags already show the
            // failure while the listener runs.
            responded = true;
            requestFinished = true;
            requestCallback.onFailed(activity, code, message);
        }

        public void onAdRequestFailedCallback(Activity activity, String reason, String code, String message) {
            int c;
            try {
                // "40001" becomes 40001. "abc" or null becomes -1, because parseInt also throws
                // NumberFormatException for null. Reason "load", code "x" and message "m" end as
                // (-1, "load: m").
                c = Integer.parseInt(code);
            } catch (NumberFormatException e) {
                c = -1;
            }
            onAdLoadFailedCallback(activity, c, reason + ": " + message);
        }
    }
}
