/*
 * Remembers the most recently created or resumed activity through a weak reference. Callbacks
 * arrive only after register has been called once with a non-null Application. Until then, or once
 * that activity is gone, getCurrentActivity returns null.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Knows the activity in front, once registered on the Application.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    /**
     * The weak reference keeps the tracker from holding a finished activity in memory.
     */
    private WeakReference<Activity> current = new WeakReference<>(null);
    private boolean registered;

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized with the flag, so repeated calls add the callbacks once. A null application is
     * ignored and leaves registration open for a later call.
     */
    public synchronized void register(Application application) {
        if (!registered && application != null) {
            application.registerActivityLifecycleCallbacks(this);
            registered = true;
        }
    }

    public Activity getCurrentActivity() {
        return current.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only when the destroyed activity is the one held. For example, if B was resumed
        // over A and A is destroyed later, B stays current.
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
    }
}
