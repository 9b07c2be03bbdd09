// Stand-in for the IM kit (io.rong.imkit.conversation.messgelist.provider.TextMessageItemProvider), written from the app's calls.
package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.ViewGroup;
import android.widget.TextView;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;
import java.util.List;

/** Shows a TextMessage as a line of text. */
public class TextMessageItemProvider extends BaseMessageItemProvider<TextMessage> {
    public TextMessageItemProvider() {}

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        // The kit's provider inflates its own text layout. This stub builds a bare TextView and
        // shows the content as plain, unstyled text.
        TextView tv = new TextView(parent.getContext());
        tv.setId(io.rong.imkit.R.id.rc_text); // the id the app's text providers look the view up by
        tv.setTextSize(15);
        tv.setMaxWidth((int) (240 * parent.getResources().getDisplayMetrics().density));
        return new ViewHolder(parent.getContext(), tv);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, TextMessage content, UiMessage uiMessage,
                                                int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        if (holder.itemView instanceof TextView) ((TextView) holder.itemView).setText(getSummarySpannable(holder.getContext(), content));
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, TextMessage content, UiMessage uiMessage, int position, List<UiMessage> list,
                                  IViewProviderListener<UiMessage> listener) {
        return false;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof TextMessage && !messageContent.isDestruct();
    }

    @Override
    public Spannable getSummarySpannable(Context context, TextMessage content) {
        String text = content == null ? "" : content.getContent();
        return new SpannableString(text == null ? "" : text);
    }
}
