/*
 * Hosts ChatsFragment in a bare FragmentActivity and inspects its view, once signed out and once
 * signed in. open() commits the fragment synchronously and drains the main looper, so its first
 * load has run before the view is returned. The signed-in test seeds the in-process IM client with
 * one outgoing group message and two incoming app public service notices before opening, then
 * checks the row count and the laid-out sizes. list() finds the chat RecyclerView by walking the
 * view tree, and loginPrompt looks beside it in the same parent.
 */
package cn.rongcloud.rce.kit.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import cn.rongcloud.rce.kit.RceApp;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The chat list (the main screen's message tab). */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class ChatsFragmentTest {
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        // No sign-in here; the signed-out test relies on that.
        server.start();
    }

    @After
    public void tearDown() {
        RongIMClient.getInstance().logout();
        server.shutdown();
    }

    private View open() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatsFragment fragment = new ChatsFragment();
        // commitNow rather than commit, so the fragment's view exists when open returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Lets work the fragment posted, such as its chat load, finish before the view is
        // inspected.
        ShadowLooper.idleMainLooper();
        return fragment.getView();
    }

    @Test
    public void signedOutChatListShowsTheTitleBarAndTheLoginPrompt() {
        View root = open();
        // The title bar's search button is there even with no signed-in user.
        assertNotNull(root.findViewById(R.id.message_search_image));
        assertEquals(View.VISIBLE, loginPrompt(root).getVisibility());
    }

    @Test
    public void signedInChatListListsGroupChatsAndGathersAppPublicServicesIntoOneRow() {
        server.signIn("u1", "张三", "13800000001");
        RongIMClient.getInstance().clearConversations(null, Conversation.ConversationType.values()); // chats other tests left in the in-process IM client
        // An outgoing message creates the group chat row; the callbacks are null because nothing
        // waits on the send.
        IMTask.IMKitApi.sendMessage(Message.obtain("chats-g1", Conversation.ConversationType.GROUP, TextMessage.obtain("大家好")), null, null, null);
        for (String service : new String[]{"chats-ps1", "chats-ps2"}) {
            Message notice = Message.obtain(service, Conversation.ConversationType.APP_PUBLIC_SERVICE, TextMessage.obtain("通知"));
            // The service itself is the sender, as for a real incoming notice.
            notice.setSenderUserId(service);
            RongIMClient.getInstance().deliverIncomingMessage(notice);
        }
        // Runs the main-thread work that the send and the deliveries posted, before the fragment
        // opens.
        ShadowLooper.idleMainLooper();

        View root = open();
        assertEquals(View.GONE, loginPrompt(root).getVisibility());
        // The group chat on its own row, both services' chats under one gathered row.
        assertEquals(2, list(root).getAdapter().getItemCount());
        // The title bar leaves the list the rest of the screen; its buttons can be tapped.
        root.getRootView().measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.getRootView().layout(0, 0, 720, 1280);
        // A loose lower bound, under half of the 1280 px screen, so the check does not hang on the
        // exact height of the title bar.
        assertTrue(list(root).getHeight() > 600);
        // A nonzero width shows the add button was laid out and not collapsed.
        assertTrue(root.findViewById(R.id.message_add_image).getWidth() > 0);
    }

    /** The login prompt beside the list. */
    private static View loginPrompt(View root) {
        // Searches the list's parent, so the prompt must sit inside that same parent.
        return ((View) list(root).getParent()).findViewById(R.id.message_empty_layout);
    }

    /**
     * Depth-first; returns the first RecyclerView found, or null when the tree has none.
     */
    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
