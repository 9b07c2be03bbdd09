package cn.rongcloud.rce.lib;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.message.GroupCommandMessage;
import cn.rongcloud.rce.lib.message.GroupJoinVerifyNotifyMessage;
import cn.rongcloud.rce.lib.message.GroupMemberChangedNotifyMessage;
import cn.rongcloud.rce.lib.message.GroupNotifyMessage;
import cn.rongcloud.rce.lib.message.UpdateStatusMessage;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import io.rong.imkit.IMCenter;
import io.rong.imkit.RongIM;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.userinfo.UserDataProvider;
import io.rong.imkit.userinfo.model.GroupUserInfo;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Reacts to group-related IM messages, keeps the local group, member and favourite-group data in
 * step with them, and registers the IMKit providers for group info and group member names.
 */
public class GroupTask extends ITask {
    /**
     * Starts at 0, so until it is set every message passes the sent-time checks in the mute
     * handlers.
     */
    private long connectedTime = 0;

    private long favGroupVersion;

    /**
     * Created in onInit, so it is null until onInit has run.
     */
    private List<GroupTask.GroupActionObserver> observerList;
    /**
     * Holds the ids of groups that the current user dismissed, added as dismiss notices for them
     * arrive.
     */
    private List<String> removedGroupIdArray = new ArrayList<>();

    @Override
    public void onInit(final Context context, TaskDispatcher dispatcher) {
        super.onInit(context, dispatcher);
        observerList = new ArrayList<>();
        // Each branch returns true to mark the message as handled by this router. The final false
        // lets other routers see content types that are not handled here.
        IMTask.getInstance().addReceiveMessageRouter(new IMTask.ReceiveMessageRouter() {
            @Override
            public boolean onReceived(final Message message, int left, boolean hasPackage, boolean offline) {
                // 收命令状态更新消息
                if (message.getContent() instanceof UpdateStatusMessage) {
                    UpdateStatusMessage updateStatusMessage = (UpdateStatusMessage) message.getContent();
                    switch (updateStatusMessage.getCommandType()) {
                        case Fav_Group_Updated: {
                            // Refetches favourite groups from the stored favGroupVersion. The
                            // update event is posted straight after the fetch call, not from its
                            // result.
                            getFavGroupsFromServer(favGroupVersion, null);
                            EventBus.getDefault().post(new Event.FavGroupUpdateEvent());
                            break;
                        }
                        case Staff_Updated: {
                            // 如果成员更新的 id 为自己的 id，才去更新所管理的群组信息
                            if (!TextUtils.isEmpty(updateStatusMessage.getId()) && updateStatusMessage.getId().equals(RongIM.getInstance().getCurrentUserId())) {
                                List<GroupInfo> groupInfos = getAllGroupInfosFromDb();
                                // Refreshes only those local groups whose member list holds the
                                // current user. A single-element list is built for the membership
                                // check.
                                for (GroupInfo groupInfo : groupInfos) {
                                    String groupId = groupInfo.getId();
                                    List<String> memberIds = Collections.singletonList(updateStatusMessage.getId());
                                    // 如果群成员没有这个成员，就不去更新相应的群成员信息
                                    if (containsIn9GroupMemberIds(groupId, memberIds)) {
                                        updateAndPostGroupInfo(groupId, null);
                                    }
                                }
                            }
                            break;
                        }
                    }
                    return true;
                    // 收群通知类消息
                } else if (message.getContent() instanceof GroupNotifyMessage) {
                    final GroupNotifyMessage notifyMessage = (GroupNotifyMessage) message.getContent();
                    RceLog.d(TAG, "rcv GroupNotifyMessage : " + message.getTargetId() + ", " + notifyMessage.getActionType());
                    switch (notifyMessage.getActionType()) {
                        // 创建群
                        case ACTION_CREATE: {
                            // 重新获取收藏的群列表
                            getFavGroupsFromServer(favGroupVersion, null);
                            break;
                        }
                        // 解散群
                        case ACTION_DISMISS: {
                            // 退群时挂断通话
                            hangUpWhenQuitGroup();

                            for (GroupActionObserver groupActionObserver : observerList) {
                                groupActionObserver.onDismissed(notifyMessage);
                            }

                            // 清除相应会话的信息
                            if (notifyMessage.getGroupType() != 0 || CacheTask.getInstance().getUserId().equals(notifyMessage.getOperatorId())) {
                                IMCenter.getInstance().removeConversation(message.getConversationType(), message.getTargetId(), null);
                                IMTask.IMKitApi.clearMessages(message.getConversationType(), message.getTargetId(), null);
                            }
                            //清除本地库中的群信息
                            removeGroupFromDb(message.getTargetId());
                            removeFavGroupFromDb(message.getTargetId());
                            clearGroupMemberFromDb(message.getTargetId());
                            String nowId = RongIMClient.getInstance().getCurrentUserId();
                            String operatorId = notifyMessage.getOperatorId();
                            // The group row is removed again here, and the id is recorded, only
                            // when the current user is the operator who dismissed the group.
                            if (!TextUtils.isEmpty(nowId)
                                    && !TextUtils.isEmpty(operatorId)
                                    && operatorId.equals(nowId)) {
                                //清除本地库中的群信息
                                removeGroupFromDb(message.getTargetId());
                                removedGroupIdArray.add(message.getTargetId());
                            }

                            boolean conversationStatus = FeatureConfigManager.getInstance().getConversationSetting().isConversationStatus();
                            // Offline (replayed) notices leave the top and notification settings
                            // alone. Only live notices reset them.
                            if (!offline) {
                                setItemTopStatus(message.getConversationType(), notifyMessage.getGroupId(), false, true);
                                setItemNotificationStatus(message.getConversationType(), notifyMessage.getGroupId(), Conversation.ConversationNotificationStatus.NOTIFY);
                                if (conversationStatus) {
                                    // The nested callbacks fix the order. The top flag is cleared
                                    // only after the mute reset reports success, and neither step
                                    // runs when conversationStatus is off.
                                    ConversationTask.getInstance().setConversationMuteStatus(message.getConversationType(), message.getTargetId(), false, new BooleanResultCallback() {
                                        @Override
                                        public void onTrueOnUiThread() {
                                            Log.e(TAG, "onTrueOnUiThread: set conversation notification status success");
                                            ConversationTask.getInstance().setConversationTop(message.getConversationType(), message.getTargetId(), false, new BooleanResultCallback() {
                                                @Override
                                                public void onTrueOnUiThread() {
                                                    Log.e(TAG, "onTrueOnUiThread: set conversation top status success");
                                                }
                                            });
                                        }
                                    });
                                }
                            }
                            removeFavGroupFromDb(message.getTargetId());
                            break;
                        }
                        // 修改群名称
                        case ACTION_RENAME: {
                            updateAndPostGroupName(message.getTargetId(), notifyMessage.getData());
                            break;
                        }
                        // 更新管理员
                        case ACTION_UPDATE_GROUP_MANAGER: {
                            getGroupManagerFromServer(notifyMessage.getGroupId());
                            break;
                        }
                        case ACTION_NOTICE_DELETE: {
                            clearGroupNoticeToDB(notifyMessage.getGroupId());
                            break;
                        }
                        // 群禁言状态变为 开启/关闭
                        case ACTION_MUTE_OPEN:
                        case ACTION_MUTE_CLOSE: {
                            getGroupInfoFromServer(message.getTargetId(), null, new Callback<GroupInfo>() {
                                @Override
                                public void onSuccess(GroupInfo groupInfo) {
                                    // A notice sent before the latest connection still refreshes
                                    // group info, but posts no mute event, so replayed notices do
                                    // not retrigger the UI.
                                    if (message.getSentTime() < connectedTime) {
                                        return;
                                    }

                                    EventBus.getDefault().post(new GroupMuteEvent(message.getTargetId(), notifyMessage, message.getSentTime()));
                                }

                                @Override
                                public void onFail(RceErrorCode errorCode) {
                                    RceLog.e(TAG, "action : " + notifyMessage.getActionType() + " get group info failed");
                                }
                            });
                            break;
                        }
                        // 群禁言列表增加/移除
                        case ACTION_MUTE_ADD:
                        case ACTION_MUTE_REMOVE:
                            // A mute-list change refreshes members only when the current user is
                            // the operator or one of the targets.
                            if (notifyMessage.getOperatorId().equals(IMTask.IMKitApi.getCurrentUserId()) || notifyMessage.getTargetUserIds().contains(IMTask.IMKitApi.getCurrentUserId())) {
                                getGroupMembersFromServer(message.getTargetId(), new Callback<List<GroupMemberInfo>>() {
                                    @Override
                                    public void onSuccess(List<GroupMemberInfo> data) {
                                        if (message.getSentTime() < connectedTime) {
                                            return;
                                        }

                                        EventBus.getDefault().post(new GroupMuteEvent(message.getTargetId(), notifyMessage, message.getSentTime()));
                                    }

                                    @Override
                                    public void onFail(RceErrorCode errorCode) {
                                    }
                                });
                            }
                            break;
                    }
                    return true;
                    // 收群成员变化消息
                } else if (message.getContent() instanceof GroupMemberChangedNotifyMessage) {
                    final GroupMemberChangedNotifyMessage memberChangeMessage = (GroupMemberChangedNotifyMessage) message.getContent();
                    RceLog.d(TAG, "rcv GroupMemberChangedNotifyMessage : " + message.getTargetId() + ", " + memberChangeMessage.getActionType());

                    // True when the current user is among the users this change targets.
                    boolean isSelfTget = memberChangeMessage.getTargetUserIds().contains(IMTask.IMKitApi.getCurrentUserId());
                    boolean conversationStatus = FeatureConfigManager.getInstance().getConversationSetting().isConversationStatus();
                    switch (memberChangeMessage.getActionType()) {
                        //踢人
                        case ACTION_KICK: {
                            if (isSelfTget) {    //被踢者
                                EventBus.getDefault().post(new Event.GroupChatForbiddenWords());

                                //退群时挂断通话
                                hangUpWhenQuitGroup();

                                if (!offline) {
                                    setItemTopStatus(message.getConversationType(), memberChangeMessage.getGroupId(), false, true);
                                    setItemNotificationStatus(message.getConversationType(), memberChangeMessage.getGroupId(), Conversation.ConversationNotificationStatus.NOTIFY);
                                    if (conversationStatus) {
                                        ConversationTask.getInstance().setConversationMuteStatus(message.getConversationType(), message.getTargetId(), false, new BooleanResultCallback() {
                                            @Override
                                            public void onTrueOnUiThread() {
                                                Log.e(TAG, "onTrueOnUiThread: set conversation notification status success");
                                                ConversationTask.getInstance().setConversationTop(message.getConversationType(), message.getTargetId(), false, new BooleanResultCallback() {
                                                    @Override
                                                    public void onTrueOnUiThread() {
                                                        Log.e(TAG, "onTrueOnUiThread: set conversation top status success");
                                                    }
                                                });
                                            }
                                        });
                                    }
                                }

                                removeFavGroupFromDb(message.getTargetId());
                            }
                            // When the targets are in the local member list, they are removed
                            // locally and the group info is rebuilt. Otherwise the whole group is
                            // fetched from the server.
                            if (containsIn9GroupMemberIds(message.getTargetId(), memberChangeMessage.getTargetUserIds())) {
                                // 如果本地群成员中包含这些 id，则从本地群信息中删除这些成员，并更新群信息
                                removeGroupMemberFromDb(memberChangeMessage.getGroupId(), memberChangeMessage.getTargetUserIds());
                                updateAndPostGroupInfo(message.getTargetId(), false, null);
                            } else {
                                getGroupInfoFromServer(message.getTargetId(), null, new SimpleResultCallback<GroupInfo>() {
                                    @Override
                                    public void onSuccessOnUiThread(GroupInfo groupInfo) {
                                        EventBus.getDefault().post(new Event.GroupInfoUpdateEvent(groupInfo));
                                    }
                                });
                            }
                            break;
                        }
                        // 收邀请加入群聊消息
                        case ACTION_INVITE:
                            // 收加入群聊消息，这两种需要同时处理
                        case ACTION_JOIN: {
                            getGroupInfoFromServer(message.getTargetId(), null, new SimpleResultCallback<GroupInfo>() {
                                @Override
                                public void onSuccessOnUiThread(GroupInfo groupInfo) {
                                    if (groupInfo != null) {
                                        // An empty portrait URL becomes "" so that Uri.parse is
                                        // never given null.
                                        Group group = new Group(groupInfo.getId(), groupInfo.getName(), Uri.parse(TextUtils.isEmpty(groupInfo.getPortraitUrl()) ? "" : groupInfo.getPortraitUrl()));
                                        RongUserInfoManager.getInstance().refreshGroupInfoCache(group);
                                    }
                                    EventBus.getDefault().post(new Event.GroupInfoUpdateEvent(groupInfo));
                                }
                            });
                            // Below 9 local members the info is rebuilt directly. From 9 on, it is
                            // fetched with the local version in a "version" header, for example
                            // version 12 is sent as "12".
                            int count = getGroupMemberCount(message.getTargetId());
                            // 群成员少于 9 人时直接更新群信息，否则按本地版本号从服务器获取群信息
                            if (count < 9) {
                                RceLog.d(TAG, "have the people invite or join to group, people there were no more than nine");
                                updateAndPostGroupInfo(message.getTargetId(), null);
                            } else {
                                RceLog.d(TAG, "have the people invite or join to group, people there were more than nine");
                                int version = getGroupVersion(message.getTargetId());
                                Map<String, String> headers = new HashMap<>();
                                headers.put("version", version + "");
                                getGroupInfoFromServer(message.getTargetId(), headers, null);
                            }
                            break;
                        }
                        // 收退出群聊消息
                        case ACTION_QUIT: {
                            // 如果退出的人是自己，则挂断会话
                            if (isSelfTget) {
                                hangUpWhenQuitGroup();
                                if (!offline) {
                                    // Unlike the kick and dismiss paths, this passes false as the
                                    // last argument to setItemTopStatus.
                                    setItemTopStatus(message.getConversationType(), message.getTargetId(), false, false);
                                    setItemNotificationStatus(message.getConversationType(), message.getTargetId(), Conversation.ConversationNotificationStatus.NOTIFY);
                                    if (conversationStatus) {
                                        ConversationTask.getInstance().setConversationMuteStatus(message.getConversationType(), message.getTargetId(), false, new BooleanResultCallback() {
                                            @Override
                                            public void onTrueOnUiThread() {
                                                Log.e(TAG, "onTrueOnUiThread: set conversation notification status success");
                                                ConversationTask.getInstance().setConversationTop(message.getConversationType(), message.getTargetId(), false, new BooleanResultCallback() {
                                                    @Override
                                                    public void onTrueOnUiThread() {
                                                        Log.e(TAG, "onTrueOnUiThread: set conversation top status success");
                                                        // When conversationStatus is on, messages and the
                                                        // conversation are cleared only after both the mute
                                                        // and the top resets succeed. If either reports no
                                                        // success, they stay.
                                                        RongIM.getInstance().clearMessages(message.getConversationType(), memberChangeMessage.getGroupId(), null);
                                                        IMCenter.getInstance().removeConversation(message.getConversationType(), memberChangeMessage.getGroupId(), null);
                                                    }
                                                });
                                            }
                                        });

                                    } else {
                                        RongIM.getInstance().clearMessages(message.getConversationType(), memberChangeMessage.getGroupId(), null);
                                        IMCenter.getInstance().removeConversation(message.getConversationType(), memberChangeMessage.getGroupId(), null);
                                    }
                                } else {
                                    RongIM.getInstance().clearMessages(message.getConversationType(), memberChangeMessage.getGroupId(), null);
                                    IMCenter.getInstance().removeConversation(message.getConversationType(), memberChangeMessage.getGroupId(), null);
                                }
                                // Runs whether or not the message was offline.
                                removeGroupFromDb(memberChangeMessage.getGroupId());
                            } else {
                                // 如果群成员中存在被退出的，则更新群成员
                                if (containsIn9GroupMemberIds(message.getTargetId(), memberChangeMessage.getTargetUserIds())) {
                                    updateAndPostGroupInfo(message.getTargetId(), null);
                                    removeGroupMemberFromDb(memberChangeMessage.getGroupId(), memberChangeMessage.getTargetUserIds());
                                } else {
                                    getGroupInfoFromServer(message.getTargetId(), null, new SimpleResultCallback<GroupInfo>() {
                                        @Override
                                        public void onSuccessOnUiThread(GroupInfo groupInfo) {
                                            EventBus.getDefault().post(new Event.GroupInfoUpdateEvent(groupInfo));
                                        }
                                    });
                                }
                            }
                            break;
                        }
                    }
                    return true;
                    // 收群命令消息
                } else if (message.getContent() instanceof GroupCommandMessage) {
                    GroupCommandMessage commandMessage = (GroupCommandMessage) message.getContent();
                    RceLog.d("receive GroupCommandMessage ", "action type:" + commandMessage.getActionType().name());
                    switch (commandMessage.getActionType()) {
                        case ACTION_UPDATE_PORTRAIT: {
                            updateAndPostGroupPortrait(message.getTargetId());
                            break;
                        }
                        case ACTION_OPEN_JOIN_PERMIT:
                        case ACTION_CLOSE_JOIN_PERMIT: {
                            getGroupInfoFromServer(message.getTargetId(), null, null);
                            break;
                        }
                    }

                    return true;
                } else if (message.getContent() instanceof GroupJoinVerifyNotifyMessage) {
                    GroupJoinVerifyNotifyMessage notifyMessage = (GroupJoinVerifyNotifyMessage) message.getContent();
                    // Each of the three clear actions first deletes this notice message itself.
                    // The join-verify event below is posted for every action.
                    if (notifyMessage.getActionType() == GroupJoinVerifyNotifyMessage.GroupReceiverActionType.CLEAR_UNREAD
                            || notifyMessage.getActionType() == GroupJoinVerifyNotifyMessage.GroupReceiverActionType.CLEAR_ALL
                            || notifyMessage.getActionType() == GroupJoinVerifyNotifyMessage.GroupReceiverActionType.CLEAR_GROUP) {
                        int[] messageIds = new int[]{message.getMessageId()};
                        RongIMClient.getInstance().deleteMessages(messageIds, null);

                        if (notifyMessage.getActionType() == GroupJoinVerifyNotifyMessage.GroupReceiverActionType.CLEAR_ALL) {
                            // CLEAR_ALL wipes the whole private conversation with the approval
                            // robot.
                            RongIM.getInstance().deleteMessages(Conversation.ConversationType.PRIVATE, FeatureConfigManager.getInstance().getApprovalRobotId(), null);
                        } else if (notifyMessage.getActionType() == GroupJoinVerifyNotifyMessage.GroupReceiverActionType.CLEAR_GROUP) {
                            // An oldest id of -1 with a count of Integer.MAX_VALUE asks for the
                            // whole history of "RCE:GrpRcvNtfy" messages in the approval robot's
                            // conversation.
                            RongIM.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, FeatureConfigManager.getInstance().getApprovalRobotId(), "RCE:GrpRcvNtfy", -1, Integer.MAX_VALUE, new RongIMClient.ResultCallback<List<Message>>() {
                                @Override
                                public void onSuccess(List<Message> messages) {
                                    try {
                                        if (messages != null && messages.size() > 0) {
                                            // The first pass sizes the id array exactly. The
                                            // second pass must use the same group-id test, or it
                                            // will leave slots at 0 or write past clearCount.
                                            int clearCount = 0;
                                            for (Message tMessEntry : messages) {
                                                // The cast assumes every fetched message holds
                                                // GroupJoinVerifyNotifyMessage content. Anything
                                                // else throws, and the catch below logs it and
                                                // nothing is deleted.
                                                GroupJoinVerifyNotifyMessage tReceiveMess = (GroupJoinVerifyNotifyMessage)tMessEntry.getContent();
                                                if (notifyMessage.getGroupId().equals(tReceiveMess.getGroupId())) {
                                                    clearCount++;
                                                }
                                            }
                                            int[] deleteMsgIds = new int[clearCount];
                                            int cursor = 0;
                                            for (int i = 0; i < messages.size(); i++) {
                                                GroupJoinVerifyNotifyMessage tMessContent = (GroupJoinVerifyNotifyMessage)messages.get(i).getContent();
                                                if (tMessContent.getGroupId().equals(notifyMessage.getGroupId())) {
                                                    // cursor counts the non-matching messages seen so
                                                    // far, so i - cursor is the next free slot. With
                                                    // matches at indexes 0, 2 and 3 of 4, index 1 raises
                                                    // cursor to 1, and the matches fill slots 0, 1 and
                                                    // 2.
                                                    deleteMsgIds[i - cursor] = messages.get(i).getMessageId();
                                                } else {
                                                    cursor++;
                                                }
                                            }
                                            RongIMClient.getInstance().deleteMessages(deleteMsgIds, null);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Log.e(TAG, "clear GroupJoinVerifyNotifyMessage error: " + e.getMessage());
                                    }
                                }
                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {}
                            });
                        }
                    }

                    EventBus.getDefault().post(new Event.OnReceivedGroupJoinVerifyNotifyEvent(notifyMessage));
                    return true;
                }


                return false;
            }
        });

        RongUserInfoManager.getInstance().setGroupInfoProvider(new UserDataProvider.GroupInfoProvider() {
            @Override
            public Group getGroupInfo(final String groupId) {
                // The provider always returns null and fills the IMKit cache later through
                // refreshGroupInfoCache once the group info arrives.
                getInstance().getGroupInfo(groupId, new Callback<GroupInfo>() {
                    @Override
                    public void onSuccess(GroupInfo groupInfo) {
                        boolean groupPortraitExist = isGroupPortraitExist(groupInfo.getPortraitUrl());
                        RceLog.i(TAG, "groupInfoProvider: " + groupId + ", url = " + groupInfo.getPortraitUrl() + ", exist = " + groupPortraitExist);
                        // Without a usable portrait, a group with no members gets an empty Uri.
                        // Otherwise replaceGroupPortrait is called with the group info.
                        if (!groupPortraitExist) {
                            if (groupInfo.getMembers() == null || groupInfo.getMembers().size() == 0) {
                                Group userInfo = new Group(groupId, groupInfo.getName(), Uri.parse(""));
                                RongUserInfoManager.getInstance().refreshGroupInfoCache(userInfo);
                            } else {
                                replaceGroupPortrait(groupInfo);
                            }
                        } else {
                            Group userInfo = new Group(groupId, groupInfo.getName(), Uri.parse(groupInfo.getPortraitUrl()));
                            RongUserInfoManager.getInstance().refreshGroupInfoCache(userInfo);
                        }
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        RceLog.e(TAG, "GroupInfoProvider : " + errorCode);
                    }
                });

                return null;
            }
        }, true);

        RongUserInfoManager.getInstance().setGroupUserInfoProvider(new UserDataProvider.GroupUserInfoProvider() {
            @Override
            public GroupUserInfo getGroupUserInfo(final String groupId, final String userId) {
                // An empty group or user id is rejected before any lookup, and null is returned.
                if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(userId)) {
                    RceLog.e(TAG, "groupId or userId can't be null");
                    return null;
                }
                RceLog.i(TAG, "getGroupUserInfo: " + groupId + ", user = " + userId);
                // The member row is read before the staff fetch starts. The display name prefers
                // alias, then group nickname, then name, then user id.
                final GroupMemberInfo groupMemberInfo = getGroupMemberFromDb(groupId, userId);

                UserTask.getInstance().getStaffInfo(userId, new SimpleResultCallback<StaffInfo>() {
                    @Override
                    public void onSuccessOnUiThread(StaffInfo data) {
                        String displayName;
                        if (!TextUtils.isEmpty(data.getAlias())) {
                            displayName = data.getAlias();
                        } else if (!TextUtils.isEmpty(groupMemberInfo.getNickName())) {
                            displayName = groupMemberInfo.getNickName();
                        } else if (!TextUtils.isEmpty(data.getName())) {
                            displayName = data.getName();
                        } else {
                            displayName = data.getUserId();
                        }
                        GroupUserInfo groupUserInfo = new GroupUserInfo(groupId, userId, displayName);
                        RongUserInfoManager.getInstance().refreshGroupUserInfoCache(groupUserInfo);
                    }
                });

                // As with group info, the result reaches IMKit only through
                // refreshGroupUserInfoCache, never through this return value.
                return null;
            }
        }, true);
    }


    /**
     * Observers in observerList are told of each dismiss notice, after the call is hung up and
     * before any local data is removed.
     */
    public interface GroupActionObserver {
        void onDismissed(GroupNotifyMessage message);
    }

    /**
     * Posted for mute changes with the notice's sent time, so subscribers can compare it with
     * other events for the same group.
     */
    public class GroupMuteEvent {
        private long sentTime;
        private GroupNotifyMessage groupNotifyMessage;
        private String groupId;

        public GroupMuteEvent(String groupId, GroupNotifyMessage notifyMessage, long sentTime) {
            this.groupNotifyMessage = notifyMessage;
            this.sentTime = sentTime;
            this.groupId = groupId;
        }

        public GroupNotifyMessage getGroupNotifyMessage() {
            return groupNotifyMessage;
        }

        public long getSentTime() {
            return sentTime;
        }

        public String getGroupId() {
            return groupId;
        }
    }
}
