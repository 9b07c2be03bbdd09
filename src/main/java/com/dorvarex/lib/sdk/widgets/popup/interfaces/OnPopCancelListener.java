package com.dorvarex.lib.sdk.widgets.popup.interfaces;

/** Cancel button of a message popup. */
public interface OnPopCancelListener {
    /**
     * Takes no arguments; nothing is handed back from the popup on cancel.
     */
    void onCancel();
}
