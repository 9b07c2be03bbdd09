/*
 * Opens the meeting QR page the way the in-call share menu does. The test server's feature
 * configuration gains a QR share address, and the signed-in user routes to "/gkhy/meeting_qr" with
 * a JoinMeetingRepo in the bundle. The started intent is then built into the activity, and the
 * tests read the page's text views and QR image. One test leaves the end time unset; the other
 * sets the end three hours after the start.
 */
package cn.rongcloud.sealmeeting.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;
import cn.rongcloud.sealmeetingkit.R;
import com.gk.app.gkfwtc.core.GkfwtcApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A meeting's QR page, opened by its route as the in-call share menu does, on the whole app (its "app_main"
 * plugin draws the QR code) with the QR share address in the feature configuration.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GkfwtcApplication.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class CallShareQrMeetingActivityTest {
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        // The stock configuration is edited by an exact string replace. The qrcode fragment in
        // RceTestServer.CONFIG must match character for character; if it does not, replace returns
        // the text unchanged and no share address is added.
        server.answer("/configuration/all", RceTestServer.CONFIG.replace("\"qrcode\":{\"login_enable\":false}",
                "\"qrcode\":{\"login_enable\":false,\"share_url\":\"https://share.example/qr/\"}"));
        server.start();
        server.signIn("u1", "张三", "13800000001");
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /** Opens the meeting's QR page by its route, as the in-call share menu does, for a meeting from 14:30. */
    private Activity qrPage(long endDt) throws Exception {
        // The page reads the meeting from this bean, which is passed in the bundle under
        // "joinMeetingRepo".
        cn.rongcloud.sealmeeting.bean.repo.JoinMeetingRepo meeting = new cn.rongcloud.sealmeeting.bean.repo.JoinMeetingRepo();
        meeting.setSubject("周例会");
        meeting.setNumber("123456789");
        java.util.Calendar start = java.util.Calendar.getInstance();
        // Seconds are set to zero so the start and end show as whole minutes. Calendar.set leaves
        // the milliseconds at their current value, which the minute-resolution texts never show.
        start.set(2026, java.util.Calendar.DECEMBER, 14, 14, 30, 0);
        meeting.setStartDt(start.getTimeInMillis());
        // An endDt of 0 is passed through as 0, meaning no end is set. Any other value is an
        // offset in milliseconds that is added to the start.
        meeting.setEndDt(endDt == 0 ? 0 : start.getTimeInMillis() + endDt);
        android.app.Application app = com.dorvarex.lib.config.platform.utils.RouterTestSupport.currentApplication();
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putSerializable("joinMeetingRepo", meeting);
        com.dorvarex.lib.config.platform.utils.SkipRouterUtil.skipGreen("/gkhy/meeting_qr", bundle);
        // awaitStarted yields the intent the router started. Checking its component shows that the
        // route maps to the QR page before the activity is built from that same intent.
        Intent intent = com.dorvarex.lib.config.platform.utils.RouterTestSupport.awaitStarted(app);
        assertEquals(cn.rongcloud.sealmeeting.ui.activity.call.CallShareQrMeetingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cn.rongcloud.sealmeeting.ui.activity.call.CallShareQrMeetingActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theQrPageShowsTheMeetingAndAnHourWhenNoEndIsSet() throws Exception {
        Activity page = qrPage(0);
        assertEquals("周例会", text(page, R.id.tvName));
        assertEquals("123456789", text(page, R.id.tvCode));
        assertEquals("2026年12月14日", text(page, R.id.tvStartDate));
        assertEquals("14:30", text(page, R.id.tvStartTime));
        // With no end set, the page shows a one-hour default: 14:30 plus one hour gives 15:30 and
        // a duration of 1小时.
        assertEquals("15:30", text(page, R.id.tvEndTime));
        assertEquals("1小时", text(page, R.id.tvDuration));
        // A drawable on the image view shows that a QR code was drawn.
        assertNotNull(((ImageView) page.findViewById(R.id.imgQr)).getDrawable());
    }

    @Test
    public void theQrPageCountsTheHoursUpToTheSetEnd() throws Exception {
        Activity page = qrPage(3 * 60 * 60 * 1000L);
        // A three-hour offset of 10,800,000 ms moves the end to 17:30, and the duration text
        // counts whole hours as 3小时.
        assertEquals("17:30", text(page, R.id.tvEndTime));
        assertEquals("3小时", text(page, R.id.tvDuration));
    }
}
