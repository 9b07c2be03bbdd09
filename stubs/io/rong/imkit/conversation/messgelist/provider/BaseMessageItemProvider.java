// Stand-in for the IM kit (io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider), written from the app's calls.
package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/**
 * Makes the row of one message type: portrait, sender name and a frame for the content the subclass makes and
 * binds. The row is built in code.
 */
public abstract class BaseMessageItemProvider<T extends MessageContent> implements IMessageProvider<T> {
    public static final int CLICK_CONTENT = -2;
    public static final int LONG_CLICK_CONTENT = -3;

    protected MessageItemProviderConfig mConfig = new MessageItemProviderConfig();

    protected BaseMessageItemProvider() {}

    protected abstract ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, T t, UiMessage uiMessage,
                                                         int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener);

    protected abstract boolean onItemClick(ViewHolder holder, T t, UiMessage uiMessage, int position, List<UiMessage> list,
                                           IViewProviderListener<UiMessage> listener);

    protected boolean onItemLongClick(ViewHolder holder, T t, UiMessage uiMessage, int position, List<UiMessage> list,
                                      IViewProviderListener<UiMessage> listener) {
        return false;
    }

    protected abstract boolean isMessageViewType(MessageContent messageContent);

    protected boolean showReadReceiptRequest(Message message) { return false; }

    @Override
    public boolean isItemViewType(UiMessage item) { return item != null && isMessageViewType(item.getContent()); }

    @Override
    public boolean isSummaryType(MessageContent content) { return isMessageViewType(content); }

    @Override
    public boolean showSummaryContent(MessageContent content) { return mConfig.showSummaryContent; }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row here has only a portrait, name, content frame and status line; the kit's row
        // also has a time line, a multi-select check box and read-receipt views.
        Context ctx = parent.getContext();
        float d = ctx.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(ctx);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding((int) (8 * d), (int) (6 * d), (int) (8 * d), (int) (6 * d));
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        AsyncImageView portrait = new AsyncImageView(ctx);
        portrait.setLayoutParams(new LinearLayout.LayoutParams((int) (40 * d), (int) (40 * d)));
        LinearLayout column = new LinearLayout(ctx);
        column.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        clp.leftMargin = clp.rightMargin = (int) (8 * d);
        column.setLayoutParams(clp);
        TextView name = new TextView(ctx);
        name.setTextSize(12);
        name.setTextColor(Color.GRAY);
        FrameLayout content = new FrameLayout(ctx);
        column.addView(name);
        column.addView(content);
        TextView status = new TextView(ctx);
        status.setTextSize(11);
        column.addView(status);
        row.addView(portrait);
        row.addView(column);
        ViewHolder contentHolder = onCreateMessageContentViewHolder(content, viewType);
        if (contentHolder != null) content.addView(contentHolder.itemView);
        ViewHolder holder = new ViewHolder(ctx, row);
        row.setTag(new Parts(portrait, column, name, content, status, contentHolder));
        return holder;
    }

    /** The views of a row made by {@link #onCreateViewHolder}. */
    protected static final class Parts {
        final AsyncImageView portrait;
        final LinearLayout column;
        final TextView name;
        final FrameLayout content;
        final TextView status;
        final ViewHolder contentHolder;

        Parts(AsyncImageView portrait, LinearLayout column, TextView name, FrameLayout content, TextView status, ViewHolder contentHolder) {
            this.portrait = portrait;
            this.column = column;
            this.name = name;
            this.content = content;
            this.status = status;
            this.contentHolder = contentHolder;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void bindViewHolder(final ViewHolder holder, final UiMessage uiMessage, final int position, final List<UiMessage> list,
                               final IViewProviderListener<UiMessage> listener) {
        Object tag = holder.itemView.getTag();
        if (!(tag instanceof Parts)) return;
        final Parts parts = (Parts) tag;
        boolean send = uiMessage.getMessageDirection() == Message.MessageDirection.SEND;
        LinearLayout row = (LinearLayout) holder.itemView;
        row.removeAllViews();
        if (mConfig.centerInHorizontal) {
            row.setGravity(Gravity.CENTER_HORIZONTAL);
            row.addView(parts.column);
            parts.portrait.setVisibility(View.GONE);
        } else if (send) {
            row.setGravity(Gravity.END);
            row.addView(parts.column);
            row.addView(parts.portrait);
        } else {
            row.setGravity(Gravity.START);
            row.addView(parts.portrait);
            row.addView(parts.column);
        }
        parts.column.setGravity(mConfig.centerInHorizontal ? Gravity.CENTER_HORIZONTAL : send ? Gravity.END : Gravity.START);
        UserInfo user = uiMessage.getUserInfo();
        if (!mConfig.centerInHorizontal) {
            parts.portrait.setVisibility(mConfig.showPortrait ? View.VISIBLE : View.GONE);
            parts.portrait.setAvatar(user == null ? null : user.getPortraitUri(), 0);
        }
        String name = user == null ? uiMessage.getSenderUserId() : user.getName();
        if (!TextUtils.isEmpty(uiMessage.getNickname())) name = uiMessage.getNickname();
        parts.name.setText(name == null ? "" : name);
        parts.name.setVisibility(mConfig.centerInHorizontal || send ? View.GONE : View.VISIBLE);
        Message.SentStatus s = uiMessage.getSentStatus();
        // A "!" or "…" text stands in for the kit's failed-send warning icon and sending progress
        // indicator.
        parts.status.setVisibility(send && (s == Message.SentStatus.FAILED || s == Message.SentStatus.SENDING) && mConfig.showWarning ? View.VISIBLE : View.GONE);
        parts.status.setText(s == Message.SentStatus.FAILED ? "!" : "…");
        if (parts.contentHolder != null && isMessageViewType(uiMessage.getContent())) {
            bindMessageContentViewHolder(parts.contentHolder, holder, (T) uiMessage.getContent(), uiMessage, position, list, listener);
            parts.content.setOnClickListener(v -> {
                if (!onItemClick(parts.contentHolder, (T) uiMessage.getContent(), uiMessage, position, list, listener) && listener != null) {
                    listener.onViewClick(CLICK_CONTENT, uiMessage);
                }
            });
            parts.content.setOnLongClickListener(v -> onItemLongClick(parts.contentHolder, (T) uiMessage.getContent(), uiMessage, position, list, listener)
                    || (listener != null && listener.onViewLongClick(LONG_CLICK_CONTENT, uiMessage)));
        }
    }
}
