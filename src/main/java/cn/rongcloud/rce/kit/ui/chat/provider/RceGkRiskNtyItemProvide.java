/*
 * Draws a notification-style message by showing its raw content string as plain text, with no JSON
 * parsing. Binding calls getSummarySpannable directly, so the bubble text and the summary are
 * always the same string. Destruct messages of this type are not claimed for display.
 */
package cn.rongcloud.rce.kit.ui.chat.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.message.GkRiskNtyMessage;

import io.rong.imkit.conversation.messgelist.provider.BaseNotificationMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class RceGkRiskNtyItemProvide extends BaseNotificationMessageItemProvider<GkRiskNtyMessage> {
    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_gkrisk_nty_message, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    /**
     * The text comes from getSummarySpannable, so any change to the summary also changes what the
     * bubble shows.
     */
    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, GkRiskNtyMessage gkWorksChatMessage, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        ((TextView)holder.getView(R.id.rce_msg)).setText(getSummarySpannable(holder.getContext(), gkWorksChatMessage));
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // Only non-destruct messages of this type are accepted, and a destruct one returns false.
        if (messageContent instanceof GkRiskNtyMessage) {
            return !messageContent.isDestruct();
        }
        return false;
    }

    @Override
    public Spannable getSummarySpannable(Context context, GkRiskNtyMessage item) {
        // Never returns null. A null item, or null or empty content, gives an empty spannable, and
        // any other content is wrapped unchanged.
        if(item == null) return new SpannableString("");
        return new SpannableString(TextUtils.isEmpty(item.getContent()) ? "" : item.getContent());
    }
}
