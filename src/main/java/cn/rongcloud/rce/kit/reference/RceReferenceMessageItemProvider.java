/*
 * Renders a quoting reply inside the message list: a grey quote of "sender: summary", at most two
 * lines, above the reply text. The view is built in code, with ids on its two text views so that
 * binding finds them through the holder. Binding resolves the quoted sender's display name and
 * reuses ReferenceView.summaryOf for the quoted content, so the quote reads the same as in the
 * input bar.
 */
package cn.rongcloud.rce.kit.reference;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.rce.lib.reference.RceReferenceMessage;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.List;

/**
 * Shows a reply that quotes a message: the quoted sender and text in grey, the reply below.
 */
public class RceReferenceMessageItemProvider extends BaseMessageItemProvider<RceReferenceMessage> {
    /**
     * These ids only need to be distinct inside this item's layout, where getView looks them up.
     */
    private static final int ID_QUOTE = 1;
    private static final int ID_TEXT = 2;

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView quote = new TextView(context);
        quote.setId(ID_QUOTE);
        quote.setTextColor(Color.parseColor("#888888"));
        quote.setMaxLines(2);
        root.addView(quote);
        TextView text = new TextView(context);
        text.setId(ID_TEXT);
        text.setTextColor(Color.parseColor("#333333"));
        // Half the padding separates the reply text from the quote above it.
        text.setPadding(0, pad / 2, 0, 0);
        root.addView(text);
        return new ViewHolder(context, root);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, RceReferenceMessage content,
                                                UiMessage uiMessage, int position, List<UiMessage> list,
                                                IViewProviderListener<UiMessage> listener) {
        TextView quote = holder.getView(ID_QUOTE);
        TextView text = holder.getView(ID_TEXT);
        String senderId = content.getUserId();
        // The quote names the original sender: the user-info name when known, else the raw sender
        // id, else an empty string. For example, an unknown id u1 quoting an image gives "u1:
        // [图片]".
        UserInfo sender = senderId == null ? null : RongUserInfoManager.getInstance().getUserInfo(senderId);
        String name = sender != null && sender.getName() != null ? sender.getName() : (senderId == null ? "" : senderId);
        String summary = ReferenceView.summaryOf(content.getReferenceContent());
        // A quoted kind with no summary still shows the name followed by ": ".
        quote.setText(name + ": " + (summary == null ? "" : summary));
        text.setText(content.getEditSendText());
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, RceReferenceMessage content, UiMessage uiMessage, int position,
                                  List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // Taps on the reply are not acted on here.
        return false;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // Messages flagged as destruct are excluded, so this provider does not claim them.
        return messageContent instanceof RceReferenceMessage && !messageContent.isDestruct();
    }

    @Override
    public Spannable getSummarySpannable(Context context, RceReferenceMessage message) {
        // The conversation-list summary is the reply text only, without the quote. A null text
        // becomes an empty string.
        String text = message.getEditSendText();
        return new SpannableString(text == null ? "" : text);
    }
}
