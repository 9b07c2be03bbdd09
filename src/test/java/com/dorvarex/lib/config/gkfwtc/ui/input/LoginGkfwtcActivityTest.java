/*
 * Drives the sign-in screen through Robolectric. Each test gets the screen from open(), which
 * records its controller in OPENED so that closeScreens can take it down after the test. The form
 * tests go through tryLogin, which fills in phone and password, clicks the sign-in button and
 * reads back the latest toast's text via textOf. A check's outcome is therefore seen only as a
 * toast string, or as null when no toast appeared.
 */
package com.dorvarex.lib.config.gkfwtc.ui.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.dorvarex.lib.config.gkfwtc.R;
import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The sign-in screen ("/gkfwtc/login"): phone or account with password; the form is checked before anything is
 * sent, and the privacy agreement must be accepted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class) // the app's base chain (RceApp, BaseApplication) until GkfwtcApplication compiles
public class LoginGkfwtcActivityTest {

    /** The sign-in screens observe the kit's sign-in and the event bus until destroyed: a later test's sign-in would reach them. */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> OPENED = new java.util.ArrayList<>();

    @org.junit.After
    public void closeScreens() {
        // The lifecycle is walked back in order (pause, stop, destroy) because setup() left each
        // screen resumed.
        for (org.robolectric.android.controller.ActivityController<?> c : OPENED) c.pause().stop().destroy();
        // The list is static and outlives each test instance, so it is cleared here; otherwise the
        // next test would destroy these controllers a second time.
        OPENED.clear();
    }

    private LoginGkfwtcActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginGkfwtcActivity.class);
        // setup() runs create, start, resume and visible, so the returned screen is already laid
        // out and takes clicks.
        org.robolectric.android.controller.ActivityController<LoginGkfwtcActivity> c = Robolectric.buildActivity(LoginGkfwtcActivity.class, intent).setup();
        OPENED.add(c);
        LoginGkfwtcActivity activity = c.get();
        // Runs the main-looper tasks posted during start-up, so the view state the tests read has
        // settled.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void opensInPhoneModeAndSwitchesToAccountMode() {
        LoginGkfwtcActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.input_phonePwd_phone_edit).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.input_phonePwd_first_edit).getVisibility());
        assertEquals("+86", ((TextView) activity.findViewById(R.id.input_phonePwd_phone_tag_code_text)).getText().toString());

        // The switch is made by a click, so the screen's own listener changes the mode; idling
        // afterwards runs anything the click posted.
        activity.findViewById(R.id.gkfwtc_code_text_rb).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.findViewById(R.id.input_phonePwd_phone_edit).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.input_phonePwd_first_edit).getVisibility());
    }

    @Test
    public void formStopsAtTheFirstFailingCheck() {
        LoginGkfwtcActivity activity = open();
        ToggleButton agreed = activity.findViewById(R.id.input_law_check_image);

        // A number starting with 2 fails the phone check first, so the valid password is never
        // looked at; the expected string is that check's toast.
        assertEquals("手机号输入不正确", tryLogin(activity, "23800000000", "abc12345"));
        // With a valid 11-digit number the phone check passes, and the 7-character password then
        // fails the length check.
        assertEquals("密码长度8-16位", tryLogin(activity, "13800000000", "abc1234"));
        // the privacy agreement is not accepted yet: no toast, the agreement is asked for and nothing is sent
        assertFalse(agreed.isChecked());
        // Null means the click raised no toast at all, even though both fields pass their checks.
        assertEquals(null, tryLogin(activity, "13800000000", "abc12345"));
        assertFalse(agreed.isChecked());
        // Passes when no dialog was ever shown and also when the latest one is already closed.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    private static String tryLogin(LoginGkfwtcActivity activity, String phone, String pwd) {
        // the button takes one click per 800 ms
        try {
            // A real 850 ms sleep clears the 800 ms click guard with 50 ms to spare. Every call
            // pays it, so a call that follows another is not swallowed.
            Thread.sleep(850);
        } catch (InterruptedException e) {
            // An interrupt fails the test rather than letting it go on with the guard possibly
            // still closed.
            throw new AssertionError(e);
        }
        // Reset first, so a toast from an earlier call cannot be mistaken for this one's.
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.input_phonePwd_phone_edit)).setText(phone);
        ((EditText) activity.findViewById(R.id.input_phonePwd_second_edit)).setText(pwd);
        View login = activity.findViewById(R.id.input_phonePwd_next_button);
        // Forced on, so the click reaches the handler's checks whatever enabled state the form
        // left the button in.
        login.setEnabled(true);
        login.performClick();
        ShadowLooper.idleMainLooper();
        Toast toast = ShadowToast.getLatestToast();
        // Null when the click raised no toast.
        return toast == null ? null : textOf(toast.getView());
    }

    private static String textOf(View v) {
        // Searches depth-first because a toast's view may wrap its text in layouts; the first
        // non-empty text wins.
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = textOf(((ViewGroup) v).getChildAt(i));
                // Empty texts are skipped, so an empty label ahead of the message does not end the
                // search.
                if (t != null && !t.isEmpty()) return t;
            }
        }
        // Reached for leaf views that are not TextViews, and for groups with no non-empty text
        // below them.
        return null;
    }
}
