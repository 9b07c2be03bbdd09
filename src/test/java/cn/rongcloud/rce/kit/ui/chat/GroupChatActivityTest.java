/*
 * Opens group chats through RceTestServer.openGroupChat, which takes the group JSON and the member
 * list JSON the app server would return, and checks the title, the option button and the input
 * mask. members() varies only the signed-in user's mute_status; the other two members carry none.
 * The all-mute test opens two chats with the same group facts and different statuses, so the mask
 * can only depend on that status.
 */
package cn.rongcloud.rce.kit.ui.chat;

import static org.junit.Assert.assertEquals;

import cn.rongcloud.rce.kit.RceApp;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;
import io.rong.imlib.RongIMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A group chat, opened after sign-in the way the chat list opens it, with the group's facts from the app server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class GroupChatActivityTest {
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        server.start();
        server.signIn("u1", "张三", "13800000001");
    }

    @After
    public void tearDown() {
        RongIMClient.getInstance().logout();
        server.shutdown();
    }

    private ChatActivity open(String groupId, String groupJson, String membersJson) {
        return server.openGroupChat(groupId, groupJson, membersJson);
    }

    /**
     * The first entry is the signed-in user. 0 leaves a plain member, and 2 is the status the
     * all-mute test treats as whitelisted, since its input stays unmasked.
     */
    private static String members(int myMuteStatus) {
        return "{\"data\":[{\"id\":\"u1\",\"name\":\"张三\",\"mute_status\":" + myMuteStatus + "},{\"id\":\"u2\",\"name\":\"李四\"},{\"id\":\"u3\",\"name\":\"王五\"}]}";
    }

    @Test
    public void groupChatIsTitledWithTheGroupsNameAndMemberCountAndLetsAMemberWrite() {
        ChatActivity activity = open("g1", "{\"id\":\"g1\",\"name\":\"项目组\",\"member_count\":3,\"max_count\":500,\"manager_id\":\"u2\",\"group_status\":0}", members(0));
        assertEquals("项目组", ((TextView) activity.findViewById(R.id.tv_chat_title)).getText().toString());
        // The suffix is member_count in parentheses: "(3)" for three.
        assertEquals("(3)", ((TextView) activity.findViewById(R.id.tv_chat_title_suffix)).getText().toString());
        // A GONE mask means the input can be written in.
        assertEquals(View.GONE, activity.findViewById(R.id.maskView).getVisibility());
    }

    @Test
    public void allMuteMasksTheInputOfAPlainMemberButNotOfAWhitelistedOne() {
        // %s takes the group id, so one set of group facts serves two groups.
        String muted = "{\"id\":\"%s\",\"name\":\"项目组\",\"member_count\":3,\"max_count\":500,\"manager_id\":\"u2\",\"is_all_mute\":1,\"group_status\":0}";
        // Each open builds a separate chat, and its mask is read straight from it.
        assertEquals(View.VISIBLE, open("g2", String.format(muted, "g2"), members(0)).findViewById(R.id.maskView).getVisibility());
        assertEquals(View.GONE, open("g3", String.format(muted, "g3"), members(2)).findViewById(R.id.maskView).getVisibility());
    }

    @Test
    public void aDismissedGroupKeepsItsHistoryButHidesTheGroupOptionsAndBlocksWriting() {
        // group_status 2 is the dismissed state the test names.
        ChatActivity activity = open("g4", "{\"id\":\"g4\",\"name\":\"旧项目组\",\"member_count\":3,\"max_count\":500,\"manager_id\":\"u2\",\"group_status\":2}", members(0));
        assertEquals(View.GONE, activity.findViewById(R.id.imgbtn_chat_option).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.maskView).getVisibility());
        // The mask is shown with empty text, so writing is blocked without any message over the
        // input.
        assertEquals("", ((TextView) activity.findViewById(R.id.maskView)).getText().toString());
    }
}
