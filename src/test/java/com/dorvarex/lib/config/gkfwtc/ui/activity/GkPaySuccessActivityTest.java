/*
 * Opens the payment receipt through its launch method, checks the amount and the payment way it
 * shows, then taps confirm while a test subscriber sits on the app's event bus. The subscriber
 * records the tag of the PaySuccessEvent it gets, proving that the tag given at launch comes back
 * on the event, and the test checks that the receipt finishes.
 */
package com.dorvarex.lib.config.gkfwtc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dorvarex.lib.config.event.CommonEvent;
import com.dorvarex.lib.config.gkfwtc.R;
import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.MyEventUtils;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The receipt the cashier opens after a payment: amount and way as the cashier hands them over; leaving it tells the
 * cashier (PaySuccessEvent with the channel) so that it closes too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class GkPaySuccessActivityTest {

    public static class Cashier {
        String closedFor;

        @Subscribe
        public void onPaid(CommonEvent.PaySuccessEvent event) {
            closedFor = event.getTag();
        }
    }

    @Test
    public void showsTheReceiptAndTellsTheCashierOnLeaving() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // An amount of 12.5 is shown as "12.50", two decimals; the last argument is the tag the
        // event must carry back.
        GkPaySuccessActivity.Companion.launch(host, "WECHAT", 12.5, "gkdx_sms");
        Intent intent = shadowOf(host).getNextStartedActivity();
        GkPaySuccessActivity activity = Robolectric.buildActivity(GkPaySuccessActivity.class, intent).setup().get();

        assertEquals("12.50", ((TextView) activity.findViewById(R.id.tv_pay_amount)).getText().toString());
        assertEquals("微信", ((TextView) activity.findViewById(R.id.tv_pay_way)).getText().toString());

        Cashier cashier = new Cashier();
        MyEventUtils.register(cashier);
        activity.findViewById(R.id.tv_pay_comfirm).performClick();
        // With EventBus's default posting mode, delivery happens on the posting thread during the
        // click, so the tag is already recorded when the subscriber is removed.
        MyEventUtils.unregister(cashier);
        assertEquals("gkdx_sms", cashier.closedFor);
        assertTrue(activity.isFinishing());
    }
}
