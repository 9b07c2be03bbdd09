/*
 * Tests the daily-question view model, built directly after a real sign-in against the local
 * server. The navigator records each hand-in result as "score|message", with "none" standing for
 * no points. Answer checking is tested with pure calls. Hand-in and question loading are tested
 * through server answers, checking the request sent, the navigator result, the toast message and
 * the host value.
 */
package com.pridalio.android.gyxx.app.ui.dailytest;

import static com.pridalio.android.gyxx.app.testing.GyxxTestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.pridalio.android.gyxx.app.data.entity.DailyTestSubmitEntity;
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

/** The daily question: which answer counts as right, and what the user hears after handing in, against a local server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class) // the app's base chain (MMKV) until GkfwtcApplication compiles
public class DailyTestViewModelTest {

    private final GyxxTestServer server = new GyxxTestServer();
    private final List<String> submitted = new ArrayList<>();
    private DailyTestViewModel viewModel;
    /** The view model holds its navigator weakly (as the screen would be): kept here. */
    private DailyTestNavigator navigator;

    @Before
    public void signIn() throws Exception {
        // Sign in through the module's own login with the platform user's phone.
        server.signIn("13800000002", "{\"token\":\"tk-daily\",\"isStu\":1,\"isTea\":0}");
        Application app = RuntimeEnvironment.getApplication();

        viewModel = new DailyTestViewModel(app);
        // Null data becomes "none", so "5|" and "none|message" distinguish a points answer from an
        // encouragement.
        navigator = (datas, msg) -> submitted.add((datas == null ? "none" : String.valueOf(datas.getScore())) + "|" + msg);
        viewModel.setNavigator(navigator);
    }

    @After
    public void stop() {
        server.shutdown();
    }

    @Test
    public void aChoiceIsRightByItsLetterAndATrueFalseAnswerByItsNumber() {
        // For a choice, letter C is right only at position 3 (A=1, B=2, C=3) and wrong at 2; for
        // type 2 the answer "2" is right at 2, and the same answer under type 5 is wrong.
        assertTrue(viewModel.getAnswerStateByType("C", 1, 3));
        assertFalse(viewModel.getAnswerStateByType("C", 1, 2));
        assertTrue(viewModel.getAnswerStateByType("2", 2, 2));
        assertFalse(viewModel.getAnswerStateByType("2", 5, 2));
        // Under type 2 the answer "2" is shown as the letter "B", while under type 1 a letter "D"
        // is shown unchanged.
        assertEquals("B", viewModel.getAnswerTextByType("2", 2));
        assertEquals("D", viewModel.getAnswerTextByType("D", 1));
    }

    @Test
    public void handingInSendsTheScoreWithTheTokenAndReportsThePoints() throws Exception {
        server.answer("app/dailyExam/dailyExamIntrgral", "{\"code\":0,\"data\":{\"score\":5,\"znum\":10}}");
        // The start time is in seconds, 30 seconds before now.
        viewModel.submitTestResult(8, 10, System.currentTimeMillis() / 1000 - 30);
        await(() -> !submitted.isEmpty());

        // The sign-in request was already taken by signIn, so the next recorded request is the
        // hand-in.
        RecordedRequest sent = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/app/dailyExam/dailyExamIntrgral", sent.getPath());
        assertEquals("tk-daily", sent.getHeader("token"));
        String form = sent.getBody().readUtf8();
        // The body is read as a form: score and znum must both be present, with the values passed
        // to submitTestResult.
        assertTrue(form, form.contains("score=8") && form.contains("znum=10"));
        // The points (5) come from the answer's data, and the message is empty.
        assertEquals("5|", submitted.get(0));
        assertTrue(viewModel.mPageFlippClickable.get());
    }

    @Test
    public void theServersRefusalsBecomeTheUsersMessage() throws Exception {
        // No points in the answer: the user is encouraged instead.
        server.answer("app/dailyExam/dailyExamIntrgral", "{\"code\":0}");
        // A code-0 answer with no data gives the navigator null, so the user gets the
        // encouragement message instead of points.
        viewModel.submitTestResult(0, 10, 0);
        await(() -> !submitted.isEmpty());
        assertEquals("none|加油，请再接再厉", submitted.get(0));

        server.answer("app/dailyExam/dailyExamIntrgral", "{\"code\":500,\"msg\":\"server\"}");
        viewModel.submitTestResult(8, 10, 0);
        // A non-zero code does not reach the navigator; it sets the toast message instead, which
        // is why the wait watches the toast.
        await(() -> viewModel.getShowToastMsg().getValue() != null);
        assertEquals("每日答题新增积分失败", viewModel.getShowToastMsg().getValue());

        server.answer("app/dailyExam/getDetaileById", "{\"code\":10010,\"msg\":\"empty\"}");
        viewModel.loadTestById("q9");
        // The empty-content code on a question load becomes its own toast, the host value stays
        // null, and the navigator still holds only the first result.
        await(() -> "请求内容为空！".equals(viewModel.getShowToastMsg().getValue()));
        assertNull(viewModel.getHost().getValue());
        assertEquals(1, submitted.size());
    }
}
