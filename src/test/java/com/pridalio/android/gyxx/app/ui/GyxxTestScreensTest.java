/*
 * Drives the app's test, exam, record and level-game screens under Robolectric against a fake
 * server, one screen flow per test. Each test starts a screen from a blank host activity, takes
 * the intent that start left behind with next, builds the screen from that intent, and drains the
 * main looper so work posted during setup runs. Server replies are set per request path with
 * server.data or server.fail before the screen asks for them, and asynchronous results are waited
 * for with GyxxTestServer.await, given a condition to check. Text checks go through shows, which
 * lays the window out first so list rows exist; some tests drive list adapters directly with rows
 * parsed from JSON by Gson.
 */
package com.pridalio.android.gyxx.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.google.gson.Gson;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.DailyTestSubmitEntity;
import com.pridalio.android.gyxx.app.data.entity.ExamDetailsEntity;
import com.pridalio.android.gyxx.app.data.entity.GameLevelResultEntity;
import com.pridalio.android.gyxx.app.data.entity.UERDetailEntity;
import com.pridalio.android.gyxx.app.data.entity.UnifiedTestListEntity;
import com.pridalio.android.gyxx.app.service.VoicePlayerService;
import com.pridalio.android.gyxx.app.testing.GyxxTestServer;
import com.pridalio.android.gyxx.app.ui.autonomously.AuditionTestActivity;
import com.pridalio.android.gyxx.app.ui.autonomously.CharacterTestActivity;
import com.pridalio.android.gyxx.app.ui.autonomously.ReadTestActivity;
import com.pridalio.android.gyxx.app.ui.autonomously.SelectLibTypeActivity;
import com.pridalio.android.gyxx.app.ui.autonomously.SelfTestActivity;
import com.pridalio.android.gyxx.app.ui.autonomously.WordTestActivity;
import com.pridalio.android.gyxx.app.ui.dailytest.DailyTestActivity;
import com.pridalio.android.gyxx.app.ui.dailytest.DailyTestPointsActivity;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.pridalio.android.gyxx.app.ui.game.GameLevelDetailActivity;
import com.pridalio.android.gyxx.app.ui.game.GameLevelHomeActivity;
import com.pridalio.android.gyxx.app.ui.game.GameLevelResultActivity;
import com.pridalio.android.gyxx.app.ui.game.GameLevelsLearnActivity;
import com.pridalio.android.gyxx.app.ui.game.GameNormalLevelsQuestionsActivity;
import com.pridalio.android.gyxx.app.ui.record.ExamRecordActivity;
import com.pridalio.android.gyxx.app.ui.record.ExamRecordDetailActivity;
import com.pridalio.android.gyxx.app.ui.record.TestRecordDetailsActivity;
import com.pridalio.android.gyxx.app.ui.record.UERecordDetailActivity;
import com.pridalio.android.gyxx.app.ui.record.adapter.ReadExamAdapter;
import com.pridalio.android.gyxx.app.ui.record.adapter.UERecordDetailAdapter;
import com.pridalio.android.gyxx.app.ui.unifiedtest.AnswerSheetActivity;
import com.pridalio.android.gyxx.app.ui.unifiedtest.StartUnifiedTestActivity;
import com.pridalio.android.gyxx.app.ui.unifiedtest.UnifiedTestAnswerActivity;
import com.pridalio.android.gyxx.app.ui.unifiedtest.UnifiedTestListActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The learning app's tests (自主测试, 每日答题, 统一考试, records) and its level game, for a signed-in student. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class) // the app's base chain (MMKV) until GkfwtcApplication compiles
public class GyxxTestScreensTest {

    /**
     * JUnit builds a new instance of this class for each test method, so every test gets its own
     * server, which stop shuts down afterwards.
     */
    private final GyxxTestServer server = new GyxxTestServer();
    /**
     * Blank activity that launches the screens under test; its shadow records each started intent,
     * which next reads back.
     */
    private Activity host;

    @Before
    public void signIn() {
        // Signs in before any screen is built, so every screen opens for a signed-in user.
        server.signIn("13800000002", false);
        com.blankj.utilcode.util.Utils.init(org.robolectric.RuntimeEnvironment.getApplication()); // the popups' top activity is this test's
        // setup() takes the host through create, start and resume, so it can launch other
        // activities like a visible screen.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() {
        // Shuts the server down after each test, so no reply or request log carries over into the
        // next test.
        server.shutdown();
    }

    /**
     * Runs the given start call against host and returns the screen it launched; the lambda form
     * lets a test pass a runActivity that takes extra arguments, as in h ->
     * DailyTestActivity.runActivity(h, list).
     */
    private <T extends Activity> T open(Consumer<Activity> start, Class<T> type) {
        start.accept(host);
        return next(host, type);
    }

    /**
     * Takes the next intent started from the given activity, asserts its target class so a wrong
     * launch fails here, builds that screen from the intent so its extras reach it, then idles the
     * main looper. If nothing was started, intent is null and the assertion line throws a
     * NullPointerException.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** The shown dialog that holds the view (a loading dialog may show as well), once it shows. */
    private static android.app.Dialog dialogWith(int id) {
        // A one-element array, because the lambda below may only capture effectively final locals
        // but must hand the dialog back.
        android.app.Dialog[] found = {null};
        GyxxTestServer.await(() -> {
            // Every shown dialog is checked and the last showing one that contains the view wins,
            // so a loading dialog without the view is passed over.
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(id) != null) found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static boolean shows(Activity screen, String text) {
        android.view.View root = screen.getWindow().getDecorView(); // laid out, so that a list shows its rows
        // RecyclerView creates its rows only during layout, so the window is measured and laid out
        // at a fixed 720 by 1280 before its texts are read; without this a list's rows would never
        // appear.
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1280, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        // contains compares whole strings, so the text must match a shown string exactly;
        // aTestRecordIsTitledByItsTime matches by substring instead.
        return GyxxTestServer.texts(screen).contains(text);
    }

    private static String text(Activity a, int id) {
        // Throws a ClassCastException if the view is not a TextView, and a NullPointerException if
        // the id is absent from the screen.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void selfTest() {
        assertTrue(shows(open(SelfTestActivity::runActivity, SelfTestActivity.class), "自主测试"));
    }

    /** Choosing the bank starts the character test at the chosen level (the first level is preselected). */
    @Test
    public void theChosenBankStartsTheCharacterTestAtItsLevel() {
        SelectLibTypeActivity banks = open(SelectLibTypeActivity::runActivity, SelectLibTypeActivity.class);
        assertTrue(shows(banks, "选择题库"));
        // Clicking the bank must both finish the chooser and start the character test, which the
        // next two steps check in that order.
        banks.findViewById(R.id.selector_type_tittle_describe).performClick();
        assertTrue(banks.isFinishing());
        CharacterTestActivity test = next(banks, CharacterTestActivity.class);
        assertTrue(shows(test, test.getString(R.string.tittle_primary_test)));
    }

    /** The word and reading tests go on at the level the character test was taken (as the tests hand it on). */
    @Test
    public void theWordAndReadingTestsKeepTheLevel() {
        // The intents are built by hand with the extras the tests pass on: flag 2 must give the
        // intermediate title and flag 3 the advanced one.
        host.startActivity(new Intent(host, WordTestActivity.class).putExtra("propositionId", "p1").putExtra("flag", 2));
        WordTestActivity word = next(host, WordTestActivity.class);
        assertTrue(shows(word, word.getString(R.string.tittle_intermediate_test)));
        host.startActivity(new Intent(host, ReadTestActivity.class).putExtra("propositionId", "p1").putExtra("flag", 3));
        ReadTestActivity read = next(host, ReadTestActivity.class);
        assertTrue(shows(read, read.getString(R.string.tittle_advanced_test)));
    }

    /** Opening and closing the listening test leaves its player service unbound. */
    @Test
    public void closingTheListeningTestUnbindsItsPlayer() {
        // Registers a real VoicePlayerService binder for the service's component, so the screen's
        // bindService call gets connected and is counted among the bound connections.
        Intent player = new Intent(host, VoicePlayerService.class);
        shadowOf(host.getApplication()).setComponentNameAndServiceForBindService(player.getComponent(),
                Robolectric.buildService(VoicePlayerService.class, player).create().get().onBind(player));
        // Built directly rather than through host so the controller is kept, which lets the test
        // drive destroy later.
        org.robolectric.android.controller.ActivityController<AuditionTestActivity> test = Robolectric.buildActivity(
                AuditionTestActivity.class, new Intent(host, AuditionTestActivity.class).putExtra("flag", 1)
                        .putExtra("propositionId", "p1")).setup();
        ShadowLooper.idleMainLooper();
        // Exactly one connection after setup, and none after destroy, shows that the screen's own
        // binding is the one released.
        assertEquals(1, shadowOf(host.getApplication()).getBoundServiceConnections().size());
        test.destroy();
        assertTrue(shadowOf(host.getApplication()).getBoundServiceConnections().isEmpty());
    }

    /** The daily question needs the day's questions; without any it closes. */
    @Test
    public void theDailyQuestionNeedsQuestions() {
        DailyTestActivity daily = open(h -> DailyTestActivity.runActivity(h, new ArrayList<>(Collections.singletonList("q1"))),
                DailyTestActivity.class);
        assertTrue(shows(daily, "每日答题"));
        // An empty question list makes the screen finish at once instead of showing a question.
        DailyTestActivity none = open(h -> DailyTestActivity.runActivity(h, new ArrayList<>()), DailyTestActivity.class);
        assertTrue(none.isFinishing());
    }

    /** After handing in: the points earned, or (no points in the answer) the message. */
    @Test
    public void theDailyPointsShowTheResultOrTheMessage() {
        // value 5 becomes the points line "积分：+5" and score 8 the score line "得分：8"; the other
        // fields are not checked here.
        DailyTestSubmitEntity result = new Gson().fromJson("{\"count\":2,\"score\":8,\"time\":30,\"value\":5,\"znum\":10,\"zsore\":10}",
                DailyTestSubmitEntity.class);
        DailyTestPointsActivity screen = open(h -> DailyTestPointsActivity.runActivity(h, result, ""), DailyTestPointsActivity.class);
        assertEquals("积分：+5", text(screen, R.id.point_tv_points));
        assertEquals("得分：8", text(screen, R.id.point_tv_score));

        // With a null result the screen shows the passed message instead of points.
        DailyTestPointsActivity none = open(h -> DailyTestPointsActivity.runActivity(h, null, "加油，请再接再厉"), DailyTestPointsActivity.class);
        assertEquals("加油，请再接再厉", text(none, R.id.point_tv_msg));
    }

    @Test
    public void theUnifiedExamsListTheServersExams() {
        // The reply is set before the screen opens, because the list is requested as the screen
        // starts.
        server.data("unified/list", "[{\"examid\":\"e1\",\"examname\":\"期末考试\",\"score\":\"100\",\"timelength\":\"60\"}]");
        UnifiedTestListActivity screen = open(UnifiedTestListActivity::runActivity, UnifiedTestListActivity.class);
        assertTrue(shows(screen, "统一考试"));
        // The title shows at once, but the exam row appears only after the asynchronous reply,
        // hence the wait.
        GyxxTestServer.await(() -> shows(screen, "期末考试"));
    }

    @Test
    public void anExamsStartPageShowsItsPointsAndTime() {
        UnifiedTestListEntity exam = new Gson().fromJson("{\"examid\":\"e1\",\"examname\":\"期末考试\",\"score\":\"100\",\"timelength\":\"60\"}",
                UnifiedTestListEntity.class);
        StartUnifiedTestActivity screen = open(h -> StartUnifiedTestActivity.runActivity(h, exam), StartUnifiedTestActivity.class);
        assertEquals("期末考试", text(screen, R.id.tv_unified_test_title));
        // score "100" and timelength "60" from the entity fill the pattern "（总分100分 答题时间60分钟)".
        assertEquals("（总分100分 答题时间60分钟)", text(screen, R.id.tv_total_point_and_time));
    }

    @Test
    public void theAnswerSheet() {
        assertTrue(shows(open(h -> AnswerSheetActivity.runActivity(h, 3, "期末考试", "e1"), AnswerSheetActivity.class), "答题卡"));
    }

    @Test
    public void theExamRecordsListTheServersScores() {
        server.data("app/examine/examine_list", "{\"count\":1,\"list\":[{\"propositionid\":\"p1\",\"title\":\"期中测验\",\"crTime\":\"2026-12-01\",\"total\":92}]}");
        ExamRecordActivity screen = open(ExamRecordActivity::runActivity, ExamRecordActivity.class);
        // Each row's title carries the "试卷题目：" prefix before the record's title.
        GyxxTestServer.await(() -> shows(screen, "试卷题目：期中测验"));
    }

    /** A next page of exam records that failed to load is asked for again on the next load-more. */
    @Test
    public void aFailedPageOfExamRecordsIsAskedForAgain() {
        String records = "app/examine/examine_list";
        // count 2 with only one row in the list means a second page remains, so load-more stays
        // enabled.
        server.data(records, "{\"count\":2,\"list\":[{\"propositionid\":\"p1\",\"title\":\"期中测验\",\"total\":92}]}");
        ExamRecordActivity screen = open(ExamRecordActivity::runActivity, ExamRecordActivity.class);
        GyxxTestServer.await(() -> shows(screen, "试卷题目：期中测验"));
        LRecyclerView list = screen.findViewById(R.id.self_record_recycle_view);
        server.fail(records, 500);
        // An idle scroll state makes the list ask for the next page, which is set to fail with
        // status 500.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // Two recorded bodies are the first page and the failed request.
        GyxxTestServer.await(() -> server.bodiesOf(records).size() == 2);
        server.data(records, "{\"count\":2,\"list\":[]}");
        // The idle event is repeated inside the wait because a single event need not start another
        // load; the loop ends once a third request is recorded.
        GyxxTestServer.await(() -> {
            list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            return server.bodiesOf(records).size() == 3;
        });
        // The third request must name pageIndex=1, the page that failed, so the failure did not
        // advance the page counter.
        assertTrue(server.bodiesOf(records).get(2).contains("pageIndex=1"));
    }

    @Test
    public void anExamRecordIsTitledByItsExam() {
        assertTrue(shows(open(h -> UERecordDetailActivity.runActivity(h, "d1", "期中测验"), UERecordDetailActivity.class), "期中测验"));
    }

    /** A reused picture-choice row of an exam record colours only its own item's right answer. */
    @Test
    public void aReusedPictureChoiceRowColoursOnlyItsOwnAnswer() {
        UERecordDetailAdapter adapter = new UERecordDetailAdapter(host);
        // Two picture-choice items with right answers A and B, bound one after the other into the
        // same row.
        adapter.resetData(Arrays.asList(new Gson().fromJson("[{\"type\":\"1\",\"questionType\":1,\"selectionType\":2,"
                + "\"rightAnswer\":\"A\"},{\"type\":\"1\",\"questionType\":1,\"selectionType\":2,\"rightAnswer\":\"B\"}]",
                UERDetailEntity.UERecordDetailEntity[].class)));
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new android.widget.FrameLayout(host), adapter.getItemViewType(0));
        TextView optionA = row.itemView.findViewById(R.id.tv_option_text_a);
        // The colour is taken before any bind, so it is the row's plain option colour.
        int plain = optionA.getCurrentTextColor();
        adapter.onBindViewHolder(row, 0);
        // Binding item 1 (answer B) after item 0 (answer A) must reset option A, or the first
        // item's highlight would remain on the reused row.
        adapter.onBindViewHolder(row, 1);
        assertEquals(plain, optionA.getCurrentTextColor());
    }

    /** A lost level offers to play it again; the practice and test levels are titled apart. */
    @Test
    public void aLostLevelOffersToPlayAgain() {
        // ispass 0 marks a lost level; 10 questions with 4 right leave 6 wrong, which is the fail
        // count shown, and totalIntegral 12.5 is shown as "总积分12.5".
        GameLevelResultEntity lost = new Gson().fromJson("{\"ispass\":0,\"totalIntegral\":12.5,\"totalNum\":10,\"rightNum\":4}",
                GameLevelResultEntity.class);
        GameLevelResultActivity result = open(h -> GameLevelResultActivity.runActivity(h, lost), GameLevelResultActivity.class);
        assertEquals("总积分12.5", text(result, R.id.game_result_score));
        assertEquals("6", text(result, R.id.game_result_count_fail));
        assertEquals("重新闯关", text(result, R.id.game_result_next_zw));

        // The second argument chooses the title: 2 gives "测一测" and 1 gives "练一练".
        assertTrue(shows(open(h -> GameLevelDetailActivity.runActivity(h, 3, 2, 7), GameLevelDetailActivity.class), "测一测"));
        assertTrue(shows(open(h -> GameLevelDetailActivity.runActivity(h, 3, 1, 7), GameLevelDetailActivity.class), "练一练"));
    }

    @Test
    public void aLevelIsTitledByItsNumber() {
        // The second argument, 3, becomes the title "第3关"; 7 is the same level id that learnALevel
        // serves words under.
        assertTrue(shows(open(h -> GameNormalLevelsQuestionsActivity.runActivity(h, 7, 3, 1), GameNormalLevelsQuestionsActivity.class), "第3关"));
    }

    /** The game's home without levels from the server tells the user so. */
    @Test
    public void theGameWithoutLevels() {
        // No levels reply is set for the home screen's request, so it gets an empty reply and
        // answers with a toast.
        open(GameLevelHomeActivity::runActivity, GameLevelHomeActivity.class);
        GyxxTestServer.await(() -> "请求内容为空！".equals(RouterTestSupport.latestToast()));
    }

    /** A self-test record's reading card shows its questions once, however often it is bound; option A may be blank. */
    @Test
    public void aReadingCardShowsItsQuestionsOnce() {
        ReadExamAdapter adapter = new ReadExamAdapter(host);
        // Option A is an empty string, to show that a blank option does not stop the card from
        // binding.
        adapter.setData(Collections.singletonList(new Gson().fromJson("{\"content\":\"短文\",\"questionList\":[{\"id\":\"q1\","
                + "\"question\":\"问题\",\"optiona\":\"\",\"optionb\":\"对\",\"optionc\":\"错\",\"stuAnswer\":\"C\"}]}",
                ExamDetailsEntity.TcvoBean.class)));
        ReadExamAdapter.ReadAdapterHolder card = adapter.onCreateViewHolder(new android.widget.FrameLayout(host), 0);
        adapter.onBindViewHolder(card, 0);
        // Binding the same card twice must leave one question view, so a rebind replaces the views
        // rather than adding to them.
        adapter.onBindViewHolder(card, 0);
        assertEquals(1, card.mLinearLayout.getChildCount());
    }

    /** A self-test record is titled by when it was taken (as the record list opens it). */
    @Test
    public void aTestRecordIsTitledByItsTime() {
        // The record list hands the title over in the "tittleStr" extra; the shown title may hold
        // more than that text, so it is matched by substring.
        host.startActivity(new Intent(host, TestRecordDetailsActivity.class).putExtra("propositionId", "p1")
                .putExtra("tittleStr", "2026-12-01 10:00"));
        TestRecordDetailsActivity screen = next(host, TestRecordDetailsActivity.class);
        assertTrue(GyxxTestServer.texts(screen).stream().anyMatch(t -> t.contains("2026-12-01 10:00")));
    }

    /** An exam record is titled by its exam (as the exam record list opens it). */
    @Test
    public void anExamRecordDetailIsTitledByItsExam() {
        // The exam's name comes in the "tittle" extra and must land in the title view unchanged.
        host.startActivity(new Intent(host, ExamRecordDetailActivity.class).putExtra("propositionId", "p1").putExtra("tittle", "期末考试"));
        ExamRecordDetailActivity screen = next(host, ExamRecordDetailActivity.class);
        assertEquals("期末考试", text(screen, R.id.title));
    }
    /** 学一学 of a level with these words, opened from the level's 学一学; it shows the first word. */
    private GameLevelsLearnActivity learnALevel(String words) {
        // The 7 in the path matches the level id that runActivity gets as its first argument.
        server.data("fun/getNormalCheckpointContent/7", words);
        GameNormalLevelsQuestionsActivity level = open(h -> GameNormalLevelsQuestionsActivity.runActivity(h, 7, 3, 1),
                GameNormalLevelsQuestionsActivity.class);
        Intent[] learn = {null};
        // The click is repeated until a start is recorded, because the level may not launch 学一学
        // before its content has loaded; the assignment inside the condition keeps the started
        // intent.
        GyxxTestServer.await(() -> {
            level.findViewById(R.id.tv_learn).performClick();
            return (learn[0] = shadowOf(level).getNextStartedActivity()) != null;
        });
        assertEquals(GameLevelsLearnActivity.class.getName(), learn[0].getComponent().getClassName());
        GameLevelsLearnActivity screen = Robolectric.buildActivity(GameLevelsLearnActivity.class, learn[0]).setup().get();
        assertTrue(shows(screen, "学一学"));
        // The first word, "苹果", appears only once the words have arrived, hence the wait.
        GyxxTestServer.await(() -> "苹果".equals(text(screen, R.id.guoyu)));
        return screen;
    }

    /** 学一学 of a level pages through the level's words. */
    @Test
    public void learningALevelPagesThroughItsWords() {
        GameLevelsLearnActivity screen = learnALevel("{\"total\":2,\"result\":[{\"guoyu\":\"苹果\",\"weiyu\":\"ئالما\"},"
                + "{\"guoyu\":\"香蕉\",\"weiyu\":\"بانان\"}]}");
        // The counter shows the current word's position over the total: "1/2" first, then "2/2"
        // after 下一个.
        assertEquals("1/2", text(screen, R.id.tv_current_num));
        screen.findViewById(R.id.next).performClick();
        assertEquals("香蕉", text(screen, R.id.guoyu));
        assertEquals("2/2", text(screen, R.id.tv_current_num));
    }

    /** A level of one word: that word is also the last, so 练一练 is offered instead of 下一个. */
    @Test
    public void aLevelOfOneWordOffersTheExercise() {
        GameLevelsLearnActivity screen = learnALevel("{\"total\":1,\"result\":[{\"guoyu\":\"苹果\",\"weiyu\":\"ئالما\"}]}");
        // With total 1 the first word is also the last, so 练一练 shows and 下一个 is gone.
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.tv_exercise).getVisibility());
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.next).getVisibility());
    }

    /** Starting an exam (its start page, 开始考试, confirmed) opens the answering page on the first question. */
    @Test
    public void startingAnExamShowsItsFirstQuestion() {
        // One choice question worth 10 points, with title id t1, whose detail comes from
        // unified/titleDetail.
        server.data("unified/listTitle", "{\"chooseNum\":\"1\",\"chooseScore\":\"10\",\"titleIds\":[\"t1\"]}");
        server.data("unified/titleDetail", "{\"id\":\"t1\",\"type\":1,\"questionType\":1,\"selectionType\":1,\"content\":\"我是学生。\","
                + "\"optionA\":\"对\",\"optionB\":\"错\"}");
        UnifiedTestListEntity exam = new Gson().fromJson("{\"examid\":\"e1\",\"examname\":\"期末考试\",\"score\":\"100\",\"timelength\":\"60\"}",
                UnifiedTestListEntity.class);
        StartUnifiedTestActivity start = open(h -> StartUnifiedTestActivity.runActivity(h, exam), StartUnifiedTestActivity.class);
        // The start page's section heading is built from the listTitle reply and shows its 10
        // points.
        GyxxTestServer.await(() -> shows(start, "01 选择题（10分）"));
        start.findViewById(R.id.daily_test_bottom_btn).performClick();
        // 开始考试 opens a confirming dialog; dialogWith waits for the dialog that holds the confirm
        // button, past any loading dialog.
        dialogWith(R.id.dialog_unified_test_commit).findViewById(R.id.dialog_unified_test_commit).performClick();
        assertTrue(start.isFinishing());

        UnifiedTestAnswerActivity answer = next(start, UnifiedTestAnswerActivity.class);
        // The answering page numbers the question, so content "我是学生。" shows as "1.我是学生。", and type
        // 1 is labelled "选择题".
        GyxxTestServer.await(() -> "1.我是学生。".equals(text(answer, R.id.unified_test_title)));
        assertEquals("选择题", text(answer, R.id.unified_test_type));
    }
}
