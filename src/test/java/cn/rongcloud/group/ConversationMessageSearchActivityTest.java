/*
 * Checks that message search scoped to one chat shows only that chat's matching lines. setUp
 * starts the test server, signs in, and sends two lines to group g1 and one to g2, and the tests
 * depend on that order. Each test opens the search screen with the chat's type, id and title as
 * extras and types a keyword into the search bar. It then polls the window's visible text,
 * gathered by texts and collect, until the expected line appears. The second test also adds an
 * incoming g1 line from a sender, u9, whom the staff lookup cannot name.
 */
package cn.rongcloud.group;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rongcloud.contact.R;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;
import cn.rongcloud.search.SearchBarView;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Searching one chat's messages, as the group chat's details open it (type, id and title of the chat). */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class ConversationMessageSearchActivityTest {
    /**
     * JUnit builds a new test instance per test method, so each test gets its own server, started
     * in setUp and shut down in tearDown.
     */
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        server.start();
        // signIn goes to the server, so it must come after start; the sends below need the
        // signed-in session.
        server.signIn("u1", "张三", "13800000001");
        // Said in the group chat, and one line in another chat.
        IMTask.IMKitApi.sendMessage(Message.obtain("g1", Conversation.ConversationType.GROUP, TextMessage.obtain("明天下午开会")), null, null, null);
        // This g1 line does not contain the keyword "开会", so a correct search skips it.
        IMTask.IMKitApi.sendMessage(Message.obtain("g1", Conversation.ConversationType.GROUP, TextMessage.obtain("收到")), null, null, null);
        // The g2 line shares the keyword with the first g1 line, which lets the first test's
        // assertFalse tell a search scoped to g1 from one over all chats.
        IMTask.IMKitApi.sendMessage(Message.obtain("g2", Conversation.ConversationType.GROUP, TextMessage.obtain("周五开会")), null, null, null);
        RceTestServer.await(() -> true);
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * The window is measured and laid out at exactly 1080x1920 before reading, because a
     * RecyclerView only creates and binds its rows during layout. Without this, found results
     * would not exist as views. texts is called again on every poll, so rows added later are seen.
     */
    private static List<String> texts(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /**
     * Walks the tree depth-first in child order. isShown is false when the view or any ancestor is
     * not visible, so hidden TextViews add nothing.
     */
    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void aKeywordFindsTheLinesOfThisChatOnly() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationMessageSearchActivity.class);
        // The type goes in as its int value, not the enum.
        intent.putExtra("conversationType", Conversation.ConversationType.GROUP.getValue());
        intent.putExtra("conversationId", "g1");
        intent.putExtra("conversationTitle", "项目组");
        ConversationMessageSearchActivity search = Robolectric.buildActivity(ConversationMessageSearchActivity.class, intent).setup().get();
        ((SearchBarView) search.findViewById(R.id.search_bar)).getEditText().setText("开会");
        // Advances the main looper's clock by one second, so tasks the screen posted with a delay
        // of up to a second after the text change run.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        RceTestServer.await(() -> texts(search).stream().anyMatch(t -> t.contains("明天下午开会")));
        // This is checked only after the g1 line has shown up, so the g2 line's absence cannot
        // just mean the search has not run yet.
        assertFalse(texts(search).stream().anyMatch(t -> t.contains("周五开会")));
    }

    @Test
    public void aLineFromAColleagueTheAppServerCannotNameIsStillFound() {
        // Nobody answers the staff lookup for u9, so it fails.
        io.rong.imlib.RongIMClient.getInstance().insertIncomingMessage(Conversation.ConversationType.GROUP, "g1", "u9", null,
                TextMessage.obtain("后天下午开会"), null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationMessageSearchActivity.class);
        intent.putExtra("conversationType", Conversation.ConversationType.GROUP.getValue());
        intent.putExtra("conversationId", "g1");
        intent.putExtra("conversationTitle", "项目组");
        ConversationMessageSearchActivity search = Robolectric.buildActivity(ConversationMessageSearchActivity.class, intent).setup().get();
        ((SearchBarView) search.findViewById(R.id.search_bar)).getEditText().setText("后天");
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // No assertion follows; the test rests on this await seeing the line even though the
        // sender's lookup fails.
        RceTestServer.await(() -> texts(search).stream().anyMatch(t -> t.contains("后天下午开会")));
    }
}
