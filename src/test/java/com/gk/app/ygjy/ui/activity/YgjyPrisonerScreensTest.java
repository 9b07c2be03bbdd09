/*
 * Each test opens a page through one of SunRouteUtils' skip functions, starting from a bare home
 * activity. It reads the started intent from Robolectric's shadow and opens it through
 * AppScreens.open, which also checks the target class. Answers are registered per host and path on
 * the StandInServer rule before the page opens. Requests finish off the main thread, so assertions
 * wait with await or AppScreens.awaitPopupText. tapRow taps a row's item_layout and returns the
 * intent that the tap recorded.
 */
package com.gk.app.ygjy.ui.activity;

import static testing.StandInServer.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.gk.app.testing.AppScreens;
import com.gk.app.ygjy.R;
import com.gk.app.ygjy.ui.utils.SunRouteUtilsKt;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testing.StandInServer;

/**
 * The prisoner's pages of the prison-affairs module (ygjy), opened as its home's tiles open them (SunRouteUtils): the
 * information groups down to their detail and monthly pages, the prisoner's data and the score card. The prison
 * host answers them from the stand-in; the score card, unanswered, offers a retry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class YgjyPrisonerScreensTest {

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Host key of the sunjail paths; the prisoner details answer is registered under a different
     * host.
     */
    private static final String SUN = "ygjy-api.backend.example";

    /**
     * A fresh plain activity per test, from which the skip functions start pages.
     */
    private Activity home;

    @Before
    public void setUp() {
        // Registers the test Application with the routing and utility libraries before any page or
        // popup is shown.
        AppScreens.app();
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Measures and lays out again on every call at an exact 1080 by 1920, so rows from data that
     * arrived later are attached before they are read.
     */
    private static RecyclerView rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.gkfwtc_recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Taps the row and returns the screen it starts. */
    private static Intent tapRow(Activity screen, int position) {
        // findViewByPosition relies on the layout that rows() just did. The started intent is only
        // recorded, not launched, so the caller opens it.
        rows(screen).getLayoutManager().findViewByPosition(position).findViewById(R.id.item_layout).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * On failure the popup's collected texts become the assertion message.
     */
    private static void assertRetry(Activity screen, String message) throws InterruptedException {
        String popup = AppScreens.awaitPopupText(screen);
        assertNotNull("no retry offered", popup);
        assertTrue(popup, popup.contains(message));
    }

    @Test
    public void theInformationGroupsLeadToAGroupsListAndOnToADetailWithThePrisoner() throws InterruptedException, java.io.IOException {
        server.put(SUN, "/sunjail/v1/api/rewardPunish/prisonerId", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"list\":["
                + "{\"title\":\"2023年5月\",\"data\":[{\"title\":\"考核结果\",\"content\":\"合格\"}]},"
                + "{\"title\":\"2023年4月\",\"data\":[{\"title\":\"考核结果\",\"content\":\"良好\"}]}]}}");
        server.put("ksdh-api.backend.example", "/ywgk-app/api/prisoners/details",
                "{\"code\":200,\"msg\":\"ok\",\"data\":{\"prisoners\":{\"name\":\"张三\",\"prisonerNumber\":\"A001\"}}}");
        // Group type service_gkxx with jail 7 and prisoner 42 opens the top-level list, titled
        // with the passed name and holding five groups.
        SunRouteUtilsKt.skipToGkxxMain(home, "罪犯信息", "service_gkxx", 7L, "42");
        YgjyGkxxMainActivity groups = AppScreens.open(YgjyGkxxMainActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals("罪犯信息", ((TextView) groups.findViewById(R.id.common_title_center_text)).getText().toString());
        assertEquals(5, rows(groups).getAdapter().getItemCount());

        // The first group carries type gkxx_yzgl and passes prisoner 42 on. It opens another
        // YgjyGkxxMainActivity with three items.
        Intent group = tapRow(groups, 0);
        assertEquals("gkxx_yzgl", group.getStringExtra("type"));
        assertEquals("42", group.getStringExtra("prisonerId"));
        YgjyGkxxMainActivity management = AppScreens.open(YgjyGkxxMainActivity.class, group);
        assertEquals(groups.getString(R.string.ygjy_gkxx_yzgl),
                ((TextView) management.findViewById(R.id.common_title_center_text)).getText().toString());
        assertEquals(3, rows(management).getAdapter().getItemCount());

        Intent detailIntent = tapRow(management, 0);
        // userShown makes the detail page show the prisoner header, which is filled from the
        // prisoner details answer (张三).
        assertTrue(detailIntent.getBooleanExtra("userShown", false));
        YgjyGkxxDetailActivity detail = AppScreens.open(YgjyGkxxDetailActivity.class, detailIntent);
        assertEquals(groups.getString(R.string.ygjy_gkxx_yzgl_khjcqk),
                ((TextView) detail.findViewById(R.id.ygjy_tilte)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ygjy_user_layout).getVisibility());
        // Waits for both answers, the two monthly rows and the header name; rows keep answer
        // order, so row 1 is 2023年4月.
        await(() -> rows(detail).getChildCount() == 2 && "张三".contentEquals(((TextView) detail.findViewById(R.id.ygjy_tv_name)).getText()));
        assertEquals("2023年4月", ((TextView) rows(detail).getChildAt(1).findViewById(R.id.ygjy_gkxx_title_tv)).getText().toString());
        assertTrue(server.last("/rewardPunish/prisonerId").query.contains("prisonerId=42"));
    }

    @Test
    public void aMonthlyItemOpensTheMonthPageOnItsLatestMonth() throws Exception {
        server.put(SUN, "/sunjail/v1/api/infoPocketMoney/yearAndMonth",
                "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"dateTime\":\"2023年05月\"},{\"dateTime\":\"2023年04月\"}]}");
        server.put(SUN, "/sunjail/v1/api/infoPocketMoney/queryPageList", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"data\":{\"list\":["
                + "{\"title\":\"5月2日\",\"data\":[{\"title\":\"收入\",\"content\":\"100元\"}]},"
                + "{\"title\":\"5月9日\",\"data\":[{\"title\":\"支出\",\"content\":\"30元\"}]}]}}}");
        server.put("ksdh-api.backend.example", "/ywgk-app/api/prisoners/details",
                "{\"code\":200,\"msg\":\"ok\",\"data\":{\"prisoners\":{\"name\":\"张三\",\"prisonerNumber\":\"A001\"}}}");
        // In the gkxx_shws group, row 4 leads to the month page instead of a detail page.
        SunRouteUtilsKt.skipToGkxxMain(home, "学习实物", "gkxx_shws", 7L, "42");
        YgjyGkxxMainActivity group = AppScreens.open(YgjyGkxxMainActivity.class, shadowOf(home).getNextStartedActivity());
        YgjyGkxxD2MActivity monthly = AppScreens.open(YgjyGkxxD2MActivity.class, tapRow(group, 4));
        assertEquals(group.getString(R.string.ygjy_gkxx_shws_lhqszqk),
                ((TextView) monthly.findViewById(R.id.ygjy_tilte)).getText().toString());
        await(() -> rows(monthly).getChildCount() == 2 && "张三".contentEquals(((TextView) monthly.findViewById(R.id.ygjy_tv_name)).getText()));
        // The month page starts on the first yearAndMonth entry, 2023年05月. Its year and month
        // reach queryPageList as yearNum=2023 and monthNum=05.
        assertEquals("2023年05月", ((TextView) monthly.findViewById(R.id.jfkh_tv_time)).getText().toString());
        assertEquals("5月9日", ((TextView) rows(monthly).getChildAt(1).findViewById(R.id.ygjy_gkxx_title_tv)).getText().toString());
        String query = server.last("/infoPocketMoney/queryPageList").query;
        assertTrue(query, query.contains("yearNum=2023") && query.contains("monthNum=05") && query.contains("prisonerId=42"));
    }

    @Test
    public void thePrisonersDataListsWhatTheHostKnowsOfHim() throws Exception {
        // The keys of the data object become item rows in answer order, so child 1 holds 罪名 and
        // 盗窃罪.
        server.put(SUN, "/sunjail/v1/api/prisoners/queryPrisoner",
                "{\"code\":200,\"msg\":\"ok\",\"data\":{\"姓名\":\"张三\",\"罪名\":\"盗窃罪\"}}");
        SunRouteUtilsKt.skipToFXRYXX(home, "42");
        FXRYXXActivity data = AppScreens.open(FXRYXXActivity.class, shadowOf(home).getNextStartedActivity());
        android.view.ViewGroup items = data.findViewById(R.id.layout_container);
        await(() -> items.getChildCount() == 2);
        assertEquals("罪名", ((TextView) items.getChildAt(1).findViewById(R.id.item_key)).getText().toString());
        assertEquals("盗窃罪", ((TextView) items.getChildAt(1).findViewById(R.id.item_value)).getText().toString());
        assertEquals("prisonerId=42", server.last("/prisoners/queryPrisoner").query);
    }

    @Test
    public void theScoreCardOffersARetryWhenItCannotLoad() throws InterruptedException {
        // No score answer is registered here, so the card is expected to offer the retry popup.
        SunRouteUtilsKt.skipToJFKH(home, "42");
        JFKHActivity card = AppScreens.open(JFKHActivity.class, shadowOf(home).getNextStartedActivity());
        assertRetry(card, "初始化数据失败，请检查网络后重试");
    }

    @Test
    public void theScoreCardShowsTheLatestMonthAndSwitchesToAnother() throws Exception {
        // Two months in answer order: the first, 2023/05, is shown first with a total of 120 and
        // warnTimes 1. The April entry has a total of 110.
        server.put(SUN, "/sunjail/v1/api/prisonerScore/queryPrisonerScore", "{\"code\":200,\"msg\":\"ok\",\"data\":["
                + "{\"name\":\"张三\",\"prisonerNumber\":\"A001\",\"year\":\"2023\",\"monthName\":\"05\",\"totalScore\":120,\"bonusSum\":8,\"warnTimes\":1},"
                + "{\"name\":\"张三\",\"prisonerNumber\":\"A001\",\"year\":\"2023\",\"monthName\":\"04\",\"totalScore\":110,\"bonusSum\":5}]}");
        SunRouteUtilsKt.skipToJFKH(home, "42");
        JFKHActivity card = AppScreens.open(JFKHActivity.class, shadowOf(home).getNextStartedActivity());
        TextView total = card.findViewById(R.id.card1_tv_all);
        await(() -> "120".contentEquals(total.getText()));
        assertEquals("2023年05月", ((TextView) card.findViewById(R.id.jfkh_tv_time)).getText().toString());
        assertEquals("编号：A001", ((TextView) card.findViewById(R.id.jfkh_tv_serial)).getText().toString());
        assertEquals("1", ((TextView) card.findViewById(R.id.jfkh_card4_text_warn)).getText().toString());
        assertEquals("prisonerId=42", server.last("/prisonerScore/queryPrisonerScore").query);

        // Tapping the date opens a PopupWindow of months, which the Application's shadow returns
        // as the latest one. Its list is laid out so row 1, April, can be tapped, which switches
        // the card to 110.
        card.findViewById(R.id.jfkh_tv_time).performClick();
        RecyclerView months = shadowOf(AppScreens.app()).getLatestPopupWindow().getContentView().findViewById(R.id.switch_recyclerview);
        months.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        months.layout(0, 0, 400, 800);
        months.getChildAt(1).findViewById(R.id.prison_layout).performClick();
        assertEquals("2023年04月", ((TextView) card.findViewById(R.id.jfkh_tv_time)).getText().toString());
        assertEquals("110", total.getText().toString());
    }

    @Test
    public void everyInformationItemListsTheRowsOfItsOwnEndpoint() throws Exception {
        // Every endpoint gets the same two-row answer, so every page must show 第二行 as its second
        // row.
        String rows = "[{\"title\":\"第一行\",\"data\":[{\"title\":\"项目\",\"content\":\"甲\"}]},{\"title\":\"第二行\",\"data\":[{\"title\":\"项目\",\"content\":\"乙\"}]}]";
        String[] plain = {"rating/prisonerId", "score/prisonerId", "infoSentenceParole/prisonerId", "infoEducationReform/prisonerId", "infoRecipe/jailId", "rewardPunish/prisonerId"};
        // Plain paths answer the list directly. Paged paths answer under queryPageList inside a
        // nested data object and also get a one-month yearAndMonth answer for the month pages.
        String[] paged = {"infoFoodSupply", "infoQuiltSend", "infoLaborTrain", "infoLaborRemuneration", "infoLaborReform", "infoPocketMoney", "infoMedicalExpense"};
        for (String path : plain) server.put(SUN, "/sunjail/v1/api/" + path, "{\"code\":200,\"msg\":\"ok\",\"data\":{\"list\":" + rows + "}}");
        for (String path : paged) {
            server.put(SUN, "/sunjail/v1/api/" + path + "/queryPageList", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"data\":{\"list\":" + rows + "}}}");
            server.put(SUN, "/sunjail/v1/api/" + path + "/yearAndMonth", "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"dateTime\":\"2023年05月\"}]}");
        }
        SunRouteUtilsKt.skipToGkxxMain(home, "罪犯信息", "service_gkxx", 7L, "42");
        YgjyGkxxMainActivity groups = AppScreens.open(YgjyGkxxMainActivity.class, shadowOf(home).getNextStartedActivity());
        int opened = 0;
        for (int g = 0; g < rows(groups).getAdapter().getItemCount(); g++) {
            // A group row either opens another group list or targets a page directly. In the
            // latter case group stays null and the row counts as a single item.
            Intent to = tapRow(groups, g);
            Activity group = to.getComponent().getClassName().equals(YgjyGkxxMainActivity.class.getName())
                    ? AppScreens.open(YgjyGkxxMainActivity.class, to) : null;
            for (int i = 0; i < (group == null ? 1 : rows(group).getAdapter().getItemCount()); i++) {
                Intent item = group == null ? to : tapRow(group, i);
                // Any intent not aimed at the month page is opened as a detail page.
                Class<? extends Activity> type = item.getComponent().getClassName().equals(YgjyGkxxD2MActivity.class.getName())
                        ? YgjyGkxxD2MActivity.class : YgjyGkxxDetailActivity.class;
                Activity page = AppScreens.open(type, item);
                String name = ((TextView) page.findViewById(R.id.ygjy_tilte)).getText().toString();
                // The page title serves as the assertion message, so a failure names the item.
                await(() -> rows(page).getChildCount() == 2);
                assertEquals(name, "第二行", ((TextView) rows(page).getChildAt(1).findViewById(R.id.ygjy_gkxx_title_tv)).getText().toString());
                opened++;
            }
        }
        // Each registered endpoint must have been asked at least once. The 13 opened pages are one
        // per endpoint: 6 plain plus 7 paged.
        for (String path : plain) assertTrue(path, server.last(path) != null);
        for (String path : paged) assertTrue(path, server.last(path + "/queryPageList") != null);
        assertEquals(13, opened);
    }
}
