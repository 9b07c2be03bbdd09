/*
 * Process-wide registry of popup listeners. Registration and removal are synchronized on the
 * singleton. dispatchLifecycleChanged tells every registered listener whether the app is now in
 * the foreground.
 */
package com.miui.zeus.mimo.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the shown popups and tells them when the app goes to the background or comes back.
 */
public class PopupLifecycleDispatcher {

    private static final PopupLifecycleDispatcher INSTANCE = new PopupLifecycleDispatcher();

    private final List<VisibilityListener> listeners = new ArrayList<>();

    public static PopupLifecycleDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * Null listeners and ones already present are ignored, so a listener is notified at most once
     * per dispatch.
     */
    public synchronized void register(VisibilityListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregister(VisibilityListener listener) {
        listeners.remove(listener);
    }

    /**
     * The list is copied under the lock and the listeners are called outside it. A listener may
     * therefore unregister itself during dispatch without a ConcurrentModificationException, and
     * the lock is not held while listener code runs.
     */
    public void dispatchLifecycleChanged(boolean foreground) {
        List<VisibilityListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (VisibilityListener l : copy) {
            l.onLifecycleChanged(foreground);
        }
    }
}
