/*
 * Manages chat groups for the client. It calls the server's group REST endpoints, copies groups,
 * members, favourites and notices into local SQLite tables (t_group, t_group_member, t_fav_group,
 * t_staff), and keeps the IM kit's group and group-member display caches in step. onInit registers
 * a message router that reacts to group notify, member-change, command, status-update and
 * join-verify messages: it refetches server data, deletes local rows, resets conversation top and
 * notification state, and posts EventBus events. Most refreshes go through getGroupInfoFromServer,
 * which stores the group row and normally chains a member fetch before calling back. Group
 * portraits are either server URLs or local composites of up to nine member avatars, and each
 * database helper logs and returns early while the dispatcher has no DbHelper.
 */
package cn.rongcloud.rce.lib;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import cn.rongcloud.common.agk.GkTyUitls;
import cn.rongcloud.common.manager.ThreadManager;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.db.DbHelper;
import cn.rongcloud.rce.lib.db.VersionHelper;
import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.message.GroupCommandMessage;
import cn.rongcloud.rce.lib.message.GroupJoinVerifyNotifyMessage;
import cn.rongcloud.rce.lib.message.GroupMemberChangedNotifyMessage;
import cn.rongcloud.rce.lib.message.GroupNotifyMessage;
import cn.rongcloud.rce.lib.message.UpdateStatusMessage;
import cn.rongcloud.rce.lib.model.CreateGroupResultInfo;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.FavGroupInfo;
import cn.rongcloud.rce.lib.model.GkMeetingGroupStatusInfo;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupInviteInfo;
import cn.rongcloud.rce.lib.model.GroupJoinApprovalInfo;
import cn.rongcloud.rce.lib.model.GroupJoinStatusInfo;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import cn.rongcloud.rce.lib.model.GroupMemberMuteInfo;
import cn.rongcloud.rce.lib.model.GroupNoticeInfo;
import cn.rongcloud.rce.lib.model.GroupSingleMemberInfo;
import cn.rongcloud.rce.lib.model.SearchGroupInfo;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserBasicInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.rce.lib.model.internal.GsonBaseInfo;
import cn.rongcloud.rce.lib.model.internal.InternalFavGroupListInfo;
import cn.rongcloud.rce.lib.model.internal.InternalGroupInviteInfo;
import cn.rongcloud.rce.lib.model.internal.InternalGroupMemberListInfo;
import cn.rongcloud.rce.lib.model.internal.InternalGroupUnreadCountInfo;
import cn.rongcloud.rce.lib.model.internal.InternalUpdateResultInfo;
import cn.rongcloud.rce.lib.model.response.SearchGroupKeywordRepo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;
import cn.rongcloud.rce.lib.utils.PortraitUtils;
import cn.rongcloud.rce.lib.utils.SearchUtils;
import cn.rongcloud.rce.lib.utils.Utils;
import com.google.gson.Gson;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallSession;
import io.rong.imkit.IMCenter;
import io.rong.imkit.RongIM;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.userinfo.UserDataProvider;
import io.rong.imkit.userinfo.model.GroupUserInfo;
import io.rong.imkit.widget.cache.RongCache;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton task plugged into the dispatcher lifecycle through ITask. onInit wires message
 * handling and the kit's info providers, onPrepareSyncData runs the startup sync, onSyncDataCount
 * reports one sync unit, and onConnectSuccess stamps the connection time used to drop stale mute
 * events. Work is spread over the message-router thread, the dispatcher's work handler,
 * ThreadManager's work thread and HTTP callbacks. Shared fields such as groupTypeMap,
 * removedGroupIdArray and observerList are plain collections with no locking, so callers on
 * different threads share them unguarded.
 */
public class GroupTask extends ITask {

    /**
     * Listener registered through addGroupActionObserver. When a group-dismiss notification
     * arrives, the message router calls onDismissed on every registered observer before it deletes
     * the group's local rows, so an observer can still read the group from the database inside the
     * callback.
     */
    public interface GroupActionObserver {
        /**
         * 群解散时回调
         */
        void onDismissed(GroupNotifyMessage message);
}

    /**
     * Holder-class idiom: sIns is built when SingleTonHolder is first loaded, which happens on the
     * first getInstance call. This gives one lazily created instance without explicit locking,
     * because the JVM serialises class initialisation.
     */
    private static class SingleTonHolder {
        private static GroupTask sIns = new GroupTask();
    }

    /**
     * Private so that getInstance is the only way to reach the task, and every caller shares the
     * same fields and registered router.
     */
    private GroupTask() {
    }

    public static GroupTask getInstance() {
        return SingleTonHolder.sIns;
    }

    private static final int GROUP_PORTRAIT_SIZE = 75;
    private static final int GROUP_PORTRAIT_COMPOSITE_MAX_NUMBER = 9;

    private static final String GROUP_LIST = "/groups/mine?offset=%d&limit=%d&type=%s";
    private static final String GROUP_GK_MEETING_STATUS = "/conventionInfo/getConventionStatus/%s";
    private static final String GROUP_GK_MEETING_NOTIFICATION = "/groups/%s/notice/list";
    private static final String GROUP_SEARCH = "/groups/search";
    private static final String GROUP_CREATE = "/groups";
    private static final String GROUP_INFO = "/groups/%s";
    private static final String GROUP_DELETE = "/groups/%s";
    private static final String GROUP_INVITE = "/groups/%s/invite";
    private static final String GROUP_REMOVE_MEMBER = "/groups/%s/remove";
    private static final String GROUP_QUIT = "/groups/%s/quit";
    private static final String GROUP_TRANSFER_OWNER = "/groups/%s/transfer_manager";
    private static final String GROUP_UPDATE_NAME = "/groups/%s/name";
    private static final String GROUP_UPDATE_ALIAS = "/groups/%s/members/%s/alias";
    private static final String GROUP_JOIN = "/groups/%s/join";
    private static final String GROUP_JOIN_STATUS = "/groups/%s/receiver";
    private static final String GROUP_JOIN_RECEIVER_UNREAD_COUNT = "/groups/receiver_unread";
    private static final String GROUP_PASS_APPROVAL = "/groups/%s/approve_receiver/%s";
    private static final String GROUP_CLEAR_APPROVE_UNREAD_COUNT = "/groups/clear_receiver_unread";
    private static final String GROUP_CLEAR_APPROVAL_LIST = "/groups/clear_receiver";
    private static final String GROUP_GET_RECEIVERS = "/groups/receivers";
    private static final String GROUP_NOTICE_PUBLISH = "/groups/%s/notice/publish";
    private static final String GROUP_GET_NOTICE = "/groups/%s/notice";
    private static final String GROUP_CLEAR_NOTICE = "/groups/%s/notice/delete";
    private static final String GROUP_MEMBER = "/groups/%s/members/%s";
    private static final String GROUP_MEMBER_LIST = "/groups/%s/members";
    private static final String GROUP_SET_MEMBER_MUTE_STATUS = "/groups/%s/gag/set_member_mute";
    private static final String GROUP_SET_ALL_MUTE_STATUS = "/groups/%s/gag/set_all_mute";
    private static final String GROUP_UPDATE_PERMISSION = "/groups/%s/permission";
    private static final String FAV_GROUP_LIST = "/favgroups";
    private static final String FAV_GROUP_ADD = "/favgroups";
    private static final String FAV_GROUP_DELETE = "/favgroups";
    private static final String GROUP_UPDATE_PORTRAIT = "/groups/%s/portrait";
    private static final String generateGroupPortrait = "generateGroupPortrait";
    private static final String updateGroupInfo = "updateAndPostGroupInfo";
    private static final String BE_KICKED_FROM_GROUP = "be_kicked_from_group";


    /**
     * Wall-clock millis of the last successful IM connection, set by onConnectSuccess. Mute
     * notifications sent before this moment are treated as history replayed on reconnect and
     * produce no GroupMuteEvent. The field stays 0 until the first connect, so until then every
     * message passes the check.
     */
    private long connectedTime = 0;

    /**
     * Group id to t_group.type, reloaded from the whole table by initGroupTypeMap after each
     * successful server fetch and read by getGroupType. Entries are only put, never removed here,
     * so a group deleted from t_group keeps its last type in the map for the rest of the process.
     */
    private Map<String, Integer> groupTypeMap = new HashMap<>();
    /**
     * Memo of labels returned by GkTyUitls.getGroupLabel, keyed by group type; see getGroupLabel
     * for when a stored entry is actually returned.
     */
    private Map<Integer, String> groupLabelMap = new HashMap<>();
    /**
     * Size-limited cache created with capacity 20. replaceGroupPortrait keys it by
     * "generateGroupPortrait" plus the group id and stores the group version seen at the first
     * rebuild for that id.
     */
    private RongCache<String, String> groupRequestCache = new RongCache<>(20);
    /**
     * Ids of groups the current user dismissed during this process. getGroupInfoFromServer skips
     * writing t_group for these ids, so a response still in flight cannot write a dismissed group
     * back. The list only grows and may hold the same id more than once.
     */
    private List<String> removedGroupIdArray = new ArrayList<>();
    /**
     * Created in onInit rather than at declaration. addGroupActionObserver,
     * removeGroupActionObserver and the dismiss handler all dereference it, so they must not run
     * before onInit.
     */
    private List<GroupActionObserver> observerList;

    /**
     * Favourite-list version read from VersionHelper in onPrepareSyncData and sent as the version
     * argument on later favourite fetches. getFavGroupsFromServer saves the server's new version
     * into the database through VersionHelper; this field keeps the value read at sync time.
     */
    private long favGroupVersion;

    /**
     * User type captured in onPrepareSyncData. When it equals VISITOR, the single-member fetches
     * also write the member into t_staff with its id set from getMid.
     */
    private UserType curUserType;

    /**
     * Initialisation order matters: observerList must exist before the router can deliver a
     * dismiss. The router is registered before the two kit providers, and both providers return
     * null at once and fill the kit's caches later through refresh calls.
     */
    @Override
    public void onInit(final Context context, TaskDispatcher dispatcher) {
        super.onInit(context, dispatcher);
        // A fresh list per onInit call, so observers added before a second onInit would be
        // dropped.
        observerList = new ArrayList<>();
        // The router receives every incoming message. It returns true for the five content types
        // handled below, and false for anything else so the message stays available to other
        // routing.
        IMTask.getInstance().addReceiveMessageRouter(new IMTask.ReceiveMessageRouter() {
            // Of the router's extra parameters, only offline is read. It is true for messages
            // replayed from offline storage, and for those the conversation top and notification
            // resets below are skipped.
            @Override
            public boolean onReceived(final Message message, int left, boolean hasPackage, boolean offline) {
                // 收命令状态更新消息
                if (message.getContent() instanceof UpdateStatusMessage) {
                    // Status-update commands carry a command type and, for staff updates, the
                    // affected user id. Only two command types are handled; any other type falls
                    // through the switch and the message still counts as consumed.
                    UpdateStatusMessage updateStatusMessage = (UpdateStatusMessage) message.getContent();
                    switch (updateStatusMessage.getCommandType()) {
                        // A favourite-list change refetches /favgroups relative to favGroupVersion
                        // with no callback. FavGroupUpdateEvent is posted straight away, before
                        // that fetch finishes, so listeners that read t_fav_group at once may
                        // still see the old rows.
                        case Fav_Group_Updated: {
                            getFavGroupsFromServer(favGroupVersion, null);
                            EventBus.getDefault().post(new Event.FavGroupUpdateEvent());
                            break;
                        }
                        // Only an update to the current user's own staff record triggers work. The
                        // id is checked for emptiness first so a missing id cannot match.
                        case Staff_Updated: {
                            // 如果成员更新的 id 为自己的 id，才去更新所管理的群组信息
                            if (!TextUtils.isEmpty(updateStatusMessage.getId()) && updateStatusMessage.getId().equals(RongIM.getInstance().getCurrentUserId())) {
                                // Loads every stored group together with its member rows, one
                                // member query per group, on the router's thread. The cost grows
                                // with the number of groups and members.
                                List<GroupInfo> groupInfos = getAllGroupInfosFromDb();
                                for (GroupInfo groupInfo : groupInfos) {
                                    String groupId = groupInfo.getId();
                                    // A one-element list so containsIn9GroupMemberIds can test
                                    // just the current user against each group's nine most
                                    // recently inserted member rows.
                                    List<String> memberIds = Collections.singletonList(updateStatusMessage.getId());
                                    // 如果群成员没有这个成员，就不去更新相应的群成员信息
                                    if (containsIn9GroupMemberIds(groupId, memberIds)) {
                                        // With a null GroupInfo this refetches the group and its
                                        // members from the server. Then it either refreshes the
                                        // kit's group cache with an existing portrait or rebuilds
                                        // the composite portrait.
                                        updateAndPostGroupInfo(groupId, null);
                                    }
                                }
                            }
                            break;
                        }
                    }
                    // Consumes the status-update message whether or not its command type was
                    // handled.
                    return true;
                    // 收群通知类消息
                } else if (message.getContent() instanceof GroupNotifyMessage) {
                    // Group notifications: ACTION_CREATE refetches the favourite list relative to
                    // favGroupVersion, because a new group may already be marked as a favourite on
                    // the server. Action types without a case fall through the switch, and the
                    // message is still consumed.
                    final GroupNotifyMessage notifyMessage = (GroupNotifyMessage) message.getContent();
                    RceLog.d(TAG, "rcv GroupNotifyMessage : " + message.getTargetId() + ", " + notifyMessage.getActionType());
                    // Each case below works on message.getTargetId() or
                    // notifyMessage.getGroupId(). They are used interchangeably here, so the
                    // handlers rely on both naming the same group.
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

                            // Observers run before any local data is removed. The list is iterated
                            // directly, so an observer must not add or remove observers from
                            // inside onDismissed.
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
                            // The group, favourite and member rows for this id are all deleted for
                            // every dismiss, whoever the operator was.
                            removeFavGroupFromDb(message.getTargetId());
                            clearGroupMemberFromDb(message.getTargetId());
                            // The current user id from the IM client is compared with the dismiss
                            // operator, and empty values on either side skip the block.
                            String nowId = RongIMClient.getInstance().getCurrentUserId();
                            String operatorId = notifyMessage.getOperatorId();
                            if (!TextUtils.isEmpty(nowId)
                                    && !TextUtils.isEmpty(operatorId)
                                    && operatorId.equals(nowId)) {
                                //清除本地库中的群信息
                                removeGroupFromDb(message.getTargetId());
                                // Remembering the id stops a group fetch still in flight from
                                // saving the row again. The DELETE just above runs a second time
                                // and simply matches no rows if the first one succeeded.
                                removedGroupIdArray.add(message.getTargetId());
                            }

                            // Feature flag that also clears the conversation's mute and top flags
                            // through ConversationTask, in addition to the local resets below.
                            boolean conversationStatus = FeatureConfigManager.getInstance().getConversationSetting().isConversationStatus();
                            // Only live messages reset the conversation. setItemTopStatus fires
                            // after a 200 ms timer and setItemNotificationStatus after a 100 ms
                            // timer, so the notification reset is issued first even though it is
                            // written second.
                            if (!offline) {
                                // Unpins the conversation. The final true is passed through as
                                // setConversationToTop's create flag, which the kick path also
                                // uses, while the quit path passes false.
                                setItemTopStatus(message.getConversationType(), notifyMessage.getGroupId(), false, true);
                                setItemNotificationStatus(message.getConversationType(), notifyMessage.getGroupId(), Conversation.ConversationNotificationStatus.NOTIFY);
                                // The ConversationTask chain is sequential: the top flag is
                                // cleared only after the mute reset succeeds, and a failed mute
                                // reset stops the chain without a retry here.
                                if (conversationStatus) {
                                    ConversationTask.getInstance().setConversationMuteStatus(message.getConversationType(), message.getTargetId(), false, new BooleanResultCallback() {
                                        @Override
                                        public void onTrueOnUiThread() {
                                            Log.e(TAG, "onTrueOnUiThread: set conversation notification status success");
                                            // Nested so top is cleared only after the mute status
                                            // call has succeeded; only the success callbacks are
                                            // overridden here.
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
                            // The notification's data field carries the new group name. It is
                            // written to t_group, and the kit cache or portrait is refreshed from
                            // it.
                            updateAndPostGroupName(message.getTargetId(), notifyMessage.getData());
                            break;
                        }
                        // 更新管理员
                        case ACTION_UPDATE_GROUP_MANAGER: {
                            // Manager changes refetch the whole group from the server rather than
                            // trusting the notification payload.
                            getGroupManagerFromServer(notifyMessage.getGroupId());
                            break;
                        }
                        // A notice deletion stores a JSON null notice locally.
                        // getGroupNoticeFromDb then returns null for this group.
                        case ACTION_NOTICE_DELETE: {
                            clearGroupNoticeToDB(notifyMessage.getGroupId());
                            break;
                        }
                        // 群禁言状态变为 开启/关闭
                        case ACTION_MUTE_OPEN:
                        case ACTION_MUTE_CLOSE: {
                            // Refetching the group with members updates is_mute in t_group and the
                            // members' mute_status before the event goes out, so listeners see
                            // current data when they react.
                            getGroupInfoFromServer(message.getTargetId(), null, new Callback<GroupInfo>() {
                                @Override
                                public void onSuccess(GroupInfo groupInfo) {
                                    // Drops events for messages sent before the last connect.
                                    // Example: connectedTime 1000 and sentTime 900 gives no event,
                                    // while sentTime 1200 posts a GroupMuteEvent. Before the first
                                    // connect, connectedTime is 0 and every message passes.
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
                            // A member being added to or removed from the mute list matters
                            // locally only when the current user made the change or is one of its
                            // targets. Other changes to the mute list are consumed without any
                            // fetch.
                            if (notifyMessage.getOperatorId().equals(IMTask.IMKitApi.getCurrentUserId()) || notifyMessage.getTargetUserIds().contains(IMTask.IMKitApi.getCurrentUserId())) {
                                // The member fetch rewrites t_group_member, including mute_status,
                                // before the event is posted. Failures are ignored and post
                                // nothing.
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
                    // Member-change notifications list the affected users in getTargetUserIds. The
                    // KICK, INVITE/JOIN and QUIT cases all depend on whether the current user is
                    // among them.
                    final GroupMemberChangedNotifyMessage memberChangeMessage = (GroupMemberChangedNotifyMessage) message.getContent();
                    RceLog.d(TAG, "rcv GroupMemberChangedNotifyMessage : " + message.getTargetId() + ", " + memberChangeMessage.getActionType());

                    // True when the current user is one of the affected users; it chooses between
                    // the self-handling and other-member branches below.
                    boolean isSelfTget = memberChangeMessage.getTargetUserIds().contains(IMTask.IMKitApi.getCurrentUserId());
                    // Read once for the whole message so the kick and quit branches both use the
                    // same flag value.
                    boolean conversationStatus = FeatureConfigManager.getInstance().getConversationSetting().isConversationStatus();
                    switch (memberChangeMessage.getActionType()) {
                        //踢人
                        case ACTION_KICK: {
                            // When the current user was kicked, the forbidden-words event goes out
                            // first and any active call is ended. Live messages also reset the
                            // conversation top and notification state. Unlike quitting, the
                            // conversation and its messages are kept here, and only the favourite
                            // row is deleted.
                            if (isSelfTget) {    //被踢者
                                // Posted before any network or database work, so listeners learn
                                // of the kick immediately.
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

                                // Drops the favourite row for the group the user was kicked from,
                                // for both live and offline messages.
                                removeFavGroupFromDb(message.getTargetId());
                            }
                            // If any kicked user is among the nine most recently inserted member
                            // rows, those rows are deleted locally and the group is refetched
                            // without requesting members (isNotify false). Otherwise the group is
                            // refetched with members and GroupInfoUpdateEvent is posted on the UI
                            // thread.
                            if (containsIn9GroupMemberIds(message.getTargetId(), memberChangeMessage.getTargetUserIds())) {
                                // 如果本地群成员中包含这些 id，则从本地群信息中删除这些成员，并更新群信息
                                removeGroupMemberFromDb(memberChangeMessage.getGroupId(), memberChangeMessage.getTargetUserIds());
                                // The middle argument false becomes getGroupInfoFromServer's
                                // isRequestMembers, so this refetch only rewrites the t_group row.
                                updateAndPostGroupInfo(message.getTargetId(), false, null);
                            } else {
                                // A full refetch, including members, whose result is posted for
                                // the UI; failures are not reported.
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
                            // Invite and join share this path. The first refetch feeds the UI: it
                            // refreshes the kit's group cache with the server name and portrait
                            // and posts GroupInfoUpdateEvent, even when groupInfo is null.
                            getGroupInfoFromServer(message.getTargetId(), null, new SimpleResultCallback<GroupInfo>() {
                                @Override
                                public void onSuccessOnUiThread(GroupInfo groupInfo) {
                                    if (groupInfo != null) {
                                        // An empty portrait URL becomes Uri.parse(""), so the kit
                                        // receives an empty Uri rather than null.
                                        Group group = new Group(groupInfo.getId(), groupInfo.getName(), Uri.parse(TextUtils.isEmpty(groupInfo.getPortraitUrl()) ? "" : groupInfo.getPortraitUrl()));
                                        RongUserInfoManager.getInstance().refreshGroupInfoCache(group);
                                    }
                                    EventBus.getDefault().post(new Event.GroupInfoUpdateEvent(groupInfo));
                                }
                            });
                            // Counts the rows in t_group_member as they stand now. The refetch
                            // above is asynchronous and has probably not rewritten them yet.
                            int count = getGroupMemberCount(message.getTargetId());
                            // 群成员少于 9 人时直接更新群信息，否则按本地版本号从服务器获取群信息
                            if (count < 9) {
                                RceLog.d(TAG, "have the people invite or join to group, people there were no more than nine");
                                // Example: 5 local member rows → this branch refetches with
                                // members and checks or rebuilds the portrait; 12 rows → the else
                                // branch only refetches the group info, passing the local version.
                                updateAndPostGroupInfo(message.getTargetId(), null);
                            } else {
                                RceLog.d(TAG, "have the people invite or join to group, people there were more than nine");
                                // The version is 0 when the group has no local row or the database
                                // is not ready.
                                int version = getGroupVersion(message.getTargetId());
                                Map<String, String> headers = new HashMap<>();
                                // Passed to getGroupInfoFromServer as its request arguments with a
                                // null callback, so the result is only stored locally and reloads
                                // groupTypeMap.
                                headers.put("version", version + "");
                                getGroupInfoFromServer(message.getTargetId(), headers, null);
                            }
                            break;
                        }
                        // 收退出群聊消息
                        case ACTION_QUIT: {
                            // 如果退出的人是自己，则挂断会话
                            if (isSelfTget) {
                                // Quitting yourself ends any active call first, whichever
                                // conversation the call belongs to.
                                hangUpWhenQuitGroup();
                                if (!offline) {
                                    // create is false here, unlike the kick and dismiss paths, so
                                    // unpinning does not ask setConversationToTop to create the
                                    // conversation.
                                    setItemTopStatus(message.getConversationType(), message.getTargetId(), false, false);
                                    setItemNotificationStatus(message.getConversationType(), message.getTargetId(), Conversation.ConversationNotificationStatus.NOTIFY);
                                    if (conversationStatus) {
                                        // With the conversation-status feature on, the messages
                                        // are cleared and the conversation removed only after both
                                        // the mute and top resets succeed; a failure at either
                                        // step leaves them in place.
                                        ConversationTask.getInstance().setConversationMuteStatus(message.getConversationType(), message.getTargetId(), false, new BooleanResultCallback() {
                                            @Override
                                            public void onTrueOnUiThread() {
                                                Log.e(TAG, "onTrueOnUiThread: set conversation notification status success");
                                                ConversationTask.getInstance().setConversationTop(message.getConversationType(), message.getTargetId(), false, new BooleanResultCallback() {
                                                    @Override
                                                    public void onTrueOnUiThread() {
                                                        Log.e(TAG, "onTrueOnUiThread: set conversation top status success");
                                                        // Uses memberChangeMessage.getGroupId() as the
                                                        // target, while the resets above use
                                                        // message.getTargetId().
                                                        RongIM.getInstance().clearMessages(message.getConversationType(), memberChangeMessage.getGroupId(), null);
                                                        IMCenter.getInstance().removeConversation(message.getConversationType(), memberChangeMessage.getGroupId(), null);
                                                    }
                                                });
                                            }
                                        });

                                    } else {
                                        // Without the feature flag the messages and conversation
                                        // are removed at once, while the local top and
                                        // notification timers are still pending.
                                        RongIM.getInstance().clearMessages(message.getConversationType(), memberChangeMessage.getGroupId(), null);
                                        IMCenter.getInstance().removeConversation(message.getConversationType(), memberChangeMessage.getGroupId(), null);
                                    }
                                } else {
                                    // Offline (replayed) quit messages skip every reset and just
                                    // clear messages and remove the conversation.
                                    RongIM.getInstance().clearMessages(message.getConversationType(), memberChangeMessage.getGroupId(), null);
                                    IMCenter.getInstance().removeConversation(message.getConversationType(), memberChangeMessage.getGroupId(), null);
                                }
                                // Deletes only the t_group row. The member and favourite rows for
                                // this group stay in place.
                                removeGroupFromDb(memberChangeMessage.getGroupId());
                            } else {
                                // 如果群成员中存在被退出的，则更新群成员
                                if (containsIn9GroupMemberIds(message.getTargetId(), memberChangeMessage.getTargetUserIds())) {
                                    // The refetch with members runs asynchronously. The server
                                    // response later rewrites t_group_member as a whole, so
                                    // deleting the departed members on the next line only bridges
                                    // the gap until then.
                                    updateAndPostGroupInfo(message.getTargetId(), null);
                                    // Removes the members who left, so local lookups stop listing
                                    // them before the refetch lands.
                                    removeGroupMemberFromDb(memberChangeMessage.getGroupId(), memberChangeMessage.getTargetUserIds());
                                } else {
                                    // The departed users were not among the nine newest member
                                    // rows, so the group info is just refreshed and posted.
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
                    // Group commands: a portrait update reloads the server portrait into the kit's
                    // cache, and opening or closing the join permit refetches the group so
                    // is_verify in t_group is current. Other action types are consumed without
                    // work.
                    GroupCommandMessage commandMessage = (GroupCommandMessage) message.getContent();
                    RceLog.d("receive GroupCommandMessage ", "action type:" + commandMessage.getActionType().name());
                    switch (commandMessage.getActionType()) {
                        case ACTION_UPDATE_PORTRAIT: {
                            // Uses the portrait URL returned by the server and does not rebuild a
                            // local composite.
                            updateAndPostGroupPortrait(message.getTargetId());
                            break;
                        }
                        case ACTION_OPEN_JOIN_PERMIT:
                        case ACTION_CLOSE_JOIN_PERMIT: {
                            // A null callback: the fetch only updates t_group, t_group_member and
                            // groupTypeMap.
                            getGroupInfoFromServer(message.getTargetId(), null, null);
                            break;
                        }
                    }

                    return true;
                } else if (message.getContent() instanceof GroupJoinVerifyNotifyMessage) {
                    // Join-verification notices arrive in the private conversation with the
                    // approval robot whose id comes from FeatureConfigManager.
                    GroupJoinVerifyNotifyMessage notifyMessage = (GroupJoinVerifyNotifyMessage) message.getContent();
                    // The three clear actions first delete this notice message itself from local
                    // storage. Other action types keep it and only post the event.
                    if (notifyMessage.getActionType() == GroupJoinVerifyNotifyMessage.GroupReceiverActionType.CLEAR_UNREAD
                            || notifyMessage.getActionType() == GroupJoinVerifyNotifyMessage.GroupReceiverActionType.CLEAR_ALL
                            || notifyMessage.getActionType() == GroupJoinVerifyNotifyMessage.GroupReceiverActionType.CLEAR_GROUP) {
                        int[] messageIds = new int[]{message.getMessageId()};
                        // Deletes only this one message by its local id; the result callback is
                        // null, so failures go unnoticed.
                        RongIMClient.getInstance().deleteMessages(messageIds, null);

                        if (notifyMessage.getActionType() == GroupJoinVerifyNotifyMessage.GroupReceiverActionType.CLEAR_ALL) {
                            // CLEAR_ALL wipes the entire private conversation with the approval
                            // robot.
                            RongIM.getInstance().deleteMessages(Conversation.ConversationType.PRIVATE, FeatureConfigManager.getInstance().getApprovalRobotId(), null);
                        } else if (notifyMessage.getActionType() == GroupJoinVerifyNotifyMessage.GroupReceiverActionType.CLEAR_GROUP) {
                            // CLEAR_GROUP fetches the robot conversation's messages of the
                            // verify-notify object name and deletes only those for the same group.
                            // The count of Integer.MAX_VALUE places no practical limit on how many
                            // come back.
                            RongIM.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, FeatureConfigManager.getInstance().getApprovalRobotId(), "RCE:GrpRcvNtfy", -1, Integer.MAX_VALUE, new RongIMClient.ResultCallback<List<Message>>() {
                                @Override
                                public void onSuccess(List<Message> messages) {
                                    try {
                                        if (messages != null && messages.size() > 0) {
                                            // Two passes: the first counts the matching messages
                                            // to size the id array exactly, the second fills it
                                            // in.
                                            int clearCount = 0;
                                            for (Message tMessEntry : messages) {
                                                // Every fetched message is cast to
                                                // GroupJoinVerifyNotifyMessage. A different content
                                                // type throws ClassCastException, which the catch
                                                // below logs, and then nothing is deleted.
                                                GroupJoinVerifyNotifyMessage tReceiveMess = (GroupJoinVerifyNotifyMessage)tMessEntry.getContent();
                                                if (notifyMessage.getGroupId().equals(tReceiveMess.getGroupId())) {
                                                    clearCount++;
                                                }
                                            }
                                            // The array size is clearCount. Zero matches give an
                                            // empty array, which is still passed to
                                            // deleteMessages.
                                            int[] deleteMsgIds = new int[clearCount];
                                            int cursor = 0;
                                            for (int i = 0; i < messages.size(); i++) {
                                                GroupJoinVerifyNotifyMessage tMessContent = (GroupJoinVerifyNotifyMessage)messages.get(i).getContent();
                                                if (tMessContent.getGroupId().equals(notifyMessage.getGroupId())) {
                                                    // cursor counts the non-matching messages seen so
                                                    // far, so i - cursor is the next free slot. Example:
                                                    // groups [A, B, A] for A → i=0 fills slot 0, i=1 is
                                                    // skipped (cursor becomes 1), i=2 fills slot 1.
                                                    deleteMsgIds[i - cursor] = messages.get(i).getMessageId();
                                                } else {
                                                    cursor++;
                                                }
                                            }
                                            RongIMClient.getInstance().deleteMessages(deleteMsgIds, null);
                                        }
                                    } catch (Exception e) {
                                        // Errors are logged only; the notice deleted earlier stays
                                        // deleted, and the event below is still posted.
                                        e.printStackTrace();
                                        Log.e(TAG, "clear GroupJoinVerifyNotifyMessage error: " + e.getMessage());
                                    }
                                }
                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {}
                            });
                        }
                    }

                    // Posted for every join-verify action type, including the clear actions after
                    // their deletions are started.
                    EventBus.getDefault().post(new Event.OnReceivedGroupJoinVerifyNotifyEvent(notifyMessage));
                    return true;
                }


                // Any other content type is left unhandled for the other routers.
                return false;
            }
        });

        // The kit asks this provider for group info and receives null synchronously every time.
        // The lookup then runs asynchronously through getGroupInfo, and the result is delivered by
        // calling refreshGroupInfoCache.
        RongUserInfoManager.getInstance().setGroupInfoProvider(new UserDataProvider.GroupInfoProvider() {
            @Override
            public Group getGroupInfo(final String groupId) {
                getInstance().getGroupInfo(groupId, new Callback<GroupInfo>() {
                    @Override
                    public void onSuccess(GroupInfo groupInfo) {
                        boolean groupPortraitExist = isGroupPortraitExist(groupInfo.getPortraitUrl());
                        RceLog.i(TAG, "groupInfoProvider: " + groupId + ", url = " + groupInfo.getPortraitUrl() + ", exist = " + groupPortraitExist);
                        if (!groupPortraitExist) {
                            // A group without a members list, or with an empty one, cannot get a
                            // composite portrait, so the kit receives the name with an empty Uri.
                            if (groupInfo.getMembers() == null || groupInfo.getMembers().size() == 0) {
                                Group userInfo = new Group(groupId, groupInfo.getName(), Uri.parse(""));
                                RongUserInfoManager.getInstance().refreshGroupInfoCache(userInfo);
                            } else {
                                // Rebuilds the composite from the members already loaded; the kit
                                // cache is refreshed once the new file is written.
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

                // Always null. The kit shows its default until the asynchronous refresh fills the
                // cache.
                return null;
            }
        }, true);

        // Supplies the per-group display name of a user. It returns null immediately and fills the
        // kit's group-user cache once UserTask delivers the staff info.
        RongUserInfoManager.getInstance().setGroupUserInfoProvider(new UserDataProvider.GroupUserInfoProvider() {
            @Override
            public GroupUserInfo getGroupUserInfo(final String groupId, final String userId) {
                // Empty ids return null and are not looked up.
                if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(userId)) {
                    RceLog.e(TAG, "groupId or userId can't be null");
                    return null;
                }
                RceLog.i(TAG, "getGroupUserInfo: " + groupId + ", user = " + userId);
                // getGroupMemberFromDb returns a blank object rather than null when no row exists.
                // The nickname check below then just sees an unset value.
                final GroupMemberInfo groupMemberInfo = getGroupMemberFromDb(groupId, userId);

                UserTask.getInstance().getStaffInfo(userId, new SimpleResultCallback<StaffInfo>() {
                    @Override
                    public void onSuccessOnUiThread(StaffInfo data) {
                        // Precedence: the staff alias, then the member's group nickname from
                        // t_group_member, then the staff name, then the user id. Example: no alias
                        // and nickname "Lead" → "Lead".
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

                // Like the group provider, the answer reaches the kit only through
                // refreshGroupUserInfoCache.
                return null;
            }
        }, true);
    }

    /**
     * EventBus payload posted by the mute handlers, carrying the group id, the notify message and
     * its sent time. It is a non-static inner class, so each instance holds a reference to the
     * GroupTask singleton.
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

    /**
     * Sets the conversation notification status after a one-shot 100 ms CountDownTimer. On
     * RC_SETTING_SYNC_FAILED it calls itself again, starting another 100 ms delay, and keeps
     * retrying for as long as that error comes back; other errors are only logged.
     */
    private void setItemNotificationStatus(final Conversation.ConversationType type, final String targetId, final Conversation.ConversationNotificationStatus value) {
        // The total time and the tick interval are both 100 ms, so onTick does nothing and
        // onFinish fires once after the delay.
        new CountDownTimer(100,100) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                Log.e(TAG, "setNotificationStatus onFinish,value:"+String.valueOf(value)+",targetId:"+targetId);
                // The call runs inside onFinish, so it reaches the IM kit only after the delay and
                // not on the caller's stack.
                RongIM.getInstance().setConversationNotificationStatus(type, targetId, value, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                            @Override
                            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                                Log.e(TAG, "setNotificationStatus onSuccess,value:"+String.valueOf(value)+",targetId:"+targetId);
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode e) {
                                Log.e(TAG, "setNotificationStatus onError: " + e + ",targetId:"+targetId);
                                // 同步失败时重试
                                if(e == RongIMClient.ErrorCode.RC_SETTING_SYNC_FAILED){
                                    // The retry reuses the same type, target and value, so
                                    // repeated failures keep asking for the same status.
                                    setItemNotificationStatus(type, targetId, value);
                                }
                        }
                });
            }
        }.start();
    }
    /**
     * The same pattern as setItemNotificationStatus with a 200 ms delay. create is passed
     * unchanged to setConversationToTop, and retries repeat while the error is
     * RC_SETTING_SYNC_FAILED.
     */
    private void setItemTopStatus(final Conversation.ConversationType type, final String targetId, final boolean value,final boolean create) {
        new CountDownTimer(200, 200) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                Log.e(TAG, "setTop onFinish,value:"+value+",targetId:"+targetId);
                // value false unpins the conversation. All callers in this class pass false.
                RongIM.getInstance().setConversationToTop(type, targetId, value,
                        create, new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                Log.e(TAG, "setTop onSuccess,value:"+value+",targetId:"+targetId);
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                Log.e(TAG, "setTop onError: " + errorCode + ",targetId:"+targetId);
                                // Other error codes are logged and dropped without a retry.
                                if (errorCode == RongIMClient.ErrorCode.RC_SETTING_SYNC_FAILED) {
                                    setItemTopStatus(type, targetId, value, create);
                                }
                            }
                        });
            }
        }.start();
    }

    /**
     * Synchronized on the task, so rebuilds triggered from different threads enter one at a time.
     * It deletes the old portrait file through PortraitUtils before assembling a new one, and on
     * success the in-memory GroupInfo takes the new file Uri as its portrait URL.
     */
    private synchronized void replaceGroupPortrait(final GroupInfo groupInfo){
        // Looks up the group version recorded at this group's first rebuild within the cache's
        // capacity.
        String v = groupRequestCache.get("generateGroupPortrait" + groupInfo.getId());
        RceLog.d(TAG, "replaceGroupPortrait :"+groupInfo.getId()+", v = " + v+", groupVersion = "+groupInfo.getVersion());
        // Only the first rebuild for a group id stores its version; later rebuilds leave the
        // stored value as it is.
        if (v == null) {
            groupRequestCache.put("generateGroupPortrait" + groupInfo.getId(), groupInfo.getVersion() + "");
        }
        // The old composite file is removed before the new one is requested, so a failed assembly
        // leaves the group without a local portrait file.
        PortraitUtils.deleteGroupPortrait(groupInfo.getId());
        // The groupInfo passed in must carry members, otherwise generateAndRefreshGroupPortrait
        // fails with GROUP_MEMBER_NOT_FOUND.
        generateAndRefreshGroupPortrait(groupInfo, new SimpleResultCallback<Uri>() {
            @Override
            public void onSuccessOnUiThread(Uri result) {
                // Updates only this in-memory object; t_group and the kit cache are updated inside
                // generateAndRefreshGroupPortrait.
                groupInfo.setPortraitUrl(result.toString());
            }

            @Override
            public void onFailOnUiThread(RceErrorCode rceErrorCode) {
                super.onFailOnUiThread(rceErrorCode);
            }
        });
    }

    /**
     * Reads the stored row before renaming it in t_group, so the stored portrait URL can be reused
     * with the new name.
     */
    private void updateAndPostGroupName(String groupId, String name) {
        // Includes members, so the stored object can feed a portrait rebuild below.
        GroupInfo original = getGroupInfoFromDb(groupId);
        updateGroupName(groupId, name);
        // With a valid stored portrait, only the kit cache is refreshed with the new name and the
        // existing portrait.
        if(original != null && isGroupPortraitExist(original.getPortraitUrl())){
            Group group = new Group(groupId, name, Uri.parse(original.getPortraitUrl()));
            IMTask.IMKitApi.refreshGroupInfoCache(group);
        }else {
            // Otherwise the stored object, renamed in memory, is rebuilt from its members. A null
            // object (no row) makes updateAndPostGroupInfo refetch the group from the server
            // instead.
            if(original != null) {
                original.setName(name);
            }
            updateAndPostGroupInfo(groupId, original);
        }
        RceLog.i(TAG, "GroupTask-updateAndPostGroupName-postNameChangeEvent:"+name);
        // GroupUpdateNameEvent is posted for every rename, after the local update has been
        // started.
        EventBus.getDefault().post(new Event.GroupUpdateNameEvent(name));
    }

    /**
     * Refetches the group with members and pushes the server portrait URL straight into the kit
     * cache. No composite is rebuilt and nothing is checked about whether the portrait exists.
     */
    public void updateAndPostGroupPortrait(final String groupId) {
        RceLog.d(" updateAndPostGroupPortrait ", "group value:" + groupId);
        getGroupInfoFromServer(groupId, null, new Callback<GroupInfo>() {
            @Override
            public void onSuccess(GroupInfo entity) {
                // The portrait URL is used exactly as the server returned it.
                Group group = new Group(groupId, entity.getName(), Uri.parse(entity.getPortraitUrl()));
                IMTask.IMKitApi.refreshGroupInfoCache(group);
                RceLog.d(" updateAndPostGroupPortrait success", "group value:" + entity.toString());
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                RceLog.e(TAG, "updateGroupPortrait " + errorCode);
                RceLog.d(" updateAndPostGroupPortrait failed", "value:" + errorCode);
            }
        });

    }

    /**
     * Refetches the whole group with members. The fetch already saves the row, including the
     * manager, before this callback runs.
     */
    private void getGroupManagerFromServer(String groupId) {
        getGroupInfoFromServer(groupId, null, new Callback<GroupInfo>() {
            @Override
            public void onSuccess(GroupInfo data) {
                // Writes manager_id again from the fetched data. The result is the same as the row
                // the fetch just saved.
                GroupTask.this.updateGroupManagerToDb(data.getId(), data.getManagerId());
                // The second constructor argument is true here, unlike the other
                // GroupInfoUpdateEvent posts in this class.
                EventBus.getDefault().post(new Event.GroupInfoUpdateEvent(data, true));
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                RceLog.e(TAG, "getGroupManagerFromServer " + errorCode);
            }
        });
    }

    /**
     * 群头像不存在时重新生成，否则刷新群信息缓存
     *
     * @param groupId  群组
     * @param isNotify 从服务端获取群信息时是否请求群成员
     */
    private void updateAndPostGroupInfo(String groupId, boolean isNotify, GroupInfo groupInfo) {
        updateAndPostGroupInfoBase(groupId, null, isNotify, groupInfo);
    }

    /**
     * 群头像不存在时重新生成，否则刷新群信息缓存
     *
     * @param groupId  群组
     */
    private void updateAndPostGroupInfo(String groupId, GroupInfo groupInfo) {
        updateAndPostGroupInfoBase(groupId, null, true, groupInfo);
    }

    /**
     * With a null groupInfo it fetches from the server and then refreshes the kit cache or
     * rebuilds the portrait. With a non-null groupInfo no request is made: only a missing portrait
     * triggers replaceGroupPortrait, and an existing portrait leaves the kit cache untouched.
     */
    private void updateAndPostGroupInfoBase(final String groupId, final Message message, boolean isNotify, final GroupInfo groupInfo) {
        Map<String, String> params = new HashMap<String, String>();
        // The value -1 stands for "no local info". Only the null branch sends a request, so every
        // request from here carries version -1.
        int groupVersion = -1;
        if(groupInfo != null){
            groupVersion = groupInfo.getVersion();
        }
        Integer v1 = null;
        int v2 = groupVersion;

        Map<String, String> queries = new HashMap<>();
        // The version is sent as a string request argument, "-1" on every request from this
        // method.
        queries.put("version", v2 + "");
        RceLog.i(TAG, "updateAndPostGroupInfo : groupId = " + groupId + ", groupInfo = "+groupInfo+", v1 = "+v1+", v2 = " + v2);
        // isNotify becomes isRequestMembers. With false, oriGroupInfo has no members, so the
        // replaceGroupPortrait branch has no member list to build from.
        if(groupInfo == null) {
            getGroupInfoFromServer(groupId, queries, isNotify, new Callback<GroupInfo>() {
                @Override
                public void onSuccess(GroupInfo oriGroupInfo) {
                    // An existing portrait is pushed to the kit cache along with the fetched name.
                    if(isGroupPortraitExist(oriGroupInfo.getPortraitUrl())){
                        Group group = new Group(groupId, oriGroupInfo.getName(), Uri.parse(oriGroupInfo.getPortraitUrl()));
                        IMTask.IMKitApi.refreshGroupInfoCache(group);
                    }else {
                        replaceGroupPortrait(oriGroupInfo);
                    }
                }

                @Override
                public void onFail(RceErrorCode errorCode) {

                }
            });
        }else if(!isGroupPortraitExist(groupInfo.getPortraitUrl())){
            // Uses the caller's members. Callers pass objects loaded from the DB or fetched with
            // members.
            replaceGroupPortrait(groupInfo);
        }

    }

    /**
     * Startup sync for this task. It needs the DB, because it reads the favourite version and all
     * stored groups.
     */
    @Override
    public void onPrepareSyncData(UserType userType, final SyncDataResultCallback callback) {
        // Without a DB, the sync is reported as failed with UNKNOWN and version 0, so the
        // dispatcher is not left waiting.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "onPrepareSyncData db is not init");
            taskDispatcher.handleSyncResult(callback, this, 0, RceErrorCode.UNKNOWN);
            return;
        }
        // Captured before any member fetch so that the visitor-specific t_staff writes use the
        // current login.
        curUserType = userType;
        // The stored favourite version is sent with the request.
        favGroupVersion = VersionHelper.getVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.FAV_GROUP);
        getFavGroupsFromServer(favGroupVersion, new Callback<List<FavGroupInfo>>() {
            @Override
            public void onSuccess(List<FavGroupInfo> data) {
                if (data != null) {
                    RceLog.d(TAG, "getFavGroups : favGroupSize = "+data.size());
                    for (FavGroupInfo info : data) {
                        // Each favourite triggers an independent refetch with members. The sync
                        // result below does not wait for these refetches.
                        getGroupInfoFromServer(info.getId(),null, null);
                    }
                }
                // Reports the version read before the fetch; the new version was already saved by
                // getFavGroupsFromServer.
                taskDispatcher.handleSyncResult(callback, GroupTask.this, favGroupVersion, RceErrorCode.SUCCESS);
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                RceLog.w(TAG, "FavGroups : " + errorCode);
                taskDispatcher.handleSyncResult(callback, GroupTask.this, favGroupVersion, errorCode);
            }
        });
        // Runs right after the favourite request is issued and does not wait for the favourite
        // request to complete. It refetches every stored group using its local version.
        syncLocalGroupInfo();
    }

    /**
     * Creates a group of type 0 with the given members. On success the new group is fetched into
     * the DB in the background, and the caller receives the id at once, without waiting for that
     * fetch.
     */
    public void createGroup(final String name, final String group_portrait_url, final List<String> memberIds, final SimpleResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("portrait_url", group_portrait_url);
        params.put("member_ids", memberIds);
        // Every group created through this method has type 0.
        params.put("type", 0);
        taskDispatcher.getHttpClientHelper().post("/groups", params, new HttpClientHelper.Callback<CreateGroupResultInfo>() {
            @Override
            public void onSuccess(CreateGroupResultInfo createGroupResultInfo) {
                String groupId = createGroupResultInfo.getId();
                // Fire-and-forget, so the local t_group and member rows appear some time after the
                // caller's onSuccess.
                getGroupInfoFromServer(groupId,null, null);
                if (callback != null) {
                    callback.onSuccess(groupId);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Deletes the group on the server. The caller's callback runs before the local favourite and
     * group rows are removed, and the t_group_member rows are kept.
     */
    public void deleteGroup(final String groupId, final BooleanResultCallback callback) {
        String path = String.format("/groups/%s", groupId);
        taskDispatcher.getHttpClientHelper().delete(path, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
                // Local cleanup follows the callback, so a caller that reads the DB inside
                // onSuccess may still see the group.
                removeFavGroupFromDb(groupId);
                removeGroupFromDb(groupId);
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Quits the group. As with deleteGroup, the callback comes first and only the favourite and
     * t_group rows are removed locally.
     */
    public void quitGroup(final String groupId, final BooleanResultCallback callback) {
        String path = String.format("/groups/%s/quit", groupId);
        taskDispatcher.getHttpClientHelper().post(path, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
                removeFavGroupFromDb(groupId);
                removeGroupFromDb(groupId);
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Runs on the dispatcher's work handler. The local row is used only when it comes with at
     * least two member rows, because getGroupMembersFromDb returns null, not an empty list, when
     * there are none. Example: 1 member row → server; 3 rows → local.
     */
    public void getGroupInfo(final String groupId, final Callback<GroupInfo> callback){
        taskDispatcher.getWorkHandler().post(new Runnable(){
            public void run() {
                //判断groupInfo数据是否是不完整的数据
                GroupInfo data = getGroupInfoFromDb(groupId);
                RceLog.i(TAG, "groupInfoProvider: getGroupInfo:" + groupId +", dbIsNull "+ (data == null));
                // Null members means the group row exists but no member rows are stored for it.
                boolean isIncompleteGroupInfo =(data != null && data.getMembers() == null) ;
                // A single member row is treated as incomplete too, and the group is refetched.
                boolean isOnlyCreatorInfo =(data != null && data.getMembers() != null && data.getMembers().size()== 1) ;
                if (data == null || isIncompleteGroupInfo||isOnlyCreatorInfo) {
                    // The server path also saves the fetched data, so a later call can be answered
                    // locally.
                    getGroupInfoFromServer(groupId,null, callback);
                    } else if(callback != null) {
                    // With a null callback and complete local data, nothing happens.
                    callback.onSuccess(data);
                        RceLog.i(TAG, "groupInfoProvider: getGroupInfo:" + groupId +", data:"+data.toString());
                }
            }
       });
    }

    /**
     * Tries the server first and falls back to the stored row on failure. The fallback is reported
     * through onSuccess and may be null when the group is not stored, so callers must accept a
     * null success value.
     */
    public void getGroupInfoFromServerOrDb(final String groupId, final Callback<GroupInfo> callback) {
        // The call moves to ThreadManager's work thread, so the fallback DB read below also runs
        // off the caller's thread.
        ThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                getGroupInfoFromServer(groupId,null, new Callback<GroupInfo>() {
                    @Override
                    public void onSuccess(GroupInfo entity) {
                        if (callback != null) {
                            callback.onSuccess(entity);
                        }
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        // Reads with members; the server error code is not passed on.
                        GroupInfo groupInfo = getGroupInfoFromDb(groupId);
                        if (callback != null) {
                            callback.onSuccess(groupInfo);
                        }
                    }
                });
            }
        });

    }

    /**
     * Number of member rows stored for the group. It returns 0 both when the DB is not ready and
     * when the group has no rows.
     */
    private int getGroupMemberCount(final String groupId) {
        final DbHelper dbHelper = taskDispatcher.getDbHelper();
        if (dbHelper == null) {
            RceLog.e(TAG, "getGroupMemberCount db is not init");
            return 0;
        }
        int count = 0;
        // The COUNT query always yields one row, so moveToFirst succeeds whenever the query runs.
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery("select count(*) as m_count from t_group_member where group_id = ?", new String[]{groupId});
        if (cursor.moveToFirst()) {
            count = cursor.getInt(cursor.getColumnIndex("m_count"));
        }
        cursor.close();
        return count;
    }

    /**
     * Reports whether any of memberIds is among the group's nine member rows with the highest _id.
     * An empty memberIds, or a group with no rows, gives false.
     */
    private boolean containsIn9GroupMemberIds(final String groupId, List<String> memberIds) {
        final DbHelper dbHelper = taskDispatcher.getDbHelper();
        if (dbHelper == null) {
            RceLog.e(TAG, "containsIn9GroupMemberIds db is not init");
            return false;
        }
        boolean flag = false;
        // Example: rows with _id 1..12 for the group → only the staff ids of rows 4..12 are
        // checked.
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery("select staff_id from t_group_member where group_id = ? order by _id desc limit 9", new String[]{groupId});
        List<String> ids = new ArrayList<>();

        while (cursor.moveToNext()) {
            ids.add(cursor.getString(cursor.getColumnIndex("staff_id")));
        }
        // Stops at the first hit. Duplicate ids in either list do not change the result.
        for (String id : ids) {
            if (memberIds.contains(id)) {
                flag = true;
                break;
            }
        }
        cursor.close();
        return flag;
    }
    /**
     * 群成员接纳会话状态查询接口
     * @param  groupId 群组
     */
    public void getGroupJoinStatus(final String groupId, final Callback<List<GroupJoinStatusInfo>> callback) {
        // Passes the server's join-status list straight through, with nothing stored locally.
        String path = String.format("/groups/%s/receiver", groupId);
        taskDispatcher.getHttpClientHelper().get(path, new HttpClientHelper.Callback<List<GroupJoinStatusInfo>>() {
            @Override
            public void onSuccess(List<GroupJoinStatusInfo> data) {
                if(callback != null) {
                    callback.onSuccess(data);
                }
            }
            @Override
            public void onFail(RceErrorCode errorCode) {
                if(callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * 获取会议群组的通知列表
     */

    public void getGkMeetingNotification(final String groupId ,
                                         final SimpleResultCallback<List<GroupNoticeInfo>> callback){

        // Passes the notice list straight through without caching it, unlike getGroupNotice, which
        // stores its notice.
        String path = String.format("/groups/%s/notice/list", groupId);
        taskDispatcher.getHttpClientHelper().get(path, new HttpClientHelper.Callback<List<GroupNoticeInfo>>() {
            @Override
            public void onSuccess(final List<GroupNoticeInfo> groupNoticeInfoList) {
                if(callback != null) {
                    callback.onSuccess(groupNoticeInfoList);
                }
            }
            @Override
            public void onFail(RceErrorCode errorCode) {
                if(callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }
    /**
     * 获取会议群组状态
     * @param  groupId 群组
     */
    public void getGkMeetingGroupStatus(final String groupId , final Callback<GkMeetingGroupStatusInfo> callback) {
        // The request uses a separate base URL selected by the two trailing strings given to the
        // HTTP helper.
        String path = String.format("/conventionInfo/getConventionStatus/%s", groupId);
        taskDispatcher.getHttpClientHelper().get(path, new HttpClientHelper.Callback<GkMeetingGroupStatusInfo>() {
            @Override
            public void onSuccess(GkMeetingGroupStatusInfo groupStatusInfo) {
                if(callback != null) {
                    callback.onSuccess(groupStatusInfo);
                }
            }
            @Override
            public void onFail(RceErrorCode errorCode) {
                if(callback != null) {
                    callback.onFail(errorCode);
                }
            }
        }, "BaseUrl", "gkfwtc_meeting");
    }
 // 会话ID会话类型映射

    public enum GroupJoinVerify {
        /**
         * Join-verification flag as stored in t_group.is_verify and sent as need_join_permit.
         */
        VERIFY_OFF(0), VERIFY_ON(1);
        private int value;

        GroupJoinVerify(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Overloads the built-in valueOf(String) with an int lookup. An unknown value falls back
         * to VERIFY_OFF, so an unexpected DB value reads as no verification.
         */
        public static GroupJoinVerify valueOf(int typeValue) {
            for (GroupJoinVerify type : GroupJoinVerify.values()) {
                if (typeValue == type.getValue()) {
                    return type;
                }
            }
            return GroupJoinVerify.VERIFY_OFF;
        }
    }

    public enum GroupMuteStatus {
        /**
         * Mute flag stored in t_group.is_mute and sent as mute_status by setAllMembersMuteStatus.
         */
        MUTE_OFF(0), MUTE_ON(1);
        private int value;

        GroupMuteStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * An unknown value reads as MUTE_OFF.
         */
        public static GroupMuteStatus valueOf(int status) {
            for (GroupMuteStatus muteStatus : GroupMuteStatus.values()) {
                if (status == muteStatus.getValue()) {
                    return muteStatus;
                }
            }
            return GroupMuteStatus.MUTE_OFF;
        }
    }

    /**
     * Group status stored in t_group.group_status. Only 0 and 2 are named.
     */
    public enum GroupStatus {
        /**
         * Normal
         */
        NORMAL(0),
        DISMISS(2);

        private int value;

        GroupStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static GroupStatus valueOf(int status) {
            for (GroupStatus groupStatus : GroupStatus.values()) {
                if (status == groupStatus.getValue()) {
                    return groupStatus;
                }
            }
            // Any other value, including 1, reads as NORMAL.
            return GroupStatus.NORMAL;
        }
    }

    /**
     * The default path requests members as well, so the callback sees a GroupInfo with its member
     * list filled in.
     */
    public void getGroupInfoFromServer(final String groupId, Map<String, String> args, final Callback<GroupInfo> callback) {
        getGroupInfoFromServer(groupId, args, true, callback);
    }

    /**
     * Fetches the group with args as request arguments. On success it saves t_group, unless this
     * user dismissed the group in this process, and with isRequestMembers it chains the member
     * fetch and calls back only afterwards. Finally it reloads groupTypeMap from the whole table.
     * That reload runs right after the member request is issued, not after it completes.
     */
    public void getGroupInfoFromServer(final String groupId, Map<String, String> args, final boolean isRequestMembers, final Callback<GroupInfo> callback) {
        // The id is formatted into the path as is, and gzip=1 is appended to every request.
        String url = String.format("/groups/%s?gzip=1", groupId);
        taskDispatcher.getHttpClientHelper().get(url, args, new HttpClientHelper.Callback<GroupInfo>() {
            @Override
            public void onSuccess(final GroupInfo data) {
                RceLog.i(TAG, "groupInfoProvider: getGroupInfoFromServer:" + groupId + ", data:" + data.toString());

                // 判断群id是否在已删除群聊列表里，若在则会话不存储到数据库
                if (!removedGroupIdArray.contains(data.getId()))
                    saveGroupInfoToDb(data);

                // A failing member fetch turns the whole call into onFail, even though the t_group
                // row was already saved above.
                if (isRequestMembers) {
                    getGroupMembersFromServer(groupId, new Callback<List<GroupMemberInfo>>() {
                        @Override
                        public void onSuccess(List<GroupMemberInfo> groupMemberInfoList) {
                            // The members are attached to the same object that was saved, so the
                            // caller gets server data plus the member list.
                            data.setMembers(groupMemberInfoList);
                            if (callback != null) {
                                callback.onSuccess(data);
                            }
                        }

                        @Override
                        public void onFail(RceErrorCode errorCode) {
                            // The caller's onFail runs first; the kicked-group event follows for
                            // error 10655.
                            if (callback != null) {
                                callback.onFail(errorCode);
                            }
                            // 如果被踢出群聊，通知界面更新
                            if (errorCode.getValue() == 10655) {
                                // Per the comment above, 10655 means the user was removed from the
                                // group. The event carries the be_kicked_from_group sentinel id
                                // rather than the real group id, and getBeKickedGroupId returns
                                // the same text for comparison.
                                GroupInfo groupInfo = new GroupInfo();
                                groupInfo.setId("be_kicked_from_group");
                                EventBus.getDefault().post(new Event.GroupInfoUpdateEvent(groupInfo));
                            }
                        }
                    });
                } else {
                    // Without members the callback gets the group exactly as the server returned
                    // it.
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                }
                // 初始化群组会话ID会话类型映射
                initGroupTypeMap();
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                // Failures store nothing and leave groupTypeMap unchanged.
                RceLog.i(TAG, "groupInfoProvider: getGroupInfoFromServer onFail:" + groupId + ", error:" + errorCode);
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Returns the groups with their members on the work handler. With a null callback nothing is
     * queued at all.
     */
    public void getGroupInfosFromDb(final List<String> groupIds, final Callback<List<GroupInfo>> callback) {
        if (callback != null) {
            taskDispatcher.getWorkHandler().post(new Runnable() {
                @Override
                public void run() {
                    // The result is an empty list for null or empty ids and contains only the ids
                    // found.
                    callback.onSuccess(getGroupInfosFromDb(groupIds, true));
                }
            });
        }
    }

    /**
     * Same as getGroupInfosFromDb but skips the per-group member query, so the members stay unset.
     */
    public void getGroupBaseInfosFromDb(final List<String> groupIds, final Callback<List<GroupInfo>> callback) {
        if (callback != null) {
            taskDispatcher.getWorkHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(getGroupInfosFromDb(groupIds, false));
                }
            });
        }
    }

    /**
     * Refetches every stored group, passing its local version so the server can compare. Each
     * request also fetches members, so the number of calls is twice the number of stored groups.
     */
    private void syncLocalGroupInfo() {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "syncLocalGroupInfo db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase(); // 获取可读数据库
        // Reads every uid/version pair and closes the cursor before issuing any request. This
        // keeps requests from holding the cursor open.
        Cursor groupInfoCursor = db.rawQuery("select uid, version from t_group", null);
        Map<String, Integer> groupUserIdVersionMap = new HashMap<>();
        while (groupInfoCursor.moveToNext()) {
            groupUserIdVersionMap.put(groupInfoCursor.getString(groupInfoCursor.getColumnIndex("uid")), groupInfoCursor.getInt(groupInfoCursor.getColumnIndex("version")));
        }
        groupInfoCursor.close();

        // Copies the keys so the loop does not iterate the map's live key set.
        List<String> groupUserIdList = new ArrayList<>(groupUserIdVersionMap.keySet());
        for (String groupId : groupUserIdList) {
            Map<String, String> args = new HashMap<String, String>();
            String version = "" + groupUserIdVersionMap.get(groupId);
            args.put("version", version);
            RceLog.d(TAG, "syncLocalGroupInfo : " + groupId + ", " + version);
            // The callback is null, so the results only land in the DB and groupTypeMap.
            getGroupInfoFromServer(groupId, args, null);
        }
    }

    // 初始化群组会话ID会话类型映射
    public void initGroupTypeMap() {
        // Rebuilds the group-type map from every t_group row. Existing entries are overwritten,
        // and ids no longer in the table stay in the map.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "syncLocalGroupInfo db is not init");
            return;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        // Selects every column, though only uid and type are read.
        String sql = "SELECT * FROM t_group";
        Cursor cursor = db.rawQuery(sql, null);

        while (cursor.moveToNext()) {
            String uid = cursor.getString(cursor.getColumnIndex("uid"));
            int type = cursor.getInt(cursor.getColumnIndex("type"));
            groupTypeMap.put(uid, type);
        }
        cursor.close();
    }

    // 根据群组id获取群version
    public int getGroupVersion(String gid) {
        // Local version of one group, or 0 when it is not stored or the DB is not ready.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getGroupVersion db is not init");
            return 0;
        }
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery("select version from t_group where uid = ?", new String[]{gid});
        // 0 is also what an unstored group gets, so the server cannot tell "unknown" from version
        // 0.
        int version = 0;
        if (cursor.moveToFirst()) {
            version = cursor.getInt(cursor.getColumnIndex("version"));
        }
        cursor.close();
        return version;
    }

    /**
     * Single-id wrapper that includes members; returns null when the group is not stored.
     */
    public GroupInfo getGroupInfoFromDb(String groupId) {
        List<String> groupIdArray = new ArrayList<>();
        groupIdArray.add(groupId);
        List<GroupInfo> groupInfoList = getGroupInfosFromDb(groupIdArray, true);
        // Takes the first row; uid is expected to be unique per group.
        return (groupInfoList != null && !groupInfoList.isEmpty()) ? groupInfoList.get(0) : null;
    }

    /**
     * Reads the listed groups with one bound placeholder per id. Null or empty input gives an
     * empty list without touching the DB, and the result order is whatever SQLite returns, not the
     * input order.
     */
    private List<GroupInfo> getGroupInfosFromDb(List<String> groupIdArray, boolean isRequestMembers) {
        List<GroupInfo> groupInfoList = new ArrayList<>();
        // Ids that are not stored are simply missing from the result.
        if (groupIdArray != null && !groupIdArray.isEmpty()) {
            if (taskDispatcher.getDbHelper() == null) {
                RceLog.e(TAG, "getGroupInfosFromDb db is not init");
                return groupInfoList;
            }

            SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
            // Example: 3 ids → "(?,?,?)" with selectionArgs holding the three ids, so no id text
            // is placed in the SQL.
            String whereClause = "(";
            String[] selectionArgs = new String[groupIdArray.size()];
            for (int i = 0; i < groupIdArray.size(); i++) {
                if (i > 0) {
                    whereClause += ",";
                }
                whereClause += "?";
                selectionArgs[i] = String.valueOf(groupIdArray.get(i));
            }
            whereClause += ")";
            // Lists the columns explicitly. version and the pinyin columns are not read, so
            // GroupInfo objects from here keep their default version.
            StringBuilder sql = new StringBuilder("SELECT `uid`, `name`, `portrait_url`, `type`, `depart_id`, `manager_id`, `creator_id`,")
                    .append("`company_id`, `notice`, `member_count`, `max_count`, `is_mute`, `is_verify`, `group_status`, ")
                    .append("`permission_invite_member`, `permission_publish_notice` FROM t_group WHERE `uid` in ")
                    .append(whereClause);
            Cursor cursor = db.rawQuery(sql.toString(), selectionArgs);
            while (cursor.moveToNext()) {
                GroupInfo groupInfo = new GroupInfo();
                groupInfo.setId(cursor.getString(cursor.getColumnIndex("uid")));
                groupInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                groupInfo.setPortraitUrl(cursor.getString(cursor.getColumnIndex("portrait_url")));
                groupInfo.setType(cursor.getInt(cursor.getColumnIndex("type")));
                groupInfo.setDepartId(cursor.getString(cursor.getColumnIndex("depart_id")));
                groupInfo.setManagerId(cursor.getString(cursor.getColumnIndex("manager_id")));
                groupInfo.setCreatorId(cursor.getString(cursor.getColumnIndex("creator_id")));
                groupInfo.setOrganizationId(cursor.getString(cursor.getColumnIndex("company_id")));
                groupInfo.setNotice(cursor.getString(cursor.getColumnIndex("notice")));
                groupInfo.setMemberCnt(cursor.getInt(cursor.getColumnIndex("member_count")));
                groupInfo.setMaxCnt(cursor.getInt(cursor.getColumnIndex("max_count")));
                groupInfo.setGroupMuteStatus(GroupMuteStatus.valueOf(cursor.getInt(cursor.getColumnIndex("is_mute"))));
                groupInfo.setJoinVerify(GroupJoinVerify.valueOf(cursor.getInt(cursor.getColumnIndex("is_verify"))));
                groupInfo.setGroupStatus(GroupStatus.valueOf(cursor.getInt(cursor.getColumnIndex("group_status"))));
                groupInfo.setPermissionLevelForInviteMember(cursor.getInt(cursor.getColumnIndex("permission_invite_member")));
                groupInfo.setPermissionLevelForPublishNotice(cursor.getInt(cursor.getColumnIndex("permission_publish_notice")));
                // With members, each group costs one more query.
                if (isRequestMembers) {
                    groupInfo.setMembers(getGroupMembersFromDb(groupInfo.getId()));
                }
                groupInfoList.add(groupInfo);
            }
            cursor.close();
        }
        return groupInfoList;
    }

    /**
     * Writes every column of the group in one INSERT OR REPLACE, so a fetched group overwrites the
     * stored row.
     */
    private void saveGroupInfoToDb(GroupInfo groupInfo) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "saveGroupInfoToDb db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase(); // 获取可写数据库
        db.beginTransaction();
        try {
        // Twenty placeholders in column order; the bind indices below must stay aligned with this
        // list.
        SQLiteStatement statement = db.compileStatement("INSERT OR REPLACE INTO t_group(uid, name, portrait_url, type, depart_id, " +
                "manager_id, creator_id, notice, notice_update_dt, member_count, max_count, company_id, version, " +
                "pinyin_initial, pinyin_full, is_mute, is_verify, group_status, permission_invite_member, permission_publish_notice) " +
                "VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ,? , ?, ?, ?)");
        statement.bindString(1, groupInfo.getId());
        statement.bindString(2, groupInfo.getName());
        statement.bindString(3, groupInfo.getPortraitUrl());
        statement.bindLong(4, groupInfo.getType());
        statement.bindString(5, groupInfo.getDepartId());
        statement.bindString(6, groupInfo.getManagerId());
        statement.bindString(7, groupInfo.getCreatorId());
        statement.bindString(8, groupInfo.getNotice());
        statement.bindLong(9, groupInfo.getNoticeUpdateDt());
        statement.bindLong(10, groupInfo.getMemberCnt());
        statement.bindLong(11, groupInfo.getMaxCnt());
        statement.bindString(12, groupInfo.getOrganizationId());
        statement.bindLong(13, groupInfo.getVersion());
        // The search columns are derived from the name by SearchUtils here.
        // searchGroupByGroupNameFromDb matches keywords against them.
        statement.bindString(14, SearchUtils.initialSearchableString(groupInfo.getName()));
        statement.bindString(15, SearchUtils.fullSearchableString(groupInfo.getName()));
        // The enum fields are stored as their int values, and the readers map them back with the
        // valueOf(int) fallbacks.
        statement.bindLong(16, groupInfo.getGroupMuteStatus().getValue());
        statement.bindLong(17, groupInfo.getJoinVerify().getValue());
        statement.bindLong(18, groupInfo.getGroupStatus().getValue());
        statement.bindLong(19, groupInfo.getPermissionLevelForInviteMember());
        statement.bindLong(20, groupInfo.getPermissionLevelForPublishNotice());
        // The statement is closed and the transaction committed only if binding and insert finish;
        // endTransaction always runs.
        statement.executeInsert();
        statement.close();
        db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Stores the portrait URL together with the version the server returned for the update.
     */
    private void updateGroupPortrait(String groupId, String portraitUrl, int version) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "updateGroupPortrait db is not init");
            return;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        // An UPDATE on a missing uid changes nothing; no row is created.
        SQLiteStatement statement = db.compileStatement("UPDATE t_group SET portrait_url = ?, version = ?  where uid = ? ");
        statement.bindString(1, portraitUrl);
        statement.bindLong(2, version);
        statement.bindString(3, groupId);
        statement.executeUpdateDelete();
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Renames the local row only; search columns keep values derived from the old name until the
     * row is saved again.
     */
    private void updateGroupName(String groupId, String name) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "updateGroupName db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase(); // 获取可写数据库
        db.beginTransaction();
        SQLiteStatement statement = db.compileStatement("UPDATE t_group SET name = ?  where uid = ? ");
        statement.bindString(1, name);
        statement.bindString(2, groupId);
        statement.executeUpdateDelete();
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    /**
     * Local-only write of is_mute, used after the server accepts a mute change.
     */
    public void updateGroupMuteStatus(String groupId, GroupMuteStatus muteStatus) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "updateGroupMuteStatus db is not init");
            return;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase(); // 获取可写数据库
        db.beginTransaction();
        SQLiteStatement statement = db.compileStatement("UPDATE t_group SET is_mute = ?  where uid = ? ");
        statement.bindLong(1, muteStatus.getValue());
        statement.bindString(2, groupId);
        statement.executeUpdateDelete();
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Sets the member's group nickname (galias) for one member of one group.
     */
    private void updateGroupAlias(String galias, String groupId, String staffId) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "updateGroupAlias db is not init");
            return;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase(); // 获取可写数据库
        db.beginTransaction();
        SQLiteStatement statement = db.compileStatement("UPDATE t_group_member SET galias = ?  where group_id = ? and staff_id = ?");
        statement.bindString(1, galias);
        statement.bindString(2, groupId);
        statement.bindString(3, staffId);
        statement.executeUpdateDelete();
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    private void updateGroupJoinValidation(String groupId, GroupJoinVerify verify) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "updateGroupJoinValidation db is not init");
            return;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase(); // 获取可写数据库
        db.beginTransaction();
        SQLiteStatement statement = db.compileStatement("UPDATE t_group SET is_verify = ?  where uid = ? ");
        statement.bindLong(1, verify.getValue());
        statement.bindString(2, groupId);
        statement.executeUpdateDelete();
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    /**
     * Rewrites manager_id only; other columns are untouched.
     */
    private void updateGroupManagerToDb(String groupId, String groupManagerId) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "updateGroupManagerToDb db is not init");
            return;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement statement = db.compileStatement("UPDATE t_group SET manager_id = ?  where uid = ? ");
        statement.bindString(1, groupManagerId);
        statement.bindString(2, groupId);
        statement.executeUpdateDelete();
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Deletes only the t_group row. Member and favourite rows need their own deletes.
     */
    private void removeGroupFromDb(String groupId) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "removeGroupFromDb db is not init");
            return;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement statement = db.compileStatement("DELETE FROM t_group where uid = ?");
        statement.bindString(1, groupId);
        statement.executeUpdateDelete();
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Renames on the server first. The callback runs before the local row is renamed, and the
     * search columns are not recomputed.
     */
    public void updateGroupName(final String groupId, final String groupName, final BooleanResultCallback callback) {
        String url = String.format("/groups/%s/name", groupId);
        Map<String, String> arg = new HashMap<>();
        arg.put("name", groupName);
        taskDispatcher.getHttpClientHelper().put(url, arg, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo data) {

                if (callback != null) {
                    callback.onSuccess(true);
                }
                // Local rename after success; the kit cache is not refreshed here.
                updateGroupName(groupId, groupName);
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Stores a locally generated portrait URI. The version column is not changed, unlike the
     * server-driven portrait update.
     */
    public void updateLocalGroupPortrait(String groupId, String portraitUrl){

        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "updateLocalGroupPortrait db is not init");
            return;
        }

        // An empty URL is ignored rather than overwriting a stored portrait.
        if (TextUtils.isEmpty(portraitUrl)) {
            RceLog.w(TAG, "updateLocalGroupPortrait null");
            return;
        }

        SQLiteDatabase database = taskDispatcher.getDbHelper().getWritableDatabase();
        database.beginTransaction();
        SQLiteStatement statement = database.compileStatement("UPDATE t_group SET portrait_url = ? where uid = ? ");
        statement.bindString(1, portraitUrl);
        statement.bindString(2, groupId);
        statement.executeUpdateDelete();
        statement.close();
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    public boolean isGroupPortraitExist(String groupPortraitUrl) {
        if (TextUtils.isEmpty(groupPortraitUrl) || TextUtils.isEmpty(groupPortraitUrl.trim())) {
            return false;
        }

        // The prefix test ignores case, but the path is cut from the unchanged string.
        if (groupPortraitUrl.toLowerCase().startsWith("file://")) {
            String localPath = groupPortraitUrl.substring(7);
            File localImage = new File(localPath);

            return localImage.exists();
        } else if (groupPortraitUrl.toLowerCase().startsWith("http") || groupPortraitUrl
                .toLowerCase().startsWith("https")) {
            // Remote URLs are trusted to exist without any request being made.
            return true;
        }
        // Any other scheme counts as absent, which sends the callers to rebuild the portrait.
        return false;
    }

    /**
     * Sets the portrait on the server, then stores the URL and the server's new version locally
     * after the caller's callback has run.
     */
    public void updateGroupPortrait(final String groupId, final String portraitUrl, final
    BooleanResultCallback callback) {
        String requestUrl = String.format("/groups/%s/portrait", groupId);
        Map<String, String> parms = new HashMap<>();
        parms.put("portrait_url", portraitUrl);
        taskDispatcher.getHttpClientHelper().put(requestUrl, parms, new HttpClientHelper
                .Callback<InternalUpdateResultInfo>() {
            @Override
            public void onSuccess(InternalUpdateResultInfo updateResultInfo) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
                // The version comes from the update response, so the local version matches the
                // server's.
                updateGroupPortrait(groupId, portraitUrl, updateResultInfo.getVersion());
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Invites members. After the server accepts, the group is refetched to get the new count, and
     * the caller is told whether join approval is needed.
     */
    public void addMemberToGroup(final String groupId, final List<String> memberIds, final
    SimpleResultCallback<GroupInviteInfo> callback) {
        String requestUrl = String.format("/groups/%s/invite", groupId);
        Map<String, List<String>> parms = new HashMap<>();
        parms.put("ids", memberIds);
        RceLog.d(TAG, "addMemberToGroup groupId = " + groupId);
        taskDispatcher.getHttpClientHelper().post(requestUrl, parms, new HttpClientHelper
                .Callback<InternalGroupInviteInfo>() {
            @Override
            public void onSuccess(final InternalGroupInviteInfo gsonGroupInviteInfo) {
                RceLog.d(TAG, "addMemberToGroup onSuccess  memberIds =" + memberIds.toString());

                //为了拿到更新的群人数等来更新DB中的群数据
                getGroupInfoFromServer(groupId, null, new Callback<GroupInfo>() {
                    @Override
                    public void onSuccess(GroupInfo groupInfo) {
                        GroupInviteInfo groupInviteInfo = new GroupInviteInfo();
                        // Any non-zero flag from the invite response means the invitees still need
                        // approval.
                        groupInviteInfo.setNeedJoinPermit(gsonGroupInviteInfo.getNeedJoniPermit()
                                != 0);

                        if (callback != null) {
                            callback.onSuccess(groupInviteInfo);
                        }

                        // The portrait is only reconsidered when the member list came back.
                        if (groupInfo.getMembers() != null) {
                            int memberCount = groupInfo.getMembers().size();
                            // Example: 7 members after inviting 2 → updateAndPostGroupInfo checks
                            // the portrait; 10 members → no portrait work.
                            if (memberCount < 9 && memberCount - memberIds.size() < 9) {
                                updateAndPostGroupInfo(groupId, groupInfo);
                            }
                        }
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        RceLog.d(TAG, "addMemberToGroup onFail. errorCode:" +
                                errorCode);
                        // A failed refetch reports onFail to the caller even though the invite
                        // itself succeeded.
                        if (callback != null) {
                            callback.onFail(errorCode);
                        }
                    }
                });
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                RceLog.d(TAG, "addMemberToGroup fail  memberIds =" + memberIds.toString() + " " +
                        "errorCode = " + errorCode);
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Sends a join request with the given text. Success only refetches the group in the
     * background.
     */
    public void joinGroup(final String groupId, String joinInfo, final BooleanResultCallback
            callback) {

        String requestUrl = String.format("/groups/%s/join", groupId);
        Map<String, String> parms = new HashMap<>();
        parms.put("join_info", joinInfo);
        taskDispatcher.getHttpClientHelper().post(requestUrl, parms,
                new HttpClientHelper.Callback<GsonBaseInfo>() {
                    @Override
                    public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                        RceLog.d(TAG, "join success");
                        if (callback != null) {
                            callback.onSuccess(true);
                        }

                        // Null callback, so the refetch just updates local rows and groupTypeMap.
                        getGroupInfoFromServer(groupId, null, null);
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        RceLog.d(TAG, "join fail errorCode :" + errorCode + "---" + errorCode
                                .getMessage());
                        if (callback != null) {
                            callback.onFail(errorCode);
                        }
                    }
                });
    }

    /**
     * Deletes the listed members of one group in a single statement.
     */
    private void removeGroupMemberFromDb(String groupId, List<String> memberIds) {
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "removeGroupMemberFromDb db is not init");
            return;
        }
        SQLiteDatabase sqLiteDatabase = taskDispatcher.getDbHelper().getWritableDatabase();

        sqLiteDatabase.beginTransaction();
        {
            int flag = 0;
            // one placeholder per member id, bound below
            StringBuilder staffIds = new StringBuilder("(");
            // The do-while always writes at least one placeholder, so memberIds must hold at least
            // one id. Example: 3 ids → "(?,?,?)".
            do {
                staffIds.append("?");
                if (++flag < memberIds.size()) {
                    staffIds.append(",");
                }
            }
            while (flag < memberIds.size());

            staffIds.append(")");
            SQLiteStatement sqLiteStatement = sqLiteDatabase.compileStatement
                    ("DELETE FROM t_group_member where group_id = ? and staff_id in " + staffIds
                            .toString());
            // The group id binds at index 1, so member i binds at i + 2.
            sqLiteStatement.bindString(1, groupId);
            for (int i = 0; i < memberIds.size(); i++) {
                sqLiteStatement.bindString(i + 2, String.valueOf(memberIds.get(i)));
            }

            sqLiteStatement.executeUpdateDelete();
            sqLiteStatement.close();
        }
        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }

    /**
     * Deletes every member row of the group. It runs in its own transaction, which is also what
     * saveGroupMemberListToDb uses before it reinserts the rows.
     */
    private void clearGroupMemberFromDb(String groupId) {
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "clearGroupMemberFromDb db is not init");
            return;
        }
        SQLiteDatabase sqLiteDatabase = taskDispatcher.getDbHelper().getWritableDatabase();

        sqLiteDatabase.beginTransaction();
        {
            SQLiteStatement sqLiteStatement = sqLiteDatabase.compileStatement("DELETE FROM " +
                    "t_group_member where group_id = ?");
            sqLiteStatement.bindString(1, groupId);

            sqLiteStatement.executeUpdateDelete();
            sqLiteStatement.close();
        }
        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }

    /**
     * Removes members on the server. The caller's callback runs first, then the group is refetched
     * and the local rows for the removed ids are deleted.
     */
    public void removeMemberFromGroup(final String groupId, final List<String> memberIds, final
    BooleanResultCallback callback) {
        Map<String, List<String>> parms = new HashMap<>();
        parms.put("ids", memberIds);

        String requestUrl = String.format("/groups/%s/remove", groupId);
        taskDispatcher.getHttpClientHelper().post(requestUrl, parms,
                new HttpClientHelper.Callback<GsonBaseInfo>() {
                    @Override
                    public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                        // The caller hears of success before any local cleanup.
                        if (callback != null) {
                            callback.onSuccess(true);
                        }

                        // Evaluated against the member rows as they stand before the refetch,
                        // which rewrites them.
                        final boolean isContains = containsIn9GroupMemberIds(groupId, memberIds);
                        //为了拿到更新的群人数等来更新DB中的群数据
                        getGroupInfoFromServer(groupId, null, new Callback<GroupInfo>() {

                            @Override
                            public void onSuccess(GroupInfo groupInfo) {
                                // Example: a removed user was among the nine newest rows and 6
                                // members remain → updateAndPostGroupInfo checks the portrait; 20
                                // remain → no portrait work.
                                if (isContains && groupInfo.getMembers() != null) {
                                    int memberCount = groupInfo.getMembers().size();
                                    if (memberCount < 9 && memberCount - memberIds.size() < 9) {
                                        updateAndPostGroupInfo(groupId, groupInfo);
                                    }
                                }
                                // The refetch already rewrote the member rows, so this delete
                                // removes any rows still listed for the removed ids.
                                removeGroupMemberFromDb(groupId, memberIds);
                            }

                            @Override
                            public void onFail(RceErrorCode errorCode) {
                            }
                        });
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        if (callback != null) {
                            callback.onFail(errorCode);
                        }
                    }
                });
    }

    /**
     * Fetches the member list and rewrites the local member and staff rows before calling back.
     */
    public void getGroupMembersFromServer(final String groupId, final Callback<List<GroupMemberInfo>> callback) {
        String requestUrl = String.format("/groups/%s/members?gzip=1", groupId);
        taskDispatcher.getHttpClientHelper().get(requestUrl,
                new HttpClientHelper.Callback<InternalGroupMemberListInfo>() {
                    @Override
                    public void onSuccess(InternalGroupMemberListInfo groupMemberListInfo) {
                      if (groupMemberListInfo.getData()!=null){
                          // Reverses the server list in place, so the rows are inserted in
                          // reversed order and the callback receives the reversed list too.
                          Collections.reverse(groupMemberListInfo.getData());
                          // Writes t_staff for every member with INSERT OR REPLACE, overwriting
                          // the staff rows already stored for them.
                          saveMemberListToDb(groupMemberListInfo.getData());
                          // Replaces all of the group's member rows with this list.
                          saveGroupMemberListToDb(groupId, groupMemberListInfo.getData());
                      }


                        if (groupMemberListInfo.getData() != null && UserType.VISITOR.equals(curUserType)) {
                            saveMemberListToDb(groupMemberListInfo.getData());
                        }

                        if (callback != null) {
                            // A null data field is passed on as a null success value.
                            callback.onSuccess(groupMemberListInfo.getData());
                        }
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        if (callback != null) {
                            callback.onFail(errorCode);
                        }
                    }
                });
    }

    /**
     * Fetches one member and saves its group-member row. For visitors it also inserts a t_staff
     * row if none exists.
     */
    public void getGroupMemberFromServer(final String groupId, final String memberId, final SimpleResultCallback<GroupSingleMemberInfo>
            callback) {
        internalGetGroupMemberFromServer(groupId, memberId, new Callback<GroupSingleMemberInfo>() {
            @Override
            public void onSuccess(GroupSingleMemberInfo gsonGroupMemberInfo) {
                if (gsonGroupMemberInfo != null) {
                    // INSERT OR REPLACE keyed on this group and member.
                    saveGroupMemberToDb(groupId, gsonGroupMemberInfo);
                }

                if (gsonGroupMemberInfo != null && UserType.VISITOR.equals(curUserType)) {
                    // getMid supplies the id before saving, because saveMemberToDb uses it as
                    // t_staff.uid.
                    gsonGroupMemberInfo.setId(gsonGroupMemberInfo.getMid());
                    saveMemberToDb(gsonGroupMemberInfo);
                }

                if (callback != null) {
                    callback.onSuccess(gsonGroupMemberInfo);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Plain GET of /groups/{groupId}/members/{memberId} with no local writes.
     */
    private void internalGetGroupMemberFromServer(final String groupId, final String memberId,
                                                  final Callback<GroupSingleMemberInfo> callback) {

        final String requestUrl = String.format("/groups/%s/members/%s", groupId, memberId);
        taskDispatcher.getHttpClientHelper().get(requestUrl,
                new HttpClientHelper.Callback<GroupSingleMemberInfo>() {
                    @Override
                    public void onSuccess(GroupSingleMemberInfo gsonGroupMemberInfo) {
                        if (callback != null) {
                            callback.onSuccess(gsonGroupMemberInfo);
                        }
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        if (callback != null) {
                            callback.onFail(errorCode);
                        }
                    }
                });
    }

    /**
     * Fetches one member to learn its group nickname. A member without a nickname gets
     * onSuccess(null) and nothing is stored.
     */
    public void getGroupMemberNickNameFromServer(final String groupId, final String memberId, final SimpleResultCallback<GroupSingleMemberInfo> callback) {
        internalGetGroupMemberFromServer(groupId, memberId, new Callback<GroupSingleMemberInfo>() {
            @Override
            public void onSuccess(GroupSingleMemberInfo gsonGroupMemberInfo) {
                // Both null data and an empty nickname lead to the null branch.
                if (gsonGroupMemberInfo != null && !TextUtils.isEmpty(gsonGroupMemberInfo.getNickName())) {
                    saveGroupMemberNickName2DB(groupId, memberId, gsonGroupMemberInfo.getNickName());
                    if (callback != null) {
                        callback.onSuccess(gsonGroupMemberInfo);
                    }
                    if (UserType.VISITOR.equals(curUserType)) {
                        gsonGroupMemberInfo.setId(gsonGroupMemberInfo.getMid());
                        saveMemberToDb(gsonGroupMemberInfo);
                    }
                } else {
                    if (callback != null) {
                        // Null marks "no nickname", not a failure.
                        callback.onSuccess(null);
                    }
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Writes galias for an existing member row. If the row does not exist, the UPDATE changes
     * nothing and no row is created.
     */
    public void saveGroupMemberNickName2DB(final String groupId, final String memberId, final String nickName) {
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "saveGroupMemberNickName2DB db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement stmt = db.compileStatement("UPDATE t_group_member SET galias = ? " +
                " where group_id = ? AND staff_id = ? ");
        stmt.bindString(1, nickName);
        stmt.bindString(2, groupId);
        stmt.bindString(3, memberId);
        // Runs inside its own transaction; the returned count of changed rows is not checked.
        stmt.executeUpdateDelete();
        stmt.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Writes a t_staff row for each member with INSERT OR REPLACE.
     */
    private void saveMemberListToDb(List<GroupMemberInfo> gsonGroupMemberInfos) {
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "saveMemberListToDb db is not init");
            return;
        }
        SQLiteDatabase sqLiteDatabase = taskDispatcher.getDbHelper().getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        {
            // One compiled statement is reused for every row. All eight parameters are bound again
            // on each pass, so no values carry over.
            SQLiteStatement sqLiteStatement = sqLiteDatabase.compileStatement("INSERT OR REPLACE " +
                    "INTO t_staff(uid, name, mobile, portrait_url, name_pinyin_initial, " +
                    "name_pinyin_full, user_type,gkh) VALUES (?, ?, ?, ?, ?, ?, ?, ?)");
            for (GroupMemberInfo gsonGroupMemberInfo : gsonGroupMemberInfos) {
                sqLiteStatement.bindString(1, gsonGroupMemberInfo.getMemberId());
                sqLiteStatement.bindString(2, gsonGroupMemberInfo.getName());
                // A null mobile or gkh is stored as an empty string.
                sqLiteStatement.bindString(3, gsonGroupMemberInfo.getMobile() == null ? "" :
                        gsonGroupMemberInfo.getMobile());
                sqLiteStatement.bindString(4, gsonGroupMemberInfo.getPortraitUrl());
                sqLiteStatement.bindString(5, SearchUtils.initialSearchableString(gsonGroupMemberInfo.getName()));
                sqLiteStatement.bindString(6, SearchUtils.fullSearchableString(gsonGroupMemberInfo.getName()));
                // The user type is stored as its int value.
                sqLiteStatement.bindLong(7, gsonGroupMemberInfo.getUserType().getValue());
                sqLiteStatement.bindString(8, gsonGroupMemberInfo.getGkh() == null ? "" : gsonGroupMemberInfo.getGkh());
                sqLiteStatement.executeInsert();
            }
            sqLiteStatement.close();
        }

        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }


    /**
     * Writes one member into t_staff with INSERT OR IGNORE, so a staff row already present is kept
     * as it was.
     */
    private void saveMemberToDb(GroupMemberInfo gsonGroupMemberInfo) {
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "saveMemberToDb db is not init");
            return;
        }
        SQLiteDatabase sqLiteDatabase = taskDispatcher.getDbHelper().getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        {
            // IGNORE here versus REPLACE in saveMemberListToDb: single-member fetches never
            // overwrite existing staff data.
            SQLiteStatement sqLiteStatement = sqLiteDatabase.compileStatement("INSERT OR IGNORE" +
                    " INTO t_staff(uid, name, mobile, portrait_url, name_pinyin_initial, " +
                    "name_pinyin_full, user_type, gkh) VALUES (?, ?, ?, ?, ?, ?, ?, ?)");
            sqLiteStatement.bindString(1, gsonGroupMemberInfo.getMemberId());
            sqLiteStatement.bindString(2, gsonGroupMemberInfo.getName());
            sqLiteStatement.bindString(3, gsonGroupMemberInfo.getMobile() == null ? "" :
                    gsonGroupMemberInfo.getMobile());
            sqLiteStatement.bindString(4, gsonGroupMemberInfo.getPortraitUrl());
            sqLiteStatement.bindString(5, SearchUtils.initialSearchableString(gsonGroupMemberInfo.getName()));
            sqLiteStatement.bindString(6, SearchUtils.fullSearchableString(gsonGroupMemberInfo.getName()));
            sqLiteStatement.bindLong(7, gsonGroupMemberInfo.getUserType().getValue());
            sqLiteStatement.bindString(8, gsonGroupMemberInfo.getGkh() == null ? "" : gsonGroupMemberInfo.getGkh());
            sqLiteStatement.executeInsert();
            sqLiteStatement.close();
        }
        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }

    /**
     * Despite the name, this always fetches from the server on the work handler. With a null
     * callback nothing is queued.
     */
    public void getGroupMemberList(final String groupId, final SimpleResultCallback<List<GroupMemberInfo>> callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // The server fetch also rewrites the local member rows before the callback
                    // runs.
                    getGroupMembersFromServer(groupId, callback);
                }
            }
        });
    }

    /**
     * Replaces all member rows of a group with the given list. Null input leaves the stored rows
     * untouched.
     */
    private void saveGroupMemberListToDb(String groupId, List<GroupMemberInfo> gsonGroupMemberInfos) {
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "saveGroupMemberListToDb db is not init");
            return;
        }

        if (null == gsonGroupMemberInfos) {
            return;
        }

        SQLiteDatabase sqLiteDatabase = taskDispatcher.getDbHelper().getWritableDatabase();
        // The delete commits in its own transaction before the inserts start, so a reader in
        // between sees the group with no members.
        clearGroupMemberFromDb(groupId);

        // Compiled once and reused for each member; clearBindings resets it between rows.
        SQLiteStatement sqLiteStatement = sqLiteDatabase.compileStatement(("INSERT OR REPLACE " +
                "INTO t_group_member(group_id, staff_id, gorder, galias, create_dt, update_dt, " +
                "mute_status) VALUES(?, ?, ?, ?, ?, ?, ?)"));

        // All inserts commit together at the end of this transaction.
        sqLiteDatabase.beginTransaction();
        {
            for (GroupMemberInfo gsonGroupMemberInfo : gsonGroupMemberInfos) {
                // Clears the previous row's values so each member starts from empty bindings.
                sqLiteStatement.clearBindings();
                sqLiteStatement.bindString(1, groupId);
                sqLiteStatement.bindString(2, gsonGroupMemberInfo.getMemberId());

                sqLiteStatement.bindLong(3, gsonGroupMemberInfo.getOrder());

                sqLiteStatement.bindString(4, gsonGroupMemberInfo.getNickName());
                sqLiteStatement.bindLong(5, gsonGroupMemberInfo.getCreateDt());
                sqLiteStatement.bindLong(6, gsonGroupMemberInfo.getUpdateDt());
                sqLiteStatement.bindLong(7, gsonGroupMemberInfo.getMemberMuteStatus().getValue());
                sqLiteStatement.executeInsert();

            }
            sqLiteStatement.close();
        }
        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }

    /**
     * Upserts one member row for the group from a single-member response, using getMid as
     * staff_id.
     */
    private void saveGroupMemberToDb(String groupId, GroupSingleMemberInfo gsonGroupMemberInfo) {
        if (null == taskDispatcher.getDbHelper()) {
            RceLog.e(TAG, "saveGroupMemberToDb db is not init");
            return;
        }
        SQLiteDatabase sqLiteDatabase = taskDispatcher.getDbHelper().getWritableDatabase();

        SQLiteStatement sqLiteStatement = sqLiteDatabase.compileStatement(("INSERT OR REPLACE " +
                "INTO t_group_member(group_id, staff_id, gorder, galias, create_dt, update_dt, " +
                "mute_status) VALUES(?, ?, ?, ?, ?, ?, ?)"));

        sqLiteDatabase.beginTransaction();
        {
            sqLiteStatement.clearBindings();
            sqLiteStatement.bindString(1, groupId);
            sqLiteStatement.bindString(2, gsonGroupMemberInfo.getMid());
            sqLiteStatement.bindLong(3, gsonGroupMemberInfo.getOrder());
            sqLiteStatement.bindString(4, gsonGroupMemberInfo.getNickName());
            sqLiteStatement.bindLong(5, gsonGroupMemberInfo.getCreateDt());
            sqLiteStatement.bindLong(6, gsonGroupMemberInfo.getUpdateDt());
            sqLiteStatement.bindLong(7, gsonGroupMemberInfo.getMemberMuteStatus().getValue());
            sqLiteStatement.executeInsert();

            sqLiteStatement.close();
        }
        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }
    /**
     * Per-member mute state stored in t_group_member.mute_status.
     */
    public enum GroupMemberMuteStatus {
        NORMAL(0),
        MUTE_BLACKLIST(1),
        MUTE_WHITELIST(2);

        private int value;

        private GroupMemberMuteStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * An unknown value reads as NORMAL.
         */
        public static GroupMemberMuteStatus valueOf(int value) {
            for (GroupMemberMuteStatus status : values()) {
                if (value == status.getValue()) {
                    return status;
                }
            }

            return NORMAL;
        }
    }

    /**
     * 从本地数据库获取群成员列表
     *
     * @param groupId            群ID
     * @param simpleResultCallback 结果回调
     */
    public void getGroupMembersFromDb(final String groupId, final SimpleResultCallback<List<GroupMemberInfo>> simpleResultCallback) {
        // On the main thread the query moves to ThreadManager's work thread. On any other thread
        // it runs and calls back synchronously on the caller's thread.
        if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
            ThreadManager.getInstance().runOnWorkThread(new Runnable() {
                public void run() {
                    List<GroupMemberInfo> groupMemberInfoList = getGroupMembersFromDb(groupId);
                    if (simpleResultCallback != null) {
                        simpleResultCallback.onSuccess(groupMemberInfoList);
                    }
                }
            });
        } else {
            List<GroupMemberInfo> groupMemberInfoList = getGroupMembersFromDb(groupId);
            if (simpleResultCallback != null) {
                simpleResultCallback.onSuccess(groupMemberInfoList);
            }
        }
    }

    /**
     * 从本地数据库获取群成员列表
     *
     * @param groupId 群ID
     */
    public List<GroupMemberInfo> getGroupMembersFromDb(String groupId) {
        // Returns null, not an empty list, both when the DB is not ready and when the group has no
        // member rows. getGroupInfo relies on that null.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getGroupMembersFromDb db is not init");
            return null;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        // LEFT JOINs keep members without a t_staff or t_depart row, with null name, portrait and
        // department. The newest create_dt comes first.
        String sql = "SELECT staff_id,\n" +
                "       gorder,\n" +
                "       galias,\n" +
                "       mute_status,\n" +
                "       t_staff.portrait_url AS portrait_url,\n" +
                "       t_staff.name AS name,\n" +
                "       t_staff.alias AS salias,\n" +
                "       t_depart.depart_path,\n" +
                "       t_depart.name as dname,\n" +
                "       t_staff.executive_level as executive_level\n" +
                "FROM t_group_member\n" +
                "LEFT JOIN t_staff ON t_staff.uid = t_group_member.staff_id\n" +
                "LEFT JOIN t_depart ON t_staff.depart_id = t_depart.uid\n" +
                "WHERE t_group_member.group_id = ?\n" +
                "ORDER BY t_group_member.create_dt DESC, t_group_member._id ASC";
        String sqlArgs[] = {groupId};
        Cursor cursor = db.rawQuery(sql, sqlArgs);
        // Stays null unless at least one row is read.
        List<GroupMemberInfo> groupMemberInfoList = null;
        if (cursor.moveToFirst()) {
            groupMemberInfoList = new ArrayList<>();
            do {
                GroupMemberInfo groupMemberInfo = new GroupMemberInfo();
                groupMemberInfo.setId(cursor.getString(cursor.getColumnIndex("staff_id")));
                groupMemberInfo.setPortraitUrl(cursor.getString(cursor.getColumnIndex("portrait_url")));
                groupMemberInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                //若群内数据中的用户名字与缓存中不一致时,重新缓存
                if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("salias"))) &&
                        !cursor.getString(cursor.getColumnIndex("salias")).equals(groupMemberInfo.getAlias())) {
                    // The new object has no alias yet when this check runs, so every member with a
                    // non-empty staff alias has it pushed into the kit's group-user cache.
                    GroupUserInfo groupUserInfo = new GroupUserInfo(groupId, cursor.getString(cursor.getColumnIndex("staff_id")), cursor.getString(cursor.getColumnIndex("salias")));
                    IMTask.IMKitApi.refreshGroupUserInfoCache(groupUserInfo);
                }
                groupMemberInfo.setAlias(cursor.getString(cursor.getColumnIndex("salias")));
                groupMemberInfo.setNickName(cursor.getString(cursor.getColumnIndex("galias")));
                // A group nickname is pushed only when there is no staff alias; that gives the
                // staff alias precedence in the cache.
                if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("galias"))) && TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("salias")))) {
                    GroupUserInfo groupUserInfo = new GroupUserInfo(groupId, cursor.getString(cursor.getColumnIndex("staff_id")), cursor.getString(cursor.getColumnIndex("galias")));
                    IMTask.IMKitApi.refreshGroupUserInfoCache(groupUserInfo);
                }
                groupMemberInfo.setGroupMemberStatus(GroupMemberMuteStatus.valueOf(cursor.getInt(cursor.getColumnIndex("mute_status"))));
                groupMemberInfo.setOrder(cursor.getInt(cursor.getColumnIndex("gorder")));
                groupMemberInfo.setDepartPath(cursor.getString(cursor.getColumnIndex("depart_path")));
                groupMemberInfo.setDepartName(cursor.getString(cursor.getColumnIndex("dname")));
                // executive_level 1 marks an executive; any other value, including NULL read as 0,
                // does not.
                groupMemberInfo.setExecutive(cursor.getInt(cursor.getColumnIndex("executive_level")) == 1);

                groupMemberInfoList.add(groupMemberInfo);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return groupMemberInfoList;
    }

    /**
     * 从本地数据库获取群成员列表(升序)
     *
     * @param groupId 群ID
     */
    public List<GroupMemberInfo> getAscSortGroupMembersFromDb(String groupId) {
        // Same query and cache side effects as getGroupMembersFromDb, but the oldest create_dt
        // comes first.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getGroupMembersFromDb db is not init");
            return null;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        // Sorting on create_dt ASC, then _id ASC, keeps the order stable when members share a
        // create time.
        String sql = "SELECT staff_id,\n" +
                "       gorder,\n" +
                "       galias,\n" +
                "       mute_status,\n" +
                "       t_staff.portrait_url AS portrait_url,\n" +
                "       t_staff.name AS name,\n" +
                "       t_staff.alias AS salias,\n" +
                "       t_depart.depart_path,\n" +
                "       t_depart.name as dname,\n" +
                "       t_staff.executive_level as executive_level\n" +
                "FROM t_group_member\n" +
                "LEFT JOIN t_staff ON t_staff.uid = t_group_member.staff_id\n" +
                "LEFT JOIN t_depart ON t_staff.depart_id = t_depart.uid\n" +
                "WHERE t_group_member.group_id = ?\n" +
                "ORDER BY t_group_member.create_dt ASC, t_group_member._id ASC";
        String sqlArgs[] = {groupId};
        Cursor cursor = db.rawQuery(sql, sqlArgs);
        List<GroupMemberInfo> groupMemberInfoList = null;
        if (cursor.moveToFirst()) {
            groupMemberInfoList = new ArrayList<>();
            do {
                GroupMemberInfo groupMemberInfo = new GroupMemberInfo();
                groupMemberInfo.setId(cursor.getString(cursor.getColumnIndex("staff_id")));
                groupMemberInfo.setPortraitUrl(cursor.getString(cursor.getColumnIndex("portrait_url")));
                groupMemberInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                //若群内数据中的用户名字与缓存中不一致时,重新缓存
                if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("salias"))) &&
                        !cursor.getString(cursor.getColumnIndex("salias")).equals(groupMemberInfo.getAlias())) {
                    GroupUserInfo groupUserInfo = new GroupUserInfo(groupId, cursor.getString(cursor.getColumnIndex("staff_id")), cursor.getString(cursor.getColumnIndex("salias")));
                    IMTask.IMKitApi.refreshGroupUserInfoCache(groupUserInfo);
                }
                groupMemberInfo.setAlias(cursor.getString(cursor.getColumnIndex("salias")));
                groupMemberInfo.setNickName(cursor.getString(cursor.getColumnIndex("galias")));
                if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("galias"))) && TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("salias")))) {
                    GroupUserInfo groupUserInfo = new GroupUserInfo(groupId, cursor.getString(cursor.getColumnIndex("staff_id")), cursor.getString(cursor.getColumnIndex("galias")));
                    IMTask.IMKitApi.refreshGroupUserInfoCache(groupUserInfo);
                }
                groupMemberInfo.setGroupMemberStatus(GroupMemberMuteStatus.valueOf(cursor.getInt(cursor.getColumnIndex("mute_status"))));
                groupMemberInfo.setOrder(cursor.getInt(cursor.getColumnIndex("gorder")));
                groupMemberInfo.setDepartPath(cursor.getString(cursor.getColumnIndex("depart_path")));
                groupMemberInfo.setDepartName(cursor.getString(cursor.getColumnIndex("dname")));
                groupMemberInfo.setExecutive(cursor.getInt(cursor.getColumnIndex("executive_level")) == 1);

                groupMemberInfoList.add(groupMemberInfo);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return groupMemberInfoList;
    }

    /**
     * Reads one member with its staff and department names. It never returns null: when there is
     * no DB or no row, it returns a blank GroupMemberInfo.
     */
    public GroupMemberInfo getGroupMemberFromDb(String groupId, String memberId) {
        // Created up front so every return path hands back an object.
        GroupMemberInfo groupMemberInfo = new GroupMemberInfo();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getGroupMemberFromDb db is not init");
            return groupMemberInfo;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        // Same joins as the list query without executive_level, so isExecutive stays at its
        // default.
        String sql = "SELECT staff_id,\n" +
                "       gorder,\n" +
                "       galias,\n" +
                "       mute_status,\n" +
                "       t_staff.portrait_url AS portrait_url,\n" +
                "       t_staff.name AS name,\n" +
                "       t_staff.alias AS salias,\n" +
                "       t_depart.depart_path,\n" +
                "       t_depart.name as dname\n" +
                "FROM t_group_member\n" +
                "LEFT JOIN t_staff ON t_staff.uid = t_group_member.staff_id\n" +
                "LEFT JOIN t_depart ON t_staff.depart_id = t_depart.uid\n" +
                "WHERE t_group_member.group_id = ? AND t_group_member.staff_id = ?\n" +
                "ORDER BY t_group_member.create_dt DESC, t_group_member._id ASC";
        String sqlArgs[] = {groupId, memberId};
        Cursor cursor = db.rawQuery(sql, sqlArgs);
        // Only the first row is read; there is at most one per group and member.
        if (cursor.moveToFirst()) {
            groupMemberInfo.setId(cursor.getString(cursor.getColumnIndex("staff_id")));
            groupMemberInfo.setPortraitUrl(cursor.getString(cursor.getColumnIndex("portrait_url")));
            groupMemberInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
            groupMemberInfo.setAlias(cursor.getString(cursor.getColumnIndex("salias")));
            groupMemberInfo.setNickName(cursor.getString(cursor.getColumnIndex("galias")));
            groupMemberInfo.setGroupMemberStatus(GroupMemberMuteStatus.valueOf(cursor.getInt(cursor.getColumnIndex("mute_status"))));
            groupMemberInfo.setOrder(cursor.getInt(cursor.getColumnIndex("gorder")));
            groupMemberInfo.setDepartPath(cursor.getString(cursor.getColumnIndex("depart_path")));
            groupMemberInfo.setDepartName(cursor.getString(cursor.getColumnIndex("dname")));
        }

        cursor.close();
        return groupMemberInfo;
    }

    /**
     * 查询是否是收藏的群
     *
     * @param favGroupId 收藏的群ID
     */
    public void isFavGroup(final String favGroupId, final SimpleResultCallback<Boolean> simpleResultCallback) {
        // Asks the server with no version argument, so the response also rewrites t_fav_group and
        // the stored version on the way.
        getFavGroupsFromServer(null, new SimpleResultCallback<List<FavGroupInfo>>() {
            public void onSuccessOnUiThread(List<FavGroupInfo> favGroupInfoList) {
                boolean isFavGroup = false;
                if (favGroupInfoList != null) {
                    for (FavGroupInfo favGroupInfo : favGroupInfoList) {
                        // Compared by id; a favourite with a null id would throw here.
                        if (favGroupInfo.getId().equals(favGroupId)) {
                            isFavGroup = true;
                            break;
                        }
                    }
                }
                if (simpleResultCallback != null) {
                    simpleResultCallback.onSuccessOnUiThread(isFavGroup);
                }
            }

            public void onFailOnUiThread(RceErrorCode rceErrorCode) {
                if (simpleResultCallback != null) {
                    simpleResultCallback.onFailOnUiThread(rceErrorCode);
                }
            }
        });
    }

    /**
     * 获取收藏列表
     *
     * @param simpleResultCallback 结果回调
     */
    public void getFavGroupList(final SimpleResultCallback<List<FavGroupInfo>> simpleResultCallback) {
        // Returns the favourites stored locally, on the work handler; the server is not contacted.
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<FavGroupInfo> favGroupInfoList = getFavGroupListFromDb();
                if (simpleResultCallback != null) {
                    simpleResultCallback.onSuccess(favGroupInfoList);
                }
            }
        });
    }

    /**
     * 从服务器获取收藏群列表
     * @param version 收藏群列表版本号
     */
    public void getFavGroupsFromServer(Long version, final Callback<List<FavGroupInfo>> callback) {
        // Without a DB it returns without calling the callback at all, so callers waiting on it
        // get no answer.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getFavGroupsFromServer db is not init");
            return;
        }
        Map<String, String> params = new HashMap<>();
        // A null version leaves the argument out entirely; isFavGroup calls it that way.
        if (version != null) {
            params.put("version", version + "");
        }
        taskDispatcher.getHttpClientHelper().get("/favgroups", params, new HttpClientHelper.Callback<InternalFavGroupListInfo>() {
            public void onSuccess(InternalFavGroupListInfo internalFavGroupListInfo) {
                if (internalFavGroupListInfo != null) {
                    if (internalFavGroupListInfo.getData() != null) {
                        // Favourite rows are inserted or replaced, never deleted here, so stored
                        // rows missing from the response remain.
                        saveFavGroupToDb(internalFavGroupListInfo.getData());
                        // The version is saved only when data is present, so an empty data field
                        // keeps the old version.
                        VersionHelper.setVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.FAV_GROUP, internalFavGroupListInfo.getVersion());
                    }
                    if (callback != null) {
                        callback.onSuccess(internalFavGroupListInfo.getData());
                    }
                } else {
                    // A null body is reported as success with null.
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                }
            }

            public void onFail(RceErrorCode rceErrorCode) {
                if (callback != null) {
                    callback.onFail(rceErrorCode);
                }
            }
        });
    }

    /**
     * Reads the favourites, joined with t_group for name, portrait, member count, type and
     * version.
     */
    private List<FavGroupInfo> getFavGroupListFromDb() {
        List<FavGroupInfo> favGroupInfoList = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getFavGroupListFromDb db is not init");
            return favGroupInfoList;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        // A favourite without a t_group row yields null group columns. Results are ordered by
        // type, then by create_dt, both descending.
        String sql = "SELECT t_fav_group.group_id,\n" +
                "       t_group.portrait_url,\n" +
                "       t_group.name,\n" +
                "       t_group.member_count,\n" +
                "       t_group.type,\n" +
                "       t_group.version\n" +
                "FROM t_fav_group\n" +
                "LEFT JOIN t_group ON t_group.uid = t_fav_group.group_id\n" +
                "GROUP BY t_group.uid\n" +
                "ORDER BY type DESC,create_dt DESC";
        String sqlArgs[] = {};
        Cursor cursor = db.rawQuery(sql, sqlArgs);
        while (cursor.moveToNext()) {
            FavGroupInfo favGroupInfo = new FavGroupInfo();
            // The id comes from t_fav_group, so it is present even when the group columns are
            // null.
            favGroupInfo.setId(cursor.getString(cursor.getColumnIndex("group_id")));
            favGroupInfo.setPortraitUrl(cursor.getString(cursor.getColumnIndex("portrait_url")));
            favGroupInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
            favGroupInfo.setCount(cursor.getInt(cursor.getColumnIndex("member_count")));
            favGroupInfo.setType(cursor.getInt(cursor.getColumnIndex("type")));
            favGroupInfo.setVersion(cursor.getInt(cursor.getColumnIndex("version")));
            favGroupInfoList.add(favGroupInfo);
        }

        cursor.close();
        return favGroupInfoList;
    }

    /**
     * Upserts the favourites with their create and update times from the server.
     */
    private void saveFavGroupToDb(List<FavGroupInfo> favGroupInfoList) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "saveFavGroupToDb db is not init");
            return;
        }
        SQLiteDatabase writableDatabase = taskDispatcher.getDbHelper().getWritableDatabase();
        // Compiled before the transaction starts and reused for each row.
        SQLiteStatement sqLiteStatement = writableDatabase.compileStatement("INSERT OR REPLACE INTO t_fav_group(group_id, create_dt, update_dt) VALUES(?,?,?)");
        writableDatabase.beginTransaction();
        for (FavGroupInfo favGroupInfo : favGroupInfoList) {
            // Clears the previous row's values before binding the next favourite.
            sqLiteStatement.clearBindings();
            sqLiteStatement.bindString(1, favGroupInfo.getId());
            sqLiteStatement.bindLong(2, favGroupInfo.getCreateDt());
            sqLiteStatement.bindLong(3, favGroupInfo.getUpdateDt());
            sqLiteStatement.executeInsert();
        }
        sqLiteStatement.close();
        writableDatabase.setTransactionSuccessful();
        writableDatabase.endTransaction();
    }

    /**
     * Inserts favourites by id only, so create_dt and update_dt take their column defaults.
     */
    private void addFavGroupToDb(List<String> favGroupIdList) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "addFavGroupToDb db is not init");
            return;
        }
        SQLiteDatabase writableDatabase = taskDispatcher.getDbHelper().getWritableDatabase();
        // OR REPLACE makes re-adding an existing favourite harmless.
        SQLiteStatement sqLiteStatement = writableDatabase.compileStatement("INSERT OR REPLACE INTO t_fav_group(group_id) VALUES(?)");
        writableDatabase.beginTransaction();
        for (String favGroupId : favGroupIdList) {
            sqLiteStatement.clearBindings();
            sqLiteStatement.bindString(1, favGroupId);
            sqLiteStatement.executeInsert();
        }
        sqLiteStatement.close();
        writableDatabase.setTransactionSuccessful();
        writableDatabase.endTransaction();
    }

    /**
     * Deletes one favourite row; an absent id changes nothing.
     */
    private void removeFavGroupFromDb(String favGroupId) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "removeFavGroupFromDb db is not init");
            return;
        }
        SQLiteDatabase writableDatabase = taskDispatcher.getDbHelper().getWritableDatabase();
        writableDatabase.beginTransaction();
        SQLiteStatement sqLiteStatement = writableDatabase.compileStatement("DELETE FROM t_fav_group where group_id = ?");
        sqLiteStatement.bindString(1, favGroupId);
        sqLiteStatement.executeUpdateDelete();
        sqLiteStatement.close();
        writableDatabase.setTransactionSuccessful();
        writableDatabase.endTransaction();
    }

    /**
     * 添加收藏群
     *
     * @param favGroupIdList     群ID
     * @param booleanResultCallback 结果回调
     */
    public void addFavGroup(final List<String> favGroupIdList, final BooleanResultCallback booleanResultCallback) {
        // The ids go as a list under "ids", so several groups can be added in one request.
        Map<String, Object> params = new HashMap<>();
        params.put("ids", favGroupIdList);
        taskDispatcher.getHttpClientHelper().post("/favgroups", params, new HttpClientHelper.Callback<GsonBaseInfo>() {
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                // The local insert happens before the callback, so the caller's getFavGroupList
                // sees the new rows.
                addFavGroupToDb(favGroupIdList);
                if (booleanResultCallback != null) {
                    booleanResultCallback.onSuccess(true);
                }
            }

            public void onFail(RceErrorCode rceErrorCode) {
                if (booleanResultCallback != null) {
                    booleanResultCallback.onFail(rceErrorCode);
                }
            }
        });
    }

    /**
     * 删除收藏群
     *
     * @param favGroupId            收藏群ID
     * @param booleanResultCallback 结果回调
     */
    public void deleteFavGroup(final String favGroupId, final BooleanResultCallback booleanResultCallback) {
        // The id is appended to the path as is.
        final String realUrl = "/favgroups" + "/" + favGroupId;
        taskDispatcher.getHttpClientHelper().delete(realUrl, new HttpClientHelper.Callback<GsonBaseInfo>() {
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                if (booleanResultCallback != null) {
                    booleanResultCallback.onSuccess(true);
                }

                removeFavGroupFromDb(favGroupId);
            }

            public void onFail(RceErrorCode rceErrorCode) {
                // When the server says the group was already deleted, the local favourite is
                // removed anyway, but the caller still receives the failure code.
                if (rceErrorCode.getValue() == RceErrorCode.GROUP_HAS_DELETED.getValue()) {
                    removeFavGroupFromDb(favGroupId);
                }
                if (booleanResultCallback != null) {
                    booleanResultCallback.onFail(rceErrorCode);
                }
            }
        });
    }

    /**
     * Stores the notice as Gson JSON in t_group.notice. A null notice serialises to the text
     * "null".
     */
    private void updateGroupNoticeToDb(String groupId, GroupNoticeInfo groupNoticeInfo) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "updateGroupNoticeToDb db is not init");
            return;
        }
        // Gson's toJson(null) yields "null", which getGroupNoticeFromDb turns back into null.
        String notice = new Gson().toJson(groupNoticeInfo);
        final SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement statement = db.compileStatement("UPDATE t_group SET notice = ?  where uid = ? ");
        statement.bindString(1, notice);
        statement.bindString(2, groupId);
        statement.executeUpdateDelete();
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Reads a group's notice and parses it with Gson. It returns null when there is no DB, no row,
     * or a stored "null" or SQL NULL notice.
     */
    public GroupNoticeInfo getGroupNoticeFromDb(String groupId){
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getGroupNoticeFromDb db is not init");
            return null;
        }
        String notice = null;
        final SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT notice FROM t_group where uid = ? ", new String[]{groupId});
        // The last row read wins, although uid should match at most one row.
        while(cursor.moveToNext()){
             notice = cursor.getString(cursor.getColumnIndex("notice"));
        }
        cursor.close();
        Gson gson = new Gson();
        // Gson returns null for both null input and the literal "null".
        return gson.fromJson(notice,GroupNoticeInfo.class);
    }

    /**
     * 获取群公告
     */
    public void getGroupNotice(final String groupId, final SimpleResultCallback<GroupNoticeInfo> callback) {
        // Fetches the notice, hands it to the caller first, then stores it locally.
        final String url = String.format("/groups/%s/notice", groupId);
        taskDispatcher.getHttpClientHelper().get(url, new HttpClientHelper.Callback<GroupNoticeInfo>() {
            @Override
            public void onSuccess(GroupNoticeInfo groupNoticeInfo) {
                if(callback != null) {
                    callback.onSuccess(groupNoticeInfo);
                }
                // The local copy is written after the callback, so a DB read inside onSuccess
                // still sees the old notice.
                updateGroupNoticeToDb(groupId,groupNoticeInfo);
            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {
                if (callback != null) {
                    callback.onFail(rceErrorCode);
                }
            }
        });
    }

    /**
     * 发布群公告
     */
    public void publishGroupNotice(String groupId,String groupNoticeTitle, String groupNoticeContent, final BooleanResultCallback callback) {
        // Publishes the notice without updating the local copy; a later getGroupNotice stores it.
        final String url = String.format("/groups/%s/notice/publish", groupId);
        Map<String, String> params = new HashMap<>();
        params.put("title", groupNoticeTitle);
        params.put("content", groupNoticeContent);
        taskDispatcher.getHttpClientHelper().post(url, params, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                if(callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {
                if (callback != null) {
                    callback.onFail(rceErrorCode);
                }
            }
        });
    }

    /**
     * 清空群公告
     */
    public void clearGroupNotice(final String groupId, final BooleanResultCallback callback) {
        // Clears the notice on the server, then stores a null notice locally before calling back.
        final String url = String.format("/groups/%s/notice/delete", groupId);
        taskDispatcher.getHttpClientHelper().post(url, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                // Local clearing precedes the callback, unlike most other calls here.
                clearGroupNoticeToDB(groupId);
                if(callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {
                if (callback != null) {
                    callback.onFail(rceErrorCode);
                }

            }
        });
    }

    /**
     * Clearing is the same as storing a null notice, which is saved as the JSON text "null".
     */
    private void clearGroupNoticeToDB(final String groupId){
        updateGroupNoticeToDb(groupId,null);
    }

    /**
     * 转移群主
     */
    public void transferGroupManager(String groupId,String newManagerId, final BooleanResultCallback callback) {
        // Transfers ownership on the server only; the local manager_id changes only when a later
        // group fetch saves the row again.
        final String url = String.format("/groups/%s/transfer_manager", groupId);
        Map<String, String> params = new HashMap<>();
        params.put("id",newManagerId);

        taskDispatcher.getHttpClientHelper().put(url, params, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                if(callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {
                if (callback != null) {
                    callback.onFail(rceErrorCode);
                }
            }
        });
    }


    /**
     * Server-side group search. The result is built by
     * convertSearchGroupInfoFromSearchKeywordRepo, and an empty result is delivered as an empty
     * list.
     */
    public void searchGroupFromServer(final String keyword,final SimpleResultCallback<List<SearchGroupInfo>> callback) {
        Map<String, Object> params = new HashMap<>();
        // A single keyword is wrapped in a list under "keywords".
        List<String> keywords = new ArrayList<>();
        keywords.add(keyword);
        params.put("keywords", keywords);

        taskDispatcher.getHttpClientHelper().post("/groups/search", params, new HttpClientHelper.Callback<List<SearchGroupKeywordRepo>>() {
            @Override
            public void onSuccess(List<SearchGroupKeywordRepo> searchGroupKeywordRepos) {
                if (callback != null) {
                    if (searchGroupKeywordRepos != null && searchGroupKeywordRepos.size() > 0) {
                        convertSearchGroupInfoFromSearchKeywordRepo(searchGroupKeywordRepos,callback);
                    } else {
                        callback.onSuccess(new ArrayList<SearchGroupInfo>());
                    }
                }
            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {
                if (callback != null) {
                    callback.onFail(rceErrorCode);
                }
            }
        });

    }

    /**
     * Builds search results by resolving each hit through getGroupInfo (local or server) for type
     * and member count. It calls back once, when the latch reaches zero. Results arrive in
     * completion order, not server order, and failed lookups are dropped.
     */
    private void convertSearchGroupInfoFromSearchKeywordRepo(final List<SearchGroupKeywordRepo> searchKeywordRepos,
                                                             final SimpleResultCallback<List<SearchGroupInfo>> callback) {
        final List<SearchGroupInfo> searchGroupInfos = new ArrayList<>();
        // One count per hit; both success and failure count down. Example: 3 hits with one failure
        // → onSuccess with 2 items after the third reply.
        final CountDownLatch searchGroupCountDownLatch = new CountDownLatch(searchKeywordRepos.size());
        for (final SearchGroupKeywordRepo searchGroupKeywordRepo : searchKeywordRepos) {
            final SearchGroupInfo searchGroupInfo = new SearchGroupInfo();
            searchGroupInfo.setId(searchGroupKeywordRepo.getId());
            searchGroupInfo.setGroupName(searchGroupKeywordRepo.getName());
            searchGroupInfo.setGroupPortraitUrl(searchGroupKeywordRepo.getPortraitUrl());
            SearchUtils.Range range = SearchUtils.rangeOfKeyword(searchGroupKeywordRepo.getName(), searchGroupKeywordRepo.getKeyword());
            if (range != null) {
                searchGroupInfo.setGroupNameMatchStart(range.getStart());
                // Adds 1 to the inclusive end from rangeOfKeyword, making it exclusive.
                searchGroupInfo.setGroupNameMatchEnd(range.getEnd() + 1);
            }
            // callback is non-null here, because searchGroupFromServer checks it before calling
            // this method.
            getGroupInfo(searchGroupKeywordRepo.getId(), new Callback<GroupInfo>() {
                @Override
                public void onSuccess(GroupInfo groupInfo) {
                    // Serialises the updates to the shared list and the final callback, since the
                    // replies can arrive on different threads.
                    synchronized (searchGroupCountDownLatch) {
                        searchGroupInfo.setType(groupInfo.getType());
                        List<GroupMemberInfo> groupMembers = groupInfo.getMembers();
                        // A group without members reports a count of 0.
                        searchGroupInfo.setMemberCnt(groupMembers == null ? 0 : groupMembers.size());
                        searchGroupInfos.add(searchGroupInfo);
                        searchGroupCountDownLatch.countDown();
                        // Only the reply that brings the count to zero delivers the list.
                        if (searchGroupCountDownLatch.getCount() == 0) {
                            callback.onSuccess(searchGroupInfos);
                        }
                    }
                }

                @Override
                public void onFail(RceErrorCode code) {
                    // A failed lookup still counts down so the callback can fire; the hit is left
                    // out of the result.
                    searchGroupCountDownLatch.countDown();
                    if (searchGroupCountDownLatch.getCount() == 0) {
                        callback.onSuccess(searchGroupInfos);
                    }
                }
            });
        }

    }

    /**
     * Searches all groups, not only favourites.
     */
    public void searchGroupFromDb(final String keyword, final SimpleResultCallback<List<SearchGroupInfo>> callback) {
        searchGroupFromDb(keyword, false, callback);
    }

    /**
     * 从DB中全文搜索群信息
     */
    public void searchGroupFromDb(final String keyword, final boolean onlySearchFavGroup,
                                                 final SimpleResultCallback<List<SearchGroupInfo>> callback) {
        // null group ids means no restriction to particular groups.
        searchGroupFromDb(keyword, null, onlySearchFavGroup, callback);
    }


    /**
     * 从DB中全文搜索群信息
     */
    public void searchGroupFromDb(final String keyword,final List<String> groupIds, final boolean onlySearchFavGroup, final SimpleResultCallback<List<SearchGroupInfo>> callback) {
        // Searches on the work handler. A null callback skips the query entirely.
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    List<SearchGroupInfo> datas = searchGroupFromDb(keyword,groupIds, onlySearchFavGroup);
                    callback.onSuccess(datas);
                }
            }
        });
    }

    /**
     * Results come from the group-name search alone.
     */
    private List<SearchGroupInfo> searchGroupFromDb(final String keyword,List<String> groupIds, final boolean onlySearchFavGroup) {
        /**
         * 根据群名称搜索出来的群信息
         */
        return searchGroupByGroupNameFromDb(keyword, groupIds, onlySearchFavGroup);
    }

    /**
     * 从群成员名称搜索群，匹配以下群成员字段：
     * 1.一级群成员名称昵称t_staff.name
     * 2.二级备注名称t_staff.alias
     * 3.全拼t_staff.name_pinyin_full / t_staff.alias_pinyin_full
     * 4.首字母t_staff.name_pinyin_initial / t_staff.alias_pinyin_initial
     */
    private List<SearchGroupInfo> searchGroupByGroupMemberNameFromDb(final String keyword, List<String> groupIds, final boolean onlySearchFavGroup) {
        List<SearchGroupInfo> results = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "searchGroupByGroupMemberNameFromDb db is not init");
            return results;
        }

        if (TextUtils.isEmpty(keyword)) {
            return results;
        } else {

            String tempKeyWord = keyword;
            tempKeyWord = DbHelper.sqliteEscape(tempKeyWord);

            if (TextUtils.isEmpty(tempKeyWord)) {
                return results;
            }

            String sql = "SELECT t_group.uid,\n" +
                    "       t_group.portrait_url, \n" +
                    "       t_group.name,\n" +
                    "       t_group.type,\n" +
                    "       t_group.member_count,\n" +
                    "       t_staff.name,\n" +
                    "       t_staff.alias,\n" +
                    "       t_staff.uid, \n" +
                    "       REPLACE(t_group.pinyin_full,'|','') as full, \n" +
                    "       t_staff.mobile, \n" +
                    "       t_staff.email \n" +
                    "FROM t_group\n" +
                    "LEFT JOIN t_group_member ON t_group.uid = t_group_member.group_id\n" +
                    "LEFT JOIN t_staff ON t_group_member.staff_id = t_staff.uid\n" +
                    "WHERE (\n" +
                    "  t_group_member.staff_id IN \n" +
                    "    (SELECT t_staff.uid\n" +
                    "     FROM t_staff\n" +
                    "     WHERE t_staff.name LIKE '%' || ? || '%' ESCAPE '/'\n" +
                    "       OR t_staff.name_pinyin_initial LIKE '%' || ? || '%' ESCAPE '/'\n" +
                    "       OR t_staff.name_pinyin_full LIKE '%$' || ? || '%' ESCAPE '/'\n" +
                    "       OR t_staff.alias LIKE '%' || ? || '%' ESCAPE '/'\n" +
                    "       OR t_staff.alias_pinyin_initial LIKE '%' || ? || '%' ESCAPE '/'\n" +
                    "       OR t_staff.alias_pinyin_full LIKE '%$' || ? || '%' ESCAPE '/'       )\n" +
                    "   )\n";

            if (onlySearchFavGroup) {
                sql += " AND t_group.uid IN (SELECT t_fav_group.group_id FROM t_fav_group) ";
            }

            //只搜索多个指定群组的群成员
            if (groupIds != null && groupIds.size() > 0) {
                String tempSql = " AND t_group.uid IN ( ";
                for (int i = 0; i < groupIds.size(); i++) {
                    // escape single quotes so an id cannot break out of the SQL literal
                    String temp = groupIds.get(i) == null ? null : groupIds.get(i).replace("'", "''");
                    if (i != groupIds.size() - 1) {
                        tempSql += "'" + temp + "'" + ",";
                    } else {
                        tempSql += "'" + temp + "'";
                    }
                }
                tempSql += " ) ";
                sql += tempSql;
            }

            sql += " ORDER BY full asc, t_group.uid asc";

            final SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, new String[]{tempKeyWord, tempKeyWord, tempKeyWord,
                    tempKeyWord, tempKeyWord, tempKeyWord});

            SearchGroupInfo searchGroupInfo = null;
            Set<String> searchGroupIdSet = new HashSet<>();
            while (cursor.moveToNext()) {
                String groupId = cursor.getString(0);
                SearchStaffInfo memberInfo = new SearchStaffInfo();
                String name = cursor.getString(5);
                memberInfo.setName(name);
                SearchUtils.Range nameMatchRange = SearchUtils.rangeOfKeyword(name, keyword);
                if (nameMatchRange != null) {
                    memberInfo.setNameMatchStart(nameMatchRange.getStart());
                    memberInfo.setNameMatchEnd(nameMatchRange.getEnd() + 1);
                }
                String alias = cursor.getString(6);
                memberInfo.setAlias(alias);
                SearchUtils.Range aliasMatchRange = SearchUtils.rangeOfKeyword(alias, keyword);
                if (aliasMatchRange != null) {
                    memberInfo.setAliasMatchStart(aliasMatchRange.getStart());
                    memberInfo.setAliasMatchEnd(aliasMatchRange.getEnd() + 1);
                }
                if (memberInfo.getNameMatchStart() == -1) {
                    memberInfo.setNameMatchStart(-2);
                }
                if (memberInfo.getAliasMatchStart() == -1) {
                    memberInfo.setAliasMatchStart(-2);
                }

                //存在群组，记录群成员信息
                if (searchGroupIdSet.contains(groupId)) {
                    searchGroupInfo.getMatchMemberList().add(memberInfo);
                }
                //不存在群组，记录群组信息、群成员信息、群成员列表
                else {
                    searchGroupInfo = new SearchGroupInfo();
                    searchGroupInfo.setId(cursor.getString(0));
                    searchGroupInfo.setGroupPortraitUrl(cursor.getString(1));
                    searchGroupInfo.setGroupName(cursor.getString(2));

                    SearchUtils.Range groupNameMatchRange = SearchUtils.rangeOfKeyword(cursor.getString(2), keyword);
                    if (groupNameMatchRange != null) {
                        searchGroupInfo.setGroupNameMatchStart(groupNameMatchRange.getStart());
                        searchGroupInfo.setGroupNameMatchEnd(groupNameMatchRange.getEnd() + 1);
                    }
                    searchGroupInfo.setType(cursor.getInt(3));
                    searchGroupInfo.setMemberCnt(cursor.getInt(4));

                    searchGroupIdSet.add(groupId);
                    results.add(searchGroupInfo);

                    List<SearchStaffInfo> matchMemberList = new ArrayList<>();
                    matchMemberList.add(memberInfo);
                    searchGroupInfo.setMatchMemberList(matchMemberList);
                }
            }
            cursor.close();

        }
        return results;
    }


    /**
     * 从群名称搜索群
     * <p>
     * 1.群名称t_group.name
     * 2.全拼t_group.pinyin_full
     * 3.首字母t_group.pinyin_initial
     */
    private List<SearchGroupInfo> searchGroupByGroupNameFromDb(final String keyword, List<String> groupIds, final boolean onlySearchFavGroup) {

        // Searches t_group by name, initials or full pinyin. An empty keyword, or one that is
        // empty after escaping, gives an empty list without querying.
        List<SearchGroupInfo> results = new ArrayList<>();

        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "searchGroupByGroupNameFromDb db is not init");
            return results;
        }

        // Empty keywords return no results rather than matching every group.
        if (TextUtils.isEmpty(keyword)) {
            return results;
        } else {

            String tempKeyWord = keyword;
            // Escapes LIKE wildcards with '/', matching the ESCAPE '/' clauses in the query.
            tempKeyWord = DbHelper.sqliteEscape(tempKeyWord);

            if (TextUtils.isEmpty(tempKeyWord)) {
                return results;
            }

            // The full-pinyin match requires the keyword to start right after a '$' in
            // pinyin_full, while the name and initials match anywhere.
            String sql = "SELECT t_group.uid,\n" +
                    "       t_group.portrait_url, \n" +
                    "       t_group.name,\n" +
                    "       t_group.type,\n" +
                    "       t_group.member_count, \n" +
                    "       REPLACE(t_group.pinyin_full,'|','') as full \n" +
                    "FROM t_group\n" +
                    "WHERE ( t_group.name LIKE '%' || ? || '%' ESCAPE '/'\n" +
                    "  OR t_group.pinyin_initial LIKE '%' || ? || '%' ESCAPE '/'\n" +
                    "  OR t_group.pinyin_full LIKE '%$' || ? || '%' ESCAPE '/'\n" +
                    "   )\n";

            // Restricts results to groups that have a row in t_fav_group.
            if (onlySearchFavGroup) {
                sql += " AND t_group.uid IN (SELECT t_fav_group.group_id FROM t_fav_group) ";
            }

            //只搜索多个指定的群
            if (groupIds != null && groupIds.size() > 0) {
                // The ids are embedded as quoted literals rather than bound parameters. Example:
                // ["a","b'c"] → " AND t_group.uid IN ( 'a','b''c' ) ".
                String tempSql = " AND t_group.uid IN ( ";
                for (int i = 0; i < groupIds.size(); i++) {
                    // escape single quotes so an id cannot break out of the SQL literal
                    String temp = groupIds.get(i) == null ? null : groupIds.get(i).replace("'", "''");
                    if (i != groupIds.size() - 1) {
                        tempSql += "'" + temp + "'" + ",";
                    } else {
                        tempSql += "'" + temp + "'";
                    }
                }
                tempSql += " ) ";
                sql += tempSql;
            }

            // GROUP BY uid removes duplicates. The order is full pinyin with '|' removed, then
            // uid.
            sql += " GROUP BY t_group.uid ORDER BY full asc, t_group.uid asc";

            final SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
            // Three bindings, one for each LIKE.
            Cursor cursor = db.rawQuery(sql, new String[]{tempKeyWord, tempKeyWord, tempKeyWord});

            while (cursor.moveToNext()) {

                SearchGroupInfo searchGroupInfo = new SearchGroupInfo();
                searchGroupInfo.setId(cursor.getString(0));
                searchGroupInfo.setGroupPortraitUrl(cursor.getString(1));
                searchGroupInfo.setGroupName(cursor.getString(2));

                // The highlight range is computed against the raw keyword, not the escaped one.
                SearchUtils.Range groupNameMatchRange = SearchUtils.rangeOfKeyword(cursor.getString(2), keyword);
                if (groupNameMatchRange != null) {
                    searchGroupInfo.setGroupNameMatchStart(groupNameMatchRange.getStart());
                    searchGroupInfo.setGroupNameMatchEnd(groupNameMatchRange.getEnd() + 1);
                }
                searchGroupInfo.setType(cursor.getInt(3));
                searchGroupInfo.setMemberCnt(cursor.getInt(4));
                results.add(searchGroupInfo);
                // Name-search hits carry an empty member-match list rather than null.
                searchGroupInfo.setMatchMemberList(new ArrayList<SearchStaffInfo>());
            }
            cursor.close();

        }
        return results;
    }

    /**
     * Reports whether a member row exists. When the DB is missing it returns without any callback;
     * an empty memberId answers false at once on the caller's thread.
     */
    public void isMemberInGroup(final String groupId, final String memberId, final BooleanResultCallback callback) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "isMemberInGroup db is not init");
            return;
        }
        // Answers synchronously, unlike the normal path, which posts to the work handler.
        if (TextUtils.isEmpty(memberId)) {
            if (callback != null) {
                callback.onSuccess(false);
            }
            return;
        }
        // The query runs on the work handler, and the callback runs there too.
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                Cursor c = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(
                        "select * from t_group_member where group_id = ? and staff_id = ?", new String[]{groupId, memberId});
                // Any matching row means membership.
                boolean result = c.moveToFirst();
                c.close();
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Counts how many of the given ids have a member row in the group. With no DB it returns
     * without a callback, and an empty list answers 0 immediately.
     */
    public void membersCountInGroup(final String groupId, final List<String> members, final SimpleResultCallback<Integer> callback) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "membersCountInGroup db is not init");
            return;
        }
        // members must not be null.
        if (members.size() == 0) {
            if (callback != null) {
                callback.onSuccess(members.size());
            }
            return;
        }
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                // Example: members [a, b, a] → "(?,?,?)" with args [group, a, b, a]; IN matches
                // each row once, so the count is at most 2.
                String condition = "(";
                // first argument is the group id, the rest are the member ids
                String[] args = new String[members.size() + 1];
                args[0] = groupId;

                int i = 0;
                // The do-while is entered only with a non-empty list, because of the early return
                // above.
                do {
                    condition = condition + "?";
                    args[i + 1] = members.get(i);
                    i++;
                    if (i < members.size()) {
                        condition = condition + ",";
                    }
                } while (i < members.size());
                condition = condition + ")";
                // The group id binds first, which is why args has one extra slot.
                String sql = "select * from t_group_member where group_id = ? and staff_id in " + condition;
                Cursor c = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(sql, args);

                int count = 0;
                if (c != null) {
                    // The count is the number of matching rows, not of distinct input ids.
                    count = c.getCount();
                }

                c.close();

                if (callback != null) {
                    callback.onSuccess(count);
                }
            }
        });
    }

    /**
     * Assembles a composite portrait from up to nine member avatars. When the file is written it
     * stores the file Uri in t_group, calls back, and refreshes the kit cache. Without members it
     * fails with GROUP_MEMBER_NOT_FOUND.
     */
    public void generateAndRefreshGroupPortrait(final GroupInfo groupInfo, final SimpleResultCallback<Uri> callback) {
        RceLog.i(TAG, "generateAndRefreshGroupPortrait :" + groupInfo.getId());
        // Both null and empty member lists fail without assembling anything.
        if (groupInfo.getMembers() == null || groupInfo.getMembers().size() == 0) {
            if (callback != null) {
                callback.onFail(RceErrorCode.GROUP_MEMBER_NOT_FOUND);
            }
            RceLog.e(TAG, "group member empty : " + groupInfo.getId());
            return;
        }

        final List<UserInfo> userInfos = new ArrayList<>();
        int count = 0;
        List<String> avatarStrings = new ArrayList<>();
        avatarStrings.add(groupInfo.getId());

        // Reverses the caller's member list in place before choosing avatars. Example: [m1..m12] →
        // [m12..m1] → avatars of m12 down to m4.
        Collections.reverse(groupInfo.getMembers());
        for (GroupMemberInfo memberInfo : groupInfo.getMembers()) {
            // A missing avatar is passed as an empty Uri so every chosen member still takes a
            // slot.
            String avatarUrl = TextUtils.isEmpty(memberInfo.getPortraitUrl()) ? null : memberInfo.getPortraitUrl();
            if (avatarUrl == null) {
                avatarUrl = "";
            }
            UserInfo userInfo = new UserInfo(memberInfo.getMemberId(), memberInfo.getName(), Uri.parse(avatarUrl));
            userInfos.add(userInfo);
            count++;
            // Each slot adds "userId&avatarUrl" to the key input, so different members or avatars
            // produce a different file name.
            avatarStrings.add(userInfo.getUserId() + "&" + avatarUrl);
            // the group portrait is assembled from at most nine member avatars
            if (count >= 9) {
                break;
            }
        }

        // The file name is a short MD5 of the group id plus the chosen members and avatars, so the
        // same inputs give the same name.
        String cacheFileName = Utils.shortMD5(avatarStrings);
        // Asks for a 75 dp square converted to pixels for this device, built from userInfos.
        PortraitUtils.getInstance().assembleAvatar(cacheFileName, PortraitUtils.dip2px(context, 75), new PortraitUtils.CreatePortraitCallback() {
            @Override
            public void onCreated(Bitmap combineBitmap, final File file) {
                Uri uri = Uri.fromFile(file);
                // The t_group row is updated before the caller's callback, so a DB read inside
                // onSuccess sees the new URI.
                updateLocalGroupPortrait(groupInfo.getId(), uri.toString());
                if (callback != null) {
                    callback.onSuccess(uri);
                }
                Group group = new Group(groupInfo.getId(), groupInfo.getName(), uri);
                RongUserInfoManager.getInstance().refreshGroupInfoCache(group);
                RceLog.d(TAG, "assembleAvatar : " + file);
            }

            @Override
            public void onError() {
                RceLog.e(TAG, "assembleAvatar error");
                if (callback != null) {
                    // Any assembly error is reported as NETWORK_ERROR.
                    callback.onFail(RceErrorCode.NETWORK_ERROR);
                }
            }
        }, userInfos);
    }

    /**
     * Resolves the group through getGroupInfo. An existing portrait is returned and pushed to the
     * kit cache as is; otherwise a composite is assembled.
     */
    public void generateAndRefreshGroupPortrait(final String groupId, final SimpleResultCallback<Uri> callback) {
        getGroupInfo(groupId, new Callback<GroupInfo>() {
            @Override
            public void onSuccess(GroupInfo groupInfo) {
                // Uses the same existence rule as every other portrait check in this class.
                if (!isGroupPortraitExist(groupInfo.getPortraitUrl())) {
                    generateAndRefreshGroupPortrait(groupInfo, callback);
                } else {
                    if (callback != null) {
                        callback.onSuccess(Uri.parse(groupInfo.getPortraitUrl()));
                    }
                    Group group = new Group(groupInfo.getId(), groupInfo.getName(), Uri.parse(groupInfo.getPortraitUrl()));
                    RongUserInfoManager.getInstance().refreshGroupInfoCache(group);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Observers are held strongly until removed, and onInit must have run first.
     */
    public void addGroupActionObserver(GroupActionObserver observer) {
        observerList.add(observer);
    }

    /**
     * Removes the first equal observer; an absent one is ignored.
     */
    public void removeGroupActionObserver(GroupActionObserver observer) {
        observerList.remove(observer);
    }

    private GroupMemberInfo getGroupAdministrator(String administratorId, List<GroupMemberInfo> members) {
        if (TextUtils.isEmpty(administratorId)) {
            return null;
        }
        for (GroupMemberInfo memberInfo : members) {
            if (administratorId.equals(memberInfo.getMemberId())) {
                return memberInfo;
            }
        }
        return null;
    }

    public void updateGroupAliasToServer(final String alias, final String groupId, final BooleanResultCallback callback) {
        // The alias is always set for the current user in the given group.
        String url = String.format("/groups/%s/members/%s/alias", groupId, IMTask.IMKitApi.getCurrentUserId());
        Map<String, Object> params = new HashMap<>();
        params.put("alias", alias);
        taskDispatcher.getHttpClientHelper().put(url, params, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo result) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
                // The local galias is updated after the callback, for the same current user.
                updateGroupAlias(alias, groupId, IMTask.IMKitApi.getCurrentUserId());
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    public void clearGroupAlias(final String groupId, final BooleanResultCallback callback) {
        String url = String.format("/groups/%s/members/%s/alias", groupId, IMTask.IMKitApi.getCurrentUserId());
        taskDispatcher.getHttpClientHelper().delete(url, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo result) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
                // An empty galias stands for no group nickname, matching how the readers test it
                // with isEmpty.
                updateGroupAlias("", groupId, IMTask.IMKitApi.getCurrentUserId());
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Mutes or unmutes the whole group. The local is_mute is written after the server succeeds and
     * before the callback runs.
     */
    public void setAllMembersMuteStatus(final String groupId, final GroupMuteStatus muteStatus, final BooleanResultCallback callback) {
        String url = String.format("/groups/%s/gag/set_all_mute", groupId, RongIM.getInstance().getCurrentUserId());
        Map<String, Object> params = new HashMap<>();
        params.put("mute_status", muteStatus.getValue());
        taskDispatcher.getHttpClientHelper().post(url, params, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo result) {
                // Writing the DB first lets a caller read the new status inside onSuccess.
                updateGroupMuteStatus(groupId, muteStatus);
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Sends per-member mute changes as {"data":[{"member_id":...,"mute_status":...},...]}. After
     * success it refetches the group so the local member mute rows are current, then calls back.
     */
    public void setMembersMuteStatus(final String groupId, List<GroupMemberMuteInfo> muteList, final BooleanResultCallback callback) {
        String url = String.format("/groups/%s/gag/set_member_mute", groupId);
        JSONArray array = new JSONArray();
        JSONObject params = new JSONObject();
        try {
            // A null or empty list sends the body "{}" with no data key.
            if (muteList != null && muteList.size() > 0) {
                for (int i = 0; i < muteList.size(); i++) {
                    JSONObject param = new JSONObject();
                    param.put("member_id", muteList.get(i).getMemberId());
                    param.put("mute_status", muteList.get(i).getMemberMuteStatus().getValue());
                    array.put(param);
                }
                // A JSONException is only logged, and whatever was built so far is still sent.
                params.put("data", array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body is posted as a pre-built JSON string rather than a map.
        taskDispatcher.getHttpClientHelper().post(url, params.toString(), new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo result) {
                // The caller hears of success only after the refetch, so the member rows already
                // reflect the change.
                getGroupInfoFromServer(groupId, null, new SimpleResultCallback<GroupInfo>() {
                    @Override
                    public void onSuccessOnUiThread(GroupInfo result) {
                        if (callback != null) {
                            callback.onSuccess(true);
                        }
                    }

                    @Override
                    public void onFailOnUiThread(RceErrorCode errorCode) {
                        super.onFailOnUiThread(errorCode);
                        if (callback != null) {
                            callback.onFail(errorCode);
                        }
                    }
                });
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Holds the permission map for a PUT to the permission endpoint. The server receives only the
     * keys the builder set.
     */
    private static class GroupPermissionParams {
        private Map<String, Object> params;

        public Map<String, Object> getPermissionParams() {
            return params;
        }

        /**
         * Each setter adds one key and returns the builder for chaining. Example: invite 1 and
         * notice 1 → {invite_member:1, publish_group_notice:1}.
         */
        public static class Builder {
            private static final String PARAM_INVITE_MEMBER = "invite_member";
            private static final String PARAM_PUBLISH_NOTICE = "publish_group_notice";
            private static final String PARAM_NEED_JOIN_PERMIT = "need_join_permit";
            private Map<String, Object> params = new HashMap<>();

            public Builder setInviteMemberPermission(int permission) {
                params.put(PARAM_INVITE_MEMBER, permission);
                return this;
            }

            public Builder setPublishNoticePermission(int permission) {
                params.put(PARAM_PUBLISH_NOTICE, permission);
                return this;
            }

            public Builder setJoinGroupValidationPermission(GroupJoinVerify verify) {
                params.put(PARAM_NEED_JOIN_PERMIT, verify.getValue());
                return this;
            }

            /**
             * The new params object takes over the builder's map rather than a copy.
             */
            public GroupPermissionParams build() {
                GroupPermissionParams permissionParams = new GroupPermissionParams();
                permissionParams.params = params;
                return permissionParams;
            }

            public Builder() {
                params = new HashMap<>();
            }
}
}

    /**
     * ownerOnly true sets both permissions to 1, false sets both to 7. checkIfManagerOnlyEnabled
     * reports true exactly when both read back as 1.
     */
    public void setOperationGroupOwnerOnly(String groupId, boolean ownerOnly, final BooleanResultCallback callback) {
        int inviteMemberPermission = ownerOnly ? 1 : 7;
        int publishNoticePermission = ownerOnly ? 1 : 7;
        GroupPermissionParams.Builder builder = new GroupPermissionParams.Builder();
        setGroupPermission(groupId, builder
                .setInviteMemberPermission(inviteMemberPermission)
                .setPublishNoticePermission(publishNoticePermission)
                .build(), callback);
    }

    /**
     * Sends only need_join_permit, leaving the other permissions untouched.
     */
    public void updateGroupPermission(final String groupId, final GroupJoinVerify verify, final BooleanResultCallback callback) {
        GroupPermissionParams.Builder builder = new GroupPermissionParams.Builder();
        setGroupPermission(groupId, builder
                .setJoinGroupValidationPermission(verify)
                .build(), callback);
    }

    /**
     * Applies the permissions on the server only; t_group is not updated here. callback must be
     * non-null, because both outcomes call it without a check.
     */
    private void setGroupPermission(String groupId, GroupPermissionParams permissionParams, final BooleanResultCallback callback) {
        String url = String.format("/groups/%s/permission", groupId);
        taskDispatcher.getHttpClientHelper().put(url, permissionParams.getPermissionParams(), new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo result) {
                // Reports through onTrueOnUiThread and onFalseOnUiThread rather than onSuccess and
                // onFail.
                callback.onTrueOnUiThread();
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                callback.onFalseOnUiThread(errorCode);
            }
        });
    }

    public void getJoinReceiverUnreadCount(final SimpleResultCallback<Integer> callback) {
        String url = "/groups/receiver_unread";
        taskDispatcher.getHttpClientHelper().get(url, new HttpClientHelper.Callback<InternalGroupUnreadCountInfo>() {
            @Override
            public void onSuccess(InternalGroupUnreadCountInfo result) {
                if (callback != null) {
                    // Passes on only the unread count.
                    callback.onSuccess(result.getUnreadCount());
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Passes the approval list straight through, with nothing stored locally.
     */
    public void getGroupJoinApprovalList(final SimpleResultCallback<List<GroupJoinApprovalInfo>> callback) {
        String url = "/groups/receivers";
        taskDispatcher.getHttpClientHelper().get(url, new HttpClientHelper.Callback<List<GroupJoinApprovalInfo>>() {
            @Override
            public void onSuccess(List<GroupJoinApprovalInfo> result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Approval decisions as sent in approve_status. An unknown value reads as PASS.
     */
    public enum GroupApproveOperation {
        PASS(1), REMOVE(5);

        private int value;

        GroupApproveOperation(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static GroupApproveOperation valueOf(int value) {
            for (GroupApproveOperation operation : GroupApproveOperation.values()) {
                if (value == operation.getValue()) {
                    return operation;
                }
            }
            return PASS;
        }
    }

    public void groupJoinApproveOperation(String groupId, String userId, GroupApproveOperation groupApproveOperation, final BooleanResultCallback callback) {
        String url = String.format("/groups/%s/approve_receiver/%s", groupId, userId);
        Map<String, Object> params = new HashMap<>();
        // The value is sent as a string, "1" or "5".
        params.put("approve_status", "" + groupApproveOperation.getValue());
        taskDispatcher.getHttpClientHelper().post(url, params, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo result) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Clears the server-side unread count only; the local join-verify messages are removed when
     * the matching notify message arrives.
     */
    public void clearApprovalUnreadCount(final BooleanResultCallback callback) {
        String url = "/groups/clear_receiver_unread";
        taskDispatcher.getHttpClientHelper().post(url, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo result) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Clears the approval list on the server only.
     */
    public void clearAllApprovalList(final BooleanResultCallback callback) {
        String url = "/groups/clear_receiver";
        taskDispatcher.getHttpClientHelper().post(url, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo result) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Its numbering differs from GroupMemberMuteStatus, where 1 is MUTE_BLACKLIST and 2 is
     * MUTE_WHITELIST, so the two are not interchangeable.
     */
    public enum MemberMuteStatusType {
        WHITE(0), BLACK(1);

        int value;

        MemberMuteStatusType(int v) {
            this.value = v;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * One sync unit, which matches the single handleSyncResult call that onPrepareSyncData makes
     * on each of its paths.
     */
    @Override
    public int onSyncDataCount(UserType userType) {
        return 1;
    }

    /**
     * Loads every stored group with all its columns and members, one member query per group.
     */
    public List<GroupInfo> getAllGroupInfosFromDb() {
        List<GroupInfo> models = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getAllGroupInfosFromDb db is not init");
            return models;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        String sql = "SELECT * FROM t_group";
        Cursor cursor = db.rawQuery(sql, null);

        GroupInfo model = null;
        while (cursor.moveToNext()) {
            model = new GroupInfo();
            model.setId(cursor.getString(cursor.getColumnIndex("uid")));
            model.setName(cursor.getString(cursor.getColumnIndex("name")));
            model.setPortraitUrl(cursor.getString(cursor.getColumnIndex("portrait_url")));
            model.setType(cursor.getInt(cursor.getColumnIndex("type")));
            model.setDepartId(cursor.getString(cursor.getColumnIndex("depart_id")));
            model.setManagerId(cursor.getString(cursor.getColumnIndex("manager_id")));
            model.setCreatorId(cursor.getString(cursor.getColumnIndex("creator_id")));
            model.setOrganizationId(cursor.getString(cursor.getColumnIndex("company_id")));
            model.setNotice(cursor.getString(cursor.getColumnIndex("notice")));
            model.setMemberCnt(cursor.getInt(cursor.getColumnIndex("member_count")));
            model.setMaxCnt(cursor.getInt(cursor.getColumnIndex("max_count")));
            model.setGroupMuteStatus(GroupMuteStatus.valueOf(cursor.getInt(cursor.getColumnIndex("is_mute"))));
            model.setJoinVerify(GroupJoinVerify.valueOf(cursor.getInt(cursor.getColumnIndex("is_verify"))));
            model.setGroupStatus(GroupStatus.valueOf(cursor.getInt(cursor.getColumnIndex("group_status"))));
            model.setPermissionLevelForInviteMember(cursor.getInt(cursor.getColumnIndex("permission_invite_member")));
            model.setPermissionLevelForPublishNotice(cursor.getInt(cursor.getColumnIndex("permission_publish_notice")));
            // Members may be null for groups without member rows.
            model.setMembers(getGroupMembersFromDb(model.getId()));

            models.add(model);
        }
        cursor.close();
        return models;
    }

    /**
     * Recorded at connect time, so later mute notifications can be compared against it.
     */
    @Override
    public void onConnectSuccess(String userId) {
        connectedTime = System.currentTimeMillis();
    }

    /**
     * Hangs up whatever call is active. It does not check which conversation the call belongs to.
     */
    private void hangUpWhenQuitGroup() {
        RongCallSession session = RongCallClient.getInstance().getCallSession();
        if(session != null) {
            RongCallClient.getInstance().hangUpCall(session.getCallId());
        }

    }

    /**
     * Reads from the DB, which also loads the member rows. Returns null when the group is not
     * stored.
     */
    public GroupMuteStatus getGroupMuteStatus(String groupId) {
        GroupInfo groupInfo = getGroupInfoFromDb(groupId);
        if (groupInfo != null) {
            return groupInfo.getGroupMuteStatus();
        }
        return null;
    }


    /**
     * Null when the group is not stored locally.
     */
    public String getGroupManagerId(String groupId) {
        GroupInfo groupInfo = getGroupInfoFromDb(groupId);
        if (groupInfo != null) {
            return groupInfo.getManagerId();
        }
        return null;
    }

    /**
     * Null when the group is not stored, not VERIFY_OFF.
     */
    public GroupJoinVerify getGroupJoinVerify(final String groupId) {
        GroupInfo groupInfo = getGroupInfoFromDb(groupId);
        if (null != groupInfo) {
            return groupInfo.getJoinVerify();
        }
        return null;
    }

    /**
     * Uses the kit's cached group nickname when there is one, otherwise the given staffName. It
     * does not query the DB.
     */
    public String getStaffDisplayNameInGroupFromCache(final String groupId, final String staffId, final String staffName) {
        GroupUserInfo groupUserInfo = RongUserInfoManager.getInstance().getGroupUserInfo(groupId, staffId);
        if (groupUserInfo != null && !TextUtils.isEmpty(groupUserInfo.getNickname())) {
            return groupUserInfo.getNickname();
        } else {
            return staffName;
        }
    }

    /**
     * Precedence: the staff alias, then the member's group nickname, otherwise the given fallback.
     */
    private String getStaffDisplayNameInGroupFromDb(String groupId, String staffId, String message) {
        try {
            StaffInfo staffInfo = UserTask.getInstance().getStaffInfoFromDB(staffId);
            if (staffInfo != null && !TextUtils.isEmpty(staffInfo.getAlias())) {
                return staffInfo.getAlias();
            }

            GroupMemberInfo member = getInstance().getGroupMemberFromDb(groupId, staffId);
            if (member != null && !TextUtils.isEmpty(member.getNickName())) {
                return member.getNickName();
            }
        } catch (NullPointerException e) {

        }

        // The fallback is also returned when a NullPointerException is swallowed during the
        // lookups.
        return message;
    }

    /**
     * Returns a local display name synchronously. When none is found it returns "" and delivers
     * the user's basic info later through the callback.
     */
    public String getStaffDisplayNameInGroupFromDb(String groupId, String staffId, final SimpleResultCallback<UserBasicInfo> callback) {
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(staffId)) {
            return "";
        }

        // An empty fallback lets a missing local name be told apart from a found one.
        String result = getStaffDisplayNameInGroupFromDb(groupId, staffId, "");
        if(TextUtils.isEmpty(result)){
            // callback must be non-null on this path, because it is used unchecked on the UI
            // thread.
            UserTask.getInstance().getUserBaseInfo(staffId, new SimpleResultCallback<UserBasicInfo>() {
                @Override
                public void onSuccessOnUiThread(UserBasicInfo userBasicInfo) {
                    callback.onSuccess(userBasicInfo);
                }
            });
        }
        // The return value is "" whenever the asynchronous lookup was started.
        return result;
    }


    /**
     * Null when the viewer has set an alias for this staff member, because the alias takes
     * priority over any group nickname.
     */
    public GroupUserInfo getGroupUserInfo(StaffInfo staffInfo, GroupSingleMemberInfo groupMemberInfo) {
        if (staffInfo != null && !TextUtils.isEmpty(staffInfo.getAlias())) {
            // alias
            // 用户自己对其他人设置的备注，优先级更高
            return null;
        }

        // The GroupUserInfo is built only from a non-empty nickname.
        if (groupMemberInfo != null && !TextUtils.isEmpty(groupMemberInfo.getNickName())) {
            return new GroupUserInfo(groupMemberInfo.getGroupId(), groupMemberInfo.getMemberId(), groupMemberInfo.getNickName());
        }
        return null;
    }

    /**
     * The same precedence as getGroupUserInfo, returning just the nickname string.
     */
    public String getGroupMemberNickName(StaffInfo staffInfo, GroupSingleMemberInfo groupMemberInfo) {

        if (staffInfo != null && !TextUtils.isEmpty(staffInfo.getAlias())) {
            // alias
            // 用户自己对其他人设置的备注，优先级更高
            return null;
        }

        if (groupMemberInfo != null && !TextUtils.isEmpty(groupMemberInfo.getNickName())) {
            return groupMemberInfo.getNickName();
        }
        return null;
    }

    /**
     * True only when both permission levels are 1, the values setOperationGroupOwnerOnly(true)
     * writes.
     */
    public boolean checkIfManagerOnlyEnabled(GroupInfo groupInfo) {
        if (groupInfo.getPermissionLevelForInviteMember() == 1
                && groupInfo.getPermissionLevelForPublishNotice() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Searches staff in a group's member list who have the given mute status. An empty group id or
     * keyword fails at once with ARGUMENT_ERROR on the caller's thread.
     */
    public void searchMuteListStaffFromGroup(final String keyword, final String groupId, final GroupMemberMuteStatus muteStatus, final SimpleResultCallback<List<SearchStaffInfo>> callback) {
        // This check means the private search below always receives a group id from here.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(keyword)) {
            if (null != callback) {
                callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            }
            return;
        }

        // Runs on the work handler; a null callback skips the query.
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (null != callback) {
                    List<SearchStaffInfo> searchStaffInfos = searchMuteListStaffFromDb(keyword, groupId, muteStatus);
                    callback.onSuccess(searchStaffInfos);
                }
            }
        });
    }

    /**
     * Matches staff by name, alias and their pinyin forms, limited to members of the group with
     * the given mute status.
     */
    private List<SearchStaffInfo> searchMuteListStaffFromDb(final String key, final String groupId, GroupMemberMuteStatus muteStatus) {
        List<SearchStaffInfo> staffInfoList = new ArrayList<>();

        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "searchMuteListStaffFromDb db is not init");
            return staffInfoList;
        }

        if (TextUtils.isEmpty(key)) {
            return staffInfoList;
        }

        // The escaping uses '/', matching the ESCAPE '/' in every LIKE.
        String keyword = DbHelper.sqliteEscape(key);
        if (TextUtils.isEmpty(keyword)) {
            return staffInfoList;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        String sql = "SELECT t_staff.uid, t_staff.name, t_staff.alias, t_depart.name, t_staff.portrait_url , t_staff.executive_level FROM t_staff " +
                "LEFT JOIN t_depart ON depart_id = t_depart.uid WHERE " +
                "( t_staff.name LIKE '%' || ? || '%' ESCAPE '/' OR " +
                "t_staff.name_pinyin_initial LIKE '%' || ? || '%' ESCAPE '/' OR " +
                "t_staff.name_pinyin_full LIKE '%$' || ? || '%' ESCAPE '/' OR " +
                "t_staff.alias LIKE '%' || ? || '%' ESCAPE '/' OR " +
                "t_staff.alias_pinyin_initial LIKE '%' || ? || '%' ESCAPE '/' OR " +
                "t_staff.alias_pinyin_full LIKE '%$' || ? || '%' ESCAPE '/') ";

        // The mute status is inlined from the enum's int value; the group id is bound as the
        // seventh argument.
        if (!TextUtils.isEmpty(groupId)) {
            // the id is bound as a query argument
            sql = "SELECT t_staff.uid, t_staff.name, t_staff.alias, t_depart.name, t_staff.portrait_url , t_staff.executive_level FROM t_staff " +
                    "LEFT JOIN t_depart ON depart_id = t_depart.uid WHERE " +
                    "( t_staff.name LIKE '%' || ? || '%' ESCAPE '/' OR " +
                    "t_staff.name_pinyin_initial LIKE '%' || ? || '%' ESCAPE '/' OR " +
                    "t_staff.name_pinyin_full LIKE '%$' || ? || '%' ESCAPE '/' OR " +
                    "t_staff.alias LIKE '%' || ? || '%' ESCAPE '/' OR " +
                    "t_staff.alias_pinyin_initial LIKE '%' || ? || '%' ESCAPE '/' OR " +
                    "t_staff.alias_pinyin_full LIKE '%$' || ? || '%' ESCAPE '/') " +
                    "AND t_staff.uid IN (" +
                    "SELECT staff_id FROM t_group_member WHERE group_id = ? AND mute_status = " + muteStatus.getValue() + ")";
        }

        if (TextUtils.isEmpty(groupId)) {
            StaffInfo myStaffInfo = CacheTask.getInstance().getMyStaffInfo();
            if (myStaffInfo != null) {
                if (!UserType.VISITOR.equals(myStaffInfo.getUserType())) {
                    sql += "AND ((t_staff.user_type = 0 OR t_staff.user_type = 2) OR (t_staff.user_type = 1  AND t_staff.uid IN (SELECT uid FROM t_friends))) ";
                    sql += "ORDER BY t_staff.name_pinyin_full";
                } else {
                    sql += "AND t_staff.uid IN (SELECT uid FROM t_friends) ";
                    sql += "ORDER BY t_staff.name_pinyin_full";
                }
            }
        }

        // Six copies of the escaped keyword, one for each LIKE, followed by the group id.
        List<String> args = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            args.add(keyword);
        }
        if (!TextUtils.isEmpty(groupId)) {
            args.add(groupId);
        }

        // The argument count must equal the number of ? in the SQL text.
        Cursor cursor = db.rawQuery(sql, args.toArray(new String[0]));

        SearchStaffInfo item;
        while (cursor.moveToNext()) {
            item = new SearchStaffInfo();
            item.setId(cursor.getString(0));
            String name = cursor.getString(1);
            item.setName(name);
            if (null != name) {
                // Highlight ranges use the raw key, not the escaped keyword.
                SearchUtils.Range nameRange = SearchUtils.rangeOfKeyword(name, key);
                if (nameRange != null) {
                    item.setNameMatchStart(nameRange.getStart());
                    item.setNameMatchEnd(nameRange.getEnd() + 1);
                }
            }

            String alias = cursor.getString(2);
            if (null != alias) {
                item.setAlias(alias);
                SearchUtils.Range aliasRange = SearchUtils.rangeOfKeyword(alias, key);
                if (aliasRange != null) {
                    item.setAliasMatchStart(aliasRange.getStart());
                    item.setAliasMatchEnd(aliasRange.getEnd() + 1);
                }
            }

            item.setDepartName(cursor.getString(3));
            item.setPortraitUrl(cursor.getString(4));
            item.setExecutive(cursor.getInt(5) == 1);

            staffInfoList.add(item);
        }

        cursor.close();
        return staffInfoList;
    }

    /**
     * Precedence: the staff alias, then the group nickname, then the staff name, otherwise the
     * given name. A swallowed NullPointerException also falls back to the given name.
     */
    public String getDisplayName(String groupId, String uid, String name) {
        String displayName = name;

        try {
            StaffInfo staffInfo = UserTask.getInstance().getStaffInfoFromDB(uid);
            GroupMemberInfo member = getInstance().getGroupMemberFromDb(groupId, uid);
            // Both lookups are done up front, before any precedence is checked.
            if (staffInfo != null && !TextUtils.isEmpty(staffInfo.getAlias())) {
                displayName = staffInfo.getAlias();
            } else if (member != null && !TextUtils.isEmpty(member.getNickName())) {
                displayName = member.getNickName();
            } else if (staffInfo != null && !TextUtils.isEmpty(staffInfo.getName())) {
                displayName = staffInfo.getName();
            }
        } catch (NullPointerException e) {

        }
        return displayName;
    }

    /**
     * Null for groups not yet loaded by initGroupTypeMap.
     */
    public Integer getGroupType(String targetId) {
        return groupTypeMap.get(targetId);
    }

    /**
     * Returns a stored label only when it is "-1". Any other stored value, or none, calls
     * GkTyUitls.getGroupLabel again and stores the fresh result.
     */
    public String getGroupLabel(int type) {

        String result = groupLabelMap.get(type);
        // Example: the first call for type 3 computes and stores a label; later calls recompute it
        // unless the stored value was "-1".
        if ("-1".equals(result)) {
            return result;
        } else {
            // 存入使用
            result = GkTyUitls.getGroupLabel(type);
            groupLabelMap.put(type, result);
            return result;
        }
    }

    /**
     * The same sentinel as the group id in the GroupInfoUpdateEvent that getGroupInfoFromServer
     * posts on error 10655, so listeners can compare against it.
     */
    public String getBeKickedGroupId() {
        return "be_kicked_from_group";
    }
}
