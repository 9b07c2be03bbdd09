/*
 * Robolectric tests that drive the doctors module's screens against canned JSON answers. Each test
 * registers replies per path with the server rule, opens a screen, waits for its asynchronous
 * loads, then checks the views and the last request the server recorded (its method, body or
 * query). The /api/doctors/check reply decides which page the main activity shows: code 15350 with
 * doctorOrder 2 gives the patient page, and code 10000 with doctorOrder 4 gives the doctor page.
 * The helpers ok, laid and row build success replies and read rows of a laid-out list, and tests
 * that hold an ActivityController tear the activity down at the end.
 */
package com.gk.app.srys.server;

import static testing.StandInServer.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.gk.app.srys.R;
import com.gk.app.srys.ui.activity.SrysDoctorConsultationActivity;
import com.gk.app.srys.ui.activity.SrysEditDataActivity;
import com.gk.app.srys.ui.activity.SrysHospitalSearchActivity;
import com.gk.app.srys.ui.activity.SrysMainActivity;
import com.gk.app.srys.ui.fragment.SrysDoctorFragment;
import com.gk.app.srys.ui.fragment.SrysUserFragment;
import com.gk.app.testing.AppScreens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;


import testing.StandInServer;

/** The doctors module (srys) on good answers from its host (the chat kit's main host, paths under /api). */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class SrysServerJobsTest {

    /**
     * Host under which every reply in these tests is registered, so each path below is answered
     * only for this host.
     */
    static final String HOST = "gkim-api.backend.example";

    /**
     * As a JUnit rule the server is set up around each test, so replies registered in one test do
     * not carry into the next.
     */
    @Rule
    public StandInServer server = new StandInServer();

    @Before
    public void setUp() {
        // Called only for its effect before each test; the returned application is dropped here
        // and fetched again where an Intent needs a context.
        AppScreens.app();
    }

    @Test
    public void aUserWhoseEnrolmentIsUnderReviewGetsThePatientsPage() throws Exception {
        // Code 15350 with doctorOrder 2 is the answer the test expects to yield the patient page
        // rather than the doctor page.
        server.put(HOST, "/api/doctors/check", "{\"code\":15350,\"msg\":\"审核中\",\"result\":{\"doctorOrder\":2,\"uid\":\"d-9\"}}");
        Intent intent = new Intent(AppScreens.app(), SrysMainActivity.class).putExtra("childAppName", "私人医生");
        SrysMainActivity home = Robolectric.buildActivity(SrysMainActivity.class, intent).setup().get();
        // The fragment is attached only after the check reply arrives, so the test waits for it
        // instead of reading it straight after setup.
        await(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragment_fl) != null);
        Fragment page = home.getSupportFragmentManager().findFragmentById(R.id.fragment_fl);
        assertEquals(SrysUserFragment.class, page.getClass());
        // Confirms that the page choice came from a GET on the check path, not from a default.
        assertEquals("GET", server.last("/api/doctors/check").method);
    }

    @Test
    public void theDoctorsDataFillsTheEditForm() throws Exception {
        // Gender "2" is the value the test expects to tick the rb_girl radio button at the end.
        server.put(HOST, "/api/doctors", "{\"code\":10000,\"msg\":\"ok\",\"result\":{\"uid\":\"d-1\",\"name\":\"刘医生\","
                + "\"hospitalUid\":\"h-1\",\"hospitalName\":\"市第一医院\",\"idCard\":\"330102199001011234\",\"certificate\":\"110330100000001\","
                + "\"gender\":\"2\",\"description\":\"儿科\",\"departId\":3,\"state\":1,\"consultCount\":0,\"score\":4.8}}");
        // A bare Activity serves as launcher so the Intent that launch() starts can be captured
        // through its shadow and reopened with AppScreens.open.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SrysEditDataActivity.Companion.launch(host);
        SrysEditDataActivity edit = AppScreens.open(SrysEditDataActivity.class, shadowOf(host).getNextStartedActivity());
        TextView name = edit.findViewById(R.id.edit_name);
        // The form fills in asynchronously; the name field showing 刘医生 marks that the profile
        // reply has been applied, after which the hospital name and gender can be read directly.
        await(() -> "刘医生".contentEquals(name.getText()));
        assertEquals("市第一医院", ((TextView) edit.findViewById(R.id.tv_szls_desc)).getText().toString());
        assertTrue(((android.widget.RadioButton) edit.findViewById(R.id.rb_girl)).isChecked());
    }

    @Test
    public void aDoctorWithCertificatesOnFileSavesAnEditedProfile() throws Exception {
        // The profile carries qualification front and back URLs, so the saved form already has
        // certificates and needs only the new avatar and the level.
        server.put(HOST, "/api/doctors", ok("{\"uid\":\"d-1\",\"name\":\"刘医生\",\"hospitalUid\":\"h-1\",\"hospitalName\":\"市第一医院\","
                + "\"idCard\":\"330102199001011234\",\"certificate\":\"11033010000000001\",\"gender\":\"2\",\"description\":\"儿科常见病\","
                + "\"departId\":3,\"state\":1,\"consultCount\":0,\"score\":4.8,\"portraitUrl\":\"https://files.example/old.png\","
                + "\"qualificationFrontUrl\":\"https://files.example/zgz-front.png\",\"qualification_back_url\":\"https://files.example/zgz-back.png\"}"));
        // Dictionary list 41 supplies the doctor levels; its only entry has id 9, the levelId the
        // saved body must carry.
        server.put(HOST, "/api/custom/dictList/41", ok("[{\"id\":9,\"item\":\"主任医师\",\"parentId\":41,\"sortNum\":1}]"));
        server.put(HOST, "/api/doctorusers", ok("{}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SrysEditDataActivity.Companion.launch(host);
        SrysEditDataActivity edit = AppScreens.open(SrysEditDataActivity.class, shadowOf(host).getNextStartedActivity());
        await(() -> "刘医生".contentEquals(((TextView) edit.findViewById(R.id.edit_name)).getText()));
        edit.findViewById(R.id.fl_info6).performClick(); // a new avatar
        // Answers the avatar picker the click started, returning RESULT_OK with a photoUri; the
        // saved body should then carry this URL as portrait_url instead of old.png.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("photoUri", "https://files.example/new.png"));
        edit.findViewById(R.id.fl_info7_yszz).performClick(); // the qualification, picked in its popup
        await(() -> String.valueOf(AppScreens.popupText(edit)).contains("确认"));
        android.view.ViewGroup content = edit.findViewById(android.R.id.content);
        // The popup sits in the newest child of the content view, so the 确认 button is taken from
        // there with the helper from the other module's test.
        com.gk.app.srls.server.SrlsServerJobsTest.labelled(content.getChildAt(content.getChildCount() - 1), "确认").performClick();
        edit.findViewById(R.id.srys_edit_data_next).performClick();
        // Saving is asynchronous, so the test waits until a request to /api/doctorusers has been
        // recorded before reading its body.
        await(() -> server.last("/api/doctorusers") != null);
        String sent = server.last("/api/doctorusers").body;
        // The body is passed as the assertion message so a failure shows what was actually sent.
        assertTrue(sent, sent.contains("\"levelId\":9") && sent.contains("\"portrait_url\":\"https://files.example/new.png\""));
    }

    @Test
    public void aDoctorGetsTheDoctorsPageListingThePatientsWaitingConsultations() throws Exception {
        // Code 10000 with doctorOrder 4 is the answer that should lead to the doctor page.
        server.put(HOST, "/api/doctors/check", "{\"code\":10000,\"msg\":\"ok\",\"result\":{\"doctorOrder\":4,\"uid\":\"d-1\"}}");
        server.put(HOST, "/api/doctorusers/consults", "{\"code\":10000,\"msg\":\"ok\",\"result\":{\"limit\":10,\"offset\":0,\"total_count\":2,\"data\":["
                + "{\"uid\":\"o-1\",\"customer_name\":\"张女士\",\"city_name\":\"杭州\",\"describe_message\":\"孩子发烧三天\",\"media_time\":0,\"curr_time\":1000,\"update_dt\":400,\"state\":1},"
                + "{\"uid\":\"o-2\",\"customer_name\":\"李先生\",\"city_name\":\"宁波\",\"describe_message\":\"腰痛\",\"media_time\":0,\"curr_time\":1000,\"update_dt\":900,\"state\":1}]}}");
        Intent intent = new Intent(AppScreens.app(), SrysMainActivity.class).putExtra("childAppName", "私人医生");
        SrysMainActivity home = Robolectric.buildActivity(SrysMainActivity.class, intent).setup().get();
        await(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragment_fl) instanceof SrysDoctorFragment);
        RecyclerView rows = home.getSupportFragmentManager().findFragmentById(R.id.fragment_fl).requireView().findViewById(R.id.recyclerView);
        // Waiting on the adapter count ensures both consultations from the reply have been bound
        // before layout.
        await(() -> rows.getAdapter().getItemCount() == 2);
        // Measuring at 720 by 1280 and laying out makes the RecyclerView create its child views;
        // without this getChildAt returns nothing. laid below does the same.
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 1280);
        // Child 1 is the second row, which the test expects to show the second entry of the reply,
        // 李先生 from 宁波.
        assertEquals("李先生", ((TextView) rows.getChildAt(1).findViewById(R.id.username_tv)).getText().toString());
        assertEquals("宁波", ((TextView) rows.getChildAt(1).findViewById(R.id.location_tv)).getText().toString());
        // The first page is requested with from=1, so paging counts from 1.
        assertTrue(server.last("/api/doctorusers/consults").query.contains("from=1"));
    }

    /**
     * Wraps a result in the success envelope; ok("{}") gives
     * {"code":10000,"msg":"ok","result":{}}, and ok("null") gives a success whose result is null.
     */
    static String ok(String result) {
        return "{\"code\":10000,\"msg\":\"ok\",\"result\":" + result + "}";
    }

    /**
     * Measures and lays out a list at a fixed 720 by 1280 so its rows exist as children, and
     * returns the same list so calls can chain.
     */
    static RecyclerView laid(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 1280);
        return rows;
    }

    /**
     * Reads the text of view id in the i-th laid-out child; this matches adapter position i only
     * while every row fits on screen without scrolling.
     */
    static String row(RecyclerView rows, int i, int id) {
        return ((TextView) rows.getChildAt(i).findViewById(id)).getText().toString();
    }

    @Test
    public void aDoctorsConsultationsAreListedWithTheirStateAndLength() throws Exception {
        server.put(HOST, "/api/doctorusers/consults/me", ok("{\"limit\":10,\"offset\":0,\"total_count\":2,\"data\":["
                + "{\"uid\":\"o-1\",\"customer_name\":\"张女士\",\"state\":8,\"duration\":600,\"cost\":\"30.00\",\"create_dt\":1700000000000,\"media_time\":\"\"},"
                + "{\"uid\":\"o-2\",\"customer_name\":\"李先生\",\"state\":3,\"duration\":45,\"cost\":\"0\",\"create_dt\":1700000000000,\"media_time\":\"\"}]}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SrysDoctorConsultationActivity.Companion.launch(host);
        SrysDoctorConsultationActivity list = AppScreens.open(SrysDoctorConsultationActivity.class, shadowOf(host).getNextStartedActivity());
        RecyclerView rows = list.findViewById(R.id.rv_doctor_consultation);
        await(() -> rows.getAdapter().getItemCount() == 2);
        laid(rows);
        // State 8 with duration 600 is expected as 已完成 and 10分钟, so 600 seconds show as whole
        // minutes, while row 1's 45 seconds stay as 45秒 beside 已取消 for state 3.
        assertEquals("张女士 已完成 10分钟", row(rows, 0, R.id.tv_name) + " " + row(rows, 0, R.id.tv_doctor_work_status) + " " + row(rows, 0, R.id.tv_doctor_consultation));
        assertEquals("李先生 已取消 45秒", row(rows, 1, R.id.tv_name) + " " + row(rows, 1, R.id.tv_doctor_work_status) + " " + row(rows, 1, R.id.tv_doctor_consultation));
        assertTrue(server.last("/api/doctorusers/consults/me").query.contains("from=1"));
    }

    @Test
    public void aFailedLoadMoreKeepsTheConsultationsAlreadyShown() throws Exception {
        // total_count 12 against 2 rows returned leaves more pages, so the list can be asked to
        // load more.
        server.put(HOST, "/api/doctorusers/consults/me", ok("{\"limit\":10,\"offset\":0,\"total_count\":12,\"data\":["
                + "{\"uid\":\"o-1\",\"customer_name\":\"张女士\",\"state\":8,\"duration\":600,\"cost\":\"30.00\",\"create_dt\":1700000000000,\"media_time\":\"\"},"
                + "{\"uid\":\"o-2\",\"customer_name\":\"李先生\",\"state\":3,\"duration\":45,\"cost\":\"0\",\"create_dt\":1700000000000,\"media_time\":\"\"}]}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SrysDoctorConsultationActivity.Companion.launch(host);
        SrysDoctorConsultationActivity list = AppScreens.open(SrysDoctorConsultationActivity.class, shadowOf(host).getNextStartedActivity());
        RecyclerView rows = list.findViewById(R.id.rv_doctor_consultation);
        await(() -> rows.getAdapter().getItemCount() == 2);
        // Swapping the reply for a code 500 after the first page is shown makes only the following
        // page fail.
        server.put(HOST, "/api/doctorusers/consults/me", "{\"code\":500,\"msg\":\"服务繁忙\",\"result\":null}");
        com.scwang.smart.refresh.layout.SmartRefreshLayout layout = list.findViewById(R.id.refreshLayout);
        // The assertion guards that a load-more was actually started, since otherwise the wait
        // below would only time out.
        assertTrue(layout.autoLoadMore()); // the user pulls up for more, and that page fails
        await(() -> {
            // Advancing the main looper inside the condition lets the load-more animation run out,
            // so the layout can return to RefreshState.None.
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            // from=2 shows the failed request was the second page, and the None state shows the
            // layout finished handling the failure.
            return server.last("/api/doctorusers/consults/me").query.contains("from=2")
                    && layout.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None;
        });
        // The two rows from the first page are still there after the failed page.
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    @Test
    public void aHospitalSearchListsTheFoundHospitalsAndHandsBackTheChosenOne() throws Exception {
        server.put(HOST, "/api/doctors/hospital", ok("[{\"uid\":\"h-1\",\"name\":\"市第一医院\"},{\"uid\":\"h-2\",\"name\":\"市第二医院\"}]"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The search screen is started for a result, so its Intent is taken from
        // getNextStartedActivityForResult rather than getNextStartedActivity.
        SrysHospitalSearchActivity.Companion.navigator(host, 7);
        SrysHospitalSearchActivity search = AppScreens.open(SrysHospitalSearchActivity.class, shadowOf(host).getNextStartedActivityForResult().intent);
        TextView key = search.findViewById(R.id.srys_et_key);
        key.setText("第一");
        // The search runs on the keyboard's search action, not on every edit of the text.
        key.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rows = search.findViewById(R.id.srys_recycler);
        await(() -> rows.getAdapter().getItemCount() == 2);
        laid(rows);
        assertEquals("市第二医院", row(rows, 1, R.id.tv_hospital_name));
        // The request must carry a key_words parameter; its value is not checked.
        assertTrue(server.last("/api/doctors/hospital").query.contains("key_words="));
        // Tapping the second row should close the screen and hand back that hospital.
        rows.getChildAt(1).findViewById(R.id.layout_hospital).performClick();
        assertTrue(search.isFinishing());
        // The result Intent holds the chosen bean under "result"; h-2 is the second hospital, the
        // one tapped.
        assertEquals("h-2", ((com.gk.app.srys.bean.SrysHospitalDetailBean) shadowOf(search).getResultIntent().getSerializableExtra("result")).getUid());
    }

    @Test
    public void aPatientsConsultationIsPricedFromHisBalanceThenOrderedAndWaitsForADoctor() throws Exception {
        server.put(HOST, "/api/doctors/check", "{\"code\":15350,\"msg\":\"审核中\",\"result\":{\"doctorOrder\":2,\"uid\":\"d-9\"}}");
        // A null result means no consultation is open, so the patient page shows the order form
        // rather than a waiting order.
        server.put(HOST, "/api/doctor/customer/consult", ok("null")); // no order open
        server.put(HOST, "/api/custom/dictList/23", ok("[{\"id\":5,\"item\":\"儿科\",\"parentId\":23,\"sortNum\":1},{\"id\":6,\"item\":\"内科\",\"parentId\":23,\"sortNum\":2}]"));
        // Dictionary list 41 carries prices per level; value8 is the unit text the page should
        // show, which the wait below uses as its sign that levels were loaded.
        server.put(HOST, "/api/custom/dictList/41", ok("[{\"id\":9,\"item\":\"主任医师\",\"parentId\":41,\"sortNum\":1,\"value1\":\"30\",\"value4\":\"15\",\"value8\":\"元/15分钟\"},"
                + "{\"id\":10,\"item\":\"医师\",\"parentId\":41,\"sortNum\":2,\"value1\":\"10\",\"value4\":\"15\",\"value8\":\"元/15分钟\"}]"));
        // The balance reply's totalTime of 50 is what the confirm sheet should report as the
        // longest video time.
        server.put(HOST, "/api/custom/getBalanceAndTime/9", ok("{\"balance\":100.0,\"totalTime\":\"50\",\"price\":\"30\"}"));
        server.put(HOST, "/api/doctors/customer/addConsult", ok("{\"uid\":\"c-7\",\"createDt\":0,\"customerUid\":\"u-1\",\"describeMessage\":\"发烧\",\"media_url\":\"\",\"doctorLevelId\":9,\"orderNum\":\"1\",\"region\":100000,\"state\":1,\"updateDt\":0}"));
        Intent intent = new Intent(AppScreens.app(), SrysMainActivity.class).putExtra("childAppName", "私人医生");
        org.robolectric.android.controller.ActivityController<SrysMainActivity> screen = Robolectric.buildActivity(SrysMainActivity.class, intent).setup();
        SrysMainActivity home = screen.get();
        await(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragment_fl) instanceof SrysUserFragment);
        View page = home.getSupportFragmentManager().findFragmentById(R.id.fragment_fl).requireView();
        // The extra count comes from the 更多 entry after the two departments of list 23.
        await(() -> "元/15分钟".contentEquals(((TextView) page.findViewById(R.id.tv_money_desc)).getText())
                && ((RecyclerView) page.findViewById(R.id.rv_case_area)).getAdapter().getItemCount() == 3); // and the departments, 更多 after them
        ((TextView) page.findViewById(R.id.et_problem)).setText("发烧");
        ((android.widget.CompoundButton) page.findViewById(R.id.input_doctor_check_image_main)).setChecked(true);
        page.findViewById(R.id.submit_tv).performClick();
        // The sheet opens only after the balance reply, so the test waits until a dialog with
        // tv_content exists.
        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("提示：您的余额支持最长视频咨询时长：50分钟", ((TextView) sheet.findViewById(R.id.tv_content)).getText().toString());
        // Confirming places the order; the next started screen should carry the new consultation's
        // uid c-7 from the addConsult reply.
        sheet.findViewById(R.id.tv_confirm).performClick();
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals("c-7", shadowOf(home).getNextStartedActivity().getStringExtra("_uid"));
        String sent = server.last("/api/doctors/customer/addConsult").body;
        // No department or level was chosen, yet the body must carry ids 5 and 9, the first
        // entries of lists 23 and 41, together with the typed problem 发烧.
        assertTrue(sent, sent.contains("\"case_type_id\":\"5\"") && sent.contains("\"doctor_level_id\":\"9\"") && sent.contains("\"describe_message\":\"发烧\""));
        // Taking the activity through pause, stop and destroy ends it within the test rather than
        // leaving it running.
        screen.pause().stop().destroy();
    }

    @Test
    public void aDoctorGrabsAWaitingConsultationAndCanGiveItBack() throws Exception {
        server.put(HOST, "/api/doctors/check", ok("{\"doctorOrder\":4,\"uid\":\"d-1\"}"));
        server.put(HOST, "/api/doctorusers/consults/index", ok("{\"limit\":10,\"offset\":0,\"total_count\":2,\"data\":[" // a folder here
                + "{\"uid\":\"o-1\",\"customer_name\":\"张女士\",\"media_time\":0,\"curr_time\":1000,\"update_dt\":400,\"state\":1},"
                + "{\"uid\":\"o-2\",\"customer_name\":\"李先生\",\"media_time\":0,\"curr_time\":1000,\"update_dt\":900,\"state\":1}]}"));
        // Grabbing o-1 is answered with state 4 and this doctor's uid, which the test expects to
        // produce the 抢单成功 dialog.
        server.put(HOST, "/api/doctorusers/consults/o-1", ok("{\"uid\":\"o-1\",\"certificate\":\"110\",\"customer_uid\":\"u-1\",\"doctor_uid\":\"d-1\",\"practice_years\":5,\"period\":\"15\",\"state\":4}"));
        Intent intent = new Intent(AppScreens.app(), SrysMainActivity.class).putExtra("childAppName", "私人医生");
        org.robolectric.android.controller.ActivityController<SrysMainActivity> screen = Robolectric.buildActivity(SrysMainActivity.class, intent).setup();
        SrysMainActivity home = screen.get();
        await(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragment_fl) instanceof SrysDoctorFragment);
        RecyclerView rows = home.getSupportFragmentManager().findFragmentById(R.id.fragment_fl).requireView().findViewById(R.id.recyclerView);
        await(() -> rows.getAdapter().getItemCount() == 2);
        // Row 0 is 张女士's consultation o-1, so its grab button should POST to
        // /api/doctorusers/consults/o-1.
        laid(rows).getChildAt(0).findViewById(R.id.ljqd_tv).performClick();
        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.content_tv) != null);
        android.app.Dialog result = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("抢单成功", ((TextView) result.findViewById(R.id.content_tv)).getText().toString());
        assertEquals("POST", server.last("/api/doctorusers/consults/o-1").method);
        // Giving the order back from the dialog sends a request whose path starts with
        // consults/cancel/; the exact path is not fixed here, so any recorded request containing
        // it is matched.
        result.findViewById(R.id.cancel_tv).performClick();
        await(() -> server.requests().stream().anyMatch(r -> r.path.contains("/api/doctorusers/consults/cancel/")));
        screen.pause().stop().destroy();
    }

    @Test
    public void aPatientsWaitingOrderShowsOnHisPageAndIsClosedThere() throws Exception {
        server.put(HOST, "/api/doctors/check", "{\"code\":15350,\"msg\":\"审核中\",\"result\":{\"doctorOrder\":2,\"uid\":\"d-9\"}}");
        // A non-null result is an open order, which should show the receiving_orders panel instead
        // of the form.
        server.put(HOST, "/api/doctor/customer/consult", ok("{\"uid\":\"c-3\",\"expiration\":30,\"max_expiration\":300,\"city_id\":1,\"create_dt\":0,\"dict_id\":1,\"media_time\":0}"));
        server.put(HOST, "/api/doctors/customer/consult/cancel", ok("\"订单已关闭\""));
        Intent intent = new Intent(AppScreens.app(), SrysMainActivity.class).putExtra("childAppName", "私人医生");
        org.robolectric.android.controller.ActivityController<SrysMainActivity> screen = Robolectric.buildActivity(SrysMainActivity.class, intent).setup();
        // The try-finally ends the activity even when an assertion or wait fails.
        try {
            SrysMainActivity home = screen.get();
            await(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragment_fl) instanceof SrysUserFragment);
            View page = home.getSupportFragmentManager().findFragmentById(R.id.fragment_fl).requireView();
            await(() -> page.findViewById(R.id.receiving_orders).getVisibility() == View.VISIBLE);
            org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS); // past the tap debounce
            page.findViewById(R.id.tv_cancellation_order).performClick();
            // The cancel confirmation is a popup, recognised by its 确定 text, and its button is
            // taken from the newest child of the content view.
            await(() -> String.valueOf(AppScreens.popupText(home)).contains("确定"));
            android.view.ViewGroup content = home.findViewById(android.R.id.content);
            com.gk.app.srls.server.SrlsServerJobsTest.labelled(content.getChildAt(content.getChildCount() - 1), "确定").performClick();
            // The panel is hidden once the cancel reply arrives; the request body must hold only
            // the open order's uid c-3.
            await(() -> page.findViewById(R.id.receiving_orders).getVisibility() == View.GONE);
            assertEquals("{\"_uid\":\"c-3\"}", server.last("/api/doctors/customer/consult/cancel").body);
        } finally {
            screen.pause().stop().destroy();
        }
    }
}
