/*
 * Opens the organisation screens that web pages reach, each through its companion launch() from a
 * plain host activity, and checks titles, title-button toggles and refusals of bad input. setUp
 * binds utilcode and builds a fresh host before every test. started() reads the intent a launch
 * left on that host, so the tests pair each launch with one started() call. The last test waits
 * for the audit screen's own failed load before handing it rows through provideData, then checks
 * the row text and selection.
 */
package com.gk.app.mine.ui.activity;

import static com.gk.app.mine.ui.activity.MineAccountScreensTest.afterAPause;
import static com.gk.app.mine.ui.activity.MineAccountScreensTest.toastShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.MmkvUtil;
import com.gk.app.mine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The organisation pages the web pages open (H5FunctionModule): channels, firms, members, jobs and introductions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class MineFirmScreensTest {

    /**
     * Screens are launched from this activity, so their intents are read from its shadow.
     */
    private Activity host;

    @Before
    public void setUp() {
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the screen that the launcher just started from the host. */
    private <T extends Activity> T started(Class<T> screen) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Checks that the launcher picked the expected screen before building it.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        return controller.setup().get();
    }

    @Test
    public void channelsShowTheGuideOnceAndSwitchToEditing() {
        MineChannelActivity.Companion.launch(host, "card-1");
        MineChannelActivity screen = started(MineChannelActivity.class);
        // Opening the channel screen records in MMKV that its introduction guide has been shown.
        assertTrue(MmkvUtil.getBoolean("gkfwtc", "gkyw_card_content_introduction_guide", false));
        assertEquals("编辑", screen.getTitleRightTextView().getText().toString());
        // The right title text toggles editing. In edit mode the add-channel row hides, and
        // leaving edit mode shows it again; the pause keeps the second tap outside the click
        // throttle.
        screen.getTitleRightTextView().performClick();
        assertEquals("退出编辑", screen.getTitleRightTextView().getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.add_channel_rl).getVisibility());
        afterAPause();
        screen.getTitleRightTextView().performClick();
        assertEquals("编辑", screen.getTitleRightTextView().getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.add_channel_rl).getVisibility());
    }

    @Test
    public void firmAuditAndFirmManagementOpenForTheFirm() {
        MineFirmAuditActivity.Companion.launch(host, "firm-1");
        MineFirmAuditActivity audit = started(MineFirmAuditActivity.class);
        assertEquals("审核", audit.getTitleCenterTextView().getText().toString());

        // With a firm id and the flag set to true, the management screen titles itself "管理" and
        // stays open.
        MineFirmShowActivity.Companion.launch(host, "firm-1", true);
        MineFirmShowActivity show = started(MineFirmShowActivity.class);
        assertEquals("管理", show.getTitleCenterTextView().getText().toString());
        assertFalse(show.isFinishing());
    }

    @Test
    public void firmManagementWithoutAFirmCloses() {
        // An empty firm id makes the screen close itself during setup with the data-error toast.
        MineFirmShowActivity.Companion.launch(host, "", false);
        MineFirmShowActivity show = started(MineFirmShowActivity.class);
        assertTrue(show.isFinishing());
        assertTrue(toastShown("数据异常，请重试"));
    }

    @Test
    public void membersAndAddingMembersOpenForTheEnterprise() {
        MineMemberActivity.Companion.launch(host, "org-1");
        MineMemberActivity members = started(MineMemberActivity.class);
        assertEquals(members.getString(R.string.mine_enterprise), members.getTitleCenterTextView().getText().toString());

        MineAddMemberActivity.Companion.launch(host, "org-1");
        MineAddMemberActivity add = started(MineAddMemberActivity.class);
        assertEquals(add.getString(R.string.mine_add_enterprise), add.getTitleCenterTextView().getText().toString());
    }

    @Test
    public void jobListOpensForTheLawOffice() {
        MineJobListActivity.Companion.launch(host, "office-1");
        MineJobListActivity jobs = started(MineJobListActivity.class);
        assertEquals(jobs.getString(R.string.mine_resume_title), jobs.getTitleCenterTextView().getText().toString());
    }

    @Test
    public void introductionsTakeTheChannelNameAndDeleteOnlyWhatIsChosen() {
        // The last argument, the channel name, becomes the title.
        MinePersonalIntroductionActivity.Companion.launch(host, "card-1", "ch-1", "我的频道");
        MinePersonalIntroductionActivity screen = started(MinePersonalIntroductionActivity.class);
        assertEquals("我的频道", screen.getTitleCenterTextView().getText().toString());
        assertEquals("批量操作", screen.getTitleRightTextView().getText().toString());
        // Batch mode relabels the button to "取消" and shows the delete bar. Deleting with nothing
        // chosen only toasts.
        screen.getTitleRightTextView().performClick();
        assertEquals("取消", screen.getTitleRightTextView().getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.delete_introduction_rl).getVisibility());
        screen.findViewById(R.id.delete_introduction).performClick();
        assertTrue(toastShown("请选择后再来删除"));
    }

    @Test
    public void firmAuditListsTheRequestsAndSelectsThem() throws InterruptedException {
        MineFirmAuditActivity.Companion.launch(host, "firm-1");
        MineFirmAuditActivity audit = started(MineFirmAuditActivity.class);
        // Waiting until the load dialog is gone keeps the screen's own empty result from replacing
        // the rows handed over below.
        testing.StandInServer.await(() -> !audit.getLoadDialog().isShowing()); // its own load ended (its failure empties the list)
        // provideData hands rows straight to the screen; each row shows the name and then the
        // phone, as the start "国科一号|13800000001|" shows.
        audit.provideData(java.util.Arrays.asList(
                new com.gk.app.mine.bean.MineFirmManagerListBean("", "国科一号", "r1", "13800000001", false),
                new com.gk.app.mine.bean.MineFirmManagerListBean("", "国科二号", "r2", "13800000002", false)));
        androidx.recyclerview.widget.RecyclerView list = audit.findViewById(R.id.rv_list);
        String rows = MineWalletScreensTest.rowsText(list);
        assertTrue(rows, rows.startsWith("国科一号|13800000001|"));
        View first = list.getChildAt(0);
        // Clicking the first row selects that row alone. rowsText is called again, its text
        // dropped, before the rows' children are read.
        first.performClick();
        MineWalletScreensTest.rowsText(list);
        assertTrue(list.getChildAt(0).findViewById(R.id.tv_select).isSelected());
        assertFalse(list.getChildAt(1).findViewById(R.id.tv_select).isSelected());

        // The emulated clock moves on one second before the select-all click, which then marks the
        // second row as well.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        audit.findViewById(R.id.tv_all_select).performClick();
        MineWalletScreensTest.rowsText(list);
        assertTrue(list.getChildAt(1).findViewById(R.id.tv_select).isSelected());
    }
}
