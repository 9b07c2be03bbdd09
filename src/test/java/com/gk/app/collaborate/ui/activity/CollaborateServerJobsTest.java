/*
 * Runs the cooperation screens against StandInServer, which answers paths registered under HOST
 * with fixed JSON. Each test checks that a screen's request and parsing put the answer's values
 * into its views. Answers arrive off the main thread, so each test polls with await until the
 * expected text or row count appears, then asserts. Screens reached by a click are built from the
 * Intent the previous screen started, read through its shadow, so they get the real extras.
 */
package com.gk.app.collaborate.ui.activity;

import static testing.StandInServer.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.gk.app.collaborate.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


import testing.StandInServer;

/** The cooperation home on good answers of the finance server: the totals and the day's terminals. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class CollaborateServerJobsTest {

    /**
     * Host every answer is registered under; requests from the screens to this host get those
     * answers.
     */
    private static final String HOST = "cwgl-api.backend.example";

    /**
     * JUnit makes a new test instance, and so a new server, for each test, so answers put in one
     * test are not seen by another.
     */
    @Rule
    public StandInServer server = new StandInServer();

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Builds one terminal item for the list answer; only the id and the amount differ between
     * rows.
     */
    private static String terminal(String id, String amount) {
        return "{\"terminalId\":\"" + id + "\",\"expiryDate\":\"2027-01-01\",\"status\":\"1\",\"amount\":\"" + amount + "\"}";
    }

    @Test
    public void theHomeShowsTheTotalsAndTheTerminalsOfTheAnswers() throws Exception {
        server.put(HOST, "/sharing/get-sum", "{\"todayAmount\":\"12.50\",\"yesterdayAmount\":\"30.00\",\"sumAmount\":\"1024.00\"}");
        server.put(HOST, "/sharing/get-terminal-sharing", "{\"content\":[" + terminal("T-01", "8.00") + "," + terminal("T-02", "4.50")
                + "],\"first\":true,\"last\":true,\"number\":0,\"numberOfElements\":2,\"size\":10,\"sort\":[],\"totalElements\":2,\"totalPages\":1}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollaborateHomeActivity.class).putExtra("childAppName", "商谈合作");
        CollaborateHomeActivity home = Robolectric.buildActivity(CollaborateHomeActivity.class, intent).setup().get();
        RecyclerView list = home.findViewById(R.id.rcv_home);
        // Waits for both the sum and the list, since the two requests may finish in either order.
        await(() -> "1024.00".equals(text(home, R.id.tv_sum_amount)) && list.getAdapter().getItemCount() >= 2);
        assertEquals("12.50", text(home, R.id.tv_today_monty));
        assertEquals("30.00", text(home, R.id.tv_yesterday_amount));

        RecyclerView.Adapter adapter = list.getAdapter();
        // Row 1 is created and bound by hand, so its views hold the second terminal, T-02, whether
        // or not the list has drawn it.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        // endsWith allows text in front of the id in this view.
        assertTrue(((TextView) row.itemView.findViewById(R.id.tv_terminal_id)).getText().toString().endsWith("T-02"));
        assertEquals("4.50", ((TextView) row.itemView.findViewById(R.id.tv_amount)).getText().toString());
    }

    @Test
    public void theHistoryOpenedFromTheTotalShowsTheMonthsOfTheAnswer() throws Exception {
        server.put(HOST, "/api/sharing/history", "{\"amount\":\"63.50\",\"details\":[{\"paymentTime\":\"2026-11\",\"amount\":\"3.5\"},"
                + "{\"paymentTime\":\"2026-12\",\"amount\":\"60\"}]}");
        // Built without extras; the click on the total must start the history screen, whose Intent
        // is then used to build it.
        CollaborateHomeActivity home = Robolectric.buildActivity(CollaborateHomeActivity.class).setup().get();
        home.findViewById(R.id.tv_sum_amount).performClick();
        Intent intent = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
        CollaborateHistoryEarningActivity history = Robolectric.buildActivity(CollaborateHistoryEarningActivity.class, intent).setup().get();
        RecyclerView list = history.findViewById(R.id.rcv_history);
        // The total shown must be the answer's amount string, and the two details must give
        // exactly two rows.
        await(() -> "63.50".equals(((TextView) history.findViewById(R.id.tv_history_monty)).getText().toString())
                && list.getAdapter().getItemCount() == 2);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(1));
        list.getAdapter().bindViewHolder(row, 1);
        // Row 1 is the second detail, so its money must read 60 exactly as the answer wrote it,
        // with no decimals added.
        assertEquals("60", ((TextView) row.itemView.findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void theMonthlyDetailsOpenedFromYesterdaysAmountListTheMonthAndItsTransfers() throws Exception {
        // Transfer template: the first %s is the amount, the second the transferId.
        String transfer = "{\"amount\":\"%s\",\"category\":\"终端收益\",\"status\":\"ACHIEVE\",\"transferId\":\"%s\",\"transferTime\":\"2026-12-07 10:00:00\"}";
        server.put(HOST, "/api/sharing/list", "[{\"amount\":\"20.00\",\"month\":\"2026年11月\",\"details\":["
                + String.format(transfer, "12.00", "T-77") + "," + String.format(transfer, "8.00", "T-78") + "]}]");
        CollaborateHomeActivity home = Robolectric.buildActivity(CollaborateHomeActivity.class).setup().get();
        home.findViewById(R.id.tv_yesterday_amount).performClick();
        Intent intent = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
        CollaborateDetailActivity detail = Robolectric.buildActivity(CollaborateDetailActivity.class, intent).setup().get();
        RecyclerView list = detail.findViewById(R.id.rcv_detail);
        await(() -> list.getAdapter().getItemCount() == 3); // the month, then its two transfers
        // last gives the latest request to that path; its query must carry a page parameter, so
        // the list is requested by page.
        assertTrue(server.last("/api/sharing/list").query.contains("page="));
    }

    @Test
    public void aTransfersDetailShowsTheAnswer() throws Exception {
        server.put(HOST, "/api/sharing/detail/T-77", "{\"transferTime\":\"2026-12-07 10:00:00\",\"amount\":\"12.00\",\"status\":\"ACHIEVE\","
                + "\"platform\":\"银行卡\",\"account\":\"6222000011112222\",\"accountName\":\"王强\",\"transferNo\":\"NO-1\"}");
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        CollaborateMinuteDetailActivity.Companion.launch(host, "T-77"); // as a transfer row of the monthly details does
        Intent intent = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
        CollaborateMinuteDetailActivity detail = Robolectric.buildActivity(CollaborateMinuteDetailActivity.class, intent).setup().get();
        // The transfer number appearing shows the answer for T-77 was applied; the amount view
        // adds a currency sign the answer does not have.
        await(() -> "NO-1".equals(((TextView) detail.findViewById(R.id.tv_order_id)).getText().toString()));
        assertEquals("￥12.00", ((TextView) detail.findViewById(R.id.tv_amount)).getText().toString());
        assertEquals("银行卡", ((TextView) detail.findViewById(R.id.tv_platform)).getText().toString());
    }

    @Test
    public void aTerminalsEarningsShowTheSumsOfTheAnswer() throws Exception {
        server.put(HOST, "/sharing/get-day-terminalsum", "{\"terminalId\":\"T-1001\",\"expiryDate\":\"2027-01-01\",\"sumAmount\":\"88.00\","
                + "\"todayAmount\":\"6.00\",\"todayNoAmount\":\"2.00\"}");
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        CollaborateEarningsDetailActivity.Companion.launch(host, "T-1001", "2026-12-07"); // as a terminal row of the home does
        Intent intent = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
        CollaborateEarningsDetailActivity screen = Robolectric.buildActivity(CollaborateEarningsDetailActivity.class, intent).setup().get();
        TextView sum = screen.findViewById(R.id.tv_terminal_sum_amount);
        await(() -> sum.getText().toString().endsWith("88.00"));
        // The terminal number view joins the collaborate_terminal_number label and the id.
        assertEquals(screen.getString(R.string.collaborate_terminal_number) + "T-1001", text(screen, R.id.tv_terminal_number));
        String query = server.last("/get-day-terminalsum").query;
        // The day-sum request must carry both the id and the day given to launch; the query is the
        // failure message so a mismatch shows it.
        assertTrue(query, query.contains("terminalId=T-1001") && query.contains("dateStr=2026-12-07"));
    }
}
