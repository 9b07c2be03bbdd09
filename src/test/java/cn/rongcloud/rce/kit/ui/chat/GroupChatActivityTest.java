package cn.rongcloud.rce.kit.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import cn.rongcloud.rce.kit.RceApp;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;
import io.rong.imkit.utils.RouteUtils;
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
        server.answer("/groups/" + groupId, groupJson).answer("/groups/" + groupId + "/members", membersJson);
        Application app = RuntimeEnvironment.getApplication();
        RouteUtils.registerActivity(RouteUtils.RongActivityType.ConversationActivity, ChatActivity.class);
        RouteUtils.routeToConversationActivity(app, Conversation.ConversationType.GROUP, groupId);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        RceTestServer.await(() -> server.requests.stream().anyMatch(r -> r.getPath().startsWith("/groups/" + groupId + "/members")));
        // The member count beside the title is set once the group's facts have arrived.
        RceTestServer.await(() -> ((TextView) activity.findViewById(R.id.tv_chat_title_suffix)).getText().length() > 0);
        return activity;
    }

    private static String members(int myMuteStatus) {
        return "{\"data\":[{\"id\":\"u1\",\"name\":\"张三\",\"mute_status\":" + myMuteStatus + "},{\"id\":\"u2\",\"name\":\"李四\"},{\"id\":\"u3\",\"name\":\"王五\"}]}";
    }

    @Test
    public void groupChatIsTitledWithTheGroupsNameAndMemberCountAndLetsAMemberWrite() {
        ChatActivity activity = open("g1", "{\"id\":\"g1\",\"name\":\"项目组\",\"member_count\":3,\"max_count\":500,\"manager_id\":\"u2\",\"group_status\":0}", members(0));
        assertEquals("项目组", ((TextView) activity.findViewById(R.id.tv_chat_title)).getText().toString());
        assertEquals("(3)", ((TextView) activity.findViewById(R.id.tv_chat_title_suffix)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.maskView).getVisibility());
    }

    @Test
    public void allMuteMasksTheInputOfAPlainMemberButNotOfAWhitelistedOne() {
        String muted = "{\"id\":\"%s\",\"name\":\"项目组\",\"member_count\":3,\"max_count\":500,\"manager_id\":\"u2\",\"is_all_mute\":1,\"group_status\":0}";
        assertEquals(View.VISIBLE, open("g2", String.format(muted, "g2"), members(0)).findViewById(R.id.maskView).getVisibility());
        assertEquals(View.GONE, open("g3", String.format(muted, "g3"), members(2)).findViewById(R.id.maskView).getVisibility());
    }
}
