/*
 * Tests the manager-role screen, which lists a project's roles as tabs and shows the members of
 * the selected role. In the first test the test server answers the role list; the screen opens on
 * the first role, whose members are not yet answered, so its list stays hidden. Tapping the second
 * tab then loads that role's members. The second test feeds roles straight into getRoleTitle,
 * checks that the first is selected, and checks that back returns RESULT_OK so the caller
 * refreshes. role builds a role whose uid is "r-" plus its id.
 */
package com.gk.app.gkty.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.gk.app.gkty.R;
import com.gk.app.gkty.testing.ServerWait;
import com.gk.app.gkty.mvp.bean.GktyManagerRoleTitleResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testing.StandInServer;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class GktyManagerRoleActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    private static GktyManagerRoleTitleResult role(int id, String name) {
        // Only the id, the name and the derived uid matter to these tests; for id 2 the uid is
        // "r-2".
        return new GktyManagerRoleTitleResult(1, "", "", id, 0, name, "r-" + id, "", "", false);
    }

    @Test
    public void theServersRolesShowAndATappedRolesMembersShow() throws Exception {
        String gkyf = "gkyf-api.backend.example";
        // The role list answers with code 10000 and two roles, r-1 and r-2.
        server.put(gkyf, "/op/project/department/index", "{\"code\":10000,\"result\":["
                + "{\"id\":1,\"name\":\"楼长\",\"uid\":\"r-1\"},{\"id\":2,\"name\":\"网格员\",\"uid\":\"r-2\"}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // launch starts the screen for a result, so its intent is read from the for-result queue.
        GktyManagerRoleActivity.Companion.launch(host, "p-100", "1", 9);
        GktyManagerRoleActivity screen = Robolectric.buildActivity(GktyManagerRoleActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        // Waits for two tabs while the members list is still hidden, because no member answer is
        // registered yet.
        ServerWait.until(() -> ServerWait.rows(screen, R.id.title_rv) == 2
                && screen.findViewById(R.id.container_rv).getVisibility() == View.GONE); // the first role's members: no answer yet

        // Registered before the tap, so the second role's member request gets this answer.
        server.put(gkyf, "/op/project/department/users", "{\"code\":10000,\"result\":["
                + "{\"uid\":\"u-1\",\"name\":\"王五\"},{\"uid\":\"u-2\",\"name\":\"赵六\"}]}");
        RecyclerView titles = screen.findViewById(R.id.title_rv);
        // Tab views exist only after layout, so getChildAt(1) would fail before both are laid out.
        ServerWait.until(() -> titles.getChildCount() == 2); // both tabs laid out
        titles.getChildAt(1).findViewById(R.id.title_rl).performClick();
        ServerWait.until(() -> ServerWait.rows(screen, R.id.container_rv) == 2 && ServerWait.shows(screen, "赵六"));
        // The member request names the tapped role by its uid, "r-2".
        assertTrue(server.last("/op/project/department/users").query.contains("departmentUid=r-2"));
    }

    @Test
    public void theRolesOpenOnTheFirstRoleAndBackAsksTheCallerToRefresh() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GktyManagerRoleActivity.Companion.launch(host, "p-100", "1", 9);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        GktyManagerRoleActivity screen = Robolectric.buildActivity(GktyManagerRoleActivity.class, intent).setup().get();
        assertEquals("管理角色", ((TextView) screen.findViewById(R.id.common_title_center_text)).getText().toString());

        ArrayList<GktyManagerRoleTitleResult> roles = new ArrayList<>();
        roles.add(role(1, "楼长"));
        roles.add(role(2, "网格员"));
        // Feeding roles straight in skips the server; getRoleTitle marks the first role selected
        // and fills the tab list.
        screen.getRoleTitle(roles);
        assertTrue(roles.get(0).isSelect());
        assertFalse(roles.get(1).isSelect());
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.title_rv)).getAdapter().getItemCount());

        // Back sets RESULT_OK before finishing, which tells the caller to refresh.
        screen.findViewById(R.id.common_title_left_image).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }
}
