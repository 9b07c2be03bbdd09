/*
 * Drives the signature editor through a route started for a result and checks what it shows and
 * what it returns. A plain host activity fires the route with the current signature, and the test
 * polls until Robolectric records the started intent. It then builds the editor from that intent,
 * edits the text and taps the title's right text to read back the result.
 */
package com.dorvarex.lib.config.gkfwtc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.dorvarex.lib.config.gkfwtc.R;
import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * The signature editor, opened by the personal details page for a result (request 101) with the current signature:
 * it counts the characters against 30 and hands the edited signature back on "save".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class PersonalCenterPersonaliseMoreSignActivityTest {

    @Test
    public void countsTheSignatureAndHandsTheEditBack() throws InterruptedException {
        // The returned application is dropped here; only the call itself matters before routing.
        RouterTestSupport.currentApplication();
        // A bare activity stands in as the details page, so the start for a result is recorded on
        // its shadow.
        Activity details = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("sign", "心若向阳");
        // The request code 101 must come back on the recorded start, which the polling loop below
        // looks for.
        SkipRouterUtil.skip("/gkfwtc/personal_center/personalise_more_sign", bundle, details, 101);

        ShadowActivity.IntentForResult started = null;
        long end = System.currentTimeMillis() + 15_000; // the route passes the interceptors on ARouter's thread
        // Polls every 20 ms for up to 15 s. Each pass drains the main looper so a start posted
        // back to it runs, then asks the host's shadow for the next start for a result. If time
        // runs out, started stays null and the next line throws a NullPointerException.
        while (started == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            started = shadowOf(details).getNextStartedActivityForResult();
            Thread.sleep(20);
        }
        assertEquals(101, started.requestCode);
        // Built from the recorded intent, the editor sees exactly the extras the route put there.
        PersonalCenterPersonaliseMoreSignActivity editor =
                Robolectric.buildActivity(PersonalCenterPersonaliseMoreSignActivity.class, started.intent).setup().get();

        TextView edit = editor.findViewById(R.id.edit);
        assertEquals("心若向阳", edit.getText().toString());
        // 4/30 is the four characters of the prefilled signature counted against the limit of 30.
        assertEquals("4/30", ((TextView) editor.findViewById(R.id.tv)).getText().toString());
        edit.setText("心若向阳，无畏悲伤");
        // The counter follows text changes: the new text has nine characters, the full-width comma
        // among them, so it reads 9/30.
        assertEquals("9/30", ((TextView) editor.findViewById(R.id.tv)).getText().toString());

        // The title's right text is the save action; the assertions below expect RESULT_OK, the
        // text under the sign key, and a finishing editor.
        editor.getTitleRightTextView().performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals("心若向阳，无畏悲伤", shadowOf(editor).getResultIntent().getStringExtra("sign"));
    }
}
