/*
 * Opens the face step of the real-name check from a plain launcher activity with a filled identity
 * card and presses its start button. The liveness screen's own result is fed back, and the test
 * checks that the failure toast carries the SDK's error codes while the step stays open. A second
 * test blanks the address and expects the step to toast and close itself.
 */
package com.gk.app.mine.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.gk.app.mine.R;
import com.gk.app.mine.bean.MineAuthUpBean;
import com.sensetime.liveness.motion.MotionLivenessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The face step of the real-name check: it opens only with complete identity-card data; its button starts the
 * SenseTime liveness check, whose failure (no licensed engine here) is reported with the SDK's codes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MineAuthFaceActivityTest {

    /**
     * Fills every field the step checks, so a test can blank one field to make the card
     * incomplete.
     */
    private static MineAuthUpBean card() {
        MineAuthUpBean bean = new MineAuthUpBean();
        bean.setName("张三");
        bean.setGender("男");
        bean.setBirthday("1990-01-01");
        bean.setEthnicGroups("汉");
        bean.setIdNumber("110101199001011234");
        bean.setExpireTime("2030-01-01");
        bean.setIdFrontUrl("https://img.example/front.jpg");
        bean.setIdReverseUrl("https://img.example/back.jpg");
        bean.setAddress("北京市");
        return bean;
    }

    /**
     * launch() starts the step from the given activity, so the intent is taken from that
     * activity's shadow and then set up.
     */
    private static MineAuthFaceActivity open(MineAuthUpBean bean) {
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        MineAuthFaceActivity.Companion.launch(card, bean);
        Intent intent = shadowOf(card).getNextStartedActivity();
        return Robolectric.buildActivity(MineAuthFaceActivity.class, intent).setup().get();
    }

    @Test
    public void aFailedLivenessCheckIsReportedWithTheSdkCodes() {
        // Storage and camera are granted first, so the start button goes straight to starting the
        // liveness screen for a result.
        shadowOf((Application) RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MineAuthFaceActivity screen = open(card());
        assertEquals(screen.getString(R.string.mine_auth_certification), screen.getTitleCenterTextView().getText().toString());

        screen.findViewById(R.id.tv_start_collect_face).performClick();
        ShadowActivity.IntentForResult check = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MotionLivenessActivity.class.getName(), check.intent.getComponent().getClassName());
        // The liveness screen receives its detection settings in the
        // "extra_liveness_detect_configuration" extra.
        assertTrue(check.intent.hasExtra("extra_liveness_detect_configuration"));

        // The liveness screen is really built, and its own result code and intent are handed back
        // to the face step the way the system delivers a result.
        MotionLivenessActivity liveness = Robolectric.buildActivity(MotionLivenessActivity.class, check.intent).setup().get();
        shadowOf(screen).receiveResult(check.intent, shadowOf(liveness).getResultCode(), shadowOf(liveness).getResultIntent());

        String toast = RouterTestSupport.latestToast();
        // The message is the fail label, then "，错误码：" and the code -1, with the SDK result name
        // further on.
        assertTrue(toast, toast.startsWith(screen.getString(R.string.label_interactive_liveness_fail) + "，错误码：-1"));
        assertTrue(toast, toast.contains("argSdkResultCode: STID_E_LICENSE_INVALID"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void incompleteCardDataClosesTheStep() {
        MineAuthUpBean bean = card();
        // Only the address is emptied, so one empty field is enough to close the step.
        bean.setAddress("");
        MineAuthFaceActivity screen = open(bean);

        assertEquals(screen.getString(R.string.mine_face_idCard_info_error), RouterTestSupport.latestToast());
        assertTrue(screen.isFinishing());
    }
}
