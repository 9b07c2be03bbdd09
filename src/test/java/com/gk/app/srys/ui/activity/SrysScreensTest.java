/*
 * Opens each screen of the module the way its caller does: through a Companion or CREATOR launch
 * helper, through a route started with SkipRouterUtil, or through a direct intent, and then builds
 * the started intent into the activity with Robolectric. Routed screens are collected with
 * RouterTestSupport.awaitStarted on the application; direct launches are read from the starting
 * activity's shadow. The class runs with the ShadowDbHelper shadow and instruments the lib.db
 * package so that the shadow applies there. Only the sign-in test starts a server, and it shuts
 * the server down in its finally block.
 */
package com.gk.app.srys.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gk.app.testing.AppScreens;
import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;
import com.gk.app.srys.R;
import com.lxj.xpopup.core.BasePopupView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;

/**
 * The private-doctor module (srys): its home, the doctor's entry steps and text input, and the lists behind the
 * home's menu, each opened as its caller opens it. The module's host is fixed and does not answer here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class SrysScreensTest {

    /**
     * Reads the common title bar's centre text, which every screen checked here except the home
     * uses as its title.
     */
    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.common_title_center_text)).getText().toString();
    }

    @Test
    public void theHomeTakesTheModulesNameAndOffersARetryWhenTheRoleCannotBeLoaded() throws InterruptedException {
        Application app = AppScreens.app();
        Intent intent = new Intent(app, SrysMainActivity.class).putExtra("childAppName", "私人医生");
        SrysMainActivity home = Robolectric.buildActivity(SrysMainActivity.class, intent).setup().get();
        assertEquals("私人医生", ((TextView) home.findViewById(R.id.srys_main_title)).getText().toString());

        // When the role cannot be loaded, the home shows a popup. awaitPopupText waits for it, and
        // a null here means no popup came.
        String popup = AppScreens.awaitPopupText(home);
        assertNotNull("no retry offered", popup);
        assertTrue(popup, popup.contains("初始化数据失败，请重试"));
        assertTrue(popup, popup.contains("重试"));
    }

    @Test
    public void theTextInputCountsAgainstItsLimitAndSavesOnlyWhatWasTyped() throws InterruptedException {
        Activity entry = Robolectric.buildActivity(Activity.class).setup().get();
        // as the entry form opens it for "擅长"
        SrysTxtInputActivity.Companion.navigator(entry, "擅长", "请输入内容", 300, "", 21);
        Intent intent = shadowOf(entry).getNextStartedActivity();
        SrysTxtInputActivity input = Robolectric.buildActivity(SrysTxtInputActivity.class, intent).setup().get();
        assertEquals("擅长", title(input));
        TextView counter = input.findViewById(R.id.srys_tv_input);
        // The counter shows typed characters over the limit, so an empty field reads 0/300.
        assertEquals("0/300", counter.getText().toString());

        input.getTitleRightTextView().performClick(); // nothing typed: stays
        assertFalse(input.isFinishing());

        TextView field = input.findViewById(R.id.et_input);
        field.setText("儿科常见病");
        // Five characters give 5/300; setText alone updates the counter.
        assertEquals("5/300", counter.getText().toString());
        Thread.sleep(900); // the save button takes one tap in 800 ms
        input.getTitleRightTextView().performClick();
        // With text present, saving finishes with RESULT_OK and returns the typed text under
        // "value".
        assertTrue(input.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        assertEquals("儿科常见病", shadowOf(input).getResultIntent().getStringExtra("value"));
    }

    @Test
    public void leavingTheLastEntryStepReturnsHomeWithTheReviewInProgress() throws InterruptedException {
        Application app = RouterTestSupport.currentApplication();
        RceTestServer server = new RceTestServer(); // the home is for signed-in users: sign in as the app does
        server.start();
        // Signs in a sample user so that the home's signed-in checks pass when it is started.
        server.signIn("u1", "张三", "13800000001");
        try {
            Activity stepTwo = Robolectric.buildActivity(Activity.class).setup().get();
            SrysEnterThreeActivity.Companion.launch(stepTwo);
            SrysEnterThreeActivity three = Robolectric.buildActivity(SrysEnterThreeActivity.class,
                    shadowOf(stepTwo).getNextStartedActivity()).setup().get();
            assertEquals(three.getString(R.string.srys_enter), title(three));

            // The last step's back button finishes the step and starts the home through the
            // router, so the home intent is awaited on the application rather than read from the
            // step's shadow.
            three.findViewById(R.id.srys_enter_three_back).performClick();
            assertTrue(three.isFinishing());
            Intent home = RouterTestSupport.awaitStarted(app);
            assertNotNull(home);
            assertEquals(SrysMainActivity.class.getName(), home.getComponent().getClassName());
            // The home gets progress 3 with isAuthentication true and authState false, the
            // combination the test name reads as a review in progress.
            assertEquals(3, home.getIntExtra("progress", 0));
            assertTrue(home.getBooleanExtra("isAuthentication", false));
            assertFalse(home.getBooleanExtra("authState", true));
        } finally {
            // The shutdown is in finally, so a failed assertion does not leave the server running
            // for later tests.
            server.shutdown();
        }
    }

    @Test
    public void theMenusListsOpenUnderTheirTitles() throws InterruptedException {
        Application app = RouterTestSupport.currentApplication();
        // An empty bundle is enough to open the doctor list route.
        SkipRouterUtil.skip("/srys/user_my_doctor", new Bundle());
        Intent intent = RouterTestSupport.awaitStarted(app);
        SrysMyDoctorListActivity doctors = Robolectric.buildActivity(SrysMyDoctorListActivity.class, intent).setup().get();
        assertEquals(doctors.getString(R.string.srys_doctors_title), title(doctors));

        // The consultations screen is launched from the list activity, so its intent is read from
        // that activity's shadow.
        SrysDoctorConsultationActivity.Companion.launch(doctors);
        SrysDoctorConsultationActivity consultations = Robolectric.buildActivity(SrysDoctorConsultationActivity.class,
                shadowOf(doctors).getNextStartedActivity()).setup().get();
        assertEquals(consultations.getString(R.string.srys_mine_consultation), title(consultations));
    }

    @Test
    public void aDoctorsOwnProfileCanBeEditedAndAPatientsViewCanCancelTheDoctor() throws InterruptedException {
        Application app = RouterTestSupport.currentApplication();
        Bundle own = new Bundle(); // as the home's "my data" opens it
        // isLsOrUser true together with lsUid opens the doctor's own page, where edit shows and
        // the cancel control is hidden.
        own.putBoolean("isLsOrUser", true);
        own.putString("lsUid", "d-1");
        SkipRouterUtil.skip("/srys/user_my_doctor_deatil", own);
        SrysMyDoctorDeatilActivity mine = Robolectric.buildActivity(SrysMyDoctorDeatilActivity.class,
                RouterTestSupport.awaitStarted(app)).setup().get();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_edit).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.ls_qx).getVisibility());
        // Edit leads to entry step one with isOder "0".
        mine.findViewById(R.id.iv_edit).performClick();
        Intent edit = shadowOf(mine).getNextStartedActivity();
        assertEquals(SrysEnterOneActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("0", edit.getStringExtra("isOder"));

        Bundle theirs = new Bundle();
        theirs.putString("lsUid", "d-1");
        // Without isLsOrUser, the same uid opens the patient's view: no edit button, and the
        // cancel control shows.
        SkipRouterUtil.skip("/srys/user_my_doctor_deatil", theirs);
        SrysMyDoctorDeatilActivity patient = Robolectric.buildActivity(SrysMyDoctorDeatilActivity.class,
                RouterTestSupport.awaitStarted(app)).setup().get();
        assertEquals(View.GONE, patient.findViewById(R.id.iv_edit).getVisibility());
        assertEquals(View.VISIBLE, patient.findViewById(R.id.ls_qx).getVisibility());
    }

    @Test
    public void aConsultationWaitsForADoctorAndClosesWhenTheOrderIsCancelled() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Launched with the sample order id c-9.
        SrysOrderGrabbingActivity.Companion.launch(home, "c-9");
        SrysOrderGrabbingActivity waiting = Robolectric.buildActivity(SrysOrderGrabbingActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(waiting.getString(R.string.srys_user_qdz), ((TextView) waiting.findViewById(R.id.state_tv)).getText().toString());
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.timer_ll).getVisibility());
        // While the order waits, the timer row shows and the success row stays hidden.
        assertEquals(View.GONE, waiting.findViewById(R.id.qd_success_ll).getVisibility());

        // Calling closeOrderSuccess directly finishes the waiting screen.
        waiting.closeOrderSuccess("已取消");
        assertTrue(waiting.isFinishing());
    }

    @Test
    public void theCertificateStepWantsItsPhotosBeforeAnything() {
        Activity stepOne = Robolectric.buildActivity(Activity.class).setup().get();
        // On this screen the launch helper sits on CREATOR rather than on Companion.
        SrysEnterTwoActivity.CREATOR.launch(stepOne);
        SrysEnterTwoActivity two = Robolectric.buildActivity(SrysEnterTwoActivity.class,
                shadowOf(stepOne).getNextStartedActivity()).setup().get();
        two.findViewById(R.id.srys_enter_two_next).performClick();
        // The practising-certificate photo is the first check, and its toast is read through
        // RouterTestSupport.latestToast.
        assertEquals("医生执业证照片不允许为空", RouterTestSupport.latestToast());
        assertEquals(null, shadowOf(two).getNextStartedActivity()); // no face capture yet
    }
}
