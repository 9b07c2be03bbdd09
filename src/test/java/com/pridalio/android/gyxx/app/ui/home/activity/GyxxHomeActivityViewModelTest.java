/*
 * Tests the home view model against a local GyxxTestServer. Before each test it signs in a user
 * who is both student and teacher, then builds the view model and a navigator whose callbacks
 * write short strings into heard. Each test queues a canned answer or failure for a path, calls
 * the view model, then polls with await, because replies arrive on another thread. The order of
 * the strings in heard is part of what is checked, and the list is cleared between the phases of a
 * test.
 */
package com.pridalio.android.gyxx.app.ui.home.activity;

import static com.pridalio.android.gyxx.app.testing.GyxxTestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.AttenceCheckEntity;
import com.pridalio.android.gyxx.app.data.entity.HomeStudyEntity;
import com.pridalio.android.gyxx.app.data.entity.NewsListEntity;
import com.pridalio.android.gyxx.app.data.entity.VideoConfigEntity;
import com.pridalio.android.gyxx.app.testing.GyxxTestServer;
import com.dorvarex.lib.sdk.widgets.banner.BaseBannerBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The learning module's home: the student's summary and the manager's attendance check, against a local server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class) // the app's base chain (MMKV) until GkfwtcApplication compiles
public class GyxxHomeActivityViewModelTest {

    /**
     * A server per test instance, shut down in stop so no test sees another's answers.
     */
    private final GyxxTestServer server = new GyxxTestServer();
    /**
     * Callback log in arrival order; the success case expects the refresh to end before the rank
     * is shown.
     */
    private final List<String> heard = new ArrayList<>();
    private GyxxHomeActivityViewModel viewModel;
    /** The view model holds its navigator weakly (as the screen would be): kept here. */
    private GyxxHomeNavigator navigator;

    @Before
    public void signIn() {
        // isStu and isTea are both 1, which is why initUserType yields 3 below.
        server.signIn("13800000004", "{\"id\":\"9\",\"token\":\"tk-home\",\"isStu\":1,\"isTea\":1}");
        Application app = RuntimeEnvironment.getApplication();

        viewModel = new GyxxHomeActivityViewModel(app);
        // Only three callbacks record anything; calls to the empty ones leave heard unchanged and
        // go unchecked.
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
    public void stop() {
        server.shutdown();
    }

    @Test
    public void theStudentsSummaryShowsTheRankAndAFailureEndsTheRefresh() throws Exception {
        assertEquals(3, viewModel.initUserType());
        // The answer is queued before the request; sort 2 is expected back as "rank 2".
        server.answer("everyday/study/getStuStudyInfo", "{\"code\":0,\"data\":{\"sort\":2,\"totalIntrgral\":\"80\"}}");
        viewModel.requestStuInfo();
        // Exactly two entries are awaited: hideRefresh(true) and then showStuResult.
        await(() -> heard.size() == 2);
        assertEquals("[refreshed true, rank 2]", heard.toString());
        // Sort 2 maps to the silver title icon, while sort 4 maps to 0, meaning no icon.
        assertEquals(R.mipmap.icon_ranking_silver_title, viewModel.getRankIcBySort(2));
        assertEquals(0, viewModel.getRankIcBySort(4));

        heard.clear();
        // With an HTTP 500 the refresh ends as failed, no rank is shown, and the toast carries the
        // status code.
        server.fail("everyday/study/getStuStudyInfo", 500);
        viewModel.requestStuInfo();
        await(() -> !heard.isEmpty());
        assertEquals("[refreshed false]", heard.toString());
        assertEquals("网络错误(HTTP 500)", viewModel.getShowToastMsg().getValue());
    }

    @Test
    public void theAttendanceCheckNeedsAClassToday() throws Exception {
        // The data has a clock time but no todayClass, so the view model must stop with a toast
        // and not call the navigator.
        server.answer("stu/attendance/getTodayClass", "{\"code\":0,\"data\":{\"clocktime\":\"08:00\"}}");
        viewModel.doManageAttenceCheck();
        // The toast value is set asynchronously; waiting for it non-null avoids reading it too
        // early.
        await(() -> viewModel.getShowToastMsg().getValue() != null);
        assertEquals("今天没有考勤班级", viewModel.getShowToastMsg().getValue());
        assertTrue(heard.isEmpty());

        // The next answer for the same path now includes todayClass, and its class name reaches
        // checkManageAttenceResult.
        server.answer("stu/attendance/getTodayClass", "{\"code\":0,\"data\":{\"todayClass\":{\"classId\":\"c1\",\"className\":\"一班\"}}}");
        viewModel.doManageAttenceCheck();
        await(() -> !heard.isEmpty());
        assertEquals("class 一班", heard.get(0));
    }
}
