/*
 * Drives the Me module's money screens under Robolectric: the fund account, its bill, the
 * withdrawal form and the withdrawal result. Screens are opened by route through openRoute or
 * through a Companion.launch from a bare host activity, and each next screen is built from the
 * intent the previous one started. Data is fed straight in through setters such as setBalance,
 * setDetails and addDetails instead of a server. The text and rowsText helpers here are
 * package-level and are also used by the other screen tests.
 */
package com.gk.app.mine.ui.activity;

import static com.gk.app.mine.ui.activity.MineAccountScreensTest.openRoute;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.gk.app.mine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The Me module's money screens: the fund account, its bill, the withdrawal and its result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class MineWalletScreensTest {

    @Before
    public void startUtilcode() {
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void fundAccountWithdrawsOnlyWithABalanceAndOpensItsBill() {
        MineFundAccountActivity screen = openRoute(MineFundAccountActivity.class, "/mine/fundAccount", null);
        TextView withdraw = screen.findViewById(R.id.tv_cor_account_withdrawal);
        // The withdraw action stays disabled until setBalance reports a balance.
        assertFalse(withdraw.isEnabled());
        screen.setBalance("12.50", true);
        assertTrue(withdraw.isEnabled());
        assertEquals("12.50", ((TextView) screen.findViewById(R.id.tv_cor_account_balance)).getText().toString());

        screen.findViewById(R.id.tv_right).performClick();
        // The bill is started through the router on the application, not on the activity, so its
        // intent is read from the application's started list.
        Intent bill = RouterTestSupport.nextStarted(RouterTestSupport.currentApplication());
        assertEquals(MyBillActivity.class.getName(), bill.getComponent().getClassName());
        MyBillActivity billScreen = Robolectric.buildActivity(MyBillActivity.class, bill).setup().get();
        assertEquals(billScreen.getString(R.string.mine_bill_title), billScreen.getTitleCenterTextView().getText().toString());
    }

    @Test
    public void theSmsBillHasItsOwnTitle() {
        Bundle extras = new Bundle();
        // TYPE_SMS under "router_account" switches the bill to its SMS title; without it the
        // default bill title is shown.
        extras.putInt("router_account", MyBillActivity.TYPE_SMS);
        MyBillActivity screen = openRoute(MyBillActivity.class, "/account/detail", extras);
        assertEquals("短信账单", screen.getTitleCenterTextView().getText().toString());
    }

    @Test
    public void withdrawalAmountKeepsTwoDecimalsAndFlagsMoreThanTheBalance() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // launch only needs a Context; the started intent is read from the host's shadow and used
        // to build the real screen.
        MineWithdrawActivity.Companion.launch(host);
        MineWithdrawActivity screen = Robolectric.buildActivity(MineWithdrawActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
        assertEquals(screen.getString(R.string.mine_withdraw_title), screen.getTitleCenterTextView().getText().toString());
        screen.setBalance("10.00");
        assertEquals(screen.getString(R.string.mine_this_can_transferred_money, "10.00"),
                ((TextView) screen.findViewById(R.id.tv_pay_money)).getText().toString());
        TextView amount = screen.findViewById(R.id.et_pay_money);
        // The input is filtered as typed: "3.456" becomes "3.45", so digits are cut, not rounded;
        // "." becomes "0."; "05" is cut to "0", so a leading zero is not followed by another
        // digit.
        amount.setText("3.456");
        assertEquals("3.45", amount.getText().toString());
        amount.setText(".");
        assertEquals("0.", amount.getText().toString());
        amount.setText("05");
        assertEquals("0", amount.getText().toString());
        // The over-balance note appears once the amount exceeds the balance: 10.5 is above 10.00
        // and shows it, and 9.99 hides it.
        amount.setText("10.5");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_pay_money_end).getVisibility());
        amount.setText("9.99");
        assertEquals(View.GONE, screen.findViewById(R.id.tv_pay_money_end).getVisibility());
    }

    @Test
    public void aFailedWithdrawalShowsTheReasonAndMasksTheAccount() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // false marks a failed withdrawal, so the last argument is shown as the reason under the
        // failure title; the name keeps all but its first character, which becomes one star, the
        // 11-digit account keeps its first and last four digits around three stars, and the amount
        // gains a yuan sign.
        MineWithdrawResultActivity.Companion.launch(host, false, "支付宝", "13800001234", "张三丰", "10.00",
                "2026-12-13 10:00", "余额不足");
        MineWithdrawResultActivity screen = Robolectric.buildActivity(MineWithdrawResultActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("提现失败", text(screen, R.id.tv_dispose_state));
        assertEquals("失败原因", text(screen, R.id.tv_order_id_title));
        assertEquals("余额不足", text(screen, R.id.tv_order_id));
        assertEquals("*三丰", text(screen, R.id.tv_account_name));
        assertEquals("1380***1234", text(screen, R.id.tv_account));
        assertEquals("￥10.00", text(screen, R.id.tv_amount));
    }

    @Test
    public void anAmountTypedBeforeTheBalanceArrivesIsNotFlagged() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MineWithdrawActivity.Companion.launch(host);
        MineWithdrawActivity screen = Robolectric.buildActivity(MineWithdrawActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
        ((TextView) screen.findViewById(R.id.et_pay_money)).setText("5");
        assertEquals(View.GONE, screen.findViewById(R.id.tv_pay_money_end).getVisibility());
    }

    @Test
    public void aWithdrawalWithoutTheHoldersNameShowsOnlyTheMask() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty holder name still shows the single star of the mask.
        MineWithdrawResultActivity.Companion.launch(host, true, "支付宝", "13800001234", "", "10.00",
                "2026-12-13 10:00", "o1");
        MineWithdrawResultActivity screen = Robolectric.buildActivity(MineWithdrawResultActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("提现成功", text(screen, R.id.tv_dispose_state));
        assertEquals("*", text(screen, R.id.tv_account_name));
    }

    /**
     * Reads a TextView's current text by id; the caller must pass an id whose view is a TextView.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Lays the list out as a frame would and returns the texts of its rows. */
    static String rowsText(androidx.recyclerview.widget.RecyclerView list) {
        // Posted adapter updates are run first; then an exact 1080×4000 measure and layout creates
        // the row views, which a test never gets from a frame.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        StringBuilder sb = new StringBuilder();
        // One line per laid-out child, so rows that fall outside the 4000-pixel height are not
        // included.
        for (int i = 0; i < list.getChildCount(); i++) {
            collect(list.getChildAt(i), sb);
            sb.append('\n');
        }
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // Visibility is checked per TextView only, so a visible TextView inside a hidden group is
        // still collected; each text is followed by '|'.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), sb);
        }
    }

    @Test
    public void billShowsEachMonthOnceWithItsTotals() {
        MyBillActivity screen = openRoute(MyBillActivity.class, "/account/detail", new Bundle());
        // The month is taken from the current clock, so the header shows the this-month label
        // whatever day the test runs.
        String thisMonth = new java.text.SimpleDateFormat("yyyy-MM", java.util.Locale.getDefault()).format(new java.util.Date());
        String page = "[{\"totalChargeAmount\":\"100\",\"totalConsumeAmount\":\"30\",\"totalCashOutAmount\":\"0\","
                + "\"totalRefundAmount\":\"5\",\"month\":\"" + thisMonth + "\",\"details\":[{\"paymentTime\":\"2026-12-01\","
                + "\"paymentTypeName\":\"支付宝\",\"id\":\"o1\",\"tradeNo\":\"\",\"month\":\"" + thisMonth + "\","
                + "\"typeName\":\"充值\",\"paymentAccount\":\"\",\"amount\":\"100\",\"remark\":\"\"}]}]";
        com.gk.app.mine.mvp.presenter.MineBillPresenter presenter = new com.gk.app.mine.mvp.presenter.MineBillPresenter();
        com.gk.app.mine.bean.BillDetailsList first = new com.google.gson.Gson().fromJson(page, com.gk.app.mine.bean.BillDetailsList.class);
        screen.setDetails(presenter.getDetailMultiItemEntity(first));
        com.gk.app.mine.bean.BillDetailsList second = new com.google.gson.Gson().fromJson(page, com.gk.app.mine.bean.BillDetailsList.class);
        screen.addDetails(presenter.getDetailMultiItemEntity(second));

        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.rcv_detail);
        assertEquals(3, list.getAdapter().getItemCount());
        String rows = rowsText(list);
        // The header's totals come in the order charge, refund, consume, with their own spacing,
        // taken from the page's totals of 100, 5 and 30.
        assertTrue(rows, rows.startsWith("本月|充值￥ 100   退款￥ 5   消费￥30|"));
        assertTrue(rows, rows.contains("订单编号：o1"));
    }
}
