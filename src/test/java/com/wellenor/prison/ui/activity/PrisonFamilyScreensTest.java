/*
 * Drives the family-side prison screens under Robolectric. Each test launches a screen from a
 * plain host activity, builds the started activity from its intent, and checks the toasts and
 * views that its form checks produce. Setup creates the prison module's application object by hand
 * before any screen is built. Screens are driven through their own setters (setJailId, setData,
 * setRemitInfo2) as well as by clicks. Toasts are read through RouterTestSupport.latestToast, so
 * the order of clicks decides which message each assert sees.
 */
package com.wellenor.prison.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.google.gson.Gson;
import com.wellenor.prison.R;
import com.wellenor.prison.base.PrisonReleaseApplication;
import com.wellenor.prison.bean.info.Bind;
import com.wellenor.prison.bean.info.DiplomatistApplyInfo;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The family's prison services that the video-phone page (ApplyCallActivity) opens: add a jail, remit, meet, sign. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class) // the app's base chain (MMKV, utilcode) until GkfwtcApplication compiles
public class PrisonFamilyScreensTest {

    /**
     * A bare activity that only launches screens; Robolectric records the intents it starts so
     * that next() can build them.
     */
    private Activity host;

    @Before
    public void startPrisonApp() {
        // The prison application is created and attached to Robolectric's application before
        // onCreate, so its setup runs before any screen in the test is built.
        PrisonReleaseApplication prison = new PrisonReleaseApplication();
        prison.setApplication(RuntimeEnvironment.getApplication());
        prison.onCreate();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Clears the toasts Robolectric recorded, so shownToastCount and the latest toast start
        // empty for each test.
        ShadowToast.reset();
    }

    /**
     * Takes the next intent that from started and asserts its target class by name. It then builds
     * that activity through create, start and resume with the intent's extras. If nothing was
     * started, the intent is null and getComponent throws.
     */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Casts the view to TextView, so an id that is missing or belongs to another view type fails
     * here rather than in the assert.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Adding a jail (the page's "+" menu) asks for the jail, the approval form and, where the jail wants it, the notice. */
    @Test
    public void addingAJailChecksItsFormThenShowsTheSuccessPage() {
        host.startActivity(new Intent(host, AddPrisonActivity.class)); // as the "+" menu (PopMenuItemAction) does
        // The intent is taken from host's queue, so the screen runs with exactly what the menu
        // would send.
        AddPrisonActivity screen = next(host, AddPrisonActivity.class);
        View commit = screen.findViewById(R.id.tv_commit);

        // With nothing chosen, the jail check answers first; each later click passes one more
        // check.
        commit.performClick();
        assertEquals(screen.getString(R.string.please_select_jail), RouterTestSupport.latestToast());
        screen.setJailId(12L);
        commit.performClick();
        assertEquals("请上传审批单", RouterTestSupport.latestToast());
        screen.setMeetingApprovalFile(new File(screen.getCacheDir(), "approval.jpg"));
        // The int overload of setData carries the jail's notice rule: 1 makes the protocol block
        // visible and the notice required.
        screen.setData(1); // the jail asks for the notice to be agreed
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cl_protocol).getVisibility());
        // Jail and approval are set but the notice is not agreed, so the click stops at the
        // remote-interview notice message.
        commit.performClick();
        assertEquals(screen.getString(R.string.toast_notification_remote_interview), RouterTestSupport.latestToast());

        // The String overload of setData is the notice upload's result: the screen finishes and
        // starts the success page.
        screen.setData("notice-uploaded");
        assertTrue(screen.isFinishing());
        AddPrisonSuccessActivity done = next(screen, AddPrisonSuccessActivity.class);
        done.findViewById(R.id.textView).performClick();
        assertTrue(done.isFinishing());
    }

    /** An approval shared through an app's file provider (no file path behind it) is refused with a message. */
    @Test
    public void anApprovalPickedWithoutAFilePathIsRefused() {
        host.startActivity(new Intent(host, AddPrisonActivity.class));
        AddPrisonActivity screen = next(host, AddPrisonActivity.class);
        Intent picked = new Intent().setData(FileProvider.getUriForFile(screen, "com.wellenor.gkprison.fileprovider",
                new File(screen.getCacheDir(), "approval.jpg")));
        // A content URI from a file provider has no file path behind it. The screen shows the
        // read-failure message and leaves the approval file null.
        screen.onActivityResult(2, Activity.RESULT_OK, picked); // the gallery's request code (CHOOSE_PHOTO_MEETING_APPROVAL)
        assertEquals("图片读取失败", RouterTestSupport.latestToast());
        assertNull(screen.getMeetingApprovalFile());
    }

    /** Remitting to the chosen prisoner: an amount is needed, and a month's used-up remittances stop it. */
    @Test
    public void remittingNeedsAnAmountAndStopsAtTheMonthsLimit() {
        // Gson fills only the three named fields, so the rest of the Bind keeps its defaults.
        Bind prisoner = new Gson().fromJson("{\"prisonerName\":\"王五\",\"prisonerNumber\":\"3201\",\"relationship\":\"父子\"}", Bind.class);
        FamilyRemitActivity.Companion.launch(host, prisoner);
        FamilyRemitActivity screen = next(host, FamilyRemitActivity.class);
        cn.rongcloud.rce.testing.RceTestServer.await(() -> RouterTestSupport.latestToast() != null); // its rules' request (fixed host) fails first
        assertEquals("王五", text(screen, R.id.tv_prisoner));

        // With no amount entered, the amount check is the first to answer.
        screen.findViewById(R.id.tv_recharge_commit).performClick();
        assertEquals("请输入充值金额", RouterTestSupport.latestToast());

        // Sets the month's used-up count to 3. With an amount of 100, the commit is stopped, and
        // the same remind2 text, formatted with 3, appears as both the toast and the remind label.
        screen.setRemitInfo2("3");
        ((EditText) screen.findViewById(R.id.et_money)).setText("100");
        screen.findViewById(R.id.tv_recharge_commit).performClick();
        assertEquals(screen.getString(R.string.family_remit_remind2, "3"), RouterTestSupport.latestToast());
        assertEquals(screen.getString(R.string.family_remit_remind2, "3"), text(screen, R.id.tv_remit_remind));
    }

    @Test
    public void remittingWithoutAPrisonerSaysTheDataIsWrong() {
        FamilyRemitActivity.Companion.launch(host, null);
        FamilyRemitActivity screen = next(host, FamilyRemitActivity.class);
        // the screen says so, then its presenter refuses to ask for the remittance rules without a name
        assertEquals("罪犯姓名数据异常", RouterTestSupport.latestToast());
        // Counting toasts before and after the click shows the commit adds no message when there
        // is no prisoner.
        int shown = ShadowToast.shownToastCount();
        screen.findViewById(R.id.tv_recharge_commit).performClick();
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    /** Choosing who meets the prisoner on a day: someone must be chosen and the approval uploaded. */
    @Test
    public void aMeetingNeedsAttendeesAndTheApproval() {
        SelectFamilyDiplomatistActivity.Companion.launch(host, "2026-12-20", "第一监狱");
        SelectFamilyDiplomatistActivity screen = next(host, SelectFamilyDiplomatistActivity.class);
        cn.rongcloud.rce.testing.RceTestServer.await(() -> RouterTestSupport.latestToast() != null); // its day's request (fixed host) fails first
        assertEquals("第一监狱", text(screen, R.id.tv_sfd_prison_name));
        assertEquals("2026-12-20", text(screen, R.id.tv_sfd_date));

        // One unchecked attendee and two time options. Each option becomes a RadioButton labelled
        // with minutes, two spaces, then ¥ and the cost: 40 and 18.0 give "40分钟  ¥18.0".
        screen.setData(new Gson().fromJson("{\"jailId\":\"12\",\"meetingDay\":\"2026-12-20\",\"attendees\":["
                + "{\"familyId\":1,\"familyName\":\"张三\",\"isCheck\":false}],"
                + "\"times\":[{\"times\":20,\"cost\":10.0},{\"times\":40,\"cost\":18.0}]}", DiplomatistApplyInfo.class));
        RadioGroup times = screen.findViewById(R.id.rg_sfd_times);
        assertEquals(2, times.getChildCount());
        assertEquals("40分钟  ¥18.0", ((RadioButton) times.getChildAt(1)).getText().toString());

        View apply = screen.findViewById(R.id.bt_sfd_apply);
        // No attendee is checked yet, so the attendee message comes before the approval one.
        apply.performClick();
        assertEquals("请选择参加会见的人员", RouterTestSupport.latestToast());

        RecyclerView attendees = screen.findViewById(R.id.rv_sfd_attendees);
        // A RecyclerView creates no row views until it is measured and laid out; without this,
        // findViewHolderForAdapterPosition(0) returns null.
        attendees.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        attendees.layout(0, 0, 480, 800);
        // Tapping row 0 checks the only attendee, so the next apply stops at the missing approval
        // instead.
        attendees.findViewHolderForAdapterPosition(0).itemView.performClick();
        apply.performClick();
        assertEquals("请上传会见审批书", RouterTestSupport.latestToast());
    }

    /** The video-phone notice: signing comes first, on the signature screen. */
    @Test
    public void theNoticeMustBeSignedBeforeItIsAccepted() {
        // 4370 is only the request code the result comes back under; the prison name goes into the
        // launch.
        RegisterProtocolWebActivity.Companion.launchForResult(host, 4370, "第一监狱");
        RegisterProtocolWebActivity screen = next(host, RegisterProtocolWebActivity.class);
        assertEquals("《可视电话告知书》", text(screen, R.id.tv_main_title));

        // Accepting before any signature is refused with the sign-first message.
        screen.findViewById(R.id.bt_ok).performClick();
        assertEquals("请先签名", RouterTestSupport.latestToast());
        // Tapping the signature image starts SignatureActivity, which is checked through the
        // intent the screen started.
        screen.findViewById(R.id.image_view).performClick();
        assertEquals(SignatureActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Offline, the notice's page is replaced by the error view; tapping it, still offline, says so. */
    @Test
    public void offlineTheNoticeShowsTheErrorView() {
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no active network set before launch, the screen starts offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        RegisterProtocolWebActivity.Companion.launchForResult(host, 4370, "第一监狱");
        RegisterProtocolWebActivity screen = next(host, RegisterProtocolWebActivity.class);

        assertEquals(View.GONE, screen.findViewById(R.id.protocol_webview).getVisibility());
        // The error view is added as the single child of this container while the web view is
        // hidden.
        android.view.ViewGroup errors = screen.findViewById(R.id.ll_base_content1);
        assertEquals(1, errors.getChildCount());
        errors.getChildAt(0).performClick();
        // Offline, the tap's toast joins the two strings with a comma.
        assertEquals(screen.getString(R.string.cant_connect_server) + "," + screen.getString(R.string.please_check_net),
                RouterTestSupport.latestToast());

        // back online, a tap takes the error view away and loads the page
        shadowOf(connectivity).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, true));
        // With the network now reported as connected Wi-Fi, the same tap removes the error child
        // and shows the web view.
        errors.getChildAt(0).performClick();
        assertEquals(0, errors.getChildCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.protocol_webview).getVisibility());
    }
}
