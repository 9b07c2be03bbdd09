/*
 * Builds the recharge result screen from the intent its start helper makes, once for a paid and
 * once for a failed recharge. It reads back the shown status, pay type, amount, time and order
 * number. This class runs on a plain Application with no prison module started, so the screen is
 * built with only the extras start writes.
 */
package com.wellenor.prison.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.wellenor.prison.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FamilyRechargeResultActivityTest {

    /** Opens the result screen from the intent its own start() builds. */
    private static Activity open(boolean suc, String money, String time, String number) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FamilyRechargeResultActivity.Companion.start(host, suc, money, time, number);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Confirms start targets this screen before building it, so a wrong target fails here
        // rather than later in buildActivity.
        assertEquals(FamilyRechargeResultActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FamilyRechargeResultActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aPaidRechargeShowsSuccessAmountTimeAndOrder() {
        Activity screen = open(true, "50.00", "2026-12-01 10:00", "NO123");
        assertEquals(screen.getString(R.string.prison_family_pay_suc), text(screen, R.id.tv_pay_status));
        assertEquals("钱包余额", text(screen, R.id.tv_pay_type));
        // The amount is shown as passed with a ￥ prefix: "50.00" becomes "￥50.00".
        assertEquals("￥50.00", text(screen, R.id.tv_pay_money));
        assertEquals("2026-12-01 10:00", text(screen, R.id.tv_pay_time));
        assertEquals("NO123", text(screen, R.id.tv_order_number));
    }

    @Test
    public void aFailedRechargeShowsFailureAndNoOrderDetails() {
        Activity screen = open(false, "20", "2026-12-01 10:00", "NO9");
        assertEquals(screen.getString(R.string.prison_family_pay_fail), text(screen, R.id.tv_pay_status));
        assertEquals("￥20", text(screen, R.id.tv_pay_money));
        // On failure the order number passed in is not shown; only inequality is checked, so the
        // field's actual text is left open.
        assertNotEquals("NO9", text(screen, R.id.tv_order_number));
    }
}
