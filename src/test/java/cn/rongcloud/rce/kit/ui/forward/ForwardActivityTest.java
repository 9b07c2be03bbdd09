/*
 * Runs the forward flow against a local test server and the in-process IM client. setUp signs in,
 * stores two colleagues so chat rows can show names, and clears any chats left in the client.
 * Tests create chats by delivering incoming messages, open ForwardActivity either through the
 * message's long-press forward action or a hand-built intent carrying the message, then pick rows
 * by visible text and confirm in the send dialog. Delivery is checked by polling each chat's
 * history for an outgoing copy of the text.
 */
package cn.rongcloud.rce.kit.ui.forward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.kit.ui.chat.ChatActivity;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;
import io.rong.imkit.MessageItemLongClickAction;
import io.rong.imkit.MessageItemLongClickActionManager;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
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
 * Forwarding a chat message: the message's long-press "forward" action opens the forward screen, which lists the
 * recent chats; picking one and confirming sends the message there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class ForwardActivityTest {
    /**
     * One fake backend per test instance, answering the staff lookups and sign-in.
     */
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        server.start();
        server.signIn("u1", "张三", "13800000001");
        // Rows in the forward list are found by these names, so both colleagues must be stored
        // before any chat is opened.
        knownColleague("u2", "李四");
        knownColleague("u3", "王五");
        // The in-process IM client outlives a test: start from no chats (a new user's phone).
        RongIMClient.getInstance().clearConversations(null, Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP, Conversation.ConversationType.APP_PUBLIC_SERVICE);
    }

    @After
    public void tearDown() {
        // Leave no chats behind in the in-process IM client for later tests.
        RongIMClient.getInstance().clearConversations(null, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP,
                Conversation.ConversationType.APP_PUBLIC_SERVICE, Conversation.ConversationType.PUBLIC_SERVICE);
        RongIMClient.getInstance().logout();
        server.shutdown();
    }

    /** A colleague stored in the user's database (as after his card has been shown). */
    private void knownColleague(String id, String name) {
        // Registers the answer first; the fetch below goes through the app's own task, and the
        // wait ends when its UI-thread callback delivers the record.
        server.answer("/staffs/" + id, "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"user_type\":0}");
        AtomicReference<StaffInfo> stored = new AtomicReference<>();
        UserTask.getInstance().getStaffInfoFromServer(id, new SimpleResultCallback<StaffInfo>() {
            @Override
            public void onSuccessOnUiThread(StaffInfo staff) {
                stored.set(staff);
            }
        });
        RceTestServer.await(() -> stored.get() != null);
    }

    /**
     * Delivers content as an incoming private message from the given user, which gives that user a
     * chat in the recent list; the sender id is set explicitly as well.
     */
    private static Message receive(String from, MessageContent content) {
        Message message = Message.obtain(from, Conversation.ConversationType.PRIVATE, content);
        message.setSenderUserId(from);
        RongIMClient.getInstance().deliverIncomingMessage(message);
        RceTestServer.await(() -> true);
        return message;
    }

    /** The long-press menu's forward action for this message, or null when the menu leaves it out. */
    private static MessageItemLongClickAction forwardAction(Message message) {
        Application app = RuntimeEnvironment.getApplication();
        for (MessageItemLongClickAction action : MessageItemLongClickActionManager.getInstance()
                .getMessageItemLongClickActions(new UiMessage(message))) {
            // Actions are matched by their localized title, the same text the menu shows.
            if (action.getTitle(app).equals(app.getString(R.string.rce_forward_message))) return action;
        }
        return null;
    }

    /**
     * Reads up to 20 messages of the private chat with id, passing -1 as the starting message id;
     * a null result or an error both become an empty list, so a polling caller simply checks
     * again.
     */
    private static List<Message> history(String id) {
        AtomicReference<List<Message>> out = new AtomicReference<>();
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, id, -1, 20,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        out.set(messages == null ? new ArrayList<>() : messages);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        out.set(new ArrayList<>());
                    }
                });
        RceTestServer.await(() -> out.get() != null);
        return out.get();
    }

    @Test
    public void aReceivedTextForwardedToARecentChatIsSentThere() {
        Message weekly = receive("u2", TextMessage.obtain("周报已发"));
        receive("u3", TextMessage.obtain("你好"));

        // Long-pressed in the chat with u2.
        Application app = RuntimeEnvironment.getApplication();
        // Registers ChatActivity as the conversation screen so the route resolves to it; its
        // recorded intent then builds the chat.
        RouteUtils.registerActivity(RouteUtils.RongActivityType.ConversationActivity, ChatActivity.class);
        RouteUtils.routeToConversationActivity(app, Conversation.ConversationType.PRIVATE, "u2");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Runs the forward action's listener as a long-press would, with the chat as context,
        // which starts ForwardActivity from the chat.
        forwardAction(weekly).getListener().onMessageItemLongClick(chat, new UiMessage(weekly));
        Intent intent = shadowOf(chat).getNextStartedActivity();
        ForwardActivity forward = Robolectric.buildActivity(ForwardActivity.class, intent).setup().get();
        RecyclerView list = forward.findViewById(R.id.rv_select_forward_contact);
        // The recent chats load asynchronously, so wait for u3's row by its stored name.
        RceTestServer.await(() -> rowWithText(list, "王五") != null);
        // The fixed entries come first: a new chat and a group.
        assertTrue(texts(list).contains(forward.getString(R.string.rce_select_forward_create_new_chat)));

        // In single-select mode a tap opens a confirm dialog naming the chosen chat.
        rowWithText(list, "王五").performClick();
        RceTestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("王五", ((TextView) confirm.findViewById(R.id.tv_selected_name)).getText().toString());
        confirm.findViewById(R.id.tv_send).performClick();

        // Polls u3's history for an outgoing copy; the incoming message from u3 has different text
        // and direction, so it cannot match.
        RceTestServer.await(() -> history("u3").stream().anyMatch(m -> m.getContent() instanceof TextMessage
                && "周报已发".equals(((TextMessage) m.getContent()).getContent())
                && m.getMessageDirection() == Message.MessageDirection.SEND));
        // The forward screen closes itself after sending.
        assertTrue(forward.isFinishing());
    }

    @Test
    public void inMultiSelectTheChosenChatsAreCountedAndOneRemovedOnTheSelectedListIsDropped() {
        Message weekly = receive("u2", TextMessage.obtain("周报已发"));
        receive("u3", TextMessage.obtain("你好"));
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, ForwardActivity.class);
        // Built by hand with the message under FORWARD_MESSAGE, skipping the chat screen.
        intent.putExtra(ForwardConst.SINGLE_FORWARD, true);
        intent.putExtra(ForwardConst.FORWARD_MESSAGE, weekly);
        ForwardActivity forward = Robolectric.buildActivity(ForwardActivity.class, intent).setup().get();
        RecyclerView list = forward.findViewById(R.id.rv_select_forward_contact);
        RceTestServer.await(() -> rowWithText(list, "王五") != null && rowWithText(list, "李四") != null);

        // Switches to multi-select, where row taps add chats to the selection counted in the
        // selected-view text.
        forward.findViewById(R.id.tv_select_forward_contact_multi).performClick();
        rowWithText(list, "王五").performClick();
        rowWithText(list, "李四").performClick();
        TextView selected = forward.findViewById(R.id.tv_selected_show_view);
        assertEquals(forward.getString(R.string.rce_selected_contacts_count, 2), selected.getText().toString());

        // Tapping the count opens the screen listing the chosen chats.
        selected.performClick();
        Intent detailIntent = shadowOf(forward).getNextStartedActivity();
        ForwardSelectedDetailActivity detail = Robolectric.buildActivity(ForwardSelectedDetailActivity.class, detailIntent).setup().get();
        RecyclerView chosen = detail.findViewById(R.id.recyclerView);
        // Lays out the detail screen so its list binds both rows before they are counted.
        layout(chosen);
        assertEquals(2, chosen.getAdapter().getItemCount());
        // Removes u3's chat with its row's delete button.
        rowWithText(chosen, "王五").findViewById(R.id.rce_delete).performClick();
        // Back sets the detail's result; Robolectric does not deliver it on its own, so the next
        // line passes it to the forward screen, which recounts to one.
        detail.onBackPressed();
        shadowOf(forward).receiveResult(detailIntent, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        assertEquals(forward.getString(R.string.rce_selected_contacts_count, 1), selected.getText().toString());
    }

    @Test
    public void aMessageForwardedToTwoChatsAtOnceShowsBothPortraitsAndReachesBoth() {
        Message weekly = receive("u2", TextMessage.obtain("周报已发"));
        receive("u3", TextMessage.obtain("你好"));
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, ForwardActivity.class);
        intent.putExtra(ForwardConst.SINGLE_FORWARD, true);
        intent.putExtra(ForwardConst.FORWARD_MESSAGE, weekly);
        ForwardActivity forward = Robolectric.buildActivity(ForwardActivity.class, intent).setup().get();
        RecyclerView list = forward.findViewById(R.id.rv_select_forward_contact);
        RceTestServer.await(() -> rowWithText(list, "王五") != null && rowWithText(list, "李四") != null);
        forward.findViewById(R.id.tv_select_forward_contact_multi).performClick();
        rowWithText(list, "王五").performClick();
        rowWithText(list, "李四").performClick();

        // Confirming a multi-selection opens one send dialog for all chosen chats.
        forward.findViewById(R.id.tv_selected_confirm).performClick();
        RceTestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        // One portrait a chosen chat in the scrolling row.
        assertEquals(2, ((ViewGroup) confirm.findViewById(R.id.ll_selected_forward_contact_container)).getChildCount());
        confirm.findViewById(R.id.tv_send).performClick();
        // The second chat's copy goes out a moment after the first.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // Each chosen chat must get its own outgoing copy, so the wait runs once per chat.
        for (String id : new String[]{"u2", "u3"}) {
            RceTestServer.await(() -> history(id).stream().anyMatch(m -> m.getContent() instanceof TextMessage
                    && "周报已发".equals(((TextMessage) m.getContent()).getContent())
                    && m.getMessageDirection() == Message.MessageDirection.SEND));
        }
        assertTrue(forward.isFinishing());
    }

    @Test
    public void theNewChatEntryOpensTheContactPicker() {
        Message weekly = receive("u2", TextMessage.obtain("周报已发"));
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, ForwardActivity.class);
        intent.putExtra(ForwardConst.SINGLE_FORWARD, true);
        intent.putExtra(ForwardConst.FORWARD_MESSAGE, weekly);
        ForwardActivity forward = Robolectric.buildActivity(ForwardActivity.class, intent).setup().get();
        RecyclerView list = forward.findViewById(R.id.rv_select_forward_contact);
        // The fixed entries are there without waiting for chats to load, so the tap needs no poll.
        rowWithText(list, forward.getString(R.string.rce_select_forward_create_new_chat)).performClick();
        Intent pick = shadowOf(forward).getNextStartedActivity();
        assertEquals(ForwardSelectContactActivity.class.getName(), pick.getComponent().getClassName());
        ForwardSelectContactActivity picker = Robolectric.buildActivity(ForwardSelectContactActivity.class, pick).setup().get();
        // The picker opens with its title and a selection count of zero.
        assertTrue(texts(picker.getWindow().getDecorView()).contains(picker.getString(R.string.rce_select_contact)));
        assertTrue(texts(picker.getWindow().getDecorView()).contains(picker.getString(R.string.rce_selected_contacts_count, 0)));
    }

    @Test
    public void withNoSavedGroupThePickGroupEntryShowsTheEmptyState() {
        Message weekly = receive("u2", TextMessage.obtain("周报已发"));
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, ForwardActivity.class);
        intent.putExtra(ForwardConst.SINGLE_FORWARD, true);
        intent.putExtra(ForwardConst.FORWARD_MESSAGE, weekly);
        ForwardActivity forward = Robolectric.buildActivity(ForwardActivity.class, intent).setup().get();
        RecyclerView list = forward.findViewById(R.id.rv_select_forward_contact);
        // The select-group entry is another fixed row at the top of the list.
        rowWithText(list, forward.getString(R.string.rce_select_forward_select_group)).performClick();

        Intent pick = shadowOf(forward).getNextStartedActivity();
        assertEquals(ForwardSelectGroupActivity.class.getName(), pick.getComponent().getClassName());
        ForwardSelectGroupActivity groups = Robolectric.buildActivity(ForwardSelectGroupActivity.class, pick).setup().get();
        RceTestServer.await(() -> groups.findViewById(R.id.rv_select_forward_group_view).getVisibility() == View.GONE); // the empty state is visible in its layout
        // With no saved groups the screen shows the no-groups tip in its empty view.
        assertEquals(groups.getString(R.string.rce_tips_no_groups), ((TextView) groups.findViewById(R.id.text_empty)).getText().toString());
        assertEquals(View.GONE, groups.findViewById(R.id.rv_select_forward_group_view).getVisibility());
    }

    @Test
    public void theLongPressMenuOffersForwardForATextButNotForAFile() {
        // A local file uri that need not exist; only its message type matters for the menu.
        FileMessage file = FileMessage.obtain(Uri.parse("file:///sdcard/a.pdf"));
        file.setName("a.pdf");
        // The text's menu includes forward, while the file's menu leaves it out and yields null.
        assertTrue(forwardAction(receive("u2", TextMessage.obtain("收到"))) != null);
        assertFalse(forwardAction(receive("u2", file)) != null);
    }

    /**
     * Lays out the whole window, then returns the first direct child row of list whose subtree
     * holds a TextView with exactly text, or null; only rows created by layout can be found.
     */
    private static View rowWithText(RecyclerView list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            List<String> out = new ArrayList<>();
            collect(row, out);
            if (out.contains(text)) return row;
        }
        return null;
    }

    /**
     * Lays out from the root so list rows exist, then gathers the text of every TextView under
     * root in tree order.
     */
    private static List<String> texts(View root) {
        layout(root.getRootView());
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /**
     * Measures and lays out the window containing view, whatever view is passed in, at a fixed
     * 1080 width.
     */
    private static void layout(View view) {
        View root = view.getRootView();
        // Tall enough for every recent chat to get its row (the IM client keeps earlier chats of the process).
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 40000);
    }

    /**
     * Appends the text of every TextView in the subtree in pre-order, including subclasses such as
     * Button.
     */
    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
