/*
 * Tests the study-time ranking view model against a local server, with student 7 signed in. Each
 * navigator callback writes a tagged string into heard. Each test queues JSON answers for
 * sortlist, getstudytime_stuid or praise_cancel, calls the view model, awaits the callbacks, and
 * then reads the recorded requests in order with takeRequest. What is checked is the call
 * sequence: page 0 is followed by a request for the user's own row and later pages are not, an
 * empty own row is hidden without a toast, and praising one's own id also refreshes the own row.
 */
package com.pridalio.android.gyxx.app.ui.home.fragment;

import static com.pridalio.android.gyxx.app.testing.GyxxTestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.pridalio.android.gyxx.app.data.entity.LearnRankEntity;
import com.pridalio.android.gyxx.app.testing.GyxxTestServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The study-time ranking: pages of the list, the user's own row, and praise, against a local server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class) // the app's base chain (MMKV) until GkfwtcApplication compiles
public class LearnRankFragmentViewModelTest {

    /**
     * A server per test instance, shut down in stop.
     */
    private final GyxxTestServer server = new GyxxTestServer();
    /**
     * Callback log in arrival order, checked by position in the first test.
     */
    private final List<String> heard = new ArrayList<>();
    private LearnRankFragmentViewModel viewModel;
    /** The view model holds its navigator weakly (as the screen would be): kept here. */
    private LearnRankingNavigator navigator;

    @Before
    public void signIn() {
        // Student 7 signs in through the module's own login.
        server.signIn("13800000003", "{\"id\":\"7\",\"token\":\"tk-rank\",\"isStu\":1,\"isTea\":0}");
        Application app = RuntimeEnvironment.getApplication();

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
    public void stop() {
        server.shutdown();
    }

    /**
     * Returns the path of the next recorded request, or null if none comes within one second, so a
     * missing request fails the assertion instead of hanging.
     */
    private String nextPath() throws InterruptedException {
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        return request == null ? null : request.getPath();
    }

    @Test
    public void theFirstPageIsFollowedByTheUsersOwnRow() throws Exception {
        // Total 42 with an empty data list; the page callback reports the total as "page 42".
        server.answer("selfstudy_app_studytime/sortlist", "{\"code\":0,\"data\":{\"total\":42,\"data\":[]}}");
        server.answer("selfstudy_app_studytime/getstudytime_stuid", "{\"code\":0,\"data\":{\"studentid\":\"7\",\"sort\":5}}");
        // Page index 0 with page size 20; the false flag is passed as the tests give it.
        viewModel.requestData(0, 20, false);
        // Two callbacks are awaited: the page first, then the own row with sort 5.
        await(() -> heard.size() == 2);

        assertEquals("page 42", heard.get(0));
        assertEquals("own 5", heard.get(1));
        // The first recorded request is the page; it must carry the sign-in token as a header and
        // pageIndex=0 in its form body.
        RecordedRequest page = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("tk-rank", page.getHeader("token"));
        assertTrue(page.getBody().readUtf8().contains("pageIndex=0"));
        assertEquals("/selfstudy_app_studytime/getstudytime_stuid", nextPath());
    }

    @Test
    public void laterPagesDoNotAskForTheOwnRowAndAnEmptyOwnRowIsHidden() throws Exception {
        // Page index 1 is requested, so no own-row request should follow.
        server.answer("selfstudy_app_studytime/sortlist", "{\"code\":0,\"data\":{\"total\":42}}");
        viewModel.requestData(1, 20, false);
        await(() -> !heard.isEmpty());
        // Drops the page request so that the next nextPath sees only the own-row request.
        nextPath();

        // Code 10010 is treated as "no own row": the row is hidden and no toast is set.
        server.answer("selfstudy_app_studytime/getstudytime_stuid", "{\"code\":10010,\"msg\":\"无数据\"}");
        viewModel.requestPersonData();
        await(() -> heard.contains("own hidden"));
        assertNull(viewModel.getShowToastMsg().getValue());
        assertEquals("/selfstudy_app_studytime/getstudytime_stuid", nextPath());
        // A short wait confirms that nothing else, such as a second page request, was sent.
        assertNull("no other request", server.takeRequest(200, TimeUnit.MILLISECONDS));
    }

    @Test
    public void praisingOnesOwnRowRefreshesIt() throws Exception {
        // Praising student 8, who is not the signed-in user, reports the update only.
        server.answer("selfstudy_app_studytime/praise_cancel", "{\"code\":0,\"data\":{\"studentid\":\"8\"}}");
        viewModel.requestUpdateData("8");
        await(() -> heard.contains("praised 8"));
        assertEquals("/selfstudy_app_studytime/praise_cancel", nextPath());

        // Student 7 is the signed-in user, so praising that id must also fetch the own row again,
        // here with sort 3.
        server.answer("selfstudy_app_studytime/praise_cancel", "{\"code\":0,\"data\":{\"studentid\":\"7\"}}");
        server.answer("selfstudy_app_studytime/getstudytime_stuid", "{\"code\":0,\"data\":{\"studentid\":\"7\",\"sort\":3}}");
        viewModel.requestUpdateData("7");
        await(() -> heard.contains("own 3"));
        // The praise is sent first, then the own-row request.
        assertEquals("/selfstudy_app_studytime/praise_cancel", nextPath());
        assertEquals("/selfstudy_app_studytime/getstudytime_stuid", nextPath());
    }
}
