/*
 * Robolectric tests open the meetings home through its router path, then check the history list it
 * builds and the search screen it opens. Each test signs in through RceTestServer with the meeting
 * permissions already granted, and StandInServer is a JUnit rule here, so replies put into it hold
 * for the whole test. The history reaches the list either as a reply to /api/meeting/history or as
 * MeetingHistoryRepo items set on MainViewModel's history LiveData. It is read back with rowTexts,
 * which binds every adapter row by hand. Every screen built is kept in screens so tearDown can
 * close it before the server shuts down.
 */
package cn.rongcloud.sealmeeting.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;
import cn.rongcloud.sealmeeting.base.factory.CommonViewModelFactory;
import cn.rongcloud.sealmeeting.bean.repo.MeetingHistoryRepo;
import cn.rongcloud.sealmeetingkit.R;

import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;
import com.dorvarex.lib.net.okhttp.CommonOkHttpClient;
import com.gk.app.gkfwtc.core.GkfwtcApplication;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import okhttp3.Dispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowView;

/**
 * The meetings home (route "/gkhy/main", as the app store's 国科会议 entry opens it) and its search, for a
 * signed-in user. The meeting server's host is fixed in code (no setting points it here): its history request
 * fails, and the lists are fed the way the history answer reaches them, through the view model's history data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GkfwtcApplication.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class MeetingHomeTest {
    private final RceTestServer server = new RceTestServer();
    @org.junit.Rule
    public testing.StandInServer stand = new testing.StandInServer();
    /**
     * Screens are added as they are built so tearDown can close each one. The search screen goes
     * in at the front so it closes before the home it came from.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        // The home's offline spinner turns forever; Robolectric's own stepping of view animations (drawn or not)
        // would keep its looper busy for good, so views animate as on a phone, only while drawn.
        ShadowView.setUseRealViewAnimations(true);
        // utilcode tracks the top activity (the app's popups open on it); on a phone its provider starts it.
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        // The user has already granted what the meetings need (the home asks for them otherwise).
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MODIFY_AUDIO_SETTINGS",
                "android.permission.RECORD_AUDIO", "android.permission.INTERNET", "android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE",
                "android.permission.READ_EXTERNAL_STORAGE");
        server.start();
        server.signIn("u1", "张三", "13800000001");
    }

    @After
    public void tearDown() {
        // The screens close before signing out, as leaving the app does.
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        server.shutdown();
        // The setting is static, so it is turned back off for the tests that follow in the same
        // run.
        ShadowView.setUseRealViewAnimations(false);
    }

    private MainActivity home() throws Exception {
        Application app = RouterTestSupport.currentApplication();
        // The route must start MainActivity. The home is then built from the intent the router
        // actually sent, not from a new one.
        SkipRouterUtil.skipGreen("/gkhy/main");
        Intent intent = RouterTestSupport.awaitStarted(app);
        assertNotNull("the route opened no screen", intent);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, intent).create();
        // Registered right after create, so tearDown still closes the home if a later lifecycle
        // step fails.
        screens.add(home);
        return home.start().postCreate(null).resume().visible().get();
    }

    private static MainViewModel viewModel(androidx.fragment.app.FragmentActivity screen) {
        // The provider returns the instance the screen already stored for this class, so values
        // set on it reach the screen's observers.
        return new ViewModelProvider(screen, new CommonViewModelFactory()).get(MainViewModel.class);
    }

    /** Runs the main looper until the app's HTTP client has no call queued or running. */
    private static void awaitRequestsDone() {
        Dispatcher dispatcher = CommonOkHttpClient.getInstance().getOkHttpClient().dispatcher();
        RceTestServer.await(() -> dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0);
    }

    /**
     * Builds a history item that starts on the given day and hour of the fixed month. The number
     * is "1000" plus the id, so id "7" gives "10007". formatTime pads the day to two digits with
     * %02d.
     */
    private static MeetingHistoryRepo meeting(String id, String subject, int day, int hour) {
        Calendar start = Calendar.getInstance();
        start.set(2026, Calendar.DECEMBER, day, hour, 0, 0);
        MeetingHistoryRepo repo = new MeetingHistoryRepo();
        repo.setId(id);
        repo.setSubject(subject);
        repo.setNumber("1000" + id);
        repo.setCreatorId("u2");
        repo.setStatus(1);
        repo.setStartDt(start.getTimeInMillis());
        repo.setFormatTime(String.format("2026年12月%02d日", day));
        repo.setMeetingRecords(new ArrayList<>());
        return repo;
    }

    private static List<String> texts(View view, List<String> out) {
        // Collects text only from TextViews that are visible themselves, walking depth first, so
        // texts come in layout order.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    /** The texts of every row of the list as its adapter binds them, row after row. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static List<String> rowTexts(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        // Starts at 1 and stops before the last index, for the same header and footer that rows
        // subtracts. Each row gets a fresh holder, so the result does not depend on what is on
        // screen.
        for (int i = 1; i < adapter.getItemCount() - 1; i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts(holder.itemView, out);
        }
        return out;
    }

    private static int rows(RecyclerView list) {
        // The stand-in wraps the app's adapter with a refresh header and a loading footer.
        return list.getAdapter().getItemCount() - 2;
    }

    @Test
    public void theHomeOpensByItsRouteAndListsTheHistoryTheMeetingServerAnswers() throws Exception {
        // Two meetings on the same day, at 10 and at 15.
        stand.put("gkim-api.backend.example", "/api/meeting/history", "{\"code\":10000,\"msg\":\"ok\",\"data\":{\"data\":["
                + "{\"id\":\"7\",\"subject\":\"季度总结会\",\"number\":\"10007\",\"creatorId\":\"u2\",\"status\":1,"
                + "\"startDt\":" + meeting("7", "", 16, 10).getStartDt() + ",\"formatTime\":\"2026年12月16日\",\"meetingRecords\":[]},"
                + "{\"id\":\"8\",\"subject\":\"技术分享\",\"number\":\"10008\",\"creatorId\":\"u2\",\"status\":1,"
                + "\"startDt\":" + meeting("8", "", 16, 15).getStartDt() + ",\"formatTime\":\"2026年12月16日\",\"meetingRecords\":[]}]}}");
        MainActivity home = home();
        XRecyclerView list = home.findViewById(R.id.main_recycler_view);
        awaitRequestsDone();
        // Two meetings on one day make three rows: one day title and the two meetings.
        RceTestServer.await(() -> rows(list) == 3);
        List<String> shown = rowTexts(list);
        assertTrue(shown.toString(), shown.contains("季度总结会") && shown.contains("技术分享"));
        // The first page asks for ten items.
        assertTrue(stand.last("/meeting/history").query.contains("size=10"));
        assertFalse(home.isFinishing());
    }

    @Test
    public void aHistoryAnswerWithoutDataLeavesTheHomeOpen() throws Exception {
        // A refusal carries no data. The request must still have been made, and the home must stay
        // open.
        stand.put("gkim-api.backend.example", "/api/meeting/history", "{\"code\":30001,\"msg\":\"refused\"}");
        MainActivity home = home();
        awaitRequestsDone();
        assertTrue(stand.last("/meeting/history") != null);
        assertFalse(home.isFinishing());
    }

    @Test
    public void theHistoryIsListedByDayNewestFirstEachDayUnderItsTitle() throws Exception {
        MainActivity home = home();
        awaitRequestsDone();
        // Three meetings over two days: one on the 15th and two on the 14th, which makes five rows
        // including the titles. On the 14th the 9 o'clock meeting is expected before the 16
        // o'clock one, although it was given first.
        viewModel(home).setMainHistoryLiveData(new ArrayList<>(Arrays.asList(
                meeting("1", "周例会", 14, 9), meeting("2", "项目评审", 15, 14), meeting("3", "复盘会", 14, 16))));
        ShadowLooper.idleMainLooper();
        XRecyclerView list = home.findViewById(R.id.main_recycler_view);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(5, rows(list));
        List<String> shown = rowTexts(list);
        // A day title reads the date with slashes, two spaces, then TimeUtil.getWeek of that day's
        // start.
        int day15 = shown.indexOf("2026/12/15  " + cn.rongcloud.common.util.TimeUtil.getWeek(meeting("2", "", 15, 14).getStartDt()));
        int review = shown.indexOf("项目评审");
        int day14 = shown.indexOf("2026/12/14  " + cn.rongcloud.common.util.TimeUtil.getWeek(meeting("1", "", 14, 9).getStartDt()));
        int weekly = shown.indexOf("周例会");
        int recap = shown.indexOf("复盘会");
        assertTrue(shown.toString(), day15 >= 0 && day15 < review && review < day14 && day14 < weekly && weekly < recap);
        // Items with status 1 are expected to show as ended.
        assertTrue(shown.contains("已结束"));
    }

    @Test
    public void anEmptyFirstPageHidesTheListAndLoadingMoreAppendsTheNextPage() throws Exception {
        MainActivity home = home();
        awaitRequestsDone();
        MainViewModel model = viewModel(home);
        XRecyclerView list = home.findViewById(R.id.main_recycler_view);
        // An empty first page must hide the list entirely.
        model.setMainHistoryLiveData(new ArrayList<>());
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, list.getVisibility());

        model.setMainHistoryLiveData(new ArrayList<>(Arrays.asList(meeting("1", "周例会", 14, 9))));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, list.getVisibility());
        // One meeting gives a day title and its row.
        assertEquals(2, rows(list));

        // The list comes to rest at its end: the next page is asked for after the ten rows already asked for,
        // and its answer is added under the rows shown.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // After the first page at 0, the next request starts ten items on.
        assertEquals(10, model.getFrom());
        model.setMainHistoryLiveData(new ArrayList<>(Arrays.asList(meeting("2", "项目评审", 14, 14))));
        ShadowLooper.idleMainLooper();
        // The new page's meeting falls on the same day, so it adds one row and no title: 2 + 1 =
        // 3.
        assertEquals(3, rows(list));
        List<String> shown = rowTexts(list);
        assertTrue(shown.toString(), shown.indexOf("周例会") >= 0 && shown.indexOf("周例会") < shown.indexOf("项目评审"));
    }

    @Test
    public void theSearchOpensFromTheHomeAndListsTheAnswerToAKeyword() throws Exception {
        MainActivity home = home();
        home.findViewById(R.id.iv_search).performClick();
        // The click only records the started intent in the shadow, so the test builds the search
        // screen from it.
        Intent intent = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SearchActivity> searchScreen = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        screens.add(0, searchScreen);
        SearchActivity search = searchScreen.get();
        EditText field = search.findViewById(R.id.et_search);
        View clear = search.findViewById(R.id.iv_search_clear);

        field.setText("评审");
        // Typing text shows the clear button.
        assertEquals(View.VISIBLE, clear.getVisibility());
        // The search action on the keyboard sends the keyword request, which must finish before
        // the answer is set on the view model.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitRequestsDone();
        viewModel(search).setMainHistoryLiveData(new ArrayList<>(Arrays.asList(meeting("2", "项目评审", 15, 14))));
        ShadowLooper.idleMainLooper();
        XRecyclerView list = search.findViewById(R.id.main_recycler_view);
        // The search lists the answer's rows as they come, without day titles.
        assertEquals(1, rows(list));
        assertTrue(rowTexts(list).contains("项目评审"));

        // Clearing must empty the field and hide the clear button again.
        clear.performClick();
        assertEquals("", field.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
    }
}
