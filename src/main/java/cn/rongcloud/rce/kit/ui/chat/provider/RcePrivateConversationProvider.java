/*
 * Binds the list row for each one-to-one conversation. bindViewHolder first gives the approval
 * robot its icon and title, then runs the base binding, then overrides the file-transfer robot's
 * portrait and title and shows or hides the user tag. It then rewrites the preview line with a
 * read-receipt prefix or a draft prefix; these two cases exclude each other. The three
 * handle*Content helpers share one pattern: build a prefix, ellipsize the text to the measured
 * TextView width, color the prefix, run emoji processing and set the text as spannable. If the
 * view is not yet wider than 60 px, that work is deferred with post. A call summary, handled last,
 * replaces the preview text again.
 */
package cn.rongcloud.rce.kit.ui.chat.provider;

import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.UserBasicInfo;

import io.rong.calllib.message.CallSTerminateMessage;
import io.rong.common.RLog;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.extension.component.emoticon.AndroidEmoji;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RecallNotificationMessage;

import java.util.List;

public class RcePrivateConversationProvider extends RceBaseConversationProvider {

    private static final String APPROVAL_OBJECT_NAME = "RCE:GrpRcvNtfy";
    private static final String TAG = RcePrivateConversationProvider.class.getSimpleName();

    /**
     * Claims only rows whose conversation type is PRIVATE; other types fall to other providers.
     */
    @Override
    public boolean isItemViewType(BaseUiConversation baseUiConversation) {

        if (baseUiConversation.mCore.getConversationType() == Conversation.ConversationType.PRIVATE) {
            return true;
        }
        return false;
    }

    @Override
    public void bindViewHolder(ViewHolder holder, BaseUiConversation uiConversation, int position, List<BaseUiConversation> uiConversationList, IViewProviderListener<BaseUiConversation> listener) {
        Conversation mCore = uiConversation.mCore;
        ImageView portraitView = holder.getView(R.id.rc_conversation_portrait);
        TextView titleView = holder.getView(R.id.rc_conversation_title);

        // Runs before the base binding, so if the base provider also sets the portrait or title,
        // its values replace the ones set here. The drawable id is stored as a string portrait URL
        // only when the conversation has none.
        String robotId = FeatureConfigManager.getInstance().getApprovalRobotId();
        if (robotId.equals(mCore.getTargetId())) {
            if (TextUtils.isEmpty(mCore.getPortraitUrl())) {
                mCore.setPortraitUrl(R.drawable.rce_group_approval_icon + "");
            }
            portraitView.setImageResource(R.drawable.rce_group_approval_icon);
            titleView.setText(RceApp.getApp().getResources().getString(R.string.rce_group_join_application));
        }

        super.bindViewHolder(holder, uiConversation, position, uiConversationList, listener);
        // The receipt icon shows only when all of these hold: read receipts are enabled for
        // PRIVATE conversations, the current user sent the latest message, its status value equals
        // READ, and it is not a recall notice. Every other case hides it, so a recycled row does
        // not keep a stale icon.
        holder.setVisible(R.id.rc_conversation_read_receipt, RongConfigCenter.featureConfig().isReadReceiptConversationType(Conversation.ConversationType.PRIVATE) && mCore.getSenderUserId().equals(RongIMClient.getInstance().getCurrentUserId()) && mCore.getSentStatus().getValue() == Message.SentStatus.READ.getValue() && !(mCore.getLatestMessage() instanceof RecallNotificationMessage));
        //添加文件传输助手的头像及名称显示
        String targetId = mCore.getTargetId();
        // Runs after the base binding, so this portrait and title win for the file-transfer robot.
        // With a stored robot record, its portrait is loaded with rce_file_help as the
        // placeholder; without a record, the local drawable is shown directly.
        if (FeatureConfigManager.getInstance().getFileTransferRobotId().equals(targetId)) {
            UserBasicInfo robotUserInfoFromDb = UserTask.getInstance().getRobotUserInfoFromDb(targetId);
            if (robotUserInfoFromDb != null) {
                RceGlideManager.getInstance().loadPortrait(robotUserInfoFromDb.getPortraitUrl(), portraitView, R.drawable.rce_file_help);
            } else {
                portraitView.setImageResource(R.drawable.rce_file_help);
            }
            titleView.setText(holder.getContext().getString(R.string.rce_file_transfer));
        }

        TextView groupTypeView = holder.getView(R.id.iv_group_type);
        // Only user type 1 shows the tag. Every other type sets GONE, which clears a tag left on a
        // recycled row.
        if (UserTask.getInstance().getUserType((mCore.getTargetId())) == 1) {//1：sls
            groupTypeView.setVisibility(View.VISIBLE);
            groupTypeView.setText(R.string.rce_user_tag_srls);
        } else {
            groupTypeView.setVisibility(View.GONE);
        }

        // The receipt prefix is used only when all of these hold: there is no draft and no
        // mention, the current user is the sender, the status is SENT or READ, the target is not
        // the file-transfer robot, and the inherited check accepts the latest message. For
        // example, an accepted message in SENT status gets the unread prefix, and one in READ
        // status gets the read prefix.
        if (TextUtils.isEmpty(mCore.getDraft())
                && mCore.getMentionedCount() <= 0
                && mCore.getSenderUserId().equals(RongIMClient.getInstance().getCurrentUserId())
                && (mCore.getSentStatus().equals(Message.SentStatus.SENT)
                || mCore.getSentStatus().equals(Message.SentStatus.READ))
                && !mCore.getTargetId().equals(FeatureConfigManager.getInstance().getFileTransferRobotId())
                && isReceiptShowUnReadStatus(mCore.getLatestMessage())) {

            if (mCore.getSentStatus() == Message.SentStatus.READ) {
                handleReadContent(holder.getConvertView(), holder, uiConversation);
            } else {
                handleUnreadContent(holder.getConvertView(), holder, uiConversation);

            }
        }

        // A non-empty draft always takes this branch. The receipt branch above needs an empty
        // draft, so only one of the two writes the preview.
        if (!TextUtils.isEmpty(mCore.getDraft())) {
            handleDraftContent(holder.getConvertView(), holder, uiConversation);
        }

        //将通话消息摘要中的[语音通话]/[视频通话]前缀替换为本地化文本
        if (uiConversation.mCore.getLatestMessage() instanceof CallSTerminateMessage) {

            // This writes plain text to the content view and drops any prefix span set above. A
            // post deferred by a helper runs later, and its text then replaces this one.
            String content = uiConversation.mConversationContent.toString();
            if (TextUtils.isEmpty(content)) {
                return;
            }

            // The label is replaced only when the summary starts with it. replace swaps every
            // occurrence of the label, not only the leading one.
            if (content.startsWith("[语音通话]"))
                content = content.replace("[语音通话]", holder.getContext().getString(R.string.rc_voip_message_audio));
            else if (content.startsWith("[视频通话]"))
                content = content.replace("[视频通话]", holder.getContext().getString(R.string.rc_voip_message_video));

            holder.setText(R.id.rc_conversation_content, content);
        }
    }

    /**
     * Shows "<draft label> <draft text>" with the label colored. The text is ellipsized to the
     * view width minus 60 px; for example, a width of 300 leaves 240 px before the end is cut with
     * an ellipsis.
     */
    private void handleDraftContent(final View convertView, ViewHolder holder, BaseUiConversation data) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String preStr = convertView.getContext().getString(R.string.rc_message_content_draft);
        CharSequence showStr = preStr + " " + data.mCore.getDraft();
        TextView conversationContentTextView = (TextView) holder.getView(R.id.rc_conversation_content);
        // A width of 60 or less is treated as not yet measured, since subtracting 60 would leave
        // no room; the work then waits for layout.
        if (conversationContentTextView.getWidth() > 60) {
            CharSequence ellipsizedStr = TextUtils.ellipsize(showStr, conversationContentTextView.getPaint(), conversationContentTextView.getWidth() - 60, TextUtils.TruncateAt.END);

            SpannableString spannable = new SpannableString(ellipsizedStr);
            // If ellipsizing yields an empty string, the view is left unchanged.
            if (!TextUtils.isEmpty(spannable)) {
                spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(convertView.getContext(), R.color.color_cb120f)), 0, preStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(spannable);
                AndroidEmoji.ensure(builder);

                conversationContentTextView.setText(builder, TextView.BufferType.SPANNABLE);

            }
        } else {

            // 控件尚未测量宽度时，等布局完成后再截断显示
            conversationContentTextView.post(new Runnable() {
                @Override
                public void run() {
                    // Runs after layout, so the width is checked again. If it is still 60 or less,
                    // the full untruncated string is shown with the same colored label.
                    SpannableString spannable;
                    if (conversationContentTextView.getWidth() > 60) {
                        CharSequence showStr = preStr + " " + data.mCore.getDraft();
                        showStr = TextUtils.ellipsize(showStr, conversationContentTextView.getPaint(), conversationContentTextView.getWidth() - 60, TextUtils.TruncateAt.END);
                        spannable = new SpannableString(showStr);
                    } else {
                        spannable = new SpannableString(showStr);
                    }
                    if (!TextUtils.isEmpty(spannable)) {
                        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(convertView.getContext(), R.color.color_cb120f)), 0, preStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(spannable);
                        AndroidEmoji.ensure(builder);
                        conversationContentTextView.setText(builder, TextView.BufferType.SPANNABLE);

                    }
                }
            });
        }
    }

    /**
     * Prefixes the preview with the read label in gray. Unlike the draft and unread helpers, the
     * text is ellipsized to the width minus 40, not 60.
     */
    private void handleReadContent(final View view, final ViewHolder holder, final BaseUiConversation data) {
        boolean isReadState;
        try {
            // A missing rc_read_receipt resource counts as false. The prefix is then empty, the
            // span covers 0..0 and colors nothing, and the preview begins with a single space.
            isReadState = view.getResources().getBoolean(R.bool.rc_read_receipt);
        } catch (Resources.NotFoundException e) {
            RLog.e(TAG, "rc_read_receipt not configure in rc_config.xml");
            e.printStackTrace();
            isReadState = false;
        }
        final String preStr = isReadState ? view.getContext().getString(R.string.rce_read_receipt_read) : "";
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        final TextView conversationContent = (TextView) holder.getView(R.id.rc_conversation_content);
        if (conversationContent.getWidth() > 60) {
            CharSequence contentStr = TextUtils.ellipsize(preStr + " " + data.mConversationContent, conversationContent.getPaint(), conversationContent.getWidth() - 40, TextUtils.TruncateAt.END);

            SpannableString spannable = new SpannableString(contentStr);
            spannable.setSpan(new ForegroundColorSpan(view.getContext().getResources().getColor(R.color.color_gray_text)), 0, preStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.append(spannable);
            AndroidEmoji.ensure(builder);

            conversationContent.setText(builder, TextView.BufferType.SPANNABLE);
        } else {

            // Deferred until layout. If the view is still 60 px wide or less, the text is shown
            // without ellipsizing but with the prefix still colored.
            conversationContent.post(new Runnable() {
                @Override
                public void run() {
                    SpannableString spannable;
                    if (conversationContent.getWidth() > 60) {

                        CharSequence contentStr = TextUtils.ellipsize(preStr + " " + data.mConversationContent, conversationContent.getPaint(), conversationContent.getWidth() - 40, TextUtils.TruncateAt.END);
                        spannable = new SpannableString(contentStr);
                        spannable.setSpan(new ForegroundColorSpan(view.getContext().getResources().getColor(R.color.color_gray_text)), 0, preStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        spannable = new SpannableString(preStr + " " + data.mConversationContent);
                        spannable.setSpan(new ForegroundColorSpan(view.getContext().getResources().getColor(R.color.color_gray_text)), 0, preStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    builder.append(spannable);
                    AndroidEmoji.ensure(builder);

                    conversationContent.setText(builder, TextView.BufferType.SPANNABLE);

                }
            });

        }


    }

    /**
     * Same flow as handleReadContent but with the unread label, the unread receipt color, and the
     * width minus 60 as the ellipsize limit.
     */
    private void handleUnreadContent(final View view, final ViewHolder holder, final BaseUiConversation data) {
        boolean isReadState;
        try {
            isReadState = view.getResources().getBoolean(R.bool.rc_read_receipt);
        } catch (Resources.NotFoundException e) {
            RLog.e(TAG, "rc_read_receipt not configure in rc_config.xml");
            e.printStackTrace();
            isReadState = false;
        }
        final String preStr = isReadState ? view.getContext().getString(R.string.rce_read_receipt_unread) : "";

        final SpannableStringBuilder builder = new SpannableStringBuilder();
        final TextView conversationContent = (TextView) holder.getView(R.id.rc_conversation_content);
        if (conversationContent.getWidth() > 60) {
            CharSequence contentStr = TextUtils.ellipsize(preStr + " " + data.mConversationContent, conversationContent.getPaint(), conversationContent.getWidth() - 60, TextUtils.TruncateAt.END);

            SpannableString spannable = new SpannableString(contentStr);
            spannable.setSpan(new ForegroundColorSpan(view.getContext().getResources().getColor(R.color.color_read_receipt_unread)), 0, preStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.append(spannable);
            AndroidEmoji.ensure(builder);
            conversationContent.setText(builder, TextView.BufferType.SPANNABLE);
        } else {

            // Deferred until layout, with the same fallback to untruncated text when the width is
            // still 60 or less.
            conversationContent.post(new Runnable() {
                @Override
                public void run() {
                    SpannableString spannable;
                    if (conversationContent.getWidth() > 60) {
                        CharSequence contentStr = TextUtils.ellipsize(preStr + " " + data.mConversationContent, conversationContent.getPaint(), conversationContent.getWidth() - 60, TextUtils.TruncateAt.END);
                        spannable = new SpannableString(contentStr);
                        spannable.setSpan(new ForegroundColorSpan(view.getContext().getResources().getColor(R.color.color_read_receipt_unread)), 0, preStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        spannable = new SpannableString(preStr + " " + data.mConversationContent);
                        spannable.setSpan(new ForegroundColorSpan(view.getContext().getResources().getColor(R.color.color_read_receipt_unread)), 0, preStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    builder.append(spannable);

                    AndroidEmoji.ensure(builder);

                    conversationContent.setText(builder, TextView.BufferType.SPANNABLE);
                }
            });
        }
    }
}
