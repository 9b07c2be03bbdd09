/*
 * Robolectric tests of the user management screen under BaseGkfwtcApplication. The open helper
 * launches it for result through the companion and builds it from the captured intent; invite
 * power, add power and a UserManage choose which add controls appear. The first test serves status
 * counts, a page of users and one user's detail through the StandInServer rule. It waits for the
 * tabs and rows, lays the list out by hand and follows a row tap into GktyUserDetailActivity. The
 * other two tests tap or inspect the add bar without any network.
 */
package com.gk.app.gkty.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.sdk.utils.ActionDebounceUtilKt;
import com.gk.app.gkty.R;
import com.gk.app.gkty.testing.ServerWait;
import com.gk.app.gkty.mvp.bean.UserManage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import testing.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class GktyUserManagerActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * addPower may be null; the last launch argument, 4, comes back as userType in the count
     * request, as the first test's final assertion shows.
     */
    private static GktyUserManagerActivity open(Integer invitePower, Integer addPower, UserManage manage) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GktyUserManagerActivity.Companion.launch(host, "p-100", invitePower, addPower, manage, 4);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(GktyUserManagerActivity.class, intent).setup().get();
    }

    @Test
    public void theServersCountsTitleTheTabsAndItsUsersFillThem() throws Exception {
        // Counts by status: the tabs must read 5 people for status 3 (待处理), 2 for status 1 (已通过)
        // and 1 for status 2 (已拒绝), as the assertions below check.
        server.put("gkyf-api.backend.example", "/op/user/count/status", "{\"code\":10000,\"result\":["
                + "{\"num\":2,\"status\":1},{\"num\":1,\"status\":2},{\"num\":5,\"status\":3}]}");
        // The second user has neither uid nor roles, so the row binding has to cope with both
        // being absent.
        server.put("gkyf-api.backend.example", "/op/user/index", "{\"code\":10000,\"result\":{\"total_count\":2,"
                + "\"offset\":0,\"limit\":10,\"data\":[{\"uid\":\"u-5\",\"name\":\"王五\",\"roles\":[\"楼长\"]},{\"name\":\"赵六\"}]}}");
        server.put("gkyf-api.backend.example", "/op/user/detail", "{\"code\":10000,\"msg\":\"\",\"result\":"
                + "{\"name\":\"王五\",\"phone\":\"13800000002\",\"unit\":\"物业公司\"}}");
        GktyUserManagerActivity screen = open(0, null, new UserManage());
        ServerWait.until(() -> ServerWait.shows(screen, "待处理 5人") && ServerWait.shows(screen, "已通过 2人"));
        assertTrue(ServerWait.shows(screen, "已拒绝 1人"));
        ServerWait.until(() -> ServerWait.rows(screen, R.id.rlv) == 2);
        RecyclerView list = screen.findViewById(R.id.rlv);
        // RecyclerView creates child views only when laid out, so the list is measured and laid
        // out at 720 by 1280 before its rows are read or tapped.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        assertTrue(ServerWait.shows(screen, "王五") && ServerWait.shows(screen, "楼长") && ServerWait.shows(screen, "赵六"));
        assertTrue(server.last("/op/user").query.contains("projectUid=p-100"));
        // the row's tap guard keeps the last tap time of the process, and each test starts its clock anew (at 100 ms:
        // a guard at 0 would still hold a tap made before the waits had moved the clock 500 ms on)
        ReflectionHelpers.setStaticField(ActionDebounceUtilKt.class, "lastActionTime", -10_000L);
        list.getChildAt(0).findViewById(R.id.parentView).performClick(); // a user's row opens his details
        // Runs whatever the click posted to the main looper, so the detail screen's start is
        // recorded before it is read.
        ShadowLooper.idleMainLooper();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(GktyUserDetailActivity.class.getName(), details.getComponent().getClassName());
        GktyUserDetailActivity user = Robolectric.buildActivity(GktyUserDetailActivity.class, details).setup().get();
        ServerWait.until(() -> ServerWait.shows(user, "13800000002") && ServerWait.shows(user, "物业公司"));
        // The detail request names u-5, the uid of the first row that was tapped.
        assertTrue(server.last("/op/user/detail").query.contains("u-5"));
        assertTrue(server.last("/op/user/count/status").query.startsWith("projectUid=p-100&userType=4"));
    }

    @Test
    public void aUserWhoMayOnlyAddPeopleEntersThemByHand() {
        // With userAddRetained set and addPower 1, the add button leads straight to entry by hand.
        UserManage manage = new UserManage();
        manage.setUserAddRetained(true);
        GktyUserManagerActivity screen = open(0, 1, manage);
        assertEquals(screen.getString(R.string.gkty_user_manager),
                ((TextView) screen.findViewById(R.id.common_title_center_text)).getText().toString());

        screen.findViewById(R.id.add_user_tv).performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(GktyInputUserInfoActivity.class.getName(), next.getComponent().getClassName());
        // The project uid passed to open travels on to the input screen as projectUid.
        assertEquals("p-100", next.getStringExtra("projectUid"));
    }

    @Test
    public void withoutInviteOrAddPowerThereIsNoAddBar() {
        // With invite power 0 and no add power, the whole add bar is GONE, not just its button.
        GktyUserManagerActivity screen = open(0, null, new UserManage());
        assertEquals(View.GONE, screen.findViewById(R.id.add_user_rl).getVisibility());
    }
}
