/*
 * Declares one no-argument callback, onClearMomentUpdate, for implementers to handle.
 */
package io.rongcloud.moment.kit.listener;

public interface OnClearMomentUpdateListener {

    void onClearMomentUpdate();

}
