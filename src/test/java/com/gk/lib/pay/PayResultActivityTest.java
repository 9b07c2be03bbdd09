/*
 * Tests for PayResultActivity. open() starts it through its companion start() and then builds it
 * from the very intent start() produced. The assertions pin down the mapping of the result codes:
 * 1000 shows success, 1001 failure and 1002 cancelled. Payment 1 shows Alipay and payment 2
 * WeChat, and the amount is shown after a ￥ sign. With no extras the screen falls back to
 * cancelled and ￥0, and tapping tv_down finishes it.
 */
package com.gk.lib.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayResultActivityTest {

    /** Opens the result screen from the intent its own start() builds. */
    private static Activity open(int result, int payment, String money) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PayResultActivity.Companion.start(host, result, payment, money);
        // getNextStartedActivity returns the intent start() passed to startActivity; the component
        // check confirms that start() targets PayResultActivity itself.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PayResultActivity.class, intent).setup().get();
    }

    /**
     * The cast throws ClassCastException if the id does not belong to a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aPaidAlipayOrderShowsSuccessAmountAndNoPrisonerRow() {
        // Result 1000, payment 1 and money "12.50" lead to the success text, the Alipay label and
        // "￥12.50".
        Activity screen = open(1000, 1, "12.50");
        assertEquals(screen.getString(R.string.pay_success), text(screen, R.id.tv_pay_status));
        assertEquals(screen.getString(R.string.pay_alipay), text(screen, R.id.tv_pay_type));
        assertEquals("￥12.50", text(screen, R.id.tv_pay_money));
        // The prisoner row must be GONE, not just invisible, so it takes no space in the layout.
        assertEquals(View.GONE, screen.findViewById(R.id.fl_prisoner_name).getVisibility());
    }

    @Test
    public void failureAndCancelShowTheirOwnStatusAndAnyOtherPaymentIsWeChat() {
        // Result 1001 with payment 2 gives the failure text and the WeChat label.
        Activity failed = open(1001, 2, "3");
        assertEquals(failed.getString(R.string.pay_failure), text(failed, R.id.tv_pay_status));
        assertEquals(failed.getString(R.string.pay_weixin), text(failed, R.id.tv_pay_type));

        // Result 1002 gives the cancelled text; the payment type is not checked here.
        Activity cancelled = open(1002, 1, "3");
        assertEquals(cancelled.getString(R.string.pay_canceled), text(cancelled, R.id.tv_pay_status));
    }

    @Test
    public void withoutAResultTheScreenShowsCancelledNotPaid() {
        // This intent has no extras at all, so the screen must use its defaults: the cancelled
        // text and an amount of "0".
        Intent bare = new Intent(Robolectric.buildActivity(Activity.class).get(), PayResultActivity.class);
        Activity screen = Robolectric.buildActivity(PayResultActivity.class, bare).setup().get();
        assertEquals(screen.getString(R.string.pay_canceled), text(screen, R.id.tv_pay_status));
        assertEquals("￥0", text(screen, R.id.tv_pay_money));
    }

    @Test
    public void doneClosesTheScreen() {
        Activity screen = open(1000, 1, "1");
        // A click on tv_down alone must finish the screen.
        screen.findViewById(R.id.tv_down).performClick();
        assertTrue(screen.isFinishing());
    }
}
