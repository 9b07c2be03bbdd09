package com.norrinix.loader.listener;

/**
 * Life of a splash ad shown in the host's container.
 */
public interface SplashViewListener {
    void onSplashAdPresent();

    void onSplashAdDismiss();

    /** No splash ad (or it failed to show); the host goes on. */
    void onSplashAdFailed(String msg);

    void onJumpClicked();
}
