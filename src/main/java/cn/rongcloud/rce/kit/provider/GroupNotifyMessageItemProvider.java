/*
 * Turns group notification messages into one-line texts for mute changes, creation, renaming,
 * dismissal, owner transfer, notice clearing and meeting data. Binding only sets the text produced
 * by getSummarySpannable, so the list item and the conversation summary share one builder. Each
 * string resource is read from the foreground activity when ActivityLifecycleManager reports one,
 * otherwise from the passed context. Member names go through the group display-name cache, which
 * is given the group id, the user id and the name carried in the message.
 */
package cn.rongcloud.rce.kit.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.manager.ActivityLifecycleManager;
import cn.rongcloud.rce.lib.message.GroupNotifyMessage;

import io.rong.imkit.conversation.messgelist.provider.BaseNotificationMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class GroupNotifyMessageItemProvider extends BaseNotificationMessageItemProvider<GroupNotifyMessage> {

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rce_item_group_notify_message, parent);
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, GroupNotifyMessage content, UiMessage message, int position, List<UiMessage> messages, IViewProviderListener<UiMessage> listener) {
        TextView textView = holder.getView(R.id.rce_msg);
        // Because the item text comes from getSummarySpannable, changing a case there changes both
        // the list item and the summary.
        textView.setText(getSummarySpannable(holder.getContext(), content));
    }

    @Override
    protected boolean isMessageViewType(MessageContent content) {
        // Claims every GroupNotifyMessage for this provider.
        return  content instanceof GroupNotifyMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, GroupNotifyMessage content) {

        // Preferred source for strings. It may be null, and then each branch falls back to the
        // passed context.
        Context current = ActivityLifecycleManager.getInstance().getCurrentActivity();

        // Starts empty, which is what ACTION_NOTICE returns, since that case sets nothing.
        SpannableString spannableString = new SpannableString("");
        switch (content.getActionType()) {
            case ACTION_MUTE_OPEN:
                // Whole-group mute on and off carry no names; only the resource differs between
                // the two cases.
                String muteOpen = current != null ? current.getString(R.string.rce_group_all_mute_on) : context.getString(R.string.rce_group_all_mute_on);
                spannableString = new SpannableString(muteOpen);
                break;
            case ACTION_MUTE_CLOSE:
                String muteClose = current != null ? current.getString(R.string.rce_group_all_mute_off) : context.getString(R.string.rce_group_all_mute_off);
                spannableString = new SpannableString(muteClose);
                break;
            case ACTION_MUTE_REMOVE:
                String muteRemove = "";
                // Names and ids are read by the same index, so the id list must hold at least as
                // many entries as the name list.
                List<String> removeTargetNames = content.getTargetUserNames();
                List<String> removeTargetIds = content.getTargetUserIds();
                // Joins display names with the separator resource between them; e.g. three targets
                // give name1, separator, name2, separator, name3 as one string.
                for (int i = 0; i < removeTargetNames.size(); i++) {
                    if (i == 0) {
                        // The first name has no separator in front; every later one is prefixed
                        // with the separator, which is fetched again on each pass.
                        muteRemove += GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(
                                content.getGroupId(), removeTargetIds.get(i), removeTargetNames.get(i));
                    } else {
                        muteRemove += (current == null ? context.getString(R.string.rce_group_member_split) : current.getString(R.string.rce_group_member_split))
                                + GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(
                                content.getGroupId(), removeTargetIds.get(i), removeTargetNames.get(i));
                    }
                }
                // Exactly one target uses the singular format. Any other count, including zero
                // with an empty joined string, uses the plural format.
                if (removeTargetNames.size() == 1) {
                    muteRemove = current != null ? current.getString(R.string.rce_group_member_mute_off, muteRemove) : context.getString(R.string.rce_group_member_mute_off, muteRemove);
                } else {
                    muteRemove = current != null ? current.getString(R.string.rce_group_members_mute_off, muteRemove) : context.getString(R.string.rce_group_members_mute_off, muteRemove);
                }
                spannableString = new SpannableString(muteRemove);
                break;
            case ACTION_MUTE_ADD:
                String muteAdd = "";
                // Same joining and singular-or-plural choice as the unmute case, but with the
                // mute-on formats.
                List<String> addTargetNames = content.getTargetUserNames();
                List<String> addTargetIds = content.getTargetUserIds();
                for (int i = 0; i < addTargetNames.size(); i++) {
                    if (i == 0) {
                        muteAdd += GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(
                                content.getGroupId(), addTargetIds.get(i), addTargetNames.get(i));
                    } else {
                        muteAdd += (current == null ? context.getString(R.string.rce_group_member_split) : current.getString(R.string.rce_group_member_split))
                                + GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(
                                content.getGroupId(), addTargetIds.get(i), addTargetNames.get(i));
                    }
                }
                if (addTargetNames.size() == 1) {
                    muteAdd = current != null ? current.getString(R.string.rce_group_member_mute_on, muteAdd) : context.getString(R.string.rce_group_member_mute_on, muteAdd);
                } else {
                    muteAdd = current != null ? current.getString(R.string.rce_group_members_mute_on, muteAdd) : context.getString(R.string.rce_group_members_mute_on, muteAdd);
                }
                spannableString = new SpannableString(muteAdd);
                break;
            case ACTION_CREATE:
                // Group type 0 names the creator; any other type shows a welcome with the group
                // name and no operator. The operator id must be non-null, since equals is called
                // on it.
                if (content.getGroupType() == 0) { //群聊：操作人创建群
                    String operatorId = content.getOperatorId();
                    String operatorName = "";
                    // When the current user is the creator, the rce_group_you_uppercase text
                    // replaces the cached name.
                    if (!operatorId.equals(IMTask.IMKitApi.getCurrentUserId())) {
                        operatorName = GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(content.getGroupId(), content.getOperatorId(), content.getOperatorName());
                    } else {
                        String you = current == null ? context.getString(R.string.rce_group_you_uppercase) : current.getString(R.string.rce_group_you_uppercase);
                        operatorName = you;
                    }
                    String createGroup = current != null ? current.getString(R.string.rce_item_created_group, operatorName) : context.getString(R.string.rce_item_created_group, operatorName);
                    spannableString = new SpannableString(createGroup);
                } else { //组织架构群：不显示操作人信息
                    // Other group types use the group name carried in the message itself rather
                    // than a cached value.
                    String createGroup = current != null ? current.getString(R.string.rce_group_department_create_welcome, content.getGroupName()) : context.getString(R.string.rce_group_department_create_welcome, content.getGroupName());
                    spannableString = new SpannableString(createGroup);
                }
                break;
            case ACTION_RENAME:
                String newName = content.getGroupName();
                // For type 0, another operator's display name gets a trailing space before
                // formatting, while the current user's text (here the IMKit rc_item_you resource)
                // gets none. The new name is wrapped in double quotes, e.g. Sales becomes "Sales".
                // Other types pass the bare name to rce_group_rename.
                if (content.getGroupType() == 0) { //群聊
                    String operatorName = "";
                    if (!content.getOperatorId().equals(IMTask.IMKitApi.getCurrentUserId())) {
                        operatorName = GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(content.getGroupId(), content.getOperatorId(), content.getOperatorName()) + " ";
                    } else {
                        String you = current == null ? context.getString(io.rong.imkit.R.string.rc_item_you) : current.getString(io.rong.imkit.R.string.rc_item_you);
                        operatorName = you;
                    }
                    // 群名称加引号
                    String formatNewName = "\"" + newName + "\"";
                    // The format receives the operator text first and the quoted new name second.
                    String renameGroup = current != null ? current.getString(R.string.rce_item_change_group_name, operatorName, formatNewName) : context.getString(R.string.rce_item_change_group_name, operatorName, formatNewName);
                    spannableString = new SpannableString(renameGroup);
                } else {

                    String renameGroup = current != null ? current.getString(R.string.rce_group_rename, newName) : context.getString(R.string.rce_group_rename, newName);
                    spannableString = new SpannableString(renameGroup);
                }
                break;
            case ACTION_DISMISS: //解散群
                // The dismissal text carries no names or arguments.
                String dismissGroup = current != null ? current.getString(R.string.rce_group_dismissed) : context.getString(R.string.rce_group_dismissed);
                spannableString = new SpannableString(dismissGroup);
                break;
            case ACTION_UPDATE_GROUP_MANAGER: //群主变更
                // Only the first target id and name are used, so both lists must be non-empty. If
                // that target is the current user, the text is the you-text plus a suffix;
                // otherwise it is the target's display name plus a suffix. Type 0 groups and other
                // groups use separate suffix resources.
                if (content.getGroupType() == 0) {
                    if (content.getTargetUserIds().get(0).equals(IMTask.IMKitApi.getCurrentUserId())) {
                        String you = current == null ? context.getString(R.string.rce_group_you_uppercase) : current.getString(R.string.rce_group_you_uppercase);
                        // Plain concatenation, not a format string: the suffix resource is
                        // appended directly to the you-text.
                        you += current == null ? context.getString(R.string.rce_become_new_group_owner_you) : current.getString(R.string.rce_become_new_group_owner_you);
                        spannableString = new SpannableString(you);
                    } else {
                        String targetId = content.getTargetUserIds().get(0);
                        String targetUserName = content.getTargetUserNames().get(0);
                        String transferOwnerStr = GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(content.getGroupId(), targetId, targetUserName) + (current == null ? context.getString(R.string.rce_become_new_group_owner) : current.getString(R.string.rce_become_new_group_owner));
                        spannableString = new SpannableString(transferOwnerStr);
                    }
                } else {
                    if (content.getTargetUserIds().get(0).equals(IMTask.IMKitApi.getCurrentUserId())) {
                        String you = current == null ? context.getString(R.string.rce_group_you_uppercase) : current.getString(R.string.rce_group_you_uppercase);
                        you += current == null ? context.getString(R.string.rce_become_new_group_owner_you_department) : current.getString(R.string.rce_become_new_group_owner_you_department);
                        spannableString = new SpannableString(you);
                    } else {
                        String targetId = content.getTargetUserIds().get(0);
                        String targetUserName = content.getTargetUserNames().get(0);
                        String transferOwnerStr = GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(content.getGroupId(), targetId, targetUserName) + (current == null ? context.getString(R.string.rce_become_new_group_owner_department) : current.getString(R.string.rce_become_new_group_owner_department));
                        spannableString = new SpannableString(transferOwnerStr);
                    }
                }
                break;
            case ACTION_NOTICE: //不做展示
                break;
            case ACTION_NOTICE_DELETE:
                String userId = content.getOperatorId();
                // Defaults to the IMKit "you" text and is replaced by the operator's display name
                // when the operator is another user; the operator id must be non-null.
                String name = current == null ? context.getString(io.rong.imkit.R.string.rc_item_you) : current.getString(io.rong.imkit.R.string.rc_item_you);
                // 判断是不是自己
                if (!userId.equals(IMTask.IMKitApi.getCurrentUserId())) {
                    name = GroupTask.getInstance()
                            .getStaffDisplayNameInGroupFromCache(content.getGroupId(), content.getOperatorId(), content.getOperatorName());
                }
                // The name is simply prefixed to the cleared-notice suffix, with no format
                // arguments.
                String noticeClear = name + (current == null ? context.getString(R.string.rce_group_notice_cleared) : current.getString(R.string.rce_group_notice_cleared));
                spannableString = new SpannableString(noticeClear);
                break;
            case ACTION_MEETING:
                String data = content.getData();
                // Null or empty data falls back to a fixed literal text; otherwise the data string
                // is shown as is.
                if (TextUtils.isEmpty(data)) {
                    data = "示例会务消息";
                }
                spannableString = new SpannableString(data);
                break;
            default: //未知通知消息
                // Any action type without its own case shows the unknown-message text.
                String unknownNotify = current == null ? context.getString(R.string.rc_message_unknown) : current.getString(R.string.rc_message_unknown);
                spannableString = new SpannableString(unknownNotify);

        }
        return spannableString;
    }
}
