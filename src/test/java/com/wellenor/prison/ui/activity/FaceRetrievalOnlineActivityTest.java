/*
 * Exercises the face check screen, which is fed a JSON list of meeting members. Before each test
 * the prison module is started and recorded toasts are cleared. open builds the screen from the
 * intent its start helper issues for a result, then idles the main looper. toastText walks the
 * latest toast's view and returns the first TextView text it finds, or null when no toast was
 * shown.
 */
package com.wellenor.prison.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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

/** The face check before a video meeting (ApplyCallActivity starts it with the members as JSON). */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class) // the app's base chain (router, MMKV) until GkfwtcApplication compiles
public class FaceRetrievalOnlineActivityTest {

    @Before
    public void startPrisonApp() {
        Application app = RuntimeEnvironment.getApplication();
        PrisonReleaseApplication prison = new PrisonReleaseApplication();
        prison.setApplication(app);
        prison.onCreate();
        // Clears toasts left by earlier tests, so toastText only sees those shown in this one.
        ShadowToast.reset();
    }

    private static Activity open(String membersJson) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FaceRetrievalOnlineActivity.Companion.start(host, 9, membersJson, true, true);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        Activity screen = Robolectric.buildActivity(FaceRetrievalOnlineActivity.class, intent).setup().get();
        // Runs tasks queued on the main looper during creation, so any toast or finish they make
        // is visible to the asserts.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    @Test
    public void aMemberWithoutAPhotoCannotBeCheckedAndTheScreenCloses() {
        // A member whose familyAvatarUrl is null makes the screen toast an avatar failure and
        // finish right after opening.
        Activity screen = open("[{\"familyId\":7,\"familyName\":\"张父\",\"familyAvatarUrl\":null}]");
        assertEquals(screen.getString(R.string.meeting_face_verify),
                ((TextView) screen.findViewById(R.id.tv_main_title)).getText().toString());
        assertTrue(screen.isFinishing());
        assertEquals("会见成员头像获取失败", toastText());
    }

    /** No camera on this machine: no frame is ever previewed, so a capture is refused. */
    @Test
    public void withoutACameraTheCaptureIsRefused() {
        Activity screen = open("[{\"familyId\":7,\"familyName\":\"张父\",\"familyAvatarUrl\":\"https://image-api.example/a/7.jpg\"}]");
        assertFalse(screen.isFinishing());
        // Drops any toast shown while opening, so the assert below only sees the reply to the
        // capture click.
        ShadowToast.reset();
        screen.findViewById(R.id.loading_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("相机初始化失败，请重试", toastText());
    }

    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : textOf(toast.getView());
    }

    private static String textOf(View v) {
        // Depth-first: a TextView returns its text, a ViewGroup returns the first non-null text
        // among its children, anything else gives null.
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
