/*
 * Builds the one-line notice for a group join-verification notification, which also serves as its
 * summary. bindMessageContentViewHolder puts getSummarySpannable's result into the rce_msg view of
 * rce_item_group_notify_message. The summary reads the message's LastReceiverInfo. With no info or
 * no group id, the text is empty. With no join info, it names the requester, receiver and group
 * through the staff name cache. Otherwise it parses the join-info JSON, looks up the operator in
 * the database and fills the same template with that operator as the inviter. The database lookup
 * may later post a UserInfo on EventBus from its UI-thread callback.
 */
package cn.rongcloud.rce.kit.provider;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.manager.ActivityLifecycleManager;
import cn.rongcloud.rce.lib.message.GroupJoinVerifyNotifyMessage;
import cn.rongcloud.rce.lib.model.JoinInfo;
import cn.rongcloud.rce.lib.model.LastReceiverInfo;
import cn.rongcloud.rce.lib.model.UserBasicInfo;

import com.google.gson.Gson;

import io.rong.imkit.conversation.messgelist.provider.BaseNotificationMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupJoinVerifyNotifyMessageItemProvider
        extends BaseNotificationMessageItemProvider<GroupJoinVerifyNotifyMessage> {

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.rce_item_group_notify_message, null);
        return new ViewHolder(viewGroup.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(
            ViewHolder holder,
            ViewHolder parentHolder,
            GroupJoinVerifyNotifyMessage content,
            UiMessage uiMessage,
            int position,
            List<UiMessage> list,
            IViewProviderListener<UiMessage> iViewProviderListener) {
        Spannable spannable = getSummarySpannable(holder.getContext(), content);
        TextView textView = holder.getView(R.id.rce_msg);
        textView.setText(spannable);
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof GroupJoinVerifyNotifyMessage;
    }

    /*
     * 默认推送和会话页面显示文本
     */
    @Override
    public Spannable getSummarySpannable(Context context, GroupJoinVerifyNotifyMessage content) {
        // Strings are loaded from the current activity when one exists, falling back to the passed
        // context.
        Context activity = ActivityLifecycleManager.getInstance().getCurrentActivity();
        LastReceiverInfo lastReceiverInfo = content.getLastReceiverInfo();
        // Without receiver info or a group id there is no one to name, so an empty, non-null text
        // is returned.
        if (lastReceiverInfo == null || TextUtils.isEmpty(lastReceiverInfo.getGroupId())) {
            return new SpannableString("");
        }
        String infoStr = content.getLastReceiverInfo().getJoinInfo();
        // With no join-info JSON, the requester fills the inviter slot and the receiver fills the
        // invitee slot of rce_group_invite_notify. Each cache lookup is given the group id, the
        // user id and the name carried in the message.
        if (TextUtils.isEmpty(infoStr)) {
            return new SpannableString(
                    (activity != null ? activity : context)
                            .getString(
                                    R.string.rce_group_invite_notify,
                                    GroupTask.getInstance()
                                            .getStaffDisplayNameInGroupFromCache(
                                                    lastReceiverInfo.getGroupId(),
                                                    lastReceiverInfo.getRequesterId(),
                                                    lastReceiverInfo.getRequesterName()),
                                    GroupTask.getInstance()
                                            .getStaffDisplayNameInGroupFromCache(
                                                    lastReceiverInfo.getGroupId(),
                                                    lastReceiverInfo.getReceiverId(),
                                                    lastReceiverInfo.getReceiverName()),
                                    lastReceiverInfo.getGroupName()));
        }
        GroupJoinVerifyNotifyMessage.GroupReceiverActionType action = content.getActionType();
        // This check runs only after the empty-join-info branch, so a CLEAR_UNREAD message without
        // join info still gets text. With join info, the summary is null, and binding then sets
        // null on the view.
        if (action.equals(GroupJoinVerifyNotifyMessage.GroupReceiverActionType.CLEAR_UNREAD)) {
            return null;
        }
        // The JSON is parsed into JoinInfo to get its operator id, which replaces the requester as
        // the inviter.
        JoinInfo joinInfo = new Gson().fromJson(infoStr, JoinInfo.class);
        // The returned name is used right away. When the callback later succeeds on the UI thread,
        // it posts a UserInfo with the operator id, name and portrait URI on the default EventBus.
        String showInviter = GroupTask.getInstance()
                .getStaffDisplayNameInGroupFromDb(
                        content.getGroupId(),
                        joinInfo.getOperatorId(),
                        new SimpleResultCallback<UserBasicInfo>() {
                            @Override
                            public void onSuccessOnUiThread(UserBasicInfo info) {
                                EventBus.getDefault()
                                        .post(
                                                new UserInfo(
                                                        joinInfo.getOperatorId(),
                                                        info.getName(),
                                                        Uri.parse(info.getPortraitUrl())));
                            }
                        });
        // The receiver name and the group name still come from LastReceiverInfo, as in the branch
        // without join info.
        return new SpannableString(
                (activity != null ? activity : context)
                        .getString(
                                R.string.rce_group_invite_notify,
                                showInviter,
                                GroupTask.getInstance()
                                        .getStaffDisplayNameInGroupFromCache(
                                                lastReceiverInfo.getGroupId(),
                                                lastReceiverInfo.getReceiverId(),
                                                lastReceiverInfo.getReceiverName()),
                                lastReceiverInfo.getGroupName()));
    }
}
