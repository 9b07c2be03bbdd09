/*
 * Checks HeartLayout: each addFavor call adds one child heart view, and every heart is removed
 * once three seconds of main-looper time have passed.
 */
package com.gk.app.live.ui.widget.favor;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeartLayoutTest {

    @Test
    public void eachLikeFloatsOneHeartThatGoesAwayWhenItHasRisen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HeartLayout layout = new HeartLayout(activity);
        activity.setContentView(layout);

        layout.addFavor();
        layout.addFavor();
        // Two calls give two children, so hearts are not merged.
        assertEquals(2, layout.getChildCount());

        // Advances the looper clock by three seconds and runs the tasks that are due, after which
        // both hearts are gone.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(0, layout.getChildCount());
    }
}
