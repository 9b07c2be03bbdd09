package com.pridalio.android.gyxx.app.ui.dailytest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.MmkvUtil;
import com.pridalio.android.gyxx.app.core.LearnChineseReleaseApplication;
import com.pridalio.android.gyxx.app.data.entity.DailyTestSubmitEntity;
import com.pridalio.android.gyxx.app.data.entity.LoginUser;
import com.pridalio.android.gyxx.app.ui.login.LoginNavigator;
import com.pridalio.android.gyxx.app.ui.login.LoginViewModel;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The daily question: which answer counts as right, and what the user hears after handing in, against a local server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class) // the app's base chain (MMKV) until GkfwtcApplication compiles
public class DailyTestViewModelTest {

    private final MockWebServer server = new MockWebServer();
    private final List<String> submitted = new ArrayList<>();
    private DailyTestViewModel viewModel;
    /** The view models hold their navigators weakly (as the screens would be): kept here. */
    private LoginNavigator loginNavigator;
    private DailyTestNavigator navigator;

    @Before
    public void signIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LearnChineseReleaseApplication gyxx = new LearnChineseReleaseApplication();
        gyxx.setApplication(app);
        gyxx.onCreate();
        server.start();
        EasyHttp.getInstance().setBaseUrl(server.url("/").toString()).setRetryCount(0);

        // Sign in through the module's own login with the platform user's phone.
        MmkvUtil.putString("gkfwtc", "user_phone_number", "13800000002");
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"token\":\"tk-daily\",\"isStu\":1,\"isTea\":0}}"));
        LoginUser[] user = {null};
        LoginViewModel login = new LoginViewModel(app);
        loginNavigator = new LoginNavigator() {
            @Override
            public void handleError(ApiException exc) {
            }

            @Override
            public void openMainActivity(LoginUser account) {
                user[0] = account;
            }
        };
        login.setNavigator(loginNavigator);
        login.login();
        await(() -> user[0] != null);
        server.takeRequest(1, TimeUnit.SECONDS);

        viewModel = new DailyTestViewModel(app);
        navigator = (datas, msg) -> submitted.add((datas == null ? "none" : String.valueOf(datas.getScore())) + "|" + msg);
        viewModel.setNavigator(navigator);
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("no answer in time", done.getAsBoolean());
    }

    @Test
    public void aChoiceIsRightByItsLetterAndATrueFalseAnswerByItsNumber() {
        assertTrue(viewModel.getAnswerStateByType("C", 1, 3));
        assertFalse(viewModel.getAnswerStateByType("C", 1, 2));
        assertTrue(viewModel.getAnswerStateByType("2", 2, 2));
        assertFalse(viewModel.getAnswerStateByType("2", 5, 2));
        assertEquals("B", viewModel.getAnswerTextByType("2", 2));
        assertEquals("D", viewModel.getAnswerTextByType("D", 1));
    }

    @Test
    public void handingInSendsTheScoreWithTheTokenAndReportsThePoints() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"score\":5,\"znum\":10}}"));
        viewModel.submitTestResult(8, 10, System.currentTimeMillis() / 1000 - 30);
        await(() -> !submitted.isEmpty());

        RecordedRequest sent = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/app/dailyExam/dailyExamIntrgral", sent.getPath());
        assertEquals("tk-daily", sent.getHeader("token"));
        String form = sent.getBody().readUtf8();
        assertTrue(form, form.contains("score=8") && form.contains("znum=10"));
        assertEquals("5|", submitted.get(0));
        assertTrue(viewModel.mPageFlippClickable.get());
    }

    @Test
    public void theServersRefusalsBecomeTheUsersMessage() throws Exception {
        // No points in the answer: the user is encouraged instead.
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        viewModel.submitTestResult(0, 10, 0);
        await(() -> !submitted.isEmpty());
        assertEquals("none|加油，请再接再厉", submitted.get(0));

        server.enqueue(new MockResponse().setBody("{\"code\":500,\"msg\":\"server\"}"));
        viewModel.submitTestResult(8, 10, 0);
        await(() -> viewModel.getShowToastMsg().getValue() != null);
        assertEquals("每日答题新增积分失败", viewModel.getShowToastMsg().getValue());

        server.enqueue(new MockResponse().setBody("{\"code\":10010,\"msg\":\"empty\"}"));
        viewModel.loadTestById("q9");
        await(() -> "请求内容为空！".equals(viewModel.getShowToastMsg().getValue()));
        assertNull(viewModel.getHost().getValue());
        assertEquals(1, submitted.size());
    }
}
