package com.norrinix.loader.listener;

/**
 * An interstitial that can be shown from the SDK's own translucent activity when the host's activity can't be
 * used (finishing, destroyed, not on the main thread).
 */
public abstract class InteractionShowWithSelfAdCallBack extends ExpressAdCallBack {

    /** Told when the ad shown from the SDK's activity closes. */
    public interface CloseListener {
        void onAdClosed();
    }

    /**
     * Public fields as well as setters. Both paths write the same state, and closeListener may
     * stay null.
     */
    public boolean showWithSelfActivity;
    public CloseListener closeListener;

    public boolean isShowWithSelfActivity() {
        return showWithSelfActivity;
    }

    public void setShowWithSelfActivity(boolean showWithSelfActivity) {
        this.showWithSelfActivity = showWithSelfActivity;
    }

    /**
     * Replaces any earlier listener, and null clears it.
     */
    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }
}
