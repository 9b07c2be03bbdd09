/*
 * Runs the whole app, with its sub-apps, under Robolectric. Before each test a platform user with
 * a phone and prison number is stored and marked signed in through GkLoginUtils.
 * tapTheLearningTile routes the tile through ModuleSkipUtils, opens the LoginActivity that the
 * router starts, waits for it to finish, and checks that the gkfwLogin form carried that phone and
 * number. Each test then follows the activity the sign-in started, which depends on the canned
 * login answer: code 0 with isStu 1 leads to the learning home with the student's summary, and
 * code 10000 leads to the card sign-in. Opened activities and the stored user are torn down after
 * each test.
 */
package com.pridalio.android.gyxx.app.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorvarex.lib.config.gkfwtc.utils.ModuleSkipUtils;
import com.dorvarex.lib.config.gkfwtc.ui.entity.ServiceModuleEntity;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.gk.app.gkfwtc.core.GkfwtcApplication;
import com.google.gson.Gson;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.testing.GyxxTestServer;
import com.pridalio.android.gyxx.app.ui.home.activity.GyxxHomeActivity;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.rongcloud.rce.kit.agk.bean.GkfwtcUserBean;
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils;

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

import testing.StandInServer;

/**
 * The main screen's 国语学习 tile for a user signed in on the platform: its route "/gyxx/main" opens the learning
 * module's sign-in, which signs in with the platform's phone and prison number (app/gkfwLogin, on the stand-in
 * through the module's own client) and goes on by the answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GkfwtcApplication.class) // the app with its sub-apps: the learning module's client as it starts
public class LearningSignInTest {
    /** The learning module's host (EasyHttp's base URL, set by LearnChineseReleaseApplication). */
    private static final String HOST = "api.service.example";

    @Rule
    public StandInServer server = new StandInServer();
    /**
     * Every activity opened is kept here so signOut can take each one through pause, stop and
     * destroy.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Application app;

    @Before
    public void signedInOnThePlatform() {
        app = RouterTestSupport.currentApplication();
        // phoneNumber and gkNumber are the values the learning sign-in is expected to send as
        // username and gkh.
        GkLoginUtils.updateUserInfo(new Gson().fromJson("{\"id\":\"u3\",\"username\":\"u3\",\"nickname\":\"张三\","
                + "\"avatar\":\"\",\"phoneNumber\":\"13800000003\",\"gkNumber\":\"G2048\",\"tenantId\":\"\",\"tenantCode\":\"\","
                + "\"tenantName\":\"\",\"createdTime\":\"\",\"lastUpdatedTime\":\"\",\"passWordStatus\":\"\",\"jailId\":\"\"}",
                GkfwtcUserBean.class));
        GkLoginUtils.updateLoginState(true);
    }

    @After
    public void signOut() {
        // Activities are torn down before the user is cleared; the stored user and login state are
        // process-wide, so leaving them would make the next test start signed in.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        GkLoginUtils.updateUserInfo(null);
        GkLoginUtils.updateLoginState(false);
    }

    /**
     * Asserts that an intent was started and that it targets the expected class, then builds the
     * activity through setup and idles the main looper so work it posts while starting has run.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        assertNotNull("nothing was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        ShadowLooper.idleMainLooper();
        return c.get();
    }

    /** Taps the simple home page's 国语学习 tile (its entity as TableSimpleServiceGkfwtcPresenter lists it). */
    private LoginActivity tapTheLearningTile() throws Exception {
        // The tile entity carries the module route app:/module/gyxx and the name 国语学习; the router
        // is expected to start LoginActivity from it.
        ModuleSkipUtils.INSTANCE.handleModuleSkip(app, new ServiceModuleEntity(5, 502, 0, "", "国语学习", "app:/module/gyxx",
                1, -1, "", 1, 0, null), "/gkfwtc/main/rce");
        LoginActivity signIn = open(LoginActivity.class, RouterTestSupport.awaitStarted(app));
        // The sign-in finishes itself once it has handled the login answer, so waiting for that
        // means the request was sent and answered.
        StandInServer.await(signIn::isFinishing);
        // The form body is URL-encoded; decoding it lets the plain contains checks match.
        String sent = URLDecoder.decode(server.last("/app/gkfwLogin").body, "UTF-8");
        assertTrue(sent, sent.contains("username=13800000003") && sent.contains("gkh=G2048"));
        return signIn;
    }

    @Test
    public void aStudentReachesTheLearningHomeWithTheStudentsCards() throws Exception {
        // Code 0 with isStu 1 and isTea 0 is a student-only user, which leads to the home with the
        // student's cards.
        server.put(HOST, "/app/gkfwLogin", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"token\":\"tk-3\",\"name\":\"张三\","
                + "\"isStu\":1,\"isTea\":0,\"isOpenFace\":0}}");
        // sort 5 is expected on screen as "第5名", and the three figures are expected verbatim.
        server.put(HOST, "/everyday/study/getStuStudyInfo", "{\"code\":0,\"data\":{\"totalIntrgral\":\"120\","
                + "\"todayTime\":\"0.5\",\"totalTime\":\"12.5\",\"sort\":5}}");
        LoginActivity signIn = tapTheLearningTile();

        GyxxHomeActivity home = open(GyxxHomeActivity.class, shadowOf(signIn).getNextStartedActivity());
        assertFalse(home.isFinishing());
        // The summary arrives asynchronously; each poll lays the screen out again and re-reads its
        // texts until all the expected strings are present.
        StandInServer.await(() -> shown(home).containsAll(Arrays.asList("我要学习", "每日必学", "自主学习", "生词本",
                "我要测试", "每日答题", "统一考试", "120", "0.5", "12.5", "第5名")));
    }

    @Test
    public void aUserTheServerAsksForTheCardGoesToTheCardSignIn() throws Exception {
        // Code 10000 sends the user to the card sign-in rather than the home.
        server.put(HOST, "/app/gkfwLogin", "{\"code\":10000,\"msg\":\"请输入卡号\"}");
        LoginActivity signIn = tapTheLearningTile();

        LoginWithCardActivity card = open(LoginWithCardActivity.class, shadowOf(signIn).getNextStartedActivity());
        // The card screen is prefilled with the platform user's phone.
        assertEquals("13800000003", ((TextView) card.findViewById(R.id.tv_mobile)).getText().toString());
        // After a refused sign-in the learning sign-in state must stay false.
        assertFalse(GkLoginUtils.getUserGyxxState());
    }

    /** The texts once the home's cards are laid out (a grid shows its rows after a layout pass). */
    private static List<String> shown(Activity screen) {
        // The decor view is measured and laid out at 720 by 1280 on every call, so the grid
        // creates its rows before texts collects them.
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return GyxxTestServer.texts(screen);
    }
}
