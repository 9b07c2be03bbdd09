package cn.rongcloud.sealmeeting.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import cn.rongcloud.sealmeetingkit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The meeting invitation that a running meeting pins to its members. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinUtilTest {

    /**
     * Robolectric's application context; the title is read from the same resource, so the expected
     * text follows whatever that resource holds.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theInvitationListsTopicTimeDurationPasswordNumberAndLink() {
        String pin = PinUtil.createPinContent(context, "周会", "2026/12/12 10:00", "1小时", "8888", "123 456 789", "m-1");
        assertEquals("PIN的内容：" + context.getString(R.string.meeting_pin_content_title) + "\n"
                + "会议主题：周会\n"
                + "开始时间：2026/12/12 10:00\n"
                + "持续时间：1小时\n"
                + "入会密码：8888\n"
                + "会议号：123 456 789\n"
                + "会议链接：meeting://m-1，点击链接可直接参会。\n", pin);
    }

    @Test
    public void noDurationOrPasswordLeavesTheirLinesOutAndMeetingNowBecomesTheCurrentTime() {
        // A duration of "-" and an empty password are the inputs treated as absent here.
        String pin = PinUtil.createPinContent(context, "临时会", context.getString(R.string.meeting_now), "-", "", "1", "m-2");
        assertFalse(pin.contains("持续时间"));
        assertFalse(pin.contains("入会密码"));
        assertFalse(pin.contains(context.getString(R.string.meeting_now)));
        // (?s) lets .* cross the line breaks; the time must carry seconds, such as 2026/12/12
        // 10:00:05, so the label's resource text was replaced by a clock reading.
        assertTrue(pin, pin.matches("(?s).*开始时间：\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}:\\d{2}\n.*"));
    }
}
