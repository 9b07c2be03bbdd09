/*
 * Robolectric tests that drive the meeting screens against the server rule. Each test first
 * registers JSON answers for paths on HOST. It then opens an activity, either from an Intent or
 * through a route whose started Intent RouterTestSupport.awaitStarted hands back. Next it acts on
 * views, and finally waits with await until the views and the recorded requests match. Helpers at
 * the end read or tap views by walking the view tree, open the people-management detail screens,
 * switch their pager pages and start load-more through the refresh layout's private listener.
 * Tests that set global state (view animations, MmkvUtil values) put it back in a finally block.
 */
package com.gk.app.gkhw.ui.activity;

import static testing.StandInServer.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;
import com.gk.app.gkhw.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;


import testing.StandInServer;

/** The meeting server's jobs (the meetings of a day, a meeting's trip) on good answers from the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class GkhwServerJobsTest {

    /**
     * Every server.put in this class registers its answer under this host, so the screens under
     * test must send their requests to it.
     */
    private static final String HOST = "gkhw-api.backend.example";

    /**
     * JUnit builds a new instance of the test class for each test, so each test gets its own
     * server with no answers or recorded requests left over from another.
     */
    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Set before each test and passed to Intents, to the router helpers and to the shadows that
     * grant permissions or list toasts.
     */
    private Application app;

    @Before
    public void setUp() {
        // The Robolectric application that SkipRouterUtil routes through, so
        // RouterTestSupport.awaitStarted(app) can return the Intent a route started.
        app = RouterTestSupport.currentApplication();
    }

    /**
     * Returns the text of view id in the row at position by building and binding a fresh view
     * holder, not by reading an on-screen child, so it works before the RecyclerView has laid that
     * row out. The cast throws if id is not a TextView. For example, rowText(list, 1,
     * R.id.tv_title) gives the second row's title.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Asks for the item type at that position so an adapter with several row layouts inflates
        // the one that matches the row.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        // Fills the holder from the adapter's current data, so the text shows what the last answer
        // put into the adapter.
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /**
     * The home screen is expected to make two requests: the list of dates, then that day's
     * meetings.
     */
    @Test
    public void theMeetingHomeListsTheDaysMeetings() throws Exception {
        // The date answer holds a single date, which is the one the meeting list is asked for.
        server.put(HOST, "/conventionInfo/getIndexDate", "{\"code\":200,\"msg\":\"ok\",\"data\":[\"2026-12-13\"]}");
        // Two meetings, so the wait below can tell a complete list from a partly filled one.
        server.put(HOST, "/conventionInfo/getIndexInfo", "{\"code\":200,\"msg\":\"ok\",\"data\":["
                + "{\"id\":\"c1\",\"name\":\"年度工作会\",\"statusDesc\":\"未开始\",\"startTimeDesc\":\"09:00\",\"endTimeDesc\":\"11:00\",\"address\":\"一号楼\"},"
                + "{\"id\":\"c2\",\"name\":\"安全培训\",\"statusDesc\":\"进行中\",\"startTimeDesc\":\"14:00\",\"endTimeDesc\":\"16:00\",\"address\":\"二号楼\"}]}");
        // Routes to the home screen; the Intent the router starts is then used to build the
        // activity, so the activity gets the router's extras.
        SkipRouterUtil.skipGreen("/gkhw/main", new Bundle());
        GkhwMainActivity home = Robolectric.buildActivity(GkhwMainActivity.class, RouterTestSupport.awaitStarted(app)).setup().get();
        RecyclerView list = home.findViewById(R.id.recycleView);
        // Both rows arrive in one answer, so once the second row shows its title the first row can
        // be checked without waiting again.
        await(() -> list.getAdapter().getItemCount() == 2 && "安全培训".equals(rowText(list, 1, R.id.tv_title)));
        assertEquals("年度工作会", rowText(list, 0, R.id.tv_title));
        // The meeting list request carries the chosen date as its first query parameter.
        assertTrue(server.last("/conventionInfo/getIndexInfo").query.startsWith("meetingDate="));
    }

    /**
     * Load, then save: the trip form is filled from one answer, and saving sends the edited field
     * back.
     */
    @Test
    public void aMeetingsTripShowsTheAnswerAndItsSavedChangeIsSent() throws Exception {
        // The path ends in the literal segments conventionId/userId; the meeting id goes in the
        // query, as checked further down.
        server.put(HOST, "/conventionPersonInfo/conventionId/userId", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"id\":\"9\","
                + "\"hotelName\":\"国宾酒店\",\"roomRequire\":\"无烟\",\"arriveTrafficInfo\":\"G101\",\"returnTrafficInfo\":\"G102\","
                + "\"roomNumber\":\"808\",\"roomType\":\"大床房\",\"settleHotelName\":\"国宾酒店东楼\"}}");
        // The save answer has null data; the test checks only the request, not what the screen
        // does afterwards.
        server.put(HOST, "/conventionPersonInfo/hotelTrafic", "{\"code\":200,\"msg\":\"ok\",\"data\":null}");
        // as the meeting detail's journey row opens it
        Intent intent = new Intent(app, GkhwTripDetailActivity.class).putExtra("conventionId", "c1");
        // Opened straight from an Intent carrying conventionId, with no route in between.
        GkhwTripDetailActivity trip = Robolectric.buildActivity(GkhwTripDetailActivity.class, intent).setup().get();
        TextView hotel = trip.findViewById(R.id.et_hotel_name);
        // Waits on the hotel field alone, because the other fields come from the same answer and
        // are filled in the same pass.
        await(() -> "国宾酒店".equals(hotel.getText().toString()));
        assertEquals("G101", ((TextView) trip.findViewById(R.id.et_ddccxx)).getText().toString());
        assertEquals("808", ((TextView) trip.findViewById(R.id.et_fjh)).getText().toString());
        assertEquals("大床房", ((TextView) trip.findViewById(R.id.et_fjlx)).getText().toString());
        assertTrue(server.last("/conventionPersonInfo/conventionId/userId").query.contains("conventionId=c1"));

        // The field is edited before the click, so the body check below shows that the save reads
        // the field's current text and not the loaded value.
        hotel.setText("国宾酒店西楼");
        trip.findViewById(R.id.tv_save).performClick();
        // The save request goes out asynchronously, so the test waits until it is recorded before
        // checking its method and body.
        await(() -> server.last("/conventionPersonInfo/hotelTrafic") != null);
        assertEquals("PUT", server.last("/conventionPersonInfo/hotelTrafic").method);
        assertTrue(server.last("/conventionPersonInfo/hotelTrafic").body.contains("国宾酒店西楼"));
    }

    /**
     * The sign-up form loads the meeting, sends the typed fields together with the meeting id,
     * then shows the remarks from the answer.
     */
    @Test
    public void aSignUpLoadsTheMeetingAndSendsTheFormAndShowsTheServersRemarks() throws Exception {
        // This meeting's answer has conventionFee and freeForMembers both at 0.
        server.put(HOST, "/conventionInfo/getConventionInfo/c1", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"name\":\"年度工作会\","
                + "\"time\":\"2026-12-20 09:00\",\"address\":\"一号楼\",\"description\":\"全体参加\",\"conventionFee\":0,\"freeForMembers\":0}}");
        // The remarks in this answer are the text the last wait looks for anywhere in the window.
        server.put(HOST, "/conventionPersonInfo", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"remarks\":\"请准时参会\"}}");
        // as the meeting detail's sign-up button opens it
        Intent intent = new Intent(app, GkhwSignUpActivity.class).putExtra("conventionId", "c1");
        GkhwSignUpActivity form = Robolectric.buildActivity(GkhwSignUpActivity.class, intent).setup().get();
        // The title is waited on first; the form is filled only after the meeting has loaded.
        await(() -> "年度工作会".equals(((TextView) form.findViewById(R.id.tv_meet_title)).getText().toString()));
        assertEquals("一号楼", ((TextView) form.findViewById(R.id.tv_meet_bddz)).getText().toString());

        ((TextView) form.findViewById(R.id.et_user_xm)).setText("王小明");
        ((TextView) form.findViewById(R.id.et_user_sjh)).setText("13800000001");
        ((TextView) form.findViewById(R.id.et_user_dwmc)).setText("第一监狱");
        ((TextView) form.findViewById(R.id.et_user_zw)).setText("科长");
        // Clicked after all four fields are set, so the body must carry the typed name and phone.
        form.findViewById(R.id.btn_sign_up).performClick();
        await(() -> server.last("/conventionPersonInfo") != null);
        String body = server.last("/conventionPersonInfo").body;
        // The body is also passed as the failure message, so a failing run prints what was
        // actually sent.
        assertTrue(body, body.contains("王小明") && body.contains("13800000001") && body.contains("c1"));
        // The remarks can appear in any view, so the texts of the whole window are searched.
        await(() -> texts(form.getWindow().getDecorView(), new StringBuilder()).contains("请准时参会"));
    }

    /**
     * Unlike the sign-up test, this meeting's answer has no fee fields at all.
     */
    @Test
    public void aMeetingWithoutAFeeOpensItsSignUpAsFree() throws Exception {
        server.put(HOST, "/conventionInfo/getConventionInfo/c1", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"name\":\"年度工作会\","
                + "\"time\":\"2026-12-20 09:00\",\"address\":\"一号楼\",\"description\":\"全体参加\"}}");
        Intent intent = new Intent(app, GkhwSignUpActivity.class).putExtra("conventionId", "c1");
        GkhwSignUpActivity form = Robolectric.buildActivity(GkhwSignUpActivity.class, intent).setup().get();
        await(() -> "年度工作会".equals(((TextView) form.findViewById(R.id.tv_meet_title)).getText().toString()));
        // Waiting for the next request in the chain makes sure the meeting answer has been handled
        // before the pay section's visibility is read.
        await(() -> server.last("/op/user/info/op") != null); // the user's own details are asked for next
        // With no fee in the answer, the pay section is hidden altogether (GONE), not just left
        // empty.
        assertEquals(android.view.View.GONE, form.findViewById(R.id.layout_signup_pay).getVisibility());
    }

    /**
     * A QR code is built for the entrance module, handed to the result manager as a scan, and the
     * screen it opens shows the server's check.
     */
    @Test
    public void aScannedEntranceCodeIsCheckedByTheServerAndItsAnswerShown() throws Exception {
        server.put(HOST, "/conventionVerificationPerson/lineScanCode",
                "{\"code\":200,\"msg\":\"ok\",\"data\":{\"attendName\":\"王小明\",\"message\":\"入场成功\",\"typeCode\":\"4001\"}}");
        // The QR manager builds codes from the share_url in this stored config. commit() writes
        // synchronously, so the init on the next line reads it.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("SERVER_CONFIG", "{\"navi_urls\":[],\"features\":{\"qrcode\":{\"share_url\":\"https://rce.example/qr/\"}}}")
                .commit();
        // Init reads the stored config written above.
        cn.rongcloud.rce.lib.config.FeatureConfigManager.init(app, null, null);
        // Builds a code of the entrance type with payload "c1-4", that is, meeting c1 followed by
        // a part the server body must also carry.
        String code = cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager.INSTANCE.generateQRCodeString(
                cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager.QRCodeType.MODULE_GKHW_OFF_RUCHANG, "c1-4", false);
        // A plain activity stands as the scanner screen that hands the code on.
        android.app.Activity scanner = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // the result screen turns its state icon for good: views animate only while drawn, as on a phone
        org.robolectric.shadows.ShadowView.setUseRealViewAnimations(true);
        // The try block makes sure the global animation switch is turned back off even when an
        // assertion fails.
        try {
            // Handling the code routes to the result screen; awaitStarted on the next line waits
            // for that routed Intent.
            cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeResultManager.INSTANCE.handleQrCode(scanner, code, false);
            GkhwTrafficCodeActivity result = Robolectric.buildActivity(GkhwTrafficCodeActivity.class, RouterTestSupport.awaitStarted(app)).setup().get();
            // Message and name come from one answer, so waiting on the message is enough before
            // checking the name.
            await(() -> "入场成功".equals(((TextView) result.findViewById(R.id.tv_traffic_msg)).getText().toString()));
            assertEquals("王小明", ((TextView) result.findViewById(R.id.tv_traffic_name)).getText().toString());
            // The body sent to the server carries both parts of the code's payload, "c1" and "4".
            String body = server.last("/conventionVerificationPerson/lineScanCode").body;
            assertTrue(body, body.contains("c1") && body.contains("4"));
        } finally {
            // The switch is static in ShadowView, so leaving it on would change how views animate
            // in every later test.
            org.robolectric.shadows.ShadowView.setUseRealViewAnimations(false);
        }
    }

    @Test
    public void theMeetingsICreatedAreListedFromTheAnswer() throws Exception {
        // Row template: the first %s is appended to "c", so format(row, 1, name) gives
        // conventionId "c1"; the second %s is the name.
        String row = "{\"conventionId\":\"c%s\",\"name\":\"%s\",\"time\":\"2026-12-20\",\"address\":\"一号楼\",\"description\":\"\",\"statusDesc\":\"未开始\",\"role\":\"1\",\"liveSwitch\":0}";
        // One page (current 1 of pages 1) holding both records, with total 2.
        server.put(HOST, "/conventionInfo/getMyConvention", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"current\":1,\"pages\":1,\"records\":["
                + String.format(row, 1, "年度工作会") + "," + String.format(row, 2, "安全培训") + "],\"size\":10,\"total\":2}}");
        // as the "/gkhw/mycreate_metting" route starts it
        Intent intent = new Intent(app, GkhwMyCreateMettingActivity.class).putExtra(GkhwMyCreateMettingActivity.METTINGTAG, 0);
        // Opened as the route would open it, with METTINGTAG set to 0.
        GkhwMyCreateMettingActivity screen = Robolectric.buildActivity(GkhwMyCreateMettingActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The second row's title is checked in the wait because both rows arrive together.
        await(() -> list.getAdapter().getItemCount() == 2 && "安全培训".equals(rowText(list, 1, R.id.title_tv)));
        assertEquals("年度工作会", rowText(list, 0, R.id.title_tv));
    }

    /**
     * A refresh whose answer cannot be parsed must still close the loading dialog it opened.
     */
    @Test
    public void aFailedRefreshOfTheMeetingsICreatedClosesTheLoadingDialog() throws Exception {
        // A valid empty first page, so the screen starts with no error.
        server.put(HOST, "/conventionInfo/getMyConvention", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"current\":1,\"pages\":1,\"records\":[],\"size\":10,\"total\":0}}");
        Intent intent = new Intent(app, GkhwMyCreateMettingActivity.class).putExtra(GkhwMyCreateMettingActivity.METTINGTAG, 0);
        GkhwMyCreateMettingActivity screen = Robolectric.buildActivity(GkhwMyCreateMettingActivity.class, intent).setup().get();
        // Waits until the first load's dialog has closed, so the isShowing check below can only be
        // about the refresh.
        await(() -> !screen.getLoadDialog().isShowing());
        // Cut-off JSON: the refresh gets an answer that cannot be parsed.
        server.put(HOST, "/conventionInfo/getMyConvention", "{\"code\":"); // the refresh fails
        com.scwang.smart.refresh.layout.SmartRefreshLayout layout = screen.findViewById(R.id.smartRefreshLayout);
        // Reads SmartRefreshLayout's private field mRefreshListener by name; the test depends on
        // the library keeping that field name.
        com.scwang.smart.refresh.layout.listener.OnRefreshListener listener = org.robolectric.util.ReflectionHelpers.getField(layout, "mRefreshListener");
        // Calls the listener directly, as a finished pull gesture would, with no touch events
        // simulated.
        listener.onRefresh(layout);
        // The dialog is already showing right after onRefresh returns, before any answer has come
        // in.
        assertTrue(screen.getLoadDialog().isShowing());
        // Waiting for the failure toast means the failed answer has been handled, so the dialog
        // state below is final.
        await(() -> "刷新失败，请重试".equals(RouterTestSupport.latestToast()));
        assertFalse(screen.getLoadDialog().isShowing());
    }

    /**
     * When the first load itself fails, the screen shows a retry message instead of a list.
     */
    @Test
    public void aFailedLoadOfTheMeetingsICreatedOffersARetry() throws Exception {
        // Cut-off JSON, so the first load cannot be parsed.
        server.put(HOST, "/conventionInfo/getMyConvention", "{\"code\":");
        Intent intent = new Intent(app, GkhwMyCreateMettingActivity.class).putExtra(GkhwMyCreateMettingActivity.METTINGTAG, 0);
        GkhwMyCreateMettingActivity screen = Robolectric.buildActivity(GkhwMyCreateMettingActivity.class, intent).setup().get();
        // The message can be in any view, so all texts of the window are searched.
        await(() -> texts(screen.getWindow().getDecorView(), new StringBuilder()).contains("初始化数据失败，请检查网络后重试"));
    }

    /**
     * The detail fills from its answer; the audit count shows the waiting number.
     */
    @Test
    public void aMeetingsDetailShowsTheAnswerAndTheOrganiserSeesTheWaitingApplications() throws Exception {
        // The test name calls a role "0" viewer the organiser; this is the case in which the audit
        // count is asked for and shown.
        server.put(HOST, "/conventionInfo/getConventionDetails", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"conventionId\":\"c1\","
                + "\"name\":\"年度工作会\",\"startTime\":\"2026-12-20 09:00\",\"address\":\"一号楼\",\"role\":\"0\",\"statusDesc\":\"未开始\"}}");
        // waitAuditCount 3 is the number audit_tv must show, not passedCount or refusedCount.
        server.put(HOST, "/conventionPersonInfo/auditCount/c1", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"passedCount\":1,\"refusedCount\":0,\"waitAuditCount\":3}}");
        Bundle bundle = new Bundle();
        bundle.putString("targetId", "c1"); // as a meeting's row routes it
        // Routed with targetId as a meeting row would route it; the activity is built from the
        // Intent the router starts.
        SkipRouterUtil.skip("/gkhw/meeting_detail", bundle);
        GkhwMeetingDetailActivity detail = Robolectric.buildActivity(GkhwMeetingDetailActivity.class, RouterTestSupport.awaitStarted(app)).setup().get();
        TextView title = detail.findViewById(R.id.tv_meeting_title);
        TextView audit = detail.findViewById(R.id.audit_tv);
        // Title and count come from two separate requests, so the test waits for both.
        await(() -> "年度工作会".equals(title.getText().toString()) && "3".equals(audit.getText().toString()));
        assertEquals("一号楼", ((TextView) detail.findViewById(R.id.tv_check_address)).getText().toString());
        assertEquals("未开始", ((TextView) detail.findViewById(R.id.tv_meeting_process)).getText().toString());
        // Only the tail of the path is given here; the detail request sends the meeting id in its
        // query.
        assertTrue(server.last("/getConventionDetails").query.contains("conventionId=c1"));
    }

    /**
     * With status "开始报到" and role "1", tapping the check-in button starts the scanner.
     */
    @Test
    public void aParticipantTapsCheckInOnceCheckInHasStartedAndTheScannerOpens() throws Exception {
        server.put(HOST, "/conventionInfo/getConventionDetails", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"conventionId\":\"c1\","
                + "\"name\":\"年度工作会\",\"startTime\":\"2026-12-20 09:00\",\"address\":\"一号楼\",\"role\":\"1\",\"statusDesc\":\"开始报到\"}}");
        // Granting camera and storage up front means the scan route is not held up by a permission
        // request.
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Bundle bundle = new Bundle();
        bundle.putString("targetId", "c1");
        SkipRouterUtil.skip("/gkhw/meeting_detail", bundle);
        GkhwMeetingDetailActivity detail = Robolectric.buildActivity(GkhwMeetingDetailActivity.class, RouterTestSupport.awaitStarted(app)).setup().get();
        // the details are in (the button shows before they are, from the layout)
        await(() -> "一号楼".equals(((TextView) detail.findViewById(R.id.tv_check_address)).getText().toString())
                && detail.findViewById(R.id.tv_check).getVisibility() == android.view.View.VISIBLE);
        // The click routes to the scanner, as the trailing note on this line says.
        detail.findViewById(R.id.tv_check).performClick(); // route /gkhw/scan
        // awaitStarted returns the next started Intent, which must be the scanner's capture
        // activity.
        assertEquals(cn.rongcloud.rce.kit.qrcode.barcodescanner.CaptureActivity.class.getName(),
                RouterTestSupport.awaitStarted(app).getComponent().getClassName());
    }

    /**
     * Staff from the meetingGroup answer fill the staff list in the order they arrive.
     */
    @Test
    public void peopleManagementListsTheMeetingsStaffFromTheAnswer() throws Exception {
        // Staff template: %d for numeric id, rceId suffix and the last phone digit, %s for name;
        // format(staff, 1, 1, name, 1) gives id 1, rceId "r1" and phone "13800000001".
        String staff = "{\"id\":%d,\"rceId\":\"r%d\",\"name\":\"%s\",\"phoneNum\":\"1380000000%d\",\"type\":1,\"position\":\"科长\"}";
        server.put(HOST, "/conventionVerificationPerson/verificationPersonList", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"meetingGroup\":["
                + String.format(staff, 1, 1, "王小明", 1) + "," + String.format(staff, 2, 2, "李小红", 2) + "],\"verificationGroup\":[]}}");
        // as the meeting detail's people row opens it
        Intent intent = new Intent(app, GkhwPeopleManagementActivity.class).putExtra("conventionInfoId", "c1")
                .putExtra("meetingStatusDesc", "未开始").putExtra("entrance", "0");
        // Opened with the three extras the people row passes: meeting id, status text and entrance
        // flag.
        GkhwPeopleManagementActivity people = Robolectric.buildActivity(GkhwPeopleManagementActivity.class, intent).setup().get();
        RecyclerView list = people.findViewById(R.id.rv_conference_staff);
        // Two rows and the second row's name show that the whole meetingGroup was bound.
        await(() -> list.getAdapter().getItemCount() == 2 && "李小红".equals(rowText(list, 1, R.id.tv_name)));
        assertEquals("王小明", rowText(list, 0, R.id.tv_name));
        // The staff list request sends the meeting id in its body, not in its query.
        assertTrue(server.last("/verificationPersonList").body.contains("c1"));
    }

    /**
     * Typing a name and pressing search sends the name as conventionName and lists the answer.
     */
    @Test
    public void aTypedMeetingSearchAsksForTheNameAndListsTheAnswer() throws Exception {
        String row = "{\"conventionId\":\"c%s\",\"name\":\"%s\",\"time\":\"2026-12-20\",\"address\":\"一号楼\",\"description\":\"\",\"statusDesc\":\"未开始\",\"role\":\"1\",\"liveSwitch\":0}";
        server.put(HOST, "/conventionInfo/getMyConvention", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"current\":1,\"pages\":1,\"records\":["
                + String.format(row, 1, "年度工作会") + "," + String.format(row, 2, "年度总结会") + "],\"size\":10,\"total\":2}}");
        // Built with no Intent extras; all the input comes from the search box.
        GkhwMyMettingSearchActivity search = Robolectric.buildActivity(GkhwMyMettingSearchActivity.class).setup().get();
        TextView box = search.findViewById(R.id.search_ev);
        box.setText("年度");
        // Sends the keyboard's search action to the box, as a tap on the search key would.
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        // The query is URL-decoded because the name is percent-encoded in the request. The wait
        // combines "request sent with this name" and "list shows both rows", since either can come
        // first.
        await(() -> java.net.URLDecoder.decode(server.last("/getMyConvention").query, java.nio.charset.StandardCharsets.UTF_8).contains("conventionName=年度") && list.getAdapter().getItemCount() == 2
                && "年度总结会".equals(rowText(list, 1, R.id.title_tv)));
    }

    /**
     * A refresh whose answer has null data must empty a list that showed earlier results.
     */
    @Test
    public void aRefreshedSearchWithoutMeetingsNoLongerShowsTheEarlierOnes() throws Exception {
        String row = "{\"conventionId\":\"c%s\",\"name\":\"%s\",\"time\":\"2026-12-20\",\"address\":\"一号楼\",\"description\":\"\",\"statusDesc\":\"未开始\",\"role\":\"1\",\"liveSwitch\":0}";
        server.put(HOST, "/conventionInfo/getMyConvention", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"current\":1,\"pages\":1,\"records\":["
                + String.format(row, 1, "年度工作会") + "," + String.format(row, 2, "年度总结会") + "],\"size\":10,\"total\":2}}");
        // The same two-meeting search as the test above, so the list has rows before the refresh.
        GkhwMyMettingSearchActivity search = Robolectric.buildActivity(GkhwMyMettingSearchActivity.class).setup().get();
        TextView box = search.findViewById(R.id.search_ev);
        box.setText("年度");
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        // Reads the on-screen rows' texts, so the second meeting is really laid out before the
        // refresh.
        await(() -> texts(list, new StringBuilder()).contains("年度总结会"));
        server.put(HOST, "/conventionInfo/getMyConvention", "{\"code\":200,\"msg\":\"ok\",\"data\":null}"); // no page for that name any more
        com.scwang.smart.refresh.layout.SmartRefreshLayout layout = search.findViewById(R.id.smartRefreshLayout);
        com.scwang.smart.refresh.layout.listener.OnRefreshListener listener = org.robolectric.util.ReflectionHelpers.getField(layout, "mRefreshListener");
        // Calls the private refresh listener directly, read by field name as in the failed-refresh
        // test.
        listener.onRefresh(layout); // the user pulls the list down
        // Both checks are needed: an item count of 0 together with no laid-out row still showing
        // the searched name.
        await(() -> list.getAdapter().getItemCount() == 0 && !texts(list, new StringBuilder()).contains("年度"));
    }

    /**
     * The write-off screen asks for the day's counts with the stored phone number and the meeting
     * id taken from targetId.
     */
    @Test
    public void theWriteOffScreenShowsTheDaysCountsOfTheAnswerForTheSignedInPhone() throws Exception {
        server.put(HOST, "/conventionVerificationPerson/verificationDetail", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"conventionName\":\"年度工作会\","
                + "\"dinnerNum\":\"12\",\"documentNum\":\"30\",\"verificationTime\":\"2026-12-20\"}}");
        // Stores the signed-in phone under MmkvUtil's "gkfwtc" store; the finally block puts back
        // an empty string so later tests do not send this phone.
        com.dorvarex.lib.config.platform.utils.MmkvUtil.putString("gkfwtc", "user_phone_number", "13800000000");
        try {
            // as the scan of a meeting's write-off code routes it: meeting c1, type 3
            Intent intent = new Intent(app, GkhwWriteOffMainActivity.class).putExtra("targetId", "c1-3-");
            // Opened straight from the Intent, as the scan would route it.
            GkhwWriteOffMainActivity screen = Robolectric.buildActivity(GkhwWriteOffMainActivity.class, intent).setup().get();
            TextView name = screen.findViewById(R.id.tv_meeting_name);
            await(() -> "年度工作会".equals(name.getText().toString()));
            // dinnerNum from the answer is what the food count shows.
            assertEquals("12", ((TextView) screen.findViewById(R.id.tv_food_count)).getText().toString());
            // The date field shows verificationTime after a fixed label, not the bare value.
            assertEquals("统计日期：2026-12-20", ((TextView) screen.findViewById(R.id.tv_time)).getText().toString());
            String body = server.last("/verificationDetail").body;
            // The body must carry both the stored phone and the meeting id parsed from targetId.
            assertTrue(body, body.contains("13800000000") && body.contains("c1"));
        } finally {
            com.dorvarex.lib.config.platform.utils.MmkvUtil.putString("gkfwtc", "user_phone_number", "");
        }
    }

    /**
     * Sets a form field through GkhwMeetingBlankView.setContent; the cast throws if id is some
     * other kind of view.
     */
    private static void fill(android.app.Activity form, int id, String text) {
        ((com.gk.app.gkhw.ui.widget.GkhwMeetingBlankView) form.findViewById(id)).setContent(text);
    }

    /**
     * Creating a meeting sends the filled form and finishes with the new meeting's id as the
     * result.
     */
    @Test
    public void aNewMeetingsFormIsSentAndTheScreenReturnsTheCreatedMeeting() throws Exception {
        // The answer's data.id, c9, is what the result Intent must carry.
        server.put(HOST, "/conventionInfo/add", "{\"code\":200,\"msg\":\"创建成功\",\"data\":{\"id\":\"c9\",\"name\":\"年度工作会\","
                + "\"startTime\":\"2026-12-20\",\"endTime\":\"2026-12-21\",\"address\":\"一号楼\",\"statusDesc\":\"未开始\"}}");
        // Routed with an empty bundle, which is the create mode; the edit test passes
        // conventionInfoId instead.
        SkipRouterUtil.skip("/gkhw/create_meeting", new Bundle()); // as the detail's menu "create meeting" routes it
        GkhwCreateMeetingActivity form = Robolectric.buildActivity(GkhwCreateMeetingActivity.class, RouterTestSupport.awaitStarted(app)).setup().get();
        // Fields are filled through their widgets, the same way the form reads them back on
        // submit.
        fill(form, R.id.bv_meeting_name, "年度工作会");
        fill(form, R.id.bv_start_time, "2026-12-20");
        fill(form, R.id.bv_end_time, "2026-12-21");
        fill(form, R.id.bv_application_deadline, "2026-12-18 18:00");
        fill(form, R.id.bv_register_time, "2026-12-20 08:00");
        fill(form, R.id.bv_register_address, "一号楼");
        fill(form, R.id.bv_meetings_desc, "全体参加");
        // Submitting sends the add request; the form finishes once it succeeds.
        form.findViewById(R.id.btn_create).performClick();
        // Finishing marks the answer as handled, so the recorded body and the result Intent are
        // final.
        await(form::isFinishing);
        String body = server.last("/conventionInfo/add").body;
        // Times are sent with seconds: a start given as a bare date gets " 00:00:00" added, and a
        // deadline given to the minute gets ":00" added.
        assertTrue(body, body.contains("\"name\":\"年度工作会\"") && body.contains("\"startTime\":\"2026-12-20 00:00:00\"")
                && body.contains("\"deadline\":\"2026-12-18 18:00:00\"") && body.contains("\"address\":\"一号楼\""));
        // The result Intent's conventionId is data.id from the add answer, not anything typed into
        // the form.
        assertEquals("c9", org.robolectric.Shadows.shadowOf(form).getResultIntent().getStringExtra("conventionId"));
    }

    /**
     * Opening with an id loads the meeting into the form, and saving sends it back with that id
     * and the reminder code.
     */
    @Test
    public void anEditedMeetingIsFilledFromTheAnswerAndSavedWithItsIdAndReminder() throws Exception {
        // remind "ONE_DAY" is the code the form must show as its label and send unchanged.
        server.put(HOST, "/conventionInfo/getUpdateInfo/c1", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"id\":\"c1\",\"name\":\"年度工作会\","
                + "\"startTime\":\"2026-12-20\",\"endTime\":\"2026-12-21\",\"deadline\":\"2026-12-18 18:00\",\"registrationTime\":\"2026-12-20 08:00\","
                + "\"address\":\"一号楼\",\"description\":\"全体参加\",\"remind\":\"ONE_DAY\",\"liveSwitch\":\"0\",\"entrance\":\"0\"}}");
        server.put(HOST, "/conventionInfo/update", "{\"code\":200,\"msg\":\"保存成功\",\"data\":{\"id\":\"c1\",\"name\":\"年度工作会\","
                + "\"startTime\":\"2026-12-20\",\"endTime\":\"2026-12-21\"}}");
        Bundle bundle = new Bundle();
        bundle.putString("conventionInfoId", "c1"); // as the detail's menu "edit" routes it
        // The bundle key conventionInfoId is what switches the form into edit mode.
        SkipRouterUtil.skip("/gkhw/create_meeting", bundle);
        GkhwCreateMeetingActivity form = Robolectric.buildActivity(GkhwCreateMeetingActivity.class, RouterTestSupport.awaitStarted(app)).setup().get();
        TextView remind = form.findViewById(R.id.tv_remind);
        // The reminder label is filled last from the answer, so waiting for it means the form
        // holds the loaded values.
        await(() -> "提前1天".equals(remind.getText().toString()));
        // In edit mode the create button is labelled for saving.
        assertEquals("保存", ((TextView) form.findViewById(R.id.btn_create)).getText().toString());
        // Saved with nothing changed, so the body below can only hold values loaded from the
        // answer.
        form.findViewById(R.id.btn_create).performClick();
        await(form::isFinishing);
        String body = server.last("/conventionInfo/update").body;
        // The body carries the loaded id, the name and the ONE_DAY code, all taken from the loaded
        // answer.
        assertTrue(body, body.contains("\"id\":\"c1\"") && body.contains("\"name\":\"年度工作会\"") && body.contains("\"remind\":\"ONE_DAY\""));
    }

    @Test
    public void aMeetingNoticeIsPublishedAndTheScreenCloses() throws Exception {
        // The publish answer has only code and message, with no data field.
        server.put(HOST, "/conventionNotification/addNotification", "{\"code\":200,\"msg\":\"ok\"}");
        // The finally block clears the gkhw_notice value in MmkvUtil's "gkfwtc_gkhw" store so
        // later tests start without it.
        try {
            // nothing in the app opens it yet; it reads the meeting id from its key
            Intent intent = new Intent(app, GkhwNoticeActivity.class).putExtra(GkhwNoticeActivity.KEY_MEETING_ID, "c1");
            GkhwNoticeActivity notice = Robolectric.buildActivity(GkhwNoticeActivity.class, intent).setup().get();
            ((TextView) notice.findViewById(R.id.et_notice)).setText("请携带证件");
            // Publishing sends the notice text with the meeting id, then closes the screen.
            notice.findViewById(R.id.tv_publish).performClick();
            await(notice::isFinishing);
            // Once finishing, the success toast is the latest one shown.
            assertEquals("发布成功", RouterTestSupport.latestToast());
            String body = server.last("/addNotification").body;
            // The meeting id in the body comes from the Intent extra KEY_MEETING_ID.
            assertTrue(body, body.contains("\"conventionId\":\"c1\"") && body.contains("请携带证件"));
        } finally {
            com.dorvarex.lib.config.platform.utils.MmkvUtil.putString("gkfwtc_gkhw", "gkhw_notice", "");
        }
    }

    /**
     * Contacts picked for the staff list are sent with the meeting id, and the list is loaded
     * again afterwards.
     */
    @Test
    public void staffPickedFromTheContactsAreSentAndTheListReloaded() throws Exception {
        // Empty groups: the list starts with no staff, so the only rows would come from the
        // reload.
        server.put(HOST, "/conventionVerificationPerson/verificationPersonList", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"meetingGroup\":[],\"verificationGroup\":[]}}");
        server.put(HOST, "/conventionVerificationPerson/addConventionVerificationPerson", "{\"code\":200,\"msg\":\"添加成功\",\"data\":null}");
        Intent intent = new Intent(app, GkhwPeopleManagementActivity.class).putExtra("conventionInfoId", "c1")
                .putExtra("meetingStatusDesc", "未开始").putExtra("entrance", "0");
        GkhwPeopleManagementActivity people = Robolectric.buildActivity(GkhwPeopleManagementActivity.class, intent).setup().get();
        // Waits for the first list request so that the count of list requests below starts at 1.
        await(() -> server.last("/verificationPersonList") != null);
        people.findViewById(R.id.tv_add_conference_staff).performClick();
        // The picker is not actually run; the Intent it would have started is taken and used to
        // answer it.
        Intent pick = org.robolectric.Shadows.shadowOf(people).getNextStartedActivityForResult().intent;
        // A picked contact built with the fields the add request is checked for, name and
        // rceUserId.
        io.rong.imkit.agk.bean.GkfwtcContactUserBean user = new io.rong.imkit.agk.bean.GkfwtcContactUserBean();
        user.nickname = "李小红";
        user.phoneNumber = "13800000002";
        user.rceUserId = "r2";
        user.gkNumber = "gk2";
        java.util.ArrayList<io.rong.imkit.agk.bean.GkfwtcContactUserBean> picked = new java.util.ArrayList<>();
        picked.add(user);
        // Delivers the picker's result with RESULT_OK and the list under "selectedInfos", as a
        // real picker finishing would.
        org.robolectric.Shadows.shadowOf(people).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().putExtra("selectedInfos", picked));
        await(() -> "添加成功".equals(RouterTestSupport.latestToast()));
        String body = server.last("/addConventionVerificationPerson").body;
        // The body carries the meeting id under conventionInfoId together with the picked name and
        // rce id.
        assertTrue(body, body.contains("\"conventionInfoId\":\"c1\"") && body.contains("李小红") && body.contains("r2"));
        // Two list requests in total: the first load and the reload after the add succeeded.
        await(() -> server.requests().stream().filter(r -> r.path.endsWith("/verificationPersonList")).count() == 2);
    }

    /**
     * Editing a staff member's job sends the change; deleting another sends a DELETE; each success
     * reloads the list.
     */
    @Test
    public void aStaffMembersJobIsEditedAndAnotherRemoved() throws Exception {
        // Unlike the other staff template, id is a JSON string here, so the edit body must carry
        // "id":"1".
        String staff = "{\"id\":\"%d\",\"rceId\":\"r%d\",\"name\":\"%s\",\"phoneNum\":\"1380000000%d\",\"gkNumber\":\"gk\",\"type\":1,\"position\":\"科长\"}";
        server.put(HOST, "/conventionVerificationPerson/verificationPersonList", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"meetingGroup\":["
                + String.format(staff, 1, 1, "王小明", 1) + "," + String.format(staff, 2, 2, "李小红", 2) + "],\"verificationGroup\":[]}}");
        server.put(HOST, "/conventionVerificationPerson/editConventionVerificationPerson", "{\"code\":200,\"msg\":\"修改成功\",\"data\":null}");
        server.put(HOST, "/conventionVerificationPerson/deleteConventionVerificationPerson", "{\"code\":200,\"msg\":\"删除成功\",\"data\":null}");
        Intent intent = new Intent(app, GkhwPeopleManagementActivity.class).putExtra("conventionInfoId", "c1")
                .putExtra("meetingStatusDesc", "未开始").putExtra("entrance", "0");
        GkhwPeopleManagementActivity people = Robolectric.buildActivity(GkhwPeopleManagementActivity.class, intent).setup().get();
        RecyclerView list = people.findViewById(R.id.rv_conference_staff);
        // Waits for laid-out children, because the clicks below need real row views, unlike
        // rowText.
        await(() -> list.getChildCount() > 0);
        // Row 0 is the first person in the answer, with id 1 and rceId r1.
        list.getChildAt(0).findViewById(R.id.iv_edit).performClick();
        // The edit screen's Intent is taken from the people screen, then used to build that screen
        // here.
        Intent edit = org.robolectric.Shadows.shadowOf(people).getNextStartedActivityForResult().intent;
        GkhwPeopleEditActivity form = Robolectric.buildActivity(GkhwPeopleEditActivity.class, edit).setup().get();
        ((TextView) form.findViewById(R.id.et_job)).setText("处长");
        // Only the job is changed; the name must still go out unchanged in the body.
        form.findViewById(R.id.btn_save).performClick();
        await(form::isFinishing);
        String body = server.last("/editConventionVerificationPerson").body;
        assertTrue(body, body.contains("\"id\":\"1\"") && body.contains("\"position\":\"处长\"") && body.contains("\"name\":\"王小明\""));
        // Passes the edit screen's own result back to the people screen, which is what starts the
        // reload.
        org.robolectric.Shadows.shadowOf(people).receiveResult(edit, android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(form).getResultIntent());
        // Two list requests: the first load and the reload after the edit.
        await(() -> server.requests().stream().filter(r -> r.path.endsWith("/verificationPersonList")).count() == 2);

        // After the reload, row 0 is again the first person, so the delete below goes out with id
        // 1 and rceId r1.
        list.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        // Lets the confirm dialog get shown before the search for its button.
        ShadowLooper.idleMainLooper();
        // Taps the shown view whose text is "确定"; if none is found, the window's texts are printed
        // as the failure message.
        assertTrue(texts(people.getWindow().getDecorView(), new StringBuilder()), tap(people.getWindow().getDecorView(), "确定"));
        await(() -> "删除成功".equals(RouterTestSupport.latestToast()));
        // Deletion uses HTTP DELETE, with the ids in the query.
        assertEquals("DELETE", server.last("/deleteConventionVerificationPerson").method);
        assertTrue(server.last("/deleteConventionVerificationPerson").query.contains("id=1&rceId=r1"));
        // Third list request: the reload after the deletion.
        await(() -> server.requests().stream().filter(r -> r.path.endsWith("/verificationPersonList")).count() == 3);
    }

    /**
     * Builds one person record for the people-detail answers. conventionPersonInfoId is "p" plus
     * the phone's last digit, so "13800000001" gives "p1", which matches the applyStatus/p1
     * answer. The phone must not be empty.
     */
    private static String record(String name, String phone) {
        return String.format("{\"personName\":\"%s\",\"phone\":\"%s\",\"jobTitle\":\"科长\",\"companyName\":\"第一监狱\",\"gender\":\"1\","
                + "\"isEntrance\":1,\"applyStatus\":\"0\",\"payType\":0,\"payStatus\":0,\"payMoney\":\"0\",\"conventionPersonInfoId\":\"p%s\"}",
                name, phone, phone.substring(phone.length() - 1));
    }

    /** Opens a detail of people management (sign-in, entrance, admission) as its row routes it; destroy it at the end (its pages' requests go). */
    private org.robolectric.android.controller.ActivityController<? extends android.app.Activity> openPeopleDetail(String route) throws InterruptedException {
        // The routed detail screens read the meeting id from the CONVENTION_ID key, not from
        // targetId.
        Bundle bundle = new Bundle();
        bundle.putString("CONVENTION_ID", "c1");
        SkipRouterUtil.skip(route, bundle);
        // Waits for the Intent the route started; its component names the activity for this route.
        Intent intent = RouterTestSupport.awaitStarted(app);
        try {
            // Loads whichever activity class the route named, so one helper serves sign-in,
            // entrance and admission. The controller is returned so the caller can destroy the
            // screen.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            // A route to an unknown class fails the test as an assertion instead of being a
            // checked exception.
            throw new AssertionError(e);
        }
    }

    /**
     * Selects a pager page and returns that page fragment's list. It relies on the adapter's
     * getItem(index) returning the fragment whose view is in place after the idle.
     */
    private static RecyclerView page(android.app.Activity screen, int index) {
        androidx.viewpager.widget.ViewPager pager = screen.findViewById(R.id.vp_container);
        // Selecting the page makes the pager create that fragment and its view.
        pager.setCurrentItem(index);
        // Runs the pending main-thread work so the fragment's view exists before it is read.
        ShadowLooper.idleMainLooper();
        androidx.fragment.app.FragmentPagerAdapter adapter = (androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter();
        return adapter.getItem(index).getView().findViewById(R.id.rv_container);
    }

    /** Pulls a page's list up, as its refresh layout does at the end of the list. */
    private static void loadMore(RecyclerView list) {
        // Starts at the list's parent; the refresh layout may sit several levels up.
        android.view.ViewParent layout = list.getParent();
        while (!(layout instanceof com.scwang.smart.refresh.layout.SmartRefreshLayout)) layout = layout.getParent();
        // Reads the library's private field mLoadMoreListener by name, just as the refresh tests
        // do for mRefreshListener.
        com.scwang.smart.refresh.layout.listener.OnLoadMoreListener listener = org.robolectric.util.ReflectionHelpers.getField(layout, "mLoadMoreListener");
        // Calls the listener directly, as reaching the end of the list would, so the page's next
        // request goes out.
        listener.onLoadMore((com.scwang.smart.refresh.layout.api.RefreshLayout) layout);
    }

    /**
     * True if any recorded request, not just the last, has a path ending in path and a body
     * containing bodyPart. This lets a check find a page request even after later requests.
     */
    private boolean asked(String path, String bodyPart) {
        return server.requests().stream().anyMatch(r -> r.path.endsWith(path) && r.body.contains(bodyPart));
    }

    @Test
    public void theSignInDetailCountsAndListsTheSignedPeople() throws Exception {
        // signNum 2 and unSignNum 5 are what the tab titles must show, independent of how many
        // records come back.
        server.put(HOST, "/conventionPersonInfo/querySignInPersonVoList", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"signNum\":2,\"unSignNum\":5,"
                + "\"signInPersonNumVoList\":{\"records\":[" + record("王小明", "13800000001") + "," + record("李小红", "13800000002") + "]}}}");
        org.robolectric.android.controller.ActivityController<? extends android.app.Activity> screen = openPeopleDetail("/gkhw/sign_detail");
        android.app.Activity sign = screen.get();
        // Page 0 is the signed-in tab.
        RecyclerView list = page(sign, 0);
        // texts joins each TextView with '|', so the two tab titles read as one string with a '|'
        // between them.
        await(() -> list.getAdapter().getItemCount() == 2 && "李小红".equals(rowText(list, 1, R.id.tv_name))
                && texts(sign.findViewById(R.id.mi_people), new StringBuilder()).contains("已签到(2人)|未签到(5人)"));
        // Both rows are laid out on screen, not just present in the adapter.
        assertEquals(2, list.getChildCount());
        assertTrue(server.last("/querySignInPersonVoList").body.contains("\"conventionId\":\"c1\""));
        loadMore(list); // the next page is the second (pages count from 0), not the third
        // The fragment fixes the order of the fields around page: type "1", empty jobTitle and
        // companyName, then page 1. A change in the order in which the request fields are written
        // breaks this match.
        await(() -> asked("/querySignInPersonVoList", "\"type\":\"1\",\"jobTitle\":\"\",\"companyName\":\"\",\"page\":1,"));
        // Destroying the screen stops its pages' requests before the next test.
        screen.pause().stop().destroy();
    }

    @Test
    public void theEntranceDetailCountsAndListsTheEnteredPeople() throws Exception {
        // Counts come from their own request, separate from the list of people.
        server.put(HOST, "/conventionEntrance/entranceCount", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"conventionId\":\"c1\",\"entranceNum\":2,\"unEntranceNum\":4}}");
        // Here the entrance list is under data.list, not under records.
        server.put(HOST, "/conventionEntrance/entranceDetailList", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"list\":["
                + record("王小明", "13800000001") + "," + record("李小红", "13800000002") + "]}}");
        org.robolectric.android.controller.ActivityController<? extends android.app.Activity> screen = openPeopleDetail("/gkhw/entrance_detail");
        android.app.Activity entrance = screen.get();
        RecyclerView list = page(entrance, 0);
        await(() -> list.getAdapter().getItemCount() == 2 && "李小红".equals(rowText(list, 1, R.id.tv_name))
                && texts(entrance.findViewById(R.id.mi_people), new StringBuilder()).contains("已入场(2人)|未入场(4人)"));
        assertEquals(2, list.getChildCount());
        // The count request sends the meeting id in its query.
        assertTrue(server.last("/conventionEntrance/entranceCount").query.contains("conventionId=c1"));
        loadMore(list);
        // The next page asks for isEntrance 1 with page 1.
        await(() -> asked("/entranceDetailList", "\"isEntrance\":1,\"page\":1,"));
        screen.pause().stop().destroy();
    }

    @Test
    public void aFailedNextPageOfEnteredPeopleIsAskedForAgain() throws Exception {
        // Kept so the same one-person answer can be put back after the failure.
        String answer = "{\"code\":200,\"msg\":\"ok\",\"data\":{\"list\":[" + record("王小明", "13800000001") + "]}}";
        server.put(HOST, "/conventionEntrance/entranceDetailList", answer);
        server.put(HOST, "/conventionEntrance/entranceCount", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"conventionId\":\"c1\",\"entranceNum\":1,\"unEntranceNum\":1}}");
        org.robolectric.android.controller.ActivityController<? extends android.app.Activity> screen = openPeopleDetail("/gkhw/entrance_detail");
        // Page 1 is opened first and waited for, so that no first-page request is still running
        // when the failing answer is put.
        RecyclerView other = page(screen.get(), 1);
        await(() -> other.getAdapter().getItemCount() == 1); // the other tab's first page is in too
        RecyclerView list = page(screen.get(), 0);
        await(() -> list.getAdapter().getItemCount() == 1);
        // Cut-off JSON: only the next-page request fails.
        server.put(HOST, "/conventionEntrance/entranceDetailList", "{\"code\":"); // the next page fails
        // The toasts shown so far are counted, so the wait below responds only to a new one.
        int toasts = org.robolectric.Shadows.shadowOf(app).getShownToasts().size();
        loadMore(list);
        await(() -> org.robolectric.Shadows.shadowOf(app).getShownToasts().size() > toasts); // the failure's toast (the only one): handled
        // The good answer is restored before asking again.
        server.put(HOST, "/conventionEntrance/entranceDetailList", answer);
        loadMore(list);
        // Two rows: the retried page was added after the first one.
        await(() -> list.getAdapter().getItemCount() == 2);
        // Exactly two requests asked for page 1, the failed one and the retry, so the failure did
        // not move the page number on.
        assertEquals(2, server.requests().stream().filter(r -> r.path.endsWith("/entranceDetailList") && r.body.contains("\"page\":1,")).count());
        screen.pause().stop().destroy();
    }

    /** Two people wait for admission to meeting c1; approving or refusing either succeeds. */
    private void serveTwoWaitingAdmissions() throws java.io.IOException {
        // waitAuditCount 2 is what the waiting tab's title must show.
        server.put(HOST, "/conventionPersonInfo/auditCount/c1", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"passedCount\":0,\"refusedCount\":0,\"waitAuditCount\":2}}");
        // Records p1 and p2 (the last digits of the phones) are the ids the applyStatus answers
        // below are put for.
        server.put(HOST, "/conventionPersonInfo/Page", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"records\":["
                + record("王小明", "13800000001") + "," + record("李小红", "13800000002") + "]}}");
        server.put(HOST, "/conventionPersonInfo/applyStatus/p1", "{\"code\":200,\"msg\":\"操作成功\",\"data\":null}");
        server.put(HOST, "/conventionPersonInfo/applyStatus/p2", "{\"code\":200,\"msg\":\"操作成功\",\"data\":null}");
    }

    @Test
    public void anAdmissionIsApprovedAnotherRefusedWithItsReasonAndAPassedOneDeleted() throws Exception {
        serveTwoWaitingAdmissions();
        // Answer for the batch request that deleting a passed person sends.
        server.put(HOST, "/conventionPersonInfo/auditPersonBatch", "{\"code\":200,\"msg\":\"操作成功\",\"data\":null}");
        org.robolectric.android.controller.ActivityController<? extends android.app.Activity> screen = openPeopleDetail("/gkhw/admission_detail");
        android.app.Activity audit = screen.get();
        // Page 2 is the waiting tab.
        RecyclerView waiting = page(audit, 2);
        // Waits for rows, laid-out children and the tab title, since all three are needed by the
        // clicks below.
        await(() -> waiting.getAdapter().getItemCount() == 2 && waiting.getChildCount() > 0 && texts(audit.findViewById(R.id.mi_people), new StringBuilder()).contains("待审核(2人)"));
        // Passing the first row sends p1's status.
        waiting.getChildAt(0).findViewById(R.id.tv_pass).performClick();
        await(() -> "已通过审核".equals(RouterTestSupport.latestToast()));
        assertEquals("PUT", server.last("/applyStatus/p1").method);
        // Passing sends applyStatus=1 in the query of a PUT.
        assertTrue(server.last("/applyStatus/p1").query.contains("applyStatus=1"));
        // The passed row is removed from the waiting list right away, leaving one row.
        assertEquals(1, waiting.getAdapter().getItemCount());

        // Lets the removal settle so that child 0 is now p2.
        ShadowLooper.idleMainLooper();
        waiting.getChildAt(0).findViewById(R.id.tv_refuse).performClick();
        // The refusal reason is typed into the latest dialog, the popup opened by the click.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_pop_input)).setText("名额已满");
        dialog.findViewById(R.id.tv_pop_confirm).performClick();
        await(() -> "已拒绝".equals(RouterTestSupport.latestToast()));
        // Decoded because the reason is percent-encoded in the query.
        String query = java.net.URLDecoder.decode(server.last("/applyStatus/p2").query, java.nio.charset.StandardCharsets.UTF_8);
        // Refusing sends applyStatus=2 with the typed reason as denialReason.
        assertTrue(query, query.contains("applyStatus=2") && query.contains("denialReason=名额已满"));

        // Page 0 gets the same two records from /Page, so its first row is p1.
        RecyclerView passed = page(audit, 0); // a passed one is deleted and refused after a confirm
        await(() -> passed.getChildCount() > 0);
        passed.getChildAt(0).findViewById(R.id.gkhw_iv_delete).performClick();
        ShadowLooper.idleMainLooper();
        // Confirms the delete by tapping the dialog's "是" button.
        assertTrue(tap(audit.getWindow().getDecorView(), "是"));
        await(() -> "已删除".equals(RouterTestSupport.latestToast()));
        String batch = server.last("/auditPersonBatch").body;
        // Deleting sends a batch with applyStatus 6, the id list ["p1"] and the meeting id.
        assertTrue(batch, batch.contains("\"applyStatus\":6") && batch.contains("[\"p1\"]") && batch.contains("\"conventionId\":\"c1\""));
        screen.pause().stop().destroy();
    }

    /**
     * A second refusal with an empty reason is stopped on the screen, so the first refusal's
     * reason is not sent again.
     */
    @Test
    public void aRefusalLeftEmptyAfterAnotherIsNotSentWithTheEarlierReason() throws Exception {
        serveTwoWaitingAdmissions();
        // No batch answer is put; this test sends no batch request.
        org.robolectric.android.controller.ActivityController<? extends android.app.Activity> screen = openPeopleDetail("/gkhw/admission_detail");
        RecyclerView waiting = page(screen.get(), 2);
        await(() -> waiting.getAdapter().getItemCount() == 2 && waiting.getChildCount() > 0);
        // Refuses p1 with a reason, which leaves p2 as the only row.
        waiting.getChildAt(0).findViewById(R.id.tv_refuse).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_pop_input)).setText("名额已满");
        dialog.findViewById(R.id.tv_pop_confirm).performClick();
        await(() -> "已拒绝".equals(RouterTestSupport.latestToast()));

        // Lets the row removal settle so that child 0 is p2.
        ShadowLooper.idleMainLooper();
        waiting.getChildAt(0).findViewById(R.id.tv_refuse).performClick();
        // Confirms at once, with the reason field left empty in the new dialog.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_pop_confirm).performClick();
        // The empty-input toast is shown right away, before any request could go out.
        assertEquals("输入框为空", RouterTestSupport.latestToast());
        // Runs any pending work, so a request started by the confirm would be recorded before the
        // count.
        ShadowLooper.idleMainLooper();
        // One applyStatus request, the first refusal, so the empty one was not sent.
        assertEquals(1, server.requests().stream().filter(r -> r.path.contains("/applyStatus/")).count());
        screen.pause().stop().destroy();
    }

    @Test
    public void aScannedSignInCodeOpensTheMeetingWhichSignsInAndShowsTheServersAnswer() throws Exception {
        // statusDesc and role as the scanned meeting has them; the detail still loads with this
        // answer.
        server.put(HOST, "/conventionInfo/getConventionDetails", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"conventionId\":\"c1\","
                + "\"name\":\"年度工作会\",\"role\":\"1\",\"statusDesc\":\"未报到\"}}");
        // Answer for the audit count, so the count request the detail screen makes does get a
        // valid reply.
        server.put(HOST, "/conventionPersonInfo/auditCount/c1", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"passedCount\":1,\"refusedCount\":0,\"waitAuditCount\":0}}");
        server.put(HOST, "/conventionVerificationPerson/lineScanCode", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"message\":\"签到成功，欢迎参会\",\"typeCode\":\"3001\"}}");
        Bundle bundle = new Bundle();
        // The meeting id comes after a prefix, yet the requests below still go out for c1.
        bundle.putString("targetId", "type_signc1"); // as the scanner routes a meeting's sign-in code (GkhwMeetingScreensTest)
        SkipRouterUtil.skip("/gkhw/meeting_detail", bundle);
        GkhwMeetingDetailActivity detail = Robolectric.buildActivity(GkhwMeetingDetailActivity.class, RouterTestSupport.awaitStarted(app)).setup().get();
        // The sign-in answer's message is shown somewhere in the detail window.
        await(() -> texts(detail.getWindow().getDecorView(), new StringBuilder()).contains("签到成功，欢迎参会"));
        String body = server.last("/lineScanCode").body;
        // The sign-in body carries meeting c1 and type "3".
        assertTrue(body, body.contains("\"conventionId\":\"c1\"") && body.contains("\"type\":\"3\""));
        // Two detail requests: the first load and a reload after the sign-in.
        await(() -> server.requests().stream().filter(r -> r.path.endsWith("/getConventionDetails")).count() == 2);
        // Exactly one sign-in request, so the reload does not sign in again.
        assertEquals(1, server.requests().stream().filter(r -> r.path.endsWith("/lineScanCode")).count());
    }

    /**
     * Depth-first search for the first shown TextView whose text equals text; clicks it and
     * returns performClick's result, false if nothing matches. isShown skips hidden views, so a
     * hidden view with the same text is never clicked.
     */
    private static boolean tap(android.view.View view, String text) {
        // contentEquals compares against the CharSequence, so styled text still matches.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view.performClick();
        if (view instanceof android.view.ViewGroup) {
            // Stops at the first child subtree whose click returned true.
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) if (tap(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
        }
        // No shown match anywhere in this subtree.
        return false;
    }

    /**
     * Appends each TextView's text followed by '|', depth-first and whether shown or not; tabs "A"
     * and "B" give "A|B|". The caller's builder collects across the recursion, and the string so
     * far is returned.
     */
    private static String texts(android.view.View view, StringBuilder out) {
        // Buttons are TextViews too, so their labels are collected as well.
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof android.view.ViewGroup) {
            // The recursion writes into the same builder; the strings it returns are ignored here.
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) texts(((android.view.ViewGroup) view).getChildAt(i), out);
        }
        return out.toString();
    }
}
