/*
 * Drives the group join screen end to end against the local test server. setUp adds a share URL to
 * the configuration and signs in as u1. Each test then registers canned group replies, opens the
 * screen with a generated join string, and checks one of four things: the group shown, the join
 * post and result code, the refusal toast, or the failed layout. The server's request log is the
 * shared state the assertions read. tearDown logs out and stops the server after the conversations
 * are cleared.
 */
package cn.rongcloud.rce.kit.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorvarex.lib.config.platform.utils.RouterTestSupport;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Joining a group from its scanned join code: the scan result screen hands a non-member the code, and this screen
 * shows the group and joins it when the code's sharer may invite.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class JoinGroupStatusActivityTest {
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        // The configuration reply is the stock CONFIG with a share URL added inside its qrcode
        // block. String.replace leaves the text unchanged if that exact qrcode fragment is absent,
        // so this fragment and CONFIG must stay in step.
        server.answer("/configuration/all", RceTestServer.CONFIG.replace("\"qrcode\":{\"login_enable\":false}",
                "\"qrcode\":{\"login_enable\":false,\"share_url\":\"https://rce.example/qr/\"}"));
        server.start();
        // u1 differs from u2, the manager and creator that group() writes, so the scanning user is
        // never the group's manager.
        server.signIn("u1", "张三", "13800000001");
    }

    @After
    public void tearDown() {
        // Leave no chats behind in the in-process IM client for later tests.
        RongIMClient.getInstance().clearConversations(null, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP,
                Conversation.ConversationType.APP_PUBLIC_SERVICE, Conversation.ConversationType.PUBLIC_SERVICE);
        RongIMClient.getInstance().logout();
        server.shutdown();
    }

    /** Opens the screen as the scan result does for a non-member, with the code {@code sharer} shared for the group. */
    private JoinGroupStatusActivity scanned(String groupId, String groupJson, String sharer) {
        // The group details and its receiver list (an empty array) are both answered before the
        // screen opens. The receiver request is what the wait below looks for on a successful
        // load.
        server.answer("/groups/" + groupId, groupJson).answer("/groups/" + groupId + "/receiver", "[]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JoinGroupStatusActivity.class);
        // The extra holds the same string the QR generator builds for groupId shared by sharer, so
        // the screen parses it as it would a scanned code.
        intent.putExtra("INTENT_JOIN_RESULT", QRCodeManager.INSTANCE.generateGroupQRCodeString(groupId, sharer));
        JoinGroupStatusActivity activity = Robolectric.buildActivity(JoinGroupStatusActivity.class, intent).setup().get();
        // Either condition ends the wait: a receiver request for this group, or a visible failed
        // layout. A loaded group and a failed load both return from here.
        RceTestServer.await(() -> server.requests.stream().anyMatch(r -> r.getPath().startsWith("/groups/" + groupId + "/receiver"))
                || activity.findViewById(R.id.rce_join_failed).getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * Builds group JSON with fixed member_count 12, max_count 500 and u2 as both manager and
     * creator; only id, name, invite_member and group_status vary. For example, group("g1", name,
     * 1, 0) gives invite_member 1 and group_status 0.
     */
    private static String group(String id, String name, int inviteLevel, int status) {
        return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"type\":0,\"member_count\":12,\"max_count\":500,"
                + "\"manager_id\":\"u2\",\"creator_id\":\"u2\",\"group_status\":" + status + ",\"invite_member\":" + inviteLevel + "}";
    }

    @Test
    public void theManagersCodeShowsTheGroupAndJoiningOpensItsChat() {
        server.answer("/groups/g1/join", "{}");
        JoinGroupStatusActivity activity = scanned("g1", group("g1", "项目组", 1, 0), "u2");
        assertEquals("项目组", ((TextView) activity.findViewById(R.id.rce_join_group_name)).getText().toString());
        // The member line is the resource's format string filled with "12", the member_count
        // written by group().
        assertEquals(String.format(activity.getString(R.string.rce_group_has_members), "12"),
                ((TextView) activity.findViewById(R.id.rce_join_group_number)).getText().toString());

        // Here the sharer u2 is the manager. The tap posts /groups/g1/join, the screen finishes,
        // and its result code must be JOIN_SUCCESS.
        activity.findViewById(R.id.rce_join_status).performClick();
        RceTestServer.await(activity::isFinishing);
        assertTrue(server.requests.stream().anyMatch(r -> r.getMethod().equals("POST") && r.getPath().equals("/groups/g1/join")));
        assertEquals(JoinGroupStatusActivity.JOIN_SUCCESS, shadowOf(activity).getResultCode());
    }

    @Test
    public void aPlainMembersCodeIsRefusedWhenOnlyTheManagerMayInvite() {
        // This uses the same invite level 1 as the first test, but the sharer u3 is not the
        // manager u2. The tap must show the manager-only toast and never post a join.
        JoinGroupStatusActivity activity = scanned("g2", group("g2", "小组", 1, 0), "u3");
        activity.findViewById(R.id.rce_join_status).performClick();
        RceTestServer.await(() -> RouterTestSupport.latestToast() != null);
        assertEquals(activity.getString(R.string.rce_group_manager_only_invite), RouterTestSupport.latestToast());
        assertFalse(server.requests.stream().anyMatch(r -> r.getPath().equals("/groups/g2/join")));
    }

    @Test
    public void aDismissedGroupsCodeShowsTheGroupAsNotFound() {
        // With group_status 2 and invite_member 7, the screen must show the failed layout and hide
        // the success one, so no tap is attempted.
        JoinGroupStatusActivity activity = scanned("g3", group("g3", "旧组", 7, 2), "u2");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rce_join_failed).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rce_join_success).getVisibility());
    }
}
