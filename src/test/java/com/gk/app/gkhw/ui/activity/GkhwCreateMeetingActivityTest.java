/*
 * Robolectric tests of the meeting form screen in its two modes: with no "conventionInfoId" extra
 * it creates a meeting, and with an id it edits that meeting. Each test checks the title the mode
 * shows. The create test also checks that an unfilled form is refused, and each test checks the
 * result code the screen finishes with on back. A plain Application runs them, so none of the
 * app's start-up code takes part.
 */
package com.gk.app.gkhw.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.gk.app.gkhw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GkhwCreateMeetingActivityTest {

    /**
     * setup() drives the activity through create, start and resume, so the returned screen already
     * shows its layout; a null id leaves the extra out altogether rather than putting an empty
     * one.
     */
    private static GkhwCreateMeetingActivity open(String conventionInfoId) {
        // As "/gkhw/create_meeting" starts it: an empty id creates, a meeting id edits that meeting.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GkhwCreateMeetingActivity.class);
        if (conventionInfoId != null) intent.putExtra("conventionInfoId", conventionInfoId);
        return Robolectric.buildActivity(GkhwCreateMeetingActivity.class, intent).setup().get();
    }

    @Test
    public void aNewMeetingAsksForTheWholeFormAndClosesWithoutAResult() {
        // With no id the title is the create string, and create on the blank form only toasts; the
        // screen stays open.
        GkhwCreateMeetingActivity screen = open(null);
        assertEquals(screen.getString(R.string.gkhw_create_meeting),
                ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());

        screen.findViewById(R.id.btn_create).performClick();
        assertEquals("请完善会议信息", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // Backing out of create mode sets no result, so the shadow reports RESULT_CANCELED, which
        // is the Activity default.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    @Test
    public void editingAMeetingReturnsOkSoTheCallerRefreshes() {
        // Any non-null id switches the screen to edit mode, and leaving it by back still reports
        // RESULT_OK to the caller.
        GkhwCreateMeetingActivity screen = open("meeting-1");
        assertEquals(screen.getString(R.string.gkhw_edit_meeting),
                ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
