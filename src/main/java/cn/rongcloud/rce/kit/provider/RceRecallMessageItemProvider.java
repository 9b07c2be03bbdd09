/*
 * Renders a recall notification as a centered row that says who recalled a message, and can add a
 * "reedit" link. bindView builds the sentence from the operator's identity, the admin flag and the
 * conversation type. It then appends the link when text stored for that message's UId is found and
 * the reeditable check is false. Tapping the link posts a ReeditEvent on EventBus with the stored
 * text. getContentSummary builds the same sentence without the group-nickname lookup. newView
 * supplies the ViewHolder and link movement that bindView needs.
 */
package cn.rongcloud.rce.kit.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rongcloud.rce.kit.ui.chat.ChatActivity;
import cn.rongcloud.rce.kit.ui.chat.ReeditRecallMsgPref;
import cn.rongcloud.rce.lib.model.Event;

import io.rong.eventbus.EventBus;
import io.rong.imkit.R;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.RecallMessageItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RecallNotificationMessage;

@ProviderTag(messageContent = RecallNotificationMessage.class, showProgress = false, showSummaryWithName = false, centerInHorizontal = true, showPortrait = false, showWarning = false)
public class RceRecallMessageItemProvider extends RecallMessageItemProvider {
    @Override
    public void bindView(View view, int i, RecallNotificationMessage content, UIMessage message) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        final Context context = view.getContext();
        // When any of these checks fails, the method returns before setting text, and the row
        // keeps its previous contents.
        if (content == null || message == null || TextUtils.isEmpty(content.getOperatorId()))
            return;
        String contentStr;
        // A recall by the current user reads as an admin recall if the admin flag is set, and as
        // "you recalled" otherwise.
        if (content.getOperatorId().equals(RongIM.getInstance().getCurrentUserId())) {
            if (content.isAdmin()) {
                //管理员撤回
                contentStr = context.getString(R.string.rc_admin_recalled_a_message);
            } else {
                contentStr = context.getString(R.string.rc_you_recalled_a_message);
            }
        } else {
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(content.getOperatorId());
            // In group chats, the name is taken from the first of these that is present: the group
            // nickname, then the user name, then the raw operator id.
            if (message.getConversationType() == Conversation.ConversationType.GROUP) {
                GroupUserInfo groupUserInfo = RongUserInfoManager.getInstance().getGroupUserInfo(message.getTargetId(), content.getOperatorId());
                if (groupUserInfo != null && !TextUtils.isEmpty(groupUserInfo.getNickname())) {
                    if (content.isAdmin()) {
                        contentStr = context.getString(R.string.rc_admin_recalled_a_message);
                    } else {
                        contentStr = groupUserInfo.getNickname() + context.getString(R.string.rc_recalled_a_message);
                    }
                } else if (userInfo != null && userInfo.getName() != null) {
                    if (content.isAdmin()) {
                        contentStr = context.getString(R.string.rc_admin_recalled_a_message);
                    } else {
                        contentStr = userInfo.getName() + context.getString(R.string.rc_recalled_a_message);
                    }
                } else {
                    // When no name is found, the operator id is prefixed to the message and the
                    // admin flag is not checked.
                    contentStr = content.getOperatorId() + context.getString(R.string.rc_recalled_a_message);
                }
            } else {
                if (userInfo != null && userInfo.getName() != null) {
                    if (content.isAdmin()) {
                        contentStr = context.getString(R.string.rc_admin_recalled_a_message);
                    } else {
                        contentStr = userInfo.getName() + context.getString(R.string.rc_recalled_a_message);
                    }
                } else {
                    contentStr = content.getOperatorId() + context.getString(R.string.rc_recalled_a_message);
                }
            }
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(contentStr);
        // The stored recall text is looked up by message UId; empty or missing text means no
        // reedit link is shown.
        String recallMsg = ReeditRecallMsgPref.getMsg(message.getUId());
        boolean reeditable;
        // reeditable takes its value from isGroupMute() when the context is a ChatActivity, and is
        // false for any other context; the link appears only when it is false.
        if (context instanceof ChatActivity) {
            ChatActivity chatActivity = (ChatActivity) context;
            reeditable = chatActivity.isGroupMute();
        } else {
            reeditable = false;
        }

        if (!TextUtils.isEmpty(recallMsg) && !reeditable) {
            String reedit = context.getString(cn.rongcloud.rce.kit.R.string.rce_recall_reedit);
            spannableStringBuilder.append(" ");
            spannableStringBuilder.append(reedit);
            // The span covers just the reedit word. For a 10-character sentence, the space and a
            // 4-character word give length 15, and the span runs from 11 to 15.
            spannableStringBuilder.setSpan(new ReeditClickableSpan(recallMsg), spannableStringBuilder.length() - reedit.length(), spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        viewHolder.contentTextView.setText(spannableStringBuilder);
    }

    /**
     * This span holds the recalled text so that a tap can hand it back to the screen.
     */
    private class ReeditClickableSpan extends ClickableSpan {
        private String msgText;

        ReeditClickableSpan(String msgText) {
            this.msgText = msgText;
        }

        @Override
        public void onClick(View widget) {
            // The stored text is not sent straight to any view; it goes out as an event to
            // whatever is subscribed to EventBus.
            EventBus.getDefault().post(new Event.ReeditEvent(msgText));
        }
    }

    @Override
    public Spannable getContentSummary(Context context, RecallNotificationMessage data) {
        if (data == null || TextUtils.isEmpty(data.getOperatorId()))
            return null;

        String contentStr;
        // Unlike bindView, this reads only the user name and falls back to the operator id, with
        // no group-nickname lookup, so a group summary can show a different name than the row.
        if (data.getOperatorId().equals(RongIM.getInstance().getCurrentUserId())) {
            if (data.isAdmin()) {
                contentStr = context.getString(R.string.rc_admin_recalled_a_message);
            } else {
                contentStr = context.getString(R.string.rc_you_recalled_a_message);
            }
        } else {
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(data.getOperatorId());
            if (userInfo != null && userInfo.getName() != null) {
                if (data.isAdmin()) {
                    contentStr = context.getString(R.string.rc_admin_recalled_a_message);
                } else {
                    contentStr = userInfo.getName() + context.getString(R.string.rc_recalled_a_message);
                }
            } else {
                contentStr = data.getOperatorId() + context.getString(R.string.rc_recalled_a_message);
            }
        }
        return new SpannableString(contentStr);
    }

    @Override
    public void onItemClick(View view, int i, RecallNotificationMessage recallNotificationMessage, UIMessage message) {

    }

    @Override
    public void onItemLongClick(View view, int i, RecallNotificationMessage recallNotificationMessage, UIMessage message) {

    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_information_notification_message, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.contentTextView = (TextView) view.findViewById(R.id.rc_msg);
        // Link movement lets the ReeditClickableSpan added in bindView receive taps.
        viewHolder.contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        view.setTag(viewHolder);
        return view;
    }

    private static class ViewHolder {
        TextView contentTextView;
    }
}
