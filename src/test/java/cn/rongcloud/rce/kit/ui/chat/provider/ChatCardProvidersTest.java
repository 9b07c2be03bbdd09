/*
 * Robolectric tests that call the platform's card message item providers directly, without a chat
 * screen. They check that four card types give an empty list summary when their content is not
 * JSON. They check that tapping a file helper card without a size starts the file preview with the
 * card's URL. They also check that a lawyer note shows the title from its JSON content.
 */
package cn.rongcloud.rce.kit.ui.chat.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.kit.agk.ui.activity.GkFilePreviewActivity;
import cn.rongcloud.rce.lib.message.FileHelperChatMessage;
import cn.rongcloud.rce.lib.message.GkLawyerNoteMessage;
import cn.rongcloud.rce.lib.message.GkWebsiteMessage;
import cn.rongcloud.rce.lib.message.GkmgOfficialAccountsMessage;
import cn.rongcloud.rce.lib.message.GksqOfficialAccountsMessage;
import cn.rongcloud.rce.lib.message.GkywOfficialAccountsMessage;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The platform's card messages in a chat: their line in the conversation list and a tap on them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class)
public class ChatCardProvidersTest {

    @Test
    public void aCardWhoseContentIsNotJsonHasAnEmptySummary() {
        Context context = RuntimeEnvironment.getApplication();
        // Each of the four providers must return an empty summary for plain text instead of
        // failing to parse it.
        assertEquals("", new RceGkWebsiteItemProvider().getSummarySpannable(context, GkWebsiteMessage.obtain("新版本上线")).toString());
        assertEquals("", new RceGksqOfficialAccountsItemProvider().getSummarySpannable(context, GksqOfficialAccountsMessage.obtain("新版本上线")).toString());
        assertEquals("", new RceGkywOfficialAccountsItemProvider().getSummarySpannable(context, GkywOfficialAccountsMessage.obtain("新版本上线")).toString());
        assertEquals("", new RceGkmgOfficialAccountsItemProvider().getSummarySpannable(context, GkmgOfficialAccountsMessage.obtain("新版本上线")).toString());
    }

    @Test
    public void aTappedFileCardWithoutASizeOpensThePreview() {
        // The JSON has name, URL and types but no size field, which is the case this test covers.
        FileHelperChatMessage file = FileHelperChatMessage.obtain(
                "{\"fileName\":\"报告.pdf\",\"fileURL\":\"https://files.example/1.pdf\",\"fileType\":\"doc\",\"subType\":\"pdf\"}");
        Message message = Message.obtain("u2", Conversation.ConversationType.PRIVATE, file);
        // A plain Activity is enough to host the holder, and its shadow records the preview start.
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        // onItemClick returning true means the provider handled the tap.
        assertTrue(new FileHelperChatItemProvider().onItemClick(new ViewHolder(chat, new View(chat)), file,
                new UiMessage(message), 0, new ArrayList<>(), null));

        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(GkFilePreviewActivity.class.getName(), intent.getComponent().getClassName());
        // The preview gets the card's fileURL as its file path extra.
        assertEquals("https://files.example/1.pdf", intent.getStringExtra(GkFilePreviewActivity.EXTRA_FILE_PATH));
    }

    @Test
    public void aLawyerNoteShowsTheTitleOfItsContent() {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        RceGkLawyerNoteItemProvider provider = new RceGkLawyerNoteItemProvider();
        // The holder is created with a FrameLayout as parent, and then the note is bound to it.
        ViewHolder holder = provider.onCreateMessageContentViewHolder(new FrameLayout(chat), 0);
        GkLawyerNoteMessage note = GkLawyerNoteMessage.obtain("{\"title\":\"会见预约已通过\",\"uid\":\"c1\"}");
        provider.bindMessageContentViewHolder(holder, holder, note,
                new UiMessage(Message.obtain("u2", Conversation.ConversationType.PRIVATE, note)), 0, new ArrayList<>(), null);
        // The title text comes from the title field of the note's JSON content.
        assertEquals("会见预约已通过", ((TextView) holder.getView(R.id.rce_note_title)).getText().toString());
    }
}
