/*
 * Reward video ad with no ad source. loadAd always reports the failure ERROR_NO_AD with NO_AD on
 * the main thread, showAd reports onAdFailed, and destroy clears the loaded flag. Callers still
 * follow load, then show, then destroy.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;

import com.miui.zeus.mimo.sdk.base.BaseAd;

/**
 * MIMO reward video ad. The MIMO ad service is not part of this build: a load ends in
 * {@link RewardVideoLoadListener#onAdLoadFailed(int, String)} and there is never an ad to show.
 */
public class RewardVideoAd extends BaseAd {

    public static final int ERROR_NO_AD = -300;
    public static final String NO_AD = "no ad";

    public interface RewardVideoLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface RewardVideoInteractionListener {
        void onAdPresent();

        void onAdClick();

        void onAdDismissed();

        void onAdFailed(String message);

        void onVideoStart();

        void onVideoPause();

        void onVideoComplete();

        void onVideoSkip();

        void onPicAdEnd();

        void onReward();
    }

    private boolean loaded;

    /**
     * The failure is posted through MainThreadExecutor, so the listener hears it after this call
     * returns. onAdRequestSuccess and onAdLoadSuccess are never called.
     */
    public void loadAd(String upId, RewardVideoLoadListener listener) {
        Logger.warn("RewardVideoAd", "no ad for " + upId);
        loaded = false;
        if (listener != null) {
            MainThreadExecutor.post(() -> listener.onAdLoadFailed(ERROR_NO_AD, NO_AD));
        }
    }

    /**
     * loaded is never set true, so a non-null listener always gets onAdFailed(NO_AD).
     */
    public void showAd(Activity activity, RewardVideoInteractionListener listener) {
        if (!loaded && listener != null) {
            listener.onAdFailed(NO_AD);
        }
    }

    @Override
    public void destroy() {
        loaded = false;
    }
}
