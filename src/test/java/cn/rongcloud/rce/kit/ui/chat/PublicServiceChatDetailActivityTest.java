/*
 * Walks from a service account's chat to its detail page. The subscription list is answered before
 * sign-in so that the sync made at sign-in includes the service. ChatActivity is then opened
 * through the IM kit's router as the conversation screen, and the intent its option button starts
 * is used to build PublicServiceChatDetailActivity. The detail page fills its name asynchronously,
 * so the test polls for it before checking the description and the absent clear-history row.
 * tearDown empties the in-process IM client, logs out and stops the server.
 */
package cn.rongcloud.rce.kit.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The detail page of a subscribed service account's chat, opened from the chat's option button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class PublicServiceChatDetailActivityTest {
    private final RceTestServer server = new RceTestServer();

    @After
    public void tearDown() {
        // Leave no chats behind in the in-process IM client for later tests.
        RongIMClient.getInstance().clearConversations(null, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP,
                Conversation.ConversationType.APP_PUBLIC_SERVICE, Conversation.ConversationType.PUBLIC_SERVICE);
        RongIMClient.getInstance().logout();
        server.shutdown();
    }

    @Test
    public void aSubscribedServiceShowsItsNameAndDescriptionWithoutAClearHistoryRow() {
        // The subscriptions synced at sign-in.
        server.answer("/apps/subscriptions/apps", "{\"update_dt\":1,\"apps\":[{\"id\":\"p1\",\"name\":\"通知中心\","
                + "\"description\":\"单位通知与公告\",\"state\":1,\"type\":1,\"create_dt\":1,\"update_dt\":1}]}");
        // Started only after the answer is registered, so the sync at sign-in gets it.
        server.start();
        server.signIn("u1", "张三", "13800000001");

        Application app = RuntimeEnvironment.getApplication();
        // Registered so the routed intent names ChatActivity.
        RouteUtils.registerActivity(RouteUtils.RongActivityType.ConversationActivity, ChatActivity.class);
        RouteUtils.routeToConversationActivity(app, Conversation.ConversationType.APP_PUBLIC_SERVICE, "p1");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RceTestServer.await(() -> true);
        // The option button starts the detail page; the intent is checked to name it before
        // anything is built from it.
        chat.findViewById(R.id.imgbtn_chat_option).performClick();
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(PublicServiceChatDetailActivity.class.getName(), intent.getComponent().getClassName());

        PublicServiceChatDetailActivity detail = Robolectric.buildActivity(PublicServiceChatDetailActivity.class, intent).setup().get();
        // Polls because the page sets the name only after its service info loads.
        RceTestServer.await(() -> "通知中心".equals(((TextView) detail.findViewById(R.id.tv_user_name)).getText().toString()));
        assertEquals("单位通知与公告", ((TextView) detail.findViewById(R.id.tv_detail)).getText().toString());
        // For this subscribed service the clear-history row is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.clearChatMessage).getVisibility());
    }
}
