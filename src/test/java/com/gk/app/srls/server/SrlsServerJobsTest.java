/*
 * Robolectric tests that run the module's screens against the StandInServer rule, which answers
 * their HTTP calls with canned JSON registered per host and path. Each test first registers
 * answers with server.put, usually wrapped by ok(). It then opens a screen in one of three ways: a
 * launcher's Companion method on a bare host activity, the SkipRouterUtil router, or home() for
 * the main activity. Next it polls with await until the screen shows the answer, and finally
 * checks the laid-out text and the request the server recorded for a path. The screen field and a
 * few MMKV flags are shared between home() and the tests, and tearDown resets them after every
 * test.
 */
package com.gk.app.srls.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.MmkvUtil;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.gk.app.srls.R;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;
import com.gk.app.srls.ui.activity.SrlsAllEvaluateActivity;
import com.gk.app.srls.ui.activity.SrlsCaseDetailActivity;
import com.gk.app.srls.ui.activity.SrlsCaseManagerListActivity;
import com.gk.app.srls.ui.activity.SrlsEvaluateActivity;
import com.gk.app.srls.ui.activity.SrlsLawOfficeDetailsActivity;
import com.gk.app.srls.ui.activity.SrlsMainActivity;
import com.gk.app.srls.ui.fragment.SrlsMyLawyerListFragment;
import com.gk.app.srls.ui.activity.SrlsMeetingWithListActivity;
import com.gk.app.srls.ui.activity.SrlsMyLsInformationDeatilActivity;
import com.gk.app.srls.ui.activity.SrlsPartiesActivity;
import com.gk.app.srls.ui.activity.SrlsSelectDateActivity;
import com.gk.app.srls.ui.activity.SrlsSelectTimeActivity;
import com.gk.app.srls.bean.SrlsLsSubmitBean;
import com.gk.app.srls.ui.activity.SrlsUserConsultationActivity;
import com.gk.app.testing.AppScreens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.TaskManager;
import cn.rongcloud.rce.lib.config.EABConfig;
import standin.server.FolderServer;
import testing.StandInServer;

/** The lawyer module's (srls) jobs on good answers from the stand-in of its host. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class SrlsServerJobsTest {

    /**
     * The host under which all but one of the canned answers are registered. The one exception is
     * the follow check in anotherOwnersLawOfficeShowsThatTheUserFollowsIt, which goes to a second
     * host.
     */
    static final String HOST = "srls-api.backend.example";

    /**
     * JUnit builds a new test instance, and so a new server, for each test method. Answers put in
     * one test therefore never reach another, and a test must register every path its screens
     * call.
     */
    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Set anew before each test by setUp. Helpers use it as the context for intents, MMKV-backed
     * screens and the router's started-activity queue.
     */
    private Application app;

    @Before
    public void setUp() {
        app = AppScreens.app();
    }

    /**
     * The controller of the main screen opened by home(). It stays null in tests that never call
     * home(), and tearDown uses it to take that screen down.
     */
    private org.robolectric.android.controller.ActivityController<SrlsMainActivity> screen;

    @org.junit.After
    public void tearDown() {
        // The lifecycle is run backwards (pause, then stop, then destroy), so the main screen's
        // pages go through their own teardown before the next test builds another.
        if (screen != null) screen.pause().stop().destroy(); // its pages listen to the app's events
        // All three flags are written back to false after every test, including failed ones. A
        // later test therefore starts with no agreement seen, no lawyer mark and no calendar
        // reminders recorded, unless it sets them itself.
        MmkvUtil.putBoolean("gkfwtc", "guide_srls_show", false);
        MmkvUtil.putBoolean("gkfwtc", "user_user_lawyer", false);
        MmkvUtil.putBoolean("/gkfwtc/app_store", "srls_memo_getValidRemind", false);
    }

    /** "/srls/main" (which wants a signed-in app) under the tile's name, its agreement page seen. */
    private SrlsMainActivity home() {
        // The init runs only when no instance exists yet. A second call to home() in the same run
        // therefore reuses the first TaskManager rather than rebuilding it.
        if (TaskManager.getInstance() == null) { // as the app's sign-in start leaves it
            TaskManager.init(app, new EABConfig.Builder().setAppServer("http://localhost:9/").build());
        }
        // The dispatcher is handed the CacheTask singleton on every call, whether or not
        // TaskManager was just created.
        TaskManager.getInstance().getDispatcher().init(CacheTask.getInstance());
        MmkvUtil.putBoolean("gkfwtc", "guide_srls_show", true);
        // setup() drives the activity through create, start and resume and makes it visible, so
        // its fragments exist by the time tests poll for them. The controller goes into the field
        // so that tearDown can destroy it.
        screen = Robolectric.buildActivity(SrlsMainActivity.class, new Intent(app, SrlsMainActivity.class).putExtra("childAppName", "私人律师")).setup();
        return screen.get();
    }

    /** The module's envelope: code 10000, the payload under result. */
    static String ok(String result) {
        // The payload is spliced in raw, so it must be valid JSON on its own, and a string payload
        // needs its own quotes. For example, ok("\"ok\"") gives
        // {"code":10000,"msg":"ok","result":"ok"}. Answers with another code, such as the 15300
        // answer of /lawyer/check, are written out by hand instead.
        return "{\"code\":10000,\"msg\":\"ok\",\"result\":" + result + "}";
    }

    /**
     * A lambda whose body is a boolean expression, or a reference to a boolean method like
     * form::isFinishing, resolves to this overload rather than the Supplier one. Java prefers the
     * functional interface with the primitive return type when choosing between them.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline is 15 seconds of wall-clock time, not Robolectric's clock. Network answers
        // arrive on real background threads, and idling the looper does not hurry those.
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each round runs the tasks already posted to the main looper, such as callbacks that
            // deliver parsed answers to views. The 20 ms sleep then gives background threads time
            // to post more.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // The condition is checked once more after the loop. An answer that lands right at the
        // deadline still passes, and a timeout fails with this message instead of hanging.
        assertTrue("the screen did not show the answer", done.getAsBoolean());
    }

    /** The list laid out on the test's screen, so that its rows exist. */
    static RecyclerView laid(RecyclerView list) {
        // A RecyclerView creates its row views only during a layout pass, so getChildAt returns
        // null until this runs. The fixed 720 by 1280 box bounds how many rows get built; a row
        // that would start below 1280 pixels gets no child view.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        // The list is positioned at the origin with the same size it was measured to, matching the
        // exact specs above.
        list.layout(0, 0, 720, 1280);
        return list;
    }

    /**
     * This is like the boolean await, but it waits for a non-null value and returns it. The
     * supplier is called again on every round, so the value returned is the one from the last
     * call, not the first non-null one cached.
     */
    static <T> T await(java.util.function.Supplier<T> found) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        T it;
        while ((it = found.get()) == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // A null after 15 seconds fails the test here, so callers may use the result without a
        // null check.
        assertTrue("nothing was opened", it != null);
        return it;
    }

    static boolean holds(RecyclerView list, int rows) {
        // This is an exact match on the adapter's count, so a list with more rows also returns
        // false. That is why the paging test waits for 20 and not for "at least 10". A list with
        // no adapter yet counts as not holding anything.
        return list.getAdapter() != null && list.getAdapter().getItemCount() == rows;
    }

    /** The texts a view shows, its visible children's in order. */
    static String texts(View v) {
        // Hidden subtrees, whether INVISIBLE or GONE, add nothing, so a label switched off by the
        // screen never satisfies a contains check.
        if (v.getVisibility() != View.VISIBLE) return "";
        // A TextView, which includes buttons and edit fields, adds its text plus one space. For
        // example, two rows named A and B give "A B ". Some tests compare the whole string
        // exactly, so they rely on these trailing spaces.
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder out = new StringBuilder();
        // Children are walked depth first in index order, so the result follows the view tree's
        // order, not the screen's geometry.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    /**
     * This test chains two screens. The evaluate screen loads a finished consultation and posts an
     * evaluation, then opens the user's consultation list, which must show rows for both states.
     */
    @Test
    public void aFinishedConsultationIsEvaluatedAndTheConsultationsListTheOrders() throws Exception {
        // The completed answer carries two labels, so the tag list on the evaluate screen must
        // reach exactly two rows before the test taps one.
        server.put(HOST, "/customer/consult/completed", ok("{\"uid\":\"c-1\",\"duration\":600,\"lawyer_name\":\"王律师\","
                + "\"practice_years\":5,\"period\":30,\"extra_time\":0,\"is_my_lawyer\":true,\"lawyer_consult_count\":12,"
                + "\"avgScore\":4.5,\"firm_name\":\"东方律所\",\"lawyer_labels\":[{\"id\":1,\"item\":\"回复及时\",\"checked\":false},"
                + "{\"id\":2,\"item\":\"专业\",\"checked\":false}]}"));
        server.put(HOST, "/customer/evaluate", ok("\"ok\""));
        server.put(HOST, "/customer/consult/page", ok("{\"data\":["
                + "{\"uid\":\"c-1\",\"create_dt\":1700000000000,\"state\":8,\"lawyer_name\":\"王律师\",\"portrait_url\":\"null\","
                + "\"lawyer_uid\":\"l-1\",\"customer_uid\":\"u-1\",\"cost\":\"50.00\",\"is_comment\":true,\"consultBussType\":1},"
                + "{\"uid\":\"c-2\",\"create_dt\":1700000000000,\"state\":2,\"dict_item\":\"刑事辩护\"}]}"));
        // This is a bare activity that only serves to launch from. Its shadow records the intent
        // that launch builds, so the test can open the target screen itself.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The first and third arguments are the lawyer's and the consultation's ids, as the
        // request bodies checked below show.
        SrlsEvaluateActivity.Companion.launch(host, "l-1", "u-1", "c-1");
        // AppScreens.open builds the evaluate screen from the intent the host recorded.
        // Robolectric does not start it on its own.
        SrlsEvaluateActivity evaluate = AppScreens.open(SrlsEvaluateActivity.class, shadowOf(host).getNextStartedActivity());
        // The tag list is filled from the completed answer's lawyer_labels. That is why the test
        // waits on its count before laying it out.
        RecyclerView tags = evaluate.findViewById(R.id.srls_elt_rv_tag);
        await(() -> holds(tags, 2));
        laid(tags);
        assertTrue(texts(evaluate.getWindow().getDecorView()).contains("王律师 "));
        // The completed call sends the consultation id under "_uid", with no other field in its
        // body.
        assertEquals("{\"_uid\":\"c-1\"}", server.last("/customer/consult/completed").body);

        // Tapping the first tag's name selects it, so the evaluation's labels field carries only
        // that tag's item text.
        tags.getChildAt(0).findViewById(R.id.srls_item_tv_name).performClick();
        evaluate.findViewById(R.id.srls_elt_tv_do).performClick();
        // The evaluation is posted off the main thread, so the test waits until the server has
        // recorded it.
        await(() -> server.last("/customer/evaluate") != null);
        String sent = server.last("/customer/evaluate").body;
        assertTrue(sent, sent.contains("\"labels\":\"回复及时\"") && sent.contains("\"consult_uid\":\"c-1\"") && sent.contains("\"business_uid\":\"l-1\""));

        // After a successful evaluation, the screen starts the consultation list through the
        // router and finishes itself. awaitStarted waits for that router start.
        SrlsUserConsultationActivity list = AppScreens.open(SrlsUserConsultationActivity.class, RouterTestSupport.awaitStarted(app));
        assertTrue(evaluate.isFinishing());
        RecyclerView rows = list.findViewById(R.id.rv_container);
        // The list answer has two orders, one in state 8 and one in state 2. Both must be bound
        // before their texts can be read.
        await(() -> holds(rows, 2));
        laid(rows);
        FolderServer.Request asked = server.last("/customer/consult/page");
        // The list asks for its first page with currPage=1 in the query, not in a body.
        assertTrue(asked.query, asked.query.contains("currPage=1"));
        String shown = texts(rows);
        // Each state maps to its own status label: state 8 shows the completed label and state 2
        // the awaiting-acceptance label.
        assertTrue(shown, shown.contains("王律师") && shown.contains("已完成") && shown.contains("待接单"));
    }

    /**
     * The profile loads a lawyer by uid in the path. Because isMyLawyer is 0, it offers an add
     * button, and tapping it posts to the add path and changes the button's text.
     */
    @Test
    public void aLawyersProfileShowsTheLawyerAndAddsHimToTheUsersLawyers() throws Exception {
        server.put(HOST, "/lawyer/l-1", ok("{\"uid\":\"l-1\",\"name\":\"王律师\",\"practice_years\":5,\"certificate\":\"13101201510000001\","
                + "\"firm_name\":\"东方律所\",\"consult_count\":12,\"score\":\"4.5\",\"isMyLawyer\":0,\"currIsLawyer\":0,\"advantages\":[]}"));
        server.put(HOST, "/customer/myLawyer/add/l-1", ok("\"ok\""));
        Bundle extras = new Bundle();
        extras.putString("lsUid", "l-1");
        // The router call passes only the extras, with null for its last two arguments. The screen
        // reads its lawyer id from "lsUid".
        SkipRouterUtil.INSTANCE.skip("/srls/user_my_ls_deatil", extras, null, null);
        SrlsMyLsInformationDeatilActivity profile = AppScreens.open(SrlsMyLsInformationDeatilActivity.class, RouterTestSupport.awaitStarted(app));
        TextView add = profile.findViewById(R.id.tv_add_lawyer);
        // The add button becomes visible only once the profile answer has been bound, so waiting
        // on it also waits for the page texts.
        await(() -> add.getVisibility() == View.VISIBLE);
        String shown = texts(profile.getWindow().getDecorView());
        assertTrue(shown, shown.contains("王律师 ") && shown.contains("执业5年 ") && shown.contains("东方律所 "));
        assertEquals(profile.getString(R.string.srls_add_to_my_lawyer), add.getText().toString());

        add.performClick();
        // The button's text switches to the "over" string only after the add call succeeds, so
        // this wait covers the POST too.
        await(() -> profile.getString(R.string.srls_add_to_my_lawyer_over).equals(add.getText().toString()));
        assertEquals("POST", server.last("/customer/myLawyer/add/l-1").method);
    }

    /**
     * An office with editable set to 1 shows its edit icon, and its address is shown behind a
     * prefix label.
     */
    @Test
    public void aLawOfficeShowsItsNameAddressAndScore() throws Exception {
        server.put(HOST, "/firms/f-1", ok("{\"name\":\"东方律所\",\"address\":\"杭州市西湖区\",\"score\":\"4.0\",\"editable\":1}"));
        Bundle extras = new Bundle();
        extras.putString("uid", "f-1");
        // This uses skipGreen rather than skip, and the started intent is taken with nextStarted,
        // not awaitStarted.
        SkipRouterUtil.skipGreen("/srls/law/office/with/detail", extras);
        SrlsLawOfficeDetailsActivity office = AppScreens.open(SrlsLawOfficeDetailsActivity.class, RouterTestSupport.nextStarted(app));
        // The office name is set from the answer, so waiting on it means the rest of the answer
        // has been bound as well.
        await(() -> "东方律所".contentEquals(((TextView) office.findViewById(R.id.tv_law_office_name)).getText()));
        assertEquals("地址：杭州市西湖区", ((TextView) office.findViewById(R.id.tv_law_office_address)).getText().toString());
        assertEquals(View.VISIBLE, office.findViewById(R.id.srls_edit_image).getVisibility());
    }

    /**
     * The case list's header shows the answer's count, and each row shows its file and memo counts
     * behind their labels.
     */
    @Test
    public void theCaseListCountsAndShowsTheLawyersCases() throws Exception {
        server.put(HOST, "/case/index", ok("{\"count\":2,\"total_count\":2,\"data\":[" // "/case" is a folder here
                + "{\"uid\":\"k-1\",\"name\":\"张三盗窃案\",\"typeName\":\"刑事\",\"state\":1,\"createDt\":1700000000000,\"fileCount\":2,\"casePartyCount\":1,\"caseNoteCount\":0},"
                + "{\"uid\":\"k-2\",\"name\":\"李四合同纠纷\",\"typeName\":\"民事\",\"state\":2,\"createDt\":1700000000000,\"fileCount\":0,\"casePartyCount\":0,\"caseNoteCount\":3}]}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The launcher is named lunch, as spelled, and takes only the host to start from.
        SrlsCaseManagerListActivity.Companion.lunch(host);
        SrlsCaseManagerListActivity cases = AppScreens.open(SrlsCaseManagerListActivity.class, shadowOf(host).getNextStartedActivity());
        RecyclerView rows = cases.findViewById(R.id.ajgl_recyclerView);
        await(() -> holds(rows, 2));
        laid(rows);
        // The header text is built from the answer's count field, here 2.
        assertEquals("案件数：2", ((TextView) cases.findViewById(R.id.ajs_tv)).getText().toString());
        String shown = texts(rows);
        // The first case has fileCount 2 and the second caseNoteCount 3. The two counts appear
        // behind different prefixes.
        assertTrue(shown, shown.contains("张三盗窃案") && shown.contains("李四合同纠纷") && shown.contains("文件2") && shown.contains("备忘录3"));
    }

    /**
     * Paging must keep the category filter. The first page and the load-more page both have to
     * carry type=0.
     */
    @Test
    public void theCaseListsNextPageAsksForTheSameCategoryAsTheFirst() throws Exception {
        StringBuilder page = new StringBuilder();
        for (int i = 1; i <= 10; i++) { // a full first page, so there is a next one
            page.append(i == 1 ? "" : ",").append("{\"uid\":\"k-").append(i).append("\",\"name\":\"案件").append(i)
                    .append("\",\"typeName\":\"刑事\",\"state\":1,\"createDt\":1700000000000,\"fileCount\":0,\"casePartyCount\":0,\"caseNoteCount\":0}");
        }
        // With count 10 and total_count 11, the first page is full and more remain, so the list
        // lets the user load more. The same answer is served again for the second page.
        server.put(HOST, "/case/index", ok("{\"count\":10,\"total_count\":11,\"data\":[" + page + "]}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SrlsCaseManagerListActivity.Companion.lunch(host);
        SrlsCaseManagerListActivity cases = AppScreens.open(SrlsCaseManagerListActivity.class, shadowOf(host).getNextStartedActivity());
        RecyclerView rows = cases.findViewById(R.id.ajgl_recyclerView);
        await(() -> holds(rows, 10));
        // The request is read back under "/case", because the answer was put under "/case/index"
        // as a folder.
        assertTrue(server.last("/case").query.contains("type=0"));
        com.scwang.smart.refresh.layout.SmartRefreshLayout layout = cases.findViewById(R.id.smartT);
        com.scwang.smart.refresh.layout.listener.OnLoadMoreListener more =
                org.robolectric.util.ReflectionHelpers.getField(layout, "mLoadMoreListener");
        more.onLoadMore(layout); // the user pulls up for more
        // The second answer repeats the same 10 cases, so the list grows from 10 to 20 rows.
        await(() -> holds(rows, 20));
        String query = server.last("/case").query;
        // The second page asks with from=2, and the category stays at type=0.
        assertTrue(query, query.contains("from=2") && query.contains("type=0"));
    }

    /**
     * The meeting list is opened through the router. Each row shows the suspect's name, the
     * detention house and the meeting centre from the answer.
     */
    @Test
    public void theMeetingListShowsTheLawyersMeetings() throws Exception {
        server.put(HOST, "/lawyer/meetings", ok("{\"data\":["
                + "{\"uid\":\"m-1\",\"susName\":\"赵五\",\"prisonName\":\"第一看守所\",\"centerName\":\"城东会见中心\",\"status\":1,\"payStatus\":1,\"pdf_size\":0},"
                + "{\"uid\":\"m-2\",\"susName\":\"钱六\",\"prisonName\":\"第二看守所\",\"centerName\":\"城西会见中心\",\"status\":3,\"payStatus\":0,\"pdf_size\":0}]}"));
        // This skip takes just the route, with no extras.
        SkipRouterUtil.skip("/srls/meeting/with/list");
        SrlsMeetingWithListActivity meetings = AppScreens.open(SrlsMeetingWithListActivity.class, RouterTestSupport.awaitStarted(app));
        RecyclerView rows = meetings.findViewById(R.id.rv_meeting_with_list);
        await(() -> holds(rows, 2));
        laid(rows);
        String shown = texts(rows);
        assertTrue(shown, shown.contains("赵五") && shown.contains("第一看守所") && shown.contains("钱六") && shown.contains("城西会见中心"));
    }

    /**
     * This searches the dialogs Robolectric has recorded for one that is still showing and holds
     * the case-type confirm button. It returns null until that dialog appears, which lets await
     * poll on it.
     */
    private static android.app.Dialog typeDialog() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.srls_case_type_ok) != null)
                .findFirst().orElse(null);
    }

    /**
     * This is the new-case flow. A type is picked in a dialog, and a party comes back from the
     * party screen as an activity result. Saving then posts the case and closes the form with a
     * refresh flag for the list.
     */
    @Test
    public void aNewCaseFormWithItsTypeAndPartyIsSentAndTheFormCloses() throws Exception {
        // The list screen calls "/case" first, so the path starts with an empty page. It is
        // replaced before the save.
        server.put(HOST, "/case", ok("{\"count\":0,\"total_count\":0,\"data\":[]}"));
        // The type dialog loads its choices from this answer. The first choice has id 3, which the
        // sent body must carry.
        server.put(HOST, "/custom/caseType", ok("[{\"id\":3,\"item\":\"刑事\"},{\"id\":4,\"item\":\"民事\"}]"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SrlsCaseManagerListActivity.Companion.lunch(host);
        SrlsCaseManagerListActivity cases = AppScreens.open(SrlsCaseManagerListActivity.class, shadowOf(host).getNextStartedActivity());
        // The add row starts the case form with a plain start, so the list's shadow records it
        // under getNextStartedActivity.
        cases.findViewById(R.id.add_case_rl).performClick();
        SrlsCaseDetailActivity form = AppScreens.open(SrlsCaseDetailActivity.class, shadowOf(cases).getNextStartedActivity());
        ((TextView) form.findViewById(R.id.et_case_name)).setText("张三盗窃案");
        // This row opens the case-type dialog, which appears only after its choices arrive, hence
        // the wait.
        form.findViewById(R.id.fl_info2).performClick();
        await(() -> typeDialog() != null);
        // The dialog is confirmed without scrolling, so its first choice is taken.
        typeDialog().findViewById(R.id.srls_case_type_ok).performClick();
        assertEquals("刑事", ((TextView) form.findViewById(R.id.tv_case_type)).getText().toString());

        // The party screen is started for a result. The test keeps the intent because
        // receiveResult must be given the same one.
        form.findViewById(R.id.tv_case_parties_add).performClick();
        Intent toParty = shadowOf(form).getNextStartedActivityForResult().intent;
        SrlsPartiesActivity party = AppScreens.open(SrlsPartiesActivity.class, toParty);
        ((TextView) party.findViewById(R.id.edit_name)).setText("张三");
        ((TextView) party.findViewById(R.id.edit_phone)).setText("13800138000");
        party.findViewById(R.id.tv_submit).performClick();
        // A party for a case not yet saved is handed back at once, with no server call, so the
        // party screen has already finished without any wait.
        assertTrue(party.isFinishing());
        // Robolectric does not pass results between screens on its own. This delivers the party
        // screen's result intent to the form as RESULT_OK, so the party joins the form's list.
        shadowOf(form).receiveResult(toParty, Activity.RESULT_OK, shadowOf(party).getResultIntent());

        // The answer for "/case" is swapped now. The save gets the new case's uid, while the
        // list's earlier request had the empty page.
        server.put(HOST, "/case", ok("\"k-9\""));
        assertTrue(form.getTitleRightTextView().isEnabled());
        // The title's right-hand text is the form's save action.
        form.getTitleRightTextView().performClick();
        await(form::isFinishing);
        FolderServer.Request sent = server.last("/case");
        assertEquals("POST", sent.method);
        // The body has the typed name, the type id and name from the dialog's first choice, and
        // the party's phone from the party screen.
        assertTrue(sent.body, sent.body.contains("\"name\":\"张三盗窃案\"") && sent.body.contains("\"type\":3")
                && sent.body.contains("\"typeName\":\"刑事\"") && sent.body.contains("\"phone\":\"13800138000\""));
        // The form hands back mustRefresh as true, which tells its caller to reload.
        assertTrue(shadowOf(form).getResultIntent().getBooleanExtra("mustRefresh", false));
    }

    /**
     * The user's home shows a create-order form. It is filled from two answers, lawyer levels and
     * case types. Sending it posts the chosen type and charge tier and opens the new order.
     */
    @Test
    public void aUsersNewConsultationIsSentWithTheChosenTypeAndLevelAndOpensTheOrder() throws Exception {
        // This answer is written without ok() because its code is 15300. With it, the home shows
        // the user page, which the test waits for next.
        server.put(HOST, "/lawyer/check", "{\"code\":15300,\"msg\":\"未入驻\",\"result\":{\"lawyer_order\":0}}");
        server.put(HOST, "/custom/caseType", ok("[{\"id\":3,\"item\":\"刑事\"},{\"id\":4,\"item\":\"民事\"}]"));
        // Only the first level has tiers: video tier 21 at cost 99.0 and text tier 22 at cost
        // 49.0. The form starts on the first level's video tier.
        server.put(HOST, "/custom/lawyerLevel", ok("[{\"id\":7,\"item\":\"资深律师\",\"lawyer_level_remark\":\"执业十年以上\",\"consult_charge_settings_sp\":[{\"id\":21,\"time\":30,\"cost\":99.0}],\"consult_charge_settings_tw\":[{\"id\":22,\"time\":30,\"cost\":49.0}]},"
                + "{\"id\":8,\"item\":\"律师\",\"lawyer_level_remark\":\"\",\"consult_charge_settings_sp\":[],\"consult_charge_settings_tw\":[]}]"));
        // The create call answers with the new order's uid, which the started order screen must
        // receive.
        server.put(HOST, "/customer/consult/create/Qd", ok("{\"uid\":\"c-8\"}"));
        SrlsMainActivity home = home();
        // The user fragment and its view are created after setup, so both are polled for.
        await(() -> home.getUserFragment() != null && home.getUserFragment().getView() != null);
            // The form is a child fragment of the user page. This await returns its root view once
            // it exists.
            View form = await(() -> home.getUserFragment().getChildFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof com.gk.app.srls.ui.fragment.SrlsCreateOrderFragment && f.getView() != null).findFirst().map(f -> f.getView()).orElse(null));
            // A price of 99.0 means the first level's video tier is shown. The case-type list is
            // awaited as well, because its answer arrives separately.
            await(() -> "99.0".contentEquals(((TextView) form.findViewById(R.id.tv_money_main)).getText())
                    && holds(form.findViewById(R.id.rv_case_area), 2)); // and the case types (a separate answer)
            // The description comes from the level's lawyer_level_remark.
            assertEquals("执业十年以上", ((TextView) form.findViewById(R.id.desc)).getText().toString());
            ((TextView) form.findViewById(R.id.et_problem)).setText("合同被违约");
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS); // past the tap debounce
            // The problem text was set above. No level or type is tapped, so the defaults are
            // sent.
            form.findViewById(R.id.submit_tv).performClick();
            Intent order = await(() -> RouterTestSupport.nextStarted(app)); // "/srls/order_detail"
            // The order screen receives the uid from the create answer.
            assertEquals("c-8", order.getStringExtra("uid"));
            String sent = server.last("/customer/consult/create/Qd").body;
            // The defaults are the first case type (id 3) and the first level's video tier (id
            // 21).
            assertTrue(sent, sent.contains("\"caseTypeId\":3") && sent.contains("\"chargeSetting\":21") && sent.contains("\"describeMessage\":\"合同被违约\""));
    }

    /** The user's new-consultation form on his home, once its lawyer levels and case types are shown. */
    private View newConsultationForm(String levels, int levelCount) throws Exception {
        // The same user-side answers as the first consultation test are used. There is a single
        // case type, and the caller supplies the levels.
        server.put(HOST, "/lawyer/check", "{\"code\":15300,\"msg\":\"未入驻\",\"result\":{\"lawyer_order\":0}}");
        server.put(HOST, "/custom/caseType", ok("[{\"id\":3,\"item\":\"刑事\"}]"));
        server.put(HOST, "/custom/lawyerLevel", ok(levels));
        server.put(HOST, "/customer/consult/create/Qd", ok("{\"uid\":\"c-8\"}"));
        SrlsMainActivity home = home();
        await(() -> home.getUserFragment() != null && home.getUserFragment().getView() != null);
        // The form fragment is found the same way as in the first consultation test, by type and
        // with a view.
        View form = await(() -> home.getUserFragment().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.gk.app.srls.ui.fragment.SrlsCreateOrderFragment && f.getView() != null).findFirst().map(f -> f.getView()).orElse(null));
        // levelCount must equal the number of levels in the answer. The exact match in holds would
        // otherwise never be met.
        await(() -> holds(form.findViewById(R.id.lszz_RecyclerView), levelCount) && holds(form.findViewById(R.id.rv_case_area), 1));
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS); // past the tap debounce
        // The returned view is already past the debounce, so a caller's first tap on submit is
        // taken.
        return form;
    }

    /**
     * An order is sent first. When the lawyer-acceptance broadcast arrives, the order screen opens
     * again for the same uid and a toast is shown.
     */
    @Test
    public void aUsersNewConsultationOpensAgainWhenTheLawyerAcceptsIt() throws Exception {
        // There is one level with a single video tier, so the list of levels holds one row.
        View form = newConsultationForm("[{\"id\":7,\"item\":\"资深律师\",\"lawyer_level_remark\":\"\",\"consult_charge_settings_sp\":[{\"id\":21,\"time\":30,\"cost\":99.0}],\"consult_charge_settings_tw\":[]}]", 1);
        form.findViewById(R.id.submit_tv).performClick();
        // This first start is the new order opened right after the create call.
        assertEquals("c-8", await(() -> RouterTestSupport.nextStarted(app)).getStringExtra("uid")); // the new order
        // the lawyer takes it (command 1010 of the IM kit)
        app.sendBroadcast(new Intent(com.gk.app.srls.constant.Constants.INSTANCE.getSRLS_CONSULT_LAWYER_ORDER_RECEIVING_SUCCESS_ACTION())
                .setPackage(app.getPackageName()).putExtra("consultationId", "c-8"));
        // The broadcast just sent is restricted to this app's package by setPackage and names the
        // same consultation. It makes the home open that order a second time.
        assertEquals("c-8", await(() -> RouterTestSupport.nextStarted(app)).getStringExtra("uid"));
        // The toast check lives in another test class and is reused here.
        assertTrue(com.gk.app.srls.ui.activity.SrlsCaseScreensTest.toastShown("律师已接单"));
    }

    /**
     * This sends an order at the second level, then checks that the form resets to the first
     * level. The next order must then carry the first level's video tier, not the second's.
     */
    @Test
    public void aUsersNextConsultationAfterAnotherLevelIsSentWithTheFirstLevelsTier() throws Exception {
        // Each of the two levels has one video and one text tier, so every choice sends a
        // different tier id.
        View form = newConsultationForm("[{\"id\":7,\"item\":\"资深律师\",\"lawyer_level_remark\":\"\",\"consult_charge_settings_sp\":[{\"id\":21,\"time\":30,\"cost\":99.0}],\"consult_charge_settings_tw\":[{\"id\":22,\"time\":30,\"cost\":49.0}]},"
                + "{\"id\":8,\"item\":\"律师\",\"lawyer_level_remark\":\"\",\"consult_charge_settings_sp\":[{\"id\":31,\"time\":30,\"cost\":59.0}],\"consult_charge_settings_tw\":[{\"id\":32,\"time\":30,\"cost\":29.0}]}]", 2);
        // Tapping the second level's row selects video tier 31, which the first send must carry.
        laid(form.findViewById(R.id.lszz_RecyclerView)).getChildAt(1).findViewById(R.id.lszz_ll).performClick();
        form.findViewById(R.id.submit_tv).performClick();
        assertEquals("c-8", await(() -> RouterTestSupport.nextStarted(app)).getStringExtra("uid"));
        // The first order went out with the second level's video tier.
        assertTrue(server.last("/customer/consult/create/Qd").body.contains("\"chargeSetting\":31"));
        // the form starts again at the first level, its video tier shown
        assertEquals("99.0", ((TextView) form.findViewById(R.id.tv_money_main)).getText().toString());
        Thread.sleep(1000); // the button takes one tap in 800 ms
        // The second tap, with nothing chosen again, sends the default tier.
        form.findViewById(R.id.submit_tv).performClick();
        await(() -> RouterTestSupport.nextStarted(app));
        String sent = server.last("/customer/consult/create/Qd").body;
        // Tier 21 is the first level's video tier, showing that the form reset its choice along
        // with its display.
        assertTrue(sent, sent.contains("\"chargeSetting\":21"));
    }

    /**
     * The test opens the main screen without home() and keeps the controller local. It therefore
     * destroys the screen itself, but only if every assertion before that passes.
     */
    @Test
    public void theMyLawyersTabOfAUserListsHisLawyers() throws Exception {
        server.put(HOST, "/lawyer/check", "{\"code\":15300,\"msg\":\"未入驻\",\"result\":{\"lawyer_order\":0}}");
        server.put(HOST, "/customer/myLawyer/page", ok("{\"count\":2,\"total_count\":2,\"data\":["
                + "{\"averageScore\":4.5,\"caseList\":[],\"consultCount\":12,\"firmName\":\"东方律所\",\"lawyerName\":\"王律师\",\"lawyerUid\":\"l-1\",\"portraitUrl\":\"null\",\"lawyerLevelIcon\":\"null\",\"lawyerLevel\":1,\"isConsult\":1,\"source\":1},"
                + "{\"averageScore\":4.0,\"caseList\":[],\"consultCount\":3,\"firmName\":\"西湖律所\",\"lawyerName\":\"李律师\",\"lawyerUid\":\"l-2\",\"portraitUrl\":\"null\",\"lawyerLevelIcon\":\"null\",\"lawyerLevel\":2,\"isConsult\":0,\"source\":0}]}"));
        // This is the same TaskManager set-up as in home(), and it runs only when no instance
        // exists.
        if (TaskManager.getInstance() == null) { // as the app's sign-in start leaves it
            TaskManager.init(app, new EABConfig.Builder().setAppServer("http://localhost:9/").build());
        }
        TaskManager.getInstance().getDispatcher().init(CacheTask.getInstance());
        MmkvUtil.putBoolean("gkfwtc", "guide_srls_show", true); // the agreement page was seen
        try {
            // the screen of the route "/srls/main" (which wants a signed-in app), under the tile's name
            Intent intent = new Intent(app, SrlsMainActivity.class).putExtra("childAppName", "私人律师");
            org.robolectric.android.controller.ActivityController<SrlsMainActivity> screen = Robolectric.buildActivity(SrlsMainActivity.class, intent).setup();
            SrlsMainActivity home = screen.get();
            await(() -> home.getUserFragment() != null && home.getUserFragment().getView() != null);
            // This switches the user page to its my-lawyers tab, whose list is a child fragment.
            home.getUserFragment().requireView().findViewById(R.id.ll_my_lawyer).performClick();
            // get() throws if the tab fragment has not been added yet, so the fragment must exist
            // right after the click.
            RecyclerView rows = home.getUserFragment().getChildFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof SrlsMyLawyerListFragment).findFirst().get().requireView().findViewById(R.id.gkfwtc_recyclerview);
            await(() -> holds(rows, 2));
            laid(rows);
            String shown = texts(rows);
            // The second lawyer has isConsult 0, and that row shows the waiting label.
            assertTrue(shown, shown.contains("王律师") && shown.contains("东方律所") && shown.contains("李律师") && shown.contains("等待咨询"));
            // The my-lawyers list asks for its first page with currPage=1 in the query.
            assertTrue(server.last("/customer/myLawyer/page").query.contains("currPage=1"));
            screen.pause().stop().destroy(); // its pages listen to the app's events
        } finally {
            MmkvUtil.putBoolean("gkfwtc", "guide_srls_show", false);
        }
    }

    /**
     * The booking form loads its time options and dates for a meeting centre. It takes a date back
     * from the date picker and a length from the list, then posts the order and opens it.
     */
    @Test
    public void aMeetingBookingWithADateAndTimeIsOrderedAndOpensTheMeeting() throws Exception {
        // There are two options, 30 and 60 minutes. The second option's minute value is what
        // bookingTime must carry.
        server.put(HOST, "/lawyer/meeting/times", ok("[{\"minute\":\"30\",\"price\":\"150\",\"time\":\"30分钟\"},{\"minute\":\"60\",\"price\":\"280\",\"time\":\"60分钟\"}]"));
        server.put(HOST, "/lawyer/meeting/date", ok("[{\"date\":\"2030-03-05\",\"state\":1},{\"date\":\"2030-03-06\",\"state\":1}]"));
        server.put(HOST, "/lawyer/meeting/order", ok("{\"uid\":\"m-9\"}"));
        // The bean carries the centre and detention house ids. The date request needs the centre's
        // uid.
        SrlsLsSubmitBean bean = new SrlsLsSubmitBean(); // as the documents step hands it on
        bean.setCenterUid("c-1");
        bean.setCenterName("城东会见中心");
        bean.setPrisonUid("p-1");
        Bundle b = new Bundle();
        b.putString("uid", "m-1");
        b.putSerializable("dataBean", bean);
        // The bundle gives the meeting's uid and the bean under "dataBean", the two keys the form
        // reads.
        SkipRouterUtil.skip("/srls/select_time", b);
        SrlsSelectTimeActivity form = AppScreens.open(SrlsSelectTimeActivity.class, RouterTestSupport.awaitStarted(app));
        RecyclerView times = form.findViewById(R.id.rv_am_time_interval);
        // The time list is filled from the times answer, so the test waits for both rows.
        await(() -> holds(times, 2));

        while (shadowOf(form).getNextStartedActivityForResult() != null) ; // the route's own start
        form.findViewById(R.id.select_cl_bx).performClick(); // the main date
        // peek leaves the intent in the queue. The test keeps it for receiveResult and still takes
        // it again with getNext.
        Intent toDates = await(() -> shadowOf(form).peekNextStartedActivityForResult()).intent;
        // The date request carries the centre's uid from the bean as center_uid.
        assertTrue(server.last("/lawyer/meeting/date").query.contains("center_uid=c-1"));
        SrlsSelectDateActivity dates = AppScreens.open(SrlsSelectDateActivity.class, shadowOf(form).getNextStartedActivityForResult().intent);
        // Confirming the picker without choosing hands back the first date the answer listed.
        dates.findViewById(R.id.center_tv).performClick();
        // The picked date comes back to the form as RESULT_OK, since Robolectric does not deliver
        // results itself.
        shadowOf(form).receiveResult(toDates, Activity.RESULT_OK, shadowOf(dates).getResultIntent());
        laid(times).getChildAt(1).findViewById(R.id.srls_time_long_tv).performClick(); // 60 minutes
        while (shadowOf(app).getNextStartedActivity() != null) ; // the date picker's start, which the app's list keeps too
        // Submit posts the order, so the server must have recorded it before the body can be read.
        form.findViewById(R.id.submit_tv).performClick();

        await(() -> server.last("/lawyer/meeting/order") != null);
        String sent = server.last("/lawyer/meeting/order").body;
        // The body has the first listed date, 60 from the second time row's minute, the centre
        // from the bean, and the meeting uid from the bundle.
        assertTrue(sent, sent.contains("\"meetingDate\":\"2030-03-05\"") && sent.contains("\"bookingTime\":\"60\"")
                && sent.contains("\"centerUid\":\"c-1\"") && sent.contains("\"uid\":\"m-1\""));
        // The order's uid from the answer reaches the meeting screen under APPLY_FOR_ID.
        Intent detail = RouterTestSupport.awaitStarted(app);
        assertEquals("m-9", detail.getStringExtra("APPLY_FOR_ID"));
        assertTrue(form.isFinishing());
    }

    /**
     * All of a lawyer's evaluations are loaded by his uid. The header counts them and each row
     * shows the customer and the case's field.
     */
    @Test
    public void aLawyersEvaluationsAreCountedAndListed() throws Exception {
        server.put(HOST, "/lawyer/evaluates", ok("{\"limit\":15,\"offset\":0,\"total_count\":2,\"data\":["
                + "{\"id\":\"e-1\",\"customer_name\":\"张先生\",\"case_name\":\"刑事辩护\",\"label\":\"回复及时,专业\",\"score\":\"5\",\"state\":\"1\",\"type\":\"1\",\"portrait_url\":\"\",\"create_dt\":1700000000000,\"update_dt\":1700000000000},"
                + "{\"id\":\"e-2\",\"customer_name\":\"李女士\",\"case_name\":\"婚姻家庭\",\"label\":\"\",\"score\":\"4\",\"state\":\"1\",\"type\":\"1\",\"portrait_url\":\"\",\"create_dt\":1700000000000,\"update_dt\":1700000000000}]}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SrlsAllEvaluateActivity.Companion.launch(host, "l-1");
        SrlsAllEvaluateActivity all = AppScreens.open(SrlsAllEvaluateActivity.class, shadowOf(host).getNextStartedActivity());
        RecyclerView rows = all.findViewById(R.id.gkfwtc_recyclerview);
        await(() -> holds(rows, 2));
        laid(rows);
        // The count in brackets comes from total_count, here 2.
        assertEquals("(2条)", ((TextView) all.findViewById(R.id.srls_tv_count)).getText().toString());
        String shown = texts(rows);
        // The second row's case name is shown behind its field label. Its empty label string must
        // not hide the row.
        assertTrue(shown, shown.contains("张先生") && shown.contains("案件领域：婚姻家庭") && shown.contains("李女士"));
        // The lawyer's uid from the launcher goes out as uid in the query.
        assertTrue(server.last("/lawyer/evaluates").query.contains("uid=l-1"));
    }

    /** "/srls/user_consultation" with the user's orders; the rows of its first tab, laid out. */
    private RecyclerView consultations(String row) throws Exception {
        server.put(HOST, "/customer/consult/page", ok("{\"data\":[" + row + ",{\"uid\":\"c-2\",\"create_dt\":1700000000000,\"state\":2,\"dict_item\":\"刑事辩护\"}]}"));
        SkipRouterUtil.skip("/srls/user_consultation");
        SrlsUserConsultationActivity list = AppScreens.open(SrlsUserConsultationActivity.class, RouterTestSupport.awaitStarted(app));
        RecyclerView rows = list.findViewById(R.id.rv_container);
        await(() -> holds(rows, 2));
        return laid(rows);
    }

    /**
     * The row ends with a comma on purpose. Callers append the state and any flags and then close
     * the brace, for example LAWYER_ROW plus "\"state\":4}".
     */
    private static final String LAWYER_ROW = "{\"uid\":\"c-1\",\"create_dt\":1700000000000,\"lawyer_name\":\"王律师\",\"portrait_url\":\"null\","
            + "\"lawyer_uid\":\"l-1\",\"customer_uid\":\"u-1\",\"cost\":\"50.00\",\"consultBussType\":1,";

    /**
     * A finished order (state 8) that was commented and whose lawyer is not yet the user's shows
     * an add button. A tap posts the add call and shows a success toast.
     */
    @Test
    public void aFinishedOrdersLawyerIsAddedToTheUsersLawyers() throws Exception {
        server.put(HOST, "/customer/myLawyer/add/l-1", ok("\"ok\""));
        // is_my_lawyer false is what makes the add button visible on the first row.
        RecyclerView rows = consultations(LAWYER_ROW + "\"state\":8,\"is_comment\":true,\"is_my_lawyer\":false}");
        View add = rows.getChildAt(0).findViewById(R.id.tv_add_lawyer);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        await(() -> com.gk.app.srls.ui.activity.SrlsCaseScreensTest.toastShown("加为我的私人律师成功"));
        assertEquals("POST", server.last("/customer/myLawyer/add/l-1").method);
    }

    /**
     * An unpaid order (state 0) has a pay button. It first asks the order's pay state, and an
     * answer with state 1 makes the screen report the order as paid.
     */
    @Test
    public void anUnpaidOrderAsksItsPayStateAndAPaidOneSaysSo() throws Exception {
        server.put(HOST, "/customer/consult/orderState/c-1", ok("{\"state\":1,\"price\":50.0}"));
        RecyclerView rows = consultations(LAWYER_ROW + "\"state\":0}");
        rows.getChildAt(0).findViewById(R.id.tv_pay).performClick();
        // The pay state answer has state 1, so the screen shows the already-paid toast.
        await(() -> com.gk.app.srls.ui.activity.SrlsCaseScreensTest.toastShown("您已完成支付"));
        assertEquals("GET", server.last("/customer/consult/orderState/c-1").method);
    }

    /**
     * A waiting order (state 4) has a cancel button. It asks for confirmation and then posts the
     * order's uid.
     */
    @Test
    public void aWaitingOrderIsCancelledAfterTheConfirmation() throws Exception {
        server.put(HOST, "/customer/consult/cancel", ok("\"订单已取消\""));
        RecyclerView rows = consultations(LAWYER_ROW + "\"state\":4}");
        rows.getChildAt(0).findViewById(R.id.tv_cancel_consultation).performClick();
        confirm((Activity) rows.getContext());
        await(() -> com.gk.app.srls.ui.activity.SrlsCaseScreensTest.toastShown("订单已取消"));
        // The cancel body holds only the order's uid.
        assertEquals("{\"uid\":\"c-1\"}", server.last("/customer/consult/cancel").body);
    }

    /** The list of a started search screen once it holds the rows. */
    private static RecyclerView found(Activity screen, int id, int count) throws InterruptedException {
        RecyclerView rows = screen.findViewById(id);
        await(() -> holds(rows, count));
        return laid(rows);
    }

    /**
     * The firm search posts its typed key and lists the offices. Tapping one finishes with that
     * office's bean as the result.
     */
    @Test
    public void aLawOfficeSearchListsTheOfficesAndHandsBackTheChosenOne() throws Exception {
        // The answer's count key is "tatal", as spelled. The list is built from data.
        server.put(HOST, "/firms", ok("{\"tatal\":2,\"data\":[{\"uid\":\"f-1\",\"name\":\"东方律所\"},{\"uid\":\"f-2\",\"name\":\"西湖律所\"}]}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The second argument is passed as given. The search is started for a result, so the
        // host's result queue holds it.
        com.gk.app.srls.ui.activity.SrlsLawfirmSearchActivity.Companion.navigator(host, 3);
        Activity search = AppScreens.open(com.gk.app.srls.ui.activity.SrlsLawfirmSearchActivity.class, shadowOf(host).getNextStartedActivityForResult().intent);
        TextView key = search.findViewById(R.id.srls_et_key);
        key.setText("律所");
        // The search runs from the keyboard's search action, not from a button.
        key.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rows = found(search, R.id.srls_recycler, 2);
        // This is an exact match, so the list holds exactly these two names and nothing else
        // visible.
        assertEquals("东方律所 西湖律所 ", texts(rows));
        // The query carries key_words.
        assertTrue(server.last("/firms").query.contains("key_words="));
        rows.getChildAt(1).findViewById(R.id.layout_lawfirm).performClick();
        assertTrue(search.isFinishing());
        // The result is the second office's bean under "result", with uid f-2.
        assertEquals("f-2", ((com.gk.app.srls.bean.SrlsLawfirmDetailBean) shadowOf(search).getResultIntent().getSerializableExtra("result")).getUid());
    }

    /**
     * With no chosen detention house, the search lists only what the city answer returns, in the
     * answer's order.
     */
    @Test
    public void theJailSearchListsTheJailsOfTheUsersCityFirst() throws Exception {
        server.put(HOST, "/prisons/city", ok("{\"tatal\":2,\"data\":[{\"uid\":\"p-1\",\"name\":\"第一看守所\",\"is_many\":1},{\"uid\":\"p-2\",\"name\":\"第二看守所\",\"is_many\":0}]}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The empty strings leave no chosen house, and the city is sent as an empty city=
        // parameter.
        com.gk.app.srls.ui.activity.SrlsJailSearchActivity.Companion.navigator(host, 1, "", "", 1);
        Activity search = AppScreens.open(com.gk.app.srls.ui.activity.SrlsJailSearchActivity.class, shadowOf(host).getNextStartedActivityForResult().intent);
        RecyclerView rows = found(search, R.id.srls_recycler, 2);
        assertEquals("第一看守所 第二看守所 ", texts(rows));
        assertTrue(server.last("/prisons/city").query.contains("city="));
    }

    /**
     * When the city has no houses, the chosen house passed in still gives the list one row.
     */
    @Test
    public void aCityWithoutJailsListsOnlyTheChosenOne() throws Exception {
        server.put(HOST, "/prisons/city", ok("{\"tatal\":0}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The chosen house's uid and name are passed here, so it appears even with an empty
        // answer.
        com.gk.app.srls.ui.activity.SrlsJailSearchActivity.Companion.navigator(host, 1, "p-1", "第一看守所", 1);
        Activity search = AppScreens.open(com.gk.app.srls.ui.activity.SrlsJailSearchActivity.class, shadowOf(host).getNextStartedActivityForResult().intent);
        RecyclerView rows = found(search, R.id.srls_recycler, 1);
        assertTrue(texts(rows).startsWith("第一看守所"));
    }

    /**
     * The chosen centre is put before the answered ones, so two answered centres make three rows.
     */
    @Test
    public void theMeetingCentreSearchListsTheCentresAfterTheChosenOne() throws Exception {
        server.put(HOST, "/admin/meetingCenter/city", ok("{\"total_count\":2,\"data\":[{\"uid\":\"c-2\",\"id\":2,\"name\":\"城西会见中心\",\"address\":\"西路2号\"},"
                + "{\"uid\":\"c-3\",\"id\":3,\"name\":\"城北会见中心\",\"address\":\"北路3号\"}]}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.gk.app.srls.ui.activity.SrlsHjzxSearchActivity.Companion.navigator(host, 2, "c-1", "城东会见中心", "东路1号");
        Activity search = AppScreens.open(com.gk.app.srls.ui.activity.SrlsHjzxSearchActivity.class, shadowOf(host).getNextStartedActivityForResult().intent);
        // The three rows are one chosen centre and two answered ones.
        RecyclerView rows = found(search, R.id.srls_recycler, 3);
        String shown = texts(rows);
        // The chosen centre's name and address come first, straight from the launcher's arguments.
        assertTrue(shown, shown.startsWith("城东会见中心 东路1号 ") && shown.contains("城北会见中心 北路3号"));
    }

    /**
     * With total_count 0 and no data, only the chosen centre is listed.
     */
    @Test
    public void aCityWithoutMeetingCentresListsOnlyTheChosenOne() throws Exception {
        server.put(HOST, "/admin/meetingCenter/city", ok("{\"total_count\":0}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.gk.app.srls.ui.activity.SrlsHjzxSearchActivity.Companion.navigator(host, 2, "c-1", "城东会见中心", "东路1号");
        Activity search = AppScreens.open(com.gk.app.srls.ui.activity.SrlsHjzxSearchActivity.class, shadowOf(host).getNextStartedActivityForResult().intent);
        RecyclerView rows = found(search, R.id.srls_recycler, 1);
        assertTrue(texts(rows).startsWith("城东会见中心 东路1号 "));
    }

    /**
     * The picker lists the lawyer's friends. The friend whose id was passed in counts as chosen,
     * so confirming finishes at once.
     */
    @Test
    public void theAccompanyingLawyerPickerListsTheLawyersFriends() throws Exception {
        server.put(HOST, "/lawyer/friends", ok("[{\"gk_id\":\"g1\",\"name\":\"赵律师\",\"portrait_url\":\"\",\"gkh\":\"gkh1\"},{\"gk_id\":\"g2\",\"name\":\"钱律师\",\"portrait_url\":\"\",\"gkh\":\"gkh2\"}]"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The third argument, g2, is the second friend's gk_id, which makes him the preselected
        // one.
        com.gk.app.srls.ui.activity.SrlsSelectMailListActivity.Companion.navigator(host, 1, "g2", 1);
        Activity pick = AppScreens.open(com.gk.app.srls.ui.activity.SrlsSelectMailListActivity.class, shadowOf(host).getNextStartedActivity());
        RecyclerView rows = found(pick, R.id.select_mail_list_rv, 2);
        // The second row shows the second friend's name in the choice field.
        assertEquals("钱律师", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_name_choice)).getText().toString());
        pick.findViewById(R.id.tv_confirm).performClick(); // the preselected friend goes on
        assertTrue(pick.isFinishing());
    }

    /**
     * The memo list posts its first page and shows title and case name. A row opens the memo's
     * detail, which loads the reminder time.
     */
    @Test
    public void theMemoListShowsTheMemosAndARowOpensItsDetail() throws Exception {
        server.put(HOST, "/memo/list", ok("{\"count\":2,\"total_count\":2,\"limit\":10,\"offset\":0,\"data\":["
                + "{\"uid\":\"b-1\",\"caseUid\":\"k-1\",\"title\":\"会见准备\",\"type\":1,\"createDt\":\"2030-03-01 10:00\",\"caseName\":\"张三盗窃案\"},"
                + "{\"uid\":\"b-2\",\"caseUid\":\"k-2\",\"title\":\"开庭提纲\",\"type\":1,\"createDt\":\"2030-03-02 10:00\",\"caseName\":\"李四合同纠纷\"}]}"));
        server.put(HOST, "/memo/detail/b-1", ok("{\"uid\":\"b-1\",\"caseUid\":\"k-1\",\"title\":\"会见准备\",\"html\":\"带上委托书\",\"type\":1,\"remindDt\":\"2030-03-05 09:00\"}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.gk.app.srls.ui.activity.SrlsMemoListActivity.Companion.lunch(host);
        Activity memos = AppScreens.open(com.gk.app.srls.ui.activity.SrlsMemoListActivity.class, shadowOf(host).getNextStartedActivity());
        RecyclerView rows = found(memos, R.id.rv_memorandum, 2);
        String shown = texts(rows);
        assertTrue(shown, shown.contains("会见准备") && shown.contains("开庭提纲") && shown.contains("李四合同纠纷"));
        // The first page is asked for with from 1 in the body, not the query.
        assertTrue(server.last("/memo/list").body, server.last("/memo/list").body.contains("\"from\":1"));
        rows.getChildAt(0).findViewById(R.id.con_memorandum_text).performClick();
        // The detail is started for a result, and its uid comes from the tapped row.
        Activity memo = AppScreens.open(com.gk.app.srls.ui.activity.SrlsMemoDetailActivity.class, shadowOf(memos).getNextStartedActivityForResult().intent);
        // The detail's reminder field is filled from the detail answer's remindDt.
        await(() -> "2030-03-05 09:00".contentEquals(((TextView) memo.findViewById(R.id.tv_sj)).getText()));
    }

    /**
     * The lawyer's own consultations are loaded from=1. Each row shows the customer and a label
     * for its state: 8 is completed and 3 is cancelled.
     */
    @Test
    public void aLawyersConsultationsAreListedWithTheirState() throws Exception {
        // The fields shared by both rows are spliced into each object before its own uid and
        // state.
        String row = "\"create_dt\":1700000000000,\"media_time\":\"\",\"media_url\":\"\",\"files\":[],\"interrupts\":[],\"describe_message\":\"合同纠纷\",";
        server.put(HOST, "/lawyer/consults/me", ok("{\"limit\":10,\"offset\":0,\"total_count\":2,\"data\":["
                + "{" + row + "\"uid\":\"c-1\",\"customer_name\":\"张先生\",\"state\":8,\"duration\":600,\"cost\":\"50.00\"},"
                + "{" + row + "\"uid\":\"c-2\",\"customer_name\":\"李女士\",\"state\":3,\"duration\":0,\"cost\":\"0\"}]}"));
        SkipRouterUtil.skip("/srls/lawyer_consultation");
        Activity list = AppScreens.open(com.gk.app.srls.ui.activity.SrlsLawyerConsultationActivity.class, RouterTestSupport.awaitStarted(app));
        RecyclerView rows = found(list, R.id.rv_lawyer_consultation, 2);
        String shown = texts(rows);
        assertTrue(shown, shown.contains("张先生") && shown.contains("已完成") && shown.contains("李女士") && shown.contains("已取消"));
        assertTrue(server.last("/lawyer/consults/me").query.contains("from=1"));
    }

    /**
     * The documents answer groups files by date. Each group becomes a row with its own inner list
     * of files.
     */
    @Test
    public void theUsersDocumentsAreGroupedByDate() throws Exception {
        server.put(HOST, "/customer/infoFile/page", ok("[{\"dateTitle\":\"2030-03-02\",\"fileUrls\":[{\"id\":1,\"url\":\"https://files.example/a.jpg\",\"type\":2},{\"id\":2,\"url\":\"https://files.example/b.jpg\",\"type\":2}]},"
                + "{\"dateTitle\":\"2030-03-01\",\"fileUrls\":[{\"id\":3,\"url\":\"https://files.example/c.jpg\",\"type\":2}]}]"));
        Bundle b = new Bundle();
        // A flag of 0 is passed as given in the route's bundle.
        b.putInt("flag", 0);
        SkipRouterUtil.skip("/srls/data_base", b);
        Activity files = AppScreens.open(com.gk.app.srls.ui.activity.SrlsDataBaseActivity.class, RouterTestSupport.awaitStarted(app));
        RecyclerView rows = found(files, R.id.rv_database, 2);
        // The second row is the second group, in the answer's order.
        assertEquals("2030-03-01", ((TextView) rows.getChildAt(1).findViewById(R.id.title)).getText().toString());
        // The first group's inner list holds its two files.
        assertEquals(2, ((RecyclerView) rows.getChildAt(0).findViewById(R.id.rv_database_item)).getAdapter().getItemCount());
        // This panel shows once the list has data.
        assertEquals(View.VISIBLE, files.findViewById(R.id.hasdata).getVisibility());
    }

    /**
     * This is the lawyer's home with reminder counts, the meeting reminder and the open orders.
     * Grabbing an order posts it and opens the order.
     */
    @Test
    public void aLawyersHomeShowsHisRemindersAndTheOpenOrdersAndGrabsOne() throws Exception {
        // lawyer_order 4 with firm_status 1 makes the home show the lawyer page (getLsFragment)
        // instead of the user page.
        server.put(HOST, "/lawyer/check", ok("{\"lawyer_order\":4,\"firm_status\":1}"));
        server.put(HOST, "/lawyer/needDeal", ok("{\"meetings\":{\"total_count\":2,\"data\":[{\"uid\":\"m-1\",\"meetingTime\":\"2030-03-05 09:00\",\"centerName\":\"城东会见中心\"},"
                + "{\"uid\":\"m-2\",\"meetingTime\":\"2030-03-06 09:00\",\"centerName\":\"城西会见中心\"}]},\"readyConsults\":{\"total_count\":0,\"data\":[]}}"));
        // The memo remind count 3 shows as the day's count on the notice.
        server.put(HOST, "/memo/remindCount", ok("3"));
        String order = "\"create_dt\":1700000000000,\"curr_time\":1700000000000,\"files\":[],\"booking_time\":0,\"case_type_id\":1,\"city_id\":1,\"consult_type\":1,\"id\":1,";
        server.put(HOST, "/lawyer/consults", ok("{\"consults\":{\"limit\":10,\"offset\":0,\"total_count\":2,\"data\":["
                + "{" + order + "\"uid\":\"q-1\",\"case_name\":\"刑事辩护\",\"cost\":\"50.00\"},{" + order + "\"uid\":\"q-2\",\"case_name\":\"婚姻家庭\",\"cost\":\"30.00\"}]}}"));
        server.put(HOST, "/lawyer/consult/q-1", ok("{\"uid\":\"q-1\"}"));
        // This is the same set-up as home(), inline, with the controller kept local and destroyed
        // at the end.
        if (TaskManager.getInstance() == null) TaskManager.init(app, new EABConfig.Builder().setAppServer("http://localhost:9/").build());
        TaskManager.getInstance().getDispatcher().init(CacheTask.getInstance());
        MmkvUtil.putBoolean("gkfwtc", "guide_srls_show", true);
        MmkvUtil.putBoolean("/gkfwtc/app_store", "srls_memo_getValidRemind", true); // the calendar reminders were set
        try {
            Intent intent = new Intent(app, SrlsMainActivity.class).putExtra("childAppName", "私人律师");
            org.robolectric.android.controller.ActivityController<SrlsMainActivity> screen = Robolectric.buildActivity(SrlsMainActivity.class, intent).setup();
            SrlsMainActivity home = screen.get();
            await(() -> home.getLsFragment() != null && home.getLsFragment().getView() != null);
            View page = home.getLsFragment().requireView();
            // The reminder sentence counts the meetings answer's total_count, here 2.
            await(() -> "今日3".contentEquals(((TextView) page.findViewById(R.id.bwlNotice)).getText())
                    && "待办提醒：你有2条新增待会见的订单。".contentEquals(((TextView) page.findViewById(R.id.xx_tx)).getText()));
            // The meeting reminder starts at the first meeting's centre.
            assertEquals("城东会见中心", ((TextView) page.findViewById(R.id.xx_hjzx)).getText().toString());
            RecyclerView rows = home.getLsFragment().getSrlsLsFragment().requireView().findViewById(R.id.recyclerView);
            await(() -> holds(rows, 2));
            assertTrue(texts(laid(rows)), texts(rows).contains("刑事辩护") && texts(rows).contains("婚姻家庭"));
            // The app's debounce keeps the last tap time in a static field, which can still hold a
            // time from an earlier test. Setting it to 0 and then advancing the clock lets this
            // tap through.
            org.robolectric.util.ReflectionHelpers.setStaticField(com.dorvarex.lib.sdk.utils.ActionDebounceUtilKt.class, "lastActionTime", 0L); // the app's tap debounce
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
            // The grab button on the first order posts to its path with the order's uid and then
            // opens the order.
            rows.getChildAt(0).findViewById(R.id.ljqd_tv).performClick();
            Intent detail = await(() -> RouterTestSupport.nextStarted(app)); // "/srls/order_detail"
            assertEquals("q-1", detail.getStringExtra("uid"));
            assertEquals("POST", server.last("/lawyer/consult/q-1").method);
            screen.pause().stop().destroy();
        } finally {
            // The flags go back to false in finally, so the next test starts clean even if an
            // assertion fails here.
            MmkvUtil.putBoolean("gkfwtc", "guide_srls_show", false);
            MmkvUtil.putBoolean("/gkfwtc/app_store", "srls_memo_getValidRemind", false);
            MmkvUtil.putBoolean("gkfwtc", "user_user_lawyer", false);
        }
    }

    /**
     * After stepping to the second meeting, a refresh that returns just one meeting must move the
     * reminder back to the first. Otherwise it would point past the new list's end.
     */
    @Test
    public void aLawyersMeetingReminderStartsAtTheFirstMeetingOfARefreshWithFewer() throws Exception {
        server.put(HOST, "/lawyer/check", ok("{\"lawyer_order\":4,\"firm_status\":1}"));
        server.put(HOST, "/lawyer/needDeal", ok("{\"meetings\":{\"total_count\":2,\"data\":[{\"uid\":\"m-1\",\"meetingTime\":\"2030-03-05 09:00\",\"centerName\":\"城东会见中心\"},"
                + "{\"uid\":\"m-2\",\"meetingTime\":\"2030-03-06 09:00\",\"centerName\":\"城西会见中心\"}]},\"readyConsults\":{\"total_count\":0,\"data\":[]}}"));
        MmkvUtil.putBoolean("/gkfwtc/app_store", "srls_memo_getValidRemind", true); // the calendar reminders were set
        SrlsMainActivity home = home();
        await(() -> home.getLsFragment() != null && home.getLsFragment().getView() != null);
        View page = home.getLsFragment().requireView();
        await(() -> "城东会见中心".contentEquals(((TextView) page.findViewById(R.id.xx_hjzx)).getText()));
        // The next button steps the reminder from the first meeting to the second.
        page.findViewById(R.id.xx_next).performClick();
        assertEquals("城西会见中心", ((TextView) page.findViewById(R.id.xx_hjzx)).getText().toString());
        // This answer now holds one meeting, and the refresh below fetches it.
        server.put(HOST, "/lawyer/needDeal", ok("{\"meetings\":{\"total_count\":1,\"data\":[{\"uid\":\"m-1\",\"meetingTime\":\"2030-03-05 09:00\",\"centerName\":\"城东会见中心\"}]},"
                + "\"readyConsults\":{\"total_count\":0,\"data\":[]}}"));
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) page.findViewById(R.id.smart_refresh)).autoRefresh();
        // The sentence shows the new total_count of 1, proving the refresh answer was bound.
        await(() -> "待办提醒：你有1条新增待会见的订单。".contentEquals(((TextView) page.findViewById(R.id.xx_tx)).getText()));
        assertEquals("城东会见中心", ((TextView) page.findViewById(R.id.xx_hjzx)).getText().toString());
    }

    /**
     * The price-note icon asks the meeting centre for its price text and shows it in a popup.
     */
    @Test
    public void theBookingsPriceNoteIsAskedOfTheMeetingCentreAndShown() throws Exception {
        server.put(HOST, "/custom/price/describe/c-1", ok("\"30分钟150元，60分钟280元\""));
        SrlsLsSubmitBean bean = new SrlsLsSubmitBean();
        // Only the centre uid is set, and it goes into the path of the price request.
        bean.setCenterUid("c-1");
        Bundle b = new Bundle();
        b.putString("uid", "m-1");
        b.putSerializable("dataBean", bean);
        SkipRouterUtil.skip("/srls/select_time", b);
        SrlsSelectTimeActivity form = AppScreens.open(SrlsSelectTimeActivity.class, RouterTestSupport.awaitStarted(app));
        form.findViewById(R.id.jgsm_img).performClick();
        // String.valueOf turns a missing popup into "null", so the contains check just keeps
        // waiting instead of throwing.
        await(() -> String.valueOf(AppScreens.popupText(form)).contains("30分钟150元，60分钟280元"));
    }

    /**
     * This is a depth-first search for the first TextView whose text equals the given string
     * exactly. Unlike texts, it also looks inside hidden views. contentEquals compares the
     * characters of any CharSequence, including styled text.
     */
    public static View labelled(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = labelled(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the confirm button of the question the screen shows. */
    private static void confirm(Activity screen) throws InterruptedException {
        // Confirm popups are added as views to the activity's content frame, not as dialogs, so
        // they are searched for there.
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The popup appears after the tap's handling runs, so the search is retried until its
        // confirm button is found.
        View ok = await(() -> {
            for (int i = 0; i < content.getChildCount(); i++) {
                // Only a ConfirmPopupView counts. Inside it, the button is found by its label.
                if (content.getChildAt(i) instanceof com.lxj.xpopup.impl.ConfirmPopupView) return labelled(content.getChildAt(i), "确定");
            }
            return null;
        });
        ok.performClick();
    }

    /**
     * This opens the case list with two cases: the first open (state 1) and the second in state 2.
     * Callers wait for the rows with found.
     */
    private SrlsCaseManagerListActivity cases() throws Exception {
        server.put(HOST, "/case/index", ok("{\"count\":2,\"total_count\":2,\"data\":[" // "/case" is a folder here
                + "{\"uid\":\"k-1\",\"name\":\"张三盗窃案\",\"typeName\":\"刑事\",\"state\":1,\"createDt\":1700000000000,\"fileCount\":0,\"casePartyCount\":0,\"caseNoteCount\":0},"
                + "{\"uid\":\"k-2\",\"name\":\"李四合同纠纷\",\"typeName\":\"民事\",\"state\":2,\"createDt\":1700000000000,\"fileCount\":0,\"casePartyCount\":0,\"caseNoteCount\":0}]}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SrlsCaseManagerListActivity.Companion.lunch(host);
        return AppScreens.open(SrlsCaseManagerListActivity.class, shadowOf(host).getNextStartedActivity());
    }

    /**
     * Tapping a row opens the case form for that case, which loads the case by uid and fills in
     * its fields.
     */
    @Test
    public void aCaseOfTheListOpensWithItsDetailsFilledIn() throws Exception {
        server.put(HOST, "/case/k-1", ok("{\"uid\":\"k-1\",\"name\":\"张三盗窃案\",\"type\":3,\"typeName\":\"刑事\",\"caseNo\":\"(2030)001\",\"trialInstitution\":\"西湖区法院\",\"partyInfos\":[],\"caseFileList\":[]}"));
        SrlsCaseManagerListActivity list = cases();
        RecyclerView rows = found(list, R.id.ajgl_recyclerView, 2);
        rows.getChildAt(0).findViewById(R.id.ajgl_ll).performClick();
        // The form is started for a result, so it is taken from the list's result queue.
        SrlsCaseDetailActivity detail = AppScreens.open(SrlsCaseDetailActivity.class, shadowOf(list).getNextStartedActivityForResult().intent);
        await(() -> "张三盗窃案".contentEquals(((TextView) detail.findViewById(R.id.et_case_name)).getText()));
        // The type, case number and court come from typeName, caseNo and trialInstitution, joined
        // with spaces by the test.
        assertEquals("刑事 (2030)001 西湖区法院", ((TextView) detail.findViewById(R.id.tv_case_type)).getText() + " "
                + ((TextView) detail.findViewById(R.id.et_law_firm_signal)).getText() + " " + ((TextView) detail.findViewById(R.id.et_tribunal)).getText());
    }

    /**
     * The first case is open. Its state button asks for confirmation and then closes the case with
     * a PUT.
     */
    @Test
    public void anOpenCaseIsClosedAfterTheQuestion() throws Exception {
        server.put(HOST, "/case/stop/k-1", ok("\"ok\""));
        SrlsCaseManagerListActivity list = cases();
        found(list, R.id.ajgl_recyclerView, 2).getChildAt(0).findViewById(R.id.statue_tv).performClick();
        confirm(list);
        await(() -> com.gk.app.srls.ui.activity.SrlsCaseScreensTest.toastShown("结案成功"));
        // The close call uses PUT on a path with the case uid.
        assertEquals("PUT", server.last("/case/stop/k-1").method);
    }

    /**
     * A waiting order from the current-status answer shows on the user's home. Cancelling it there
     * posts its uid and hides the order panel.
     */
    @Test
    public void aUsersWaitingOrderShowsOnHisHomeAndIsCancelledThere() throws Exception {
        server.put(HOST, "/lawyer/check", "{\"code\":15300,\"msg\":\"未入驻\",\"result\":{\"lawyer_order\":0}}");
        // State 2 makes the home show its waiting panel, and the test waits for that panel to
        // become visible.
        server.put(HOST, "/customer/consult/currentStatus", ok("{\"uid\":\"c-5\",\"state\":2,\"expiration\":30,\"max_expiration\":300,\"city_id\":1,\"create_dt\":0,\"dict_id\":1}"));
        server.put(HOST, "/customer/consult/cancel", ok("\"订单已取消\""));
        SrlsMainActivity home = home();
        await(() -> home.getUserFragment() != null && home.getUserFragment().getView() != null);
        View page = home.getUserFragment().requireView();
        await(() -> page.findViewById(R.id.receiving_orders_no_lawyer).getVisibility() == View.VISIBLE);
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS); // past the tap debounce
        page.findViewById(R.id.tv_cancellation_order).performClick();
        confirm(home);
        await(() -> com.gk.app.srls.ui.activity.SrlsCaseScreensTest.toastShown("订单已取消"));
        assertEquals("{\"uid\":\"c-5\"}", server.last("/customer/consult/cancel").body);
        // After cancelling, the order panel goes to GONE.
        assertEquals(View.GONE, page.findViewById(R.id.ll_one).getVisibility());
    }

    /**
     * The party screen loads a party by id, and saving sends the changed party back with a PUT and
     * a refresh flag.
     */
    @Test
    public void aCasesPartyIsLoadedChangedAndSentBack() throws Exception {
        server.put(HOST, "/case/party", ok("{\"id\":\"p-1\",\"caseUid\":\"k-1\",\"type\":0,\"gender\":1,\"name\":\"张三\",\"phone\":\"13800138000\",\"address\":\"杭州\"}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The arguments are passed as given. The case uid and party id are the ones the requests
        // below must carry.
        SrlsPartiesActivity.Companion.lunch(host, 1, 5, "k-1", 0, "p-1", null);
        SrlsPartiesActivity party = AppScreens.open(SrlsPartiesActivity.class, shadowOf(host).getNextStartedActivityForResult().intent);
        TextView phone = party.findViewById(R.id.edit_phone);
        await(() -> "13800138000".contentEquals(phone.getText()));
        assertEquals("张三", ((TextView) party.findViewById(R.id.edit_name)).getText().toString());
        // The party is loaded with its id as the whole query.
        assertEquals("id=p-1", server.last("/case/party").query);
        phone.setText("13900139000");
        // The same path now answers the save. The load above already used the first answer.
        server.put(HOST, "/case/party", ok("{}"));
        party.findViewById(R.id.tv_submit).performClick();
        await(party::isFinishing);
        FolderServer.Request sent = server.last("/case/party");
        assertEquals("PUT", sent.method);
        // The body keeps the party id and the case uid and carries the new phone.
        assertTrue(sent.body, sent.body.contains("\"id\":\"p-1\"") && sent.body.contains("\"phone\":\"13900139000\"") && sent.body.contains("\"caseUid\":\"k-1\""));
        // The screen hands back refresh as true.
        assertTrue(shadowOf(party).getResultIntent().getBooleanExtra("refresh", false));
    }

    /** A case opened for editing, as the detail's "编辑" opens it, with one party and one file. */
    private SrlsCaseDetailActivity caseEdit() throws Exception {
        server.put(HOST, "/case/k-1", ok("{\"uid\":\"k-1\",\"name\":\"张三盗窃案\",\"type\":3,\"typeName\":\"刑事\",\"state\":1,"
                + "\"partyInfos\":[{\"id\":\"p-1\",\"type\":0,\"name\":\"张三\",\"phone\":\"13800138000\"}],"
                + "\"caseFileList\":[{\"uid\":\"f-1\",\"name\":\"起诉书.pdf\",\"type\":\"doc\",\"size\":1024,\"symbol\":1}]}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SrlsCaseDetailActivity.Companion.lunch(host, 2, "k-1", 10002);
        SrlsCaseDetailActivity edit = AppScreens.open(SrlsCaseDetailActivity.class, shadowOf(host).getNextStartedActivityForResult().intent);
        await(() -> "张三盗窃案".contentEquals(((TextView) edit.findViewById(R.id.et_case_name)).getText()));
        return edit;
    }

    private long asked(String path) {
        // This counts every recorded request to the exact path. The first load of the case makes
        // 1, and each reload after a change adds one.
        return server.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    /**
     * Deleting a party and then a file, each after confirmation, reloads the case each time, as
     * the growing count of case requests shows.
     */
    @Test
    public void anEditedCasesPartyAndFileAreDeletedAndTheCaseReloads() throws Exception {
        server.put(HOST, "/case/party", ok("\"ok\""));
        server.put(HOST, "/case/file/f-1", ok("\"ok\""));
        SrlsCaseDetailActivity edit = caseEdit();
        found(edit, R.id.rv_case_parties, 1).getChildAt(0).findViewById(R.id.iv_item_case_parties_delete).performClick();
        confirm(edit);
        // A count of 2 means the case was reloaded once after the party was deleted.
        await(() -> asked("/case/k-1") == 2);
        FolderServer.Request sent = server.last("/case/party");
        // The party delete sends the party id in the query.
        assertEquals("DELETE id=p-1", sent.method + " " + sent.query);
        found(edit, R.id.rv_case_file, 1).getChildAt(0).findViewById(R.id.iv_item_case_file_delete).performClick();
        confirm(edit);
        // A count of 3 means a second reload after the file was deleted.
        await(() -> asked("/case/k-1") == 3);
        assertEquals("DELETE", server.last("/case/file/f-1").method);
        assertEquals("删除成功", RouterTestSupport.latestToast());
    }

    /**
     * In edit mode, the party screen posts the new party itself before finishing. The case then
     * reloads once the result comes back.
     */
    @Test
    public void aPartyAddedToAnEditedCaseIsSentAndTheCaseReloads() throws Exception {
        server.put(HOST, "/case/party", ok("\"p-2\""));
        SrlsCaseDetailActivity edit = caseEdit();
        edit.findViewById(R.id.tv_case_parties_add).performClick();
        Intent toParty = shadowOf(edit).getNextStartedActivityForResult().intent;
        SrlsPartiesActivity party = AppScreens.open(SrlsPartiesActivity.class, toParty);
        ((TextView) party.findViewById(R.id.edit_name)).setText("李四");
        ((TextView) party.findViewById(R.id.edit_phone)).setText("13900139000");
        party.findViewById(R.id.tv_submit).performClick();
        // Unlike the new-case flow, the screen finishes only after its POST, so the test waits for
        // it.
        await(party::isFinishing);
        FolderServer.Request sent = server.last("/case/party");
        assertEquals("POST", sent.method);
        assertTrue(sent.body, sent.body.contains("\"caseUid\":\"k-1\"") && sent.body.contains("\"name\":\"李四\"") && sent.body.contains("\"phone\":\"13900139000\""));
        // The result reaches the form, which makes the form reload the case.
        shadowOf(edit).receiveResult(toParty, Activity.RESULT_OK, shadowOf(party).getResultIntent());
        // A count of 2 is the first load plus one reload after the new party came back.
        await(() -> asked("/case/k-1") == 2);
        assertEquals("添加成功！", RouterTestSupport.latestToast());
    }

    @Test
    public void anOpenedMemosEditIsSavedAndTheMemoCloses() throws Exception {
        // The memo has no reminder time. The test only edits and saves its text.
        server.put(HOST, "/memo/detail/b-1", ok("{\"uid\":\"b-1\",\"caseUid\":\"k-1\",\"title\":\"会见准备\",\"html\":\"带上委托书\",\"type\":1}"));
        server.put(HOST, "/memo/update", ok("\"ok\""));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.gk.app.srls.ui.activity.SrlsMemoDetailActivity.Companion.lunch(host, 1, 3, "b-1"); // as a memo's row opens it
        com.gk.app.srls.ui.activity.SrlsMemoDetailActivity memo = AppScreens.open(com.gk.app.srls.ui.activity.SrlsMemoDetailActivity.class, shadowOf(host).getNextStartedActivityForResult().intent);
        // The content view is filled from the memo's html, so waiting for that text means the
        // answer was bound.
        await(() -> labelled(memo.findViewById(R.id.tv_note_content), "带上委托书") != null);
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS); // past the tap debounce
        memo.getTitleRightTextView().performClick(); // "编辑"
        // Edit mode shows an editable field holding the same text, which the test then changes.
        TextView text = await(() -> (TextView) labelled(memo.findViewById(R.id.et_new_content), "带上委托书"));
        text.setText("带上委托书和证据");
        Thread.sleep(900); // past the title's tap throttle (800 ms of the wall clock)
        memo.getTitleRightTextView().performClick(); // "保存"
        // Saving posts the update and then finishes the memo screen.
        await(memo::isFinishing);
        String sent = server.last("/memo/update").body;
        // The body keeps the memo's uid and case uid, and its title field carries the edited text.
        assertTrue(sent, sent.contains("\"uid\":\"b-1\"") && sent.contains("\"caseUid\":\"k-1\"") && sent.contains("\"title\":\"带上委托书和证据\""));
        assertTrue(shadowOf(memo).getResultIntent().getBooleanExtra("mustRefresh", false));
    }

    /**
     * In edit mode, marking two of three documents and deleting them sends one DELETE with their
     * ids. The list then reloads and edit mode ends.
     */
    @Test
    public void theUsersChosenDocumentsAreDeletedAndTheListReloads() throws Exception {
        server.put(HOST, "/customer/infoFile/page", ok("[{\"dateTitle\":\"2030-03-02\",\"fileUrls\":[{\"id\":1,\"url\":\"https://files.example/a.jpg\",\"type\":2},"
                + "{\"id\":2,\"url\":\"https://files.example/b.jpg\",\"type\":2},{\"id\":3,\"url\":\"https://files.example/c.jpg\",\"type\":2}]}]"));
        // The ids in the path come in the order 3,1. The registered path must match that exactly.
        server.put(HOST, "/customer/infoFile/delete/3,1", ok("\"ok\""));
        Bundle b = new Bundle();
        b.putInt("flag", 0);
        SkipRouterUtil.skip("/srls/data_base", b);
        Activity files = AppScreens.open(com.gk.app.srls.ui.activity.SrlsDataBaseActivity.class, RouterTestSupport.awaitStarted(app));
        // All three files are in one date group, so the outer list holds one row.
        RecyclerView rows = found(files, R.id.rv_database, 1);
        files.findViewById(R.id.bj).performClick(); // "编辑"
        // This marks the first and third files of the group, whose ids are 1 and 3.
        for (int i : new int[] {0, 2}) {
            ((RecyclerView) laid(rows).getChildAt(0).findViewById(R.id.rv_database_item)).getChildAt(i).findViewById(R.id.image_bj).performClick();
        }
        files.findViewById(R.id.ll_sc).performClick();
        // A second list request means the list reloaded after the delete.
        await(() -> asked("/customer/infoFile/page") == 2);
        assertEquals("DELETE", server.last("/customer/infoFile/delete/3,1").method);
        // The edit bar is hidden again after the delete.
        assertEquals(View.GONE, files.findViewById(R.id.ll_bjsc).getVisibility());
    }

    /** "/srls/main" of a lawyer: his home page, shown. */
    private SrlsMainActivity lawyerHome() throws Exception {
        // This answer makes home() show the lawyer page. Callers register the rest of the page's
        // answers first.
        server.put(HOST, "/lawyer/check", ok("{\"lawyer_order\":4,\"firm_status\":1}"));
        SrlsMainActivity home = home();
        await(() -> home.getLsFragment() != null && home.getLsFragment().getView() != null);
        return home;
    }

    /**
     * Closing each reminder panel posts the uids it showed, joined by commas, with a business type
     * of 2 for meetings and 1 for consultations. Closing the meeting panel hides it.
     */
    @Test
    public void aLawyersClosedRemindersAreMarkedRead() throws Exception {
        server.put(HOST, "/lawyer/needDeal", ok("{\"meetings\":{\"total_count\":2,\"data\":[{\"uid\":\"m-1\",\"centerName\":\"城东会见中心\"},{\"uid\":\"m-2\",\"centerName\":\"城西会见中心\"}]},"
                + "\"readyConsults\":{\"total_count\":1,\"data\":[{\"uid\":\"q-1\"}]}}"));
        server.put(HOST, "/lawyerusers/message/read", ok("\"ok\""));
        // With this flag already true, the home skips writing memo reminders to the calendar.
        MmkvUtil.putBoolean("/gkfwtc/app_store", "srls_memo_getValidRemind", true); // the calendar reminders were set
        View page = lawyerHome().getLsFragment().requireView();
        // The meeting and consultation panels both show once the needDeal answer is bound.
        await(() -> page.findViewById(R.id.ll_xx).getVisibility() == View.VISIBLE && page.findViewById(R.id.ll_zx).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.close_xx).performClick();
        await(() -> server.last("/lawyerusers/message/read") != null);
        String sent = server.last("/lawyerusers/message/read").body;
        // The meeting uids are sent as one comma-joined string with businessType 2.
        assertTrue(sent, sent.contains("\"uid\":\"m-1,m-2\"") && sent.contains("\"businessType\":2"));
        assertEquals(View.GONE, page.findViewById(R.id.ll_xx).getVisibility());
        page.findViewById(R.id.close_zx).performClick();
        // The second close sends businessType 1, and the test waits until the latest request
        // carries it.
        await(() -> server.last("/lawyerusers/message/read").body.contains("\"businessType\":1"));
        assertTrue(server.last("/lawyerusers/message/read").body.contains("\"uid\":\"q-1\""));
    }

    /**
     * On a lawyer's first home, while the calendar flag is false, the memo reminders are fetched
     * and any memo with a reminder time is written as a calendar event. The flag is then set.
     */
    @Test
    public void aLawyersFirstHomeWritesTheMemosRemindersToTheCalendar() throws Exception {
        server.put(HOST, "/memo/getValidRemind", ok("[{\"uid\":\"b-1\",\"title\":\"会见准备\",\"html\":\"带上委托书\",\"remindDt\":\"2030-03-05 09:00:00\",\"type\":1},"
                + "{\"uid\":\"b-2\",\"title\":\"开庭提纲\",\"html\":\"\",\"type\":1}]"));
        // Calendar reads and writes need these two permissions granted.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR);
        // The provider is registered under the calendar's authority, so the app's calendar writes
        // land in its events list.
        java.util.List<android.content.ContentValues> events = Robolectric.setupContentProvider(Calendar.class, "com.android.calendar").events;
        lawyerHome();
        // The flag turns true once the reminders have been handled, which is the signal that the
        // writes are done.
        await(() -> MmkvUtil.getBoolean("/gkfwtc/app_store", "srls_memo_getValidRemind", false));
        assertEquals("GET", server.last("/memo/getValidRemind").method);
        // Only the first memo has a remindDt, so exactly one event is written.
        assertEquals(1, events.size()); // the memo with a reminder time
        // The event's title and description come from the memo's title and html.
        assertEquals("会见准备 带上委托书", events.get(0).getAsString("title") + " " + events.get(0).getAsString("description"));
    }

    /** The device's calendar: an empty one that keeps the events written to it. */
    public static class Calendar extends android.content.ContentProvider {
        /**
         * This holds inserts into the events path only, in order. Other inserts, such as accounts
         * or reminders, are answered but not kept.
         */
        final java.util.List<android.content.ContentValues> events = new java.util.ArrayList<>();
        @Override public boolean onCreate() { return true; }
        /**
         * Every query returns an empty cursor with the requested columns, so the app finds no
         * existing calendars or events.
         */
        @Override public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) { return new android.database.MatrixCursor(p); }
        @Override public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) {
            // The event is recorded only when the URI's path is exactly the events path.
            if (u.getPath().equals("/events")) events.add(v);
            // Every insert returns its URI with id 1 appended, so callers that read an id back
            // always get 1.
            return android.content.ContentUris.withAppendedId(u, 1);
        }
        /**
         * Deletes report one row removed and updates report none. Nothing is stored or changed.
         */
        @Override public int delete(android.net.Uri u, String s, String[] a) { return 1; }
        @Override public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
        @Override public String getType(android.net.Uri u) { return null; }
    }

    /**
     * The rich introduction is loaded by uid, edited and posted back. The editor then finishes
     * with the uid as its result.
     */
    @Test
    public void theRichIntroductionIsLoadedEditedAndSavedBackToItsCaller() throws Exception {
        server.put(HOST, "/custom/richText", ok("{\"uid\":\"r-1\",\"list\":[{\"type\":\"text\",\"content\":\"本所成立于2001年\"}]}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle b = new Bundle();
        b.putInt("type", 1);
        b.putString("uid", "r-1");
        // Passing the host and request code 1 makes the router start the editor for a result from
        // the host.
        SkipRouterUtil.INSTANCE.skip("/srls/decs_rich", b, host, 1); // as the profile editor's introduction row
        com.gk.app.srls.ui.activity.SrlsDescRichActivity rich = AppScreens.open(com.gk.app.srls.ui.activity.SrlsDescRichActivity.class, await(() -> shadowOf(host).getNextStartedActivityForResult()).intent);
        // The editor shows the text block from the answer's list, found by its exact text.
        TextView text = await(() -> (TextView) labelled(rich.getWindow().getDecorView(), "本所成立于2001年"));
        assertEquals("GET", server.last("/custom/richText").method);
        assertTrue(server.last("/custom/richText").query, server.last("/custom/richText").query.contains("uid=r-1"));
        text.setText("本所专注刑事辩护");
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS); // past the tap debounce
        rich.getTitleRightTextView().performClick(); // "保存"
        await(rich::isFinishing);
        FolderServer.Request sent = server.last("/custom/richText");
        // The save is a POST to the same path, with the uid and the edited content.
        assertTrue(sent.body, "POST".equals(sent.method) && sent.body.contains("\"uid\":\"r-1\"") && sent.body.contains("\"content\":\"本所专注刑事辩护\""));
        // The uid is handed back to the caller under "uid".
        assertEquals("r-1", shadowOf(rich).getResultIntent().getStringExtra("uid"));
    }

    /**
     * An office the user cannot edit and that has an owner asks the follow service whether the
     * user follows the owner. It then shows the followed text.
     */
    @Test
    public void anotherOwnersLawOfficeShowsThatTheUserFollowsIt() throws Exception {
        server.put(HOST, "/firms/f-3", ok("{\"name\":\"南山律所\",\"address\":\"杭州\",\"score\":\"4.0\",\"editable\":0,\"applyUserUid\":\"u-9\"}"));
        // The follow service lives on another host and uses its own envelope, with code 200 and
        // the payload under data, so the answer is written out by hand.
        server.put("grzx-api.backend.example", "/follow/hasFollowed", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"status\":1}}");
        Bundle extras = new Bundle();
        extras.putString("uid", "f-3");
        SkipRouterUtil.skipGreen("/srls/law/office/with/detail", extras);
        SrlsLawOfficeDetailsActivity office = AppScreens.open(SrlsLawOfficeDetailsActivity.class, RouterTestSupport.nextStarted(app));
        TextView follow = office.findViewById(R.id.tv_follow);
        // The success string shows when the answer's status is 1.
        await(() -> office.getString(R.string.srls_follow_law_office_success).contentEquals(follow.getText()));
        String asked = server.last("/follow/hasFollowed").query;
        // The owner's uid goes out as username. targetUsername is sent as well.
        assertTrue(asked, asked.contains("username=u-9") && asked.contains("targetUsername="));
    }

    /**
     * This is a depth-first search for the first EditText under a view, whether visible or not. It
     * returns null when there is none.
     */
    static android.widget.EditText firstEdit(View v) {
        if (v instanceof android.widget.EditText) return (android.widget.EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            android.widget.EditText found = firstEdit(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * From an empty memo list, the add button opens a new memo. Its typed text is posted as the
     * title with type 1, and the memo then closes.
     */
    @Test
    public void aNewMemoWrittenFromTheMemoListIsSaved() throws Exception {
        server.put(HOST, "/memo/list", ok("{\"count\":0,\"total_count\":0,\"limit\":10,\"offset\":0,\"data\":[]}"));
        server.put(HOST, "/memo/new", ok("\"b-9\""));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.gk.app.srls.ui.activity.SrlsMemoListActivity.Companion.lunch(host);
        Activity memos = AppScreens.open(com.gk.app.srls.ui.activity.SrlsMemoListActivity.class, shadowOf(host).getNextStartedActivity());
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS); // past the tap debounce
        memos.findViewById(R.id.iv_add_memorandum).performClick();
        com.gk.app.srls.ui.activity.SrlsMemoDetailActivity memo = AppScreens.open(com.gk.app.srls.ui.activity.SrlsMemoDetailActivity.class, shadowOf(memos).getNextStartedActivityForResult().intent);
        // The new memo's content area holds its edit field as a descendant, so it is found by
        // type.
        firstEdit(memo.findViewById(R.id.et_new_content)).setText("带上委托书");
        // A new memo opens straight in edit mode, so its title's right text already reads as save.
        assertEquals("保存", memo.getTitleRightTextView().getText().toString());
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        memo.getTitleRightTextView().performClick();
        await(memo::isFinishing);
        String sent = server.last("/memo/new").body;
        // The body's title comes from the typed content, and type is 1.
        assertTrue(sent, sent.contains("\"title\":\"带上委托书\"") && sent.contains("\"type\":1"));
    }

    /**
     * The office's introduction tab loads its rich text through the office's remark. The lawyers
     * tab loads the office's lawyers by firmUid.
     */
    @Test
    public void aLawOfficesIntroductionAndLawyersTabsShowTheirRows() throws Exception {
        // The remark r-1 is the uid the introduction asks for.
        server.put(HOST, "/firms/f-2", ok("{\"name\":\"西湖律所\",\"address\":\"杭州\",\"score\":\"4.0\",\"remark\":\"r-1\",\"editable\":0}"));
        server.put(HOST, "/custom/richText", ok("{\"list\":[{\"type\":\"text\",\"content\":\"本所成立于2001年\"},{\"type\":\"text\",\"content\":\"专注刑事辩护\"}]}"));
        server.put(HOST, "/firms/lawyer", ok("{\"total_count\":2,\"data\":[{\"uid\":\"l-1\",\"name\":\"王律师\",\"practiceYears\":\"5\",\"advantage\":\"刑事\"},"
                + "{\"uid\":\"l-2\",\"name\":\"李律师\",\"practiceYears\":\"8\",\"advantage\":\"民事\"}]}"));
        Bundle extras = new Bundle();
        extras.putString("uid", "f-2");
        SkipRouterUtil.skipGreen("/srls/law/office/with/detail", extras);
        SrlsLawOfficeDetailsActivity office = AppScreens.open(SrlsLawOfficeDetailsActivity.class, RouterTestSupport.nextStarted(app));
        // This finds the tab fragment of a given type that already has a view and returns its
        // list. It returns null until the fragment exists, so it can be awaited.
        java.util.function.Function<Class<?>, RecyclerView> tab = type -> office.getSupportFragmentManager().getFragments().stream()
                .filter(f -> type.isInstance(f) && f.getView() != null).findFirst().map(f -> (RecyclerView) f.requireView().findViewById(R.id.gkfwtc_recyclerview)).orElse(null);
        // The introduction is the first tab, so it exists without switching.
        RecyclerView intro = await(() -> tab.apply(com.gk.app.srls.ui.fragment.SrlsLawOfficeIntroduceFragment.class));
        await(() -> holds(intro, 2));
        assertTrue(texts(laid(intro)).contains("专注刑事辩护"));
        // The introduction asks for the office's remark as uid.
        assertTrue(server.last("/custom/richText").query.contains("uid=r-1"));
        ((androidx.viewpager.widget.ViewPager) office.findViewById(R.id.srls_auto_vp)).setCurrentItem(1); // the lawyers tab
        // The lawyers tab's fragment is created only after the pager moves to it, hence the wait.
        RecyclerView lawyers = await(() -> tab.apply(com.gk.app.srls.ui.fragment.SrlsLawOfficeLawyerFragment.class));
        await(() -> holds(lawyers, 2));
        assertEquals("李律师", ((TextView) laid(lawyers).getChildAt(1).findViewById(R.id.tv_lawyer_name)).getText().toString());
        assertTrue(server.last("/firms/lawyer").query.contains("firmUid=f-2"));
    }

    /**
     * From the my-lawyers tab, a lawyer's consult button opens a form dialog. Sending it posts an
     * order for that lawyer and opens the new order.
     */
    @Test
    public void aConsultationOrderedFromTheUsersOwnLawyerIsSentAndOpensTheOrder() throws Exception {
        server.put(HOST, "/lawyer/check", "{\"code\":15300,\"msg\":\"未入驻\",\"result\":{\"lawyer_order\":0}}");
        server.put(HOST, "/customer/myLawyer/page", ok("{\"count\":2,\"total_count\":2,\"data\":["
                + "{\"averageScore\":4.5,\"caseList\":[],\"consultCount\":12,\"firmName\":\"东方律所\",\"lawyerName\":\"王律师\",\"lawyerUid\":\"l-1\",\"portraitUrl\":\"null\",\"lawyerLevelIcon\":\"null\",\"lawyerLevel\":7,\"isConsult\":1,\"source\":1},"
                + "{\"averageScore\":4.0,\"caseList\":[],\"consultCount\":3,\"firmName\":\"西湖律所\",\"lawyerName\":\"李律师\",\"lawyerUid\":\"l-2\",\"portraitUrl\":\"null\",\"lawyerLevelIcon\":\"null\",\"lawyerLevel\":8,\"isConsult\":0,\"source\":0}]}"));
        // This level's id 7 matches the first lawyer's lawyerLevel, so the form shows that level's
        // tiers.
        server.put(HOST, "/custom/lawyerLevel", ok("[{\"id\":7,\"item\":\"资深律师\",\"consult_charge_settings_sp\":[{\"id\":21,\"time\":30,\"cost\":99.0}],\"consult_charge_settings_tw\":[{\"id\":22,\"time\":30,\"cost\":49.0}]}]"));
        server.put(HOST, "/customer/consult/create/Yy", ok("{\"uid\":\"c-9\"}"));
        SrlsMainActivity home = home();
        await(() -> home.getUserFragment() != null && home.getUserFragment().getView() != null);
        home.getUserFragment().requireView().findViewById(R.id.ll_my_lawyer).performClick();
        RecyclerView rows = home.getUserFragment().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SrlsMyLawyerListFragment).findFirst().get().requireView().findViewById(R.id.gkfwtc_recyclerview);
        await(() -> holds(rows, 2));
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS); // past the tap debounce
        // The consult button on the first lawyer's row opens the form as a dialog.
        laid(rows).getChildAt(0).findViewById(R.id.tv_zx).performClick();
        // The latest dialog counts only once it holds the submit button.
        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.submit_tv) != null);
        android.app.Dialog form = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) form.findViewById(R.id.et_problem)).setText("继续咨询");
        ((android.widget.CompoundButton) form.findViewById(R.id.input_law_check_image)).setChecked(true);
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        form.findViewById(R.id.submit_tv).performClick();
        Intent order = await(() -> RouterTestSupport.nextStarted(app)); // "/srls/order_detail"
        assertEquals("c-9", order.getStringExtra("uid"));
        String sent = server.last("/customer/consult/create/Yy").body;
        // The body has the lawyer's uid, his level's video tier 21, and the typed problem.
        assertTrue(sent, sent.contains("\"lawyerUid\":\"l-1\"") && sent.contains("\"chargeSetting\":21") && sent.contains("\"describeMessage\":\"继续咨询\""));
    }

    /** Opens the consultation form of the user's first own lawyer (of level 7) on his my-lawyers tab. */
    private android.app.Dialog ownLawyersForm(SrlsMainActivity home) throws Exception {
        await(() -> home.getUserFragment() != null && home.getUserFragment().getView() != null);
        home.getUserFragment().requireView().findViewById(R.id.ll_my_lawyer).performClick();
        RecyclerView rows = home.getUserFragment().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SrlsMyLawyerListFragment).findFirst().get().requireView().findViewById(R.id.gkfwtc_recyclerview);
        await(() -> holds(rows, 1));
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS); // past the tap debounce
        laid(rows).getChildAt(0).findViewById(R.id.tv_zx).performClick();
        // This waits for a newer dialog than before that holds the submit button, and returns it.
        android.app.Dialog form = await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.submit_tv) != null ? ShadowDialog.getLatestDialog() : null);
        ((TextView) form.findViewById(R.id.et_problem)).setText("继续咨询");
        ((android.widget.CompoundButton) form.findViewById(R.id.input_law_check_image)).setChecked(true);
        // After the fields are filled, the clock moves past the debounce so the caller's submit
        // tap is taken.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        return form;
    }

    private void ownLawyerOfLevel7(String levels) throws Exception {
        // There is one lawyer of level 7, and the caller supplies the levels answer. Call this
        // before home(), since the home loads these paths when it opens.
        server.put(HOST, "/lawyer/check", "{\"code\":15300,\"msg\":\"未入驻\",\"result\":{\"lawyer_order\":0}}");
        server.put(HOST, "/customer/myLawyer/page", ok("{\"count\":1,\"total_count\":1,\"data\":["
                + "{\"averageScore\":4.5,\"caseList\":[],\"consultCount\":12,\"firmName\":\"东方律所\",\"lawyerName\":\"王律师\",\"lawyerUid\":\"l-1\",\"portraitUrl\":\"null\",\"lawyerLevelIcon\":\"null\",\"lawyerLevel\":7,\"isConsult\":1,\"source\":1}]}"));
        server.put(HOST, "/custom/lawyerLevel", ok(levels));
        server.put(HOST, "/customer/consult/create/Yy", ok("{\"uid\":\"c-9\"}"));
    }

    /** Sends the own-lawyer form; the new order c-9 opens. Returns what was sent. */
    private String sendOwnLawyersForm(android.app.Dialog form) throws Exception {
        // The send opens the new order c-9, and the body of the create call is returned for
        // checks.
        form.findViewById(R.id.submit_tv).performClick();
        assertEquals("c-9", await(() -> RouterTestSupport.nextStarted(app)).getStringExtra("uid"));
        return server.last("/customer/consult/create/Yy").body;
    }

    /**
     * When a lawyer's level has no text tiers, the form shows the video tier's price and sends it.
     */
    @Test
    public void aConsultationWithALawyerOfNoTextTiersIsSentWithHisVideoTier() throws Exception {
        ownLawyerOfLevel7("[{\"id\":7,\"item\":\"资深律师\",\"consult_charge_settings_sp\":[{\"id\":21,\"time\":30,\"cost\":99.0}],\"consult_charge_settings_tw\":[]}]");
        android.app.Dialog form = ownLawyersForm(home());
        // With an empty text list, the video tier's 99.0 is shown.
        assertEquals("99.0", ((TextView) form.findViewById(R.id.tv_money_main)).getText().toString());
        String sent = sendOwnLawyersForm(form);
        // Tier 21 is the only tier the level has.
        assertTrue(sent, sent.contains("\"chargeSetting\":21"));
    }

    /**
     * After the first form was switched to its text tab and dismissed, a reopened form shows the
     * video tier again and sends it.
     */
    @Test
    public void aConsultationFormOpenedAgainAfterTheTextTabIsSentWithTheVideoTierItShows() throws Exception {
        ownLawyerOfLevel7("[{\"id\":7,\"item\":\"资深律师\",\"consult_charge_settings_sp\":[{\"id\":21,\"time\":30,\"cost\":99.0}],\"consult_charge_settings_tw\":[{\"id\":22,\"time\":30,\"cost\":49.0}]}]");
        SrlsMainActivity home = home();
        android.app.Dialog first = ownLawyersForm(home);
        // The text tab shows the text tier's price, 49.0.
        first.findViewById(R.id.srls_rg_image_text).performClick();
        assertEquals("49.0", ((TextView) first.findViewById(R.id.tv_money_main)).getText().toString());
        first.dismiss();
        android.app.Dialog form = ownLawyersForm(home);
        // The reopened form is back on the video tier, so its price is 99.0.
        assertEquals("99.0", ((TextView) form.findViewById(R.id.tv_money_main)).getText().toString());
        String sent = sendOwnLawyersForm(form);
        // The sent tier matches the shown one, 21, not the text tier 22.
        assertTrue(sent, sent.contains("\"chargeSetting\":21"));
    }

    /**
     * A long press on a memo asks for confirmation and then deletes it by uid with a DELETE.
     */
    @Test
    public void aMemoHeldDownIsDeletedAfterTheQuestion() throws Exception {
        server.put(HOST, "/memo/list", ok("{\"count\":2,\"total_count\":2,\"limit\":10,\"offset\":0,\"data\":["
                + "{\"uid\":\"b-1\",\"caseUid\":\"k-1\",\"title\":\"会见准备\",\"type\":1,\"createDt\":\"2030-03-01 10:00\"},"
                + "{\"uid\":\"b-2\",\"caseUid\":\"k-2\",\"title\":\"开庭提纲\",\"type\":1,\"createDt\":\"2030-03-02 10:00\"}]}"));
        server.put(HOST, "/memo/delete/b-1", ok("\"ok\""));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.gk.app.srls.ui.activity.SrlsMemoListActivity.Companion.lunch(host);
        Activity memos = AppScreens.open(com.gk.app.srls.ui.activity.SrlsMemoListActivity.class, shadowOf(host).getNextStartedActivity());
        // A long press, not a tap, opens the delete question.
        found(memos, R.id.rv_memorandum, 2).getChildAt(0).findViewById(R.id.con_memorandum_text).performLongClick();
        confirm(memos);
        await(() -> server.last("/memo/delete/b-1") != null); // what follows asks for the calendar (a device's)
        assertEquals("DELETE", server.last("/memo/delete/b-1").method);
    }

    /**
     * Even when the calendar refuses the app's own account, the delete goes through and the list
     * reloads without the memo.
     */
    @Test
    public void aMemoDeletedWhereTheAppsCalendarAccountCantBeMadeGoesFromTheList() throws Exception {
        server.put(HOST, "/memo/list", ok("{\"count\":2,\"total_count\":2,\"limit\":10,\"offset\":0,\"data\":["
                + "{\"uid\":\"b-1\",\"caseUid\":\"k-1\",\"title\":\"会见准备\",\"type\":1,\"createDt\":\"2030-03-01 10:00\"},"
                + "{\"uid\":\"b-2\",\"caseUid\":\"k-2\",\"title\":\"开庭提纲\",\"type\":1,\"createDt\":\"2030-03-02 10:00\"}]}"));
        server.put(HOST, "/memo/delete/b-1", ok("\"ok\""));
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR);
        // This calendar refuses the app's account insert and accepts every other insert.
        Robolectric.setupContentProvider(NoAccountCalendar.class, "com.android.calendar");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.gk.app.srls.ui.activity.SrlsMemoListActivity.Companion.lunch(host);
        Activity memos = AppScreens.open(com.gk.app.srls.ui.activity.SrlsMemoListActivity.class, shadowOf(host).getNextStartedActivity());
        RecyclerView rows = found(memos, R.id.rv_memorandum, 2);
        // The list answer is replaced before the delete, so the reload gets only the remaining
        // memo.
        server.put(HOST, "/memo/list", ok("{\"count\":1,\"total_count\":1,\"limit\":10,\"offset\":0,\"data\":["
                + "{\"uid\":\"b-2\",\"caseUid\":\"k-2\",\"title\":\"开庭提纲\",\"type\":1,\"createDt\":\"2030-03-02 10:00\"}]}"));
        rows.getChildAt(0).findViewById(R.id.con_memorandum_text).performLongClick();
        confirm(memos);
        // A list of one row shows the reload happened.
        await(() -> holds(rows, 1)); // reloaded without the deleted memo
    }

    /** A device calendar that refuses to add the app's own account (the permission check's probe account goes in). */
    public static class NoAccountCalendar extends Calendar {
        @Override public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) {
            // An insert whose account_name query parameter equals this one account gets null back.
            // Every other insert goes to the recording calendar.
            return "gkfwtc@local".equals(u.getQueryParameter("account_name")) ? null : super.insert(u, v);
        }
    }

    /**
     * A lawyer's edited profile is loaded with its case types, changed and saved with a PUT. The
     * editor then finishes.
     */
    @Test
    public void aLawyersChangedProfileIsSentForReview() throws Exception {
        server.put(HOST, "/custom/caseType", ok("[{\"id\":3,\"item\":\"刑事\"},{\"id\":4,\"item\":\"民事\"}]"));
        // The profile's level, firm and one advantage are the values the PUT must carry back.
        server.put(HOST, "/lawyer/l-1", ok("{\"uid\":\"l-1\",\"name\":\"王律师\",\"firm_uid\":\"f-1\",\"firm_name\":\"东方律所\",\"id_card\":\"330102199001011234\","
                + "\"certificate\":\"13101201510000001\",\"certificate_date\":\"2030-01-01\",\"gender\":1,\"practice_years\":5,\"level_info\":{\"id\":7,\"item\":\"资深律师\"},"
                + "\"advantages\":[{\"id\":3,\"item\":\"刑事\"}],\"portrait_url\":\"https://files.example/p.jpg\",\"description\":\"r-1\","
                + "\"certificate_front_url\":\"https://files.example/f.jpg\",\"certificate_back_url\":\"https://files.example/b.jpg\"}"));
        server.put(HOST, "/lawyer/index", ok("{}")); // PUT /lawyer ("/lawyer" is a folder here)
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.startActivityForResult(new Intent(host, com.gk.app.srls.ui.activity.SrlsEditDataActivity.class).putExtra("isOder", "0").putExtra("lawyerUid", "l-1"), 1001); // as the profile's edit does
        Activity edit = AppScreens.open(com.gk.app.srls.ui.activity.SrlsEditDataActivity.class, shadowOf(host).getNextStartedActivityForResult().intent);
        TextView date = edit.findViewById(R.id.edit_zydq);
        await(() -> "2030-01-01".contentEquals(date.getText()) && holds(edit.findViewById(R.id.rv_good), 2)); // and the case types (a separate answer)
        // The firm name and level name are shown from the profile answer.
        assertEquals("东方律所 资深律师", ((TextView) edit.findViewById(R.id.tv_szls_desc)).getText() + " " + ((TextView) edit.findViewById(R.id.edit_lszz)).getText());
        // Only the certificate date is changed, and the other fields are sent as loaded.
        date.setText("2031-06-30");
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS); // past the tap debounce
        edit.findViewById(R.id.srls_edit_data_next).performClick();
        await(edit::isFinishing);
        FolderServer.Request sent = server.last("/lawyer");
        assertEquals("PUT", sent.method);
        // The advantage ids are sent as a string, while the level and firm are sent as loaded.
        assertTrue(sent.body, sent.body.contains("\"advantage\":\"3\"") && sent.body.contains("\"lawyer_level\":7") && sent.body.contains("\"firm_uid\":\"f-1\""));
    }

    /**
     * These are two unpaid meetings. The first is in status 9, which gives its row cancel and pay
     * buttons.
     */
    private RecyclerView unpaidMeetings() throws Exception {
        server.put(HOST, "/lawyer/meetings", ok("{\"data\":["
                + "{\"uid\":\"m-1\",\"susName\":\"赵五\",\"prisonName\":\"第一看守所\",\"centerName\":\"城东会见中心\",\"status\":9,\"payStatus\":0,\"pdf_size\":0},"
                + "{\"uid\":\"m-2\",\"susName\":\"钱六\",\"prisonName\":\"第二看守所\",\"centerName\":\"城西会见中心\",\"status\":3,\"payStatus\":0,\"pdf_size\":0}]}"));
        SkipRouterUtil.skip("/srls/meeting/with/list");
        SrlsMeetingWithListActivity meetings = AppScreens.open(SrlsMeetingWithListActivity.class, RouterTestSupport.awaitStarted(app));
        return found(meetings, R.id.rv_meeting_with_list, 2);
    }

    /**
     * Cancelling the first unpaid meeting sends a PUT with its uid and shows a success toast.
     */
    @Test
    public void anUnpaidMeetingIsCancelledFromTheList() throws Exception {
        server.put(HOST, "/lawyer/meeting/cancel/m-1", ok("{}"));
        unpaidMeetings().getChildAt(0).findViewById(R.id.tv_qxdd).performClick();
        await(() -> com.gk.app.srls.ui.activity.SrlsCaseScreensTest.toastShown("操作成功"));
        assertEquals("PUT", server.last("/lawyer/meeting/cancel/m-1").method);
    }

    /**
     * The pay button of the first meeting asks its pay state, and state 1 gives the already-paid
     * toast.
     */
    @Test
    public void anUnpaidMeetingsPayButtonAsksItsPayState() throws Exception {
        server.put(HOST, "/lawyer/meeting/orderState/m-1", ok("{\"state\":1,\"price\":150.0}"));
        unpaidMeetings().getChildAt(0).findViewById(R.id.tv_end).performClick();
        await(() -> com.gk.app.srls.ui.activity.SrlsCaseScreensTest.toastShown("您已完成支付"));
        assertEquals("GET", server.last("/lawyer/meeting/orderState/m-1").method);
    }

    /**
     * The order's detail loads by uid and shows its number, amount and kind. The screen is
     * destroyed in finally.
     */
    @Test
    public void anOrdersDetailShowsItsNumberAmountAndKind() throws Exception {
        server.put(HOST, "/customer/consult/details", ok("{\"uid\":\"c-8\",\"order_num\":\"SR2030001\",\"cost\":\"50.00\",\"business_type_name\":\"视频咨询\",\"case_name\":\"刑事辩护\",\"state\":2,\"create_dt\":1700000000000}"));
        Bundle b = new Bundle();
        b.putInt("type", 1);
        b.putString("uid", "c-8");
        SkipRouterUtil.skip("/srls/order_detail", b);
        // The router's started intent is built into a controller here, so the screen can be taken
        // down at the end.
        org.robolectric.android.controller.ActivityController<com.gk.app.srls.ui.activity.SrlsOrderDetail1Activity> order =
                Robolectric.buildActivity(com.gk.app.srls.ui.activity.SrlsOrderDetail1Activity.class, RouterTestSupport.awaitStarted(app)).setup();
        try {
            Activity detail = order.get();
            await(() -> "SR2030001".contentEquals(((TextView) detail.findViewById(R.id.include_ddhm)).getText()));
            // The amount is shown with a currency sign before the cost.
            assertEquals("￥50.00 视频咨询", ((TextView) detail.findViewById(R.id.include_ddje)).getText() + " " + ((TextView) detail.findViewById(R.id.include_ddlx)).getText());
            // The details call sends the uid as its whole query.
            assertEquals("uid=c-8", server.last("/customer/consult/details").query);
        } finally {
            order.pause().stop().destroy();
        }
    }

    /**
     * A case row's memo button opens that case's memos, loaded with the case uid in the body.
     */
    @Test
    public void aCasesMemosOpenFromItsRowOfTheCaseList() throws Exception {
        server.put(HOST, "/memo/getMemosByCase", ok("[{\"id\":1,\"caseUid\":\"k-1\",\"title\":\"会见准备\",\"type\":1,\"createDt\":\"2030-03-01 10:00\"},"
                + "{\"id\":2,\"caseUid\":\"k-1\",\"title\":\"证据清单\",\"type\":1,\"createDt\":\"2030-03-02 10:00\"}]"));
        SrlsCaseManagerListActivity list = cases();
        // The memo button on the first case's row opens the case's memo list for a result.
        found(list, R.id.ajgl_recyclerView, 2).getChildAt(0).findViewById(R.id.bwl_tv).performClick();
        Activity memos = AppScreens.open(com.gk.app.srls.ui.activity.SrlsMemorandumListActivity.class, shadowOf(list).getNextStartedActivityForResult().intent);
        String shown = texts(found(memos, R.id.rv_memorandum, 2));
        assertTrue(shown, shown.contains("会见准备") && shown.contains("证据清单"));
        // The case's uid goes in the request body.
        assertTrue(server.last("/memo/getMemosByCase").body.contains("k-1"));
    }

    /**
     * On the lawyer's home, his consultations tab lists orders in state 4. Cancelling the first
     * one after confirmation sends a PUT with its uid.
     */
    @Test
    public void aLawyerCancelsAConsultationOfHisHomesConsultationsTab() throws Exception {
        server.put(HOST, "/lawyer/check", ok("{\"lawyer_order\":4,\"firm_status\":1}"));
        String row = "\"create_dt\":1700000000000,\"media_time\":\"\",\"media_url\":\"\",\"files\":[],\"interrupts\":[],\"customer_gender\":0,\"state\":4,\"duration\":0,";
        server.put(HOST, "/lawyer/consults/me", ok("{\"limit\":10,\"offset\":0,\"total_count\":2,\"data\":["
                + "{" + row + "\"uid\":\"c-1\",\"customer_uid\":\"u-1\",\"customer_name\":\"张先生\"},{" + row + "\"uid\":\"c-2\",\"customer_uid\":\"u-2\",\"customer_name\":\"李女士\"}]}"));
        server.put(HOST, "/lawyer/consult/cancel/c-1", ok("\"ok\""));
        // With this flag already true, the home skips writing reminders to the calendar.
        MmkvUtil.putBoolean("/gkfwtc/app_store", "srls_memo_getValidRemind", true); // the calendar reminders were set
        try {
            SrlsMainActivity home = home();
            await(() -> home.getLsFragment() != null && home.getLsFragment().getView() != null);
            // The consultations fragment's view may not exist yet, so null is returned until it
            // does, and await retries.
            RecyclerView rows = await(() -> home.getLsFragment().getSrlsLawyerFragment().getView() == null ? null
                    : (RecyclerView) home.getLsFragment().getSrlsLawyerFragment().requireView().findViewById(R.id.rv_container));
            await(() -> holds(rows, 2));
            laid(rows).getChildAt(0).findViewById(R.id.tv_cancel_consultation).performClick();
            confirm(home);
            await(() -> com.gk.app.srls.ui.activity.SrlsCaseScreensTest.toastShown("取消成功！"));
            // The cancel call uses PUT with the consultation's uid in the path.
            assertEquals("PUT", server.last("/lawyer/consult/cancel/c-1").method);
        } finally {
            // These flags are reset in finally because this test sets the reminder flag itself.
            MmkvUtil.putBoolean("/gkfwtc/app_store", "srls_memo_getValidRemind", false);
            MmkvUtil.putBoolean("gkfwtc", "user_user_lawyer", false);
        }
    }
}
