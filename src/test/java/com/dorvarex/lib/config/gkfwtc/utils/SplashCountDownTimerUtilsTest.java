/*
 * Checks SplashCountDownTimerUtils against the paused main looper. Each tick writes the whole
 * seconds left, followed by a fixed suffix, into the given TextView, and the end of the countdown
 * clicks that view.
 */
package com.dorvarex.lib.config.gkfwtc.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashCountDownTimerUtilsTest {

    /**
     * Counts the skip view's clicks. JUnit makes a new instance for each test, so each test starts
     * at 0.
     */
    private int skips;

    @Test
    public void showsTheSecondsLeftThenSkipsThroughTheViewsClick() {
        Application app = RuntimeEnvironment.getApplication();
        TextView skip = new TextView(app);
        skip.setOnClickListener(v -> skips++);
        // 3 seconds in all, with the constructor's default interval. The first text appears as
        // soon as the looper runs.
        new SplashCountDownTimerUtils(app, 3_000, skip).start();
        ShadowLooper.idleMainLooper();
        assertEquals("3秒跳过", skip.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("2秒跳过", skip.getText().toString());
        assertEquals(0, skips);
        // Three more seconds pass the end at 3 s; the assertion only needs at least one click.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // the timer's end fires the skip button's click
        assertEquals(true, skips >= 1);
    }

    @Test
    public void theSplashsCountdownSkipsOnceWhenItsLastTickIsUnderASecond() {
        Application app = RuntimeEnvironment.getApplication();
        TextView skip = new TextView(app);
        skip.setOnClickListener(v -> skips++);
        // as the splash starts it: the ad's seconds and half a second, ticking each second
        new SplashCountDownTimerUtils(app, skip, 3 * 1000L + 500L, 1000L).start();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("1秒跳过", skip.getText().toString());
        assertEquals(1, skips);
    }
}
