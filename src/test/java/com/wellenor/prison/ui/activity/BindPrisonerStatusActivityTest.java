/*
 * Checks the family-authorization status screen. Each test starts the prison sub-app and opens the
 * screen from the intent its own launchForResult builds. It then passes setData a LoginResponse
 * parsed from a short JSON string. The resulting status text, the tv_switch_account view and the
 * activity result depend on the status: PASSED, DENIED and an unrecognized value each lead to a
 * different text and action.
 */
package com.wellenor.prison.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.wellenor.prison.R;
import com.wellenor.prison.base.PrisonReleaseApplication;
import com.wellenor.prison.bean.info.LoginResponse;
import com.wellenor.prison.utils.DateUtil;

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
public class BindPrisonerStatusActivityTest {

    @Before
    public void startPrisonApp() {
        // The prison sub-app is created by hand on top of the application Robolectric built from
        // the config, before any screen opens.
        PrisonReleaseApplication app = new PrisonReleaseApplication();
        app.setApplication(RuntimeEnvironment.getApplication());
        app.onCreate();
    }

    /** Opens the screen from the intent its own launchForResult builds. */
    private static BindPrisonerStatusActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BindPrisonerStatusActivity.Companion.launchForResult(host, 3);
        // The host's shadow records the activity started for result, and its intent is reused to
        // build the real screen.
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(BindPrisonerStatusActivity.class, intent).setup().get();
    }

    private static LoginResponse login(String json) {
        // Gson fills only the fields present in the JSON, so each case sets just what it needs.
        return new Gson().fromJson(json, LoginResponse.class);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void opensUnderTheAuthorizationTitle() {
        BindPrisonerStatusActivity screen = open();
        assertEquals(screen.getString(R.string.family_authorization), text(screen, R.id.tv_main_title));
    }

    @Test
    public void aPassedBindingShowsAuthorizedAndReportsOk() {
        BindPrisonerStatusActivity screen = open();
        screen.setData(login("{\"status\":\"PASSED\"}"));
        assertEquals(screen.getString(R.string.authorized), text(screen, R.id.tv_bind_status));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_switch_account).getVisibility());
        // RESULT_OK is set by setData itself for PASSED, with no tap.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void aDeniedBindingShowsTheLaterRegistrationDateAndOffersAuthorizingAgain() {
        BindPrisonerStatusActivity screen = open();
        // One day is 86,400,000 ms, so earlier is 100 days and later is 400 days after the epoch.
        long earlier = 86_400_000L * 100, later = 86_400_000L * 400;
        screen.setData(login("{\"status\":\"DENIED\",\"families\":{\"createdAt\":5},"
                + "\"registrations\":[{\"createdAt\":" + later + "},{\"createdAt\":" + earlier + "}]}"));
        // The expected date is later, the largest registration createdAt, and not the families
        // record's value of 5.
        assertEquals(screen.getString(R.string.denied_register, DateUtil.INSTANCE.formatDateFromMillis(later,
                DateUtil.PATTERN_CN_yyyyMMdd)), text(screen, R.id.tv_bind_status));
        View again = screen.findViewById(R.id.tv_switch_account);
        assertEquals(View.VISIBLE, again.getVisibility());
        assertEquals(screen.getString(R.string.re_authorization), ((TextView) again).getText().toString());

        // Tapping the re-authorization action must start RegisterActivity.
        again.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anUnknownStatusAsksToAuthorizeNow() {
        BindPrisonerStatusActivity screen = open();
        screen.setData(login("{\"status\":\"NONE\"}"));
        assertEquals(screen.getString(R.string.had_no_authorized), text(screen, R.id.tv_bind_status));
        assertEquals(screen.getString(R.string.authorization_right_now), text(screen, R.id.tv_switch_account));
        // isShown also requires every ancestor to be visible, a stronger check than the view's own
        // visibility.
        assertTrue(screen.findViewById(R.id.tv_switch_account).isShown());
    }
}
