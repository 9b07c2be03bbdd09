/*
 * Shows SmsNewImgPop on a bare activity through CommonPopUtil.showGestureLimitCenterPop, built
 * with a failed flag, a free flag and an amount. It checks the send button text, the price hint
 * and the failure layout. It also checks which FUNC_ code each button passes to the callback
 * collected in answers.
 */
package com.gk.app.gkdx.ui.widget.smscreate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.dorvarex.lib.sdk.widgets.CommonPopUtil;
import com.gk.app.gkdx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/** The picture message popup of the SMS detail screen, shown as that screen shows it (CommonPopUtil). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmsNewImgPopTest {

    /**
     * Codes the popup's callback receives, in order.
     */
    private final List<Integer> answers = new ArrayList<>();

    private SmsNewImgPop show(boolean failed, boolean free, String amount) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The Kotlin callback needs Unit.INSTANCE as its return when written as a Java lambda.
        SmsNewImgPop pop = new SmsNewImgPop(activity, failed, free, amount, null, "/tmp/a.jpg",
                it -> { answers.add(it); return Unit.INSTANCE; });
        CommonPopUtil.showGestureLimitCenterPop(activity, pop);
        // Idles the main looper so any show work posted to the main thread has run before the
        // popup is read.
        ShadowLooper.idleMainLooper();
        return pop;
    }

    private static String text(View pop, int id) {
        return ((TextView) pop.findViewById(id)).getText().toString();
    }

    @Test
    public void aPaidPictureAsksToPayTheAmountAndSendClosesWithSend() {
        SmsNewImgPop pop = show(false, false, "0.50");
        assertTrue(pop.isShow());
        assertEquals("支付并发送", text(pop, R.id.sms_pop_send));
        // Paid and not failed: the hint carries the amount as given.
        assertEquals("本条短信需支付¥0.50元", text(pop, R.id.sms_pop_tv_hint));

        pop.findViewById(R.id.sms_pop_send).performClick();
        // Idled again so any posted dismissal has run before isShow is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(pop.isShow());
        assertEquals(List.of(SmsNewImgPop.FUNC_SEND), answers);
    }

    @Test
    public void aFailedPictureOffersResendAndCancelThrowsItAway() {
        SmsNewImgPop pop = show(true, false, "0.50");
        assertEquals("重新发送", text(pop, R.id.sms_pop_send));
        assertEquals(View.VISIBLE, pop.findViewById(R.id.sms_pop_layout_fail).getVisibility());

        pop.findViewById(R.id.sms_pop_cancel).performClick();
        // For cancel only the reported code is checked, not whether the popup closed.
        assertEquals(List.of(SmsNewImgPop.FUNC_CANCEL), answers);
    }

    @Test
    public void aFreePictureIsSentWithoutAPriceHint() {
        SmsNewImgPop pop = show(false, true, "0.50");
        assertEquals("发送", text(pop, R.id.sms_pop_send));
        // A free picture's hint must not mention the amount, even though 0.50 is passed.
        assertFalse(text(pop, R.id.sms_pop_tv_hint).contains("0.50"));
    }
}
