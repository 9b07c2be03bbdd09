/*
 * Covers the mention flow across two screens. setUp signs in, opens a three-member group chat
 * through the test server, lets the chat arm its mention listener, fires that listener as the
 * input would on "@", and builds ChatMentionActivity from the intent the chat started. Each test
 * acts in the picker, then hands the picker's result intent back to the chat with receiveResult,
 * as the platform would deliver it, and reads the mention state from RongMentionManager. tearDown
 * clears all chats, logs out and stops the server.
 */
package cn.rongcloud.rce.kit.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;
import io.rong.imkit.feature.mention.RongMentionManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** "@" typed in a group chat: the member picker lists the other members, and the pick is mentioned in the chat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class ChatMentionActivityTest {
    /**
     * Set in setUp and shared by both tests; pickerIntent is kept because receiveResult needs the
     * original request intent to route the result to the chat.
     */
    private final RceTestServer server = new RceTestServer();
    private ChatActivity chat;
    private ChatMentionActivity picker;
    private Intent pickerIntent;

    @Before
    public void setUp() {
        server.start();
        server.signIn("u1", "张三", "13800000001");
        chat = server.openGroupChat("g5", "{\"id\":\"g5\",\"name\":\"项目组\",\"type\":0,\"member_count\":3,\"max_count\":500,\"manager_id\":\"u2\",\"group_status\":0}",
                "{\"data\":[{\"id\":\"u1\",\"name\":\"张三\"},{\"id\":\"u2\",\"name\":\"李四\"},{\"id\":\"u3\",\"name\":\"王五\"}]}");
        // The chat listens for "@" half a second after it opens; the input reports the "@" to that listener.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // Removes mentions left by an earlier test in the same process, so get(0) below is the
        // pick made here.
        RongMentionManager.getInstance().clearMentioned();
        // true means the listener took the "@" and started the picker; otherwise the next started
        // intent would not be the picker's.
        assertTrue(RongMentionManager.getInstance().getMentionedInputListener().onMentionedInput(Conversation.ConversationType.GROUP, "g5"));
        pickerIntent = shadowOf(chat).getNextStartedActivity();
        picker = Robolectric.buildActivity(ChatMentionActivity.class, pickerIntent).setup().get();
    }

    @After
    public void tearDown() {
        // Leave no chats behind in the in-process IM client for later tests.
        RongIMClient.getInstance().clearConversations(null, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP,
                Conversation.ConversationType.APP_PUBLIC_SERVICE, Conversation.ConversationType.PUBLIC_SERVICE);
        RongIMClient.getInstance().logout();
        server.shutdown();
    }

    @Test
    public void theOtherMembersAreListedAndThePickedOneIsMentioned() {
        ListView list = picker.findViewById(R.id.rce_mention_list);
        // Members load asynchronously; two rows out of three members means the signed-in user is
        // left out.
        RceTestServer.await(() -> list.getAdapter().getCount() == 2);
        List<String> names = texts(list);
        assertTrue(names.contains("李四"));
        assertTrue(names.contains("王五"));
        assertFalse(names.contains("张三"));

        // Because texts() reads the children in order, the index of a name is also the position to
        // pass to performItemClick.
        int row = names.indexOf("李四");
        list.performItemClick(list.getChildAt(row), row, 0);
        // The click alone finishes the picker with its result set.
        assertTrue(picker.isFinishing());
        shadowOf(chat).receiveResult(pickerIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("u2", RongMentionManager.getInstance().getMentionedMembers().get(0).getUserId());
    }

    @Test
    public void pickingAllMembersMentionsEveryone() {
        // The all-members row sets a result without any list click, and the chat records it as a
        // single mention whose user id is ALL.
        picker.findViewById(R.id.rce_rl_allMembers).performClick();
        shadowOf(chat).receiveResult(pickerIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("ALL", RongMentionManager.getInstance().getMentionedMembers().get(0).getUserId());
    }

    /** The names shown by the list's rows, in order. */
    private static List<String> texts(ListView list) {
        // Measures and lays out the window at 1080 by 1920 so the ListView creates its row views,
        // then takes each row's name from its title view. A row without that view would throw a
        // NullPointerException.
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.rce_title)).getText().toString());
        }
        return out;
    }
}
