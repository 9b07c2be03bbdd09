package com.pridalio.android.gyxx.app.widget.popup;

/**
 * Buttons of the module's prompt popups.
 */
public interface GyxxPopBack {
    /**
     * Confirm button; the popup is already being dismissed when this is called.
     */
    void onConfirm();

    /**
     * Cancel button. It is not called when the popup has no cancel text.
     */
    void onCancel();
}
