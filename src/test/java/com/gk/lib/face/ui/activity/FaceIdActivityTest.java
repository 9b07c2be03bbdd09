/*
 * Robolectric tests for FaceIdActivity. open() starts the screen through its companion launcher
 * from a plain host activity and checks that the resulting intent carries the request code and the
 * card feature bytes. It then builds FaceIdActivity from that same intent, so each test sees the
 * screen exactly as launch prepared it. The tests pass a string or an integer to setData and then
 * read the views and dialogs. After each call they idle the main looper so any work setData posts
 * has run before anything is read.
 */
package com.gk.lib.face.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.gk.lib.face.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The face-against-ID-card check: opened with the card's face feature, it compares camera frames with it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FaceIdActivityTest {

    /**
     * The test only checks that these bytes reach the intent extra "idCardByteArray" unchanged, so
     * any small non-empty array would do.
     */
    private static final byte[] CARD_FEATURE = {1, 2, 3, 4};

    private static FaceIdActivity open() {
        // The screen's rings turn without end (Robolectric plays an endless animation twice: some 4000 frames of
        // CPU work per opening, minutes in the full run); frames come only when a test moves the clock.
        ShadowChoreographer.setPaused(true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FaceIdActivity.Companion.launch(host, CARD_FEATURE, 9);
        // This is only non-null if launch used startActivityForResult; a plain startActivity would
        // leave it null and the next line would throw NullPointerException.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(9, started.requestCode);
        assertArrayEquals(CARD_FEATURE, started.intent.getByteArrayExtra("idCardByteArray"));
        // Building from started.intent rather than a hand-made intent ties the test to the extras
        // launch really writes.
        FaceIdActivity screen = Robolectric.buildActivity(FaceIdActivity.class, started.intent).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    @Test
    public void opensFromItsLauncherUnderItsTitle() {
        FaceIdActivity screen = open();
        assertEquals(screen.getString(R.string.face_correct_face_title),
                ((TextView) screen.findViewById(R.id.tv_main_title)).getText().toString());
    }

    @Test
    public void aMismatchShowsOneDialogAtATimeAndStatusTextGoesToTheStatusLine() {
        FaceIdActivity screen = open();
        // A String passed to setData is shown as text in tv_face_status.
        screen.setData("已检测到人脸");
        ShadowLooper.idleMainLooper();
        assertEquals("已检测到人脸", ((TextView) screen.findViewById(R.id.tv_face_status)).getText().toString());

        // The integer 1 brings up a dialog that is showing once the looper has run.
        screen.setData(1);
        ShadowLooper.idleMainLooper();
        Dialog first = ShadowDialog.getLatestDialog();
        assertNotNull(first);
        assertTrue(first.isShowing());

        // A second identical call must leave getErrorMessageDialog pointing at the first dialog,
        // so a repeated result does not stack a second dialog.
        screen.setData(1);
        ShadowLooper.idleMainLooper();
        assertSame(first, screen.getErrorMessageDialog());
    }
}
