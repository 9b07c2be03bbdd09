// Stand-in for the IM kit 2.x/4.x (io.rong.imkit.widget.provider.IContainerItemProvider), written from the app's calls.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

/** Legacy item providers: make a view and bind data to it. */
public interface IContainerItemProvider<T> {
    View newView(Context context, ViewGroup group);

    void bindView(View v, int position, T data);

    /** A legacy message provider. */
    abstract class MessageProvider<K extends MessageContent> implements IContainerItemProvider<UIMessage> {
        @Override
        @SuppressWarnings("unchecked")
        public final void bindView(View v, int position, UIMessage data) { bindView(v, position, (K) data.getContent(), data); }

        public abstract void bindView(View v, int position, K content, UIMessage message);

        public Spannable getContentSummary(K data) { return new SpannableString(""); }

        public Spannable getContentSummary(Context context, K data) { return getContentSummary(data); }

        public abstract void onItemClick(View view, int position, K content, UIMessage message);

        public void onItemLongClick(View view, int position, K content, UIMessage message) {}
    }

    /** A legacy conversation list provider. */
    interface ConversationProvider<T extends UIConversation> extends IContainerItemProvider<T> {
        default String getTitle(String id) { return id; }

        default android.net.Uri getPortraitUri(String id) { return null; }
    }
}
