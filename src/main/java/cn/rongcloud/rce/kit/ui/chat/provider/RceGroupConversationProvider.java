/*
 * Binds conversation-list rows for group conversations: isItemViewType accepts an item only when
 * its conversation type is GROUP. bindViewHolder runs the base provider's binding first, then asks
 * GroupTask for a portrait when the stored one is not a URL, sets the group type tag, and rewrites
 * the content line. The content line is picked in this order: a mention count above zero, then a
 * non-empty draft, then a recalled latest message, then the remaining case, which changes text
 * only for group notices. The mention, draft and notice handlers shorten text to the TextView
 * width minus 60 pixels. When the view is not yet wider than that, they post the same work to run
 * after layout, and a last pass relabels multi-call end messages.
 */
package cn.rongcloud.rce.kit.ui.chat.provider;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.rongcloud.common.manager.GlideManager;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.message.GroupNoticeMessage;

import io.rong.calllib.message.MultiCallEndMessage;
import io.rong.imkit.RongIM;
import io.rong.imkit.conversation.extension.component.emoticon.AndroidEmoji;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.userinfo.model.GroupUserInfo;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RecallNotificationMessage;

import java.util.List;

/**
 * 群组会话
 */
public class RceGroupConversationProvider extends RceBaseConversationProvider {

    private final String TAG = "RceGroupConversationProvider";

    @Override
    public boolean isItemViewType(BaseUiConversation item) {
        // Only GROUP conversations are claimed, so rows of every other type are left to other
        // providers.
        if (item.mCore.getConversationType() == Conversation.ConversationType.GROUP) {
            return true;
        }
        return false;
    }

    @Override
    public void bindViewHolder(ViewHolder holder, BaseUiConversation uiConversation, int position, List<BaseUiConversation> list, IViewProviderListener<BaseUiConversation> listener) {
        // Returning before the base binding leaves a recycled holder showing whatever it held
        // before.
        if(uiConversation == null || uiConversation.mCore == null || holder == null) {
            return;
        }
        // The writes below come after the base binding, so for the views they touch they decide
        // what the row finally shows.
        super.bindViewHolder(holder, uiConversation, position, list, listener);
        Conversation conversation = uiConversation.mCore;
        String conversationPortraitUrl = conversation.getPortraitUrl();
        //如果群没有头像，给默认的群组头像
        if (!GlideManager.getInstance().isUrl(conversationPortraitUrl)) {
            // The call is made with a null callback, so this bind neither waits for nor uses its
            // result; the row keeps the portrait the base binding set.
            GroupTask.getInstance().generateAndRefreshGroupPortrait(conversation.getTargetId(), null);
        }
        //群组类型标签
        TextView typeTv = (TextView) holder.getView(R.id.iv_group_type);
        // A null or 0 type hides the tag; any other code makes it visible before the label is
        // chosen.
        Integer type = GroupTask.getInstance().getGroupType(conversation.getTargetId());
        if (type != null && type != 0) {
            typeTv.setVisibility(View.VISIBLE);
            // Codes 1, 2, 4 and 5 map to fixed string resources. Any other nonzero code asks
            // GroupTask for a label.
            if (1 == type) {
                typeTv.setText(R.string.rce_group_tag_department);
            } else if (2 == type) {
                typeTv.setText(R.string.rce_group_tag_company);
            } else if (4 == type) {
                typeTv.setText(R.string.rce_group_tag_all);
            } else if (5 == type) {
                typeTv.setText(R.string.rce_group_tag_gkhw);
            } else {
                String label = GroupTask.getInstance().getGroupLabel(type);
                // A label of "-1" hides the tag that was just made visible. Any other label is
                // shown as returned.
                if("-1".equals(label)) {
                    typeTv.setVisibility(View.GONE);
                }else {
                    typeTv.setText(label);
                }
            }
        } else {
            typeTv.setVisibility(View.GONE);
        }
        //设置内容显示
        if (!TextUtils.isEmpty(conversation.getDraft())
                || conversation.getMentionedCount() > 0) {
            // The mention count is checked before the draft, so a conversation with both a draft
            // and an unread mention shows the mention text.
            if (conversation.getMentionedCount() > 0) {
                handleMentionedContent(holder.getConvertView(), holder, uiConversation);
            } else {
                handleDraftContent(holder.getConvertView(), holder, uiConversation);
            }
        } else if (conversation.getLatestMessage() instanceof RecallNotificationMessage) {
            // Reached only when there is no draft and no mention.
            handleRecallMessage(holder, uiConversation);
        } else {
            // handleOtherMessage only rewrites group notices. For every other latest message the
            // content set by the base binding stays.
            handleOtherMessage(holder.getConvertView(), holder, uiConversation);
        }
        //修改音视频通话结束消息显示
        if(uiConversation.mCore.getLatestMessage() instanceof MultiCallEndMessage) {
            // This runs after the branches above and starts again from the base content, so it
            // replaces text a handler wrote synchronously. Work a handler posted to run after
            // layout still runs later and overwrites this.
            String showTxt = uiConversation.mConversationContent.toString();
            if(!TextUtils.isEmpty(showTxt)){
                // Only a label at the start triggers the swap, but replace swaps every occurrence.
                // For example, the audio label followed by " 00:12" becomes the
                // rc_voip_message_audio string followed by " 00:12".
                if(showTxt.startsWith("[语音通话]")){
                    showTxt = showTxt.replace("[语音通话]", holder.getContext().getString(io.rong.imkit.R.string.rc_voip_message_audio));
                }else if(showTxt.startsWith("[视频通话]")){
                    showTxt = showTxt.replace("[视频通话]", holder.getContext().getString(io.rong.imkit.R.string.rc_voip_message_video));
                }
                // When the base content is empty, nothing is written and the handler's text stays.
                holder.setText(io.rong.imkit.R.id.rc_conversation_content, showTxt);
            }
        }
    }

    /**
     * 有人@我消息
     *
     * @param view
     * @param holder
     * @param data
     */
    private void handleMentionedContent(final View view, final ViewHolder holder, final BaseUiConversation data) {
        // The builder is captured by the posted Runnable below, so the deferred path appends to
        // this same instance.
        final SpannableStringBuilder builder = new SpannableStringBuilder();

        final String draftPrex = view.getContext().getString(io.rong.imkit.R.string.rc_message_content_mentioned);
        MessageContent messageContent = data.mCore.getLatestMessage();

        final String finalShowStr;
        // For a group notice the text is built fresh as prefix + notice label + ": " + notice
        // content, with no space after the prefix.
        if (messageContent instanceof GroupNoticeMessage) {
            finalShowStr = draftPrex + view.getContext().getString(R.string.rce_group_notice) + ": " + ((GroupNoticeMessage) messageContent).getContent();
        } else {
            final Spannable mConversationContent = data.mConversationContent;
            String tmp = mConversationContent.toString();
            if (!TextUtils.isEmpty(mConversationContent)) {
                // A prefix already in the base content is stripped so that it is not shown twice.
                // Both the resource prefix and the literal "[有人@我]" form are recognised, and
                // replace removes every occurrence, not only the leading one.
                if (mConversationContent.toString().startsWith(draftPrex)) {
                    tmp = mConversationContent.toString().replace(draftPrex, "");
                } else if (mConversationContent.toString().startsWith("[有人@我]")) {
                    tmp = mConversationContent.toString().replace("[有人@我]", "");
                }
            }
            // For example, base content "hello" with prefix P gives "P hello", and base content
            // "Phello" also gives "P hello" after stripping.
            finalShowStr = draftPrex + " " + tmp;
        }
        final TextView conversationContentTextView = (TextView) holder.getView(io.rong.imkit.R.id.rc_conversation_content);
        // A width above 60 means the view has been measured. The text is then ellipsized at the
        // end to fit width minus 60 pixels with the view's paint; a 300 px view fits 240 px of
        // text.
        if (conversationContentTextView.getWidth() > 60) {
            CharSequence charSequence = TextUtils.ellipsize(finalShowStr, conversationContentTextView.getPaint(), conversationContentTextView.getWidth() - 60, TextUtils.TruncateAt.END);
            SpannableString spannableString = new SpannableString(charSequence);
            if (!TextUtils.isEmpty(spannableString)) {
                // Only while the conversation has unread messages are the first draftPrex.length()
                // characters coloured color_cc3333, and the prefix is kept.
                if (data.mCore.getUnreadMessageCount() > 0) {
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(view.getContext(), R.color.color_cc3333)), 0, draftPrex.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(spannableString);
                    AndroidEmoji.ensure(builder);
                    holder.setText(io.rong.imkit.R.id.rc_conversation_content, builder, TextView.BufferType.SPANNABLE);
                } else {
                    // With nothing unread, the prefix is removed and the un-ellipsized text is set
                    // plainly, so the mention marker shows only while unread.
                    String showStr = finalShowStr.replace(draftPrex, "");
                    holder.setText(io.rong.imkit.R.id.rc_conversation_content, showStr);
                }

            }
        } else {
            // A width of 60 or less usually means layout has not happened yet, so the work is
            // retried after layout. If the view is still that narrow, the full text is used
            // without ellipsizing.
            conversationContentTextView.post(new Runnable() {
                @Override
                public void run() {
                    SpannableString spannableString;
                    if (conversationContentTextView.getWidth() > 60) {
                        CharSequence charSequence = TextUtils.ellipsize(finalShowStr, conversationContentTextView.getPaint(), conversationContentTextView.getWidth() - 60, TextUtils.TruncateAt.END);
                        spannableString = new SpannableString(charSequence);
                    } else {
                        spannableString = new SpannableString(finalShowStr);
                    }
                    if (!TextUtils.isEmpty(spannableString)) {
                        // Same unread rule as the synchronous path: coloured prefix while unread,
                        // plain text without the prefix otherwise.
                        if (data.mCore.getUnreadMessageCount() > 0) {
                            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(view.getContext(), R.color.color_cc3333)), 0, draftPrex.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            builder.append(spannableString);
                            AndroidEmoji.ensure(builder);
                            conversationContentTextView.setText(builder, TextView.BufferType.SPANNABLE);
                        } else {
                            String showStr = finalShowStr.replace(draftPrex, "");
                            holder.setText(io.rong.imkit.R.id.rc_conversation_content, showStr);
                        }
                    }
                }
            });
        }
    }

    /**
     * 草稿消息
     *
     * @param view
     * @param holder
     * @param data
     */
    private void handleDraftContent(final View view, final ViewHolder holder, final BaseUiConversation data) {
        // Same width-and-defer scheme as handleMentionedContent. The draft prefix is coloured
        // whether or not anything is unread.
        final SpannableStringBuilder builder = new SpannableStringBuilder();

        final String draftPrex = view.getContext().getString(io.rong.imkit.R.string.rc_message_content_draft);
        // The shown text is the draft prefix, one space, then the draft. The colour span below
        // covers exactly the prefix characters.
        final CharSequence showStr = draftPrex + " " + data.mCore.getDraft();
        final TextView conversationContentTextView = (TextView) holder.getView(io.rong.imkit.R.id.rc_conversation_content);
        // A measured view is handled now with text ellipsized to width minus 60. An unmeasured one
        // is handled in the posted Runnable.
        if (conversationContentTextView.getWidth() > 60) {
            CharSequence charSequence = TextUtils.ellipsize(showStr, conversationContentTextView.getPaint(), conversationContentTextView.getWidth() - 60, TextUtils.TruncateAt.END);
            SpannableString spannableString = new SpannableString(charSequence);
            if (!TextUtils.isEmpty(spannableString)) {
                //更改"草稿"颜色
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(view.getContext(), R.color.color_cb120f)), 0, draftPrex.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(spannableString);
                AndroidEmoji.ensure(builder);
                conversationContentTextView.setText(builder, TextView.BufferType.SPANNABLE);
            }
        } else {
            conversationContentTextView.post(new Runnable() {
                @Override
                public void run() {
                    SpannableString spannableString;
                    if (conversationContentTextView.getWidth() > 60) {
                        CharSequence charSequence = TextUtils.ellipsize(showStr, conversationContentTextView.getPaint(), conversationContentTextView.getWidth() - 60, TextUtils.TruncateAt.END);
                        spannableString = new SpannableString(charSequence);
                    } else {
                        // Still 60 px or narrower after layout, so the full draft text is coloured
                        // and shown without ellipsizing.
                        spannableString = new SpannableString(showStr);
                    }
                    if (!TextUtils.isEmpty(spannableString)) {
                        //更改"草稿"颜色
                        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(view.getContext(), R.color.color_cb120f)), 0, draftPrex.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(spannableString);
                        AndroidEmoji.ensure(builder);
                        conversationContentTextView.setText(builder, TextView.BufferType.SPANNABLE);
                    }

                }
            });
        }
    }

    /**
     * 消息撤回
     *
     * @param holder
     * @param data
     */
    private void handleRecallMessage(ViewHolder holder, BaseUiConversation data) {
        Conversation conversation = data.mCore;
        // The caller only comes here after an instanceof check on the latest message, so the cast
        // holds on that path.
        RecallNotificationMessage recallNotificationMessage = (RecallNotificationMessage) conversation.getLatestMessage();


        final TextView conversationContentTextView = (TextView) holder.getView(io.rong.imkit.R.id.rc_conversation_content);
        if (recallNotificationMessage != null) {

            String infoString;
            // When the current user did the recall, the admin string is shown if isAdmin is set,
            // otherwise the "you recalled" string.
            if (recallNotificationMessage.getOperatorId() != null && recallNotificationMessage.getOperatorId().equals(RongIM.getInstance().getCurrentUserId())) {

                if (recallNotificationMessage.isAdmin()) {
                    infoString = conversationContentTextView.getContext().getString(io.rong.imkit.R.string.rc_admin_recalled_a_message);
                } else {
                    infoString = conversationContentTextView.getContext().getString(io.rong.imkit.R.string.rc_you_recalled_a_message);
                }

            } else {

                // For another operator, the displayed name is looked up in order: group nickname,
                // then user name, then the raw operator id. In each named case, isAdmin replaces
                // the name with the admin string.
                UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(recallNotificationMessage.getOperatorId());
                if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
                    // The group nickname wins over the user name only when it is non-empty.
                    GroupUserInfo groupUserInfo = RongUserInfoManager.getInstance().getGroupUserInfo(conversation.getTargetId(), recallNotificationMessage.getOperatorId());
                    if (groupUserInfo != null && !TextUtils.isEmpty(groupUserInfo.getNickname())) {
                        if (recallNotificationMessage.isAdmin()) {
                            infoString = conversationContentTextView.getContext().getString(io.rong.imkit.R.string.rc_admin_recalled_a_message);
                        } else {
                            infoString = groupUserInfo.getNickname() + conversationContentTextView.getContext().getString(io.rong.imkit.R.string.rc_recalled_a_message);
                        }
                    } else if (userInfo != null && userInfo.getName() != null) {

                        if (recallNotificationMessage.isAdmin()) {
                            infoString = conversationContentTextView.getContext().getString(io.rong.imkit.R.string.rc_admin_recalled_a_message);
                        } else {
                            infoString = userInfo.getName() + conversationContentTextView.getContext().getString(io.rong.imkit.R.string.rc_recalled_a_message);
                        }

                    } else {
                        // Neither a nickname nor a name is known, so the raw operator id is
                        // prefixed. isAdmin is not consulted on this path.
                        infoString = recallNotificationMessage.getOperatorId() + conversationContentTextView.getContext().getString(io.rong.imkit.R.string.rc_recalled_a_message);
                    }

                } else {
                    // Outside a group only the user-level name is consulted, with the same admin
                    // and id fallbacks.
                    if (userInfo != null && userInfo.getName() != null) {

                        if (recallNotificationMessage.isAdmin()) {
                            infoString = conversationContentTextView.getContext().getString(io.rong.imkit.R.string.rc_admin_recalled_a_message);
                        } else {
                            infoString = userInfo.getName() + conversationContentTextView.getContext().getString(io.rong.imkit.R.string.rc_recalled_a_message);
                        }

                    } else {
                        infoString = recallNotificationMessage.getOperatorId() + conversationContentTextView.getContext().getString(io.rong.imkit.R.string.rc_recalled_a_message);
                    }
                }
            }
            // This is set directly on the TextView with no ellipsizing, unlike the other handlers.
            conversationContentTextView.setText(infoString);
        }
    }

    /**
     * 自定义消息
     *
     * @param view
     * @param holder
     * @param data
     */
    private void handleOtherMessage(final View view, final ViewHolder holder, final BaseUiConversation data) {
        // The builder is appended to either now or in the posted Runnable, never both, so the text
        // is not doubled.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        Conversation conversation = data.mCore;
        // Only group notices are rewritten, as "notice label: content", with no colour span. Other
        // message types keep the base content.
        if (conversation.getLatestMessage() instanceof GroupNoticeMessage) {
            final CharSequence showStr = view.getContext().getString(R.string.rce_group_notice) + ": " + ((GroupNoticeMessage) conversation.getLatestMessage()).getContent();
            final TextView conversationContentTextView = (TextView) holder.getView(io.rong.imkit.R.id.rc_conversation_content);
            // Same rule as the other handlers: ellipsize to width minus 60 once measured,
            // otherwise defer until after layout and fall back to the full text if still narrow.
            if (conversationContentTextView.getWidth() > 60) {
                builder.append(TextUtils.ellipsize(showStr, conversationContentTextView.getPaint(), conversationContentTextView.getWidth() - 60, TextUtils.TruncateAt.END));
                AndroidEmoji.ensure(builder);
                conversationContentTextView.setText(builder);
            } else {
                conversationContentTextView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (conversationContentTextView.getWidth() > 60) {
                            CharSequence charSequence = TextUtils.ellipsize(showStr, conversationContentTextView.getPaint(), conversationContentTextView.getWidth() - 60, TextUtils.TruncateAt.END);
                            builder.append(charSequence);
                        } else {
                            builder.append(showStr);
                        }
                        AndroidEmoji.ensure(builder);
                        conversationContentTextView.setText(builder);
                    }
                });
            }
        }
    }

}
