package com.gk.app.testing;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.lxj.xpopup.core.BasePopupView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Shared set-up of the business modules' screen tests: opening the screen a route or launch started, and its popups. */
public final class AppScreens {

    /**
     * Static helpers only; never instantiated.
     */
    private AppScreens() {
    }

    /** The test's Application, made the one of ARouter and utilcode (a test has a new one; pop-ups go to utilcode's top activity). */
    public static Application app() {
        Application app = RouterTestSupport.currentApplication();
        com.blankj.utilcode.util.Utils.init(app);
        return app;
    }

    /** Opens the screen that a route or launch method started, checking that it is the expected one. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Checked before building, so a wrong screen fails with both class names rather than
        // inside setup.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts of the popup shown over the screen, or null while there is none. */
    public static String popupText(Activity screen) {
        // Only direct children of the content view are searched; the popup must be attached there.
        ViewGroup content = screen.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof BasePopupView) {
                StringBuilder texts = new StringBuilder();
                collect(content.getChildAt(i), texts);
                // Each text is followed by '|', e.g. "title|重试|".
                return texts.toString();
            }
        }
        return null;
    }

    /** The texts of the popup shown over the screen, waiting up to 15 s for one (a failed request shows it); null if none came. */
    public static String awaitPopupText(Activity screen) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        // Each round runs the main looper so a posted popup can attach, then sleeps 20 ms to give
        // the request time.
        while (popupText(screen) == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Checked once more after the deadline; null means no popup came.
        return popupText(screen);
    }

    private static void collect(View v, StringBuilder out) {
        // A TextView adds its text, even an empty one; subclasses such as Button count too.
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
