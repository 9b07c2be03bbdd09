package com.miui.zeus.mimo.sdk;

/**
 * Told when the app comes to the foreground (true) or goes to the background (false).
 */
public interface VisibilityListener {
    /**
     * Called with true on coming to the foreground and false on going to the background.
     */
    void onLifecycleChanged(boolean foreground);
}
