/*
 * Builds the one-line, centered text shown for a GroupNotifyMessage, both in the chat row and in
 * summaries. bindView takes the ViewHolder stored as the view's tag and sets the text that
 * getContentSummary returns, so the row and the summary always read the same. getContentSummary
 * switches on the action type and fills string resources. It picks the "you" wording when the
 * current user is the operator or target, and a name from GroupTask otherwise. It also picks
 * between custom-group and other-group wording. An action with no case of its own gets the
 * unknown-message resource.
 */
package cn.rongcloud.rce.kit.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.message.GroupNotifyMessage;
import cn.rongcloud.rce.lib.model.GroupInfo;

import io.rong.imkit.R;
import io.rong.imkit.model.ProviderTag;

import java.util.List;

/**
 * The tag sets the row to have no portrait, no progress indicator and no sender-name prefix in its
 * summary, and to be centered horizontally, as notification rows are.
 */
@ProviderTag(messageContent = GroupNotifyMessage.class, showProgress = false, showSummaryWithName = false, showPortrait = false, centerInHorizontal = true)
public class GroupNotifyMessageProvider extends AbsGroupNotifyMessageProvider<GroupNotifyMessage> {
    @Override
    public void bindView(View view, GroupNotifyMessage content) {
        // The tag must be the ViewHolder type this provider works with; any other tag object makes
        // the cast throw.
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        Spannable text = getContentSummary(view.getContext(), content);
        viewHolder.contentTextView.setText(text);
    }

    @Override
    public Spannable getContentSummary(Context mContext, GroupNotifyMessage groupNotifyMessage) {
        // The result starts as an empty string, so a case that assigns nothing, such as
        // ACTION_NOTICE, returns empty text rather than null.
        Spannable spannableString = new SpannableString("");
        switch (groupNotifyMessage.getActionType()) {
            // Only custom groups say who created the group; every other group type gets a welcome
            // line built from the group name, with no operator in it.
            case ACTION_CREATE:
                // 自定义群组
                if (GroupInfo.GroupType.valueOf(groupNotifyMessage.getGroupType()) == GroupInfo.GroupType.CUSTOM) {
                    // 操作者不是当前用户
                    if (!groupNotifyMessage.getOperatorId().equals(IMTask.IMKitApi.getCurrentUserId())) {
                        // The lookup gets the group id, the operator id and the operator name
                        // carried in the message, and its result fills the creator slot of the
                        // shared resource.
                        String nickname = GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(groupNotifyMessage.getGroupId(), groupNotifyMessage.getOperatorId(), groupNotifyMessage.getOperatorName());
                        String message = mContext.getString(R.string.rc_item_created_group, nickname);
                        spannableString = new SpannableString(message);
                    } else {
                        // When the current user created the group, the capitalized "you" resource
                        // fills the same creator slot as another member's name would.
                        String nickname = mContext.getString(cn.rongcloud.rce.kit.R.string.rce_group_you_uppercase);
                        String message = mContext.getString(R.string.rc_item_created_group, nickname);
                        spannableString = new SpannableString(message);
                    }

                } else {
                    String message = mContext.getString(cn.rongcloud.rce.kit.R.string.rce_group_department_create_welcome, groupNotifyMessage.getGroupName());
                    spannableString = new SpannableString(message);
                }
                break;
            case ACTION_RENAME:
                // The new name is wrapped in literal double quotes for custom groups, so Sales
                // becomes "Sales" in the sentence; the other group type passes it unquoted.
                String newName = groupNotifyMessage.getGroupName();
                if (GroupInfo.GroupType.valueOf(groupNotifyMessage.getGroupType()) == GroupInfo.GroupType.CUSTOM) {
                    String msg;
                    if (!groupNotifyMessage.getOperatorId().equals(IMTask.IMKitApi.getCurrentUserId())) {
                        String nickName = GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(groupNotifyMessage.getGroupId(), groupNotifyMessage.getOperatorId(), groupNotifyMessage.getOperatorName());
                        // A space is appended after another member's name but not after the "you"
                        // resource, so the spacing in the sentence differs between the two forms.
                        nickName += " ";
                        msg = mContext.getString(R.string.rc_item_change_group_name, nickName, "\"" + newName + "\"");

                    } else {
                        String you = mContext.getString(R.string.rc_item_you);
                        msg = mContext.getString(R.string.rc_item_change_group_name, you, "\"" + newName + "\"");
                    }
                    spannableString = new SpannableString(msg);
                } else {
                    // Non-custom groups use a resource that takes only the new name, with no
                    // operator.
                    String msg = mContext.getString(cn.rongcloud.rce.kit.R.string.rce_group_rename, newName);
                    spannableString = new SpannableString(msg);
                }
                break;
            case ACTION_DISMISS:
                spannableString = new SpannableString(mContext.getString(cn.rongcloud.rce.kit.R.string.rce_group_dismissed));
                break;
            // No text is built for this action, so it shows the empty string set before the
            // switch.
            case ACTION_NOTICE:
                break;
            case ACTION_NOTICE_DELETE:
                // Declared here, message stays in scope for the later cases of the switch; each of
                // those cases assigns it before reading it.
                String message;
                String otherName;
                if (!groupNotifyMessage.getOperatorId().equals(IMTask.IMKitApi.getCurrentUserId())) {
                    otherName = GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(groupNotifyMessage.getGroupId(), groupNotifyMessage.getOperatorId(), groupNotifyMessage.getOperatorName());
                } else {
                    otherName = mContext.getString(R.string.rc_item_you);
                }
                // The operator name and the cleared-notice resource are joined directly, with no
                // format placeholder, so the resource has to carry its own leading spacing.
                message = otherName + mContext.getString(cn.rongcloud.rce.kit.R.string.rce_group_notice_cleared);
                spannableString = new SpannableString(message);
                break;
            // Only the first entry of the target id and name lists is read, so both lists must be
            // non-empty for this action or get(0) throws.
            case ACTION_UPDATE_GROUP_MANAGER:
                if (GroupInfo.GroupType.valueOf(groupNotifyMessage.getGroupType()) == GroupInfo.GroupType.CUSTOM) {
                    // 是否是当前登录用户
                    if (groupNotifyMessage.getTargetUserIds().get(0).equals(IMTask.IMKitApi.getCurrentUserId())) {
                        // When the current user is the new owner, the capitalized "you" is joined
                        // to the matching _you resource; the department variant below does the
                        // same with its own resources.
                        String youUppercase = mContext.getString(cn.rongcloud.rce.kit.R.string.rce_group_you_uppercase);
                        String createNewGroup = mContext.getString(cn.rongcloud.rce.kit.R.string.rce_become_new_group_owner_you);
                        spannableString = new SpannableString(youUppercase + createNewGroup);
                    } else {
                        // Another member's name is looked up from the first target id, with the
                        // first target name passed along, and prefixed to the new-owner suffix.
                        String staffName = GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(groupNotifyMessage.getGroupId(), groupNotifyMessage.getTargetUserIds().get(0), groupNotifyMessage.getTargetUserNames().get(0));
                        String createNewGroup = mContext.getString(cn.rongcloud.rce.kit.R.string.rce_become_new_group_owner);
                        spannableString = new SpannableString(staffName + createNewGroup);
                    }
                } else {
                    // 是否是当前登录用户
                    if (groupNotifyMessage.getTargetUserIds().get(0).equals(IMTask.IMKitApi.getCurrentUserId())) {
                        String youUppercase = mContext.getString(cn.rongcloud.rce.kit.R.string.rce_group_you_uppercase);
                        String createNewGroup = mContext.getString(cn.rongcloud.rce.kit.R.string.rce_become_new_group_owner_you_department);
                        spannableString = new SpannableString(youUppercase + createNewGroup);
                    } else {
                        String staffName = GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(groupNotifyMessage.getGroupId(), groupNotifyMessage.getTargetUserIds().get(0), groupNotifyMessage.getTargetUserNames().get(0));
                        String createNewGroup = mContext.getString(cn.rongcloud.rce.kit.R.string.rce_become_new_group_owner_department);
                        spannableString = new SpannableString(staffName + createNewGroup);
                    }
                }
                break;
            case ACTION_MUTE_OPEN:
                //全局禁言
                message = mContext.getString(cn.rongcloud.rce.kit.R.string.rce_group_all_mute_on);
                spannableString = new SpannableString(message);
                break;
            case ACTION_MUTE_CLOSE:
                //关闭全局禁言
                message = mContext.getString(cn.rongcloud.rce.kit.R.string.rce_group_all_mute_off);
                spannableString = new SpannableString(message);
                break;
            case ACTION_MUTE_ADD:
                //群成员加入禁言名单消息
                String operatedUserNames = "";
                // Ids are indexed in step with names, so the id list needs at least as many
                // entries as the name list.
                List<String> allNames = groupNotifyMessage.getTargetUserNames();
                List<String> allIds = groupNotifyMessage.getTargetUserIds();
                // Names are joined with the separator resource placed before every entry after the
                // first: for A, B and C the result is A, sep, B, sep, C.
                for (int i = 0; i < allNames.size(); i++) {
                    if (i == 0) {
                        operatedUserNames += GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(groupNotifyMessage.getGroupId(), allIds.get(i), allNames.get(i));
                    } else {
                        operatedUserNames += mContext.getString(cn.rongcloud.rce.kit.R.string.rce_group_member_split) + GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(groupNotifyMessage.getGroupId(), allIds.get(i), allNames.get(i));
                    }
                }
                // Exactly one name picks the singular resource; any other count picks the plural
                // one, including an empty list, which fills the plural sentence with an empty
                // string.
                if (allNames.size() == 1) {
                    //有一个群成员
                    message = mContext.getString(cn.rongcloud.rce.kit.R.string.rce_group_member_mute_on, operatedUserNames);
                } else {
                    //有多个群成员
                    message = mContext.getString(cn.rongcloud.rce.kit.R.string.rce_group_members_mute_on, operatedUserNames);
                }
                spannableString = new SpannableString(message);
                break;
            // This case mirrors ACTION_MUTE_ADD step for step and differs only in using the
            // mute-off singular and plural resources.
            case ACTION_MUTE_REMOVE:
                //群成员移除禁言名单消息
                operatedUserNames = "";
                allNames = groupNotifyMessage.getTargetUserNames();
                allIds = groupNotifyMessage.getTargetUserIds();
                for (int i = 0; i < allNames.size(); i++) {
                    if (i == 0) {
                        operatedUserNames += GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(groupNotifyMessage.getGroupId(), allIds.get(i), allNames.get(i));
                    } else {
                        operatedUserNames += mContext.getString(cn.rongcloud.rce.kit.R.string.rce_group_member_split) + GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(groupNotifyMessage.getGroupId(), allIds.get(i), allNames.get(i));
                    }
                }
                if (allNames.size() == 1) {
                    //有一个群成员
                    message = mContext.getString(cn.rongcloud.rce.kit.R.string.rce_group_member_mute_off, operatedUserNames);
                } else {
                    //有多个群成员
                    message = mContext.getString(cn.rongcloud.rce.kit.R.string.rce_group_members_mute_off, operatedUserNames);
                }
                spannableString = new SpannableString(message);

                break;

            case ACTION_MEETING:
                // The message's data string is shown as is, and a fixed literal is used when that
                // data is null or empty.
                message = TextUtils.isEmpty(groupNotifyMessage.getData()) ? "示例会务消息" : groupNotifyMessage.getData();
                spannableString = new SpannableString(message);
                break;
            default:
                // Any action type without its own case falls back to the library's unknown-message
                // resource.
                String defaultMessage = mContext.getString(R.string.rc_message_unknown);
                spannableString = new SpannableString(defaultMessage);
                break;
        }
        return spannableString;
    }
}
