// Stand-in for the IM kit (io.rong.imkit.conversation.messgelist.provider.IMessageProvider), written from the app's calls.
package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.text.Spannable;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProvider;
import io.rong.imlib.model.MessageContent;

/** An item provider of the conversation screen; also gives the one-line summary of its messages. */
public interface IMessageProvider<T extends MessageContent> extends IViewProvider<UiMessage> {
    boolean isSummaryType(MessageContent content);

    boolean showSummaryContent(MessageContent content);

    Spannable getSummarySpannable(Context context, T content);
}
