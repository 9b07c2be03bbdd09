package com.pridalio.android.gyxx.app.ui.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.MmkvUtil;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.core.LearnChineseReleaseApplication;
import com.pridalio.android.gyxx.app.data.entity.AttenceCheckEntity;
import com.pridalio.android.gyxx.app.data.entity.HomeStudyEntity;
import com.pridalio.android.gyxx.app.data.entity.LoginUser;
import com.pridalio.android.gyxx.app.data.entity.NewsListEntity;
import com.pridalio.android.gyxx.app.data.entity.VideoConfigEntity;
import com.pridalio.android.gyxx.app.ui.login.LoginNavigator;
import com.pridalio.android.gyxx.app.ui.login.LoginViewModel;
import com.dorvarex.lib.sdk.widgets.banner.BaseBannerBean;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The learning module's home: the student's summary and the manager's attendance check, against a local server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class) // the app's base chain (MMKV) until GkfwtcApplication compiles
public class GyxxHomeActivityViewModelTest {

    private final MockWebServer server = new MockWebServer();
    private final List<String> heard = new ArrayList<>();
    private GyxxHomeActivityViewModel viewModel;
    /** The view models hold their navigators weakly (as the screens would be): kept here. */
    private LoginNavigator loginNavigator;
    private GyxxHomeNavigator navigator;

    @Before
    public void signIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LearnChineseReleaseApplication gyxx = new LearnChineseReleaseApplication();
        gyxx.setApplication(app);
        gyxx.onCreate();
        server.start();
        EasyHttp.getInstance().setBaseUrl(server.url("/").toString()).setRetryCount(0);

        MmkvUtil.putString("gkfwtc", "user_phone_number", "13800000004");
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"id\":\"9\",\"token\":\"tk-home\",\"isStu\":1,\"isTea\":1}}"));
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

        viewModel = new GyxxHomeActivityViewModel(app);
        navigator = new GyxxHomeNavigator() {
            @Override
            public void showBannerResult(List<BaseBannerBean> result) {
            }

            @Override
            public void showNewsResult(List<NewsListEntity.NewsEntity> result) {
            }

            @Override
            public void showStuResult(HomeStudyEntity result) {
                heard.add("rank " + result.getSort());
            }

            @Override
            public void hideRefresh(boolean isSuccess) {
                heard.add("refreshed " + isSuccess);
            }

            @Override
            public void checkDailyTestResult(ArrayList<String> idList) {
            }

            @Override
            public void configResult(VideoConfigEntity result) {
            }

            @Override
            public void checkManageAttenceResult(AttenceCheckEntity result) {
                heard.add("class " + result.getTodayClass().getClassName());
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

    @Test
    public void theStudentsSummaryShowsTheRankAndAFailureEndsTheRefresh() throws Exception {
        assertEquals(3, viewModel.initUserType());
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"sort\":2,\"totalIntrgral\":\"80\"}}"));
        viewModel.requestStuInfo();
        await(() -> heard.size() == 2);
        assertEquals("[refreshed true, rank 2]", heard.toString());
        assertEquals(R.mipmap.icon_ranking_silver_title, viewModel.getRankIcBySort(2));
        assertEquals(0, viewModel.getRankIcBySort(4));

        heard.clear();
        server.enqueue(new MockResponse().setResponseCode(500));
        viewModel.requestStuInfo();
        await(() -> !heard.isEmpty());
        assertEquals("[refreshed false]", heard.toString());
        assertEquals("网络错误(HTTP 500)", viewModel.getShowToastMsg().getValue());
    }

    @Test
    public void theAttendanceCheckNeedsAClassToday() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"clocktime\":\"08:00\"}}"));
        viewModel.doManageAttenceCheck();
        await(() -> viewModel.getShowToastMsg().getValue() != null);
        assertEquals("今天没有考勤班级", viewModel.getShowToastMsg().getValue());
        assertTrue(heard.isEmpty());

        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"todayClass\":{\"classId\":\"c1\",\"className\":\"一班\"}}}"));
        viewModel.doManageAttenceCheck();
        await(() -> !heard.isEmpty());
        assertEquals("class 一班", heard.get(0));
    }
}
