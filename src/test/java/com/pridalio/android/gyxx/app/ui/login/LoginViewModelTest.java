/*
 * Tests the learning sign-in view model against a local server. setUp starts the server, clears
 * any token with an empty AuthModel, and stores the phone and prison number in MMKV for login to
 * send. It also attaches a navigator that records either the opened account or the error. Each
 * test queues an answer for app/gkfwLogin, calls login, waits until one of the two fields is set,
 * and then checks the sent form, the stored token, the user type and the loading flag. The cases
 * are a success followed by a second request that carries the token, a refusal by the server, and
 * an HTTP 401 that clears the token.
 */
package com.pridalio.android.gyxx.app.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dorvarex.lib.config.platform.utils.MmkvUtil;
import com.pridalio.android.gyxx.app.data.entity.AuthModel;
import com.pridalio.android.gyxx.app.data.entity.LoginUser;
import com.pridalio.android.gyxx.app.testing.GyxxTestServer;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;
import com.zhouyou.http.exception.ApiException;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The learning module's sign-in with the platform user's phone and prison number, against a local server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class) // the app's base chain (router, MMKV) until GkfwtcApplication compiles
public class LoginViewModelTest {

    private static final String LOGIN = "app/gkfwLogin";

    /**
     * A server per test instance, started in setUp and shut down in tearDown.
     */
    private final GyxxTestServer server = new GyxxTestServer();
    private LoginViewModel viewModel;
    /**
     * Set by openMainActivity; null until a successful answer, and reset by hand before each
     * further login.
     */
    private LoginUser opened;
    /**
     * Set by handleError; stays null on success.
     */
    private ApiException failed;
    /** The view model holds its navigator weakly (as the screen would be): kept here. */
    private LoginNavigator navigator;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The module, with its own base-URL setting pointed at the local server; nobody signed in.
        server.start();
        // TokenManager is a singleton, so an empty AuthModel stops a token from an earlier test
        // from signing this test's first request.
        TokenManager.getInstance().setAuthModel(new AuthModel());
        // These two MMKV values are what login sends as username and gkh.
        MmkvUtil.putString("gkfwtc", "user_phone_number", "13800000001");
        MmkvUtil.putString("gkfwtc", "user_gkh_number", "G1024");

        viewModel = new LoginViewModel(app);
        navigator = new LoginNavigator() {
            @Override
            public void handleError(ApiException exc) {
                failed = exc;
            }

            @Override
            public void openMainActivity(LoginUser account) {
                opened = account;
            }
        };
        viewModel.setNavigator(navigator);
    }

    @After
    public void tearDown() {
        server.shutdown();
        // Only the gkh key is removed; the phone key is written again by every setUp.
        MmkvUtil.removeKey("gkfwtc", "user_gkh_number");
    }

    /**
     * Returns once either navigator callback has fired, whichever comes first.
     */
    private void awaitAnswer() {
        GyxxTestServer.await(() -> opened != null || failed != null);
    }

    @Test
    public void aStudentSignsInKeepsTheTokenAndSignsTheNextRequest() throws Exception {
        server.answer(LOGIN,
                "{\"code\":0,\"msg\":\"ok\",\"data\":{\"id\":\"7\",\"token\":\"tk-7\",\"name\":\"王五\",\"isStu\":1,\"isTea\":0}}");
        viewModel.login();
        awaitAnswer();

        RecordedRequest sent = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/app/gkfwLogin", sent.getPath());
        String form = sent.getBody().readUtf8();
        assertTrue(form, form.contains("username=13800000001") && form.contains("gkh=G1024"));
        // Nobody is signed in yet, so the first login carries no token header.
        assertNull(sent.getHeader("token"));

        assertNotNull("the main screen was not opened", opened);
        assertEquals("王五", opened.getName());
        // The token from the answer is kept in TokenManager.
        assertEquals("tk-7", TokenManager.getInstance().getAuthModel().getAccessToken());
        // isStu 1 with isTea 0 gives user type 1; with both flags set, the second login gives 3.
        assertEquals(1, viewModel.getUserType());
        // The loading flag is cleared once the answer is handled.
        assertFalse(viewModel.getShowLoadingDialog().getValue());

        // Signed in: the module's requests now carry the token.
        opened = null;
        server.answer(LOGIN, "{\"code\":0,\"data\":{\"token\":\"tk-8\",\"isStu\":1,\"isTea\":1}}");
        viewModel.login();
        awaitAnswer();
        // The second request is signed with tk-7, the token held when it was sent, not tk-8 from
        // its own answer.
        assertEquals("tk-7", server.takeRequest(1, TimeUnit.SECONDS).getHeader("token"));
        assertEquals(3, viewModel.getUserType());
    }

    @Test
    public void aRefusedSignInReportsTheErrorAndKeepsNoToken() throws Exception {
        // A non-zero code is reported through handleError, with the server's msg as the exception
        // message.
        server.answer(LOGIN, "{\"code\":1001,\"msg\":\"用户不存在\"}");
        viewModel.login();
        awaitAnswer();

        assertNull(opened);
        assertNotNull("the error was not reported", failed);
        assertEquals("用户不存在", failed.getMessage());
        // A refused sign-in leaves the token unset.
        assertNull(TokenManager.getInstance().getAuthModel().getAccessToken());
        assertFalse(viewModel.getShowLoadingDialog().getValue());
    }

    @Test
    public void anAnswerThatTheTokenExpiredForgetsIt() throws Exception {
        // isStu 0 with isTea 1 is a teacher-only user; the token tk-old is kept.
        server.answer(LOGIN, "{\"code\":0,\"data\":{\"token\":\"tk-old\",\"isStu\":0,\"isTea\":1}}");
        viewModel.login();
        awaitAnswer();
        assertEquals("tk-old", TokenManager.getInstance().getAuthModel().getAccessToken());

        opened = null;
        // An HTTP 401 on the next login must report an error and drop the kept token.
        server.fail(LOGIN, 401);
        viewModel.login();
        awaitAnswer();
        assertNotNull(failed);
        assertNull(TokenManager.getInstance().getAuthModel().getAccessToken());
    }
}
