/*
 * Opens the share receiver screen the way another app's share reaches it, with the shared text
 * inside a Bundle stored under the "extras" key, and checks which conversations the screen offers
 * and what it sends. Each test signs in against a local test server and seeds a conversation by
 * delivering an incoming message. RceTestServer.await polls until each asynchronous load has
 * landed. setUp and tearDown clear private and group conversations so that one test's chats never
 * appear in the other's list. The first test follows a row tap through the confirm dialog to the
 * sent message; the second checks that styled text still lists a group by its name.
 */
package cn.rongcloud.rce.kit.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;

import com.dorvarex.lib.config.platform.utils.RouterTestSupport;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The receiver list of content shared from another app (its "extras" as the share screen gets them): the private
 * and group chats are the targets, and a link confirmed for one is sent there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class SharedReceiverActivityTest {
    /**
     * Local HTTP server for the kit's requests: answer registers a JSON body for a path. It is
     * started in setUp and shut down in tearDown.
     */
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        server.start();
        // Signs in the sharing user, so the kit has a session before any screen is built.
        server.signIn("u1", "张三", "13800000001");
        RouterTestSupport.currentApplication();
        // Clearing with a null callback, both before and after each test, keeps the receiver list
        // down to the one conversation a test delivers; the item count of 1 in the first test
        // relies on this.
        RongIMClient.getInstance().clearConversations(null, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP);
    }

    @After
    public void tearDown() {
        RongIMClient.getInstance().clearConversations(null, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP);
        RongIMClient.getInstance().logout();
        server.shutdown();
    }

    @Test
    public void aSharedLinkIsSentToTheChatPickedFromTheTargets() {
        // The contact's profile, which supplies the name the row is later found by.
        server.answer("/staffs/u2", "{\"id\":\"u2\",\"name\":\"李四\",\"user_type\":0}");
        AtomicReference<StaffInfo> stored = new AtomicReference<>();
        // Loads the contact's profile before the screen opens. The callback runs on the UI thread,
        // and the await below polls until it has fired.
        UserTask.getInstance().getStaffInfoFromServer("u2", new SimpleResultCallback<StaffInfo>() {
            @Override
            public void onSuccessOnUiThread(StaffInfo staff) {
                stored.set(staff);
            }
        });
        RceTestServer.await(() -> stored.get() != null);
        Message hello = Message.obtain("u2", Conversation.ConversationType.PRIVATE, TextMessage.obtain("你好"));
        hello.setSenderUserId("u2");
        // An incoming message from the contact creates the private conversation that the receiver
        // list is built from.
        RongIMClient.getInstance().deliverIncomingMessage(hello);

        // The page behind the link is on this machine's server (its preview is not found: the link goes as it is).
        String link = "http://127.0.0.1:" + Uri.parse(server.url()).getPort() + "/article/1";
        Bundle extras = new Bundle();
        extras.putString(Intent.EXTRA_TEXT, "好文章 " + link);
        // The shared content is nested: the screen gets a Bundle under "extras", and inside it the
        // text sits under EXTRA_TEXT with a word before the link.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SharedReceiverActivity.class).putExtra("extras", extras);
        SharedReceiverActivity screen = Robolectric.buildActivity(SharedReceiverActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rce_share_rv);
        // Rows exist only after the conversations load and a layout pass, so every poll lays the
        // window out again before searching.
        RceTestServer.await(() -> rowWithText(list, "李四") != null);
        // Only the contact's private chat is listed, because setUp cleared every other private and
        // group conversation.
        assertEquals(1, list.getAdapter().getItemCount());

        rowWithText(list, "李四").performClick();
        // Tapping the row opens a confirmation dialog rather than sending at once.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.share_ok).performClick();
        // The screen finishes after sending; waiting for that first means the history query comes
        // after the send.
        RceTestServer.await(screen::isFinishing);
        AtomicReference<List<Message>> sent = new AtomicReference<>();
        // Reads the private chat's recent messages. onError sets an empty list, so the await ends
        // and the assertion below fails rather than waiting on a null list.
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "u2", -1, 20,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        sent.set(messages);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        sent.set(new ArrayList<>());
                    }
                });
        RceTestServer.await(() -> sent.get() != null);
        assertTrue(sent.get().stream().anyMatch(m -> m.getContent() instanceof RichContentMessage
                && link.equals(((RichContentMessage) m.getContent()).getUrl())));
    }

    @Test
    public void aStyledLinkSharedFromAnotherAppListsAGroupChatByItsName() {
        // Group profile and member-list answers, chained because answer returns the server; the
        // row's title comes from the group name given here.
        server.answer("/groups/g-share", "{\"id\":\"g-share\",\"name\":\"项目组\",\"type\":0,\"member_count\":3,\"max_count\":500,"
                + "\"manager_id\":\"u1\",\"group_status\":0,\"portrait_url\":\"http://127.0.0.1/g-share.png\"}")
                .answer("/groups/g-share/members", "{\"data\":[{\"id\":\"u1\",\"name\":\"张三\"},{\"id\":\"u2\",\"name\":\"李四\"}]}");
        Message hello = Message.obtain("g-share", Conversation.ConversationType.GROUP, TextMessage.obtain("大家好"));
        hello.setSenderUserId("u2");
        // An incoming group message creates the group conversation that the list should offer.
        RongIMClient.getInstance().deliverIncomingMessage(hello);

        // Browsers share the page's address as styled text.
        Bundle extras = new Bundle();
        // A SpannableString is a CharSequence but not a String, so it is stored with
        // putCharSequence. This is what checks that styled shared text is still read.
        extras.putCharSequence(Intent.EXTRA_TEXT, new SpannableString("好文章 http://127.0.0.1/article/2"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SharedReceiverActivity.class).putExtra("extras", extras);
        SharedReceiverActivity screen = Robolectric.buildActivity(SharedReceiverActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rce_share_rv);
        // No assertion follows this wait, so the appearance of a row showing the group's name is
        // the whole check.
        RceTestServer.await(() -> rowWithText(list, "项目组") != null);
    }

    /**
     * Forces a measure and layout of the whole window at 1080 by 1920 so the RecyclerView creates
     * its child rows. It then returns the item view inside the first row whose text matches, or
     * null if none does.
     */
    private static View rowWithText(RecyclerView list, String text) {
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The inner rce_conversation_ex_item view is returned, because that is the view the
            // test clicks; it is null if the row's layout lacks that id.
            if (hasText(row, text)) return row.findViewById(R.id.rce_conversation_ex_item);
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        // Matches the whole text of a TextView exactly, searching depth-first, so a name that
        // appears inside a longer text does not match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
