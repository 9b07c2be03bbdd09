/*
 * Drives the cooperation module's activities under Robolectric. home builds
 * CollaborateHomeActivity, and a tap or a companion launch starts the next screen. next then reads
 * the started intent from the shadow, checks its class and builds that screen from it. With no
 * server answering, each list shows only its empty view, which emptyViewOf checks. The tests then
 * call the screens' setters directly with made-up beans, measure and lay out the RecyclerView at
 * 1080 by 1920 so the rows exist, and read the rendered texts, colours and weights.
 */
package com.gk.app.collaborate.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.gk.app.collaborate.R;
import com.gk.app.collaborate.bean.AccountDetail;
import com.gk.app.collaborate.bean.BillingDetail;
import com.gk.app.collaborate.bean.DetailMultiItemEntity;
import com.gk.app.collaborate.bean.DetailsList;
import com.gk.app.collaborate.bean.HistoryDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The cooperation module's screens behind its home: each opens as the program starts it (the home's taps, the
 * modules' launch methods), shows its empty list while the server (fixed host) can't answer, and renders the
 * answers its presenter hands over.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class CollaborateScreensTest {

    private static CollaborateHomeActivity home() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollaborateHomeActivity.class);
        return Robolectric.buildActivity(CollaborateHomeActivity.class, intent).setup().get();
    }

    /** Opens the screen that the given activity started last, as the system would. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent as it returns it, so each started screen can
        // be taken only once.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, started).setup().get();
        // Idling runs the work the new screen posted during setup before the test reads it.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    private static View emptyViewOf(RecyclerView list) {
        // An empty list still holds one adapter item, the empty view, which sits at position 0.
        assertEquals(1, list.getAdapter().getItemCount());
        return list.getLayoutManager().findViewByPosition(0);
    }

    @Test
    public void theTotalAmountOpensTheHistoryWhichWeighsEachBarBetweenTheListsBounds() {
        CollaborateHomeActivity home = home();
        home.findViewById(R.id.tv_sum_amount).performClick();
        CollaborateHistoryEarningActivity history = next(home, CollaborateHistoryEarningActivity.class);
        RecyclerView list = history.findViewById(R.id.rcv_history);
        assertNotNull(emptyViewOf(list));

        // Two days with the smaller amount first, so position 0 is the lowest bar and position 1
        // the highest.
        history.setHistoryDetail(new HistoryDetail("63.50", Arrays.asList(
                new HistoryDetail.Details("2026-03-06", "3.5", null, null),
                new HistoryDetail.Details("2026-03-07", "60", null, null))));
        ShadowLooper.idleMainLooper();
        assertEquals("63.50", ((TextView) history.findViewById(R.id.tv_history_monty)).getText().toString());
        // Measuring and laying out creates the row views; before this, findViewByPosition has
        // nothing to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View lowest = list.getLayoutManager().findViewByPosition(0);
        View highest = list.getLayoutManager().findViewByPosition(1);
        // the lowest amount takes half the row; the highest 0.5 + 1/1.2 * 0.5
        assertEquals(0.5f, ((ConstraintLayout.LayoutParams) lowest.findViewById(R.id.v_2).getLayoutParams()).horizontalWeight, 1e-4);
        // 0.5 plus 0.5 / 1.2 is about 0.9167, and 1e-4 allows for float rounding.
        assertEquals(0.5f + 0.5f / 1.2f,
                ((ConstraintLayout.LayoutParams) highest.findViewById(R.id.v_2).getLayoutParams()).horizontalWeight, 1e-4);
        assertEquals("60", ((TextView) highest.findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void yesterdaysAmountOpensTheMonthlyDetailsWhoseTransfersOpenTheirOwnDetail() {
        CollaborateHomeActivity home = home();
        home.findViewById(R.id.tv_yesterday_amount).performClick();
        CollaborateDetailActivity detail = next(home, CollaborateDetailActivity.class);
        RecyclerView list = detail.findViewById(R.id.rcv_detail);
        assertNotNull(emptyViewOf(list));

        // the answer: this month's total over its transfers; a transfer row opens that transfer
        String thisMonth = new java.text.SimpleDateFormat("yyyy年MM月", java.util.Locale.getDefault()).format(new java.util.Date());
        DetailsList.DetailsListItem.Detail transfer = new DetailsList.DetailsListItem.Detail("12.00", "终端收益", "ACHIEVE", "T-77", "2026-03-07 10:00:00");
        DetailsList.DetailsListItem month = new DetailsList.DetailsListItem("12.00", Arrays.asList(transfer), thisMonth);
        // Item type 1 is the month header holding the month bean, and type 2 is the transfer row
        // holding the transfer; each entity passes null for the part it does not use.
        detail.setDetails(new ArrayList<>(Arrays.asList(new DetailMultiItemEntity(1, month, null), new DetailMultiItemEntity(2, null, transfer))));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View tip = list.getLayoutManager().findViewByPosition(0);
        assertEquals("本月", ((TextView) tip.findViewById(R.id.tv_amount_type)).getText().toString());
        assertEquals(detail.getString(R.string.collaborate_earnings_money, "12.00"),
                ((TextView) tip.findViewById(R.id.tv_amount_data)).getText().toString());
        // Tapping the transfer row starts the minute detail and puts the transfer's id into the
        // companion's mTransferId, which is read back below.
        list.getLayoutManager().findViewByPosition(1).performClick();
        next(detail, CollaborateMinuteDetailActivity.class);
        assertEquals("T-77", CollaborateMinuteDetailActivity.Companion.getMTransferId());
    }

    @Test
    public void aTerminalsEarningsOpenOnTheToAccountTabAndTheOtherTabTakesTheHighlight() {
        CollaborateHomeActivity home = home();
        // launch starts the earnings detail from home with a terminal id and a date.
        CollaborateEarningsDetailActivity.Companion.launch(home, "T-1001", "2026-03-07");
        CollaborateEarningsDetailActivity screen = next(home, CollaborateEarningsDetailActivity.class);
        int white = ContextCompat.getColor(screen, R.color.common_color_FFFFFFFF);
        int grey = ContextCompat.getColor(screen, R.color.common_color_FF999999);
        TextView toAccount = screen.findViewById(R.id.tv_to_account_earnings);
        TextView notYet = screen.findViewById(R.id.tv_not_account_earnings);

        // The tapped tab's text turns white and the other tab's grey, and tapping back swaps them,
        // so only one tab is highlighted at a time.
        notYet.performClick();
        assertEquals(white, notYet.getCurrentTextColor());
        assertEquals(grey, toAccount.getCurrentTextColor());
        toAccount.performClick();
        assertEquals(white, toAccount.getCurrentTextColor());
        assertEquals(grey, notYet.getCurrentTextColor());
        assertNotNull(emptyViewOf(screen.findViewById(R.id.rcv_earnings_detail)));

        // A null terminal sum appears as the text "null" after the label.
        screen.setTerminalSum(null);
        assertEquals(screen.getString(R.string.collaborate_terminal_number) + "null",
                ((TextView) screen.findViewById(R.id.tv_terminal_number)).getText().toString());
    }

    @Test
    public void aTransferShowsAsDoneOnlyWhenAchievedWithTheNameMaskedAndPaidADayLater() {
        // Built without an intent because it only serves as the activity that launch starts from.
        CollaborateDetailActivity detail = Robolectric.buildActivity(CollaborateDetailActivity.class).setup().get();
        CollaborateMinuteDetailActivity.Companion.launch(detail, "88");
        CollaborateMinuteDetailActivity screen = next(detail, CollaborateMinuteDetailActivity.class);
        assertEquals("88", CollaborateMinuteDetailActivity.Companion.getMTransferId());

        // ACHIEVE shows the success text. The name keeps only its last character behind one star,
        // the 16-digit account keeps its first and last four digits around three stars, the amount
        // gets a ￥ in front, and the pay date is the trade time plus one day.
        screen.setBillingDetail(new BillingDetail("2026-01-07 10:00:00", "12.00", "ACHIEVE", "支付宝",
                "6222020012345678", "张三", "", "", "NO-1"));
        assertEquals(screen.getString(R.string.collaborate_arrival_details_success), text(screen, R.id.tv_dispose_state));
        assertEquals("*三", text(screen, R.id.tv_account_name));
        assertEquals("6222***5678", text(screen, R.id.tv_account));
        assertEquals("￥12.00", text(screen, R.id.tv_amount));
        assertEquals("2026-01-08 10:00:00", text(screen, R.id.tv_pay_date));

        // Any other status shows the processing text, and a four-digit account is shown without
        // masking.
        screen.setBillingDetail(new BillingDetail("2026-01-07 10:00:00", "12.00", "PENDING", "支付宝",
                "6222", "张三", "", "", "NO-1"));
        assertEquals(screen.getString(R.string.collaborate_arrival_details_dispose), text(screen, R.id.tv_dispose_state));
        assertEquals("6222", text(screen, R.id.tv_account));
    }

    @Test
    public void anArrivalConvertsTheServersTradeDateAndCountsOnlyStatusOneAsArrived() {
        CollaborateHomeActivity home = home();
        CollaborateArrivalDetailsActivity.Companion.launch(home, "A-7");
        CollaborateArrivalDetailsActivity screen = next(home, CollaborateArrivalDetailsActivity.class);

        // Status "1" counts as arrived. The T between date and time in the trade time becomes a
        // space, and the pay date is one day later at the same time.
        screen.setAccountDetail(new AccountDetail("6222", "李四", "5.00", "O-9", "", "微信", "1", "2026-01-07T23:30:00"));
        assertEquals(screen.getString(R.string.collaborate_arrival_details_success), text(screen, R.id.tv_dispose_state));
        assertEquals("2026-01-07 23:30:00", text(screen, R.id.tv_trade_date));
        assertEquals("2026-01-08 23:30:00", text(screen, R.id.tv_pay_date));
        assertEquals("O-9", text(screen, R.id.tv_order_id));

        // Status "0" shows the processing text.
        screen.setAccountDetail(new AccountDetail("6222", "李四", "5.00", "O-9", "", "微信", "0", "2026-01-07T23:30:00"));
        assertEquals(screen.getString(R.string.collaborate_arrival_details_dispose), text(screen, R.id.tv_dispose_state));
    }

    @Test
    public void aHistoryWithoutDetailsShowsItsTotalAndAnEmptyList() {
        CollaborateHomeActivity home = home();
        home.findViewById(R.id.tv_sum_amount).performClick();
        CollaborateHistoryEarningActivity history = next(home, CollaborateHistoryEarningActivity.class);
        // A null detail list leaves the adapter with only its empty view, while the total is still
        // shown.
        history.setHistoryDetail(new HistoryDetail("0.00", null));
        ShadowLooper.idleMainLooper();
        assertEquals("0.00", text(history, R.id.tv_history_monty));
        assertEquals(1, ((RecyclerView) history.findViewById(R.id.rcv_history)).getAdapter().getItemCount()); // the empty view
    }

    @Test
    public void anArrivalWithAnEmptyAccountNameShowsNoName() {
        CollaborateHomeActivity home = home();
        CollaborateArrivalDetailsActivity.Companion.launch(home, "A-7");
        CollaborateArrivalDetailsActivity screen = next(home, CollaborateArrivalDetailsActivity.class);
        // An empty account name is shown as empty text, and the other fields still render.
        screen.setAccountDetail(new AccountDetail("6222", "", "5.00", "O-9", "", "微信", "1", "2026-01-07T23:30:00"));
        assertEquals("", text(screen, R.id.tv_account_name));
        assertEquals("O-9", text(screen, R.id.tv_order_id));
    }

    /**
     * Reads the text of the TextView with the given id on the screen.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
