package cn.rongcloud.rce.kit.ui.chat.provider;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.common.manager.GlideManager;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.PublicServiceTask;
import cn.rongcloud.rce.lib.message.GroupNoticeMessage;
import cn.rongcloud.rce.lib.reference.RceReferenceMessage;

import io.rong.contactcard.message.ContactMessage;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.conversationlist.provider.BaseConversationProvider;
import io.rong.imkit.feature.forward.CombineMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.location.message.LocationMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.GIFMessage;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.ReferenceMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.List;

/**
 * Shared conversation-list row binder: fills in a portrait fallback, draws the unread badge for
 * each notification mode and fetches public-service profiles when data is missing.
 */
public class RceBaseConversationProvider extends BaseConversationProvider {
    private final int MESSAGE_UNREAD_COUNT_99 = 99;
    private final int MESSAGE_UNREAD_COUNT_999 = 999;

    @Override
    public void bindViewHolder(ViewHolder holder, BaseUiConversation uiConversation, int position, List<BaseUiConversation> targetIds, IViewProviderListener<BaseUiConversation> listener) {
        if (holder == null || uiConversation == null || uiConversation.mCore == null) return;
        Conversation conversation = uiConversation.mCore;
        //如果头像地址不是url地址，将TargetId作为url地址放入
        if (TextUtils.isEmpty(conversation.getPortraitUrl()) || !GlideManager.getInstance().isUrl(conversation.getPortraitUrl())) {
            // The targetId is put in place of a missing or non-URL portrait so the image loader
            // has a key to resolve; this changes the shared Conversation object.
            conversation.setPortraitUrl(conversation.getTargetId());
        }
        // Runs after the portrait fix so the base binding sees the substituted value, and before
        // the badge code so these views override the base ones.
        super.bindViewHolder(holder, uiConversation, position, targetIds, listener);
        int unReadCount = conversation.getUnreadMessageCount();
        // Do-not-disturb rows show only the plain unread indicator, not a count.
        if (conversation.getNotificationStatus() == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB && unReadCount > 0) {
            holder.setVisible(R.id.rce_conversation_unread_bg, true);
            holder.setVisible(R.id.rc_conversation_unread, false);
        } else if (conversation.getNotificationStatus() == Conversation.ConversationNotificationStatus.NOTIFY && unReadCount > 0) {
            holder.setVisible(R.id.rce_conversation_unread_bg, false);
            holder.setVisible(R.id.rc_conversation_unread, true);

            ImageView viewUnreadBg = (ImageView) holder.getView(R.id.rc_conversation_unread_bg);
            TextView unReadText = (TextView) holder.getView(R.id.rc_conversation_unread_count);
            // Counts above 999 and counts from 100 to 999 share the wide background but use
            // different strings; 100 or fewer show the exact number.
            if (unReadCount > MESSAGE_UNREAD_COUNT_999) {
                viewUnreadBg.setImageResource(R.drawable.rce_unread_count_99_bg);
                unReadText.setText(holder.getContext().getString(R.string.rce_no_read_message));
            } else if (unReadCount > MESSAGE_UNREAD_COUNT_99) {
                viewUnreadBg.setImageResource(R.drawable.rce_unread_count_99_bg);
                unReadText.setText(holder.getContext().getString(R.string.rce_message_unread_count_99));
            } else {
                viewUnreadBg.setImageResource(R.drawable.rce_unread_count_bg);
                unReadText.setText(Integer.toString(unReadCount));
            }
        } else {
            holder.setVisible(R.id.rce_conversation_unread_bg, false);
            holder.setVisible(R.id.rc_conversation_unread, false);
        }
        // The portrait is usually non-empty here after the substitution above, so this mostly
        // fires on a missing title.
        if (TextUtils.isEmpty(conversation.getPortraitUrl()) || TextUtils.isEmpty(conversation.getConversationTitle())) {
            //若头像地址或标题为空，则查询一次公共号信息
            Conversation.PublicServiceType publicServiceType = null;
            if (conversation.getConversationType().equals(Conversation.ConversationType.PUBLIC_SERVICE)) {
                publicServiceType = Conversation.PublicServiceType.PUBLIC_SERVICE;
            } else if (conversation.getConversationType().equals(Conversation.ConversationType.APP_PUBLIC_SERVICE)) {
                publicServiceType = Conversation.PublicServiceType.APP_PUBLIC_SERVICE;
            }
            if (publicServiceType != null) {
                // Only public-service conversations trigger the lookup; the call runs on every
                // bind while the data is still missing.
                PublicServiceTask.getInstance().getPublicServiceProfileSyncToIM(publicServiceType, conversation.getTargetId());
            }

        }
    }

    /**
     * Lists the message types whose read-receipt unread status is shown; any other type, or null,
     * gives false.
     */
    public boolean isReceiptShowUnReadStatus(MessageContent messageContent) {
        if (messageContent == null) {
            return false;
        }
        if (messageContent instanceof TextMessage
                || messageContent instanceof ReferenceMessage
                || messageContent instanceof RceReferenceMessage
                || messageContent instanceof ImageMessage
                || messageContent instanceof GIFMessage
                || messageContent instanceof FileMessage
                || messageContent instanceof VoiceMessage
                || messageContent instanceof HQVoiceMessage
                || messageContent instanceof SightMessage
                || messageContent instanceof LocationMessage
                || messageContent instanceof ContactMessage
                || messageContent instanceof GroupNoticeMessage
                || messageContent instanceof CombineMessage
                || messageContent instanceof RichContentMessage) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isItemViewType(BaseUiConversation item) {
        // Accepts every conversation, so this provider serves as the catch-all row type.
        return true;
    }
}
