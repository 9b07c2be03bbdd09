/*
 * Extends the imkit message list adapter so that each bound row first has its sender portrait URI
 * normalised, then is bound by MessageListAdapter, then gets a read-receipt status and a
 * failed-send warning on top. setConversationType must be called before binding; until then
 * conversationType is null and no receipt branch runs. Receipts are drawn only for the current
 * user's own messages of a fixed set of content types, and only when the rc_read_receipt boolean
 * resource is true. Group rows get an unread count computed in a callback from the stored member
 * list; private rows get read or unread text from the message's SentStatus.
 */
package cn.rongcloud.rce.kit.ui.chat.provider;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.common.manager.GlideManager;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.message.GroupNoticeMessage;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import cn.rongcloud.rce.lib.reference.RceReferenceMessage;

import io.rong.contactcard.message.ContactMessage;
import io.rong.imkit.RongIM;
import io.rong.imkit.conversation.MessageListAdapter;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.feature.forward.CombineMessage;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.location.message.LocationMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.FileMessage;
import io.rong.message.GIFMessage;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.ReferenceMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.HashMap;
import java.util.List;

public class RceMessageListAdapter extends MessageListAdapter {

    private static final String TAG = "Rce2MessageListAdapter";
    /**
     * Selects the group or private receipt path in updateReadReceipt. It stays null until
     * setConversationType is called.
     */
    private Conversation.ConversationType conversationType;
    private String targetId;

    public RceMessageListAdapter(IViewProviderListener<UiMessage> onEventListener) {
        super(onEventListener);
    }

    /**
     * Must be called before rows are bound, since receipts depend on the type stored here.
     */
    public void setConversationType(Conversation.ConversationType type, String id) {
        conversationType = type;
        targetId = id;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        List<UiMessage> data = getData();
        if (data != null && data.size() > 0) {
            // A position past the end of the data returns without binding, so the holder keeps its
            // previous content.
            if (data.size() < position + 1) {
                return;
            }
            UiMessage uiMessage = data.get(position);
            if(uiMessage == null) {
                return;
            }
            // getData() is indexed by the raw position, while mDataList is indexed after
            // subtracting header rows. With one header, position 5 maps to mDataList index 4.
            int dataPosition = position - getHeadersCount();
            if (uiMessage.getUserInfo() != null) {
                if (mDataList != null && mDataList.size() >= dataPosition + 1) {
                    UiMessage data2 = mDataList.get(dataPosition);
                    // The portrait is rewritten only for rows drawn by a BaseMessageItemProvider,
                    // checked on the mDataList entry.
                    if (mProviderManager.getProvider(data2) instanceof BaseMessageItemProvider) {
                        UserInfo userInfo = uiMessage.getUserInfo();
                        if(userInfo.getPortraitUri() != null && !TextUtils.isEmpty(userInfo.getPortraitUri().toString())) {
                            String logoUrl = userInfo.getPortraitUri().toString();
                            // isLocalFile ends up true only when the value is a file path and that
                            // file exists.
                            boolean isLocalFile = GlideManager.getInstance().isFile(logoUrl);
                            if(isLocalFile) {
                                isLocalFile = GlideManager.getInstance().fileIsExists(logoUrl);
                            }
                            // A portrait that is not a URL, or is a local file that does not
                            // exist, is replaced by the user id as a URI. An http URL is kept.
                            if(!GlideManager.getInstance().isUrl(logoUrl) || (GlideManager.getInstance().isFile(logoUrl) && !isLocalFile)) {
                                // This changes the UserInfo returned by the UiMessage itself, so
                                // later reads of it see the id-based URI. For example, user id
                                // "u1" becomes Uri "u1".
                                userInfo.setPortraitUri(Uri.parse(userInfo.getUserId()));
                            }
                        }else if(!TextUtils.isEmpty(userInfo.getUserId())) {
                            // A missing or empty portrait is likewise replaced by the user id, but
                            // only when that id is non-empty.
                            userInfo.setPortraitUri(Uri.parse(userInfo.getUserId()));
                        }
                    }
                }
            }
            // The base binding runs before the receipt and warning updates, so those two views end
            // up as set below.
            super.onBindViewHolder(holder, position);
            updateReadReceipt(holder, uiMessage);
            updateWarningPoint(holder, uiMessage);
        }
    }

    /**
     * 更新已读未读回执，私聊显示内容，群聊显示点击按钮
     *
     * @param holder
     * @param message
     */
    private void updateReadReceipt(ViewHolder holder, UiMessage message) {
        if (holder == null || message == null) {
            return;
        }
        // 非本人自己发送的消息，一律不显示
        if (!message.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId())) {
            return;
        }
        // 系统参数配置关闭回执，消息界面不显示
        if (!holder.getContext().getResources().getBoolean(R.bool.rc_read_receipt)) {
            return;
        }

        if (message.getContent() == null) {
            return;
        }
        //限制类型
        MessageContent messageContent = message.getContent();
        // Only these content types get a receipt. Any other type, such as a recall notice, returns
        // without changes.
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
                || messageContent instanceof RichContentMessage
        ) {
            // Only GROUP and PRIVATE conversations draw receipts; any other type, or a null type,
            // draws none.
            if (conversationType == Conversation.ConversationType.GROUP) {
                updateGroupReadReceiptView(holder, message);
            } else if (conversationType == Conversation.ConversationType.PRIVATE) {
                updatePrivateReadReceiptView(holder, message);
            }
        }
    }

    /**
     * 更新聊天列表消息发送失败状态
     *
     * @param holder
     * @param message
     */
    private void updateWarningPoint(ViewHolder holder, UiMessage message) {
        View warningView = holder.getView(R.id.rc_warning);
        if (warningView == null) {
            return;
        }
        // The view is set on every bind, visible only for FAILED and gone otherwise, so a recycled
        // row does not keep an old warning.
        if (message.getMessage().getSentStatus() == Message.SentStatus.FAILED) {
            warningView.setVisibility(View.VISIBLE);
        } else {
            warningView.setVisibility(View.GONE);
        }
    }

    /**
     * 更新群聊消息已读未读
     *
     * @param holder
     * @param message
     */
    private void updateGroupReadReceiptView(final ViewHolder holder, final UiMessage message) {
        final TextView readReceiptRequestTextView = (TextView) holder.getView(R.id.rc_read_receipt_request);
        final TextView readReceiptStatusTextView = (TextView) holder.getView(R.id.rc_read_receipt_status);
        if (readReceiptRequestTextView != null && readReceiptStatusTextView != null) {
            // The request text and drawables are reset on each bind before the status is filled
            // in.
            readReceiptRequestTextView.setText(R.string.rce_read_receipt_request_unread_number);
            readReceiptRequestTextView.setCompoundDrawables(null, null, null, null);
            // The status view is tagged with the message being bound. The callback compares this
            // tag to tell whether the holder still shows the same message.
            readReceiptStatusTextView.setTag(R.id.rc_read_receipt_status, message);
            if(message.getReadReceiptInfo() != null) {
                final HashMap<String, Long> respondUserIdList = message.getReadReceiptInfo().getRespondUserIdList();
                String groupId = message.getTargetId();
                // The callback runs later on the UI thread. If the holder has been rebound by
                // then, the result is dropped.
                GroupTask.getInstance().getGroupMembersFromDb(groupId, new SimpleResultCallback<List<GroupMemberInfo>>() {
                    @Override
                    public void onSuccessOnUiThread(List<GroupMemberInfo> groupMemberInfos) {
                        if (readReceiptStatusTextView.getTag(R.id.rc_read_receipt_status) != message) {
                            return;
                        }
                        if (groupMemberInfos != null && groupMemberInfos.size() > 0) {
                            // The member count includes the sender, so all have read when
                            // responders equal members minus one. With 5 members, 4 responders
                            // shows "all read" and 3 responders shows an unread count of 1.
                            if (groupMemberInfos.size() - 1 == respondUserIdList.size()) { //均已阅读
                                readReceiptStatusTextView.setText(R.string.rce_read_receipt_all_read);
                                readReceiptStatusTextView.setTextColor(holder.getContext().getResources().getColor(R.color.color_gray_text));
                                readReceiptStatusTextView.setClickable(false);
                            } else if (groupMemberInfos.size() > respondUserIdList.size()) {  //未读 > 0
                                int unreadCount = (groupMemberInfos.size() - 1) - respondUserIdList.size();
                                readReceiptStatusTextView.setText(holder.getContext().getString(R.string.rce_read_receipt_unread_number, unreadCount));
                                readReceiptStatusTextView.setTextColor(holder.getContext().getResources().getColor(R.color.rc_read_receipt_status));
                            }
                        }
                    }
                });
            } else {
                // With no receipt info the status view is not updated and only an error is logged.
                Log.e(TAG, "updateGroupReadReceiptView: getReadReceiptInfo is null");
            }
        } else {
            RceLog.e(TAG, " update group read receipt error, unknown ItemProvider !");
        }
    }

    /**
     * 更新单聊消息已读未读
     *
     * @param holder
     * @param message
     */
    private void updatePrivateReadReceiptView(ViewHolder holder, UiMessage message) {
        final TextView readReceiptRequestTextView = (TextView) holder.getView(R.id.rc_read_receipt_request);
        final ImageView readReceiptImageView = (ImageView) holder.getView(R.id.rc_read_receipt);
        if (readReceiptRequestTextView != null && readReceiptImageView != null) {
            // Both views are hidden first, so a recycled row starts clean and stays clean if the
            // method returns early.
            readReceiptImageView.setVisibility(View.GONE);
            readReceiptRequestTextView.setVisibility(View.GONE);
            // 文件助手不显示已读未读状态
            if(message.getTargetId().equals(FeatureConfigManager.getInstance().getFileTransferRobotId())) {
                return;
            }
            readReceiptRequestTextView.setCompoundDrawables(null, null, null, null);
            TextView readReceiptStatusTextView = (TextView) holder.getView(R.id.rc_read_receipt_status);
            readReceiptStatusTextView.setVisibility(View.VISIBLE);
            // READ shows the read text in grey and SENT shows the unread text. Every other status,
            // such as sending or failed, hides the status view.
            if(message.getSentStatus() == Message.SentStatus.READ) {
                readReceiptStatusTextView.setText(R.string.rce_read_receipt_private_read);
                readReceiptStatusTextView.setTextColor(holder.getContext().getResources().getColor(R.color.color_gray_text));
            }else if(message.getSentStatus() == Message.SentStatus.SENT) {
                readReceiptStatusTextView.setText(R.string.rce_read_receipt_private_unread);
                readReceiptStatusTextView.setTextColor(holder.getContext().getResources().getColor(R.color.rc_read_receipt_status));
            }else {
                readReceiptStatusTextView.setVisibility(View.GONE);
            }
        } else {
            RceLog.e(TAG, " update private read receipt error, unknown ItemProvider !");
        }
    }

}
