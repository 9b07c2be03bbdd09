// Stand-in for XPopup (com.lxj.xpopup), written from the app's calls.
package com.lxj.xpopup.interfaces;

/** Confirm button of a confirm popup. */
public interface OnConfirmListener {
    void onConfirm();
}
