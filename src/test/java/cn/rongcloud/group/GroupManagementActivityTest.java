/*
 * Opens the management page for g1 against stubbed group, member and permission endpoints and
 * checks its two permission switches. The group stub sets invite_member, publish_group_notice and
 * need_join_permit to 1, so both switches should start on. open() waits for the members request
 * and for the join-validation switch to turn on. Flipping the owner-only switch must then send a
 * permission update, whose recorded body the test parses as JSON.
 */
package cn.rongcloud.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.rongcloud.common.Const;
import cn.rongcloud.contact.R;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;
import cn.rongcloud.widget.ListItemSwitchButton;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A group's management page, opened from the group chat's details by its manager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class GroupManagementActivityTest {
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        server.start();
        server.signIn("u1", "张三", "13800000001");
        // Only the manager may invite and post notices; joining needs approval.
        server.answer("/groups/g1", "{\"id\":\"g1\",\"name\":\"项目组\",\"member_count\":2,\"max_count\":500,\"manager_id\":\"u1\","
                + "\"group_status\":0,\"invite_member\":1,\"publish_group_notice\":1,\"need_join_permit\":1}");
        server.answer("/groups/g1/members", "{\"data\":[{\"id\":\"u1\",\"name\":\"张三\"},{\"id\":\"u2\",\"name\":\"李四\"}]}");
        // Answered with null so a permission update succeeds; the test reads what was sent from
        // the recorded request.
        server.answer("/groups/g1/permission", "null");
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    private GroupManagementActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupManagementActivity.class);
        intent.putExtra(Const.GROUP_ID, "g1");
        GroupManagementActivity activity = Robolectric.buildActivity(GroupManagementActivity.class, intent).setup().get();
        // getPath includes any query string, hence startsWith for the members call.
        RceTestServer.await(() -> server.requests.stream().filter(r -> r.getPath().startsWith("/groups/g1/members")).count() >= 1);
        // The join-validation switch turning on shows that the group's server answer has been
        // applied to the page.
        RceTestServer.await(() -> ((ListItemSwitchButton) activity.findViewById(R.id.groupJoinValidation)).isChecked());
        return activity;
    }

    @Test
    public void theSwitchesShowTheGroupsPermissionsFromTheServer() {
        GroupManagementActivity activity = open();
        assertTrue(((ListItemSwitchButton) activity.findViewById(R.id.groupOwnerOnly)).isChecked());
        assertTrue(((ListItemSwitchButton) activity.findViewById(R.id.groupJoinValidation)).isChecked());
    }

    @Test
    public void turningOwnerOnlyOffLetsEveryMemberInviteAndPostNotices() throws Exception {
        GroupManagementActivity activity = open();
        ListItemSwitchButton ownerOnly = activity.findViewById(R.id.groupOwnerOnly);
        // Changing the switch in code is enough to trigger the permission request the next line
        // waits for.
        ownerOnly.setChecked(false);
        RceTestServer.await(() -> permissionRequest() != null);

        JSONObject body = new JSONObject(permissionRequest().getBody().readUtf8());
        // With owner-only off, both rights are sent as 7, and the join-permit field is left out of
        // the body entirely.
        assertEquals(7, body.getInt("invite_member"));
        assertEquals(7, body.getInt("publish_group_notice"));
        assertFalse(body.has("need_join_permit"));
    }

    private RecordedRequest permissionRequest() {
        // Exact match on getPath, so only a permission request with no query string counts;
        // returns null until one arrives.
        return server.requests.stream().filter(r -> r.getPath().equals("/groups/g1/permission")).findFirst().orElse(null);
    }
}
