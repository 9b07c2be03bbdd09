/*
 * Tests the notice screen a family signs. Before each test the prison module is started, the
 * notice is launched for result from a plain host with request code 4 and a jail name, and then
 * built from the intent that launch started. Unsigned, OK is refused with a toast and the screen
 * stays. After the signature pad reports RESULT_OK, OK finishes the notice with RESULT_OK and the
 * path of a non-empty PNG in the signature cache directory.
 */
package com.wellenor.prison.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.wellenor.prison.R;
import com.wellenor.prison.base.PrisonReleaseApplication;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The video-phone notice the family signs during registration. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class) // the app's base chain (MMKV, utilcode) until GkfwtcApplication compiles
public class RegisterProtocolActivityTest {

    private Activity notice;

    @Before
    public void open() {
        PrisonReleaseApplication prison = new PrisonReleaseApplication();
        prison.setApplication(RuntimeEnvironment.getApplication());
        prison.onCreate();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RegisterProtocolActivity.Companion.launchForResult(host, 4, "第一监狱");
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        notice = Robolectric.buildActivity(RegisterProtocolActivity.class, intent).setup().get();
        // Reset comes last, so toasts raised while the notice opened are not mistaken for the ones
        // a test checks.
        ShadowToast.reset();
    }

    @Test
    public void theNoticeIsNotAcceptedUnsigned() {
        assertEquals("《可视电话告知书》", ((TextView) notice.findViewById(R.id.tv_main_title)).getText().toString());
        notice.findViewById(R.id.bt_ok).performClick();
        // The refusal's toast may be posted, so pending main-thread work runs before it is read;
        // toastText does not do this itself.
        ShadowLooper.idleMainLooper();
        assertEquals("请先签名", toastText());
        assertFalse(notice.isFinishing());
    }

    @Test
    public void onceSignedTheSignedNoticeIsHandedBack() {
        // Clicking the image view is what opens the signature pad, started for result.
        notice.findViewById(R.id.image_view).performClick();
        ShadowActivity.IntentForResult pad = shadowOf(notice).getNextStartedActivityForResult();
        assertEquals(SignatureActivity.class.getName(), pad.intent.getComponent().getClassName());
        // The pad's answer carries no data, so the file checked below is not supplied by the test.
        shadowOf(notice).receiveResult(pad.intent, Activity.RESULT_OK, new Intent());

        notice.findViewById(R.id.bt_ok).performClick();
        assertTrue(notice.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(notice).getResultCode());
        String path = shadowOf(notice).getResultIntent().getStringExtra(RegisterProtocolActivity.PATH);
        // The expected path is built from the signature cache directory and the notice's own
        // file-name constant.
        assertEquals(new File(SignatureActivity.Companion.getCacheDir(notice), RegisterProtocolActivity.PROTOCOL_SIGNATURE_PNG).getAbsolutePath(), path);
        assertTrue(new File(path).length() > 0);
    }

    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : textOf(toast.getView());
    }

    private static String textOf(View v) {
        // Searching depth-first, the first TextView's text wins, even when it is empty.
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
