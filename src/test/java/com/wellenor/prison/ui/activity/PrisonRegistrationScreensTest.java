/*
 * Exercises the family's registration screens: binding a prisoner, a new family registration, and
 * changing an existing registration. Each test starts the prison module over the router's current
 * application and builds a blank host activity. It then opens a screen either from an intent a
 * companion launch records on the host or from one the router starts through SkipRouterUtil.
 * Prompts are checked through toasts, focusability, dialogs and the next started intent. Helpers
 * search the view trees of the screen and of shown dialogs for a text, and tap waits out the
 * commit button's double-tap guard.
 */
package com.wellenor.prison.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;
import com.google.gson.Gson;
import com.wellenor.prison.R;
import com.wellenor.prison.base.PrisonReleaseApplication;
import com.wellenor.prison.bean.info.Bind;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The family's registration with a jail: binding a prisoner, a new family registration, changing a registration. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class) // the app's base chain (MMKV, router) until GkfwtcApplication compiles
public class PrisonRegistrationScreensTest {

    /**
     * The application for this test, used both for the router lookup and for utilcode's init.
     */
    private Application app;
    private Activity host;

    @Before
    public void startPrisonApp() {
        app = RouterTestSupport.currentApplication();
        // utilcode starts itself with the process's application (its provider); each test has a new one
        com.blankj.utilcode.util.Utils.init(app);
        PrisonReleaseApplication prison = new PrisonReleaseApplication();
        prison.setApplication(app);
        prison.onCreate();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Cleared so that only toasts raised by the test's own taps are read.
        ShadowToast.reset();
    }

    private <T extends Activity> T open(Intent intent, Class<T> type) {
        // Fails at once if nothing was started or another class was, before the screen is built
        // from the intent.
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks the button with this text in the confirm pop-up (the platform's pop-ups sit on the screen's window). */
    private static void clickInPopup(Activity screen, String label) {
        // Runs pending work so that a pop-up just requested is attached. The screen's own window
        // is searched first; dialogs are tried only while nothing has been found and only if still
        // showing, so a button on a dismissed dialog is never clicked.
        ShadowLooper.idleMainLooper();
        View button = find(screen.getWindow().getDecorView(), label);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (button == null && dialog.isShowing()) button = find(dialog.getWindow().getDecorView(), label);
        }
        assertNotNull("no " + label + " on the screen", button);
        button.performClick();
        // Runs the work the click posted, such as starting the next screen.
        ShadowLooper.idleMainLooper();
    }

    private static View find(View v, String text) {
        // Returns the first TextView, depth-first, whose text equals the label exactly;
        // contentEquals compares against the view's CharSequence as it is.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A tap after the button's 800 ms guard against double taps (ViewExtensions.click) has passed. */
    private static void tap(View button) {
        try {
            // 850 ms leaves a 50 ms margin over the guard. It is a real sleep, so each tap adds
            // that time to the test. An interrupt is rethrown unchecked so the test fails rather
            // than tapping early.
            Thread.sleep(850);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        button.performClick();
    }

    /** Binding a prisoner (the video-phone page's "+" menu): number, name and then the jail are asked for in turn. */
    @Test
    public void bindingAPrisonerAsksForEachFieldInTurn() {
        BindPrisonerActivity.Companion.launch(host);
        BindPrisonerActivity screen = open(shadowOf(host).getNextStartedActivity(), BindPrisonerActivity.class);
        View commit = screen.findViewById(R.id.tv_commit);

        // Each commit with a field missing toasts its prompt, in this order: number, then name,
        // then jail. The relation is filled along with the name so that the jail is the only field
        // left for the last prompt.
        tap(commit);
        assertEquals(screen.getString(R.string.please_enter_prisoner_number), RouterTestSupport.latestToast());
        ((EditText) screen.findViewById(R.id.tv_prisoner_number)).setText("3201");
        tap(commit);
        assertEquals(screen.getString(R.string.please_enter_prisoner_name), RouterTestSupport.latestToast());
        ((EditText) screen.findViewById(R.id.tv_prisoner_prison_name)).setText("王五");
        ((TextView) screen.findViewById(R.id.tv_select_relationship)).setText("父子"); // as the relation picker sets it
        tap(commit);
        assertEquals(screen.getString(R.string.please_select_jail), RouterTestSupport.latestToast());
    }

    /** A registration message in the chat opens the change of that registration: the prisoner's fields stay fixed. */
    @Test
    public void changingARegistrationKeepsThePrisonerFixed() throws Exception {
        Bundle args = new Bundle();
        args.putString("key_reg_id", "88"); // as RceGkPrisonAuthItemProvider passes the message's regId
        // skipGreen goes through the router, which starts the screen from the application rather
        // than from host, so its intent is collected with awaitStarted(app).
        SkipRouterUtil.skipGreen("/prison/register_update", args);
        RegisterUpdateActivity screen = open(RouterTestSupport.awaitStarted(app), RegisterUpdateActivity.class);

        // The prisoner's number and name fields cannot take focus, so they cannot be edited; the
        // interview line begins with the remote-interview notice.
        assertFalse(screen.findViewById(R.id.et_prisoner).isFocusable());
        assertFalse(screen.findViewById(R.id.et_prisoner_name).isFocusable());
        assertTrue(((TextView) screen.findViewById(R.id.tv_interview)).getText().toString()
                .startsWith(screen.getString(R.string.toast_notification_remote_interview)));
    }

    /** A new family registration for the chosen prisoner offers the video-phone notice before it is sent. */
    @Test
    public void aFamilyRegistrationOffersTheNoticeOfItsJail() {
        Gson gson = new Gson();
        // Bind is filled from JSON, so only the named fields are set; all others keep Gson's
        // defaults.
        Bind me = gson.fromJson("{\"name\":\"张三\",\"phone\":\"13800000001\"}", Bind.class);
        Bind prisoner = gson.fromJson("{\"prisonerName\":\"王五\",\"jailName\":\"第一监狱\",\"jailId\":12}", Bind.class);
        RegisterFamilyAuthActivity.Companion.launch(host, me, prisoner);
        RegisterFamilyAuthActivity screen = open(shadowOf(host).getNextStartedActivity(), RegisterFamilyAuthActivity.class);

        // Ticking the notice box brings up a confirm pop-up, and answering 是 opens the notice
        // page.
        screen.findViewById(R.id.ctv_protocol).performClick();
        clickInPopup(screen, "是");
        Intent notice = shadowOf(screen).getNextStartedActivity();
        assertEquals(RegisterProtocolWebActivity.class.getName(), notice.getComponent().getClassName());
        // The notice page receives the prisoner's jail name as its jailName extra.
        assertEquals("第一监狱", notice.getStringExtra("jailName"));
    }

    /** A bound card whose record has no validity date: once the front is in, registering asks for a valid card. */
    @Test
    public void aBoundCardWithoutAValidityDateAsksForAValidCard() throws Exception {
        // Only the temp file's path is used, as the card's back image; the JSON record sets no
        // validity date.
        File back = File.createTempFile("idBack", ".jpg");
        Gson gson = new Gson();
        Bind me = gson.fromJson("{\"name\":\"张三\",\"phone\":\"13800000001\"}", Bind.class);
        me.setIdCardBack(back.getAbsolutePath());
        Bind prisoner = gson.fromJson("{\"prisonerName\":\"王五\",\"jailName\":\"第一监狱\",\"jailId\":12}", Bind.class);
        RegisterFamilyAuthActivity.Companion.launch(host, me, prisoner);
        RegisterFamilyAuthActivity screen = open(shadowOf(host).getNextStartedActivity(), RegisterFamilyAuthActivity.class);
        screen.setIdFrontFile(File.createTempFile("idFront", ".jpg")); // the front is taken again

        // Committing with that record must show a dialog whose text asks for a valid card, looked
        // up in the latest dialog's window.
        screen.findViewById(R.id.bt_commit).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull("no dialog", find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                screen.getString(R.string.valid_until_hint3)));
    }
}
