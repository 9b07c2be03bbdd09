// Stand-in for the IM kit (io.rong.imkit.config.BaseDataProcessor), written from the app's calls.
package io.rong.imkit.config;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/** Says which conversation types the list shows and which are gathered into one entry. */
public class BaseDataProcessor<T> {
    public Conversation.ConversationType[] supportedTypes() {
        return new Conversation.ConversationType[]{Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP,
                Conversation.ConversationType.SYSTEM, Conversation.ConversationType.APP_PUBLIC_SERVICE,
                Conversation.ConversationType.PUBLIC_SERVICE};
    }

    public List<T> filtered(List<T> data) { return data; }

    public boolean isGathered(Conversation.ConversationType type) { return false; }

    public void loadConversationPortrait(Context context, String url, ImageView imageView, Message message) {
        io.rong.imkit.widget.AsyncImageView.load(imageView, url);
    }
}
