/*
 * Drives AddConfereeActivity under Robolectric. The prison module is started by hand, a blank host
 * activity calls the companion launch as the menu does, and the intent it records builds the form.
 * Tests press commit and the face and notice views, then read the latest Toast to check the order
 * in which missing fields are reported, and that an incomplete form neither finishes nor starts
 * another screen.
 */
package com.wellenor.prison.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.wellenor.prison.R;
import com.wellenor.prison.base.PrisonReleaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A consul's online registration for a meeting at the jail chosen in the menu. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class) // the app's base chain (MMKV, utilcode) until GkfwtcApplication compiles
public class AddConfereeActivityTest {

    /**
     * Rebuilt before every test from the intent that launch produced.
     */
    private Activity form;

    /** Opened from the menu the way PopMenuItemAction does, with the consul's jail. */
    @Before
    public void open() {
        // The prison module is set up by hand over the running application, since the configured
        // application class is BaseGkfwtcApplication; onCreate runs after setApplication so it has
        // that application.
        PrisonReleaseApplication prison = new PrisonReleaseApplication();
        prison.setApplication(RuntimeEnvironment.getApplication());
        prison.onCreate();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // launch only starts an activity on host; getNextStartedActivity takes the recorded
        // intent, jail name and id included, so the form gets the same extras a real launch gives
        // it.
        AddConfereeActivity.Companion.launch(host, "第一监狱", "12");
        Intent intent = shadowOf(host).getNextStartedActivity();
        form = Robolectric.buildActivity(AddConfereeActivity.class, intent).setup().get();
        // Cleared after setup so that toasts raised while the form opens are not read as answers
        // to the first click.
        ShadowToast.reset();
    }

    @Test
    public void theFormAsksForTheEmbassyThenThePersonBeforeAnythingIsSent() {
        assertEquals("第一监狱", ((TextView) form.findViewById(R.id.tv_title1)).getText().toString());
        // Each commit with one field still empty must toast that field's hint: first the embassy
        // name, then the office, then a general prompt for the rest.
        form.findViewById(R.id.tv_commit).performClick();
        assertEquals(form.getString(R.string.diplomatic_name_hint), toastText());

        ((EditText) form.findViewById(R.id.et_mechanism)).setText("某国大使馆");
        form.findViewById(R.id.tv_commit).performClick();
        assertEquals(form.getString(R.string.diplomatic_office_hint), toastText());

        ((EditText) form.findViewById(R.id.et_position)).setText("领事");
        form.findViewById(R.id.tv_commit).performClick();
        assertEquals(form.getString(R.string.please_complete_info), toastText());
        assertFalse(form.isFinishing());
    }

    @Test
    public void theFaceStepWaitsForTheIdPhotoAndTheNoticeIsTickedFromItsText() {
        // Without an ID photo the face step only toasts; a null next started activity shows that
        // no face screen opened.
        form.findViewById(R.id.tv_face).performClick();
        assertEquals("请先上传证件照", toastText());
        assertNull(shadowOf(form).getNextStartedActivity());

        CheckedTextView agree = form.findViewById(R.id.ctv_protocol);
        // The initial state is read, not assumed, so the check holds only that a click on the
        // notice text toggles the box.
        boolean before = agree.isChecked();
        form.findViewById(R.id.tv_protocol).performClick();
        assertTrue(agree.isChecked() != before);
    }

    /** A consul whose account carries no jail id (launch's id may be null) still gets the form. */
    @Test
    public void aConsulWithoutAJailIdStillGetsTheForm() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Same launch path with a null id; the form must still show the jail name and stay open.
        AddConfereeActivity.Companion.launch(host, "第一监狱", null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity noJail = Robolectric.buildActivity(AddConfereeActivity.class, intent).setup().get();
        assertEquals("第一监狱", ((TextView) noJail.findViewById(R.id.tv_title1)).getText().toString());
        assertFalse(noJail.isFinishing());
    }

    private static String toastText() {
        // Posted work runs first, because a toast may be shown from a queued message. Returns null
        // when no toast was shown.
        ShadowLooper.idleMainLooper();
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : textOf(toast.getView());
    }

    /**
     * Depth-first search that returns the first TextView's text in the toast's view, whether that
     * view is a bare TextView or a layout holding one.
     */
    private static String textOf(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = textOf(((ViewGroup) v).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }
}
