/*
 * Drives the share screen through the app's own entry point. share() lets
 * ChainLinkUtils.distribute start SharedActivity from a throwaway activity, then builds the screen
 * from that recorded intent, so each test sees the extras a real share carries. setUp signs in
 * against a local RceTestServer and empties the in-process IM client's chats, so the recent-chat
 * list holds only what a test delivers. tearDown clears them again, logs out and stops the server.
 * The link test stores a staff record and delivers a message before the screen opens, because the
 * picker lists recent chats by name.
 */
package cn.rongcloud.rce.kit.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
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

import com.dorvarex.lib.config.gkfwtc.utils.ChainLinkUtils;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Content another app shares into this one (ChainLinkUtils.distribute opens the share screen with its extras): a
 * link sent to a recent chat, text without a link and a file of the app's own storage refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class SharedActivityTest {
    /**
     * One server per test instance: JUnit 4 creates a new instance for each test method, so start
     * in setUp and shutdown in tearDown pair up.
     */
    private final RceTestServer server = new RceTestServer();
    private Application app;

    @Before
    public void setUp() {
        server.start();
        server.signIn("u1", "张三", "13800000001");
        // Kept for the file test, which writes into this application's files directory.
        app = RouterTestSupport.currentApplication();
        // Cleared before any share screen opens, so chats left by earlier tests in the same
        // process do not show up as recent rows.
        RongIMClient.getInstance().clearConversations(null, Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP, Conversation.ConversationType.APP_PUBLIC_SERVICE);
    }

    @After
    public void tearDown() {
        RongIMClient.getInstance().clearConversations(null, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP,
                Conversation.ConversationType.APP_PUBLIC_SERVICE, Conversation.ConversationType.PUBLIC_SERVICE);
        RongIMClient.getInstance().logout();
        server.shutdown();
    }

    /** Hands the extras to the app as a share from another app, and opens the screen it starts. */
    private SharedActivity share(Bundle extras) {
        // A plain activity set up as the sender; its shadow records the intent that distribute
        // starts.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ChainLinkUtils.distribute(from, extras);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails here, before anything is built, if distribute routed the extras to any other
        // screen.
        assertEquals(SharedActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SharedActivity.class, intent).setup().get();
    }

    @Test
    public void aSharedLinkIsSentToTheRecentChatPickedAndConfirmed() {
        // The test server answers the staff lookup for u2, so the chat row can show a name instead
        // of an id.
        server.answer("/staffs/u2", "{\"id\":\"u2\",\"name\":\"李四\",\"user_type\":0}");
        AtomicReference<StaffInfo> stored = new AtomicReference<>();
        // Fetching and then waiting for the callback makes sure the staff record is stored before
        // the screen needs it.
        UserTask.getInstance().getStaffInfoFromServer("u2", new SimpleResultCallback<StaffInfo>() {
            @Override
            public void onSuccessOnUiThread(StaffInfo staff) {
                stored.set(staff);
            }
        });
        RceTestServer.await(() -> stored.get() != null);
        // An incoming message from u2 creates the private chat that the screen lists as a recent
        // chat.
        Message hello = Message.obtain("u2", Conversation.ConversationType.PRIVATE, TextMessage.obtain("你好"));
        hello.setSenderUserId("u2");
        RongIMClient.getInstance().deliverIncomingMessage(hello);

        // The page behind the link is on this machine's server (its preview is not found: the link goes as it is).
        String link = "http://127.0.0.1:" + Uri.parse(server.url()).getPort() + "/article/1";
        Bundle extras = new Bundle();
        // The text mixes words with a URL, and the sent message's URL must equal link exactly, so
        // the screen has to pick the URL out of the text.
        extras.putString(Intent.EXTRA_TEXT, "好文章 " + link);
        SharedActivity screen = share(extras);
        // Unlike the refused cases, the screen stays open when the text holds a link.
        assertFalse(screen.isFinishing());
        RecyclerView list = screen.findViewById(R.id.rce_share_rv);
        // Rows are bound asynchronously, so the test polls until one shows the name.
        RceTestServer.await(() -> rowWithText(list, "李四") != null);
        rowWithText(list, "李四").performClick();
        // Clicking a row opens a confirm dialog instead of sending at once.
        RceTestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("李四", ((TextView) confirm.findViewById(R.id.tv_selected_name)).getText().toString());
        // Only this click sends; the screen finishes afterwards.
        confirm.findViewById(R.id.tv_send).performClick();

        // Finishing marks the send as done, so history is read only after it.
        RceTestServer.await(screen::isFinishing);
        AtomicReference<List<Message>> sent = new AtomicReference<>();
        // Asks for up to 20 messages of the chat; the incoming greeting is among them, which is
        // why the check below uses anyMatch rather than the first item.
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "u2", -1, 20,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        sent.set(messages);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        // An error stores an empty list, so the wait below ends and the assertion
                        // fails plainly.
                        sent.set(new ArrayList<>());
                    }
                });
        RceTestServer.await(() -> sent.get() != null);
        // The link must go out as a rich-content message whose URL is the link alone, without the
        // words before it.
        assertTrue(sent.get().stream().anyMatch(m -> m.getContent() instanceof RichContentMessage
                && link.equals(((RichContentMessage) m.getContent()).getUrl())));
        // The toast is compared with the string resource, not with literal text.
        assertEquals(screen.getString(R.string.rce_share_success), RouterTestSupport.latestToast());
    }

    @Test
    public void sharedTextWithoutALinkIsRefused() {
        Bundle extras = new Bundle();
        // Text with no URL anywhere in it.
        extras.putString(Intent.EXTRA_TEXT, "只有文字");
        SharedActivity screen = share(extras);
        // Right after setup the screen is already closing, with a failure toast, because nothing
        // in the extras could be shared.
        assertTrue(screen.isFinishing());
        assertTrue(RouterTestSupport.latestToast().startsWith("分享失败"));
    }

    @Test
    public void aFileOfTheAppsOwnStorageIsNotShared() throws Exception {
        // A file in the app's private files directory, handed over below as a file URI stream.
        File own = new File(app.getFilesDir(), "secret.txt");
        try (FileOutputStream out = new FileOutputStream(own)) {
            out.write("x".getBytes());
        }
        Bundle extras = new Bundle();
        extras.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(own));
        SharedActivity screen = share(extras);
        // The screen refuses such a file and closes with the same failure prefix as text without a
        // link.
        assertTrue(screen.isFinishing());
        assertTrue(RouterTestSupport.latestToast().startsWith("分享失败"));
    }

    /**
     * Lays out the whole window 1080 by 40000 px, tall enough that every row is attached, then
     * returns the first child row that holds a TextView with exactly this text, or null.
     * RecyclerView only creates children for the area laid out, so without this pass there would
     * be no rows to search. Returning null lets callers poll with await.
     */
    private static View rowWithText(RecyclerView list, String text) {
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 40000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (hasText(row, text)) return row;
        }
        return null;
    }

    /**
     * Depth-first: true if the view itself is a TextView with equal text, otherwise true as soon
     * as any descendant matches.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
