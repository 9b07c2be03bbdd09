/*
 * Signs a student in against the local server before each test and creates a plain host activity.
 * Each screen is then opened by calling its own static runActivity on that host and building the
 * activity from the recorded intent. Server answers are registered before opening, because screens
 * request them during setup. Answers arrive on EasyHttp's threads, so list content is polled with
 * GyxxTestServer.await, which idles the main looper between checks. @After shuts the server down
 * and clears the phone stored by sign-in.
 */
package com.pridalio.android.gyxx.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.google.gson.Gson;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.NotifyEntity;
import com.pridalio.android.gyxx.app.testing.GyxxTestServer;
import com.pridalio.android.gyxx.app.ui.home.activity.GyxxHomeActivity;
import com.pridalio.android.gyxx.app.ui.home.activity.MyLearnActivity;
import com.pridalio.android.gyxx.app.ui.home.activity.RankActivity;
import com.pridalio.android.gyxx.app.ui.learntype.LearnStudyTypeActivity;
import com.pridalio.android.gyxx.app.ui.learntype.LearnTypeActivity;
import com.pridalio.android.gyxx.app.ui.login.LoginWithCardActivity;
import com.pridalio.android.gyxx.app.ui.news.NewsListActivity;
import com.pridalio.android.gyxx.app.ui.notify.NotifyActivity;
import com.pridalio.android.gyxx.app.ui.notify.NotifyDetailActivity;
import com.pridalio.android.gyxx.app.ui.points.PointsListActivity;

import java.util.List;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The learning app's (国语学习) home-page screens, opened as the home page opens them, for a signed-in student. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class) // the app's base chain (MMKV) until GkfwtcApplication compiles
public class GyxxHomeScreensTest {

    /**
     * A new server per test instance: its answers, failures and recorded bodies never leak between
     * tests.
     */
    private final GyxxTestServer server = new GyxxTestServer();
    private Activity host;

    @Before
    public void signIn() {
        // The phone is stored in MMKV during sign-in; the card sign-in screen below shows the same
        // number back.
        server.signIn("13800000002", false);
        // A bare Activity whose started intents Robolectric records, so open() can pick up
        // whatever each runActivity launched.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() {
        server.shutdown();
    }

    /** Runs the screen's own start method from the host and opens what it started. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Consumer<Activity> start, Class<T> type) {
        start.accept(host);
        // The next recorded intent is taken; each call to open() consumes exactly one, so opening
        // twice in a test returns the two screens in order.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        // Idling the main looper runs work the screen posted during setup (such as a first
        // request's callbacks) before assertions begin.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    private static List<String> texts(Activity screen) {
        return GyxxTestServer.texts(screen);
    }

    /** The texts once the screen's rows are laid out (a list shows its rows after a layout pass). */
    private static List<String> shown(Activity screen) {
        // Views inside lists only get rows after a measure and layout pass, so the decor view is
        // laid out at a fixed 720 by 1280 size first; texts read before this miss the rows.
        android.view.View root = screen.getWindow().getDecorView();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1280, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return texts(screen);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void myLearning() {
        MyLearnActivity screen = open(MyLearnActivity::runActivity, MyLearnActivity.class);
        assertTrue(texts(screen).contains("我的学习"));
        // The four record entries say what they open.
        assertTrue(texts(screen).containsAll(java.util.Arrays.asList("学习记录", "考勤记录", "测试记录", "考试记录")));
        // Clicking the exam-record entry must start the exam record screen; only the class name of
        // the started intent is checked.
        screen.findViewById(R.id.layout_exam_record).performClick();
        assertEquals(com.pridalio.android.gyxx.app.ui.record.ExamRecordActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRankings() {
        RankActivity screen = open(RankActivity::runActivity, RankActivity.class);
        assertTrue(texts(screen).contains("榜单"));
    }

    @Test
    public void theNoticesListTheServersNotices() {
        // The envelope's data itself holds a data array, so the list rows sit two levels deep in
        // the answer body.
        server.data("announcement/getAnnouncementList", "{\"data\":[{\"titlecn\":\"冬季安排\",\"name\":\"教育科\",\"crTime\":\"2026-12-01\"}]}");
        NotifyActivity screen = open(NotifyActivity::runActivity, NotifyActivity.class);
        assertTrue(texts(screen).contains("通知公告"));
        // shown() lays the screen out again on every poll, so rows bound after the answer arrives
        // become visible to the check.
        GyxxTestServer.await(() -> shown(screen).contains("教育科"));
    }

    /** A notice's page: a long title is cut to eight characters; without a notice the page closes. */
    @Test
    public void aNoticeShowsItsShortenedTitleAndItsSender() {
        // The title has eleven characters, so the page keeps the first eight and appends "...",
        // giving the value asserted below.
        NotifyEntity.DataBean notice = new Gson().fromJson("{\"titlecn\":\"关于冬季学习安排的通知\",\"contentcn\":\"正文\","
                + "\"crTime\":\"2026-12-01\",\"name\":\"教育科\"}", NotifyEntity.DataBean.class);
        NotifyDetailActivity screen = open(h -> NotifyDetailActivity.runActivity(h, notice), NotifyDetailActivity.class);
        assertTrue(texts(screen).contains("关于冬季学习安排..."));
        assertEquals("2026-12-01", text(screen, R.id.adapter_home_notify_date));
        assertEquals("教育科", text(screen, R.id.adapter_home_notify_organ));

        // Opening with a null notice makes the page finish during setup.
        NotifyDetailActivity none = open(h -> NotifyDetailActivity.runActivity(h, null), NotifyDetailActivity.class);
        assertTrue(none.isFinishing());
    }

    @Test
    public void theNewsListsTheServersArticles() {
        server.data("app/newscontent/getNewsContentList", "{\"total\":1,\"data\":[{\"id\":\"n1\",\"title\":\"冬训动员\",\"critime\":\"2026-12-01\"}]}");
        NewsListActivity screen = open(NewsListActivity::runActivity, NewsListActivity.class);
        assertTrue(texts(screen).contains("党建团务"));
        GyxxTestServer.await(() -> shown(screen).contains("冬训动员"));
    }

    @Test
    public void myPointsShowTheTotalAndTheirReasons() {
        // data() returns the server, so both paths are registered in one chain; the total arrives
        // as a JSON string in data, and the list comes as total plus list.
        server.data("intrgral/gettotal", "\"85\"").data("intrgral/getIntrgralList", "{\"total\":1,\"list\":[{\"reason\":\"每日答题\",\"value\":\"5\",\"createTime\":\"2026-12-01\"}]}");
        PointsListActivity screen = open(PointsListActivity::runActivity, PointsListActivity.class);
        assertTrue(texts(screen).contains("我的积分"));
        // Both the total and the reason of the single entry must appear after layout.
        GyxxTestServer.await(() -> shown(screen).containsAll(java.util.Arrays.asList("85", "每日答题")));
    }

    @Test
    public void selfStudyListsTheServersStudyTypes() {
        // For this path data holds the array of study types directly, with no inner data field.
        server.data("selfstudy_app/getStudytype", "[{\"text\":\"汉字\",\"wname\":\"خەنزۇ\"}]");
        LearnStudyTypeActivity types = open(LearnStudyTypeActivity::runActivity, LearnStudyTypeActivity.class);
        assertTrue(texts(types).contains("自主学习"));
        GyxxTestServer.await(() -> shown(types).contains("汉字"));
        // The second screen is opened from the same host, and its started intent is the next one
        // recorded.
        LearnTypeActivity type = open(h -> LearnTypeActivity.runActivity(h, 1), LearnTypeActivity.class);
        assertTrue(texts(type).contains("自主学习"));
    }

    /** Signing in with the prison card: the user's phone is shown, and the button waits for a card number. */
    @Test
    public void signingInWithTheCardWaitsForTheNumber() {
        LoginWithCardActivity screen = open(LoginWithCardActivity::runActivity, LoginWithCardActivity.class);
        // The phone number is the one sign-in stored for the platform user.
        assertEquals("13800000002", text(screen, R.id.tv_mobile));
        // The sign-in button stays disabled until the card field has text; entering "6501" enables
        // it.
        assertFalse(screen.findViewById(R.id.btn_login).isEnabled());
        ((EditText) screen.findViewById(R.id.et_card)).setText("6501");
        assertTrue(screen.findViewById(R.id.btn_login).isEnabled());
    }

    /** The home page of a student shows the student's card (points, rank) and stays open. */
    @Test
    public void aStudentsHomePageShowsTheStudentCard() {
        GyxxHomeActivity screen = open(GyxxHomeActivity::runActivity, GyxxHomeActivity.class);
        assertFalse(screen.isFinishing());
        // Only the presence of the rank and points views is checked, not their values.
        assertTrue(screen.findViewById(R.id.tv_study_rank) != null);
        assertTrue(screen.findViewById(R.id.tv_study_point) != null);
    }
}
