package com.norrinix.loader.listener;

import org.json.JSONObject;

/**
 * Life of a splash ad shown in the host's container.
 */
public interface SplashViewListener {
    void onSplashAdPresent();

    void onSplashAdDismiss();

    /** No splash ad (or it failed to show); the host goes on. */
    void onSplashAdFailed(String msg);

    void onJumpClicked();

    /** The shown splash ad was tapped. */
    void onSplashAdClick();

    /** Details of the ad that is about to show (its source and ids). */
    void onAdInfo(JSONObject adInfo);

    /** The splash ad is on screen. */
    void onSplashAdShow();
}
