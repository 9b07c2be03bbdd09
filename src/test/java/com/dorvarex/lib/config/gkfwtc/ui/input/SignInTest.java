/*
 * Runs whole sign-in flows against two local servers. The StandInServer rule answers the user
 * server's paths under host AUTH, and RceTestServer answers the chat kit's paths. setUp stubs the
 * token, user and kit sign-in replies. Tests open screens either through open() (a route, then the
 * intent it started) or from the intents other screens start; every controller goes into opened.
 * Most flows end in mainAfter, which waits for the main screen's intent and checks the simple
 * mode. tearDown also wipes each saved sign-in value by hand.
 */
package com.dorvarex.lib.config.gkfwtc.ui.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dorvarex.lib.config.event.LoginStateEvent;
import com.dorvarex.lib.config.gkfwtc.R;
import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.gkfwtc.ui.activity.ImageVerificationActivity;
import com.dorvarex.lib.config.gkfwtc.ui.activity.MainGkRecActivity;
import com.dorvarex.lib.config.gkfwtc.ui.activity.PersonalCenterSetActivity;
import com.dorvarex.lib.config.gkfwtc.ui.fragment.TableSimpleServiceGkfwtcFragment;
import com.dorvarex.lib.config.platform.utils.MmkvUtil;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;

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

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils;
import cn.rongcloud.rce.lib.AuthTask;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.model.LoginStatus;
import com.gk.app.gkfwtc.core.GkfwtcApplication;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;
import testing.StandInServer;

/**
 * Sign-in on good input: the user server (yhzx-api, the stand-in) gives the token and the user, the chat kit's server
 * signs the user in, and the screen goes on to the main screen in the mode the user has (no mode chosen, no family
 * bond: simple). The sign-in screens observe the kit's sign-in (AuthTask) and the event bus until they are destroyed,
 * so each test destroys what it opened and signs out: a later sign-in would otherwise start the main screen again
 * from this test's screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class SignInTest {
    private static final String AUTH = "yhzx-api.backend.example";

    @Rule
    public StandInServer server = new StandInServer();
    /**
     * Started in setUp and shut down in tearDown; the requests it received stay readable in
     * kit.requests.
     */
    private final RceTestServer kit = new RceTestServer();
    /**
     * Every controller a test builds, so that tearDown can destroy them all.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The application Robolectric created for this test; open() and mainAfter read the
        // activities started on it.
        app = RouterTestSupport.currentApplication();
        // Stubbed for every test because both sign-in modes post to /oauth/token; the tests later
        // read what was posted there through sent().
        server.put(AUTH, "/oauth/token", "{\"access_token\":\"a1\",\"refresh_token\":\"r1\",\"expires_in\":3600,"
                + "\"token_type\":\"bearer\",\"scope\":\"all\",\"group\":\"g\",\"tenant\":\"t\",\"jti\":\"j\"}");
        // The user lookup reply: one user, u1, not an institution.
        server.put(AUTH, "/users/all", "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"username\":\"u1\",\"nickname\":\"张三\","
                + "\"phoneNumber\":\"13800000001\",\"gkNumber\":\"100001\",\"avatar\":\"\",\"institution\":false}]}");
        // Started before answer() registers the kit's sign-in reply.
        kit.start();
        // The kit's reply names the same id and phone that the user server returned.
        kit.answer("/user/loginAndRegister", "{\"token\":\"u1@token\",\"user_type\":0,\"password_security\":1,"
                + "\"staff\":{\"id\":\"u1\",\"name\":\"张三\",\"mobile\":\"13800000001\"}}");
    }

    @After
    public void tearDown() {
        // Screens are destroyed before signing out, so their sign-in observers are gone when the
        // kit's state changes.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        // Signs out only when a sign-in is still active; the settings test has already signed out.
        if (GkLoginUtils.isAppLogin()) {
            AtomicBoolean out = new AtomicBoolean();
            AuthTask.getInstance().logout(new BooleanResultCallback() {
                @Override
                public void onTrueOnUiThread() {
                    out.set(true);
                }
            });
            // Blocks until the UI-thread callback sets the flag, so the kit server is not shut
            // down while the sign-out is in flight.
            RceTestServer.await(out::get);
        }
        // Shut down only after the sign-out, which itself goes to this server (see the settings
        // test).
        kit.shutdown();
        // Each stored sign-in value is reset here, so the next test starts signed out with no
        // token, user, institution or multi-account flag.
        CacheTask.getInstance().cleanCurrentLoginRecord();
        GkLoginUtils.updateAuthToken(null);
        GkLoginUtils.updateUserInfo(null);
        GkLoginUtils.updateInstitutionInfo(null);
        GkLoginUtils.updateAccountMulti(false);
        GkLoginUtils.updateLoginState(false);
        CodeLoginAndRegisterActivity.Companion.setLoginWithCode(false); // set by the password sign-in
        // The sticky event would otherwise be delivered to the first subscriber in the next test.
        EventBus.getDefault().removeStickyEvent(LoginStateEvent.class);
    }

    private <T extends Activity> T open(Class<T> type, String route, Bundle extras) {
        // Goes through the app's router as a real tap would, then takes the intent it started; the
        // class check catches a route that resolved to another screen.
        SkipRouterUtil.skipGreen(route, extras);
        Intent intent = RouterTestSupport.nextStarted(app);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        ShadowLooper.idleMainLooper();
        return c.get();
    }

    private static void tap(View v) throws InterruptedException {
        Thread.sleep(850); // a control takes one click per 800 ms
        // Forced on, so the click is handled whatever enabled state the inputs left the control
        // in.
        v.setEnabled(true);
        v.performClick();
        // Runs what the click posted before the caller reads the screen.
        ShadowLooper.idleMainLooper();
    }

    /** Waits until the sign-in screen has left for the main screen (once), and opens that from the intent it started. */
    private MainGkRecActivity mainAfter(Activity signIn) {
        return mainAfter(signIn, true);
    }

    /** As above; the sign-in screen behind the code form hears the same sign-in and starts the main screen too. */
    private MainGkRecActivity mainAfter(Activity signIn, boolean once) {
        // Collects every main-screen intent started on the app; other started intents are drained
        // and ignored.
        List<Intent> main = new ArrayList<>();
        RceTestServer.await(() -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (MainGkRecActivity.class.getName().equals(next.getComponent().getClassName())) main.add(next);
            }
            // Waits for both conditions, since the main screen's intent and the sign-in screen's
            // finish may come in either order.
            return !main.isEmpty() && signIn.isFinishing();
        });
        // With once set, a second main-screen intent fails the test because two screens would have
        // reacted to one sign-in.
        if (once) assertEquals(1, main.size());
        // Only the first intent is opened; any others are left unopened.
        ActivityController<MainGkRecActivity> c = Robolectric.buildActivity(MainGkRecActivity.class, main.get(0)).setup();
        opened.add(c);
        ShadowLooper.idleMainLooper();
        MainGkRecActivity screen = c.get();
        // the simple mode: two tabs, the simple home page shown
        assertEquals(View.GONE, screen.findViewById(R.id.gkfwtc_main_tab_3).getVisibility());
        boolean home = false;
        // Looks through every fragment for a simple home page that is not hidden.
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            home |= f instanceof TableSimpleServiceGkfwtcFragment && !f.isHidden();
        }
        assertTrue(home);
        // The kit reports the user as signed in once the main screen is up.
        assertTrue(GkLoginUtils.isAppLogin());
        return screen;
    }

    private String sent(String path) throws Exception {
        // The last body posted to that path, URL-decoded so that form fields read as plain
        // name=value pairs.
        return URLDecoder.decode(server.last(path).body, "UTF-8");
    }

    @Test
    public void smsCodeSignInFromTheSignInScreenReachesTheMainScreen() throws Exception {
        LoginGkfwtcActivity signIn = open(LoginGkfwtcActivity.class, "/gkfwtc/login", new Bundle());
        // The code sign-in link starts the number form from the sign-in screen.
        tap(signIn.findViewById(R.id.tv_code_login));
        CodeLoginAndRegisterActivity form = startedForm(signIn);
        ((ToggleButton) form.findViewById(R.id.input_law_check_image)).setChecked(true);
        // before the code is sent: the phone step shows, the code step is hidden
        assertEquals(View.VISIBLE, form.findViewById(R.id.cls_phone).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.cls_code).getVisibility());
        // isShown also checks the parent views, so these follow the step containers checked above.
        assertTrue(form.findViewById(R.id.input_phonePwd_first_edit).isShown());
        assertTrue(!form.findViewById(R.id.input_code_edit).isShown());
        ((EditText) form.findViewById(R.id.input_phonePwd_first_edit)).setText("13800000001");
        // With the agreement accepted and a number entered, this tap starts the picture check
        // rather than sending a code at once.
        tap(form.findViewById(R.id.input_get_code_text));

        // the picture check: the stand-in gives a puzzle and accepts the drop point
        String picture = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAACCAIAAADwyuo0AAAAEElEQVR4nGP4z8AARwzIHABvqgf5gNwAKAAAAABJRU5ErkJggg==";
        // Stubbed after the tap but before the check screen is built at the next step; the puzzle
        // is requested only from that point on.
        server.put(AUTH, "/captcha/get", "{\"repCode\":\"0000\",\"repData\":{\"originalImageBase64\":\"" + picture
                + "\",\"jigsawImageBase64\":\"" + picture + "\",\"token\":\"t1\",\"secretKey\":\"k1k1k1k1k1k1k1k1\"}}");
        // The check reply accepts and repeats token t1, so the test does not depend on where the
        // drop lands.
        server.put(AUTH, "/captcha/check", "{\"repCode\":\"0000\",\"repData\":{\"token\":\"t1\",\"result\":true}}");
        server.put(AUTH, "/sms/verification-codes", "{\"code\":200,\"msg\":\"ok\"}");
        // The check screen is opened from the intent the form started, not through the router.
        Intent check = shadowOf(form).getNextStartedActivity();
        ActivityController<ImageVerificationActivity> c = Robolectric.buildActivity(ImageVerificationActivity.class, check).setup();
        opened.add(c);
        View drag = c.get().findViewById(R.id.drag_view);
        // The drag view becoming visible is how the test knows the puzzle reply has been handled.
        RceTestServer.await(() -> drag.getVisibility() == View.VISIBLE);
        SeekBar slider = seekBar(drag);
        // Calls the release handler directly instead of dragging; the bar keeps whatever position
        // it already held.
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        // The check screen finishes itself once the check passes.
        RceTestServer.await(() -> c.get().isFinishing());
        // The two controllers are not linked, so the check screen's result code and intent are
        // handed to the form here, as onActivityResult would receive them.
        shadowOf(form).receiveResult(check, shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
        TextView sentTo = form.findViewById(R.id.input_code_phone_text);
        // The code step's label ends with the number once the send has gone through.
        RceTestServer.await(() -> sentTo.getText().toString().endsWith("13800000001"));
        // On failure, the message shows the posted body that lacked the number.
        assertTrue(sent("/sms/verification-codes"), sent("/sms/verification-codes").contains("13800000001"));
        // once it is sent: the phone step (its +86, field and 获取验证码) is hidden, the code field and its countdown show
        assertEquals(View.GONE, form.findViewById(R.id.cls_phone).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.cls_code).getVisibility());
        assertTrue(!form.findViewById(R.id.input_phonePwd_first_edit).isShown());
        assertTrue(!form.findViewById(R.id.input_get_code_text).isShown());
        assertTrue(form.findViewById(R.id.input_code_edit).isShown());
        assertTrue(form.findViewById(R.id.tv_second).isShown());

        ((EditText) form.findViewById(R.id.input_code_edit)).setText("1234");
        tap(form.findViewById(R.id.input_code_next_bt));
        // Waits on the form, which is the screen that signs in; false allows the extra main-screen
        // intent.
        mainAfter(form, false);
        String sent = sent("/oauth/token");
        // The SMS code goes out in the password field under the sms_verification_code mode.
        assertTrue(sent, sent.contains("username=13800000001") && sent.contains("password=1234")
                && sent.contains("mode=sms_verification_code"));
    }

    /** The number form that the sign-in screen started, opened from its intent. */
    private CodeLoginAndRegisterActivity startedForm(Activity signIn) {
        // Takes the next intent started by the sign-in screen itself, not the one the router
        // started.
        Intent intent = shadowOf(signIn).getNextStartedActivity();
        assertEquals(CodeLoginAndRegisterActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<CodeLoginAndRegisterActivity> c = Robolectric.buildActivity(CodeLoginAndRegisterActivity.class, intent).setup();
        opened.add(c);
        return c.get();
    }

    private static SeekBar seekBar(View v) {
        // Depth-first search: the first SeekBar found wins, and null is returned when there is
        // none.
        if (v instanceof SeekBar) return (SeekBar) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                SeekBar s = seekBar(((android.view.ViewGroup) v).getChildAt(i));
                if (s != null) return s;
            }
        }
        return null;
    }

    @Test
    public void passwordSignInReachesTheMainScreen() throws Exception {
        LoginGkfwtcActivity screen = open(LoginGkfwtcActivity.class, "/gkfwtc/login", new Bundle());
        ((ToggleButton) screen.findViewById(R.id.input_law_check_image)).setChecked(true);
        ((EditText) screen.findViewById(R.id.input_phonePwd_phone_edit)).setText("13800000001");
        ((EditText) screen.findViewById(R.id.input_phonePwd_second_edit)).setText("abc12345");
        // With the agreement accepted and both fields valid, the click passes every form check and
        // posts to /oauth/token.
        tap(screen.findViewById(R.id.input_phonePwd_next_button));

        // Expects exactly one main-screen start, because only the sign-in screen is open.
        mainAfter(screen);
        String sent = sent("/oauth/token");
        // The password sign-in sends the number under the account_password mode.
        assertTrue(sent, sent.contains("username=13800000001") && sent.contains("mode=account_password"));
    }

    @Test
    @Config(application = GkfwtcApplication.class) // its sub-apps: signing out clears the prison module's data
    public void signingOutInTheSettingsLeavesForTheSignInScreen() throws Exception {
        // Signs in through the kit directly, so the test begins already signed in at the settings
        // screen.
        AuthTask.getInstance().loginAndRegister("13800000001", "000001", "", "", "u1", "", "13800000001", "张三",
                LoginStatus.LOGIN_STATUS.online);
        // Waits for the kit's sign-in to complete before opening the settings screen.
        RceTestServer.await(GkLoginUtils::isAppLogin);
        // Stores an access token, so the check after signing out can see that it was removed.
        MmkvUtil.putString("gkfwtc", "auth_access_token", "a1");
        PersonalCenterSetActivity set = open(PersonalCenterSetActivity.class, "/gkfwtc/personal_center/set", new Bundle());
        // Opens the confirm dialog.
        tap(set.findViewById(R.id.tvOut));
        // The confirm button is found by its visible text, searching from the settings screen's
        // decor view.
        TextView confirm = textView(set.getWindow().getDecorView(), "确定");
        confirm.performClick();
        ShadowLooper.idleMainLooper();

        // Waits until the kit server has received the sign-out call.
        RceTestServer.await(() -> kit.requests.stream().anyMatch(r -> r.getPath().equals("/user/logout")));
        // awaitStarted waits for the next started activity, and that activity must be the sign-in
        // screen.
        assertEquals(LoginGkfwtcActivity.class.getName(), RouterTestSupport.awaitStarted(app).getComponent().getClassName());
        // Both the kit's sign-in flag and the saved token must be gone; an empty string is the
        // default returned for a missing key.
        assertTrue(!GkLoginUtils.isAppLogin() && MmkvUtil.getString("gkfwtc", "auth_access_token", "").isEmpty());
        assertTrue(set.isFinishing());
    }

    private static TextView textView(View v, String text) {
        // Matches the whole text, and only among shown views, so a hidden view with the same text
        // is passed over; the first hit depth-first wins.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return (TextView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                TextView t = textView(((android.view.ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }
}
