/*
 * Checks that the face-collection guide, opened through its own launch helper, answers RESULT_OK
 * to its caller and finishes when collection is started. The before hook starts the prison module
 * first. The guide's intent is then taken from the host's shadow as a for-result start, and the
 * guide is built from it.
 */
package com.wellenor.prison.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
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
public class FaceGuideActivityTest {

    @Before
    public void startPrisonApp() {
        PrisonReleaseApplication app = new PrisonReleaseApplication();
        app.setApplication(RuntimeEnvironment.getApplication());
        app.onCreate();
    }

    /** The guide opens for a result from its own launch; "start collecting" answers OK to the caller. */
    @Test
    public void startingTheCollectionAnswersOkToTheCaller() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FaceGuideActivity.Companion.launch(host, 12);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        Activity guide = Robolectric.buildActivity(FaceGuideActivity.class, intent).setup().get();
        // The title text comes from the face library's resources, not from the app's R.
        assertEquals(guide.getString(com.gk.lib.face.R.string.face_correct_face_title),
                ((TextView) guide.findViewById(R.id.tv_main_title)).getText().toString());

        guide.findViewById(R.id.tv_start_collect_face).performClick();
        // The result code is read from the guide's own shadow, which keeps what the guide set
        // before finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
        assertTrue(guide.isFinishing());
    }
}
