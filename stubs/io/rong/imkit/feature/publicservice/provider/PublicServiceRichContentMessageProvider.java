// Stand-in for the IM kit (io.rong.imkit.feature.publicservice.provider.PublicServiceRichContentMessageProvider), written from the app's calls.
package io.rong.imkit.feature.publicservice.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.ViewGroup;
import android.widget.TextView;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.publicservice.message.PublicServiceRichContentMessage;
import java.util.List;

/** Shows a PublicServiceRichContentMessage as a line of text. */
public class PublicServiceRichContentMessageProvider extends BaseMessageItemProvider<PublicServiceRichContentMessage> {
    public PublicServiceRichContentMessageProvider() {}

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(parent.getContext());
        tv.setTextSize(15);
        tv.setMaxWidth((int) (240 * parent.getResources().getDisplayMetrics().density));
        return new ViewHolder(parent.getContext(), tv);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, PublicServiceRichContentMessage content, UiMessage uiMessage,
                                                int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        if (holder.itemView instanceof TextView) ((TextView) holder.itemView).setText(getSummarySpannable(holder.getContext(), content));
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, PublicServiceRichContentMessage content, UiMessage uiMessage, int position, List<UiMessage> list,
                                  IViewProviderListener<UiMessage> listener) {
        return false;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof PublicServiceRichContentMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, PublicServiceRichContentMessage content) {
        // The stub shows only the article title as text, while the kit's provider draws a card
        // with the article's image, title and description.
        String text = content == null ? "" : content.getMessage() == null ? "" : content.getMessage().getTitle();
        return new SpannableString(text == null ? "" : text);
    }
}
