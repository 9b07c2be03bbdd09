/*
 * Drives the account jobs that end a session, logoff and the phone change, against the
 * StandInServer rule for the app's REST calls and an RceTestServer for the chat kit. Every test
 * starts from a real kit sign-in made in signIn, with the app's token and phone number written to
 * the "gkfwtc" MMKV store. Screens are opened through the router by open, which records their
 * controllers. signOut then tears those screens down, signs the kit out, stops the kit server and
 * resets every login trace, in that order. changePhone carries both phone tests; they differ only
 * in the path the new number is sent to.
 */
package com.gk.app.mine.ui.activity;

import static testing.StandInServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorvarex.lib.config.event.LoginStateEvent;
import com.dorvarex.lib.config.gkfwtc.ui.input.LoginGkfwtcActivity;
import com.dorvarex.lib.config.platform.utils.MmkvUtil;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;
import com.gk.app.gkfwtc.core.GkfwtcApplication;
import com.gk.app.mine.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import cn.rongcloud.rce.kit.LoginStatusManager;
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils;
import cn.rongcloud.rce.kit.lock.manager.LockManager;
import cn.rongcloud.rce.lib.AuthTask;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.model.LoginStatus;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;
import standin.server.FolderServer;
import testing.StandInServer;

/**
 * The account jobs that end in signing out (注销, the phone change), on good answers, the user signed in to the app and the
 * chat kit. As SignInTest: each test destroys the screens it opened, signs the kit out and clears what signing in and out
 * wrote (tokens, the sticky sign-in event, the manual-logoff flag), so nothing reaches later tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GkfwtcApplication.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class MineSignOutJobsTest {
    /**
     * The host whose paths the StandInServer answers for the app's account calls; server.put
     * registers a reply body per host and path.
     */
    private static final String AUTH = "yhzx-api.backend.example";

    @Rule
    public StandInServer server = new StandInServer();
    /**
     * Answers the chat kit's own requests and records them in requests, which the phone change
     * polls for the kit's logout.
     */
    private final RceTestServer kit = new RceTestServer();
    /**
     * Controllers of every screen opened through open, so signOut can pause, stop and destroy each
     * one.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Application app;

    @Before
    public void signIn() {
        app = RouterTestSupport.currentApplication();
        com.blankj.utilcode.util.Utils.init(app);
        LockManager.getInstance().init(app);
        kit.start();
        // The sign-in answer carries user id u1. loginAndRegister is asynchronous, hence the wait
        // on isAppLogin before anything else runs.
        kit.answer("/user/loginAndRegister", "{\"token\":\"u1@token\",\"user_type\":0,\"password_security\":1,"
                + "\"staff\":{\"id\":\"u1\",\"name\":\"张三\",\"mobile\":\"13800000001\"}}");
        AuthTask.getInstance().loginAndRegister("13800000001", "000001", "", "", "u1", "", "13800000001", "张三",
                LoginStatus.LOGIN_STATUS.online);
        RceTestServer.await(GkLoginUtils::isAppLogin);
        // The app token "a1" is what logoff must clear. The phone number is the old number the
        // phone change verifies.
        MmkvUtil.putString("gkfwtc", "auth_access_token", "a1");
        MmkvUtil.putString("gkfwtc", "user_phone_number", "13800000001");
    }

    @After
    public void signOut() {
        // Screens go first so none of them reacts to the sign-out below.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        { // the kit signs out in any case (注销 only drops its cache)
            AtomicBoolean out = new AtomicBoolean();
            // logout reports on the UI thread through the callback, so the flag is polled until it
            // turns true.
            AuthTask.getInstance().logout(new BooleanResultCallback() {
                @Override
                public void onTrueOnUiThread() {
                    out.set(true);
                }
            });
            RceTestServer.await(out::get);
        }
        // Shut down only after logout has finished, since logout still talks to the kit server.
        kit.shutdown();
        CacheTask.getInstance().cleanCurrentLoginRecord();
        GkLoginUtils.cleanData();
        // Resets the manual-logoff flag that logoff sets, along with the phone number and
        // institution name written in the tests.
        LoginStatusManager.mIsLoginOff = false;
        MmkvUtil.putString("gkfwtc", "user_phone_number", "");
        MmkvUtil.putString("gkfwtc", "user_ins_user_name", "");
        // Drops the sticky sign-in event. The loop that follows drains every intent still queued,
        // so the next test's nextStarted only sees its own screens.
        EventBus.getDefault().removeStickyEvent(LoginStateEvent.class);
        while (RouterTestSupport.nextStarted(app) != null) ;
    }

    /**
     * Routes with skipGreen as the app would, checks that the intent the router started targets
     * the expected class, then builds that screen. The main looper is idled so work the screen
     * posted during setup has run before it is returned.
     */
    private <T extends Activity> T open(Class<T> type, String route) {
        SkipRouterUtil.INSTANCE.skipGreen(route, null);
        Intent intent = RouterTestSupport.nextStarted(app);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        ShadowLooper.idleMainLooper();
        return c.get();
    }

    @Test
    public void logoffAsksTheServerAndClearsTheSignIn() throws Exception {
        // Logoff is answered with an empty object; the confirming tick on check_toggle must be set
        // before the commit is clicked.
        server.put(AUTH, "/users/of-logout", "{}");
        MineLogoffActivity screen = open(MineLogoffActivity.class, "/mine/logoff");
        ((CheckBox) screen.findViewById(R.id.check_toggle)).setChecked(true);
        screen.findViewById(R.id.commit_text).performClick();
        // the app's tokens go and the kit's sign-in is dropped from its cache, not signed out (the account is
        // gone); the kit's answer to the deleted account shows no dialog (manual logoff)
        await(() -> MmkvUtil.getString("gkfwtc", "auth_access_token", "").isEmpty() && CacheTask.getInstance().getUserId().isEmpty());
        // The logoff request must go out as a GET.
        assertEquals("GET", server.last("/users/of-logout").method);
        // Set by the logoff flow, this marks the logout as manual; signOut resets it.
        assertTrue(LoginStatusManager.mIsLoginOff);
    }

    /** Checks the old number with its code, then sends the new one: the request of the user's kind, then signed out. */
    private FolderServer.Request changePhone(String path) throws Exception {
        // Both the old-number check and the final request are answered with an empty object.
        server.put(AUTH, "/sms/verification-codes/verification", "{}");
        server.put(AUTH, path, "{}");
        MineChangePhoneActivity screen = open(MineChangePhoneActivity.class, "/mine/changePhone");
        // The first step verifies the old number with code 1234. The step counts as passed once
        // the next button's text turns to mine_confirm.
        screen.findViewById(R.id.mine_change_phone_text).performClick();
        ((TextView) screen.findViewById(R.id.et_verify_number)).setText("1234");
        TextView next = screen.findViewById(R.id.tv_next_step);
        next.performClick();
        await(() -> screen.getString(R.string.mine_confirm).contentEquals(next.getText()));
        String checked = server.last("/sms/verification-codes/verification").body;
        // The check must carry the number stored in signIn, 13800000001, with code 1234.
        assertTrue(checked, checked.contains("\"phoneNumber\":\"13800000001\"") && checked.contains("\"code\":\"1234\""));

        ((TextView) screen.findViewById(R.id.et_phone_number)).setText("13900000002");
        ((TextView) screen.findViewById(R.id.et_verify_number)).setText("5678");
        // The second click sends the new number and code. Success signs the kit out, so the test
        // waits until the kit server has seen /user/logout.
        next.performClick();
        RceTestServer.await(() -> kit.requests.stream().anyMatch(r -> r.getPath().equals("/user/logout")));
        FolderServer.Request sent = server.last(path);
        // The change is a PUT carrying the new number 13900000002 and code 5678.
        assertEquals("PUT", sent.method);
        assertTrue(sent.body, sent.body.contains("\"phoneNumber\":\"13900000002\"") && sent.body.contains("\"verificationCode\":\"5678\""));
        // After the change the app routes to the sign-in screen, is no longer signed in, and the
        // phone screen finishes.
        assertEquals(LoginGkfwtcActivity.class.getName(), RouterTestSupport.awaitStarted(app).getComponent().getClassName());
        assertTrue(!GkLoginUtils.isAppLogin() && screen.isFinishing());
        return sent;
    }

    @Test
    public void phoneChangeChecksTheOldNumberSendsTheNewOneAndSignsOut() throws Exception {
        // With no institution name stored, the change goes to the user's own phone-number path.
        changePhone("/users/me/phone-number");
    }

    @Test
    public void anInstitutionsPhoneChangeNamesTheInstitution() throws Exception {
        MmkvUtil.putString("gkfwtc", "user_ins_user_name", "ins1"); // signed in for an institution
        // A stored institution name switches the path to /users/institution/phone and adds that
        // name as targetUsername in the body.
        assertTrue(changePhone("/users/institution/phone").body.contains("\"targetUsername\":\"ins1\""));
    }
}
