/*
 * Each load method logs the ad space and, when a listener is given, posts a failure carrying NO_AD
 * to the main thread through one shared Handler. The interaction, banner, draw and stream loads
 * also pass a fresh random request id, while the splash load passes only the message. Because the
 * callback is always posted, even when the load is called on the main thread, it arrives only
 * after the load call has returned.
 */
package com.norrinix.loader;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.norrinix.ReaperLog;
import com.norrinix.loader.adspace.ReaperAdSpace;
import com.norrinix.loader.adspace.ReaperBannerPositionAdSpace;
import com.norrinix.loader.adspace.ReaperExpressAdSpace;
import com.norrinix.loader.adspace.ReaperSplashAdSpace;
import com.norrinix.loader.listener.BannerPositionAdListener;
import com.norrinix.loader.listener.DrawFeedExpressAdListener;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.norrinix.loader.listener.SplashViewListener;
import com.norrinix.loader.listener.StreamAdListener;

import java.util.UUID;

/**
 * Loads the ads of one ad position. No ad network or mediation server answers in this build: each load
 * tells its listener, on the main thread, that there is no ad.
 */
public class ReaperAdLoadManager {

    private static final String TAG = "ReaperAdLoadManager";
    /**
     * The message every failure callback receives.
     */
    public static final String NO_AD = "no ad";

    /**
     * Bound to the main looper at construction, so callbacks run on the main thread whichever
     * thread calls a load.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    /** Counts a page view of the ad position (the report server is not part of this build: logged). */
    public void reportPV(String adSpaceId) {
        ReaperLog.debugLogTagged(TAG, "reportPV " + adSpaceId);
    }

    private static String newRequestId() {
        // Keeps the dashes: a 36-character id, unlike the dash-free ids of UuidGenerator.
        return UUID.randomUUID().toString();
    }

    public void loadSplashAd(ReaperSplashAdSpace adSpace, Activity activity, ViewGroup container,
                             SplashViewListener listener) {
        ReaperLog.debugLogTagged(TAG, "loadSplashAd " + adSpace + ": " + NO_AD);
        // A null listener only gets the log line; nothing is posted.
        if (listener != null) {
            // The splash failure carries no request id, unlike the other loads.
            main.post(() -> listener.onSplashAdFailed(NO_AD));
        }
    }

    public void loadInteractionAd(ReaperAdSpace adSpace, InteractionExpressAdListener listener) {
        ReaperLog.debugLogTagged(TAG, "loadInteractionAd " + adSpace + ": " + NO_AD);
        if (listener != null) {
            // Made before posting so the lambda captures one id; each call makes its own.
            String requestId = newRequestId();
            main.post(() -> listener.onFailed(requestId, NO_AD));
        }
    }

    public void loadBannerPositionAd(ReaperBannerPositionAdSpace adSpace, Activity activity,
                                     BannerPositionAdListener listener) {
        ReaperLog.debugLogTagged(TAG, "loadBannerPositionAd " + adSpace + ": " + NO_AD);
        if (listener != null) {
            String requestId = newRequestId();
            // Same pattern as the interaction load: a new id, with the failure posted to the main
            // thread.
            main.post(() -> listener.onFailed(requestId, NO_AD));
        }
    }

    public void loadDrawVideoAd(ReaperExpressAdSpace adSpace, Activity activity, DrawFeedExpressAdListener listener) {
        ReaperLog.debugLogTagged(TAG, "loadDrawVideoAd " + adSpace + ": " + NO_AD);
        if (listener != null) {
            String requestId = newRequestId();
            main.post(() -> listener.onFailed(requestId, NO_AD));
        }
    }

    public void loadStreamAd(ReaperExpressAdSpace adSpace, StreamAdListener listener) {
        ReaperLog.debugLogTagged(TAG, "loadStreamAd " + adSpace + ": " + NO_AD);
        if (listener != null) {
            String requestId = newRequestId();
            // As in every load here, the listener hears of the failure only on the main thread,
            // after loadStreamAd has returned.
            main.post(() -> listener.onFailed(requestId, NO_AD));
        }
    }
}
