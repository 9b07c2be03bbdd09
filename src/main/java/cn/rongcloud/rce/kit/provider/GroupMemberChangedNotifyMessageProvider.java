/*
 * Builds the one-line text for group membership notifications (invite, kick, quit and join) and
 * uses it both for the chat row and for the conversation summary. getSummary first collects the
 * target user ids and names. It then picks a string resource by action type and group type, and
 * resolves display names through GroupTask. It puts a "you" string in place of the current user,
 * and pads names with spaces when the locale language is Chinese. Name lookups that read the
 * database take a callback that, on success, posts a UserInfo on the EventBus.
 */
package cn.rongcloud.rce.kit.provider;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.message.GroupMemberChangedNotifyMessage;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.JoinInfo;
import cn.rongcloud.rce.lib.model.UserBasicInfo;

import com.google.gson.Gson;

import io.rong.eventbus.EventBus;
import io.rong.imkit.R;
import io.rong.imkit.model.ProviderTag;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@ProviderTag(messageContent = GroupMemberChangedNotifyMessage.class, showPortrait = false, showProgress = false, centerInHorizontal = true, showSummaryWithName = false)
public class GroupMemberChangedNotifyMessageProvider extends AbsGroupNotifyMessageProvider<GroupMemberChangedNotifyMessage> {

    private static final String TAG = GroupMemberChangedNotifyMessageProvider.class.getSimpleName();

    @Override
    public void bindView(View v, GroupMemberChangedNotifyMessage content) {
        ViewHolder holder = (ViewHolder) v.getTag();
        CharSequence content_text = getSummary(v.getContext(), content);
        // An empty summary, such as an invite in a non-custom group with no targets, hides the
        // text view instead of showing a blank row.
        if(TextUtils.isEmpty(content_text)) {
            holder.contentTextView.setVisibility(View.GONE);
        } else {
            holder.contentTextView.setVisibility(View.VISIBLE);
        }
        holder.contentTextView.setText(content_text == null ? "" : content_text);
    }

    @Override
    public Spannable getContentSummary(Context context, GroupMemberChangedNotifyMessage content) {
        return getSummary(context, content);
    }

    /**
     * Returns a SpannableString built from plain text, so no spans are applied.
     */
    private Spannable getSummary(Context context, GroupMemberChangedNotifyMessage content) {
        List<String> userNameList = new ArrayList<>();
        List<String> userIdList = new ArrayList<>();
        List<Map<String, String>> users = content.getTargetUsers();
        // A target map may hold several entries. Each entry with a non-empty key adds one id and
        // one name at the same index, so the two lists stay parallel. The current user's name
        // becomes the "you" string.
        for(Map<String, String> m : users) {
            for(Map.Entry<String, String> entry : m.entrySet()) {
                String userId = entry.getKey();
                if(!TextUtils.isEmpty(userId)) {
                    userIdList.add(userId);
                    String name = userId.equals(IMTask.IMKitApi.getCurrentUserId()) ? context.getString(R.string.rc_item_you) : entry.getValue();
                    userNameList.add(name);
                }
            }
        }

        String messageContent;
        switch (content.getActionType()) {
            case ACTION_INVITE:
                // Only custom groups get the invite wording that names who invited whom; other
                // group types get a welcome line about the first target alone.
                if (GroupInfo.GroupType.valueOf(content.getGroupType()) == GroupInfo.GroupType.CUSTOM) {
                    String userId = content.getOperatorId();
                    // A trailing space is added to the operator name here and to the name looked
                    // up below, but not to the "you" replacement.
                    String operatorName = content.getOperatorName() + " ";

                    // extra 中记录了实际邀请人
                    if (!TextUtils.isEmpty(content.getExtra())) {
                        // JoinInfo's operator id replaces the message's operator id, so the "you"
                        // check below tests the inviter, whose name comes from the group database
                        // lookup.
                        final JoinInfo joinInfo = new Gson().fromJson(content.getExtra(), JoinInfo.class);
                        userId = joinInfo.getOperatorId();
                        operatorName = GroupTask.getInstance().getStaffDisplayNameInGroupFromDb(content.getGroupId(), userId, new SimpleResultCallback<UserBasicInfo>() {
                            @Override
                            public void onSuccessOnUiThread(UserBasicInfo result) {
                                 // The UserInfo is posted only when both name and portrait URL are
                                 // present, because Uri.parse cannot take null.
                                 if (result != null && result.getName() != null && result.getPortraitUrl() != null) {
                                     EventBus.getDefault().post(new UserInfo(joinInfo.getOperatorId(), result.getName(), Uri.parse(result.getPortraitUrl())));
                                 }
                            }
                        }) + " ";
                    }
                    String mOperatorName = userId.equals(IMTask.IMKitApi.getCurrentUserId()) ? context.getString(R.string.rc_item_you) :
                            operatorName;
                    String names = TextUtils.join(context.getString(cn.rongcloud.rce.kit.R.string.rce_group_member_split), userNameList);
                    messageContent = String.format(context.getString(R.string.rc_item_invitation), mOperatorName, names);
                } else {
                    if (userIdList.size() > 0 && userNameList.size() > 0) {
                        // Only the first target is named: with targets A and B, the line welcomes
                        // A alone.
                        String defaultUserName = GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(content.getGroupId(), userIdList.get(0), userNameList.get(0));
                        String groupName = content.getGroupName();
                        if (userIdList.get(0).equals(IMTask.IMKitApi.getCurrentUserId())) {
                            messageContent = String.format(context.getString(cn.rongcloud.rce.kit.R.string.rce_group_department_add_welcome_you), groupName);
                        } else {
                            messageContent = String.format(context.getString(cn.rongcloud.rce.kit.R.string.rce_group_department_add_welcome), defaultUserName, groupName);
                        }
                    } else {
                        messageContent = "";
                    }
                }
                break;
            case ACTION_KICK:
                String operatorName;
                String mOperatorName = content.getOperatorId().equals(IMTask.IMKitApi.getCurrentUserId()) ? context.getString(R.string.rc_item_you) :
                        GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(content.getGroupId(), content.getOperatorId(), content.getOperatorName());
                // If the current user is among several removed members, both lists shrink to the
                // current user alone, so targets [me, A, B] give a single "you" entry and the
                // self-removal wording below.
                if (userIdList.contains(IMTask.IMKitApi.getCurrentUserId()) && userIdList.size() > 1) {
                    userIdList.clear();
                    userIdList.add(IMTask.IMKitApi.getCurrentUserId());
                    userNameList.clear();
                    userNameList.add(context.getString(R.string.rc_item_you));
                }
                String names = TextUtils.join(context.getString(cn.rongcloud.rce.kit.R.string.rce_group_member_split), userNameList);
                // Also true when the current user was the only target, since that name was already
                // replaced with "you".
                if (userIdList.size() == 1 && IMTask.IMKitApi.getCurrentUserId().equals(userIdList.get(0))) {
                    if (GroupInfo.GroupType.valueOf(content.getGroupType()) == GroupInfo.GroupType.CUSTOM) {
                        if (context.getResources().getConfiguration().locale.getLanguage().equals("zh")) {
                            operatorName = " " +mOperatorName + " ";
                        } else {
                            operatorName = mOperatorName;
                        }
                        messageContent = String.format(context.getString(R.string.rc_item_remove_self), names, operatorName);
                    } else {
                        messageContent = context.getString(cn.rongcloud.rce.kit.R.string.rce_group_remove_self_department);
                    }
                } else {
                    // In Chinese, a single removed name is padded on both sides; with two or more
                    // names, the joined list is left as it is.
                    if (userNameList.size() == 1) {
                        if (context.getResources().getConfiguration().locale.getLanguage().equals("zh")) {
                            names = " " + names + " ";
                        }
                    }

                    // In Chinese, the operator name gets a trailing space unless the current user
                    // did the removal, in which case the "you" string is used bare.
                    if (context.getResources().getConfiguration().locale.getLanguage().equals("zh") && !content.getOperatorId().equals(IMTask.IMKitApi.getCurrentUserId())) {
                        operatorName = mOperatorName + " ";
                    } else {
                        operatorName = mOperatorName;
                    }
                    if (GroupInfo.GroupType.valueOf(content.getGroupType()) == GroupInfo.GroupType.CUSTOM) {
                        messageContent = String.format(context.getString(R.string.rc_item_remove_group_member), operatorName, names);
                    } else {
                        // Non-custom groups use wording that leaves out the operator.
                        messageContent = String.format(context.getString(cn.rongcloud.rce.kit.R.string.rce_group_remove_member_department), names);
                    }
                }
                break;
            case ACTION_QUIT:
                // Unlike the other cases, the member who quits is never replaced by "you".
                operatorName = GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(content.getGroupId(), content.getOperatorId(), content.getOperatorName());
                if (context.getResources().getConfiguration().locale.getLanguage().equals("zh")) {
                    operatorName += " ";
                }
                messageContent = operatorName + context.getString(R.string.rc_item_quit_groups);
                break;
            case ACTION_JOIN:
                // extra 中带有邀请人信息，为空时只显示加入者
                final String extra = content.getExtra();
                if (TextUtils.isEmpty(extra)) {
                    // The cached display name is joined straight to the join text, with no padding
                    // for any locale.
                    messageContent = GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(content.getGroupId(), content.getOperatorId(), content.getOperatorName()) + context.getString(R.string.rc_item_join_group);
                    break;
                }

                final JoinInfo joinInfo = new Gson().fromJson(extra, JoinInfo.class);
                // Here the current user is found through CacheTask's user id instead of IMTask,
                // and is replaced with the group-specific "you" string.
                operatorName = (CacheTask.getInstance().getUserId().equals(content.getOperatorId())
                        ? context.getString(cn.rongcloud.rce.kit.R.string.rce_group_you) : GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(content.getGroupId(), content.getOperatorId(), content.getOperatorName()));
                // Despite its name, operatorId holds the inviter's display name: "you" when the
                // inviter is the current user, otherwise the result of the database lookup for
                // joinInfo's operator id.
                String operatorId = CacheTask.getInstance().getUserId().equals(joinInfo.getOperatorId())
                        ? context.getString(cn.rongcloud.rce.kit.R.string.rce_group_you) : GroupTask.getInstance().getStaffDisplayNameInGroupFromDb(content.getGroupId(), joinInfo.getOperatorId(), new SimpleResultCallback<UserBasicInfo>() {
                    @Override
                    public void onSuccessOnUiThread(final UserBasicInfo result) {
                        if (result != null && result.getName() != null && result.getPortraitUrl() != null) {
                            EventBus.getDefault().post(new UserInfo(joinInfo.getOperatorId(), result.getName(), Uri.parse(result.getPortraitUrl())));
                        }
                    }
                });
                // The format gets the member who joined first and the inviter second.
                messageContent = String.format(context.getString(cn.rongcloud.rce.kit.R.string.rce_join_group_item_text), operatorName, operatorId);
                break;
            default:
                // Any other action type gives the unknown-message text and logs the action's name.
                messageContent = context.getString(R.string.rc_message_unknown);
                RceLog.e(TAG, "not support action " + content.getActionType().name());
        }

        return new SpannableString(messageContent);
    }
}
