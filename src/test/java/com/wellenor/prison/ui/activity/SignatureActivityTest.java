/*
 * Tests the signature pad as the router opens it. openPad asks SkipRouterUtil to start
 * "/prison/signature" from the host with request code 106, waits until the host records a
 * for-result start, and builds the pad from that intent. write draws one stroke with three
 * synthetic touches. An empty or cleaned pad refuses OK and stays open. A written pad saves its
 * PNG in the signature cache directory and finishes with RESULT_OK.
 */
package com.wellenor.prison.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;
import com.wellenor.prison.R;
import com.wellenor.prison.base.PrisonReleaseApplication;

import java.io.File;

import org.junit.Before;
import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class) // the app's base chain (router, MMKV) until GkfwtcApplication compiles
public class SignatureActivityTest {

    /**
     * The plain Activity the route starts from; its shadow records the pad's intent.
     */
    private Activity host;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        PrisonReleaseApplication prison = new PrisonReleaseApplication();
        prison.setApplication(app);
        prison.onCreate();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The web page's "autograph" call opens the pad for result 106 through route "/prison/signature". */
    private Activity openPad() throws InterruptedException {
        SkipRouterUtil.skip("/prison/signature", null, host, 106);
        // A one-element array lets the lambda keep the start it found.
        // getNextStartedActivityForResult removes what it returns, so polling again after a hit
        // would give null.
        ShadowActivity.IntentForResult[] started = {null};
        testing.StandInServer.await(() -> started[0] != null || (started[0] = shadowOf(host).getNextStartedActivityForResult()) != null);
        assertEquals(106, started[0].requestCode);
        return Robolectric.buildActivity(SignatureActivity.class, started[0].intent).setup().get();
    }

    private static void write(View pad) {
        // All three events share one down time and run 0, 10 and 20 ms after it, moving from
        // (10,10) through (40,30) to (60,50).
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 40f, 30f, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 60f, 50f, 0));
    }

    @Test
    public void anEmptyPadIsNotAcceptedAndAWrittenNameIsSavedForTheCaller() throws InterruptedException {
        Activity pad = openPad();
        File saved = new File(SignatureActivity.Companion.getCacheDir(pad), SignatureActivity.SIGNATURE_PNG);
        // Deleting the file first means the length check below proves this run wrote it, since a
        // missing file has length 0.
        saved.delete();

        ShadowToast.reset();
        pad.findViewById(R.id.tv_ok).performClick();
        // Pending main-thread work runs so a posted toast is seen; toastText itself does not idle.
        ShadowLooper.idleMainLooper();
        assertEquals("请先签名", toastText());
        assertFalse(pad.isFinishing());

        write(pad.findViewById(R.id.signature_view));
        pad.findViewById(R.id.tv_ok).performClick();
        assertTrue(saved.length() > 0);
        assertEquals(Activity.RESULT_OK, shadowOf(pad).getResultCode());
        assertTrue(pad.isFinishing());
    }

    @Test
    public void cleaningThePadTakesTheWritingBack() throws InterruptedException {
        Activity pad = openPad();
        write(pad.findViewById(R.id.signature_view));
        // Clean after a stroke leaves the pad as empty as at opening, so OK is refused again and
        // the pad stays open.
        pad.findViewById(R.id.tv_clean).performClick();
        pad.findViewById(R.id.tv_ok).performClick();
        assertFalse(pad.isFinishing());
    }

    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : textOf(toast.getView());
    }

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
