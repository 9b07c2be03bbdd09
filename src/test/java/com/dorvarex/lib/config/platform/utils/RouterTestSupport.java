package com.dorvarex.lib.config.platform.utils;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/** Test-side plumbing for screens opened through ARouter (SkipRouterUtil) and for the app's toasts. */
public final class RouterTestSupport {

    /**
     * Static helpers only; no instances.
     */
    private RouterTestSupport() {
    }

    /**
     * ARouter keeps the Application of its first init for navigations without a context (one per process on a
     * phone); each Robolectric test has a new Application, so point it at the current one.
     */
    public static Application currentApplication() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            // _ARouter's mContext is a private static field, set by reflection; an AssertionError
            // when the class isn't on the classpath.
            ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        com.blankj.utilcode.util.Utils.init(app); // likewise utilcode (its popups' top activity): UtilsFileProvider starts it on a phone
        return app;
    }

    /** The next screen the application was asked to start, or null. */
    public static Intent nextStarted(Application app) {
        // Run the main looper first, so a start posted there is recorded before reading.
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    /** The next screen started, waiting up to 15 s: routes that pass the interceptors go on from ARouter's own thread. */
    public static Intent awaitStarted(Application app) throws InterruptedException {
        // Polls every 20 ms until a start shows up or 15 000 ms pass; null at the deadline.
        long end = System.currentTimeMillis() + 15_000;
        Intent next = nextStarted(app);
        while (next == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            next = nextStarted(app);
        }
        return next;
    }

    /** The text of the latest toast (MyToastUtil shows it in its own view), or null when none was shown. */
    public static String latestToast() {
        ShadowLooper.idleMainLooper();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        // A toast shown in its own view has no text of its own, so fall back to the first
        // non-empty TextView inside that view.
        return text != null && !text.isEmpty() ? text : textOf(toast.getView());
    }

    /**
     * Depth-first; the first non-empty TextView text, or null when there is none.
     */
    private static String textOf(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = textOf(((ViewGroup) v).getChildAt(i));
                if (t != null && !t.isEmpty()) return t;
            }
        }
        return null;
    }
}
