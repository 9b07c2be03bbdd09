package com.wellenor.prison.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

/** The family registration form. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class) // the app's base chain (MMKV, utilcode) until GkfwtcApplication compiles
public class RegisterActivityTest {

    @Before
    public void startPrisonApp() {
        // The prison module is started on the Robolectric application before any screen is built.
        PrisonReleaseApplication prison = new PrisonReleaseApplication();
        prison.setApplication(RuntimeEnvironment.getApplication());
        prison.onCreate();
    }

    /**
     * The ID card shot goes to OCR; the OCR service is a stand-in that is not signed in and recognises
     * nothing, so the form tells the user the card was not recognised and keeps them on the form.
     */
    @Test
    public void anIdCardTheOcrCannotReadIsReportedAsNotRecognised() {
        // the face check's permissions are granted, so the form opens without the permission prompt
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_PHONE_STATE);
        // launchForResult takes request code 5, so the form's intent comes from
        // getNextStartedActivityForResult.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RegisterActivity.Companion.launchForResult(host, 5, false);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        RegisterActivity form = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        assertEquals(form.getString(R.string.registration), ((TextView) form.findViewById(R.id.tv_title)).getText().toString());

        // true picks the card's front side, and the camera is then asked for contentType
        // "IDCardFront".
        form.openIdCardReg(true);
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        assertEquals("IDCardFront", camera.intent.getStringExtra("contentType"));
        // Cleared before the result so the toast read later is the one from recognition.
        ShadowToast.reset();
        // An OK camera result carrying only the content type is handed to the form.
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("contentType", "IDCardFront"));
        // The failure toast is only there once the main looper has run.
        ShadowLooper.idleMainLooper();

        assertEquals(form.getString(R.string.id_card_reg_failure), toastText());
        assertFalse(form.isFinishing());
    }

    /**
     * Reads the latest toast's text from its view, or gives null when no toast was shown.
     */
    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : textOf(toast.getView());
    }

    /**
     * Depth first; returns the first TextView's text, or null if the tree has none.
     */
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
