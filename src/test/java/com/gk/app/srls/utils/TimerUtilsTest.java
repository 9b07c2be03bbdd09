/*
 * Drives the shared TimerUtils instance on Robolectric's main looper, moving fake time forward
 * with idleMainLooper instead of waiting. One listener stores each onTick value and counts calls
 * to complete. tearDown releases the timer so that each test starts the singleton afresh.
 */
package com.gk.app.srls.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimerUtilsTest {

    private final TimerUtils timer = TimerUtils.getInstance();
    private final List<Long> ticks = new ArrayList<>();
    private int completions;

    private final TimerUtils.ITimerBackListener listener = new TimerUtils.ITimerBackListener() {
        @Override public void onTick(Long time) { ticks.add(time); }
        @Override public void complete() { completions++; }
    };

    @After
    public void tearDown() {
        timer.release();
    }

    @Test
    public void countsElapsedSecondsAndCompletesOnce() {
        timer.addObserve(listener);
        // With cdtStart(3000, 60), the first tick is expected to be 57 (60 minus the 3 seconds of
        // the countdown), and each later tick must be strictly larger.
        timer.cdtStart(3_000, 60);
        assertTrue(timer.cdtRunning());
        // Five fake seconds outlast the 3-second countdown, so it ends inside this call and
        // complete fires exactly once.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(Long.valueOf(57), ticks.get(0));
        for (int i = 1; i < ticks.size(); i++) assertTrue(ticks + " must grow", ticks.get(i) > ticks.get(i - 1));
        assertEquals(1, completions);
        assertFalse(timer.cdtRunning());
    }

    @Test
    public void aRemovedListenerHearsNothingAndCancelStopsTheTicks() {
        timer.addObserve(listener);
        // The listener is removed before the start, so the 2-second run, fully elapsed within 3
        // seconds, reports neither ticks nor a completion.
        timer.removeObserve(listener);
        timer.cdtStart(2_000, 2);
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(ticks.isEmpty());
        assertEquals(0, completions);

        timer.addObserve(listener);
        timer.cdtStart(10_000, 10);
        // Ticks are cleared after the start, so only those from the 1.5 seconds before the cancel
        // count.
        ticks.clear();
        ShadowLooper.idleMainLooper(1_500, java.util.concurrent.TimeUnit.MILLISECONDS);
        timer.timerCancel();
        int seen = ticks.size();
        // Twelve more seconds, past the 10-second length, add no ticks and no completion, which
        // shows that timerCancel stopped the countdown.
        ShadowLooper.idleMainLooper(12, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(seen, ticks.size());
        assertEquals(0, completions);
    }
}
