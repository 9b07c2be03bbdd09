/*
 * Runs CountDownTimerUtils over a 3-second count with 1-second ticks on a bare TextView, then
 * reads the label and clickability the timer leaves. The looper is idled first without moving time
 * forward, then advanced 4 seconds, past the end of the count.
 */
package com.dorvarex.lib.config.gkfwtc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The "get code" button countdown: locked with the seconds left, then offered again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CountDownTimerUtilsTest {

    @Test
    public void showsTheSecondsLeftWhileLockedAndOffersResendAtTheEnd() {
        Application app = RuntimeEnvironment.getApplication();
        TextView button = new TextView(app);
        button.setText("获取验证码");
        button.setClickable(true);

        // 3000 ms in total, with a tick every 1000 ms.
        new CountDownTimerUtils(app, button, 3000L, 1000L).start();
        ShadowLooper.idleMainLooper();
        assertFalse(button.isClickable());
        // Accepts either 3s or 2s, so the test does not depend on how the first tick rounds the
        // remaining milliseconds.
        assertTrue(button.getText().toString().matches("[23]s"));

        // Moves the looper's clock one second beyond the 3-second count, so the countdown has
        // ended.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals("再次发送", button.getText().toString());
        assertTrue(button.isClickable());
    }
}
