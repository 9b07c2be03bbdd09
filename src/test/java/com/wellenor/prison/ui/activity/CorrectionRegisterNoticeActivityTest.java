/*
 * Drives the correction-registration notice under Robolectric for two register statuses, checking
 * its title, status line and register-again button. The before hook first starts the prison module
 * on the Robolectric application. For each status, open builds the notice's intent through the
 * notice's own launch helper, reads it back from a plain host activity's shadow and builds the
 * notice from it, so the extras the screen receives are exactly those its launcher writes. text
 * reads any TextView's current text by id.
 */
package com.wellenor.prison.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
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
public class CorrectionRegisterNoticeActivityTest {

    /**
     * Runs before each test, so the prison module is set up on the Robolectric application before
     * any screen is built.
     */
    @Before
    public void startPrisonApp() {
        PrisonReleaseApplication app = new PrisonReleaseApplication();
        app.setApplication(RuntimeEnvironment.getApplication());
        app.onCreate();
    }

    /** Opens the notice from the intent its own launch builds. */
    private static Activity open(int registerStatus) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // launch only starts an activity from host; the started intent is read back from the
        // host's shadow rather than written by hand.
        CorrectionRegisterNoticeActivity.Companion.launch(host, registerStatus);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(CorrectionRegisterNoticeActivity.class, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aPendingRegistrationShowsItsStatusWithoutRegisteringAgain() {
        // Status 1 shows the register_status2 text and hides the register-again button.
        Activity screen = open(1);
        assertEquals(screen.getString(R.string.correction_register), text(screen, R.id.tv_main_title));
        assertEquals(screen.getString(R.string.register_status2), text(screen, R.id.tv_title));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_register_again).getVisibility());
    }

    @Test
    public void aRefusedRegistrationOffersToRegisterAgainAndLeavesTheNotice() {
        // Status 2 shows register_status3 and the button; tapping the button starts the
        // registration form and finishes the notice.
        Activity screen = open(2);
        assertEquals(screen.getString(R.string.register_status3), text(screen, R.id.tv_title));
        View again = screen.findViewById(R.id.tv_register_again);
        assertEquals(View.VISIBLE, again.getVisibility());

        again.performClick();
        assertEquals(CorrectionRegisterActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
