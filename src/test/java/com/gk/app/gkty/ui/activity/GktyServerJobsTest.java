/*
 * Drives gkty screens under Robolectric against a per-test HTTP server rule. Each test registers
 * canned JSON answers by host and path with server.put, then opens a screen the way the app does:
 * through a companion launcher, a route helper or the router. It waits with ServerWait for the
 * rows or text the answer should produce, then reads back the request the screen sent through
 * server.last and checks its query or body. Screens started from host are taken from its shadow's
 * record of started intents, and router-started ones come from RouterTestSupport.awaitStarted on
 * the application. Tests that write MMKV keys or the default locale undo them in finally, so later
 * tests never see them.
 */
package com.gk.app.gkty.ui.activity;

import static com.gk.app.testing.AppScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.MmkvUtil;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;
import com.gk.app.gkty.R;
import com.gk.app.gkty.testing.ServerWait;
import com.gk.app.gkty.ui.utils.GktyRouteUtilsKt;

import cn.rongcloud.rce.kit.agk.util.GkRceUtilsKt;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import testing.StandInServer;

import java.util.Locale;

/** gkty's server jobs on good answers from the stand-in: all projects, an agent's shops, a repair order's appeal,
 * audit records, an operation area, a project's relations, a post's detail, an operator's evaluations. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class) // the app's base chain: MMKV and the router
public class GktyServerJobsTest {

    /**
     * Most answers are registered under this host; server.put keys each answer by this host
     * together with the path.
     */
    private static final String GKYF = "gkyf-api.backend.example";

    /**
     * JUnit builds a new test instance for every test, so each test gets its own server and
     * registers only the answers it needs.
     */
    @Rule
    public StandInServer server = new StandInServer();

    /**
     * The router starts screens from the application, so awaitStarted reads them from here.
     */
    private Application app;
    /**
     * Plain caller for launchers that take a Context. Its shadow records the intents they start,
     * read back with getNextStartedActivity or getNextStartedActivityForResult depending on
     * whether the launcher asks for a result.
     */
    private Activity host;

    @Before
    public void setUp() {
        app = RouterTestSupport.currentApplication();
        // setup() runs the whole create/start/resume sequence, so host is resumed before any
        // launcher uses it.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void allProjectsOfAKindListTheServersProjects() throws Exception {
        // Two projects in data; the test waits for exactly two rows in rv_list.
        server.put(GKYF, "/op/project/listall", "{\"code\":10000,\"result\":{\"data\":["
                + "{\"projectUid\":\"p-1\",\"projectName\":\"阳光花园\"},{\"projectUid\":\"p-2\",\"projectName\":\"翠湖苑\"}]}}");
        // The kind passed here, 2, must reach the request as projectType=2, which the assertion
        // below checks.
        GktyAllProjectListActivity.Companion.launch(host, 2, 0); // as the community list's "all" entry opens it
        GktyAllProjectListActivity all = open(GktyAllProjectListActivity.class, shadowOf(host).getNextStartedActivity());
        // Rows appear only after the asynchronous call returns, so the test waits instead of
        // reading the list at once.
        ServerWait.until(() -> ServerWait.rows(all, R.id.rv_list) == 2);
        assertTrue(server.last("/op/project/listall").query.contains("projectType=2"));
    }

    @Test
    public void aProjectsDetailsShowItsNameAndRelatedProjects() throws Exception {
        server.put(GKYF, "/op/project/detail", "{\"code\":10000,\"result\":{\"projectUid\":\"p-1\",\"projectName\":\"阳光花园\","
                + "\"projectCorelations\":[{\"projectUid\":\"p-2\",\"projectName\":\"翠湖苑\"},{\"projectUid\":\"p-3\",\"projectName\":\"金桂园\"}]}}");
        GktyRouteUtilsKt.skipToProjectDetail(host, "p-1", 2, 5); // as a project's row opens its details
        // skipToProjectDetail starts the screen for a result, so its intent is read from the
        // for-result record.
        GktyProjectDetailsActivity details = open(GktyProjectDetailsActivity.class, shadowOf(host).getNextStartedActivityForResult().intent);
        // One answer feeds two places: the top-level projectName goes to the header and the two
        // projectCorelations entries become the two relation rows.
        ServerWait.until(() -> ServerWait.shows(details, "阳光花园") && ServerWait.rows(details, R.id.rlvRelevance) == 2);
        assertTrue(server.last("/op/project/detail").query.contains("p-1"));
    }

    @Test
    public void aProjectIsRelatedToThePickedOneOfTheServersCandidates() throws Exception {
        // Both candidates come with isSelect 0, so the tap below is the only selection sent.
        server.put(GKYF, "/op/project/co/selectList", "{\"code\":10000,\"result\":["
                + "{\"projectUid\":\"p-2\",\"projectName\":\"翠湖苑\",\"isSelect\":0},{\"projectUid\":\"p-3\",\"projectName\":\"金桂园\",\"isSelect\":0}]}");
        server.put(GKYF, "/op/project/co/add", "{\"code\":10000,\"msg\":\"ok\"}");
        GktyProjectRelationActivity.Companion.launch(host, "p-1", 2); // as a project's "关联" entry opens it
        GktyProjectRelationActivity relate = open(GktyProjectRelationActivity.class, shadowOf(host).getNextStartedActivity());
        RecyclerView rows = relate.findViewById(R.id.recyclerView);
        // The second child must exist and be bound before it can be clicked, so the wait covers
        // both the child count and the name it shows.
        ServerWait.until(() -> rows.getChildCount() == 2 && ServerWait.shows(relate, "金桂园"));
        // Taps the second candidate, p-3.
        rows.getChildAt(1).performClick();
        relate.findViewById(R.id.tvCommit).performClick();

        // The screen finishes after the add call answers, so waiting for isFinishing ensures the
        // request was recorded before it is read.
        ServerWait.until(relate::isFinishing);
        String sent = server.last("/op/project/co/add").body;
        // The current project goes out as projectUid and the picked one as projectUids; with one
        // pick, that value is just "p-3".
        assertTrue(sent, sent.contains("\"projectUid\":\"p-1\"") && sent.contains("\"projectUids\":\"p-3\""));
        // startsWith, so projectUid must be the first query parameter, not just present.
        assertTrue(server.last("/op/project/co/selectList").query.startsWith("projectUid=p-1"));
    }

    @Test
    public void aPostsDetailShowsItsTitleTextAndTheServersAnswers() throws Exception {
        // The detail screen logs in to this second host first; its answer uses code 200, not
        // 10000. The finally block removes the h5_token and h5_id keys the screen stores from it.
        server.put("gksc-front-api.backend.example", "/api/front/login/gkfw", "{\"code\":200,\"data\":{\"id\":\"h-1\",\"token\":\"t-1\"}}");
        // The post uid is part of the path. The answer carries one text block for the post and two
        // comments, each with its own text block.
        server.put(GKYF, "/op/question/rq-1", "{\"code\":10000,\"msg\":\"\",\"result\":{\"uid\":\"rq-1\",\"title\":\"停车位怎么申请\",\"name\":\"张三\","
                + "\"power\":[\"1\"],\"contentList\":[{\"type\":\"text\",\"content\":\"小区东门的车位还有吗\"}],\"commentInfos\":["
                + "{\"uid\":\"c-1\",\"name\":\"李四\",\"contentList\":[{\"type\":\"text\",\"content\":\"找物业登记\"}]},"
                + "{\"uid\":\"c-2\",\"name\":\"王五\",\"contentList\":[{\"type\":\"text\",\"content\":\"还有三个\"}]}]}}");
        try {
            // This helper goes through the router, so the started intent is read from the
            // application, not from host.
            GkRceUtilsKt.skipToOperDetail(2, "p-1", "rq-1", "阳光花园"); // as a chat link to the post opens it
            GktyOpeDetailActivity detail = open(GktyOpeDetailActivity.class, RouterTestSupport.awaitStarted(app));
            ServerWait.until(() -> ServerWait.shows(detail, "停车位怎么申请") && ServerWait.shows(detail, "小区东门的车位还有吗"));
            RecyclerView rows = detail.findViewById(R.id.gkfwtc_recyclerview); // tall enough for the answers below the post
            // RecyclerView only binds rows that fit its height. Measuring and laying it out at
            // 720x4000 lets the comment rows below the post be bound, so shows() can find their
            // names and text.
            rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 720, 4000);
            assertTrue(ServerWait.shows(detail, "李四") && ServerWait.shows(detail, "找物业登记") && ServerWait.shows(detail, "王五") && ServerWait.shows(detail, "还有三个"));
        } finally {
            // finally runs even when an assertion fails, so these keys never carry over into later
            // tests.
            MmkvUtil.removeKey("gkfwtc", "h5_token"); // the mall token the detail fetched first
            MmkvUtil.removeKey("gkfwtc", "h5_id");
        }
    }

    @Test
    public void anAgentsScreenListsTheShopsTheServerGivesForItsProject() throws Exception {
        // Two merchants for p-1; each name sits inside a nested merchant object.
        server.put(GKYF, "/op/merchant", "{\"code\":10000,\"result\":{\"total\":2,\"data\":["
                + "{\"merchantUid\":\"m-1\",\"projectUid\":\"p-1\",\"productCount\":3,\"merchant\":{\"merchantName\":\"小面馆\"}},"
                + "{\"merchantUid\":\"m-2\",\"projectUid\":\"p-1\",\"productCount\":1,\"merchant\":{\"merchantName\":\"水果店\"}}]}}");
        Bundle bundle = new Bundle();
        // The route reads the project from the "projectUid" key of this bundle.
        bundle.putString("projectUid", "p-1");
        SkipRouterUtil.skipGreen("/gkty/agent_main", bundle); // as the neighbourhood's agent entry routes
        GktyAgentMainActivity agent = open(GktyAgentMainActivity.class, RouterTestSupport.awaitStarted(app));
        ServerWait.until(() -> ServerWait.rows(agent, R.id.rlv) == 2);
        // startsWith fixes the parameter order: projectUid first, then from=1, which the screen
        // adds itself.
        assertTrue(server.last("/op/merchant").query.startsWith("projectUid=p-1&from=1"));
    }

    @Test
    public void aRepairOrdersAppealSavesItsTextAndPostsTheAppealWithIt() throws Exception {
        // An appeal takes two calls: richText saves the text and answers uid rt-1, then appeal
        // refers to that uid.
        server.put(GKYF, "/op/common/richText", "{\"code\":10000,\"result\":{\"uid\":\"rt-1\"}}");
        server.put(GKYF, "/op/upkeep/appeal", "{\"code\":10000,\"msg\":\"ok\"}");
        GktyPropertyRichActivity.Companion.launchUpkeepAppeal(host, "o-7", 4);
        GktyPropertyRichActivity appeal = open(GktyPropertyRichActivity.class, shadowOf(host).getNextStartedActivityForResult().intent);
        // firstEdit finds the first editable field inside rich_layout, where the appeal text is
        // typed.
        ServerWait.firstEdit(appeal.findViewById(R.id.rich_layout)).setText("维修后仍然漏水");
        // The title bar's right text acts as the submit button.
        appeal.findViewById(R.id.common_title_right_text).performClick();

        ServerWait.until(appeal::isFinishing);
        // The screen reports RESULT_OK to its caller before finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(appeal).getResultCode());
        String sent = server.last("/op/upkeep/appeal").body;
        // textUid rt-1 shows the first call's answer fed the second; orderUid o-7 comes from the
        // launch argument.
        assertTrue(sent, sent.contains("\"textUid\":\"rt-1\"") && sent.contains("\"orderUid\":\"o-7\""));
        assertTrue(server.last("/op/common/richText").body.contains("维修后仍然漏水"));
    }

    @Test
    public void aNewRepairOrderIsPublishedWithThePickedCategoryAndHandler() throws Exception {
        // Two categories; the test picks the second, so t-2 must appear in the publish body.
        server.put(GKYF, "/op/upkeep/upkeepType", "{\"code\":10000,\"result\":[{\"id\":\"t-1\",\"item\":\"水电\"},{\"id\":\"t-2\",\"item\":\"门窗\"}]}");
        // Two institutions; the test picks the first, so u-1 must go out as pmcUid and c-1 as
        // community.
        server.put(GKYF, "/op/user/upkeep/list", "{\"code\":10000,\"result\":["
                + "{\"communityId\":\"c-1\",\"communityName\":\"物业一\",\"nickname\":\"机构一\",\"username\":\"u-1\"},"
                + "{\"communityId\":\"c-2\",\"communityName\":\"物业二\",\"nickname\":\"机构二\",\"username\":\"u-2\"}]}");
        server.put(GKYF, "/op/common/richText", "{\"code\":10000,\"result\":{\"uid\":\"rt-1\"}}");
        server.put(GKYF, "/op/upkeep/publish", "{\"code\":10000,\"msg\":\"ok\"}");
        // The screen reads this stored address and must send it with the order; finally removes it
        // again.
        MmkvUtil.putString("gkfwtc", "location_address", "北京·阳光花园"); // the last place the map picker gave
        try {
            GktyPropertyRichActivity.Companion.launchCreateOrder(host, "p-1", 3);
            GktyPropertyRichActivity order = open(GktyPropertyRichActivity.class, shadowOf(host).getNextStartedActivityForResult().intent);
            ServerWait.firstEdit(order.findViewById(R.id.rich_layout)).setText("水管漏水");

            order.findViewById(R.id.layout_type).performClick(); // the category picker, from the server's categories
            // pop_rv exists only once the category popup is open and the categories have arrived,
            // hence the null check before the cast.
            ServerWait.until(() -> order.findViewById(R.id.pop_rv) != null && ((RecyclerView) order.findViewById(R.id.pop_rv)).getChildCount() == 2);
            ((RecyclerView) order.findViewById(R.id.pop_rv)).getChildAt(1).findViewById(R.id.item_layout).performClick();
            order.findViewById(R.id.pop_confirm).performClick();
            assertTrue(ServerWait.shows(order, "门窗"));

            order.findViewById(R.id.ll_chuliren).performClick(); // the handler picker, from the project's institutions
            // The handler picker is started for a result; pick keeps its request intent so the
            // result can be handed back.
            ShadowActivity.IntentForResult pick = shadowOf(order).getNextStartedActivityForResult();
            GktyInstitutionSearchActivity handlers = open(GktyInstitutionSearchActivity.class, pick.intent);
            RecyclerView rows = handlers.findViewById(R.id.rv_list);
            ServerWait.until(() -> ServerWait.rows(handlers, R.id.rv_list) == 2 && rows.getChildCount() > 0);
            rows.getChildAt(0).findViewById(R.id.institution_rl).performClick();
            handlers.findViewById(R.id.select_check_ok).performClick();
            // The two screens were opened separately, so the picker's result code and intent are
            // passed to order through its shadow.
            shadowOf(order).receiveResult(pick.intent, shadowOf(handlers).getResultCode(), shadowOf(handlers).getResultIntent());

            order.findViewById(R.id.common_title_right_text).performClick();
            ServerWait.until(order::isFinishing);
            String sent = server.last("/op/upkeep/publish").body;
            // Each value traces to one step: t-2 from the category, u-1 and c-1 from the first
            // institution, rt-1 from the richText answer, and the address from MMKV.
            assertTrue(sent, sent.contains("\"t-2\"") && sent.contains("\"pmcUid\":\"u-1\"") && sent.contains("\"community\":\"c-1\"")
                    && sent.contains("\"textUid\":\"rt-1\"") && sent.contains("北京·阳光花园"));
        } finally {
            MmkvUtil.removeKey("gkfwtc", "location_address");
        }
    }

    @Test
    public void aRepairModuleListsTheServersRepairOrders() throws Exception {
        server.put(GKYF, "/op/upkeep/list", "{\"code\":10000,\"result\":{\"total_count\":2,\"data\":["
                + "{\"orderUid\":\"o-1\",\"userName\":\"张三\",\"firstText\":\"水管漏水\"},{\"orderUid\":\"o-2\",\"userName\":\"李四\",\"firstText\":\"门锁坏了\"}]}}");
        // Started through its own navigator, so the intent is taken from host's record.
        GktyOpePropertyRepairActivity.Companion.navigator(host, "p-1", 2, "物业报修", "", 8, 0, null); // as the operation area's module opens it
        GktyOpePropertyRepairActivity repair = open(GktyOpePropertyRepairActivity.class, shadowOf(host).getNextStartedActivity());
        ServerWait.until(() -> ServerWait.shows(repair, "张三") && ServerWait.shows(repair, "李四"));
        assertTrue(server.last("/op/upkeep/list").query.contains("projectUid=p-1"));
    }

    @Test
    public void theAuditRecordsListThePendingPostsAndTitleTheirTabWithTheServersCount() throws Exception {
        // total_count is 3 but only two rows come back; the tab title must use total_count, giving
        // 待审核(3) rather than 2.
        server.put(GKYF, "/op/question/audit", "{\"code\":10000,\"result\":{\"total_count\":3,\"data\":["
                + "{\"uid\":\"q-1\",\"title\":\"停车位申请\",\"name\":\"张三\"},{\"uid\":\"q-2\",\"title\":\"装修申请\",\"name\":\"李四\"}]}}");
        Bundle bundle = new Bundle();
        bundle.putString("projectId", "p-1");
        bundle.putInt("fragmentIndex", 0);
        SkipRouterUtil.skipGreen("/gkty/audit_list", bundle); // as a project's "审核记录" entry routes
        GktyAuditChangeActivity audits = open(GktyAuditChangeActivity.class, RouterTestSupport.awaitStarted(app));
        ServerWait.until(() -> ServerWait.shows(audits, "待审核(3)") && ServerWait.shows(audits, "装修申请"));
        assertTrue(server.last("/op/question/audit").query.contains("p-1"));
    }

    @Test
    public void anAuditRecordWhoseGroupBuyHasNoGoodsYetIsListed() throws Exception {
        // The single record's content ends in a groupBuy1 "more" entry that carries no goods list;
        // the row must still show its text.
        server.put(GKYF, "/op/question/audit", "{\"code\":10000,\"result\":{\"total_count\":1,\"data\":["
                + "{\"uid\":\"q-3\",\"name\":\"王五\",\"contentList\":[{\"type\":\"text\",\"content\":\"团购大米\"},"
                + "{\"type\":\"more\",\"moreType\":\"groupBuy1\"}]}]}}");
        Bundle bundle = new Bundle();
        bundle.putString("projectId", "p-1");
        bundle.putInt("fragmentIndex", 0);
        SkipRouterUtil.skipGreen("/gkty/audit_list", bundle);
        GktyAuditChangeActivity audits = open(GktyAuditChangeActivity.class, RouterTestSupport.awaitStarted(app));
        ServerWait.until(() -> ServerWait.shows(audits, "团购大米"));
    }

    @Test
    public void anOperationAreaShowsTheCurrentProjectOfTheServersList() throws Exception {
        // The path holds the project uid, the kind and "all", the same values passed to
        // skipToOperArea below.
        server.put(GKYF, "/op/project/pull/list/p-1/2/all", "{\"code\":10000,\"result\":["
                + "{\"projectUid\":\"p-0\",\"projectName\":\"翠湖苑\",\"currentProject\":0},"
                + "{\"projectUid\":\"p-1\",\"projectName\":\"阳光花园一期\",\"currentProject\":1,\"topTip\":\"今日停水\"}]}");
        GkRceUtilsKt.skipToOperArea("p-1", 2, "阳光花园", "all"); // as a community group's entry opens it
        GktyOperationAreaActivity area = open(GktyOperationAreaActivity.class, RouterTestSupport.awaitStarted(app));
        ServerWait.until(() -> ServerWait.shows(area, "阳光花园一期"));
        assertTrue(ServerWait.shows(area, "今日停水"));
    }

    @Test
    public void anOperatorsEvaluationsListWhereTheDecimalSeparatorIsAComma() throws Exception {
        server.put(GKYF, "/op/comment/evaluate/list", "{\"code\":10000,\"result\":{\"total_count\":1,\"data\":["
                + "{\"id\":1,\"avgScore\":4.5,\"score\":4.5,\"name\":\"张三\"}]}}");
        // Locale.setDefault changes the whole JVM, so the old default is saved here and put back
        // in finally.
        Locale before = Locale.getDefault();
        // Under GERMANY the decimal separator is a comma, so a score of 4.5 must be shown as 4,5.
        Locale.setDefault(Locale.GERMANY);
        try {
            // The screen is opened straight from an intent carrying its two extras, not through a
            // launcher.
            GktyEvaluationListActivity list = open(GktyEvaluationListActivity.class, new Intent(app, GktyEvaluationListActivity.class)
                    .putExtra("projectUid", "p-1").putExtra("operationUid", "u-2"));
            ServerWait.until(() -> ServerWait.rows(list, R.id.rlv) == 1 && ServerWait.shows(list, "张三"));
            // Finding "4,5" shows the score is formatted with the default locale.
            assertTrue(ServerWait.shows(list, "4,5"));
        } finally {
            Locale.setDefault(before);
        }
    }
}
