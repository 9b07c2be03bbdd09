/*
 * Runs the prison screens against StandInServer, a JUnit rule that answers registered
 * host-and-path pairs and records each request's path, query and body. signIn starts the prison
 * module and stores a logged-in user in MMKV, so screens find a token and family id 7; signOut
 * clears that store. Each test registers answers, opens a screen from a companion launch or a
 * direct intent, and uses await to poll for the rows, text or request it expects. It then checks
 * the request's query or body, which shows how the family, prisoner and jail ids flow from storage
 * and the form into the call.
 */
package com.wellenor.prison.ui.activity;

import static testing.StandInServer.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.wellenor.prison.bean.info.Bind;
import com.wellenor.prison.bean.info.PrisonBean;
import com.wellenor.prison.mvp.model.FamilyRegisterViewModel;
import com.wellenor.prison.ui.fragment.ComCorCheckInFragment;
import com.wellenor.prison.ui.fragment.GoOutFragment;

import java.io.File;
import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.MmkvUtil;
import com.wellenor.prison.R;
import com.wellenor.prison.base.PrisonReleaseApplication;


import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import testing.StandInServer;

/**
 * The prison services' server jobs on good input, answered by the server stand-in: the prison hosts (ApiConfig: main-api,
 * correction-api, image-api) and the platform hosts its models reach (ksdh-api for gkfwtc_host, fund-api for remittances).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class PrisonServerJobsTest {

    static final String HOST = "main-api.example";
    static final String CORRECTION = "correction-api.example";
    static final String KSDH = "ksdh-api.backend.example";
    static final String FUND = "fund-api.disclosure.example";
    /**
     * Stored under key_logon_user; its families id 7 is the familyId the queries below are
     * expected to carry.
     */
    static final String USER = "{\"token\":\"t1\",\"status\":\"PASSED\",\"families\":{\"id\":7,\"name\":\"张三\"}}";

    @Rule public StandInServer server = new StandInServer();
    private Activity host;

    @Before
    public void signIn() {
        PrisonReleaseApplication prison = new PrisonReleaseApplication();
        prison.setApplication(RouterTestSupport.currentApplication());
        prison.onCreate();
        // Written after the module's onCreate. signOut clears the whole gkfwtc_prison store, while
        // the keys some tests put in gkfwtc are removed by those tests.
        MmkvUtil.putString("gkfwtc_prison", "key_logon_user", USER);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void signOut() {
        MmkvUtil.clear("gkfwtc_prison");
    }

    /**
     * Takes the intent the host recorded, checks that it targets the expected class, then builds
     * that screen from it.
     */
    private <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Gathers the text of every TextView in the window, empty ones included, for values that can
     * sit in any row of a list or dialog.
     */
    private static List<String> texts(Activity screen) {
        List<String> out = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), out);
        return out;
    }

    /**
     * Depth-first walk; a view that is both a TextView and a ViewGroup contributes its own text
     * before its children's.
     */
    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void rechargeRecordsListTheFamilysTopUps() throws Exception {
        server.put(HOST, "/ywgk-app/pay_request/page", "{\"code\":200,\"data\":{\"familyId\":7,\"total\":2,\"echages\":["
                + "{\"amount\":60.0,\"quantity\":1,\"tradeNo\":\"T1\",\"paymentType\":\"alipay\"},"
                + "{\"amount\":180.0,\"quantity\":3,\"tradeNo\":\"T2\",\"paymentType\":\"weixin\"}]}}");
        RechargeRecordActivity.Companion.launch(host);
        RechargeRecordActivity screen = next(RechargeRecordActivity.class);
        // The adapter fills asynchronously, so await polls until both rows are in; the second row
        // keeps the server's order.
        await(() -> screen.adapter.getData().size() == 2);
        assertEquals("T2", screen.adapter.getData().get(1).getTradeNo());
        // The first load asks for page 1 of 10 rows for the stored family 7.
        assertEquals("familyId=7&page=1&rows=10", server.last("/pay_request/page").query);
    }

    /** A load-more whose page the server failed asks for that page again the next time. */
    @Test
    public void aFailedPageOfTopUpsIsAskedForAgain() throws Exception {
        String page = "/ywgk-app/pay_request/page";
        server.put(HOST, page, "{\"code\":200,\"data\":{\"familyId\":7,\"total\":1,\"echages\":["
                + "{\"amount\":60.0,\"quantity\":1,\"tradeNo\":\"T1\",\"paymentType\":\"alipay\"}]}}");
        RechargeRecordActivity.Companion.launch(host);
        RechargeRecordActivity screen = next(RechargeRecordActivity.class);
        await(() -> screen.adapter.getData().size() == 1);
        // From here on, every page request is answered with code 500.
        server.put(HOST, page, "{\"code\":500,\"msg\":\"服务繁忙\"}");
        SmartRefreshLayout layout = screen.findViewById(R.id.srl);
        // The listener is read from SmartRefreshLayout's private field so that a load-more can be
        // fired without a gesture.
        OnLoadMoreListener more = ReflectionHelpers.getField(layout, "mLoadMoreListener");
        more.onLoadMore(layout); // the user pulls up for more, and that page fails
        // The failed load is the second page request overall. A second pull makes the third, and
        // its query still asks for page 2, so a failure does not advance the page counter.
        await(() -> pages("/pay_request/page") == 2);
        more.onLoadMore(layout);
        await(() -> pages("/pay_request/page") == 3);
        assertEquals("familyId=7&page=2&rows=10", server.last("/pay_request/page").query);
    }

    /**
     * Counts recorded requests whose path ends with the suffix, so neither the host nor the
     * /ywgk-app prefix matters.
     */
    private int pages(String pathEnd) {
        int n = 0;
        for (standin.server.FolderServer.Request r : server.requests()) if (r.path.endsWith(pathEnd)) n++;
        return n;
    }

    /** 亲情电话: when the first bound prisoner has no jail, the call history still loads. */
    @Test
    public void theCallHistoryLoadsWhenTheFirstPrisonerHasNoJail() throws Exception {
        // The only bound prisoner has no jail fields. The history request must still go out, and
        // its exact query shows that it carries only paging, page 1 of 10 rows.
        server.put(KSDH, "/ywgk-app/api/families/familyRechargePrisonerList", "{\"code\":200,\"data\":{\"prisonerList\":["
                + "{\"prisonerId\":\"31\",\"prisonerName\":\"王五\",\"prisonerNumber\":\"3201\"}]}}");
        server.put(KSDH, "/ywgk-app/families/getFamilyPhoneCallRecord", "{\"code\":200,\"data\":{\"list\":[]}}");
        Robolectric.buildActivity(FamilyPhoneMainActivity.class, new Intent(host, FamilyPhoneMainActivity.class)).setup();
        await(() -> server.last("/getFamilyPhoneCallRecord") != null);
        assertEquals("page=1&rows=10", server.last("/getFamilyPhoneCallRecord").query);
    }

    @Test
    public void theSpendingListsThePrisonersConsumes() throws Exception {
        // The prisoner id is read from storage, so 31 is expected first in the spending query.
        MmkvUtil.putLong("gkfwtc_prison", "prisoner_id", 31L);
        server.put(HOST, "/ywgk-app/api/prisoner_consume/page", "{\"code\":200,\"data\":{\"prisonerConsumes\":["
                + "{\"id\":1,\"consume\":\"12.5\",\"consumeType\":\"购物\",\"month\":\"2026-11\"},"
                + "{\"id\":2,\"consume\":\"3.0\",\"consumeType\":\"电话\",\"month\":\"2026-11\"}]}}");
        ConsumptionInPrisonActivity.Companion.launch(host);
        ConsumptionInPrisonActivity screen = next(ConsumptionInPrisonActivity.class);
        await(() -> screen.adapter.getData().size() == 2);
        // Only the start of the query is compared, so later parameters do not matter.
        assertTrue(server.last("/api/prisoner_consume/page").query.startsWith("prisonerId=31&page=1"));
    }

    @Test
    public void aConsulSeesTheJailsToChooseFrom() throws Exception {
        server.put(HOST, "/ywgk-app/api/jails/diplomats-list", "{\"code\":200,\"data\":["
                + "{\"jailId\":12,\"checkedFlag\":1,\"jailName\":\"第一监狱\"},{\"jailId\":13,\"checkedFlag\":0,\"jailName\":\"第二监狱\"}]}");
        SelectPrisonActivity screen = Robolectric.buildActivity(SelectPrisonActivity.class,
                new Intent(host, SelectPrisonActivity.class)).setup().get();
        await(() -> screen.mAdapter.getData().size() == 2);
        // The jail list is fetched with the stored family id as diplomatsFamilyId.
        assertEquals("diplomatsFamilyId=7", server.last("/api/jails/diplomats-list").query);
    }
    @Test
    public void theCorrectionMoneyDetailsListAMonthAndItsOrders() throws Exception {
        server.put(CORRECTION, "/finance/accountorder/query-detail", "{\"code\":200,\"data\":[{\"month\":\"2026-11\","
                + "\"totalChargeAmount\":\"100\",\"totalConsumeAmount\":\"20\",\"totalCashOutAmount\":\"0\",\"details\":["
                + "{\"id\":\"1\",\"tradeNo\":\"N1\",\"typeName\":\"充值\",\"amount\":\"100\",\"paymentTime\":\"2026-11-02\"},"
                + "{\"id\":\"2\",\"tradeNo\":\"N2\",\"typeName\":\"消费\",\"amount\":\"20\",\"paymentTime\":\"2026-11-05\"}]}]}");
        CorDetailActivity.Companion.launch(host);
        CorDetailActivity screen = next(CorDetailActivity.class);
        await(() -> screen.mAdapterCor.getData().size() == 3); // the month's header, then its two orders
        // The details are asked as page 1 of 10 rows, with no user parameters in the query.
        assertEquals("page=1&rows=10", server.last("/finance/accountorder/query-detail").query);
    }

    @Test
    public void theVideoMeetingHistoryListsTheFamilysMeetings() throws Exception {
        server.put(HOST, "/ywgk-app/api/meetings/history", "{\"code\":200,\"data\":{\"familyId\":7,\"total\":2,\"history\":["
                + "{\"id\":1,\"name\":\"王五\",\"title\":\"第一监狱\",\"status\":\"PASSED\",\"meetingTime\":\"2026-12-20 09:00\"},"
                + "{\"id\":2,\"name\":\"王五\",\"title\":\"第一监狱\",\"status\":\"FINISHED\",\"meetingTime\":\"2026-12-01 09:00\"}]}}");
        MeetingHistoryActivity.Companion.launch(host, 0); // as the video-phone page's menu opens it
        MeetingHistoryActivity screen = next(MeetingHistoryActivity.class);
        // Lets the fragment transaction run so that the list fragment is attached before it is
        // looked up by its container id.
        ShadowLooper.idleMainLooper();
        com.wellenor.prison.ui.fragment.MeetingHistoryFragment list = (com.wellenor.prison.ui.fragment.MeetingHistoryFragment)
                screen.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        await(() -> list.adapter.getData().size() == 2);
        assertTrue(server.last("/api/meetings/history").query.startsWith("familyId=7&page=1"));
    }

    /** Tapping the avatar on the check-in page opens the person's file, as the server keeps it for the signed-in user. */
    @Test
    public void theCorrectionFileShowsThePersonTheServerKeeps() throws Exception {
        MmkvUtil.putString("gkfwtc", "user_user_name", "lisi");
        server.put(CORRECTION, "/correctional/detail", "{\"code\":200,\"data\":{\"realName\":\"李四\","
                + "\"reportingDay\":\"10\",\"reportingPeriod\":\"3\",\"addressList\":[{\"addressDetail\":\"和平路1号\"}]}}");
        CorInfoActivity.Companion.launch(host);
        CorInfoActivity screen = next(CorInfoActivity.class);
        // Polling on the name waits for the answer to be bound; the address shown comes from the
        // addressList entry.
        await(() -> "李四".equals(text(screen, R.id.tv_name)));
        assertEquals("和平路1号", text(screen, R.id.tv_report_address));
        // The detail query carries the user name stored in gkfwtc as userName.
        assertEquals("userName=lisi", server.last("/correctional/detail").query);
        MmkvUtil.removeKey("gkfwtc", "user_user_name");
    }

    /** Remitting to the chosen prisoner: the month's allowance is shown, and the amount goes out with the prisoner's number. */
    @Test
    public void aRemittanceGoesOutWithinTheMonthsAllowance() throws Exception {
        server.put(FUND, "/familyRemittance/app/limit", "{\"code\":200,\"data\":{\"monthAmount\":250.5,\"monthCount\":1}}");
        server.put(FUND, "/familyRemittance/app/add", "{\"code\":200,\"data\":{\"amount\":100.0,\"businessId\":\"B1\",\"businessType\":\"remit\"}}");
        Bind prisoner = new Gson().fromJson("{\"prisonerName\":\"王五\",\"prisonerNumber\":\"3201\",\"relationship\":\"父子\"}", Bind.class);
        FamilyRemitActivity.Companion.launch(host, prisoner);
        FamilyRemitActivity screen = next(FamilyRemitActivity.class);
        // The remind text formats the limit answer's 250.5 with two decimals, as 250.50, alongside
        // 749.50.
        await(() -> text(screen, R.id.tv_remit_remind).equals(screen.getString(R.string.family_remit_remind, "250.50", "749.50")));
        ((EditText) screen.findViewById(R.id.et_money)).setText("100");
        screen.findViewById(R.id.tv_recharge_commit).performClick();
        await(() -> server.last("/familyRemittance/app/add") != null);
        String sent = server.last("/familyRemittance/app/add").body;
        // The typed 100 goes out in the JSON body as the string 100.0, together with the
        // prisoner's number as prisonerNo.
        assertTrue(sent, sent.contains("\"amount\":\"100.0\"") && sent.contains("\"prisonerNo\":\"3201\""));
    }

    /** Topping up the family phone of a prisoner from the family-phone list: the order goes out with amount and code. */
    @Test
    public void aFamilyPhoneTopUpSendsTheAmountAndTheCode() throws Exception {
        server.put(KSDH, "/ywgk-app/api/families/familyPhoneRecharge", "{\"code\":200,\"data\":{\"amount\":\"50\","
                + "\"businessId\":\"B2\",\"businessType\":\"family_phone\",\"remark\":\"亲情电话充值\"}}");
        PrisonBean prisoner = new Gson().fromJson("{\"jailId\":\"12\",\"jailName\":\"第一监狱\",\"prisonerId\":\"31\","
                + "\"prisonerName\":\"王五\",\"prisonerNumber\":\"3201\",\"maxRechargeAmount\":\"200\"}", PrisonBean.class);
        FamilyPhoneActivity.Companion.launch(host, prisoner);
        FamilyPhoneActivity screen = next(FamilyPhoneActivity.class);
        assertEquals("王五", text(screen, R.id.tv_prisoner));
        ((EditText) screen.findViewById(R.id.et_money)).setText("50");
        ((EditText) screen.findViewById(R.id.et_code)).setText("123456");
        screen.findViewById(R.id.tv_recharge_commit).performClick();
        await(() -> server.last("/familyPhoneRecharge") != null);
        String sent = server.last("/familyPhoneRecharge").body;
        // This body is checked as key=value pairs, not JSON: amount, prisoner number and the typed
        // code.
        assertTrue(sent, sent.contains("rechargeAmount=50") && sent.contains("prisonerNumber=3201") && sent.contains("code=123456"));
    }

    /** 外出申请 (the outings tab of community correction): the application goes out and its detail opens. */
    @Test
    public void anOutingApplicationGoesOutAndItsDetailOpens() throws Exception {
        server.put(CORRECTION, "/away-apply/applyfor", "{\"code\":200,\"data\":\"A9\"}");
        CommunityCorrectionActivity screen = Robolectric.buildActivity(CommunityCorrectionActivity.class,
                new Intent(host, CommunityCorrectionActivity.class)).setup().get();
        ((BottomNavigationView) screen.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_go_out);
        // Selecting the outings item swaps in GoOutFragment; idling the looper commits that
        // transaction so the fragment can be found under its class-name tag.
        ShadowLooper.idleMainLooper();
        View form = screen.getSupportFragmentManager().findFragmentByTag(GoOutFragment.class.getName()).requireView();
        ((EditText) form.findViewById(R.id.et_go_out_reasons)).setText("探亲");
        ((EditText) form.findViewById(R.id.et_go_out_duration)).setText("3");
        ((EditText) form.findViewById(R.id.et_go_to_city)).setText("武汉");
        form.findViewById(R.id.bt_go_out_commit).performClick();
        await(() -> server.last("/away-apply/applyfor") != null);
        String sent = server.last("/away-apply/applyfor").body;
        // The reasons and the destination city go out as the JSON fields awayReasons and
        // tocityName.
        assertTrue(sent, sent.contains("\"awayReasons\":\"探亲\"") && sent.contains("\"tocityName\":\"武汉\""));
        // The detail screen starts only after the answer arrives, so peek polls without consuming
        // the intent, which is then taken.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(GooutDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    /** 可视会见: the bills of the family's video meetings, newest first as the server lists them. */
    @Test
    public void theVideoMeetingPageListsTheMeetingBills() throws Exception {
        server.put(KSDH, "/ywgk-app/api/meetings/jlsMeetingsBillPage", "{\"code\":200,\"data\":["
                + "{\"jailName\":\"第一监狱\",\"time\":\"2026-12-01 09:00\"},{\"jailName\":\"第二监狱\",\"time\":\"2026-11-20 10:00\"}]}");
        KshjMainActivity screen = Robolectric.buildActivity(KshjMainActivity.class,
                new Intent(host, KshjMainActivity.class)).setup().get();
        // The adapter may not exist yet when the screen opens, so the poll checks it for null
        // first.
        await(() -> screen.getMAdapter() != null && screen.getMAdapter().getItemCount() == 2);
    }

    /** 会议历史 (from the meeting application's title button): the family's applications are listed. */
    @Test
    public void theMeetingApplicationsHistoryListsThem() throws Exception {
        server.put(KSDH, "/ywgk-app/api/meetings/getAll", "{\"code\":200,\"data\":{\"data\":["
                + "{\"id\":\"1\",\"prisonerName\":\"王五\",\"jailName\":\"第一监狱\",\"status\":\"PASSED\"},"
                + "{\"id\":\"2\",\"prisonerName\":\"赵六\",\"jailName\":\"第一监狱\",\"status\":\"PENDING\"}]}}");
        ApplyMeetingActivity apply = Robolectric.buildActivity(ApplyMeetingActivity.class,
                new Intent(host, ApplyMeetingActivity.class)).setup().get();
        // The title's right-hand text opens the history, so the intent is taken from the apply
        // screen, not from host.
        apply.findViewById(R.id.common_title_right_text).performClick();
        Intent intent = shadowOf(apply).getNextStartedActivity();
        KshjHistoryActivity history = Robolectric.buildActivity(KshjHistoryActivity.class, intent).setup().get();
        await(() -> texts(history).contains("赵六"));
        // The history asks for a single page of 100 rows.
        assertEquals("page=1&rows=100", server.last("/api/meetings/getAll").query);
    }

    /** 远程诊疗 (doctor): a passed doctor sees his jails and his treatment records. */
    @Test
    public void aPassedDoctorSeesHisJailsAndRecords() throws Exception {
        server.put(KSDH, "/ywgk-app/api/registrationsdoctor/getPassed", "{\"code\":200,\"data\":{\"status\":\"passed\",\"datas\":["
                + "{\"name\":\"刘医生\",\"jailName\":\"第一监狱\"},{\"name\":\"刘医生\",\"jailName\":\"第二监狱\"}]}}");
        server.put(KSDH, "/ywgk-app/api/meetingdoctor/getMy", "{\"code\":200,\"data\":{\"total\":2,\"datas\":["
                + "{\"jailName\":\"第一监狱\",\"meetTime\":\"2026-12-01 09:00\"},{\"jailName\":\"第二监狱\",\"meetTime\":\"2026-12-02 09:00\"}]}}");
        DoctorMainActivity screen = Robolectric.buildActivity(DoctorMainActivity.class,
                new Intent(host, DoctorMainActivity.class)).setup().get();
        // getMy's total of 2 fills the count text, and both records become rows.
        await(() -> text(screen, R.id.doctor_main_history_total_text).equals("诊疗记录 2 条"));
        // getPassed's two entries give the jail names, joined by 、 in the server's order.
        assertEquals("第一监狱、第二监狱", text(screen, R.id.doctor_main_register_prison_text));
        assertEquals(2, screen.getMAdapter().getItemCount());
        MmkvUtil.removeKey("gkfwtc", "user_user_jail_doctor");
    }

    /** The doctor's records: a page that comes back empty ends them, and pulling up asks for no further page. */
    @Test
    public void anEmptyPageEndsTheDoctorsRecords() throws Exception {
        server.put(KSDH, "/ywgk-app/api/registrationsdoctor/getPassed", "{\"code\":200,\"data\":{\"status\":\"passed\",\"datas\":["
                + "{\"name\":\"刘医生\",\"jailName\":\"第一监狱\"}]}}");
        StringBuilder records = new StringBuilder();
        // Fifteen records come in the first answer, and all of them are shown.
        for (int day = 1; day <= 15; day++) {
            records.append(day > 1 ? "," : "").append("{\"jailName\":\"第一监狱\",\"meetTime\":\"2026-12-").append(day).append(" 09:00\"}");
        }
        server.put(KSDH, "/ywgk-app/api/meetingdoctor/getMy", "{\"code\":200,\"data\":{\"total\":15,\"datas\":[" + records + "]}}");
        DoctorMainActivity screen = Robolectric.buildActivity(DoctorMainActivity.class,
                new Intent(host, DoctorMainActivity.class)).setup().get();
        await(() -> screen.getMAdapter().getItemCount() == 15);

        // A further page is answered with code 10000, as loadDataMore reads it.
        server.put(KSDH, "/ywgk-app/api/meetingdoctor/getMy", "{\"code\":10000,\"data\":{\"total\":15,\"datas\":[]}}");
        SmartRefreshLayout list = screen.findViewById(R.id.gkfwtc_refreshLayout);
        // autoLoadMore returns true here because it starts a load.
        assertTrue(list.autoLoadMore());
        await(() -> {
            // Each poll advances the main looper by 100 ms so that the layout's animation and the
            // posted answer can run. The wait ends once page 2 was asked for and the layout is
            // idle again.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return server.last("/meetingdoctor/getMy").query.contains("page=2") && list.getState() == RefreshState.None;
        });
        // After the empty page, another autoLoadMore starts nothing, and the 15 rows stay.
        assertFalse(list.autoLoadMore());
        assertEquals(15, screen.getMAdapter().getItemCount());
        MmkvUtil.removeKey("gkfwtc", "user_user_jail_doctor");
    }

    /** A family registration (/prison/family_register): the filled form goes out, then the status page opens. */
    @Test
    public void aFamilyRegistrationGoesOutAndTheStatusFollows() throws Exception {
        // The phone number stored in gkfwtc becomes both the body's phone and the later
        // validTourist query.
        MmkvUtil.putString("gkfwtc", "user_phone_number", "13800000001");
        server.put(KSDH, "/ywgk-app/families/registerFamilyCall", "{\"code\":200,\"msg\":\"成功\"}");
        server.put(KSDH, "/ywgk-app/families/validTourist", "{\"code\":200,\"data\":{\"phoneStatus\":\"PENDING\"}}");
        FamilyRegisterActivity form = Robolectric.buildActivity(FamilyRegisterActivity.class,
                new Intent(host, FamilyRegisterActivity.class)).setup().get();
        ((EditText) form.findViewById(R.id.et_prisoner_number)).setText("3201");
        ((EditText) form.findViewById(R.id.et_prisoner_name)).setText("王五");
        ((EditText) form.findViewById(R.id.et_name)).setText("张三");
        ((EditText) form.findViewById(R.id.et_id_card_number)).setText("420100199001011234");
        ((TextView) form.findViewById(R.id.tv_gender)).setText("男");
        FamilyRegisterViewModel filled = form.mViewModel; // what the jail and relation pickers, uploads and face check leave
        filled.setMJailId("12");
        filled.setMRelation("父子");
        filled.setDomicile(3);
        filled.setIdFrontUrl("f/front.jpg");
        filled.setIdBackUrl("f/back.jpg");
        filled.setRelationEvidenceUrl1("f/rel.jpg");
        filled.setPhoneEvidenceUrl1("f/phone.jpg");
        filled.setAvatarUrl("f/face.jpg");
        Thread.sleep(850); // the button's guard against double taps
        form.findViewById(R.id.bt_commit).performClick();
        await(() -> server.last("/families/registerFamilyCall") != null);
        String sent = server.last("/families/registerFamilyCall").body;
        // The body is JSON, with jailId sent as the string the view model holds.
        assertTrue(sent, sent.contains("\"prisonerNumber\":\"3201\"") && sent.contains("\"jailId\":\"12\"")
                && sent.contains("\"phone\":\"13800000001\""));

        // The status page is started through the router from the application, so it is awaited
        // there rather than on the form.
        Intent status = RouterTestSupport.awaitStarted(RuntimeEnvironment.getApplication());
        assertEquals(FamilyRegisterStatusActivity.class.getName(), status.getComponent().getClassName());
        FamilyRegisterStatusActivity page = Robolectric.buildActivity(FamilyRegisterStatusActivity.class, status).setup().get();
        // validTourist's PENDING status shows the under-review text.
        await(() -> text(page, R.id.tv_bind_status).equals("您提交的认证申请正在审核,请耐心等待"));
        assertEquals("phone=13800000001", server.last("/families/validTourist").query);
        MmkvUtil.removeKey("gkfwtc", "user_phone_number");
    }

    /** Adding a jail (the "+" menu): the approval goes up, the jail is added with its url, the success page follows. */
    @Test
    public void addingAJailUploadsTheApprovalAndAddsTheJail() throws Exception {
        // The image host answers the upload with a url, which the addJail query then carries,
        // URL-encoded, as noticeUrl.
        server.put("image-api.example", "/files", "{\"url\":\"https://image-api.example/n1.jpg\",\"id\":\"n1\"}");
        server.put(HOST, "/ywgk-app/api/diplomats/addJail", "{\"code\":200}");
        host.startActivity(new Intent(host, AddPrisonActivity.class)); // as the "+" menu (PopMenuItemAction) does
        AddPrisonActivity screen = next(AddPrisonActivity.class);
        File approval = new File(screen.getCacheDir(), "approval.jpg");
        // Three bytes are written so the file exists and is not empty when it is uploaded.
        java.nio.file.Files.write(approval.toPath(), new byte[]{1, 2, 3});
        screen.setJailId(12L); // as the jail picker leaves it
        screen.setMeetingApprovalFile(approval); // as the photo picker leaves it
        // The notice box is ticked before commit.
        screen.findViewById(R.id.ctv_protocol).performClick();
        screen.findViewById(R.id.tv_commit).performClick();
        await(() -> server.last("/api/diplomats/addJail") != null);
        assertEquals("jailId=12&noticeUrl=https%3A%2F%2Fimage-api.example%2Fn1.jpg", server.last("/api/diplomats/addJail").query);
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(AddPrisonSuccessActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** The family list of the chosen prisoner (the video-phone page's member picker): the signed-in family is "我". */
    @Test
    public void theFamilyListShowsThePrisonersFamilies() throws Exception {
        // Prisoner 31 from storage becomes the prisonerFamilies query.
        MmkvUtil.putLong("gkfwtc_prison", "prisoner_id", 31L);
        server.put(HOST, "/ywgk-app/api/prisoners/prisonerFamilies", "{\"code\":200,\"data\":{\"prisonerFamilies\":["
                + "{\"familyId\":7,\"familyName\":\"张三\",\"isBlacklist\":0},{\"familyId\":8,\"familyName\":\"赵六\",\"isBlacklist\":0}]}}");
        ApplyCallActivity page = Robolectric.buildActivity(ApplyCallActivity.class,
                new Intent(host, ApplyCallActivity.class)).setup().get();
        // The picker opens as a DialogFragment tagged select_family.
        page.showSelectFamilyView();
        androidx.fragment.app.DialogFragment families = (androidx.fragment.app.DialogFragment)
                page.getSupportFragmentManager().findFragmentByTag("select_family");
        List<String> shown = new ArrayList<>();
        await(() -> {
            // The list is gathered afresh on every poll so that texts from earlier polls do not
            // linger.
            shown.clear();
            collect(families.requireDialog().getWindow().getDecorView(), shown);
            return shown.contains("赵六");
        });
        // Family 7 matches the stored user, and the list must hold the me string.
        assertTrue(shown.toString(), shown.contains(page.getString(R.string.me)));
        assertEquals("prisonerId=31", server.last("/api/prisoners/prisonerFamilies").query);
    }

    /** A registration message in the chat opens the change of that registration, filled from the server's record. */
    @Test
    public void theRegistrationToChangeIsFilledFromTheServer() throws Exception {
        server.put(HOST, "/ywgk-app/families/getRegInfo", "{\"code\":200,\"data\":{\"id\":5,\"regId\":\"88\",\"status\":\"SUBMIT\","
                + "\"nationality\":0,\"domicile\":\"0\",\"prisonerNumber\":\"3201\",\"prisonerName\":\"王五\",\"jailId\":12}}");
        Bundle args = new Bundle();
        args.putString("key_reg_id", "88"); // as RceGkPrisonAuthItemProvider passes the message's regId
        SkipRouterUtil.skipGreen("/prison/register_update", args);
        Intent intent = RouterTestSupport.awaitStarted(RuntimeEnvironment.getApplication());
        RegisterUpdateActivity screen = Robolectric.buildActivity(RegisterUpdateActivity.class, intent).setup().get();
        // The fields fill from getRegInfo, asked for with regId 88; status SUBMIT leaves the
        // commit button visible.
        await(() -> text(screen, R.id.et_prisoner).equals("3201"));
        assertEquals("王五", text(screen, R.id.et_prisoner_name));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bt_commit).getVisibility());
        assertEquals("regId=88", server.last("/families/getRegInfo").query);
    }

    /** 会见人姓名 typed in one quick burst: the ID numbers are looked up for the whole name once the typing stops. */
    @Test
    public void aNameTypedInOneBurstIsLookedUpWhole() throws Exception {
        server.put(KSDH, "/ywgk-app/api/meetings/getPrisonerInfoByName", "{\"code\":200,\"data\":[]}");
        ApplyMeetingActivity screen = Robolectric.buildActivity(ApplyMeetingActivity.class,
                new Intent(host, ApplyMeetingActivity.class)).setup().get();
        screen.mViewModel.setMJailId("12"); // as the unit picker leaves it
        EditText name = screen.findViewById(R.id.tv_name_hint);
        // Three appends make three quick text changes. Idling a second past them lets a single
        // lookup go out, carrying the whole name.
        name.append("王");
        name.append("五");
        name.append("六");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the typing stops
        await(() -> server.last("/getPrisonerInfoByName") != null);
        // The query is decoded before comparing because the name goes out percent-encoded.
        assertEquals("jailId=12&name=王五六", URLDecoder.decode(server.last("/getPrisonerInfoByName").query, "UTF-8"));
    }

    /** 在线视频会见申请: a filled application asks the day's charge, and agreeing to it sends the meeting. */
    @Test
    public void aVideoMeetingApplicationAsksTheChargeThenGoesOut() throws Exception {
        MmkvUtil.putString("gkfwtc", "user_phone_number", "13800000001");
        server.put(KSDH, "/ywgk-app/api/meetings/meetingCharge", "{\"code\":200,\"data\":{\"id\":1,\"jailId\":12,\"status\":1,"
                + "\"type\":1,\"onceMoney\":\"30\",\"fixedMoney\":\"30\",\"startMinutes\":\"10\",\"startMoney\":\"10\"}}");
        server.put(KSDH, "/ywgk-app/api/meetings/v1/add", "{\"code\":200,\"data\":{\"unionPay\":{\"amount\":\"30\",\"businessId\":\"M1\"}}}");
        ApplyMeetingActivity screen = Robolectric.buildActivity(ApplyMeetingActivity.class,
                new Intent(host, ApplyMeetingActivity.class)).setup().get();
        ((TextView) screen.findViewById(R.id.tv_unit_hint)).setText("第一看守所"); // as the unit picker sets it
        ((TextView) screen.findViewById(R.id.tv_date_hint)).setText("2026-12-20"); // as the calendar sets it
        ((EditText) screen.findViewById(R.id.tv_name_hint)).setText("王五");
        ((EditText) screen.findViewById(R.id.tv_id_card_hint)).setText("11010519491231002X");
        ((EditText) screen.findViewById(R.id.tv_apply_name_hint)).setText("张三");
        ((EditText) screen.findViewById(R.id.tv_apply_id_card_hint)).setText("11010519491231002X");
        screen.mViewModel.setMJailId("12");
        screen.mViewModel.setIdFrontUrl("f/front.jpg"); // as the card uploads leave them
        screen.mViewModel.setIdBackUrl("f/back.jpg");
        // Applying first asks for the day's charge; the meeting itself is sent only after
        // agreeing.
        screen.findViewById(R.id.tv_apply).performClick();
        await(() -> server.last("/api/meetings/meetingCharge") != null);
        // The charge query carries the jail, the date from the calendar text and the stored phone
        // number.
        assertEquals("jailId=12&meetingDay=2026-12-20&phone=13800000001", server.last("/api/meetings/meetingCharge").query);
        View[] agree = new View[1];
        // The agree button sits in a pop-up on the screen's window; the one-slot array lets the
        // lambda hand back the view it found.
        await(() -> (agree[0] = screen.getWindow().getDecorView().findViewById(R.id.tv_agree)) != null);
        agree[0].performClick();
        await(() -> server.last("/api/meetings/v1/add") != null);
        String sent = server.last("/api/meetings/v1/add").body;
        assertTrue(sent, sent.contains("王五") && sent.contains("\"jailId\":\"12\""));
        MmkvUtil.removeKey("gkfwtc", "user_phone_number");
    }

    /** The meeting notice on the video-phone page: the jail's system message makes the page ask, and the meeting's time shows. */
    @Test
    public void theMeetingNoticeShowsTheComingMeeting() throws Exception {
        server.put(HOST, "/ywgk-app/families/meetingRemind", "{\"code\":200,\"data\":{\"id\":9,\"meetingTime\":\"2026-12-20 09:00\","
                + "\"prisonerName\":\"王五\",\"isSigned\":\"0\",\"dayDiff\":2,\"hourDiff\":1,\"minuteDiff\":0,"
                + "\"totalSecondDiff\":176400,\"terminalNumber\":\"T1\"}}");
        ApplyCallActivity screen = Robolectric.buildActivity(ApplyCallActivity.class,
                new Intent(host, ApplyCallActivity.class)).setup().get();
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.wellenor.prison.bean.info.SystemMessage()); // as RongManager passes the jail's message on
        // The system message makes the page fetch meetingRemind; the time text formats
        // meetingTime, and the remind panel becomes visible.
        await(() -> text(screen, R.id.tv_time).equals(screen.getString(R.string.prison_call_time, "2026-12-20 09:00")));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cl_Remind).getVisibility());
    }

    /** The on-site meeting: with no booking it offers to book; a jail's message reloads it and a pending booking shows its date. */
    @Test
    public void theOnSiteMeetingOffersBookingThenShowsThePendingBooking() throws Exception {
        server.put(HOST, "/ywgk-app/api/families/bindPrisonersList", "{\"code\":200,\"data\":{\"bindList\":["
                + "{\"prisonerName\":\"王五\",\"jailName\":\"第一监狱\",\"prisonerId\":31,\"jailId\":12}]}}");
        server.put(HOST, "/ywgk-app/api/prisoner_visits/pre", "{\"code\":200,\"data\":{\"familyId\":7,\"prisonerId\":31}}");
        RealMeetingActivity.Companion.launch(host);
        org.robolectric.android.controller.ActivityController<RealMeetingActivity> opened = Robolectric.buildActivity(
                RealMeetingActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        RealMeetingActivity screen = opened.get();
        // With no visits in the pre answer, the no-order panel shows, offering to book.
        await(() -> screen.findViewById(R.id.include_real_meeting_no_order_layout).getVisibility() == View.VISIBLE);
        assertEquals("familyId=7&prisonerId=31", server.last("/prisoner_visits/pre").query);
        assertEquals(screen.getString(R.string.had_no_order), text(screen, R.id.tv_real_order_title));
        assertEquals(screen.getString(R.string.order_right_now), text(screen, R.id.tv_order_real_meeting));

        // The second answer adds a pending visit, and the posted event makes the page reload it.
        server.put(HOST, "/ywgk-app/api/prisoner_visits/pre", "{\"code\":200,\"data\":{\"familyId\":7,\"prisonerId\":31,"
                + "\"visits\":{\"id\":5,\"status\":\"PENDING\",\"applicationDate\":\"2026-12-20\"}}}");
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.wellenor.prison.bean.info.SystemMessage()); // as RongManager passes the jail's message on
        await(() -> screen.findViewById(R.id.include_real_meeting_order_layout).getVisibility() == View.VISIBLE);
        // The pending visit's applicationDate fills the applied text, the no-order panel hides,
        // and the button turns to cancel.
        assertEquals(screen.getString(R.string.had_apply_real_meeting, "2026-12-20"), text(screen, R.id.tv_apply_meeting));
        assertEquals(View.GONE, screen.findViewById(R.id.include_real_meeting_no_order_layout).getVisibility());
        assertEquals(screen.getString(R.string.cancel_order), text(screen, R.id.tv_order_real_meeting));
        opened.pause().stop().destroy(); // leaves the event bus
    }

    /** 报到 (the check-in tab community correction opens on): in the reporting window the check-in can be made. */
    @Test
    public void theCheckInTabOpensTheReportingWindow() throws Exception {
        // In the reporting window, its notice is appended to the top message.
        server.put(CORRECTION, "/report", "{\"code\":200,\"data\":{\"isNormalDuring\":true,\"isAwayDuring\":false,"
                + "\"days\":\"3\",\"awayReportNotice\":\"请按时报到\"}}");
        CommunityCorrectionActivity screen = Robolectric.buildActivity(CommunityCorrectionActivity.class,
                new Intent(host, CommunityCorrectionActivity.class)).setup().get();
        View tab = screen.getSupportFragmentManager().findFragmentByTag(ComCorCheckInFragment.class.getName()).requireView();
        // the answer is in once its notice shows (the button starts enabled, from the layout)
        await(() -> ((TextView) tab.findViewById(R.id.tv_top_message)).getText().toString().endsWith("请按时报到"));
        // The check-in button stays enabled once the answer is in.
        assertTrue(tab.findViewById(R.id.bt_check_in).isEnabled());
    }
}
