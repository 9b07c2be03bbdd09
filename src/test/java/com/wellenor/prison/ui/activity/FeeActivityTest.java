/*
 * Routes a filled FeeMessage to "/prison/fee" through SkipRouterUtil, waits for the intent the
 * router starts, and builds the fee screen from that intent. The test then checks that each field
 * read back appears in its own view and that the confirm button finishes the screen. No prison
 * module is started here; only the configured base application is present.
 */
package com.wellenor.prison.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dorvarex.lib.config.gkfwtc.mvp.bean.FeeMessage;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;
import com.wellenor.prison.R;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class) // the app's base chain (router, MMKV) until GkfwtcApplication compiles
public class FeeActivityTest {

    /** The fee notice arrives as a FeeMessage and opens through route "/prison/fee", as the main screen's presenter does. */
    @Test
    public void theFeeNoticeShowsTheMessageItWasRoutedWith() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        FeeMessage fee = new FeeMessage();
        fee.setFee("120.00");
        fee.setApplyTime("2026-12-01");
        fee.setMeetingTime("2026-12-05 09:00");
        fee.setExpense("3.00");
        fee.setPhone("0571-1234");
        fee.setRemindTip("请按时缴费");
        Bundle bundle = new Bundle();
        // The message travels as a Serializable extra under "feeMessage", the key the screen reads
        // it from.
        bundle.putSerializable("feeMessage", fee);
        // ARouter keeps the context of its first start (an earlier test's application): this one is named.
        SkipRouterUtil.skip("/prison/fee", bundle, app);

        // Waits until the router has started an activity on app; a null result fails with the
        // message below rather than inside buildActivity.
        Intent intent = RouterTestSupport.awaitStarted(app);
        assertNotNull("the route opened nothing", intent);
        Activity screen = Robolectric.buildActivity(FeeActivity.class, intent).setup().get();
        // The total, the apply and meeting times, the per-item expense in tv_fee and the reminder
        // each appear unchanged; the phone set above is not checked.
        assertEquals("120.00", text(screen, R.id.tv_fee_total));
        assertEquals("2026-12-01", text(screen, R.id.tv_apply_time));
        assertEquals("2026-12-05 09:00", text(screen, R.id.tv_meeting_time));
        assertEquals("3.00", text(screen, R.id.tv_fee));
        assertEquals("请按时缴费", text(screen, R.id.tv_remind));
        // tv_sure closes the notice.
        screen.findViewById(R.id.tv_sure).performClick();
        assertTrue(screen.isFinishing());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
