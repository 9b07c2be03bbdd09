/*
 * Walks the lawyer's entry steps in Robolectric. Routed steps are reached through route, which
 * calls the same router entry the screens use, waits for RouterTestSupport to report the started
 * intent and builds the screen from it. Step three, face collection and photo upload are opened
 * from their companion launchers, through open from the case screens test or the host's for-result
 * queue. Each test checks one rule: a required field's empty toast, a visibility switch, a close,
 * or a result handed back.
 */
package com.gk.app.srls.ui.activity;

import static com.gk.app.srls.ui.activity.SrlsCaseScreensTest.open;
import static com.gk.app.srls.ui.activity.SrlsCaseScreensTest.toastShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;
import com.gk.app.srls.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A lawyer's entry into the lawyer service: step one (details), two (certificate), three (waiting), and their helpers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class SrlsEnterScreensTest {

    /**
     * The application whose activity starts the router records, taken from RouterTestSupport so it
     * matches the one routing runs in.
     */
    private Application app;

    @Before
    public void setUp() {
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        app = RouterTestSupport.currentApplication();
    }

    /** Goes the route as the screens do (SkipRouterUtil.skip) and opens what it starts. */
    private <T extends Activity> T route(Class<T> screen, String path) throws InterruptedException {
        // Only the path is given; every other argument is null.
        SkipRouterUtil.INSTANCE.skip(path, null, null, null);
        // awaitStarted may wait for the start, which is why the tests declare
        // InterruptedException.
        Intent intent = RouterTestSupport.awaitStarted(app);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void stepOneAsksANewLawyerForTheFirmFirst() throws InterruptedException {
        SrlsEnterOneActivity screen = route(SrlsEnterOneActivity.class, "/srls/enter_one");
        assertEquals(screen.getString(R.string.srls_enter), ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        ((android.widget.CompoundButton) screen.findViewById(R.id.srls_enter_one_new)).setChecked(true);
        // selectNewLawyer is called directly after setChecked to apply the checked option to the
        // layout.
        screen.selectNewLawyer();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fl_info2).getVisibility());
        screen.findViewById(R.id.srls_enter_one_next).performClick();
        // With the new-lawyer option and no firm chosen, next must show the firm field's label
        // joined to the shared srls_cannot_be_empty text.
        assertTrue(toastShown("所在律所" + screen.getString(R.string.srls_cannot_be_empty)));

        ((android.widget.CompoundButton) screen.findViewById(R.id.srls_enter_one_new)).setChecked(false);
        ((android.widget.CompoundButton) screen.findViewById(R.id.srls_enter_one_pass)).setChecked(true);
        // Switching to the pass option hides fl_info2 again and shows ll_check.
        screen.selectNewLawyer();
        assertEquals(View.GONE, screen.findViewById(R.id.fl_info2).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_check).getVisibility());

        // Tapping fl_info1 must open the firm search, which its close image then finishes.
        screen.findViewById(R.id.fl_info1).performClick();
        SrlsLawfirmSearchActivity firms = open(screen, SrlsLawfirmSearchActivity.class);
        firms.findViewById(R.id.srls_close_image).performClick();
        assertTrue(firms.isFinishing());
    }

    @Test
    public void stepTwoNeedsTheCertificate() throws InterruptedException {
        SrlsEnterTwoActivity screen = route(SrlsEnterTwoActivity.class, "/srls/enter_two");
        // Next with no certificate photo must give that field's empty toast; back still finishes
        // the step.
        screen.findViewById(R.id.srls_enter_two_next).performClick();
        assertTrue(toastShown("律师资格证照片" + screen.getString(R.string.srls_cannot_be_empty)));
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void stepThreeHidesItsButtonsWhenAsked() throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Passing true must hide the ll_btn button row, while the back icon still closes the
        // screen.
        SrlsEnterThreeActivity.Companion.navigator(host, true);
        SrlsEnterThreeActivity screen = open(host, SrlsEnterThreeActivity.class);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_btn).getVisibility());
        screen.findViewById(R.id.iv_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void faceCollectionAndPhotoUploadOpenForTheirResults() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SrlsFaceCollectionActivity.Companion.navigator(host, 315);
        SrlsFaceCollectionActivity face = Robolectric.buildActivity(SrlsFaceCollectionActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        assertEquals(face.getString(R.string.srls_face_collect_title), face.getTitleCenterTextView().getText().toString());

        SrlsEnterOneUploadPhotoActivity.Companion.navigator(host, 7, "https://example.org/old.png");
        SrlsEnterOneUploadPhotoActivity photo = Robolectric.buildActivity(SrlsEnterOneUploadPhotoActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        // Given an existing photo URL and no new picture, the upload button must return RESULT_OK
        // with that same URL under photoUri.
        photo.onEnterPreservationPhotoClick(photo.findViewById(R.id.btn_upload_photo));
        assertEquals(Activity.RESULT_OK, shadowOf(photo).getResultCode());
        assertEquals("https://example.org/old.png", shadowOf(photo).getResultIntent().getStringExtra("photoUri"));
    }
}
