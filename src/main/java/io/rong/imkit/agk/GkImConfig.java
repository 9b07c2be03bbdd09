package io.rong.imkit.agk;

/**
 * Settings of the chat layer shared with the meeting screens.
 */
public interface GkImConfig {
    /**
     * Version shown on the meeting "about" screen: the app's version.
     */
    String VERSION_NAME = com.gk.app.gkfwtc.BuildConfig.VERSION_NAME;
}
