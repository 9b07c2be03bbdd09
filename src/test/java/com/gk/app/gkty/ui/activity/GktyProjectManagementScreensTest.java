/*
 * Opens the project-management screens and checks what each shows and opens. Screens are reached
 * through companion launchers, the router or hand-built intents. setUp installs a type-2 setting
 * whose keyword "社区" appears in labels such as "社区管理" and "关联社区", and resetSettings clears that
 * process-wide setting after each test. tap clicks a view and returns the intent the screen then
 * started; open from AppScreens builds that intent into a live activity. Launchers that start for
 * a result are read from the for-result record, and router launches are awaited on the
 * application.
 */
package com.gk.app.gkty.ui.activity;

import static com.gk.app.testing.AppScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;
import com.dorvarex.lib.sdk.base.app.BaseApplication;
import com.dorvarex.lib.sdk.base.entity.SrSettingEntity;
import com.gk.app.gkty.R;
import com.gk.app.gkty.contans.GktyConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

/** Managing a project (community) in gkty: its manager page and what it opens, audits, black/white lists, users. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class) // the app's base chain: MMKV and the router
public class GktyProjectManagementScreensTest {

    /**
     * The application the router starts activities on; router launches are awaited against it.
     */
    private Application app;
    /**
     * A bare caller for the companion launchers; its shadow records what they start.
     */
    private Activity host;

    @After
    public void resetSettings() {
        BaseApplication.updateSrSetting(new ArrayList<>()); // the server's settings are the process's: later tests start without them
    }

    @Before
    public void setUp() {
        app = RouterTestSupport.currentApplication();
        SrSettingEntity community = new SrSettingEntity();
        community.setProjectType(2);
        community.setKeyword("社区");
        BaseApplication.updateSrSetting(new ArrayList<>(Collections.singletonList(community)));
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Returns null if the click started nothing, so a caller that opens the result fails right
     * there.
     */
    private static Intent tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theManagerPageNamesTheCommunityAndOpensItsPermissionAndIdentitySettings() {
        GktyProjectManagerActivity.Companion.launch(host, "p-1", "id-1", 2, 0);
        GktyProjectManagerActivity manager = open(GktyProjectManagerActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent);
        // Both labels are the configured keyword joined to fixed text.
        assertEquals("社区管理", manager.getTitleCenterTextView().getText().toString());
        assertEquals("删除社区", text(manager, R.id.info_delete_project));

        GktyAuthorityManagementActivity authority = open(GktyAuthorityManagementActivity.class,
                tap(manager, R.id.info_permission_setting));
        assertEquals("用户加入社区是否需要社区服务人员审核", text(authority, R.id.tv_audit_desc));

        Intent identities = tap(manager, R.id.info_role_name);
        // The identity entry passes the project uid on, which the chooser needs to list roles.
        assertEquals("p-1", identities.getStringExtra("projectUid"));
        GktyAddUserIdentityChooseActivity choose = open(GktyAddUserIdentityChooseActivity.class, identities);
        assertNotNull(choose.findViewById(R.id.rlv));
    }

    @Test
    public void anIdentitysSettingsFoldAndUnfoldTheirSections() {
        // As the identity list opens it for the tapped role.
        Intent intent = new Intent(app, GktyAddUserSetActivity.class).putExtra("projectUid", "p-1").putExtra("roleUid", "r-1");
        GktyAddUserSetActivity set = open(GktyAddUserSetActivity.class, intent);
        // The starting visibility is not assumed; the test only requires each click to flip it and
        // a second click to restore it.
        int before = set.findViewById(R.id.rlvSet).getVisibility();
        set.findViewById(R.id.llt1).performClick();
        int after = set.findViewById(R.id.rlvSet).getVisibility();
        assertEquals(before == View.VISIBLE ? View.GONE : View.VISIBLE, after);
        // The label follows the section: "收起" while it is shown, "展开" while it is hidden.
        assertEquals(after == View.VISIBLE ? "收起" : "展开", text(set, R.id.tvSetState));
        set.findViewById(R.id.llt1).performClick();
        assertEquals(before, set.findViewById(R.id.rlvSet).getVisibility());
    }

    @Test
    public void theAuditRecordsSwitchTabsAndCountWhatWaits() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("projectId", "p-1");
        bundle.putString("projectName", "阳光花园");
        bundle.putInt("fragmentIndex", 0);
        bundle.putInt(GktyConstants.PARAM_NAME_PROTYPE, 2);
        SkipRouterUtil.skipGreen("/gkty/audit_list", bundle); // as the project details' audit entry
        // The router starts the screen, so the intent is awaited on the application instead of
        // being taken from the host.
        GktyAuditChangeActivity audits = open(GktyAuditChangeActivity.class, RouterTestSupport.awaitStarted(app));

        // Clicking the rejected tab moves the underline from the audit tab to the rejected one.
        audits.findViewById(R.id.rejected_rl).performClick();
        assertEquals(View.VISIBLE, audits.findViewById(R.id.rejected_line).getVisibility());
        assertEquals(View.GONE, audits.findViewById(R.id.audit_line).getVisibility());

        // A count of 0 shows the bare label; a positive count is appended in parentheses, so 4
        // gives "待审核(4)".
        audits.setAuditCount(0);
        assertEquals("待审核", text(audits, R.id.audit_tv));
        audits.setAuditCount(4);
        assertEquals("待审核(4)", text(audits, R.id.audit_tv));
    }

    @Test
    public void theBlackAndWhiteListsOpenFromARepairModulesMenu() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("projectUid", "p-1");
        bundle.putInt("moduleId", 8);
        // The project uid and module id are the only extras this route is given.
        SkipRouterUtil.skipGreen("/gkty/black_white_list", bundle);
        GktyBlackWhiteListActivity lists = open(GktyBlackWhiteListActivity.class, RouterTestSupport.awaitStarted(app));
        assertEquals(lists.getString(R.string.gkty_black_white_title), lists.getTitleCenterTextView().getText().toString());
    }

    @Test
    public void aManagersDetailOffersToRemoveTheManager() {
        // launchManager starts the detail for a result; opened as a manager's detail, it shows the
        // delete row.
        GktyUserDetailActivity.Companion.launchManager(host, host, "p-1", "d-1", "u-1", 9);
        GktyUserDetailActivity detail = open(GktyUserDetailActivity.class, shadowOf(host).getNextStartedActivityForResult().intent);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_manager_delete).getVisibility());
    }

    @Test
    public void relatingProjectsStartsWithNothingSelectedAndOffersToSelectAll() {
        GktyProjectRelationActivity.Companion.launch(host, "p-1", 2);
        GktyProjectRelationActivity relation = open(GktyProjectRelationActivity.class, shadowOf(host).getNextStartedActivity());
        assertEquals("关联社区", relation.getTitleCenterTextView().getText().toString());
        // Nothing is selected at first, so the count reads zero and the right title offers select
        // all.
        assertEquals("已选择0个社区", text(relation, R.id.tvCount));
        assertEquals(relation.getString(R.string.gkty_select_all), relation.getTitleRightTextView().getText().toString());
    }
}
