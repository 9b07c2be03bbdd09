/*
 * Calls actionDebounceHandle with a counting action while moving Robolectric's system clock by
 * hand. The default interval passes an action only when strictly more than 500 ms have passed
 * since the last run, and a swallowed call does not move the last time. The overload with its own
 * interval reads and updates the same last time.
 */
package com.dorvarex.lib.sdk.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.time.Duration;

import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActionDebounceUtilTest {

    /**
     * Counts the runs; JUnit creates a fresh test instance for each test.
     */
    private int runs;

    /**
     * Returns Unit because the action is a Kotlin function type.
     */
    private Unit action() {
        runs++;
        return Unit.INSTANCE;
    }

    /** The last tap time is process-wide; left at this test's clock it would swallow later tests' first taps. */
    @After
    public void forgetTheLastTap() {
        // The string must match the name of the static field holding the last run time.
        ReflectionHelpers.setStaticField(ActionDebounceUtilKt.class, "lastActionTime", 0L);
    }

    @Test
    public void runsAnActionOnlyOnceWithinTheInterval() {
        // Moving the clock 10 s ahead puts it well past the reset last time of 0, so the first
        // call runs.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        ActionDebounceUtilKt.actionDebounceHandle(this::action);
        // An immediate second call is swallowed.
        ActionDebounceUtilKt.actionDebounceHandle(this::action);
        assertEquals(1, runs);
        // This is exactly 500 ms after the run, which is not enough; 501 ms below is.
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        ActionDebounceUtilKt.actionDebounceHandle(this::action);
        assertEquals("exactly the interval is still too soon", 1, runs);
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        ActionDebounceUtilKt.actionDebounceHandle(this::action);
        assertEquals(2, runs);

        // the form with its own interval shares the same last time
        ShadowSystemClock.advanceBy(Duration.ofMillis(1_000));
        // 1000 ms after the last run is under 2000 ms, so the call is swallowed.
        ActionDebounceUtilKt.actionDebounceHandle(this::action, 2_000L);
        assertEquals(2, runs);
        ShadowSystemClock.advanceBy(Duration.ofMillis(1_001));
        // 2001 ms have passed since the run at 692, so the call runs; this shows that the
        // swallowed call at 696 did not reset the last time.
        ActionDebounceUtilKt.actionDebounceHandle(this::action, 2_000L);
        assertEquals(3, runs);
    }
}
