/*
 * Builds each meeting bar directly on a bare activity, then hides and at once re-shows it. The
 * test checks that the bar ends up visible once its animations have had time to finish.
 */
package cn.rongcloud.sealmeeting.ui.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The meeting screen's top and bottom bars, which slide out and in as the meeting's video is tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class CustomMeetingBarsTest {

    @Test
    public void aBarShownAgainWhileItSlidesOutStaysShown() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        for (View bar : new View[]{new CustomMeetingTopView(host), new CustomMeetingBottomView(host)}) {
            bar.setVisibility(View.GONE);
            bar.setVisibility(View.VISIBLE);
            // One second of main-looper time lets the slide-out started by GONE run to its end. If
            // the end of that animation hid the bar again, the bar would read as not visible here.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(bar.getClass().getSimpleName(), View.VISIBLE, bar.getVisibility());
        }
    }
}
