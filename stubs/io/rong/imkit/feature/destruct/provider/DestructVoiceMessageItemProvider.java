// Stand-in for the IM kit (io.rong.imkit.feature.destruct.provider.DestructVoiceMessageItemProvider), written from the app's calls.
package io.rong.imkit.feature.destruct.provider;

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
import io.rong.message.VoiceMessage;
import java.util.List;

/** Shows a VoiceMessage as a line of text. */
public class DestructVoiceMessageItemProvider extends BaseMessageItemProvider<VoiceMessage> {
    public DestructVoiceMessageItemProvider() {}

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        // This stub draws a plain text line of up to 240 dp, while the kit's provider inflates its
        // own bubble layout for a burn-after-reading voice message.
        TextView tv = new TextView(parent.getContext());
        tv.setTextSize(15);
        tv.setMaxWidth((int) (240 * parent.getResources().getDisplayMetrics().density));
        return new ViewHolder(parent.getContext(), tv);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, VoiceMessage content, UiMessage uiMessage,
                                                int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        if (holder.itemView instanceof TextView) ((TextView) holder.itemView).setText(getSummarySpannable(holder.getContext(), content));
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, VoiceMessage content, UiMessage uiMessage, int position, List<UiMessage> list,
                                  IViewProviderListener<UiMessage> listener) {
        return false;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof VoiceMessage && messageContent.isDestruct();
    }

    @Override
    public Spannable getSummarySpannable(Context context, VoiceMessage content) {
        String text = content == null ? "" : "[阅后即焚] 语音";
        return new SpannableString(text == null ? "" : text);
    }
}
