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
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.publicservice.message.PublicServiceRichContentMessage;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A public account's article in a chat: tapping it opens the article in the kit's own viewer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class)
public class RcePublicServiceRichContentTest {

    /**
     * Depth-first search in child order that returns the first view of the type, or null when
     * there is none.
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
        // The message is built from its JSON bytes, as it would arrive, with one article that has
        // a title and a url.
        PublicServiceRichContentMessage article = new PublicServiceRichContentMessage(
                "{\"articles\":[{\"title\":\"本周通知\",\"url\":\"https://ps.example/article/9\"}]}".getBytes(StandardCharsets.UTF_8));
        Message message = Message.obtain("p1", Conversation.ConversationType.APP_PUBLIC_SERVICE, article);
        // A plain activity stands in for the chat. The viewer is started from the view holder's
        // context, so it shows up on this activity.
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        View row = new View(chat);
        // The provider returns true when it has handled the tap.
        assertTrue(new RcePublicServiceRichContentMessageItemProvider().onItemClick(new ViewHolder(chat, row), article,
                new UiMessage(message), 0, new ArrayList<>(), null));

        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(RcePublicServiceRichContentActivity.class.getName(), intent.getComponent().getClassName());
        RcePublicServiceRichContentActivity viewer = Robolectric.buildActivity(RcePublicServiceRichContentActivity.class, intent).setup().get();
        // The viewer's web view loads the article's url.
        assertEquals("https://ps.example/article/9", shadowOf(find(viewer.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        // The title bar's right view, the share button, is gone in this viewer.
        assertEquals(View.GONE, find(viewer.getWindow().getDecorView(), TitleBar.class).getRightView().getVisibility());
    }
}
