/*
 * Plugs the GroMore ad source into RequestSDKWrapper's requester flow, but no request ever loads
 * an ad. RequestSDKWrapper.loadAdWithListener builds a GroMoreAdRequester through
 * createAdRequester and calls its start, which arms the timeout and then calls requestAd.
 * requestAd sends a native feed request to FeedAdLoadListener's error path and fails every other
 * request through onAdLoadFailedCallback, which answers the listener once and disarms the timeout.
 * The requester's static helpers fill ad info, build a feed ad's view from a NativeViewBinder, and
 * take that view down on negative feedback. They share no state beyond the requester passed to
 * them.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.norrinix.AdActionHandler;
import com.norrinix.AdInfo;
import com.norrinix.AdLoadHelper;
import com.norrinix.AdLoadListener;
import com.norrinix.AdRequest;
import com.norrinix.AdResult;
import com.norrinix.AppMiitInfoImpl;
import com.norrinix.ReaperLog;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.policy.AdRequestPolicy;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.policy.SupperPolicy;
import com.norrinix.loader.view.GdtFrameLayout;

import java.util.Map;

/**
 * Adapter of the GroMore (Pangle mediation) ad network. The GroMore SDK is not part of this build:
 * nothing is initialised and every request ends in its listener's failure callback ("no ad").
 * Native feed requests fail through {@link FeedAdLoadListener}, the listener a feed load reports
 * to.
 */
public class GroMoreSDKWrapper extends RequestSDKWrapper {
    public static final String TAG = "GroMoreSDKWrapper";
    /**
     * Error text used by every failure of this source, both in the logs and in the listener's
     * message.
     */
    public static final String NO_SDK = "GroMore ad SDK not available";

    public static String getTag() {
        return TAG;
    }

    public GroMoreSDKWrapper(Context context) {
        super(context);
    }

    @Override
    public String getAdSourceName() {
        // The base class's getSdkName and getChannel return this value, and fillAdInfo writes it
        // into AdInfo as the ad name.
        return "m_chuanshanjia";
    }

    @Override
    public String getSdkVersion() {
        return "";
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
    public void updateLimitPersonalAds() {
    }

    @Override
    public void init(Map<String, Object> config) {
        // Only logs. The base applyConfig still sets initialized after this returns, so needsInit
        // becomes false and isReady becomes true.
        ReaperLog.debugLogTagged(TAG, "init: " + NO_SDK);
    }

    @Override
    public AdResult toAdResult(int code, AdInfo adInfo) throws Exception {
        // The base requestAd returns this value, so the synchronous request path always yields
        // null for this source.
        return null;
    }

    @Override
    public void handleAdAction(AdInfo adInfo, AdActionHandler handler) throws Exception {
    }

    @Override
    public void handleAdEvent(AdInfo adInfo, AdActionHandler handler) throws Exception {
    }

    @Override
    public AsyncAdRequester createAdRequester(AdRequest request, AdLoadListener listener) {
        // A new requester for every load, so no flags carry over between requests. The base class
        // then calls start on it.
        return new GroMoreAdRequester(request, listener);
    }

    public class GroMoreAdRequester extends AsyncAdRequester {
        /** Set when the SDK has answered the current load, success or not. */
        public boolean adLoadFinished = false;

        public GroMoreAdRequester(AdRequest request, AdLoadListener listener) {
            super(request, listener);
        }

        @Override
        public void requestAd(Activity activity) {
            // The policy may be null. In that case the instanceof test below is false and the
            // request takes the general failure path.
            AdRequestPolicy policy = adRequest.getAdRequestPolicy();
            // A policy of type 6 is cast to SupperPolicy and replaced by its getRequestPolicy(3).
            // If a type-6 policy is not a SupperPolicy, the ClassCastException is caught by start
            // and ends the request with ERROR_REQUEST_FAILED.
            if (policy != null && policy.getType() == 6) {
                policy = ((SupperPolicy) policy).getRequestPolicy(3);
            }
            // Only the "original_adv" type with a NativePolicy takes the feed path. The return
            // stops the general failure below from also running for this request.
            if ("original_adv".equals(adRequest.getAdsAdvType()) && policy instanceof NativePolicy) {
                // The feed load cannot start without the SDK: its listener hears the error.
                new FeedAdLoadListener(this, activity, (NativePolicy) policy,
                        new AdLoadHelper.AdLoadCallback()).onError(-1, NO_SDK);
                return;
            }
            ReaperLog.debugLogTagged(TAG, "requestAd: " + NO_SDK);
            // Marked responded before failing. The failure goes through finishFailed, so the
            // listener hears (-1, NO_SDK) once, and the timeout posted by start finds timeoutTask
            // null and does nothing.
            responded = true;
            onAdLoadFailedCallback(activity, -1, NO_SDK);
        }

        /** There is no other slot to retry with. */
        public boolean isRetryAllowed() {
            // Returning false tells callers not to call retryRequest.
            return false;
        }

        public void retryRequest() {
            // Uses the activity stored by start. If the request has already finished, markFinished
            // returns false and the listener is not answered again.
            onAdLoadFailedCallback(activity, -1, NO_SDK);
        }

        public void clearRetryState() {
        }

        public void onNoAd(Activity activity) {
            // Ends the request with ERROR_NO_AD and the message "no ad".
            onAdLoadEmpty(activity);
        }

        public void onLoaded(AdLoadHelper.AdLoadCallback callback) {
            // The callback is marked succeeded before getResult is taken, so the delivered result
            // reports success.
            callback.setSucceed(true);
            // Disarming only inside the window stops the posted timeout from failing the request
            // after this success. The result then goes straight to adCallback and does not go
            // through markFinished.
            if (isInRequestTime()) {
                cancelTimeout();
            }
            if (adCallback != null) {
                adCallback.onLoadSucceed(activity, callback.getResult());
            }
        }

        /**
         * Marks the ad info with this source; an app ad's facts stay in appMiitInfo.
         */
        public static void fillAdInfo(GroMoreAdRequester requester, TTFeedAd ad, AdInfo adInfo,
                                      AppMiitInfoImpl appMiitInfo) {
            // The ad name comes from the source name, not from the ad object.
            adInfo.setAdName(requester.wrapper.getAdSourceName());
            ReaperLog.debugLogTagged(TAG, "fillAdInfo interactionType: " + ad.getInteractionType()
                    + ", app: " + (appMiitInfo != null));
        }

        /**
         * Puts the binder's layout into the container and fills the title and description; the
         * close view gives negative feedback.
         */
        public static void bindAdView(GroMoreAdRequester requester, Context context, GdtFrameLayout container,
                                      TTFeedAd ad, NativePolicy policy, AdInfo adInfo, NativeViewBinder binder,
                                      final GroMoreFeedAdCallback callback, NativeAdRenderListener listener) {
            // A layout id of 0 means the binder has no layout. The method returns before touching
            // the container, so the callback receives no views.
            if (binder.getLayoutId() == 0) {
                ReaperLog.errorTagged(TAG, "bindAdView: binder has no layout");
                return;
            }
            // Inflating against the container with attachToRoot false takes the layout params from
            // the container and returns the inflated view itself; with true, inflate would return
            // the container. addView then attaches the view exactly once.
            View adView = LayoutInflater.from(context).inflate(binder.getLayoutId(), container, false);
            container.addView(adView);
            // Title and description come from adInfo. setText skips an id of 0 and views that are
            // not TextViews.
            setText(adView, binder.getTitleTextViewId(), adInfo.getTitle());
            setText(adView, binder.getDescTextViewId(), adInfo.getDesc());
            callback.setAdView(adView);
            // Each optional view id of 0 is skipped. A findViewById miss passes null to the
            // callback as it is.
            if (binder.getAdSourceViewId() != 0) {
                callback.setAdSourceView(adView.findViewById(binder.getAdSourceViewId()));
            }
            if (binder.getCreativeButtonId() != 0) {
                callback.setCreativeButton(adView.findViewById(binder.getCreativeButtonId()));
            }
            if (binder.getAdCloseViewId() != 0) {
                View close = adView.findViewById(binder.getAdCloseViewId());
                callback.setAdCloseView(close);
                if (close != null) {
                    // A tap on the close view runs the callback's negative feedback.
                    close.setOnClickListener(v -> callback.negativeFeedback());
                }
            }
        }

        private static void setText(View root, int id, String text) {
            // An id of 0 means the binder did not set this view.
            if (id == 0) {
                return;
            }
            View view = root.findViewById(id);
            // A null result from findViewById fails the instanceof test, so a missing view is
            // skipped silently.
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
            }
        }

        /** Takes the ad's view off the screen and releases the ad. */
        public static void onNegativeFeedback(GroMoreAdRequester requester, View adView, AdInfo adInfo, TTFeedAd ad) {
            ReaperLog.debugLogTagged(TAG, "negativeFeedback. uuid: " + (adInfo == null ? null : adInfo.getUuid()));
            // The view is removed only when its parent is a ViewGroup. A null view or one already
            // detached is left alone.
            if (adView != null && adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            if (ad != null) {
                // The ad is destroyed after its view is off the screen. A null ad is skipped.
                ad.destroy();
            }
        }
    }
}
