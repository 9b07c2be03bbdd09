/*
 * Checks that the chat screen, reached through the IM kit's routing with a null target id, is
 * finishing right after onCreate and never adds a ChatFragment. conversationIntent registers
 * ChatActivity as the kit's conversation screen and captures the intent the router starts, so the
 * test builds the screen from the extras a real route produces. A plain Application is used, with
 * no sign-in and no test server.
 */
package cn.rongcloud.rce.kit.ui.chat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatActivityTest {

    /**
     * Registration comes first, so the intent routed next names ChatActivity.
     */
    private static Intent conversationIntent(Conversation.ConversationType type, String targetId) {
        Application app = RuntimeEnvironment.getApplication();
        // ProviderConfig registers the kit's chat screen as the IM kit's conversation screen.
        RouteUtils.registerActivity(RouteUtils.RongActivityType.ConversationActivity, ChatActivity.class);
        RouteUtils.routeToConversationActivity(app, type, targetId);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void chatRoutedWithoutATargetClosesAtOnce() {
        Intent intent = conversationIntent(Conversation.ConversationType.GROUP, null);
        // Only create() runs, so the checks see what onCreate alone did.
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).create();
        assertTrue(controller.get().isFinishing());
        assertFalse(controller.get().getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ChatFragment));
    }
}
