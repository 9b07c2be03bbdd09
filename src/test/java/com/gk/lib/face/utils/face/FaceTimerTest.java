/*
 * Tests for FaceTimer, which runs Kotlin callbacks on the main looper. The tests move
 * Robolectric's main looper clock with idleFor and count the calls in the ticks and closed fields.
 * interval repeats once per period; timerSwitch pauses and resumes the repeats; cancel stops them
 * even if they are switched on again afterwards. timer runs a callback once after a delay, and
 * clearFeatureTask drops a pending one before it fires.
 */
package com.gk.lib.face.utils.face;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import kotlin.Unit;

/** The repeating face check of the prison's face pages, and its one-shot runs that close a result dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FaceTimerTest {

    /**
     * The counters are fields because lambdas cannot change local ints. JUnit creates a new
     * instance for each test, so both start at zero.
     */
    private int ticks;
    private int closed;

    /**
     * idleFor moves the looper clock forward by the given span and runs every task that falls due
     * within it.
     */
    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void checksRepeatEachPeriodOnlyWhileSwitchedOnAndStopForGoodOnCancel() {
        FaceTimer timer = new FaceTimer(1000L);
        timer.interval(() -> { ticks++; return Unit.INSTANCE; });
        advance(3000);
        // With a 1000 ms period, 3000 ms of idling gives calls at 1000, 2000 and 3000, so three
        // ticks.
        assertEquals(3, ticks);

        timer.timerSwitch(false);
        advance(3000);
        assertEquals(3, ticks);

        timer.timerSwitch(true);
        advance(1000);
        // Switching back on and waiting one period adds exactly one tick: 3 becomes 4.
        assertEquals(4, ticks);

        timer.cancel();
        // Switching on after cancel does not restart the repeats; ticks stays at 4 through 3000
        // more ms.
        timer.timerSwitch(true);
        advance(3000);
        assertEquals(4, ticks);
    }

    @Test
    public void aOneShotRunsOnceAfterItsDelayUnlessCleared() {
        FaceTimer timer = new FaceTimer(1000L);
        // The clock is read before posting so the expected due time is posted + 3000.
        long posted = SystemClock.uptimeMillis();
        timer.timer(3000L, () -> { closed++; return Unit.INSTANCE; });
        // the due time rather than a 2999 ms idle: a thread left by another test may move the shared clock meanwhile
        assertEquals(posted + 3000, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis());
        assertEquals(0, closed);
        advance(3000);
        assertEquals(1, closed);
        advance(5000);
        // The one-shot does not repeat: 5000 more ms leave closed at 1.
        assertEquals(1, closed);

        timer.timer(3000L, () -> { closed++; return Unit.INSTANCE; });
        // The callback is cleared before it falls due, so idling past its 3000 ms delay leaves
        // closed at 1.
        timer.clearFeatureTask();
        advance(5000);
        assertEquals(1, closed);
    }
}
