/*
 * Checks both ends of the transparent interstitial host. The static starter must build an intent
 * for this class carrying the uuid extra and the new-task flag. An activity created from that
 * intent must finish at once when nothing has been loaded under that uuid.
 */
package com.norrinix.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The transparent host of a template interstitial: it shows the loaded ad its uuid names, or closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReaperTranslucentInteractionActivityTest {

    @Test
    public void opensInANewTaskWithTheAdsUuidAndClosesWhenNoAdWasLoadedUnderIt() {
        Application app = RuntimeEnvironment.getApplication();
        ReaperTranslucentInteractionActivity.startActivity(app, "uuid-1");
        // Robolectric records startActivity instead of launching, so the recorded intent is read
        // back and then used to build the screen by hand.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ReaperTranslucentInteractionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("uuid-1", intent.getStringExtra("uuid"));
        // The starter is called with the application, not an activity, and Android requires
        // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        ReaperTranslucentInteractionActivity screen =
                Robolectric.buildActivity(ReaperTranslucentInteractionActivity.class, intent).setup().get();
        // Nothing was ever stored under "uuid-1", so the host finishes during setup.
        assertTrue(screen.isFinishing());
    }
}
