package com.dorvarex.lib.sdk.widgets.popup.interfaces;

/** Confirm button of a message popup. */
public interface OnPopConfirmListener {
    /**
     * Takes no arguments; nothing is handed back from the popup on confirm.
     */
    void onConfirm();
}
