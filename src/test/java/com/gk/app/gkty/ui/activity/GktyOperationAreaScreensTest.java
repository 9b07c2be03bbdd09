/*
 * Opens each operation-area module screen through its companion navigator or launch method, then
 * checks titles, prompt bars, menus and input helpers. Every screen starts from a bare host
 * activity. The intent the host started is built into a live activity. setUp installs one server
 * setting that maps project type 2 to the keyword "社区", and screens build labels from it, such as
 * "社区服务". resetSettings clears that process-wide setting after each test. openStarted takes the
 * host's started intents in the order they were started, so each navigator call must be followed
 * by its own openStarted before the next one.
 */
package com.gk.app.gkty.ui.activity;

import static testing.StandInServer.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.dorvarex.lib.sdk.base.app.BaseApplication;
import com.dorvarex.lib.sdk.base.entity.SrSettingEntity;
import com.gk.app.gkty.R;

import cn.rongcloud.rce.kit.agk.util.GkRceUtilsKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

/** The operation area's module screens (notices, services, repairs, complaints, halls) and its helpers, opened by their navigators. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class) // the app's base chain: MMKV and the router
public class GktyOperationAreaScreensTest {

    /**
     * Taken from RouterTestSupport so launches that go through the router can be awaited on it.
     */
    private Application app;
    /**
     * A plain Activity that serves only as the caller for the navigators; its shadow records every
     * intent they start.
     */
    private Activity host;

    @After
    public void resetSettings() {
        BaseApplication.updateSrSetting(new ArrayList<>()); // the server's settings are the process's: later tests start without them
    }

    @Before
    public void setUp() {
        // Runs before anything routes, so the router has an application to work with.
        app = RouterTestSupport.currentApplication();
        SrSettingEntity community = new SrSettingEntity();
        community.setProjectType(2);
        community.setKeyword("社区");
        // The list must be mutable, so the singleton is copied into an ArrayList.
        BaseApplication.updateSrSetting(new ArrayList<>(Collections.singletonList(community)));
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the screen the host was last asked to start (with or without a request code). */
    private <T extends Activity> T openStarted(Class<T> type) {
        // Takes the oldest unconsumed started intent; the class-name check fails at once if a
        // navigator opened a different screen.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aNoticeModuleShowsItsPromptBarUntilTheUserClosesItForThatProject() {
        // First open, with the prompt enabled and a one-element list: both the prompt bar and the
        // chat-room icon show.
        GktyOpeAtActivity.Companion.navigator(host, "p-1", 2, "通知公告", "", 5, 1, 1, "请文明发言", "",
                new ArrayList<>(Collections.singletonList("2")), 3);
        GktyOpeAtActivity notices = openStarted(GktyOpeAtActivity.class);
        assertEquals(View.VISIBLE, notices.findViewById(R.id.cl_remind).getVisibility());
        assertEquals("请文明发言", text(notices, R.id.tv_remind));
        assertEquals(View.VISIBLE, notices.findViewById(R.id.iv_right_chat_room).getVisibility());

        // The close button hides the bar for project "p-1"; the next open of the same project must
        // not bring it back.
        notices.findViewById(R.id.img_close_remind).performClick();
        assertEquals(View.GONE, notices.findViewById(R.id.cl_remind).getVisibility());

        // Reopened for the same project after closing, and with 0 and null in place of 1 and the
        // list.
        GktyOpeAtActivity.Companion.navigator(host, "p-1", 2, "通知公告", "", 5, 1, 0, "请文明发言", "", null, 3);
        GktyOpeAtActivity again = openStarted(GktyOpeAtActivity.class);
        assertEquals(View.GONE, again.findViewById(R.id.cl_remind).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.iv_right_chat_room).getVisibility());
    }

    @Test
    public void theServiceRepairAndComplaintModulesAreTitledByTheirModuleName() {
        GktyOpeJzfwActivity.Companion.navigator(host, "p-1", 2, "家政服务", "c-1", 7);
        assertEquals("家政服务", text(openStarted(GktyOpeJzfwActivity.class), R.id.tv_title));

        GktyOpePropertyRepairActivity.Companion.navigator(host, "p-1", 2, "物业报修", "", 8, 0, null);
        GktyOpePropertyRepairActivity repair = openStarted(GktyOpePropertyRepairActivity.class);
        assertEquals("物业报修", text(repair, R.id.tv_title));
        // The repair screen, opened with 0 and null, shows no chat-room icon, while the complaint
        // screen below, opened with 1 and null, shows it.
        assertEquals(View.GONE, repair.findViewById(R.id.iv_right_chat_room).getVisibility());

        GktyHandleComplainListActivity.Companion.navigator(host, "p-1", 2, "投诉建议", "", 9, 1, null);
        GktyHandleComplainListActivity complaints = openStarted(GktyHandleComplainListActivity.class);
        assertEquals("投诉建议", text(complaints, R.id.tv_title));
        assertEquals(View.VISIBLE, complaints.findViewById(R.id.iv_right_chat_room).getVisibility());

        GktyAssemblyHallActivity.Companion.launch(host, 2, "p-1", "b-1", "pa-1", "议事厅", 0, 10, "议事", "",
                "", new ArrayList<>(), true);
        assertEquals("议事厅", text(openStarted(GktyAssemblyHallActivity.class), R.id.tv_title));
    }

    @Test
    public void theCommunityToolsNameTheProjectKindFromTheServersSettings() {
        GktyServiceEditActivity.Companion.launch(host, "p-1", 2, 4);
        GktyServiceEditActivity services = openStarted(GktyServiceEditActivity.class);
        // "社区服务" is the keyword from setUp followed by 服务, so this label depends on the type-2
        // setting.
        assertEquals("社区服务", text(services, R.id.tv_type));
        assertEquals("保存", services.getTitleRightTextView().getText().toString());

        GktyChangeCommunityActivity.Companion.launch(host, "p-1", 2, "1", 5);
        // The same keyword builds "切换社区" here and "关联社区" below.
        assertEquals("切换社区", openStarted(GktyChangeCommunityActivity.class).getTitleCenterTextView().getText().toString());

        GktyProjectJoinActivity.Companion.launch(host, "p-1", 2);
        assertEquals("关联社区", openStarted(GktyProjectJoinActivity.class).getTitleCenterTextView().getText().toString());
    }

    @Test
    public void theSearchOffersClearingOnlyWhileThereIsText() {
        GktySearchActivity.Companion.navigator(host, "p-1", 2, 6);
        GktySearchActivity search = openStarted(GktySearchActivity.class);
        EditText field = search.findViewById(R.id.gksq_ope_search_ev);
        field.setText("停车");
        // Typing shows the clear icon; clicking it empties the field and hides the icon again.
        assertEquals(View.VISIBLE, search.findViewById(R.id.gksq_clear_img).getVisibility());
        search.findViewById(R.id.gksq_clear_img).performClick();
        assertEquals("", field.getText().toString());
        assertEquals(View.GONE, search.findViewById(R.id.gksq_clear_img).getVisibility());
    }

    @Test
    public void anEvaluationCountsItsCharactersAgainstTheHundredAllowed() {
        GktyEvaluateActivity.Companion.navigator(host, "op-1", "p-1", "rq-1", "");
        GktyEvaluateActivity evaluate = openStarted(GktyEvaluateActivity.class);
        ((TextView) evaluate.findViewById(R.id.gkyw_elt_et_input)).setText("服务很好");
        // The counter counts characters: four Chinese characters give "4/100", and empty text
        // gives "0/100".
        assertEquals("4/100", text(evaluate, R.id.gkyw_elt_tv_input));
        ((TextView) evaluate.findViewById(R.id.gkyw_elt_et_input)).setText("");
        assertEquals("0/100", text(evaluate, R.id.gkyw_elt_tv_input));
    }

    @Test
    public void theForwardingRecordShowsItsErrorViewWhenTheRecordCannotBeLoaded() throws Exception {
        GktyTgRecordActivity.Companion.navigator(host, "rq-1");
        GktyTgRecordActivity record = openStarted(GktyTgRecordActivity.class);
        // No canned response is registered, so the load fails. The wait is on the list being
        // hidden, because the error view is visible from its layout and cannot show that the load
        // has finished.
        await(() -> record.findViewById(R.id.gkfwtc_recyclerview).getVisibility() == View.GONE); // the error view is visible in its layout
        assertEquals(record.getString(R.string.gkty_ope_list_error), text(record, R.id.gkfwtc_error_tv));
        assertEquals(View.GONE, record.findViewById(R.id.gkfwtc_recyclerview).getVisibility());
    }

    @Test
    public void aChatLinkToAPostOpensItsDetail() throws Exception {
        // This helper goes through the router, not the host, so its intent is awaited on the
        // application.
        GkRceUtilsKt.skipToOperDetail(2, "p-1", "rq-1", "阳光花园");
        Intent intent = RouterTestSupport.awaitStarted(app);
        assertEquals("rq-1", intent.getStringExtra("requestUid"));
        GktyOpeDetailActivity detail = Robolectric.buildActivity(GktyOpeDetailActivity.class, intent).setup().get();
        // Opened outside a process, the post offers its "more" menu.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.gkfwtc_close_more).getVisibility());
    }
}
