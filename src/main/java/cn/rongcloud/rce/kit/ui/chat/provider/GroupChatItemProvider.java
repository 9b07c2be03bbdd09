/*
 * Renders one group row in the conversation list: title, formatted time, a tag for non-custom
 * group types, a preview line, a send-state icon and a do-not-disturb icon. newView inflates the
 * row and stores a ViewHolder as its tag, and bindView reads that holder back and fills it from a
 * UIConversation. bindView chooses the preview: recall notices, mentions and drafts each go to
 * their own helper, and other content is shown directly. Previews are ellipsized to the content
 * width minus 60 pixels, or posted to run after layout while the view is unmeasured.
 */
package cn.rongcloud.rce.kit.ui.chat.provider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.message.GroupNoticeMessage;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.utils.RceDateUtils;

import com.dorvarex.lib.sdk.base.app.BaseApplication;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.SpannableTextView;
import io.rong.imkit.widget.provider.GroupConversationProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RecallNotificationMessage;

/**
 * Registers this provider for the "group" conversation type with portraitPosition 1.
 */
@ConversationProviderTag(conversationType = "group", portraitPosition = 1)
public class GroupChatItemProvider extends GroupConversationProvider {

    /**
     * Log tag used when a preview turns out to be empty.
     */
    protected final String TAG = "GroupChatItemProvider";

    /**
     * Caches one row's child views so bindView need not look them up again; one instance per
     * inflated row, attached with setTag.
     */
    class ViewHolder{
        SpannableTextView title;
        ImageView notificationBlockImage;
        TextView time;
        TextView type;
        SpannableTextView content;
        ImageView readStatus;
    }

    public GroupChatItemProvider() {
        super();
    }

    /**
     * 初始化会话传入ViewHolder
     */
    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Inflated with a null parent, so the row layout's root is not attached to viewGroup here.
        View view = LayoutInflater.from(context).inflate(R.layout.rce_fragment_group_chat_provider,null);
        GroupChatItemProvider.ViewHolder holder = new GroupChatItemProvider.ViewHolder();
         holder.title = view.findViewById(R.id.tv_user_name);
         holder.time = view.findViewById(R.id.rc_conversation_time);
        holder.type = view.findViewById(R.id.iv_group_type);
        holder.content = view.findViewById(R.id.rc_conversation_content);
        holder.notificationBlockImage = view.findViewById(R.id.rc_conversation_msg_block);
        holder.readStatus = view.findViewById(R.id.rc_conversation_status);
        // bindView casts this tag back to ViewHolder, so it only works on views created by
        // newView.
        view.setTag(holder);
        return view;
    }

    /**
     * UIConversation 的数据绑定到ViewHolder
     */
    @Override
    public void bindView(View view, int position, final UIConversation uiConversation) {
        GroupChatItemProvider.ViewHolder holder = (GroupChatItemProvider.ViewHolder) view.getTag();
        // A null conversation clears only title, time and content; the type tag and icons keep
        // whatever the recycled row showed last.
        if (uiConversation == null){
            holder.title.setText(null);
            holder.time.setText(null);
            holder.content.setText(null);
        } else {
            holder.title.setText(uiConversation.getUIConversationTitle());
            // Converts the conversation timestamp into the list's date text using the row's
            // context.
            String uiConversationTime = RceDateUtils.getConversationListFormatDate(uiConversation.getUIConversationTime(),view.getContext());
            holder.time.setText(uiConversationTime);
            GroupInfo.GroupType temp = null;
            // extra must be null or exactly the name of a GroupType constant; valueOf throws
            // IllegalArgumentException for any other text, such as a name in different casing.
            if (null != uiConversation.getExtra()) {
                temp = GroupInfo.GroupType.valueOf(uiConversation.getExtra());

            }
            final GroupInfo.GroupType type = temp;
            // CUSTOM groups and rows with no type get no tag. DEPARTMENT, COMPANY, ALL and GKHW
            // each get their label, and any other constant makes the tag visible without setting
            // its text here.
            if (null != type && !type.equals(GroupInfo.GroupType.CUSTOM)) {
                holder.type.setVisibility(View.VISIBLE);
                if (type.equals(GroupInfo.GroupType.DEPARTMENT)) {
                    holder.type.setText(R.string.rce_group_tag_department);
                } else if (type.equals(GroupInfo.GroupType.COMPANY)) {
                    holder.type.setText(R.string.rce_group_tag_company);
                } else if (type.equals(GroupInfo.GroupType.ALL)) {
                    holder.type.setText(R.string.rce_group_tag_all);
                } else if (type.equals(GroupInfo.GroupType.GKHW)) {
                    holder.type.setText(R.string.rce_group_tag_gkhw);
                }
            } else {
                holder.type.setVisibility(View.GONE);
            }
            // Preview routing: with no draft and no mention the message content is shown;
            // otherwise a mention wins over a draft, so a mentioned conversation that also has a
            // draft shows the mention line.
            if (TextUtils.isEmpty(uiConversation.getDraft()) && !uiConversation.getMentionedFlag()) {
                if (uiConversation.getMessageContent() instanceof RecallNotificationMessage) {
                    handleRecallMessage(holder, uiConversation);
                } else {
                    CharSequence content;
                    // Group notices show the localized notice label, a colon and the notice text
                    // instead of the library's summary.
                    if (uiConversation.getMessageContent() instanceof GroupNoticeMessage) {
                        content = view.getContext().getString(R.string.rce_group_notice) + ": " + ((GroupNoticeMessage) uiConversation.getMessageContent()).getContent();
                    } else {
                        content = uiConversation.getConversationContent();
                    }

                    // A fresh builder per bind, appended to exactly once, either right away or in
                    // the posted runnable.
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    if (content == null || TextUtils.isEmpty(content.toString())) {
                        RceLog.e(TAG, "showStr is empty");
                        holder.content.setText("");
                    } else {
                        // Ellipsizes to the measured width minus 60 px; for example, a 400 px wide
                        // view leaves 340 px of text before the end ellipsis. AndroidEmoji.ensure
                        // then runs on the truncated text.
                        if (holder.content.getWidth() > 60) {
                            CharSequence showStr = TextUtils.ellipsize(content, holder.content.getPaint(), holder.content.getWidth() - 60, TextUtils.TruncateAt.END);
                            builder.append(showStr);
                            AndroidEmoji.ensure(builder);
                            holder.content.setText(builder);

                        } else {
                            // 控件尚未完成测量时宽度为 0，待布局后再截断显示
                            final CharSequence showStr = content;
                            // Deferred until the view has been laid out. If the width is still 60
                            // px or less at that point, the full text is shown without
                            // ellipsizing.
                            holder.content.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (holder.content.getWidth() > 60) {
                                        CharSequence ellipsized = TextUtils.ellipsize(showStr, holder.content.getPaint(), holder.content.getWidth() - 60, TextUtils.TruncateAt.END);
                                        builder.append(ellipsized);
                                    } else {
                                        builder.append(showStr);
                                    }
                                    AndroidEmoji.ensure(builder);
                                    holder.content.setText(builder);
                                }
                            });
                        }
                    }
                }
            } else {
                if (uiConversation.getMentionedFlag()) {
                    handleMentionedContent(view, holder, uiConversation);
                } else {
                    handleDraftContent(view, holder, uiConversation);
                }
            }

            // Read status stays hidden for every group row bound with a conversation.
            holder.readStatus.setVisibility(View.GONE);
            // The message provider tag decides whether a send warning may show; it is null when
            // RongContext or the message content is missing, and a null tag keeps the icon off.
            ProviderTag tag = null != RongContext.getInstance() && null != uiConversation.getMessageContent()?RongContext.getInstance().getMessageProviderTag(uiConversation.getMessageContent().getClass()):null;

            // The icon applies only to the current user's own message that failed or is still
            // sending, and only when its provider tag allows a warning.
            if (uiConversation.getSentStatus() != null
                    && (uiConversation.getSentStatus() == Message.SentStatus.FAILED || uiConversation.getSentStatus() == Message.SentStatus.SENDING)
                    && tag != null
                    && tag.showWarning()
                    && uiConversation.getConversationSenderId() != null && uiConversation.getConversationSenderId().equals(RongIM.getInstance().getCurrentUserId())) {

                // The failure bitmap is decoded only to read its width, which then sizes either
                // icon as a square; for example, a 36 px wide bitmap gives 36 by 36 bounds.
                Bitmap sendingFail = BitmapFactory.decodeResource(view.getResources(), io.rong.imkit.R.drawable.rc_conversation_list_msg_send_failure);
                int width = sendingFail.getWidth();
                Drawable drawable = null;


                // A non-empty draft selects neither icon.
                if (uiConversation.getSentStatus() == Message.SentStatus.FAILED && TextUtils.isEmpty(uiConversation.getDraft())) {
                    drawable = view.getContext().getResources().getDrawable(io.rong.imkit.R.drawable.rc_conversation_list_msg_send_failure);
                } else if (uiConversation.getSentStatus() == Message.SentStatus.SENDING && TextUtils.isEmpty(uiConversation.getDraft())) {
                    drawable = view.getContext().getResources().getDrawable(io.rong.imkit.R.drawable.rc_conversation_list_msg_sending);
                }

                if (drawable != null) {
                    drawable.setBounds(0, 0, width, width);

                    // setCompoundDrawables uses the bounds set just above rather than the
                    // drawable's intrinsic size, with 10 px of padding between the icon and the
                    // text.
                    holder.content.setCompoundDrawablePadding(10);
                    holder.content.setCompoundDrawables(drawable, null, null, null);
                }
            } else {
                // Rows that fail the send-warning test get any earlier icon removed.
                holder.content.setCompoundDrawables(null, null, null, null);
            }

            Conversation.ConversationNotificationStatus notificationStatus = uiConversation.getNotificationStatus();

            // The block icon shows only for DO_NOT_DISTURB; a null status is treated as
            // notifications on.
            if (notificationStatus != null && notificationStatus.equals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB)) {
                holder.notificationBlockImage.setVisibility(View.VISIBLE);
            } else {
                holder.notificationBlockImage.setVisibility(View.GONE);
            }
        }



    }

    /**
     * 撤回消息填充到 Adapter
     */
    private void handleRecallMessage(GroupChatItemProvider.ViewHolder holder,UIConversation uiConversation) {
        // Callers reach this only after an instanceof RecallNotificationMessage check, so the cast
        // holds. The text depends on who recalled the message: for the current user it is the
        // admin or "you recalled" string. Anyone else is named by group nickname, then user name,
        // then raw operator id. The admin string replaces the name only when a nickname or name
        // was found; the operator-id fallback always uses the plain recalled string.
        RecallNotificationMessage message = (RecallNotificationMessage) uiConversation.getMessageContent();
        if (message != null && uiConversation != null) {
            String content = "";
            if (null != message.getOperatorId() && message.getOperatorId().equals(RongIM.getInstance().getCurrentUserId())) {
                content = message.isAdmin() ? BaseApplication.getContext().getString(io.rong.imkit.R.string.rc_admin_recalled_a_message) : BaseApplication.getContext().getString(io.rong.imkit.R.string.rc_you_recalled_a_message);
            } else {
                UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(message.getOperatorId());

                // Group conversations prefer the per-group nickname over the global user name and
                // fall back to it only when the nickname is missing or empty.
                if (uiConversation.getConversationType() == Conversation.ConversationType.GROUP) {
                    GroupUserInfo sendUserInfo = RongUserInfoManager.getInstance().getGroupUserInfo(uiConversation.getConversationTargetId(), message.getOperatorId());
                    if (sendUserInfo != null && !TextUtils.isEmpty(sendUserInfo.getNickname())) {
                        content = message.isAdmin() ? BaseApplication.getContext().getString(io.rong.imkit.R.string.rc_admin_recalled_a_message) : sendUserInfo.getNickname() + BaseApplication.getContext().getString(io.rong.imkit.R.string.rc_recalled_a_message);
                    } else {
                        if (null != userInfo && null != userInfo.getName()) {
                            content = message.isAdmin() ? BaseApplication.getContext().getString(io.rong.imkit.R.string.rc_admin_recalled_a_message) : userInfo.getName() + BaseApplication.getContext().getString(io.rong.imkit.R.string.rc_recalled_a_message);
                        } else {
                            content = message.getOperatorId() + BaseApplication.getContext().getString(io.rong.imkit.R.string.rc_recalled_a_message);
                        }
                    }
                } else {
                    if (null != userInfo && null != userInfo.getName()) {
                        content = message.isAdmin() ? BaseApplication.getContext().getString(io.rong.imkit.R.string.rc_admin_recalled_a_message) : userInfo.getName() + BaseApplication.getContext().getString(io.rong.imkit.R.string.rc_recalled_a_message);
                    } else {
                        content = message.getOperatorId() + BaseApplication.getContext().getString(io.rong.imkit.R.string.rc_recalled_a_message);
                    }
                }
            }
            holder.content.setText(content);
        }
    }

    /**
     * 消息填充到 Adapter
     */
    private void handleMentionedContent(final android.view.View v, final GroupChatItemProvider.ViewHolder holder, final UIConversation uiConversation) {
        // Builds the mention preview from the mention label followed by either the group notice
        // label, a colon and the notice text, or a space and the conversation summary. Only the
        // first mentionedString.length() characters are colored with rc_mentioned_color. setSpan
        // needs the shown text to be at least that long, so the ellipsize width must leave room
        // for the whole label.
        CharSequence content = uiConversation.getConversationContent();
        SpannableStringBuilder builder = new SpannableStringBuilder();

        String mentionedString = v
                .getContext()
                .getString(io.rong.imkit.R.string.rc_message_content_mentioned);

        CharSequence mentionedContent;
        if (uiConversation.getMessageContent() instanceof GroupNoticeMessage) {
            mentionedContent = mentionedString + v.getContext().getString(R.string.rce_group_notice) + ": "
                    + ((GroupNoticeMessage) uiConversation.getMessageContent()).getContent();
        } else {
            mentionedContent = mentionedString + " " + content;
        }

        SpannableString shown;
        CharSequence showStr;
        if (holder.content.getWidth() > 60) {
            showStr = TextUtils.ellipsize(mentionedContent, holder.content.getPaint(), holder.content.getWidth() - 60, TextUtils.TruncateAt.END);
            shown = new SpannableString(showStr);

            // The span is exclusive at both ends, so text inserted at its edges later does not
            // take the mention color.
            shown.setSpan(new ForegroundColorSpan(v.getContext().getResources().getColor(io.rong.imkit.R.color.rc_mentioned_color)), 0, mentionedString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(shown);
            AndroidEmoji.ensure(builder);
            holder.content.setText(builder, TextView.BufferType.SPANNABLE);
        } else {
            // Same result after layout; if the width is still 60 px or less, the whole text is
            // colored and shown without ellipsizing.
            holder.content.post(new Runnable() {
                @Override
                public void run() {
                    SpannableString shown;
                    CharSequence showStr;
                    if (holder.content.getWidth() > 60) {
                        showStr = TextUtils.ellipsize(mentionedContent, holder.content.getPaint(), holder.content.getWidth() - 60, TextUtils.TruncateAt.END);
                        shown = new SpannableString(showStr);
                        shown.setSpan(new ForegroundColorSpan(v.getContext().getResources().getColor(io.rong.imkit.R.color.rc_mentioned_color)), 0, mentionedString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(shown);
                    } else {
                        shown = new SpannableString(mentionedContent);
                        shown.setSpan(new ForegroundColorSpan(v.getContext().getResources().getColor(io.rong.imkit.R.color.rc_mentioned_color)), 0, mentionedString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(shown);
                    }

                    AndroidEmoji.ensure(builder);
                    holder.content.setText(builder, TextView.BufferType.SPANNABLE);
                }
            });
        }
    }

    /**
     * 草稿信息填充到Adapter
     */
    private void handleDraftContent(final View v, final GroupChatItemProvider.ViewHolder holder, final UIConversation uiConversation) {
        // Draft preview: the draft label, a space, then the draft text. Only the label is colored
        // with rc_draft_color, and the line is ellipsized the same way as the other previews.
        SpannableStringBuilder builder = new SpannableStringBuilder();

        String draftString = v.getContext().getString(io.rong.imkit.R.string.rc_message_content_draft);
        CharSequence content = uiConversation.getDraft();
        // For example, a label "L" and a draft "hi" give "L hi", and the color span then runs from
        // 0 to 1.
        CharSequence draftContent = draftString + " " + content;

        SpannableString shown;
        CharSequence showStr;

        if (holder.content.getWidth() > 60) {
            showStr = TextUtils.ellipsize(draftContent, holder.content.getPaint(), holder.content.getWidth() - 60, TextUtils.TruncateAt.END);
            shown = new SpannableString(showStr);
            shown.setSpan(new ForegroundColorSpan(v.getContext().getResources().getColor(io.rong.imkit.R.color.rc_draft_color)), 0, draftString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(shown);

            AndroidEmoji.ensure(builder);
            holder.content.setText(builder, TextView.BufferType.SPANNABLE);
        } else {
            // Deferred variant for unmeasured views; if the width is still 60 px or less after
            // layout, the full draft line is shown with only the label colored.
            holder.content.post(new Runnable() {
                @Override
                public void run() {
                    if (holder.content.getWidth() > 60) {
                        CharSequence showStr1 = TextUtils.ellipsize(draftContent, holder.content.getPaint(), holder.content.getWidth() - 60, TextUtils.TruncateAt.END);
                        SpannableString shown1 = new SpannableString(showStr1);
                        shown1.setSpan(new ForegroundColorSpan(v.getContext().getResources().getColor(io.rong.imkit.R.color.rc_draft_color)), 0, draftString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(shown1);
                    } else {
                        SpannableString shown1 = new SpannableString(draftContent);
                        shown1.setSpan(new ForegroundColorSpan(v.getContext().getResources().getColor(io.rong.imkit.R.color.rc_draft_color)), 0, draftString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(shown1);
                    }

                    AndroidEmoji.ensure(builder);
                    holder.content.setText(builder, TextView.BufferType.SPANNABLE);
                }
            });
        }
    }
}
