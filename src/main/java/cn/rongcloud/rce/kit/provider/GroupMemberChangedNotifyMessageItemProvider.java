/*
 * Turns a group member change message into a one-line notice. bindMessageContentViewHolder asks
 * getSummarySpannable for the text and hides the rce_msg view when the text is null or empty.
 * getSummarySpannable first collects each non-empty target user id and its name from the message's
 * list of maps, using the "you" string in place of the current user's name. It then branches on
 * the action type: invite, kick, quit and join each build their own sentence, unsupported gives an
 * empty text, and any other action gives the unknown-message string plus an error log. Names come
 * from the group's staff cache or database through GroupTask, and database lookups may post
 * UserInfo updates on EventBus.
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
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.manager.ActivityLifecycleManager;
import cn.rongcloud.rce.lib.message.GroupMemberChangedNotifyMessage;
import cn.rongcloud.rce.lib.model.JoinInfo;
import cn.rongcloud.rce.lib.model.UserBasicInfo;

import com.google.gson.Gson;

import io.rong.imkit.RongIM;
import io.rong.imkit.conversation.messgelist.provider.BaseNotificationMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GroupMemberChangedNotifyMessageItemProvider
        extends BaseNotificationMessageItemProvider<GroupMemberChangedNotifyMessage> {

    /**
     * Log tag for the error written when an action type has no case of its own.
     */
    private static final String TAG = "GroupMemberChangedNotifyMessageItemProvider";
    /**
     * Language code compared with the configuration locale. When it matches, several branches pad
     * names with spaces before formatting.
     */
    private static final String ZH = "zh";
    /**
     * 创建 ViewHolder
     *
     * @param parent ViewHolder 的容器布局
     * @param viewType {@link UiMessage} 的 messageType
     * @return 进行渲染的 ViewHolder
     */
    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated against its parent without attaching to it, unlike the other
        // providers, which inflate with a null parent.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rce_item_group_notify_message, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    /**
     * 为 ViewHolder 填充数据
     *
     * @param holder 消息的 ViewHolder
     * @param parentHolder 外部容器的 ViewHolder，可用于监听事件
     * @param content 内容
     * @param uiMessage 消息 {@link UiMessage}
     * @param position 列表的位置
     * @param list 数据列表
     * @param listener 回调信息
     */
    @Override
    protected void bindMessageContentViewHolder(
            ViewHolder holder,
            ViewHolder parentHolder,
            GroupMemberChangedNotifyMessage content,
            UiMessage uiMessage,
            int position,
            List<UiMessage> list,
            IViewProviderListener<UiMessage> listener) {
        // The summary is rebuilt on every bind, so its lookups, and any EventBus posts they
        // trigger, run each time the row binds.
        TextView msgText = (TextView) holder.getView(R.id.rce_msg);
        Spannable summary = getSummarySpannable(holder.getContext(), content);
        // Null and empty text both hide the view. setText runs after either branch, so the view
        // does not keep text from an earlier bind.
        if (summary != null && !summary.toString().isEmpty()) {
            msgText.setVisibility(View.VISIBLE);
        } else {
            msgText.setVisibility(View.GONE);
        }
        msgText.setText(summary);
    }

    /**
     * ViewHolder 是否展示此消息，如果不展示，则需要继续外寻找支持的provider
     *
     * @param content 消息
     * @return 是否支持此消息
     */
    @Override
    protected boolean isMessageViewType(MessageContent content) {
        return content instanceof GroupMemberChangedNotifyMessage;
    }

    @Override
    public Spannable getSummarySpannable(
            Context context, GroupMemberChangedNotifyMessage content) {
        // Every string below is loaded from the current activity if one exists, otherwise from the
        // passed context.
        Context activity = ActivityLifecycleManager.getInstance().getCurrentActivity();
        // Starts empty and is returned unchanged when a branch sets nothing, for example an invite
        // in a non-zero group type with no targets.
        Spannable spannable = new SpannableString("");
        List<String> names = new ArrayList<>();
        List<String> targetUserIds = new ArrayList<>();
        String targetDisplayName;
        String operatorId;
        String operatorName;
        // Each map pairs user-id keys with display names. Entries with empty ids are skipped, so
        // targetUserIds and names stay the same length and in the same order. Example: maps {u1:
        // n1} and {me: n2}, where me is the current user, give ids [u1, me] and names [n1, "you"
        // string].
        for (Map<String, String> map : content.getTargetUsers()) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String targetUserId = entry.getKey();
                if (!TextUtils.isEmpty(targetUserId)) {
                    targetUserIds.add(targetUserId);
                    targetDisplayName = entry.getValue();
                    // The current user is shown with the rc_item_you string instead of the name
                    // carried in the message.
                    if (targetUserId.equals(IMTask.IMKitApi.getCurrentUserId())) {
                        targetDisplayName = (activity != null ? activity : context)
                                .getString(io.rong.imkit.R.string.rc_item_you);
                    }
                    names.add(targetDisplayName);
                }
            }
        }
        String memberIds;
        switch (content.getActionType()) {
            case ACTION_INVITE:
                // Group type 0 produces an "inviter invited members" sentence. Any other group
                // type produces a welcome line about the first target only.
                if (content.getGroupType() == 0) {
                    operatorId = content.getOperatorId();
                    // The message's operator is the default inviter, with a trailing space
                    // appended to the name.
                    operatorName = content.getOperatorName() + " ";
                    final JoinInfo joinInfo;
                    String extraStr = content.getExtra();
                    // When the extra holds join-info JSON, its operator replaces the message's
                    // operator, and the name comes from the group database lookup. The callback
                    // posts a UserInfo on EventBus only when info, name and portrait URL are all
                    // non-null.
                    if (!TextUtils.isEmpty(extraStr)) {
                        joinInfo = new Gson().fromJson(extraStr, JoinInfo.class);
                        operatorId = joinInfo.getOperatorId();
                        operatorName = GroupTask.getInstance()
                                .getStaffDisplayNameInGroupFromDb(
                                        content.getGroupId(),
                                        operatorId,
                                        new SimpleResultCallback<UserBasicInfo>() {
                                            @Override
                                            public void onSuccessOnUiThread(
                                                    UserBasicInfo info) {
                                                if (info != null && info.getName() != null && info.getPortraitUrl() != null){
                                                    EventBus.getDefault()
                                                            .post(
                                                                    new UserInfo(
                                                                            joinInfo
                                                                                    .getOperatorId(),
                                                                            info.getName(),
                                                                            Uri.parse(
                                                                                    info.getPortraitUrl())));
                                                }
                                            }
                                        });
                    }
                    // Only the database path can leave the name empty, since the default always
                    // ends with a space. An empty name falls back to RongUserInfoManager's user
                    // info for the operator id and is kept as it is when that returns null.
                    if (TextUtils.isEmpty(operatorName)){
                        io.rong.imlib.model.UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(operatorId);
                        if (userInfo != null){
                            operatorName = userInfo.getName();
                        }
                    }
                    // The "you" string replaces the inviter's name when the operator is the
                    // current user.
                    String inviter =
                            operatorId.equals(IMTask.IMKitApi.getCurrentUserId())
                                    ? (activity != null ? activity : context)
                                    .getString(io.rong.imkit.R.string.rc_item_you)
                                    : operatorName;
                    // Target names are joined with the rce_group_member_split string, so [n1, n2]
                    // becomes n1, the separator, then n2. The result fills the placeholder after
                    // the inviter in rc_item_invitation.
                    memberIds =
                            TextUtils.join((activity != null ? activity : context).getString(R.string.rce_group_member_split), names);

                    spannable =
                            new SpannableString(
                                    String.format(
                                            (activity != null ? activity : context).getString(R.string.rc_item_invitation),
                                            inviter,
                                            memberIds));
                } else {
                    // Only the first target is used, and with no targets the spannable stays
                    // empty. The group name comes from the message, and the cached staff name of
                    // the target is used only in the third-person welcome.
                    if (targetUserIds.size() > 0 && names.size() > 0) {
                        String groupName = content.getGroupName();
                        String targetUserName =
                                GroupTask.getInstance()
                                        .getStaffDisplayNameInGroupFromCache(
                                                content.getGroupId(),
                                                targetUserIds.get(0),
                                                names.get(0));
                        // When the first target is the current user, the "welcome you" string is
                        // formatted with just the group name.
                        if (targetUserIds
                                .get(0)
                                .equals(IMTask.IMKitApi.getCurrentUserId())) {
                            spannable =
                                    new SpannableString(
                                            String.format(
                                                    (activity != null ? activity : context).getString(
                                                            R
                                                                    .string
                                                                    .rce_group_department_add_welcome_you),
                                                    groupName));
                        } else {
                            spannable =
                                    new SpannableString(
                                            String.format(
                                                    (activity != null ? activity : context).getString(
                                                            R
                                                                    .string
                                                                    .rce_group_department_add_welcome),
                                                    targetUserName,
                                                    groupName));
                        }
                    }
                }
                return spannable;
            case ACTION_KICK:
                String operatorDisplay;
                // The operator is shown as "you" for the current user, otherwise by the cached
                // staff name with the message's name passed alongside.
                if (content.getOperatorId().equals(IMTask.IMKitApi.getCurrentUserId())) {
                    operatorDisplay = (activity != null ? activity : context)
                            .getString(io.rong.imkit.R.string.rc_item_you);
                } else {
                    operatorDisplay =
                            GroupTask.getInstance()
                                    .getStaffDisplayNameInGroupFromCache(
                                            content.getGroupId(),
                                            content.getOperatorId(),
                                            content.getOperatorName());
                }
                // If the current user is among several removed users, both lists collapse to the
                // current user alone, so the notice speaks only of them. For example, ids [u1, me,
                // u2] become [me] and names become ["you" string].
                if (targetUserIds.contains(IMTask.IMKitApi.getCurrentUserId())
                        && targetUserIds.size() > 1) {
                    targetUserIds.clear();
                    targetUserIds.add(IMTask.IMKitApi.getCurrentUserId());
                    names.clear();
                    names.add((activity != null ? activity : context)
                            .getString(io.rong.imkit.R.string.rc_item_you));
                }
                // The names are joined after the collapse, so a collapsed list gives just the
                // "you" string.
                memberIds = TextUtils.join((activity != null ? activity : context).getString(R.string.rce_group_member_split), names);
                // When the current user is the only target, group type 0 formats
                // rc_item_remove_self with the member text first and the operator second. Other
                // group types use the fixed department removal text.
                if (targetUserIds.size() == 1
                        && IMTask.IMKitApi.getCurrentUserId().equals(targetUserIds.get(0))) {
                    if (content.getGroupType() == 0) {
                        // In a zh locale the operator is padded with one space on each side. This
                        // locale check reads the passed context, not the activity.
                        if (context.getResources()
                                .getConfiguration()
                                .locale
                                .getLanguage()
                                .equals(ZH)) {
                            operatorDisplay = " " + operatorDisplay + " ";
                        }
                        spannable =
                                new SpannableString(
                                        String.format(
                                                (activity != null ? activity : context).getString(R.string.rc_item_remove_self),
                                                memberIds,
                                                operatorDisplay));
                    } else {
                        spannable =
                                new SpannableString(
                                        (activity != null ? activity : context)
                                                .getString(
                                                        R
                                                                .string
                                                                .rce_group_remove_self_department));
                    }
                } else {
                    // For other removals, a single name is padded on both sides in a zh locale,
                    // while several joined names are left as they are. A non-self operator also
                    // gets a trailing space in zh.
                    if (names.size() == 1) {
                        if (context.getResources()
                                .getConfiguration()
                                .locale
                                .getLanguage()
                                .equals(ZH)) {
                            memberIds = " " + memberIds + " ";
                        }
                    }
                    if (context.getResources()
                            .getConfiguration()
                            .locale
                            .getLanguage()
                            .equals(ZH)
                            && !content.getOperatorId().equals(IMTask.IMKitApi.getCurrentUserId())) {
                        operatorDisplay = operatorDisplay + " ";
                    }
                    // Group type 0 names both the operator and the members. Other group types use
                    // the department text, which takes only the members.
                    if (content.getGroupType() == 0) {
                        spannable =
                                new SpannableString(
                                        String.format(
                                                (activity != null ? activity : context).getString(
                                                        R.string.rc_item_remove_group_member),
                                                operatorDisplay,
                                                memberIds));
                    } else {
                        spannable =
                                new SpannableString(
                                        String.format(
                                                (activity != null ? activity : context).getString(
                                                        R
                                                                .string
                                                                .rce_group_remove_member_department),
                                                memberIds));
                    }
                }
                return spannable;
            // Unsupported actions leave the switch and return the still-empty spannable at the
            // end.
            case ACTION_UNSUPPORT:
                break;
            case ACTION_QUIT:
                // The quitter's display name comes from the operator fields, while the self check
                // uses the first entry of getTargetUserIds compared with RongIM's current user id.
                String quitName =
                        GroupTask.getInstance()
                                .getStaffDisplayNameInGroupFromCache(
                                        content.getGroupId(),
                                        content.getOperatorId(),
                                        content.getOperatorName());
                // In a zh locale a space is appended to the name before the quit suffix.
                if (context.getResources()
                        .getConfiguration()
                        .locale
                        .getLanguage()
                        .equals(ZH)) {
                    quitName = quitName + " ";
                }
                // With no target ids, or an empty first id, the text stays empty, so bind hides
                // the row's view.
                if (content.getTargetUserIds() != null && content.getTargetUserIds().size() > 0) {
                    String quitUserId = content.getTargetUserIds().get(0);
                    if (!TextUtils.isEmpty(quitUserId)) {
                        if (quitUserId.equals(RongIM.getInstance().getCurrentUserId())) {
                            spannable =
                                    new SpannableString(
                                            (activity != null ? activity : context).getString(R.string.rc_item_quit_groups_self));
                        } else {
                            // For anyone else, the name and the rc_item_quit_groups string are
                            // concatenated rather than formatted.
                            spannable =
                                    new SpannableString(
                                            quitName
                                                    + (activity != null ? activity : context)
                                                    .getString(R.string.rc_item_quit_groups));
                        }
                    }
                }
                return spannable;
            case ACTION_JOIN:
            {
                String extra = content.getExtra();
                // Without an extra, this is a plain join: the operator's cached name followed by
                // rc_item_join_group.
                if (TextUtils.isEmpty(extra)) {
                    spannable =
                            new SpannableString(
                                    GroupTask.getInstance()
                                            .getStaffDisplayNameInGroupFromCache(
                                                    content.getGroupId(),
                                                    content.getOperatorId(),
                                                    content.getOperatorName())
                                            + (activity != null ? activity : context)
                                            .getString(R.string.rc_item_join_group));

                } else {
                    // With an extra, the message's operator is the inviter and the join-info
                    // operator is the joiner. Each is shown as rce_group_you when it equals
                    // CacheTask's user id.
                    JoinInfo joinInfo = new Gson().fromJson(extra, JoinInfo.class);
                    String inviterName;
                    if (CacheTask.getInstance().getUserId().equals(content.getOperatorId())) {
                        inviterName = (activity != null ? activity : context).getString(R.string.rce_group_you);
                    } else {
                        inviterName =
                                GroupTask.getInstance()
                                        .getStaffDisplayNameInGroupFromCache(
                                                content.getGroupId(),
                                                content.getOperatorId(),
                                                content.getOperatorName());
                    }
                    String joinerName;
                    if (CacheTask.getInstance().getUserId().equals(joinInfo.getOperatorId())) {
                        joinerName = (activity != null ? activity : context).getString(R.string.rce_group_you);
                    } else {
                        // The joiner's name comes from the database lookup. Its callback posts a
                        // UserInfo when info and the portrait URL are non-null.
                        joinerName =
                                GroupTask.getInstance()
                                        .getStaffDisplayNameInGroupFromDb(
                                                content.getGroupId(),
                                                joinInfo.getOperatorId(),
                                                new SimpleResultCallback<UserBasicInfo>() {
                                                    @Override
                                                    public void onSuccessOnUiThread(
                                                            UserBasicInfo info) {
                                                        if (info != null && info.getPortraitUrl() != null) {
                                                        EventBus.getDefault().post(
                                                                        new UserInfo(
                                                                                joinInfo
                                                                                        .getOperatorId(),
                                                                                info.getName(),
                                                                                Uri.parse(
                                                                                        info
                                                                                                .getPortraitUrl())));
                                                        }
                                                    }
                                                });
                        // An empty database result falls back to the staff cache, which is given
                        // the joiner id together with the message operator's name.
                        if (TextUtils.isEmpty(joinerName)) {
                            joinerName =
                                    GroupTask.getInstance()
                                            .getStaffDisplayNameInGroupFromCache(
                                                    content.getGroupId(),
                                                    joinInfo.getOperatorId(),
                                                    content.getOperatorName());
                        }
                    }
                    // Both names fill rce_join_group_item_text, the inviter first.
                    spannable =
                            new SpannableString(
                                    String.format(
                                            (activity != null ? activity : context).getString(
                                                    R.string.rce_join_group_item_text),
                                            inviterName,
                                            joinerName));
                }
                return spannable;
            }
            default:
                // Any action without its own case yields the unknown-message string, and an error
                // naming the action is logged.
                spannable =
                        new SpannableString(
                                (activity != null ? activity : context).getString(R.string.rc_message_unknown));
                RceLog.e(
                        TAG,
                        "not support action "
                                + content.getActionType().name());
        }
        // Reached only through the unsupported and default cases, since every other case returns
        // inside the switch.
        return spannable;
    }
}
