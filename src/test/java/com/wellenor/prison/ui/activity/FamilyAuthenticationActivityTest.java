/*
 * Opens the family authentication screen through its clear-task launcher and checks the bind
 * title, the approved-status text, and that the toolbar back arrow finishes the screen. The before
 * hook starts the prison module on the Robolectric application. The intent is caught from the
 * host's shadow, so the flags checked are exactly those launchClearTask sets.
 */
package com.wellenor.prison.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.wellenor.prison.R;
import com.wellenor.prison.base.PrisonReleaseApplication;

import org.junit.Before;
import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class) // the app's base chain (router, MMKV) until GkfwtcApplication compiles
public class FamilyAuthenticationActivityTest {

    @Before
    public void startPrisonApp() {
        PrisonReleaseApplication app = new PrisonReleaseApplication();
        app.setApplication(RuntimeEnvironment.getApplication());
        app.onCreate();
    }

    /** Opened with the clear-task intent its launcher builds: shows the approval and closes from the back arrow. */
    @Test
    public void showsTheApprovalAndClosesFromTheToolbar() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FamilyAuthenticationActivity.Companion.launchClearTask(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // FLAG_ACTIVITY_CLEAR_TASK is tested as a bit in the mask, so other flags may be set
        // alongside it.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        Activity screen = Robolectric.buildActivity(FamilyAuthenticationActivity.class, intent).setup().get();

        assertEquals(screen.getString(R.string.bind_prisoner),
                ((TextView) screen.findViewById(R.id.tv_main_title)).getText().toString());
        assertEquals(screen.getString(R.string.application_approved_context),
                ((TextView) screen.findViewById(R.id.tv_bind_status)).getText().toString());
        // A click on the toolbar back area alone is enough to finish the screen.
        screen.findViewById(R.id.rl_toolbar_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
