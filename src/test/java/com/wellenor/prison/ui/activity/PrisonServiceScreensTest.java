package com.wellenor.prison.ui.activity;

import static testing.StandInServer.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.wellenor.prison.R;
import com.wellenor.prison.base.PrisonReleaseApplication;

import com.wellenor.prison.constant.IntentConstants;
import com.wellenor.prison.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Prison service screens that nothing in the program opens (each has its own launch method or intent), and the
 * top-up result page: they open with what their launch method puts in, show their page, and ask the prison server,
 * which can't be reached here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class PrisonServiceScreensTest {

    /**
     * Compared with equals, so any change of wording or of the ASCII comma in the toast fails the
     * doctor face check test.
     */
    private static final String NO_SERVER = "无法连接服务器,请检查网络";
    private Activity host;

    /**
     * Order matters: the prison module is attached to the Robolectric application and started, and
     * utilcode is initialised on it, before the host activity is built.
     */
    @Before
    public void startPrisonApp() {
        PrisonReleaseApplication prison = new PrisonReleaseApplication();
        prison.setApplication(RuntimeEnvironment.getApplication());
        prison.onCreate();
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        // Clears any toast recorded so far, so an assertion on the latest toast sees only what
        // this test's screens show.
        ShadowToast.reset();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Each call takes one started intent from the host. If nothing was started, getComponent
     * throws a NullPointerException instead of an assertion message.
     */
    private <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The screen is built from the very intent its launch method made, so the extras it reads
        // are the launch method's own.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_main_title)).getText().toString();
    }

    private static List<String> texts(Activity screen) {
        List<String> out = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), out);
        return out;
    }

    /**
     * Depth first over every TextView, hidden ones included, since visibility is never checked.
     */
    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** 充值记录: the records are the signed-in family's; with no prison user stored nothing is asked and no record shows. */
    @Test
    public void rechargeRecordsNeedAPrisonUser() {
        RechargeRecordActivity.Companion.launch(host);
        RechargeRecordActivity screen = next(RechargeRecordActivity.class);
        assertEquals(screen.getString(R.string.recharge_record), title(screen));
        // An empty list together with no toast shows that nothing was requested.
        assertEquals(0, screen.adapter.getData().size());
        assertNull(RouterTestSupport.latestToast());
    }

    /** The result page of an Alipay top-up (as the records page opens it): an answer other than paid or cancelled is a failure. */
    @Test
    public void anUnpaidTopUpShowsTheFailure() {
        // PAY_CODE -1 is neither the paid nor the cancelled answer. MONEY is a string and is shown
        // unchanged after "￥", so "60.0" becomes "￥60.0".
        host.startActivity(new Intent(host, WXPayEntryActivity.class)
                .putExtra(IntentConstants.PAY_CODE, -1).putExtra(IntentConstants.MONEY, "60.0"));
        WXPayEntryActivity page = next(WXPayEntryActivity.class);
        assertEquals(page.getString(R.string.pay_failure), ((TextView) page.findViewById(R.id.tv_pay_status)).getText().toString());
        assertEquals(page.getString(R.string.pay_alipay), ((TextView) page.findViewById(R.id.tv_pay_type)).getText().toString());
        assertEquals("￥60.0", ((TextView) page.findViewById(R.id.tv_pay_money)).getText().toString());
        page.findViewById(R.id.tv_down).performClick();
        assertTrue(page.isFinishing());
    }

    /** 人脸采集 (community correction): the scan runs until the user leaves; leaving asks first. */
    @Test
    public void leavingTheCorrectionFaceScanAsksFirst() {
        // launch starts the scan for a result, so its intent is taken with
        // getNextStartedActivityForResult and not getNextStartedActivity.
        CorrectionFaceRegisteredActivity.Companion.launch(host, new byte[1032], 7);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        CorrectionFaceRegisteredActivity screen = Robolectric.buildActivity(CorrectionFaceRegisteredActivity.class, intent).setup().get();
        screen.findViewById(R.id.iv_back).performClick();
        // Runs whatever the back tap queued on the main looper before the texts are looked for.
        ShadowLooper.idleMainLooper();
        // The texts are passed as the message, so a failure shows what was on screen.
        assertTrue(texts(screen).toString(), texts(screen).contains(screen.getString(R.string.face_finish)));
        assertTrue(!screen.isFinishing()); // nothing is left until the user confirms
    }

    /** 人脸验证 (a doctor's meeting): the doctor's face is asked for; without the server the user is told. */
    @Test
    public void theDoctorFaceCheckTellsTheServerIsOutOfReach() throws Exception {
        FaceDoctorActivity screen = Robolectric.buildActivity(FaceDoctorActivity.class,
                new Intent(host, FaceDoctorActivity.class)).setup().get();
        assertEquals(screen.getString(R.string.meeting_face_verify), title(screen));
        // The request fails asynchronously, so the toast is polled for. It must equal NO_SERVER
        // exactly.
        await(() -> NO_SERVER.equals(RouterTestSupport.latestToast()));
    }

    /** 在线视频会见申请: an empty form is refused before anything is sent; 会议历史 opens the history, which can't be fetched. */
    @Test
    public void theMeetingApplicationAsksForTheUnitFirstAndOpensItsHistory() throws Exception {
        ApplyMeetingActivity screen = Robolectric.buildActivity(ApplyMeetingActivity.class,
                new Intent(host, ApplyMeetingActivity.class)).setup().get();
        assertTrue(texts(screen).contains(screen.getString(R.string.prison_apply_meeting_title)));
        // Cleared so the toast checked next comes from the apply tap and not from opening the
        // form.
        ShadowToast.reset();
        screen.findViewById(R.id.tv_apply).performClick();
        // With every field empty, the unit is the first thing refused.
        assertEquals("请选择会见单位", RouterTestSupport.latestToast());

        screen.findViewById(R.id.common_title_right_text).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(KshjHistoryActivity.class.getName(), intent.getComponent().getClassName());
        // Cleared again: the await below only waits for any toast, so the apply tap's toast would
        // otherwise satisfy it at once.
        ShadowToast.reset();
        KshjHistoryActivity history = Robolectric.buildActivity(KshjHistoryActivity.class, intent).setup().get();
        assertTrue(texts(history).contains(history.getString(R.string.prison_meeting_history)));
        await(() -> RouterTestSupport.latestToast() != null);
        // The expected message is two string resources joined by an ASCII comma.
        assertEquals(history.getString(R.string.net_cant_connect_server) + "," + history.getString(R.string.net_please_check_net),
                RouterTestSupport.latestToast());
    }
}
