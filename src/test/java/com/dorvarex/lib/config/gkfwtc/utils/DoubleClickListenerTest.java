/*
 * Checks that DoubleClickListener runs its action only for a second tap within DOUBLE_TIME of the
 * previous one. The test sets the shared last-tap time through the companion to control whether
 * the next tap counts as quick.
 */
package com.dorvarex.lib.config.gkfwtc.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DoubleClickListenerTest {

    /**
     * Counts how many times the wrapped action has run.
     */
    private int fired;

    @Test
    public void firesOnlyOnTheSecondOfTwoQuickTaps() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setOnClickListener(new DoubleClickListener(v -> {
            fired++;
            return kotlin.Unit.INSTANCE;
        }));
        // The shared last-tap time is moved 5 s back, so the first tap is not paired with a tap
        // left over from elsewhere.
        DoubleClickListener.Companion.setLastClickTime(System.currentTimeMillis() - 5_000);
        view.performClick();
        assertEquals("a single tap does nothing", 0, fired);
        // Comes right after the first tap, well inside the window.
        view.performClick();
        assertEquals(1, fired);

        // a tap long after the last one starts over
        DoubleClickListener.Companion.setLastClickTime(System.currentTimeMillis() - DoubleClickListener.DOUBLE_TIME - 10);
        // The last tap is set 10 ms beyond DOUBLE_TIME ago, so this tap is too late to pair and
        // the count stays at 1.
        view.performClick();
        assertEquals(1, fired);
    }
}
