/*
 * Drives the public-account article item provider in two ways. A tap on a single-article message
 * is followed by building the article viewer from the intent the tap started, then checking its
 * web view and title bar. A long press on the second of two delivered multi-article messages is
 * followed by choosing the dialog's delete item and reading the conversation's history back.
 * Started activities and shown dialogs are observed through their Robolectric shadows. The main
 * looper is idled after the delete and after the history query so that queued work runs before the
 * assertions.
 */
package cn.rongcloud.rce.kit.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.kit.ui.chat.RcePublicServiceRichContentActivity;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.TitleBar;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.publicservice.message.PublicServiceRichContentMessage;
import io.rong.message.PublicServiceMultiRichContentMessage;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** A public account's article in a chat: tapping it opens the article in the kit's own viewer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class)
public class RcePublicServiceRichContentTest {

    /**
     * Depth-first search of a view tree for the first view of the given type, the root included.
     * It returns null when there is none, so a caller that dereferences the result throws if the
     * layout lacks that view.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aTappedArticleOpensInTheViewerWithoutTheShareButton() {
        PublicServiceRichContentMessage article = new PublicServiceRichContentMessage(
                "{\"articles\":[{\"title\":\"本周通知\",\"url\":\"https://ps.example/article/9\"}]}".getBytes(StandardCharsets.UTF_8));
        Message message = Message.obtain("p1", Conversation.ConversationType.APP_PUBLIC_SERVICE, article);
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        View row = new View(chat);
        // onItemClick returns true when it takes the tap. The row is a bare view wrapped in a view
        // holder, with an empty list and a null listener as the remaining arguments.
        assertTrue(new RcePublicServiceRichContentMessageItemProvider().onItemClick(new ViewHolder(chat, row), article,
                new UiMessage(message), 0, new ArrayList<>(), null));

        // The viewer is started from the chat activity, so its intent is read from that activity's
        // shadow; the result is null if nothing was started.
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(RcePublicServiceRichContentActivity.class.getName(), intent.getComponent().getClassName());
        RcePublicServiceRichContentActivity viewer = Robolectric.buildActivity(RcePublicServiceRichContentActivity.class, intent).setup().get();
        // The url given in the message's JSON is the address the viewer's web view loads.
        assertEquals("https://ps.example/article/9", shadowOf(find(viewer.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        // The title bar's right view is hidden in this viewer.
        assertEquals(View.GONE, find(viewer.getWindow().getDecorView(), TitleBar.class).getRightView().getVisibility());
    }

    @Test
    public void deletingALongPressedArticleRemovesOnlyThatMessage() {
        Message[] notices = new Message[2];
        // Two messages in the same public-service conversation, each holding one article; only the
        // second is long-pressed.
        for (int i = 0; i < 2; i++) {
            notices[i] = Message.obtain("ps-del", Conversation.ConversationType.APP_PUBLIC_SERVICE, new PublicServiceMultiRichContentMessage(
                    ("{\"articles\":[{\"title\":\"通知" + i + "\",\"url\":\"https://ps.example/article/" + i + "\"}]}").getBytes(StandardCharsets.UTF_8)));
            notices[i].setSenderUserId("ps-del");
            // Delivering both puts two messages in the conversation's history, which the delete
            // must bring down to one.
            RongIMClient.getInstance().deliverIncomingMessage(notices[i]);
        }
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        // The long press needs the message and the single article inside it, taken from the
        // multi-article content's list.
        PublicServiceItemActionUtil.onPublicServiceMessageItemLongClick(new View(chat), new UiMessage(notices[1]),
                ((PublicServiceMultiRichContentMessage) notices[1].getContent()).getMessages().get(0));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 删除消息
        // Runs whatever the dialog choice queued on the main thread before the history is read.
        ShadowLooper.idleMainLooper();

        List<Message> left = new ArrayList<>();
        // Reads up to 20 messages of the conversation. onError adds nothing, so a failed query
        // leaves the list empty and fails the size check.
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.APP_PUBLIC_SERVICE, "ps-del", -1, 20,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        left.addAll(messages);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
        ShadowLooper.idleMainLooper();
        // One message is left and it is the first one, so only the pressed message was removed,
        // not both.
        assertEquals(1, left.size());
        assertEquals(notices[0].getMessageId(), left.get(0).getMessageId());
    }
}
