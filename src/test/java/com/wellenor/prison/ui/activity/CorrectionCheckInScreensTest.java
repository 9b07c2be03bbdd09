package com.wellenor.prison.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.google.gson.Gson;
import com.wellenor.prison.R;
import com.wellenor.prison.base.PrisonReleaseApplication;
import com.wellenor.prison.bean.info.ReadContentData;
import com.wellenor.prison.ui.fragment.ComCorCheckInFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Reporting in (报到) of community correction: the camera check-in, then the voice check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class) // the app's base chain (MMKV, utilcode) until GkfwtcApplication compiles
public class CorrectionCheckInScreensTest {

    /**
     * This must be a FragmentActivity, because the check-in page is a fragment added to it.
     */
    private FragmentActivity host;

    @Before
    public void startPrisonApp() {
        PrisonReleaseApplication prison = new PrisonReleaseApplication();
        prison.setApplication(RuntimeEnvironment.getApplication());
        prison.onCreate();
        // the user has allowed camera, microphone and storage before
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The check-in's rings turn without end (Robolectric plays an endless animation twice: thousands of frames of
        // CPU work per opening); frames come only when a test moves the clock.
        ShadowChoreographer.setPaused(true);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShadowToast.reset();
    }

    /** The check-in page opens the camera check-in once the fee is known, with the kind of report it is. */
    private CheckInActivity openCheckIn() {
        ComCorCheckInFragment page = new ComCorCheckInFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Setting the fee is the step that starts CheckInActivity here; 0.0 is a fee of nothing.
        page.setCheckInCoin(0.0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(CheckInActivity.class.getName(), intent.getComponent().getClassName());
        CheckInActivity screen = Robolectric.buildActivity(CheckInActivity.class, intent).setup().get();
        // Runs the work the screen posts while opening, so its first request is sent before the
        // test acts.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theCheckInShowsTheKindOfReport() {
        CheckInActivity screen = openCheckIn();
        assertEquals(screen.getString(R.string.check_in_now), text(screen, R.id.tv_report_status));
    }

    /** The video of the face goes up first: without a stored file name the report fails, with one the voice check follows. */
    @Test
    public void theVoiceCheckFollowsOnlyAnUploadedVideo() {
        CheckInActivity screen = openCheckIn();
        // Wait until the page's own request has failed and toasted, so that toast is already out
        // before the one checked next.
        cn.rongcloud.rce.testing.RceTestServer.await(() -> RouterTestSupport.latestToast() != null); // the page's report request (fixed host) fails first
        // An empty file name counts as no stored video: the report fails with a toast and the
        // screen closes.
        screen.upMp4FileResult("");
        assertEquals("报到失败", RouterTestSupport.latestToast());
        assertTrue(screen.isFinishing());

        // The first screen is finishing, so a fresh one is opened.
        CheckInActivity again = openCheckIn();
        // A non-empty stored name lets the voice check follow.
        again.upMp4FileResult("face-1.mp4");
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(CorrectionVovActivity.class.getName(), next.getComponent().getClassName());

        CorrectionVovActivity voice = Robolectric.buildActivity(CorrectionVovActivity.class, next).setup().get();
        // The text to read aloud is shown just as it arrives.
        voice.setData(new Gson().fromJson("{\"content\":\"春眠不觉晓\"}", ReadContentData.class));
        assertEquals("春眠不觉晓", text(voice, R.id.tv_num_pwd));
    }
}
