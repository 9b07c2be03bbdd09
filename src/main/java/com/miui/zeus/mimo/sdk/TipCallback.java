package com.miui.zeus.mimo.sdk;

/**
 * Told when a tip popup shows and goes.
 */
public interface TipCallback {
    /**
     * onShow is called when the tip appears, onDismiss when it goes.
     */
    void onShow();

    void onDismiss();
}
