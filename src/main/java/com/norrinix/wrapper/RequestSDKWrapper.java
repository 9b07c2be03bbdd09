/*
 * Gives asynchronous ad sources one load path with a time limit. loadAdWithListener asks the
 * subclass for an AsyncAdRequester and calls start, which stores the activity, posts a timeout
 * task and then calls the subclass's requestAd. SDK callbacks end the request through the on*
 * methods. Every failure, and onRequestSucceed, goes through the synchronized markFinished, so the
 * listener hears at most one of them and the posted timeout does nothing once the request has
 * finished. Results sent through requestCallback are passed on even after a timeout. applyConfig
 * must run first: it calls init and only then sets initialized, which is what needsInit and
 * isReady read.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;

import com.norrinix.AdActionHandler;
import com.norrinix.AdCallback;
import com.norrinix.AdInfo;
import com.norrinix.AdLoadHelper;
import com.norrinix.AdLoadListener;
import com.norrinix.AdLoadResult;
import com.norrinix.AdRequest;
import com.norrinix.AdResult;
import com.norrinix.ReaperLog;
import com.norrinix.TaskScheduler;
import com.norrinix.loader.policy.AdRequestPolicy;

import java.util.Map;

/**
 * Base of the ad SDK adapters that load through an asynchronous requester: each ad request gets
 * an {@link AsyncAdRequester} that calls the SDK and answers its listener once, either inside
 * the request window (success or failure) or, after the window, as a cached late result.
 */
public abstract class RequestSDKWrapper extends ISDKWrapper {
    public static final String TAG = "RequestSDKWrapper";

    /** Error codes of the requester's own failures. */
    public static final int ERROR_REQUEST_FAILED = -1;
    public static final int ERROR_TIMEOUT = -2;
    public static final int ERROR_POLICY_NOT_FOUND = -3;
    public static final int ERROR_POLICY_TYPE_MISMATCH = -4;
    public static final int ERROR_ACTIVITY_NULL = -5;
    public static final int ERROR_AD_TYPE_NOT_SUPPORTED = -6;
    public static final int ERROR_NO_AD = -7;

    /** Default request window in milliseconds. */
    public static final long DEFAULT_REQUEST_TIMEOUT = 5000L;

    /** The application context, the same as appContext. */
    public Context context;

    /**
     * Set only by applyConfig, after init returns. If init throws, it stays false.
     */
    public boolean initialized = false;

    /** Request window of splash ads, in milliseconds; also passed to the SDK as its timeout. */
    public int splashTimeout = 3000;

    public RequestSDKWrapper(Context context) {
        super(context);
        // appContext comes from the ISDKWrapper constructor, which has already run at this point.
        this.context = appContext;
    }

    /** Name of the ad source, e.g. "baidu_sdk". */
    public abstract String getAdSourceName();

    public abstract boolean isApiRequest();

    public abstract boolean isPreloadSupported();

    /** Hands the current limitPersonalAds value to the SDK. */
    public abstract void updateLimitPersonalAds();

    /** Initialises the SDK with the source's config (app id, ...). */
    public abstract void init(Map<String, Object> config);

    public abstract AdResult toAdResult(int code, AdInfo adInfo) throws Exception;

    public abstract void handleAdAction(AdInfo adInfo, AdActionHandler handler) throws Exception;

    public abstract void handleAdEvent(AdInfo adInfo, AdActionHandler handler) throws Exception;

    public abstract AsyncAdRequester createAdRequester(AdRequest request, AdLoadListener listener);

    @Override
    public String getSdkName() {
        return getAdSourceName();
    }

    /** Channel name used for loss reasons: the ad source name. */
    public String getChannel() {
        return getAdSourceName();
    }

    /**
     * Context for views of an ad: the Activity when there is one, else the application context.
     */
    public Context getContext(Activity activity) {
        return activity != null ? activity : context;
    }

    @Override
    public boolean needsInit() {
        return !initialized;
    }

    @Override
    public void applyConfig(Map<String, Object> config) {
        // init runs first. If it throws, initialized stays false and needsInit keeps returning
        // true, so a later applyConfig can try again.
        init(config);
        initialized = true;
    }

    @Override
    public boolean isReady() {
        return initialized;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public AdResult requestAd(int requestType, AdInfo adInfo) throws Exception {
        // The request type is passed to toAdResult as its code.
        return toAdResult(requestType, adInfo);
    }

    /**
     * These sources only load through requesters; the old callback path answers "no ad".
     */
    @Override
    public void requestAdSync(AdInfo adInfo, AdCallback callback) throws Exception {
        // Logs an error and returns without using callback.
        ReaperLog.errorTagged(TAG, getSdkName() + " requestAdSync not supported. " + adInfo);
    }

    @Override
    public void requestAdAsync(AdInfo adInfo, AdCallback callback) throws Exception {
        // The asynchronous path behaves exactly like the synchronous one.
        requestAdSync(adInfo, callback);
    }

    @Override
    public void loadAdWithListener(Activity activity, AdRequest adRequest, AdLoadListener listener) {
        // A fresh requester for every call, so responded, finished and the timeout never carry
        // over between requests.
        AsyncAdRequester requester = createAdRequester(adRequest, listener);
        requester.start(activity);
    }

    /** Applies the personalised-ads setting again; the SDK keeps no other state here. */
    @Override
    public void release() {
        updateLimitPersonalAds();
    }

    /** Receives the result of a request that collected its ads itself. */
    public interface RequestCallback {
        void onSuccess(Activity activity, AdLoadResult result);
    }

    /**
     * One ad request. requestAd calls the SDK; the SDK's callbacks set responded and finish the
     * request through the on* methods, each of which answers the listener at most once.
     */
    public abstract class AsyncAdRequester {
        public final AdRequest adRequest;
        /** Listener of this request; late (cached) results also go to it. */
        public final AdLoadListener adCallback;
        public final RequestSDKWrapper wrapper;
        /** Set when the SDK has answered, whatever the answer. */
        public volatile boolean responded = false;
        public Activity activity;
        /**
         * Fixed when the requester is built. Later changes to splashTimeout do not affect a
         * requester that already exists.
         */
        public final long requestTimeout;

        /**
         * The volatile fields let writes from the timeout task or an SDK callback be seen by
         * threads that read them later.
         */
        private volatile boolean finished = false;
        private volatile boolean timedOut = false;
        private volatile boolean biddingLoaded = false;
        /**
         * null means disarmed. onTimeout does nothing while it is null.
         */
        private Runnable timeoutTask;

        /**
         * Delivers a collected result: inside the window it completes the request, after it the
         * result still goes to the listener (as a late result).
         */
        public final RequestCallback requestCallback = new RequestCallback() {
            @Override
            public void onSuccess(Activity activity, AdLoadResult result) {
                // The return value of markFinished is ignored, so a result after the window is
                // still delivered. A timeout at 5000 ms fails the request with -2, yet a result
                // arriving at 6200 ms still reaches onLoadSucceed.
                markFinished();
                if (adCallback != null) {
                    adCallback.onLoadSucceed(activity, result);
                }
            }
        };

        public AsyncAdRequester(AdRequest request, AdLoadListener listener) {
            this.adRequest = request;
            this.adCallback = listener;
            this.wrapper = RequestSDKWrapper.this;
            // With "openapp_adv" the window is splashTimeout as read now, 3000 ms by default. Any
            // other type gets 5000 ms.
            this.requestTimeout = "openapp_adv".equals(request.getAdsAdvType())
                    ? splashTimeout : DEFAULT_REQUEST_TIMEOUT;
        }

        /** Calls the SDK for the ad type of adRequest. */
        public abstract void requestAd(Activity activity);

        /** Opens the request window and calls the SDK. */
        public void start(final Activity activity) {
            // Stored first because the timeout and failure paths answer with this field.
            this.activity = activity;
            timeoutTask = new Runnable() {
                @Override
                public void run() {
                    onTimeout();
                }
            };
            // Posted before requestAd, so the window counts from before the SDK call. An answer
            // given synchronously inside requestAd then disarms the timeout through markFinished.
            TaskScheduler.postDelayed(timeoutTask, requestTimeout);
            try {
                requestAd(activity);
            } catch (Throwable t) {
                ReaperLog.errorTagged(TAG, getSdkName() + " requestAd error: " + t);
                responded = true;
                finishFailed(activity, ERROR_REQUEST_FAILED, String.valueOf(t.getMessage()));
            }
        }

        /** True while the request is neither answered to the listener nor timed out. */
        public boolean isInRequestTime() {
            return !finished && !timedOut;
        }

        /** Closes the window without answering; a later result is delivered as cached. */
        public void cancelTimeout() {
            // Only clears the reference, so the posted task still runs and returns early. finished
            // and timedOut stay false, which keeps isInRequestTime true.
            timeoutTask = null;
        }

        private void onTimeout() {
            // A timeout that fires after cancelTimeout or after the request has finished is
            // ignored.
            if (timeoutTask == null || finished) {
                return;
            }
            // Set before failing, so isInRequestTime is already false while the listener handles
            // the timeout.
            timedOut = true;
            ReaperLog.debugLogTagged(TAG, getSdkName() + " request timeout. responded: " + responded);
            finishFailed(activity, ERROR_TIMEOUT, "request timeout");
        }

        /**
         * Synchronized, so when two finishing calls race only the first gets true and answers the
         * listener.
         */
        private synchronized boolean markFinished() {
            if (finished) {
                return false;
            }
            finished = true;
            // Disarms the pending timeout, so it cannot answer a second time.
            timeoutTask = null;
            return true;
        }

        private void finishFailed(Activity activity, int code, String message) {
            // With a null listener the request is still marked finished, so it is not answered
            // later either.
            if (markFinished() && adCallback != null) {
                adCallback.onLoadFailed(activity, code, message);
            }
        }

        public boolean isBiddingRequest() {
            return adRequest.isBiddingRequest();
        }

        public void markBiddingLoaded() {
            biddingLoaded = true;
        }

        public boolean isBiddingLoaded() {
            return biddingLoaded;
        }

        /** A bidding request that loaded nothing answers as failed. */
        public void notifyBiddingFailed() {
            // Ends the request with ERROR_NO_AD.
            finishFailed(activity, ERROR_NO_AD, "bidding failed");
        }

        /** A bidding request loaded its ads: they go to the listener with their prices. */
        public void onBiddingAdLoaded(AdLoadHelper.AdLoadCallback callback) {
            // The request is marked as loaded before delivery. Delivery goes through
            // requestCallback, so a bidding result reaches the listener even after a timeout.
            markBiddingLoaded();
            callback.setSucceed(true);
            requestCallback.onSuccess(activity, callback.getResult());
        }

        public void onRequestSucceed(AdLoadResult.AdLoadCallback callback) {
            if (markFinished() && adCallback != null) {
                // The result is built and delivered only by the first finishing call. Later calls
                // neither build nor deliver it.
                adCallback.onLoadSucceed(activity, callback.build());
            }
        }

        public void onRequestFailed() {
            finishFailed(activity, ERROR_REQUEST_FAILED, "request failed");
        }

        public void onAdLoadFailedCallback(Activity activity, int code, String message) {
            finishFailed(activity, code, message);
        }

        /**
         * Failure with the source's error key and status; the listener gets the key and the
         * message.
         */
        public void onAdRequestFailedCallback(Activity activity, String errorCode, String status, String message) {
            ReaperLog.errorTagged(TAG, getSdkName() + " request failed. errorCode: " + errorCode
                    + ", status: " + status + ", message: " + message);
            // The code is always ERROR_REQUEST_FAILED, and status only appears in the log.
            // errorCode "E1" with message "m" reaches the listener as (-1, "E1: m").
            finishFailed(activity, ERROR_REQUEST_FAILED, errorCode + ": " + message);
        }

        public void onAdLoadEmpty(Activity activity) {
            finishFailed(activity, ERROR_NO_AD, "no ad");
        }

        public void onPolicyNotFound(Activity activity, String policyName) {
            ReaperLog.errorTagged(TAG, getSdkName() + " policy not found: " + policyName);
            finishFailed(activity, ERROR_POLICY_NOT_FOUND, "policy not found: " + policyName);
        }

        public void onPolicyTypeMismatch(Activity activity, AdRequestPolicy policy) {
            // A null policy is reported by the name "null".
            String name = policy == null ? "null" : policy.getTypeName();
            ReaperLog.errorTagged(TAG, getSdkName() + " policy type mismatch: " + name);
            finishFailed(activity, ERROR_POLICY_TYPE_MISMATCH, "policy type mismatch: " + name);
        }

        public void onActivityNull(Activity activity) {
            finishFailed(activity, ERROR_ACTIVITY_NULL, "activity is null");
        }

        public void onAdTypeNotSupported(Activity activity) {
            // The message carries the request's ad type, so the listener sees which type was
            // refused.
            finishFailed(activity, ERROR_AD_TYPE_NOT_SUPPORTED,
                    "ad type not supported: " + adRequest.getAdsAdvType());
        }
    }
}
