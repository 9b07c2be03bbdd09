/*
 * Drives the meeting screens on the full RceApp after a test-server sign-in: the fast meeting, the
 * ordered meeting, the meeting detail, and the start screen reached from a chat invitation. Each
 * test builds the activity with the intent extras its caller would put, runs it to the resumed
 * state with setup(), and reads views by id. The texts helper collects visible text for popups
 * that have no fixed view id in the screen's layout. The shadowed DbHelper keeps the signed-in
 * user's database on plain SQLite.
 */
package cn.rongcloud.sealmeeting.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;
import cn.rongcloud.sealmeeting.ui.activity.fast.FastMeetingActivity;
import cn.rongcloud.sealmeeting.ui.activity.order.OrderMeetingActivity;
import cn.rongcloud.sealmeetingkit.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The meeting screens that the meetings home (MainActivity's ClickEvent) opens, for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class MeetingActivitiesTest {
    /**
     * The server signs a user in before each test, and the user name given there becomes the fast
     * meeting's default name.
     */
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        // utilcode tracks the top activity (the app's popups open on it); on a phone its provider starts it.
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        server.start();
        server.signIn("u1", "张三", "13800000001");
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * Walks the view tree depth-first and appends the text of each shown TextView, which includes
     * Buttons and EditTexts because they are TextView subclasses. Views inside a hidden parent are
     * skipped, because isShown also checks every ancestor.
     */
    private static java.util.List<String> texts(android.view.View view, java.util.List<String> out) {
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) texts(((android.view.ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    @Test
    public void aFastMeetingIsNamedAfterMeAndItsNameAndNumberAreFixed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FastMeetingActivity.class);
        intent.putExtra("meetingFrom", 2L);
        FastMeetingActivity activity = Robolectric.buildActivity(FastMeetingActivity.class, intent).setup().get();
        EditText name = activity.findViewById(R.id.start_meeting_name);
        // The default name is the signed-in user's name followed by 的会议, and both the name field
        // and the number field are locked.
        assertEquals("张三的会议", name.getText().toString());
        assertFalse(name.isEnabled());
        assertFalse(activity.findViewById(R.id.start_meeting_code).isEnabled());
    }

    /**
     * The order screen is built without extras, so it falls back to its own default times.
     */
    private OrderMeetingActivity order() {
        return Robolectric.buildActivity(OrderMeetingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderMeetingActivity.class)).setup().get();
    }

    @Test
    public void anOrderedMeetingDefaultsToAnHourStartingInHalfAnHour() throws Exception {
        // The clock is read before the screen is built, so the screen's default start can be
        // bounded against it.
        long before = System.currentTimeMillis();
        OrderMeetingActivity activity = order();
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA);
        long start = format.parse(((TextView) activity.findViewById(R.id.tv_start_time)).getText().toString()).getTime();
        long end = format.parse(((TextView) activity.findViewById(R.id.tv_end_time)).getText().toString()).getTime();
        assertEquals(60 * 60 * 1000L, end - start);
        long ahead = start - before;
        // The start is read back at minute resolution, so it is checked inside a window that ends
        // 30 minutes ahead rather than against an exact value.
        assertTrue("starts " + ahead + " ms ahead", ahead > 28 * 60 * 1000L && ahead <= 30 * 60 * 1000L);
    }

    @Test
    public void orderingBeforeTheIdentityIsVerifiedAsksToVerifyFirst() {
        OrderMeetingActivity activity = order();
        ((EditText) activity.findViewById(R.id.et_title)).setText("周会");
        activity.findViewById(R.id.btn_order).performClick();
        // Idling the main looper runs any work the click queued, so the popup is in place before
        // the view tree is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The prompt is a popup layer on the app's top activity (ActivityUtils, as MyDialogUtil builds it).
        Activity top = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        // The prompt is found by its text anywhere in the top activity's window, because it has no
        // view id in the order screen's layout.
        assertTrue(texts(top.getWindow().getDecorView(), new java.util.ArrayList<>()).contains("请先进行实名认证！"));
        // The order screen stays open behind the prompt rather than finishing.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aMeetingsDetailShowsItsSubjectAndNumberFromTheHistory() {
        cn.rongcloud.sealmeeting.bean.repo.MeetingHistoryRepo history = new cn.rongcloud.sealmeeting.bean.repo.MeetingHistoryRepo();
        history.setId("m1");
        history.setSubject("周例会");
        history.setNumber("123456789");
        history.setCreatorId("u1");
        // Any fixed start time will do here; the test checks only the title and the number.
        history.setStartDt(1700000000000L);
        // As the meetings home opens it (jumpActionAndSetData puts the bundle under "bundle").
        android.os.Bundle data = new android.os.Bundle();
        data.putSerializable("meetingHistoryRepo", history);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cn.rongcloud.sealmeeting.ui.activity.detail.DetailActivity.class);
        intent.putExtra("bundle", data);
        Activity activity = Robolectric.buildActivity(cn.rongcloud.sealmeeting.ui.activity.detail.DetailActivity.class, intent).setup().get();
        assertEquals("周例会", ((TextView) activity.findViewById(R.id.detail_meeting_title)).getText().toString());
        assertEquals("123456789", ((TextView) activity.findViewById(R.id.detail_meeting_code)).getText().toString());
    }

    /** Starts the meeting screen by its action, as a meeting invitation in a chat does (RceGkMeetingNtyItemProvider). */
    private cn.rongcloud.sealmeeting.ui.activity.start.StartMeetingActivity startFromInvitation() {
        // The router starts the screen from an activity, and Robolectric records the started
        // intent on that activity instead of launching anything.
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("meetingId", "m1");
        bundle.putString("meetingNumber", "987654321");
        bundle.putString("meetingPwd", "1234");
        bundle.putLong("meetingFrom", cn.rongcloud.common.router.From.PIN.getFrom());
        cn.rongcloud.common.router.RouterFactory.getInstance().toAction(chat, cn.rongcloud.common.router.RouterFactory.SEAL_MEETING_START, bundle);
        Intent intent = org.robolectric.Shadows.shadowOf(chat).getNextStartedActivity();
        // Resolving through the package manager shows that the action maps to StartMeetingActivity
        // in the manifest, because the intent names an action rather than a class.
        android.content.pm.ResolveInfo target = chat.getPackageManager().resolveActivity(intent, 0);
        assertEquals(cn.rongcloud.sealmeeting.ui.activity.start.StartMeetingActivity.class.getName(), target.activityInfo.name);
        // The activity is built from the same intent, so it reads the bundle the router put in.
        return Robolectric.buildActivity(cn.rongcloud.sealmeeting.ui.activity.start.StartMeetingActivity.class, intent).setup().get();
    }

    @Test
    public void aMeetingInvitationOpensTheStartScreenWithItsNumberAndPasswordFixed() {
        cn.rongcloud.sealmeeting.ui.activity.start.StartMeetingActivity activity = startFromInvitation();
        assertEquals("987654321", ((EditText) activity.findViewById(R.id.start_meeting_code)).getText().toString());
        assertEquals("1234", ((EditText) activity.findViewById(R.id.start_meeting_password)).getText().toString());
        // For an invitation, the number and name fields are locked. The password is filled in, but
        // this test does not check whether its field is enabled.
        assertFalse(activity.findViewById(R.id.start_meeting_code).isEnabled());
        assertFalse(activity.findViewById(R.id.start_meeting_name).isEnabled());
    }

    @Test
    public void aMeetingNameIsCutToFifteenCharacters() {
        cn.rongcloud.sealmeeting.ui.activity.start.StartMeetingActivity activity = startFromInvitation();
        EditText name = activity.findViewById(R.id.start_meeting_name);
        name.setText("一二三四五六七八九十一二三四五六七");
        // A 17-character name is trimmed to its first 15 characters as soon as the text is set,
        // not later when the meeting starts.
        assertEquals("一二三四五六七八九十一二三四五", name.getText().toString());
    }
}
