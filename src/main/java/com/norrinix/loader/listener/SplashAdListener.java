package com.norrinix.loader.listener;

/**
 * The host's listener of a splash ad shown by an ad source.
 */
public interface SplashAdListener {
    /**
     * Events of a splash ad already shown. This interface has no failure callback.
     */
    void onSplashAdShow();

    void onSplashAdClick();

    void onSplashAdDismiss();

    void onJumpClicked();
}
