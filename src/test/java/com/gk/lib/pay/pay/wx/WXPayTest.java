/*
 * Tests WXPay through PayExt.pay when WeChat is not installed. The user is told by a toast with a
 * fixed text, and no activity is started. textOf digs the text out of the toast's view.
 */
package com.gk.lib.pay.pay.wx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.gk.lib.pay.pay.PayExt;
import com.gk.lib.pay.pay.bean.WXPayInfoImp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** WeChat pay (the pay mini program) as the pay presenters start it through PayExt. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WXPayTest {

    /**
     * Depth-first search that returns the text of the first TextView it reaches. Inside a
     * ViewGroup, children with null or empty text are skipped; a view with no TextView gives null.
     */
    private static String textOf(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = textOf(((ViewGroup) v).getChildAt(i));
                if (t != null && !t.isEmpty()) return t;
            }
        }
        return null;
    }

    @Test
    public void withoutWeChatNothingIsPaidAndTheUserIsTold() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        WXPayInfoImp order = new WXPayInfoImp();
        order.setAmount("12.50");
        order.setBusinessId("order-1");

        // No WeChat package was installed in Robolectric's package manager, so the code under test
        // sees the client as missing.
        PayExt.INSTANCE.pay(WXPay.Companion.getInstance(), app, order);
        ShadowLooper.idleMainLooper();

        // The toast text must match this exact string; getLatestToast returns null, and so fails
        // here, if no toast was shown.
        assertEquals("支付客户端未安装", textOf(ShadowToast.getLatestToast().getView()));
        // No activity may be started when the client is missing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
