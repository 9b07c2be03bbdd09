/*
 * loadAd logs the slot id, clears loaded and hands onAdLoadFailed(ERROR_NO_AD, NO_AD) to
 * MainThreadExecutor.post rather than calling the listener directly. onAdRequestSuccess and
 * onAdLoadSuccess are never called. destroy only clears the flag.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;

import com.miui.zeus.mimo.sdk.base.BaseAd;

/**
 * MIMO interstitial ad. The MIMO ad service is not part of this build: a load ends in
 * {@link InterstitialAdLoadListener#onAdLoadFailed(int, String)} and there is never an ad to show.
 */
public class InterstitialAd extends BaseAd {

    public static final int ERROR_NO_AD = -300;
    public static final String NO_AD = "no ad";

    public interface InterstitialAdLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface InterstitialAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onRenderFail(int code, String msg);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoEnd();
    }

    private boolean loaded;

    public void loadAd(String upId, InterstitialAdLoadListener listener) {
        Logger.warn("InterstitialAd", "no ad for " + upId);
        loaded = false;
        if (listener != null) {
            MainThreadExecutor.post(() -> listener.onAdLoadFailed(ERROR_NO_AD, NO_AD));
        }
    }

    public void show(Activity activity, InterstitialAdInteractionListener listener) {
        // Nothing sets loaded to true, so a non-null listener always receives onRenderFail with
        // the same code and message as a failed load; the activity is not used, and no other
        // interaction callback fires.
        if (!loaded && listener != null) {
            listener.onRenderFail(ERROR_NO_AD, NO_AD);
        }
    }

    @Override
    public void destroy() {
        loaded = false;
    }
}
