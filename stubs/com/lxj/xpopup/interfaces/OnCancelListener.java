// Stand-in for XPopup (com.lxj.xpopup), written from the app's calls.
package com.lxj.xpopup.interfaces;

/** Cancel button of a confirm popup. */
public interface OnCancelListener {
    void onCancel();
}
