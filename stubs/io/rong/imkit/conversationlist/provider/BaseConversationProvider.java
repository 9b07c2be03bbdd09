// Stand-in for the IM kit (io.rong.imkit.conversationlist.provider.BaseConversationProvider), written from the app's calls.
package io.rong.imkit.conversationlist.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.utils.KitViews;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.adapter.IViewProvider;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

/**
 * A row of the conversation list: portrait, title, summary, time and unread count. Uses the app's layout
 * rc_conversationlist_item when it has one, otherwise builds the row in code with the same view ids.
 */
public class BaseConversationProvider implements IViewProvider<BaseUiConversation> {
    public static final int CLICK = 0;

    @Override
    public boolean isItemViewType(BaseUiConversation item) { return true; }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context ctx = parent.getContext();
        int layout = KitViews.layout(ctx, "rc_conversationlist_item");
        if (layout != 0) return new ViewHolder(ctx, LayoutInflater.from(ctx).inflate(layout, parent, false));
        float d = ctx.getResources().getDisplayMetrics().density;
        LinearLayout row = KitViews.withId(new LinearLayout(ctx), "rc_conversation_item");
        row.setPadding((int) (12 * d), (int) (8 * d), (int) (12 * d), (int) (8 * d));
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout portraitBox = new FrameLayout(ctx);
        AsyncImageView portrait = KitViews.withId(new AsyncImageView(ctx), "rc_conversation_portrait");
        portraitBox.addView(portrait, new FrameLayout.LayoutParams((int) (44 * d), (int) (44 * d)));
        LinearLayout unread = KitViews.withId(new LinearLayout(ctx), "rc_conversation_unread");
        ImageView unreadBg = KitViews.withId(new ImageView(ctx), "rc_conversation_unread_bg");
        TextView unreadCount = KitViews.withId(new TextView(ctx), "rc_conversation_unread_count");
        unreadCount.setTextColor(Color.RED);
        unread.addView(unreadBg);
        unread.addView(unreadCount);
        portraitBox.addView(unread);
        View dot = KitViews.withId(new View(ctx), "rce_conversation_unread_bg");
        dot.setVisibility(View.GONE);
        portraitBox.addView(dot, new FrameLayout.LayoutParams((int) (8 * d), (int) (8 * d)));
        row.addView(portraitBox);
        LinearLayout column = new LinearLayout(ctx);
        column.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        clp.leftMargin = (int) (10 * d);
        LinearLayout top = new LinearLayout(ctx);
        TextView title = KitViews.withId(new TextView(ctx), "rc_conversation_title");
        title.setTextSize(16);
        top.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView date = KitViews.withId(new TextView(ctx), "rc_conversation_date");
        date.setTextSize(12);
        top.addView(date);
        column.addView(top);
        LinearLayout bottom = new LinearLayout(ctx);
        ImageView receipt = KitViews.withId(new ImageView(ctx), "rc_conversation_read_receipt");
        receipt.setVisibility(View.GONE);
        bottom.addView(receipt);
        TextView content = KitViews.withId(new TextView(ctx), "rc_conversation_content");
        content.setSingleLine(true);
        content.setTextColor(Color.GRAY);
        bottom.addView(content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        ImageView noDisturb = KitViews.withId(new ImageView(ctx), "rc_conversation_no_disturb");
        noDisturb.setVisibility(View.GONE);
        bottom.addView(noDisturb);
        column.addView(bottom);
        row.addView(column, clp);
        row.setTag(new Row(portrait, title, content, date, unread, unreadCount, noDisturb));
        return new ViewHolder(ctx, row);
    }

    /** The views of a row built in code (their ids may be absent from the app's resources). */
    private static final class Row {
        final ImageView portrait;
        final TextView title;
        final TextView content;
        final TextView date;
        final View unread;
        final TextView unreadCount;
        final View noDisturb;

        Row(ImageView portrait, TextView title, TextView content, TextView date, View unread, TextView unreadCount, View noDisturb) {
            this.portrait = portrait;
            this.title = title;
            this.content = content;
            this.date = date;
            this.unread = unread;
            this.unreadCount = unreadCount;
            this.noDisturb = noDisturb;
        }
    }

    @Override
    public void bindViewHolder(final ViewHolder holder, final BaseUiConversation uiConversation, int position,
                               List<BaseUiConversation> list, final IViewProviderListener<BaseUiConversation> listener) {
        Context ctx = holder.getContext();
        Conversation c = uiConversation.mCore;
        String title = c.getConversationTitle();
        String portrait = c.getPortraitUrl();
        if (c.getConversationType() == Conversation.ConversationType.GROUP) {
            Group g = RongUserInfoManager.getInstance().getGroupInfo(c.getTargetId());
            if (g != null) {
                if (TextUtils.isEmpty(title)) title = g.getName();
                if (TextUtils.isEmpty(portrait) && g.getPortraitUri() != null) portrait = g.getPortraitUri().toString();
            }
        } else if (!TextUtils.isEmpty(c.getTargetId())) {
            UserInfo u = RongUserInfoManager.getInstance().getUserInfo(c.getTargetId());
            if (u != null) {
                if (TextUtils.isEmpty(title)) title = u.getName();
                if (TextUtils.isEmpty(portrait) && u.getPortraitUri() != null) portrait = u.getPortraitUri().toString();
            }
        }
        String shownTitle = TextUtils.isEmpty(title) ? c.getTargetId() : title;
        String time = c.getSentTime() == 0 ? "" : new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(c.getSentTime()));
        int unread = c.getUnreadMessageCount();
        String unreadText = unread > 99 ? "99+" : String.valueOf(unread);
        boolean quiet = c.getNotificationStatus() == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
        Object tag = holder.itemView.getTag();
        if (tag instanceof Row) {
            Row r = (Row) tag;
            r.title.setText(shownTitle);
            r.content.setText(uiConversation.mConversationContent);
            r.date.setText(time);
            AsyncImageView.load(r.portrait, portrait);
            r.unread.setVisibility(unread > 0 ? View.VISIBLE : View.INVISIBLE);
            r.unreadCount.setText(unreadText);
            r.noDisturb.setVisibility(quiet ? View.VISIBLE : View.GONE);
        } else {
            holder.setText(KitViews.id(ctx, "rc_conversation_title"), shownTitle);
            holder.setText(KitViews.id(ctx, "rc_conversation_content"), uiConversation.mConversationContent);
            holder.setText(KitViews.id(ctx, "rc_conversation_date"), time);
            View pv = holder.getView(KitViews.id(ctx, "rc_conversation_portrait"));
            if (pv instanceof ImageView) AsyncImageView.load((ImageView) pv, portrait);
            holder.setVisible(KitViews.id(ctx, "rc_conversation_unread"), unread > 0);
            holder.setText(KitViews.id(ctx, "rc_conversation_unread_count"), unreadText);
            holder.setGone(KitViews.id(ctx, "rc_conversation_no_disturb"), !quiet);
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onViewClick(CLICK, uiConversation);
        });
        holder.itemView.setOnLongClickListener(v -> listener != null && listener.onViewLongClick(CLICK, uiConversation));
    }
}
