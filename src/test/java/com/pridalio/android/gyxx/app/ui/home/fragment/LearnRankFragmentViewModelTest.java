package com.pridalio.android.gyxx.app.ui.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.MmkvUtil;
import com.pridalio.android.gyxx.app.core.LearnChineseReleaseApplication;
import com.pridalio.android.gyxx.app.data.entity.LearnRankEntity;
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

/** The study-time ranking: pages of the list, the user's own row, and praise, against a local server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class) // the app's base chain (MMKV) until GkfwtcApplication compiles
public class LearnRankFragmentViewModelTest {

    private final MockWebServer server = new MockWebServer();
    private final List<String> heard = new ArrayList<>();
    private LearnRankFragmentViewModel viewModel;
    /** The view models hold their navigators weakly (as the screens would be): kept here. */
    private LoginNavigator loginNavigator;
    private LearnRankingNavigator navigator;

    @Before
    public void signIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LearnChineseReleaseApplication gyxx = new LearnChineseReleaseApplication();
        gyxx.setApplication(app);
        gyxx.onCreate();
        server.start();
        EasyHttp.getInstance().setBaseUrl(server.url("/").toString()).setRetryCount(0);

        // Student 7 signs in through the module's own login.
        MmkvUtil.putString("gkfwtc", "user_phone_number", "13800000003");
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"id\":\"7\",\"token\":\"tk-rank\",\"isStu\":1,\"isTea\":0}}"));
        LoginUser[] user = {null};
        loginNavigator = new LoginNavigator() {
            @Override
            public void handleError(ApiException exc) {
            }

            @Override
            public void openMainActivity(LoginUser account) {
                user[0] = account;
            }
        };
        LoginViewModel login = new LoginViewModel(app);
        login.setNavigator(loginNavigator);
        login.login();
        await(() -> user[0] != null);
        server.takeRequest(1, TimeUnit.SECONDS);

        viewModel = new LearnRankFragmentViewModel(app);
        navigator = new LearnRankingNavigator() {
            @Override
            public void initViewData(LearnRankEntity entity) {
                heard.add("page " + entity.getTotal());
            }

            @Override
            public void onError() {
                heard.add("error");
            }

            @Override
            public void updateDate(LearnRankEntity.DataBean dataBean) {
                heard.add("praised " + dataBean.getStudentid());
            }

            @Override
            public void refreshPersonUI(LearnRankEntity.DataBean bean) {
                heard.add("own " + bean.getSort());
            }

            @Override
            public void hidePersonUI() {
                heard.add("own hidden");
            }
        };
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

    private String nextPath() throws InterruptedException {
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        return request == null ? null : request.getPath();
    }

    @Test
    public void theFirstPageIsFollowedByTheUsersOwnRow() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"total\":42,\"data\":[]}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"studentid\":\"7\",\"sort\":5}}"));
        viewModel.requestData(0, 20, false);
        await(() -> heard.size() == 2);

        assertEquals("page 42", heard.get(0));
        assertEquals("own 5", heard.get(1));
        RecordedRequest page = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("tk-rank", page.getHeader("token"));
        assertTrue(page.getBody().readUtf8().contains("pageIndex=0"));
        assertEquals("/selfstudy_app_studytime/getstudytime_stuid", nextPath());
    }

    @Test
    public void laterPagesDoNotAskForTheOwnRowAndAnEmptyOwnRowIsHidden() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"total\":42}}"));
        viewModel.requestData(1, 20, false);
        await(() -> !heard.isEmpty());
        nextPath();

        server.enqueue(new MockResponse().setBody("{\"code\":10010,\"msg\":\"无数据\"}"));
        viewModel.requestPersonData();
        await(() -> heard.contains("own hidden"));
        assertNull(viewModel.getShowToastMsg().getValue());
        assertEquals("/selfstudy_app_studytime/getstudytime_stuid", nextPath());
        assertNull("no other request", server.takeRequest(200, TimeUnit.MILLISECONDS));
    }

    @Test
    public void praisingOnesOwnRowRefreshesIt() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"studentid\":\"8\"}}"));
        viewModel.requestUpdateData("8");
        await(() -> heard.contains("praised 8"));
        assertEquals("/selfstudy_app_studytime/praise_cancel", nextPath());

        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"studentid\":\"7\"}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"studentid\":\"7\",\"sort\":3}}"));
        viewModel.requestUpdateData("7");
        await(() -> heard.contains("own 3"));
        assertEquals("/selfstudy_app_studytime/praise_cancel", nextPath());
        assertEquals("/selfstudy_app_studytime/getstudytime_stuid", nextPath());
    }
}
