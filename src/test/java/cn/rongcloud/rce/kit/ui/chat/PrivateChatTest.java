/*
 * Robolectric tests that sign a user in against an in-process test server, open a private chat
 * through the IM kit's router and send a text, then drive the chat's detail page and the screens
 * its rows open (history clearing, files, images, mute, pinning, reporting), plus the enlarged
 * view of a double-tapped text. Almost every test starts with chatWithSent, which first stores the
 * partner's staff record with knownColleague, and then calls openDetail, which keeps tapping the
 * option button until an activity start is recorded. The state the tests share is the server field
 * and the process-wide RongIMClient. The server is started and signed in before each test and shut
 * down after it, and the client's conversations are cleared at both ends. Waits poll a condition
 * through RceTestServer.await. On-screen text is read with texts, which lays the window out first
 * so that lists create their rows.
 */
package cn.rongcloud.rce.kit.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.kit.agk.ui.activity.GkReportActivity;
import cn.rongcloud.rce.kit.ui.file.FileListActivity;
import cn.rongcloud.rce.kit.ui.preview.ConversationPicturesPagerActivity;
import cn.rongcloud.rce.kit.ui.preview.ConversationPicturesPreviewActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.widget.ListItemSwitchButton;
import cn.rongcloud.rce.lib.ConversationTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A private chat after sign-in: a message typed and sent, then the chat's detail page opened from its option button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class PrivateChatTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own server.
     */
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        // Sign-in runs after start; every test acts as the user u1 signed in here.
        server.start();
        server.signIn("u1", "张三", "13800000001");
        // The in-process IM client outlives a test: start from no chats.
        RongIMClient.getInstance().clearConversations(null, Conversation.ConversationType.PRIVATE);
    }

    /**
     * A colleague the user's database already knows (as after his card has been shown once: the
     * chat's option button opens the detail page only for a staff stored locally).
     */
    private void knownColleague(String id, String name) {
        // Ids and names are spliced into the JSON unescaped, so callers must pass values without
        // quotes or backslashes.
        server.answer("/staffs/" + id, "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"user_type\":0}");
        // Holds the fetched staff once the callback has run; null means no answer yet.
        AtomicReference<StaffInfo> stored = new AtomicReference<>();
        UserTask.getInstance().getStaffInfoFromServer(id, new SimpleResultCallback<StaffInfo>() {
            @Override
            public void onSuccessOnUiThread(StaffInfo staff) {
                stored.set(staff);
            }
        });
        // Only onSuccessOnUiThread is overridden, so a failed lookup never fills stored and this
        // wait does not end on it.
        RceTestServer.await(() -> stored.get() != null);
    }

    @After
    public void tearDown() {
        // Leave no chats behind in the in-process IM client for later tests.
        RongIMClient.getInstance().clearConversations(null, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP,
                Conversation.ConversationType.APP_PUBLIC_SERVICE, Conversation.ConversationType.PUBLIC_SERVICE);
        // Logging out comes after the conversations are cleared, and the server is shut down last.
        RongIMClient.getInstance().logout();
        server.shutdown();
    }

    /** Opens the chat with {@code id} as the chat list does and sends {@code text} through its input. */
    private ChatActivity chatWithSent(String id, String name, String text) {
        // The staff record must be stored before the chat opens, both for the title check below
        // and for openDetail's option button.
        knownColleague(id, name);
        Application app = RuntimeEnvironment.getApplication();
        // The kit's router starts whatever class is registered here, so without this line the
        // recorded intent would not target ChatActivity.
        RouteUtils.registerActivity(RouteUtils.RongActivityType.ConversationActivity, ChatActivity.class);
        RouteUtils.routeToConversationActivity(app, Conversation.ConversationType.PRIVATE, id);
        // Routing only records the start on the application's shadow; the activity is built from
        // that intent and taken through create, start and resume by setup.
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView title = activity.findViewById(R.id.tv_chat_title);
        // The title is filled asynchronously with the partner's name, so the input is used only
        // after it shows.
        RceTestServer.await(() -> name.equals(title.getText().toString()));
        // get() throws if no ChatFragment is attached, which would fail the test here.
        ChatFragment fragment = (ChatFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ChatFragment).findFirst().get();
        fragment.getRongExtension().getInputEditText().setText(text);
        fragment.getRongExtension().getSendButton().performClick();
        // Each poll lays the window out again through texts, so the new message row is found once
        // the message list shows it.
        RceTestServer.await(() -> texts(activity.getWindow().getDecorView()).contains(text));
        return activity;
    }

    /**
     * Returns the detail page built from the intent that the option button starts, after checking
     * that the intent targets PrivateChatDetailActivity.
     */
    private PrivateChatDetailActivity openDetail(ChatActivity chat) {
        // The local staff record (read from the database) decides whether the detail page may open.
        RceTestServer.await(() -> {
            // The click sits inside the wait because a tap made before the staff record is read
            // from the database starts nothing, so it is repeated until a start is recorded.
            chat.findViewById(R.id.imgbtn_chat_option).performClick();
            // peek leaves the recorded intent in place, so getNextStartedActivity below still
            // returns it.
            return shadowOf(chat).peekNextStartedActivity() != null;
        });
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(PrivateChatDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PrivateChatDetailActivity.class, intent).setup().get();
    }

    /**
     * Reads up to 20 messages of the private chat with id from the IM client and blocks until they
     * arrive.
     */
    private static List<Message> history(String id) {
        AtomicReference<List<Message>> out = new AtomicReference<>();
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, id, -1, 20,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        // A null list is mapped to an empty one, so the wait ends and callers can
                        // test isEmpty.
                        out.set(messages == null ? new ArrayList<>() : messages);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        // An error leaves out at null, so the wait below keeps polling instead of
                        // returning.
                        out.set(null);
                    }
                });
        RceTestServer.await(() -> out.get() != null);
        return out.get();
    }

    @Test
    public void aSentMessageIsListedAndTheDetailPageShowsThePartner() {
        ChatActivity chat = chatWithSent("u2", "李四", "明天开会");
        List<Message> sent = history("u2");
        // Exactly one message is expected because setUp cleared all private chats.
        assertEquals(1, sent.size());
        assertEquals("明天开会", ((TextMessage) sent.get(0).getContent()).getContent());

        PrivateChatDetailActivity detail = openDetail(chat);
        assertEquals("李四", ((TextView) detail.findViewById(R.id.tv_user_name)).getText().toString());
        // The detail page gets the partner's id through the Const.TARGET_ID extra.
        assertEquals("u2", detail.getIntent().getStringExtra(Const.TARGET_ID));
    }

    @Test
    public void clearingTheHistoryFromTheDetailPageDeletesTheSentMessages() {
        PrivateChatDetailActivity detail = openDetail(chatWithSent("u3", "王五", "请查收"));
        // The clear row opens a confirmation dialog; the newest dialog is the one it showed.
        detail.findViewById(R.id.clearChatMessage).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Taps every view in the dialog whose text equals the rce_clear string.
        clickText(dialog.getWindow().getDecorView(), detail.getString(R.string.rce_clear));
        // history waits for its own callback, and this outer wait repeats it until the deletion
        // shows.
        RceTestServer.await(() -> history("u3").isEmpty());
        assertTrue(history("u3").isEmpty());
    }

    @Test
    public void theFileRowOfTheDetailPageListsAFileTheColleagueSent() {
        ChatActivity chat = chatWithSent("u4", "赵六", "文件发你了");
        // The file message comes in from u4 with a size of 1536 bytes, and 1536 / 1024 = 1.5,
        // shown as "1.50 KB" in the check below.
        FileMessage file = FileMessage.obtain(Uri.parse("file:///sdcard/合同.pdf"));
        file.setName("合同.pdf");
        file.setSize(1536);
        file.setType("pdf");
        Message incoming = Message.obtain("u4", Conversation.ConversationType.PRIVATE, file);
        incoming.setSenderUserId("u4");
        // Delivering the message as incoming makes u4 its sender, so the list row shows the
        // colleague's name.
        RongIMClient.getInstance().deliverIncomingMessage(incoming);
        RceTestServer.await(() -> true);

        PrivateChatDetailActivity detail = openDetail(chat);
        // The file row starts FileListActivity, and the test builds that screen from the recorded
        // intent.
        detail.findViewById(R.id.itv_msg_file).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        FileListActivity files = Robolectric.buildActivity(FileListActivity.class, intent).setup().get();
        RceTestServer.await(() -> texts(files.getWindow().getDecorView()).contains("合同.pdf"));
        // The row's detail: the sender's name, the time and the size in KB.
        assertTrue(texts(files.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("赵六 ") && t.endsWith(" 1.50 KB")));
        // With a file listed, the empty-state layout is hidden.
        assertEquals(View.GONE, files.findViewById(R.id.rce_conversation_file_empty_layout).getVisibility());
    }

    @Test
    public void theImagesRowShowsThePicturesOfTheChatAndOpensOneFullSize() {
        ChatActivity chat = chatWithSent("u9", "郑一", "看图");
        // An incoming image message from u9, made from two local file URIs, gives the album
        // exactly one picture.
        Message incoming = Message.obtain("u9", Conversation.ConversationType.PRIVATE,
                ImageMessage.obtain(Uri.parse("file:///sdcard/t.jpg"), Uri.parse("file:///sdcard/p.jpg")));
        incoming.setSenderUserId("u9");
        RongIMClient.getInstance().deliverIncomingMessage(incoming);

        PrivateChatDetailActivity detail = openDetail(chat);
        // The album asks for storage access first; the user has granted it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        detail.findViewById(R.id.itv_msg_images).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        ConversationPicturesPreviewActivity album = Robolectric.buildActivity(ConversationPicturesPreviewActivity.class, intent).setup().get();
        // The album's picture grid is taken to be the first RecyclerView in a depth-first walk.
        RecyclerView grid = findFirst(album.getWindow().getDecorView(), RecyclerView.class);
        RceTestServer.await(() -> grid.getAdapter().getItemCount() == 1);
        // The album's empty-state text must not be visible once a picture is listed.
        assertFalse(texts(album.getWindow().getDecorView()).contains("暂无图片和视频"));

        // This call is made for its layout pass: measuring and laying out the window makes the
        // grid create its row view, so getChildAt(0) below is not null.
        texts(album.getWindow().getDecorView());
        grid.getChildAt(0).performClick();
        Intent pager = shadowOf(album).getNextStartedActivity();
        assertEquals(ConversationPicturesPagerActivity.class.getName(), pager.getComponent().getClassName());
        // The pager gets the tapped message itself through the Const.MESSAGE extra.
        assertTrue(((Message) pager.getParcelableExtra(Const.MESSAGE)).getContent() instanceof ImageMessage);
    }

    /**
     * Depth-first, pre-order search that returns the root itself if it matches and null if no view
     * of the type exists.
     */
    private static <T extends View> T findFirst(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findFirst(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void muteIsSetOnTheConversationOnlyOnceTheServerAcceptsIt() {
        // The first mute request is accepted, so u5's status must become DO_NOT_DISTURB.
        server.answer("/conversation/notdisturb", "{}");
        PrivateChatDetailActivity detail = openDetail(chatWithSent("u5", "钱七", "在吗"));
        ((ListItemSwitchButton) detail.findViewById(R.id.setChatNotifyState)).setChecked(true);
        RceTestServer.await(() -> notificationStatus("u5") == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB);

        // From here the same endpoint answers with an error, so the second chat's mute must not
        // reach the IM client.
        server.fail("/conversation/notdisturb", 10500, "error");
        PrivateChatDetailActivity other = openDetail(chatWithSent("u6", "孙八", "在吗"));
        ((ListItemSwitchButton) other.findViewById(R.id.setChatNotifyState)).setChecked(true);
        // Waits until two mute requests have been recorded, one for u5 and one for u6, so the
        // refused answer has arrived.
        RceTestServer.await(() -> server.requests.stream().filter(r -> r.getPath().startsWith("/conversation/notdisturb")).count() == 2);
        // Gives any delayed work on the main looper a second to run before the status is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Conversation.ConversationNotificationStatus.NOTIFY, notificationStatus("u6"));
    }

    @Test
    public void aChatPinnedOnTheDetailPageIsTopInTheCacheAndTheStoredSettings() {
        // The server's settings have the chat muted but not top, so the page's load caches it.
        server.answer("/conversation", "{\"data\":[{\"conversation_type\":1,\"target_id\":\"u10\",\"not_disturb\":true,\"top\":false}]}");
        server.answer("/conversation/top", "{}");
        PrivateChatDetailActivity detail = openDetail(chatWithSent("u10", "冯二", "在吗"));
        // The mute switch turning on shows that the page has finished loading the settings before
        // the pin switch is used.
        RceTestServer.await(() -> ((ListItemSwitchButton) detail.findViewById(R.id.setChatNotifyState)).isChecked());

        ((ListItemSwitchButton) detail.findViewById(R.id.setChatTop)).setChecked(true);
        // The pin must reach the stored conversation settings read from the database.
        RceTestServer.await(() -> ConversationTask.getInstance().getConversationInfoListFromDb().stream()
                .anyMatch(info -> "u10".equals(info.getTargetId()) && info.isTop()));
        // ConversationTask's in-memory state must report the pin as well.
        assertTrue(ConversationTask.getInstance().isTop("u10", Conversation.ConversationType.PRIVATE));
    }

    @Test
    public void theReportRowReportsThePartnerOnlyWithAReasonOfTenCharactersOrMore() {
        // The complaint endpoint accepts, so a valid reason leads to the confirmation text.
        server.answer("/complaints", "{}");
        PrivateChatDetailActivity detail = openDetail(chatWithSent("u7", "周九", "你好"));
        detail.findViewById(R.id.report).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        GkReportActivity report = Robolectric.buildActivity(GkReportActivity.class, intent).setup().get();
        EditText reason = report.findViewById(R.id.et_content_advice);
        // The submit button ignores a tap within half a second of the previous one.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // "发广告" is 3 characters, below the 10 required, so the tap shows the hint toast and the
        // counter reads 3/200.
        reason.setText("发广告");
        report.findViewById(R.id.bt_commit).performClick();
        assertEquals(report.getString(R.string.rce_complain_msg_hint), RouterTestSupport.latestToast());
        assertEquals("3/200", ((TextView) report.findViewById(R.id.tv_text_count)).getText().toString());

        // This reason has 15 characters, which passes the 10-character minimum.
        reason.setText("在聊天中反复发送广告和骚扰信息");
        // Clears the half-second guard after the first tap so this second tap is not ignored.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        report.findViewById(R.id.bt_commit).performClick();
        RceTestServer.await(() -> texts(report.getWindow().getDecorView()).contains("您的举报我们已经收到，会尽快为您处理"));
        // get() fails the test if no complaint request reached the server.
        RecordedRequest sent = server.requests.stream().filter(r -> r.getPath().equals("/complaints")).findFirst().get();
        JsonObject body = JsonParser.parseString(sent.getBody().readUtf8()).getAsJsonObject();
        assertEquals("u7", body.get("passive_uid").getAsString());
        // The body names the partner by passive_uid and carries the reason unchanged as content.
        assertEquals(1, body.get("passive_type").getAsInt());
        assertEquals("在聊天中反复发送广告和骚扰信息", body.get("content").getAsString());
    }

    @Test
    public void doubleTappingASentTextOpensItEnlarged() {
        ChatActivity chat = chatWithSent("u8", "吴十", "下午三点开会");
        // The click listener sits on the message bubble, not on the TextView, so the test walks up
        // from the text to the first ancestor that has one.
        View bubble = clickableAncestor(textView(chat.getWindow().getDecorView(), "下午三点开会"));
        // Two clicks in a row count as the double tap that opens the enlarged view.
        bubble.performClick();
        bubble.performClick();
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(MessageZoomActivity.class.getName(), intent.getComponent().getClassName());
        MessageZoomActivity zoom = Robolectric.buildActivity(MessageZoomActivity.class, intent).setup().get();
        assertEquals("下午三点开会", ((TextView) zoom.findViewById(R.id.zoom_txt)).getText().toString());
        zoom.findViewById(R.id.zoom_txt).performClick();
        // A single tap on the enlarged text finishes the activity.
        assertTrue(zoom.isFinishing());
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; returns null if
     * there is none.
     */
    private static TextView textView(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Walks up the parents and returns the first view, itself included, that has a click listener.
     */
    private static View clickableAncestor(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        return view;
    }

    private static Conversation.ConversationNotificationStatus notificationStatus(String id) {
        // The status reaches the IM client after the page's 200 ms delay.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // onError does nothing, so a failing query leaves out null and the wait keeps polling.
        AtomicReference<Conversation.ConversationNotificationStatus> out = new AtomicReference<>();
        RongIMClient.getInstance().getConversationNotificationStatus(Conversation.ConversationType.PRIVATE, id,
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus status) {
                        out.set(status);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
        RceTestServer.await(() -> out.get() != null);
        return out.get();
    }

    /**
     * Clicks every matching TextView in the tree, not just the first, and does not look inside a
     * matched view.
     */
    private static void clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) clickText(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /**
     * Measures and lays out root at an exact 1080 by 1920 so lists create their rows, then
     * collects the text of each shown TextView in depth-first order.
     */
    private static List<String> texts(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // isShown is false when the view or any ancestor is not visible, so hidden texts are left
        // out.
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
