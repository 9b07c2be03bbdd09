/*
 * Receives events of a shown interstitial: show, click and close, video playback, the end page,
 * the tips dialog's buttons, and the privacy, permission and introduction links with their urls.
 * Every method defaults to doing nothing, so an implementer overrides only what it needs.
 */
package com.miui.zeus.mimo.sdk;

import android.view.View;

import com.miui.zeus.mimo.sdk.view.DownloadBtnView;

/**
 * What happens on a shown interstitial (show, clicks, video, tips, close). Empty defaults.
 */
public interface InterstitialTemplateListener {

    default void onAdShow(View view) {
    }

    default void onAdClick(View view, ClickData clickData) {
    }

    default void onAdClose(View view) {
    }

    default void onVideoStart() {
    }

    default void onVideoPause() {
    }

    default void onVideoResume() {
    }

    default void onVideoEnd() {
    }

    default void onEndPageShow() {
    }

    default void attachDownloadView(DownloadBtnView downloadView) {
    }

    default void onTipsDismiss() {
    }

    default void onTipsConfirmClick(View view) {
    }

    default void onTipsCancelClick(View view) {
    }

    default void onTipsCloseClick(View view) {
    }

    default void onPrivacyClick(View view, String url) {
    }

    default void onPermissionClick(View view, String url) {
    }

    default void onIntroductionClick(View view, String url) {
    }
}
