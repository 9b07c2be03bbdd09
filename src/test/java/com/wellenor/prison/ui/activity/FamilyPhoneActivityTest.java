/*
 * Tests the family-phone top-up screen for one prisoner whose record, parsed from JSON, carries a
 * recharge limit of 100. open starts the prison module, builds the screen from the intent its
 * launch helper makes with that PrisonBean, and clears toasts. The tests fill the amount and code
 * fields, then press commit or get-code. toastText idles the main looper first, then reads the
 * latest toast's text through a depth-first walk of its view.
 */
package com.wellenor.prison.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.gkfwtc.ui.activity.ImageVerificationActivity;
import com.google.gson.Gson;
import com.wellenor.prison.R;
import com.wellenor.prison.base.PrisonReleaseApplication;
import com.wellenor.prison.bean.info.PrisonBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Topping up the family phone of a prisoner. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class) // the app's base chain (MMKV, utilcode) until GkfwtcApplication compiles
public class FamilyPhoneActivityTest {

    private Activity open() {
        PrisonReleaseApplication prison = new PrisonReleaseApplication();
        prison.setApplication(RuntimeEnvironment.getApplication());
        prison.onCreate();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Gson sets only the fields named in the JSON; maxRechargeAmount "100" is the limit the
        // first test goes over.
        FamilyPhoneActivity.Companion.launch(host, new Gson().fromJson("{\"jailId\":\"12\",\"jailName\":\"第一监狱\","
                + "\"prisonerName\":\"王五\",\"maxRechargeAmount\":\"100\"}", PrisonBean.class));
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(FamilyPhoneActivity.class, intent).setup().get();
        // Cleared after creation, so a toast shown at startup is not taken for the reply to
        // commit.
        ShadowToast.reset();
        return screen;
    }

    /** Opened from the family-phone home with the chosen prisoner: more than the prisoner's limit is refused. */
    @Test
    public void anAmountOverThePrisonersLimitIsRefused() {
        Activity screen = open();
        assertEquals("王五", ((TextView) screen.findViewById(R.id.tv_prisoner)).getText().toString());
        ((EditText) screen.findViewById(R.id.et_money)).setText("150");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_limit).getVisibility());

        ((EditText) screen.findViewById(R.id.et_code)).setText("1234");
        screen.findViewById(R.id.tv_recharge_commit).performClick();
        // The toast is the limit string formatted with "100", and no other screen is started.
        assertEquals(screen.getString(R.string.prison_family_phone_recharge_limit, "100"), toastText());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** The SMS code is only sent after the picture check (the common verification screen). */
    @Test
    public void askingForTheCodeGoesThroughThePictureCheck() {
        Activity screen = open();
        ((EditText) screen.findViewById(R.id.et_money)).setText("50");
        assertEquals(View.GONE, screen.findViewById(R.id.tv_limit).getVisibility());
        // Get-code opens the common image verification screen instead of sending the SMS code
        // straight away.
        screen.findViewById(R.id.tv_get_code).performClick();
        assertEquals(ImageVerificationActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    private static String toastText() {
        // Toasts may be posted to the main looper; idling it runs them before the latest one is
        // read.
        ShadowLooper.idleMainLooper();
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
