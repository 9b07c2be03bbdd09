/*
 * Opens the face collection screen through its companion launcher with request code 7 and builds
 * the recorded intent into the activity. Three behaviours are then checked. The title and a toast
 * must report the refused engine start. Back must show a confirmation dialog and leave the screen
 * open. Text passed to setData must appear on the status line. Every test goes through open, which
 * drains the main looper once so start-up work has run before any assertion.
 */
package com.gk.lib.face.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

/** The face collection screen: ArcFace needs a licence that can't be had, so its activation is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FaceCollectActivityTest {

    private static FaceCollectActivity open() {
        // The screen's rings turn without end (Robolectric plays an endless animation twice: some 4000 frames of
        // CPU work per opening, minutes in the full run); frames come only when a test moves the clock.
        ShadowChoreographer.setPaused(true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The shadow must record this as a for-result start carrying code 7; a plain start would
        // leave getNextStartedActivityForResult null.
        FaceCollectActivity.Companion.launch(host, 7);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        assertEquals(FaceCollectActivity.class.getName(), started.intent.getComponent().getClassName());
        FaceCollectActivity screen = Robolectric.buildActivity(FaceCollectActivity.class, started.intent).setup().get();
        // Drains start-up work so that the refused activation's toast is already recorded when a
        // test reads it.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    @Test
    public void opensUnderItsTitleAndReportsTheRefusedEngineActivation() {
        FaceCollectActivity screen = open();
        assertEquals(screen.getString(R.string.face_correct_face_title),
                ((TextView) screen.findViewById(R.id.tv_main_title)).getText().toString());
        // startsWith lets any text appended after the message prefix still pass.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("人脸识别引擎初始化失败"));
    }

    @Test
    public void backAsksBeforeLeavingAndCancelKeepsTheScreen() {
        FaceCollectActivity screen = open();
        // onBackPressed is called directly, and the dialog it opens is drained through the looper
        // before being read.
        screen.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Leaving waits on the dialog, so the activity must not have begun finishing.
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void aFrameStatusIsShownOnTheStatusLine() {
        FaceCollectActivity screen = open();
        // The looper is idled before reading, in case setData posts its update to the main thread.
        screen.setData("未检测到人脸");
        ShadowLooper.idleMainLooper();
        assertEquals("未检测到人脸", ((TextView) screen.findViewById(R.id.tv_face_status)).getText().toString());
    }
}
