/*
 * Opens the learning app's screens for a signed-in student in Robolectric, with response data for
 * each endpoint given to the test server before the screen that asks for it opens. Each test
 * starts a screen from the plain host activity through the open helper, which takes the intent the
 * host recorded, checks its target class and builds that activity from it. Results are read from
 * view texts, toasts, dialogs and finishing state, waiting with await wherever a server reply or a
 * dialog may arrive later. The shows helper lays out the window before collecting texts, so that
 * list rows exist to be read. The adapter tests bind one row holder twice to check that rows are
 * not carried over.
 */
package com.pridalio.android.gyxx.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.google.gson.Gson;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.LearnMaterialEntity;
import com.pridalio.android.gyxx.app.data.entity.MistakeEntity;
import com.pridalio.android.gyxx.app.data.entity.MistakeListEntity;
import com.pridalio.android.gyxx.app.testing.GyxxTestServer;
import com.pridalio.android.gyxx.app.ui.base.SuperViewHolder;
import com.pridalio.android.gyxx.app.data.entity.CourseLearnEntity;
import com.pridalio.android.gyxx.app.data.entity.VideoConfigEntity;
import com.pridalio.android.gyxx.app.ui.course.CourseLearnActivity;
import com.pridalio.android.gyxx.app.ui.course.VideoPlayerActivity;
import com.pridalio.android.gyxx.app.ui.dailylearn.DailyLearnActivity;
import com.pridalio.android.gyxx.app.ui.dailylearn.DailyLearnCalendarActivity;
import com.pridalio.android.gyxx.app.ui.learn.ImgDetailActivity;
import com.pridalio.android.gyxx.app.ui.learn.LearnCharActivity;
import com.pridalio.android.gyxx.app.ui.learn.LearnSentenceParagraphActivity;
import com.pridalio.android.gyxx.app.ui.learn.LearnSpeechActivity;
import com.pridalio.android.gyxx.app.ui.learn.LearnWordActivity;
import com.pridalio.android.gyxx.app.data.entity.StudyVideoEntity;
import com.pridalio.android.gyxx.app.ui.course.RecommendVideoPlayerActivity;
import com.pridalio.android.gyxx.app.ui.mistakes.MistakeAuditionActivity;
import com.pridalio.android.gyxx.app.ui.mistakes.MistakeAuditionListActivity;
import com.pridalio.android.gyxx.app.ui.mistakes.MistakeCharActivity;
import com.pridalio.android.gyxx.app.ui.mistakes.MistakeReadActivity;
import com.pridalio.android.gyxx.app.ui.mistakes.MistakeReadListActivity;
import com.pridalio.android.gyxx.app.ui.mistakes.MistakeWordActivity;
import com.pridalio.android.gyxx.app.ui.mistakes.MistakeWordCharListActivity;
import com.pridalio.android.gyxx.app.ui.mistakes.adapter.MistakeAuditionItemAdapter;
import com.pridalio.android.gyxx.app.ui.mistakes.adapter.MistakeReadItemAdapter;
import com.pridalio.android.gyxx.app.ui.mistakes.adapter.MistakeReadListAdapter;
import com.pridalio.android.gyxx.app.ui.newwordlib.NewWordLibActivity;
import com.pridalio.android.gyxx.app.ui.mistakes.MistakesLibActivity;
import com.pridalio.android.gyxx.app.ui.record.TestRecordActivity;

import java.util.ArrayList;
import java.util.Arrays;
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
import org.robolectric.shadows.ShadowToast;

/** The learning app's lessons, daily learning, courses, mistakes and test records, for a signed-in student. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class) // the app's base chain (MMKV) until GkfwtcApplication compiles
public class GyxxLearnScreensTest {

    /**
     * One server per test instance, shut down in stop after every test.
     */
    private final GyxxTestServer server = new GyxxTestServer();
    private Activity host;

    @Before
    public void signIn() {
        // Signing in happens before the host activity is built, so every screen a test opens runs
        // for a signed-in student.
        server.signIn("13800000002", false);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Toasts are cleared for each test so that earlier tests' toasts are not read as this
        // test's.
        ShadowToast.reset();
    }

    @After
    public void stop() {
        server.shutdown();
    }

    /**
     * The start lambda is run against the host, and the intent it recorded is used to build the
     * screen through setup, so the screen gets exactly the extras its runActivity put in; the
     * class-name check fails early if runActivity started a different screen.
     */
    private <T extends Activity> T open(Consumer<Activity> start, Class<T> type) {
        start.accept(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        // Idled once so that work posted during setup has run before the test reads the screen.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** The shown dialog that holds the view (a loading dialog may show as well), once it shows. */
    private static android.app.Dialog dialogWith(int id) {
        android.app.Dialog[] found = {null};
        // Each pass scans all shown dialogs and keeps the last one that is showing and contains
        // the view; the await ends once such a dialog exists.
        GyxxTestServer.await(() -> {
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(id) != null) found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static boolean shows(Activity screen, String text) {
        android.view.View root = screen.getWindow().getDecorView(); // laid out, so that a list shows its rows
        // Measured and laid out at exactly 720 by 1280, so that RecyclerView and ListView create
        // their rows and the rows' texts can be found.
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1280, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return GyxxTestServer.texts(screen).contains(text);
    }

    private static String text(Activity a, int id) {
        // Throws if the id is missing or is not a TextView, so a wrong id fails the test at once.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A list the server has nothing for tells the user so. */
    private static void awaitEmptyToast() {
        // The empty-content toast text is compared exactly with the latest toast, waited on
        // because it follows a server reply.
        GyxxTestServer.await(() -> "请求内容为空！".equals(RouterTestSupport.latestToast()));
    }

    @Test
    public void aCharacterLessonShowsBothLanguages() {
        // The entity is parsed from JSON with Gson, so the lesson screen gets the same kind of
        // object the server's data would produce.
        LearnMaterialEntity word = new Gson().fromJson("{\"guoyu\":\"中国\",\"weiyu\":\"جۇڭگو\",\"getVoiceUrl\":\"voice/zhongguo.gif\"}", LearnMaterialEntity.class);
        LearnCharActivity screen = open(h -> LearnCharActivity.runActivity(h, word), LearnCharActivity.class);
        assertEquals("中国", text(screen, R.id.guoyu));
        assertEquals("جۇڭگو", text(screen, R.id.weiyu));
    }

    /** The picture of a lesson opens only with a picture. */
    @Test
    public void aPictureNeedsItsAddress() {
        // A null address makes the screen finish at once, while a real address keeps it open.
        assertTrue(open(h -> ImgDetailActivity.runActivity(h, null), ImgDetailActivity.class).isFinishing());
        assertFalse(open(h -> ImgDetailActivity.runActivity(h, "http://img.test/a.png"), ImgDetailActivity.class).isFinishing());
    }

    @Test
    public void theDailyLearning() {
        // An empty list and the string 30 are enough for the screen to show its heading.
        DailyLearnActivity screen = open(h -> DailyLearnActivity.runActivity(h, new ArrayList<>(), "30"), DailyLearnActivity.class);
        assertTrue(shows(screen, "每日必学"));
    }

    @Test
    public void theDailyLearningCalendar() {
        DailyLearnCalendarActivity screen = open(DailyLearnCalendarActivity::runActivity, DailyLearnCalendarActivity.class);
        assertEquals("今日", text(screen, R.id.calendar_today));
    }

    @Test
    public void theCoursesListTheServersCourses() {
        // data registers the payload for this endpoint; the await below lasts until the course
        // name appears in a laid-out row.
        server.data("app_studybook/getstudybook_list", "{\"total\":1,\"data\":[{\"id\":\"79\",\"nameCn\":\"在学校\",\"count\":3}]}");
        CourseLearnActivity screen = open(CourseLearnActivity::runActivity, CourseLearnActivity.class);
        GyxxTestServer.await(() -> shows(screen, "在学校"));
    }

    @Test
    public void theMistakesBookShowsItsKindsAndAnEmptyListSaysSo() {
        server.data("errorcontent/index", "{\"total\":2,\"list\":[{\"type\":1,\"total\":2,\"typeNamecn\":\"字词\",\"typeNameuy\":\"سۆز\",\"tclist\":[{\"id\":\"t1\",\"content\":\"我们\",\"stuAnswer\":\"我门\"}]}]}");
        MistakesLibActivity book = open(MistakesLibActivity::runActivity, MistakesLibActivity.class);
        // Both the kind's two-language label, joined by a newline, and the student's wrong answer
        // from its tclist must show.
        GyxxTestServer.await(() -> shows(book, "字词\nسۆز") && shows(book, "我门"));
        // Cleared between screens so that only toasts raised after this point remain for the read
        // list's wait.
        ShadowToast.reset();
        // No data is registered for the reading list, so the screen is expected to report empty
        // content.
        open(h -> MistakeReadListActivity.runActivity(h, "朗读"), MistakeReadListActivity.class);
        awaitEmptyToast();
    }

    @Test
    public void testRecordsListTheServersScores() {
        server.data("selfexam_app/getSelfExamList", "{\"count\":1,\"list\":[{\"elid\":\"e1\",\"startTime\":\"2026-12-01\",\"total\":88}]}");
        TestRecordActivity screen = open(TestRecordActivity::runActivity, TestRecordActivity.class);
        GyxxTestServer.await(() -> shows(screen, "88"));
    }

    @Test
    public void theMistakeListsShowTheServersMistakes() {
        server.data("errorcontent/geterrorcontentlist", "{\"count\":1,\"list\":[{\"id\":\"m1\",\"type\":1,\"content\":\"我们学习\",\"answer\":\"我们学习\",\"stuAnswer\":\"我门学习\"}]}");
        MistakeWordCharListActivity words = open(h -> MistakeWordCharListActivity.runActivity(h, "字词", 1), MistakeWordCharListActivity.class);
        GyxxTestServer.await(() -> shows(words, "我们学习"));
        // The same endpoint is switched to the shared EMPTY answer, so the listening list opened
        // next gets nothing.
        server.answer("errorcontent/geterrorcontentlist", GyxxTestServer.EMPTY);
        ShadowToast.reset();
        open(h -> MistakeAuditionListActivity.runActivity(h, "听力"), MistakeAuditionListActivity.class);
        awaitEmptyToast();
    }

    @Test
    public void aMistakenWordWithoutContent() {
        // No detail data is registered, so the word screen has no content and shows the empty
        // toast.
        open(h -> MistakeWordActivity.runActivity(h, "m1", "p1"), MistakeWordActivity.class);
        awaitEmptyToast();
    }

    @Test
    public void theNewWordsListTheServersWords() {
        server.data("newword_app/getnewword", "{\"total\":1,\"data\":[{\"id\":\"w1\",\"type\":1,\"guoyu\":\"学习\",\"weiyu\":\"ئۆگىنىش\"}]}");
        NewWordLibActivity screen = open(NewWordLibActivity::runActivity, NewWordLibActivity.class);
        GyxxTestServer.await(() -> shows(screen, "学习"));
    }

    /** With search text entered, the next page of new words shows only the words that match it. */
    @Test
    public void theNextPageOfNewWordsIsFilteredBySearch() {
        String words = "newword_app/getnewword";
        // A total of 3 with only one item loaded leaves more to fetch, which lets a later scroll
        // ask for the next page.
        server.data(words, "{\"total\":3,\"data\":[{\"id\":\"w1\",\"type\":1,\"guoyu\":\"学习\"}]}");
        NewWordLibActivity screen = open(NewWordLibActivity::runActivity, NewWordLibActivity.class);
        GyxxTestServer.await(() -> shows(screen, "学习"));
        ((EditText) screen.findViewById(R.id.new_word_search)).setText("学");
        // The next page holds one word containing the search character and one without it; only
        // the matching one may show, which the two checks below test.
        server.data(words, "{\"total\":3,\"data\":[{\"id\":\"w2\",\"type\":1,\"guoyu\":\"苹果\"},"
                + "{\"id\":\"w3\",\"type\":1,\"guoyu\":\"学生\"}]}");
        ((LRecyclerView) screen.findViewById(R.id.new_word_recycle_view)).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        GyxxTestServer.await(() -> shows(screen, "学生"));
        assertFalse(shows(screen, "苹果"));
    }

    @Test
    public void aWordLessonShowsItsUyghur() {
        LearnMaterialEntity word = new Gson().fromJson("{\"guoyu\":\"学习\",\"weiyu\":\"ئۆگىنىش\"}", LearnMaterialEntity.class);
        LearnWordActivity screen = open(h -> LearnWordActivity.runActivity(h, word), LearnWordActivity.class);
        // The Uyghur text must appear in the view with this id, taken straight from the parsed
        // entity.
        assertEquals("ئۆگىنىش", text(screen, R.id.uyghor));
    }

    /** A paragraph is titled apart from a sentence; putting it in the new-word book opens the book. */
    @Test
    public void aParagraphGoesIntoTheNewWordBook() {
        Gson gson = new Gson();
        LearnSentenceParagraphActivity sentence = open(h -> LearnSentenceParagraphActivity.runActivity(h,
                gson.fromJson("{\"id\":\"w1\",\"type\":3,\"guoyu\":\"你好。\"}", LearnMaterialEntity.class)), LearnSentenceParagraphActivity.class);
        // Type 3 and type 4 give the two titles checked here, so the title depends on the entity's
        // type field alone.
        assertEquals("句子", text(sentence, R.id.title));
        LearnSentenceParagraphActivity paragraph = open(h -> LearnSentenceParagraphActivity.runActivity(h,
                gson.fromJson("{\"id\":\"w2\",\"type\":4,\"guoyu\":\"春天来了。\"}", LearnMaterialEntity.class)), LearnSentenceParagraphActivity.class);
        assertEquals("段落", text(paragraph, R.id.title));

        // An empty JSON object answers the add-or-remove request; the click is expected to end
        // with the screen finishing and the book opening next.
        server.data("newword_app/addOrRemoveNewWord", "{}");
        paragraph.findViewById(R.id.delete).performClick();
        GyxxTestServer.await(paragraph::isFinishing);
        // The next started activity recorded for the paragraph screen must be the new-word book.
        assertEquals(NewWordLibActivity.class.getName(), shadowOf(paragraph).getNextStartedActivity().getComponent().getClassName());
    }

    /** A dialogue lesson is titled by its Chinese and lists its lines. */
    @Test
    public void aDialogueListsItsLines() {
        LearnMaterialEntity talk = new Gson().fromJson("{\"id\":\"t1\",\"guoyu\":\"在商店\",\"shortDialogueList\":["
                + "{\"guoyu\":\"你要什么？\"},{\"guoyu\":\"我要一本书。\"}]}", LearnMaterialEntity.class);
        LearnSpeechActivity screen = open(h -> LearnSpeechActivity.runActivity(h, talk), LearnSpeechActivity.class);
        assertEquals("在商店", text(screen, R.id.title));
        androidx.recyclerview.widget.RecyclerView lines = screen.findViewById(R.id.mRecyclerView);
        // The adapter's count equals the two entries of shortDialogueList.
        assertEquals(2, lines.getAdapter().getItemCount());
    }

    /** A course the server refuses: its reason is shown. */
    @Test
    public void aRefusedCourseShowsTheServersReason() {
        Gson gson = new Gson();
        CourseLearnEntity.CourseLearnBean course = gson.fromJson("{\"id\":\"b1\"}", CourseLearnEntity.CourseLearnBean.class);
        // A config with v_c_max_num 3 is passed along with the course because runActivity takes
        // both.
        VideoConfigEntity config = gson.fromJson("{\"v_c_max_num\":3}", VideoConfigEntity.class);
        // answer gives the whole response with code 500 and a message, and the screen is expected
        // to show that message as its toast.
        server.answer("app_studybook/getstudy_detail", "{\"code\":500,\"msg\":\"课程已下架\"}");
        open(h -> VideoPlayerActivity.runActivity(h, course, config), VideoPlayerActivity.class);
        GyxxTestServer.await(() -> "课程已下架".equals(RouterTestSupport.latestToast()));
    }
    /**
     * The detail and submit endpoints shared by the three mistake-answer tests below.
     */
    private static final String MISTAKE = "errorcontent/geterrorcontentdetail";
    private static final String MISTAKE_ANSWER = "errorcontent/submiterrorcontent";

    /** A mistaken character is asked again (as the mistake list opens it); an empty answer is refused, a right one closes it. */
    @Test
    public void aMistakenCharacterAnsweredRightCloses() {
        server.data(MISTAKE, "{\"id\":\"c1\",\"ssn\":\"1\",\"content\":\"我们学习汉语\"}");
        MistakeCharActivity screen = open(h -> MistakeCharActivity.runActivity(h, "m1", "p1"), MistakeCharActivity.class);
        // endsWith is used so that anything the screen puts before the content does not matter.
        GyxxTestServer.await(() -> text(screen, R.id.mistake_char_exam_content).endsWith("我们学习汉语"));

        screen.findViewById(R.id.mistake_char_submit).performClick();
        // Checked straight after the click without waiting, so the empty answer must be refused
        // before any request is made.
        assertEquals("请输入汉语！", RouterTestSupport.latestToast());

        // The submit endpoint answers with status 1 here and status 0 in the reading test; the
        // first leads to the screen closing and the second leaves the user on it.
        server.data(MISTAKE_ANSWER, "{\"status\":1}");
        ((EditText) screen.findViewById(R.id.mistake_char_result)).setText("我们学习汉语");
        screen.findViewById(R.id.mistake_char_submit).performClick();
        // The result dialog may show alongside a loading dialog, so it is looked up by its close
        // button.
        dialogWith(R.id.dialog_exam_close).findViewById(R.id.dialog_exam_close).performClick();
        assertTrue(screen.isFinishing());
    }

    /** A listening question is handed in only when every question has a choice. */
    @Test
    public void aListeningMistakeNeedsEveryQuestionAnswered() {
        server.data(MISTAKE, "{\"id\":\"a1\",\"ssn\":\"1\",\"neturl\":\"voice/a1.mp3\",\"questionList\":["
                + "{\"id\":\"q1\",\"question\":\"他去哪儿？\",\"optiona\":\"学校\",\"optionb\":\"商店\"}]}");
        MistakeAuditionActivity screen = open(h -> MistakeAuditionActivity.runActivity(h, "m2", "p1"), MistakeAuditionActivity.class);
        GyxxTestServer.await(() -> shows(screen, "他去哪儿？"));
        screen.findViewById(R.id.mistake_audition_submit).performClick();
        // Compared with the string resource, not a literal, so the check follows whatever that
        // resource holds.
        assertEquals(screen.getString(R.string.unfinish), RouterTestSupport.latestToast());
    }

    /** A reading mistake shows its passage; a wrong answer leaves the user on it to try again. */
    @Test
    public void aWrongReadingAnswerKeepsTheUserOnIt() {
        server.data(MISTAKE, "{\"id\":\"r1\",\"ssn\":\"1\",\"content\":\"春天来了。\",\"questionList\":["
                + "{\"id\":\"q1\",\"question\":\"什么来了？\",\"optiona\":\"春天\",\"optionb\":\"冬天\"}]}");
        MistakeReadActivity screen = open(h -> MistakeReadActivity.runActivity(h, "m3", "p1"), MistakeReadActivity.class);
        GyxxTestServer.await(() -> text(screen, R.id.mistake_read_content).endsWith("春天来了。"));
        ListView options = screen.findViewById(R.id.view_answer_list_view);
        // Clicks position 1, the second option, with id 1; when the list has no children yet the
        // view passed is null.
        options.performItemClick(options.getChildCount() > 0 ? options.getChildAt(1) : null, 1, 1);

        server.data(MISTAKE_ANSWER, "{\"status\":0}");
        screen.findViewById(R.id.mistake_read_submit).performClick();
        Dialog failed = dialogWith(R.id.dialog_exam_close);
        failed.findViewById(R.id.dialog_exam_close).performClick();
        // Closing the dialog hides it, while the screen stays open so the answer can be tried
        // again.
        assertFalse(failed.isShowing());
        assertFalse(screen.isFinishing());
    }

    /** A reused reading-mistake row of an entry without questions shows none of the earlier entry's questions. */
    @Test
    public void aReusedReadingMistakeRowShowsOnlyItsOwnQuestions() {
        MistakeReadItemAdapter adapter = new MistakeReadItemAdapter(host);
        // Two entries: the first has one question, the second an empty question list.
        adapter.setDataList(Arrays.asList(new Gson().fromJson("[{\"id\":\"r1\",\"content\":\"春天来了。\",\"questionList\":["
                + "{\"question\":\"什么来了？\",\"isCorrect\":1}]},{\"id\":\"r2\",\"content\":\"下雨了。\",\"questionList\":[]}]",
                MistakeEntity.ListBean.TclistBean[].class)));
        SuperViewHolder row = adapter.onCreateViewHolder(new android.widget.FrameLayout(host), 0);
        // The same holder is bound to the first entry and then rebound to the second, as happens
        // when a row is reused.
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        // Zero children means binding the empty entry cleared the question views left by the first
        // binding.
        assertEquals(0, ((android.view.ViewGroup) row.getView(R.id.adapter_mistake_library_container)).getChildCount());
    }

    /** A reading-list row reused for an entry with no questions shows none of the previous entry's questions. */
    @Test
    public void aReusedReadingListRowShowsOnlyItsOwnQuestions() {
        MistakeReadListAdapter adapter = new MistakeReadListAdapter(host);
        // Same two entries as the item adapter test, parsed as list beans for this adapter.
        adapter.setDataList(Arrays.asList(new Gson().fromJson("[{\"id\":\"r1\",\"content\":\"春天来了。\",\"questionList\":["
                + "{\"question\":\"什么来了？\",\"isCorrect\":1}]},{\"id\":\"r2\",\"content\":\"下雨了。\",\"questionList\":[]}]",
                MistakeListEntity.ListBean[].class)));
        SuperViewHolder row = adapter.onCreateViewHolder(new android.widget.FrameLayout(host), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals(0, ((android.view.ViewGroup) row.getView(R.id.adapter_mistake_library_container)).getChildCount());
    }

    /** A listening-mistake row reused for an item with no questions shows none of the previous item's questions. */
    @Test
    public void aReusedListeningMistakeRowShowsOnlyItsOwnQuestions() {
        MistakeAuditionItemAdapter adapter = new MistakeAuditionItemAdapter(host);
        // The second item has no questionList at all, so rebinding covers a missing list, not just
        // an empty one.
        adapter.setDataList(Arrays.asList(new Gson().fromJson("[{\"id\":\"a1\",\"questionList\":["
                + "{\"question\":\"他去哪儿了？\",\"isCorrect\":0}]},{\"id\":\"a2\"}]",
                MistakeEntity.ListBean.TclistBean[].class)));
        SuperViewHolder row = adapter.onCreateViewHolder(new android.widget.FrameLayout(host), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals(0, ((android.view.ViewGroup) row.getView(R.id.adapter_mistake_library_container)).getChildCount());
    }

    /** A recommended video (as the course player opens it) that was not played: back hands back the time watched, none. */
    @Test
    public void aRecommendedVideoHandsBackTheTimeWatched() {
        Gson gson = new Gson();
        StudyVideoEntity video = gson.fromJson("{\"id\":\"v2\",\"bookid\":\"b1\",\"chapterid\":\"c1\",\"getVideoUrl\":\"http://video.test/v2.mp4\","
                + "\"duration\":120}", StudyVideoEntity.class);
        VideoConfigEntity config = gson.fromJson("{\"v_c_max_num\":3}", VideoConfigEntity.class);
        RecommendVideoPlayerActivity.runActivity(host, video, config, 1);
        // The screen is started for a result with request code 1, so the intent is read from the
        // started-for-result record.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        RecommendVideoPlayerActivity screen = Robolectric.buildActivity(RecommendVideoPlayerActivity.class, intent).setup().get();

        // Back is pressed without any playback, so the position handed back is 0.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // The default of -1 separates a missing extra from a returned 0.
        assertEquals(0, shadowOf(screen).getResultIntent().getIntExtra("currentPosition", -1));
    }
}
