package com.dorvarex.lib.config.gkfwtc.ui.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.dorvarex.lib.config.gkfwtc.R;
import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.gkfwtc.ui.activity.ImageVerificationActivity;
import com.dorvarex.lib.config.gkfwtc.ui.activity.MainGkRecActivity;
import com.dorvarex.lib.config.gkfwtc.ui.fragment.TableSimpleServiceGkfwtcFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLDecoder;

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils;
import cn.rongcloud.rce.kit.lock.manager.LockManager;
import cn.rongcloud.rce.testing.ShadowDbHelper;
import cn.rongcloud.rce.testing.RceTestServer;
import testing.StandInServer;

/**
 * Sign-in by SMS code on good input: the user server (yhzx-api, through the stand-in) gives the token and the user, the chat
 * kit's server signs the user in, and the screen goes on to the main screen, in the mode the signed-in user has
 * (no mode chosen: the default, simple).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class SignInTest {
    private static final String AUTH = "yhzx-api.backend.example";

    @Rule
    public StandInServer server = new StandInServer();
    private final RceTestServer kit = new RceTestServer();

    private void answers() throws Exception {
        // nothing in the app starts the lock manager (see the report), which a successful sign-in unlocks
        LockManager.getInstance().init(RuntimeEnvironment.getApplication());
        server.put(AUTH, "/oauth/token", "{\"access_token\":\"a1\",\"refresh_token\":\"r1\",\"expires_in\":3600,"
                + "\"token_type\":\"bearer\",\"scope\":\"all\",\"group\":\"g\",\"tenant\":\"t\",\"jti\":\"j\"}");
        server.put(AUTH, "/users/all", "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"username\":\"u1\",\"nickname\":\"张三\","
                + "\"phoneNumber\":\"13800000001\",\"gkNumber\":\"100001\",\"avatar\":\"\",\"institution\":false}]}");
        kit.start();
        kit.answer("/user/loginAndRegister", "{\"token\":\"u1@token\",\"user_type\":0,\"password_security\":1,"
                + "\"staff\":{\"id\":\"u1\",\"name\":\"张三\",\"mobile\":\"13800000001\"}}");
    }

    @After
    public void tearDown() {
        GkLoginUtils.updateUserInfo(null);
        kit.shutdown();
    }

    private static void tap(View v) throws InterruptedException {
        Thread.sleep(850); // a control takes one click per 800 ms
        v.setEnabled(true);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Waits until the screen has left for the main screen; opens that from the intent it started. */
    private static MainGkRecActivity mainAfter(Activity signIn) {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] main = new Intent[1];
        RceTestServer.await(() -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(MainGkRecActivity.class.getName())) {
                    main[0] = next;
                }
            }
            return main[0] != null && signIn.isFinishing();
        });
        MainGkRecActivity screen = Robolectric.buildActivity(MainGkRecActivity.class, main[0]).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    private static void assertSimpleMode(MainGkRecActivity main) {
        assertEquals(View.GONE, main.findViewById(R.id.gkfwtc_main_tab_3).getVisibility());
        boolean home = false;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            home |= f instanceof TableSimpleServiceGkfwtcFragment && !f.isHidden();
        }
        assertTrue(home);
    }

    @Test
    public void smsCodeSignInReachesTheMainScreen() throws Exception {
        answers();
        server.put(AUTH, "/sms/verification-codes", "{}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CodeLoginAndRegisterActivity.class)
                .putExtra("input_code_type", 1);
        CodeLoginAndRegisterActivity screen = Robolectric.buildActivity(CodeLoginAndRegisterActivity.class, intent).setup().get();
        ((ToggleButton) screen.findViewById(R.id.input_law_check_image)).setChecked(true);
        ((EditText) screen.findViewById(R.id.input_phonePwd_first_edit)).setText("13800000001");
        tap(screen.findViewById(R.id.input_get_code_text));
        // the picture check answers with its result
        Intent check = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageVerificationActivity.class.getName(), check.getComponent().getClassName());
        shadowOf(screen).receiveResult(check, Activity.RESULT_OK, new Intent().putExtra(ImageVerificationActivity.EXTRA_RESULT, "captcha1"));
        RceTestServer.await(() -> screen.findViewById(R.id.input_code_next_bt).getVisibility() == View.VISIBLE);
        assertTrue(server.last("/sms/verification-codes").body.contains("\"phoneNumber\":\"13800000001\""));

        ((EditText) screen.findViewById(R.id.input_code_edit)).setText("1234");
        tap(screen.findViewById(R.id.input_code_next_bt));

        MainGkRecActivity main = mainAfter(screen);
        String sent = URLDecoder.decode(server.last("/oauth/token").body, "UTF-8");
        assertTrue(sent, sent.contains("password=1234") && sent.contains("mode=sms_verification_code"));
        assertSimpleMode(main);
    }
}
