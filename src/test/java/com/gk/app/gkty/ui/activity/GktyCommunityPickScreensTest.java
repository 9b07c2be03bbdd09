/*
 * Opens community picking and role naming screens directly from the extras they read, since no
 * launcher in the build starts them. The first test shows the street on the all-communities
 * screen, follows its search to the search screen and checks that clearing the search empties it
 * and that confirming with nothing chosen returns an empty project uid. The second checks that
 * role names close at once without a project uid and refuse to save while a name is missing.
 */
package com.gk.app.gkty.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.gk.app.gkty.R;
import com.gk.app.testing.AppScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Community picking (all communities, and the search it opens) and the project's role names. Nothing in the build
 * starts the all-communities picker or the role names (unreached): they open with the extras they read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class GktyCommunityPickScreensTest {

    private Application app;
    private Activity host;

    @Before
    public void setUp() {
        app = AppScreens.app();
        // Used as the launcher for the role-name screen's companion helper.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void allCommunitiesOfferTheStreetAndASearchThatClearsToItsEmptyList() {
        Intent intent = new Intent(app, GktyAllCommunityActivity.class)
                .putExtra("param_project_type", 3).putExtra("isShowStreet", 1);
        GktyAllCommunityActivity all = Robolectric.buildActivity(GktyAllCommunityActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, all.findViewById(R.id.tv_address).getVisibility());

        all.findViewById(R.id.iv_search).performClick();
        // Search is started for a result, so it is read from the for-result queue.
        ShadowActivity.IntentForResult started = shadowOf(all).getNextStartedActivityForResult();
        // The search is opened with type 1 and the same project type, 3, that the all-communities
        // screen received.
        assertEquals(1, started.intent.getIntExtra("type", 0));
        assertEquals(3, started.intent.getIntExtra("param_project_type", 0));
        GktyCommunitySearchActivity search = AppScreens.open(GktyCommunitySearchActivity.class, started.intent);
        ((TextView) search.findViewById(R.id.editSearch)).setText("阳光");
        assertEquals(View.VISIBLE, search.findViewById(R.id.imgDel).getVisibility());
        // Clearing the text shows the empty layout and hides the result list.
        search.findViewById(R.id.imgDel).performClick();
        assertEquals("", ((TextView) search.findViewById(R.id.editSearch)).getText().toString());
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_empty).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.rv_list).getVisibility());

        search.findViewById(R.id.select_check_ok).performClick(); // nothing chosen
        assertTrue(search.isFinishing());
        // Confirming with nothing chosen still returns RESULT_OK, with an empty project uid.
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals("", shadowOf(search).getResultIntent().getStringExtra("projectUid"));
    }

    @Test
    public void roleNamesNeedTheProjectAndEveryName() {
        // With an empty project uid the screen finishes at once and shows a data-fetch failure
        // toast.
        GktyRoleNameActivity.Companion.launch(host, "");
        GktyRoleNameActivity none = AppScreens.open(GktyRoleNameActivity.class, shadowOf(host).getNextStartedActivity());
        assertTrue(none.isFinishing());
        assertEquals("数据获取失败", RouterTestSupport.latestToast());

        GktyRoleNameActivity.Companion.launch(host, "p-1");
        GktyRoleNameActivity names = AppScreens.open(GktyRoleNameActivity.class, shadowOf(host).getNextStartedActivity());
        assertEquals(names.getString(R.string.gkty_role_name),
                ((TextView) names.findViewById(R.id.common_title_center_text)).getText().toString());
        ((TextView) names.findViewById(R.id.et_manager)).setText("楼长");
        names.getTitleRightTextView().performClick();
        assertEquals("服务人员不允许为空！", RouterTestSupport.latestToast());
        // The refusal keeps the screen open.
        assertTrue(!names.isFinishing());
    }
}
