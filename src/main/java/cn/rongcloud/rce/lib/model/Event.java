/*
 * Groups the payload types that parts of the program pass to each other as events. Each is a
 * static nested class of Event, so it can be created without an Event instance. Classes with no
 * fields, such as SyncStartEvent or OnContactNeedUpdateEvent, carry meaning by their type alone.
 * The others hold values given to their constructor and return them through getters. Several also
 * expose setters or non-private fields, so a receiver can see values changed after the event was
 * built. No class here copies or checks what it is given, so nulls and shared objects pass through
 * as is.
 */
package cn.rongcloud.rce.lib.model;

import cn.rongcloud.rce.lib.message.GroupJoinVerifyNotifyMessage;

import io.rong.imkit.model.UiMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.publicservice.model.PublicServiceMenuItem;
import io.rong.message.RecallNotificationMessage;

import java.util.List;

public class Event {
    // 大搜索
    public static class DateSearch {
    }

    /**
     * PicSearch and FileSearch, like DateSearch, carry no data, so a receiver tells the three
     * apart only by class.
     */
    public static class PicSearch {
    }

    public static class FileSearch {
    }

    /**
     * Bundles a received Message with an int left. Both are set only in the constructor and are
     * read back through getters, unchanged.
     */
    public static class OnReceiveMessageEvent {
        private int left;

        public OnReceiveMessageEvent(Message message, int left) {
            this.message = message;
            this.left = left;
        }

        private Message message;

        public Message getMessage() {
            return message;
        }

        public int getLeft() {
            return left;
        }
    }

    /**
     * Carries a message id, a RecallNotificationMessage and a success flag, all fixed at
     * construction with no setters. The notification object is stored as passed, so it may be
     * null.
     */
    public static class MessageRecallEvent {
        private int mMessageId;
        private RecallNotificationMessage mRecallNotificationMessage;
        private boolean mRecallSuccess;

        public int getMessageId() {
            return mMessageId;
        }

        public RecallNotificationMessage getRecallNotificationMessage() {
            return mRecallNotificationMessage;
        }

        public boolean isRecallSuccess() {
            return mRecallSuccess;
        }

        public MessageRecallEvent(int messageId, RecallNotificationMessage recallNotificationMessage,
                                  boolean recallSuccess) {
            this.mMessageId = messageId;
            this.mRecallNotificationMessage = recallNotificationMessage;
            this.mRecallSuccess = recallSuccess;
        }
    }

    /**
     * Pairs a flag with the conversation it applies to, which is identified by the target id
     * together with the ConversationType. None of the three can change after construction.
     */
    public static class SupportSingleForwardEvent {
        private boolean supportSingleForward;
        private String conversationTargetId;
        private Conversation.ConversationType conversationType;

        public SupportSingleForwardEvent(boolean supportSingleForward, String conversationTargetId,
                                         Conversation.ConversationType conversationType) {
            this.supportSingleForward = supportSingleForward;
            this.conversationTargetId = conversationTargetId;
            this.conversationType = conversationType;
        }

        public boolean isSupportSingleForward() {
            return supportSingleForward;
        }

        public String getConversationTargetId() {
            return conversationTargetId;
        }

        public Conversation.ConversationType getConversationType() {
            return conversationType;
        }
    }

    /**
     * Carries only the int id of a message item. A receiver must look up the item itself.
     */
    public static class UpdateMsgItemEvent {
        private int msgId;

        public UpdateMsgItemEvent(int msgId) {
            this.msgId = msgId;
        }

        public int getMsgId() {
            return msgId;
        }
    }

    /**
     * Holds one message text, passed through unchanged, null or empty included.
     */
    public static class ReeditEvent {
        private String msgText;

        public ReeditEvent(String msgText) {
            this.msgText = msgText;
        }

        public String getMsgText() {
            return msgText;
        }

    }

    public static class SyncStartEvent {

    }

    /**
     * Reports the end of a sync for one DataType together with a success flag. Unlike most events
     * here, both values have setters, so the same instance can be changed to describe another data
     * type or outcome.
     */
    public static class SyncCompleteEvent {

        public SyncCompleteEvent(DataType dataType, boolean isSuccess) {
            this.isSuccess = isSuccess;
            this.dataType = dataType;
        }

        private boolean isSuccess;
        private DataType dataType;

        public boolean getSuccessStatus() {
            return isSuccess;
        }

        public void setSuccessStatus(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }

        public DataType getDataType() {
            return dataType;
        }

        public void setDataType(DataType dataType) {
            this.dataType = dataType;
        }

        /**
         * Selects which of the three data sets a SyncCompleteEvent refers to: staff, departments
         * or the organization.
         */
        public enum DataType {
            DATA_STAFF, DATA_DEPARTMENT, DATA_ORGANIZATION
        }
    }

    /**
     * Identifies a group by targetId and a message by int id. Neither has a setter.
     */
    public static class GroupMemberChangeEvent {
        private String targetId;
        private int messageId;

        public GroupMemberChangeEvent(String targetId, int messageId) {
            this.targetId = targetId;
            this.messageId = messageId;
        }

        public String getTargetId() {
            return targetId;
        }

        public int getMessageId() {
            return messageId;
        }
    }
    /**
     * The flag is returned by getEnable exactly as passed in and can be true or false, whatever
     * the class name suggests.
     */
    public static class PublicServiceDisabledEvent {
        private String targetId;
        private boolean enable;

        public PublicServiceDisabledEvent(String targetId, boolean enable) {
            this.targetId = targetId;
            this.enable = enable;
        }

        public String getTargetId() {
            return targetId;
        }

        public boolean getEnable() {
            return enable;
        }
    }

    /**
     * Wraps one UiMessage. The setter lets a holder replace it after construction, so a receiver
     * sees whichever message was set last.
     */
    public static class OnReferenceLongClickEvent {
        private io.rong.imkit.model.UiMessage UiMessage;

        public OnReferenceLongClickEvent(io.rong.imkit.model.UiMessage UiMessage) {
            this.UiMessage = UiMessage;
        }

        public io.rong.imkit.model.UiMessage getUiMessage() {
            return UiMessage;
        }

        public void setUiMessage(io.rong.imkit.model.UiMessage UiMessage) {
            this.UiMessage = UiMessage;
        }
    }

    /**
     * Has the same shape as OnReferenceLongClickEvent. The separate type lets a receiver tell the
     * two long-click cases apart by class alone.
     */
    public static class OnCustomLongClickEvent {
        private io.rong.imkit.model.UiMessage UiMessage;

        public OnCustomLongClickEvent(io.rong.imkit.model.UiMessage UiMessage) {
            this.UiMessage = UiMessage;
        }

        public io.rong.imkit.model.UiMessage getUiMessage() {
            return UiMessage;
        }

        public void setUiMessage(io.rong.imkit.model.UiMessage UiMessage) {
            this.UiMessage = UiMessage;
        }
    }

    public static class StaffCompanyUpdateEvent {

    }

    /**
     * Has only the default constructor, so errorCode is 0 until setErrorCode is called. A receiver
     * cannot tell an unset code from a real 0.
     */
    public static class ResolveHWPushEvent {
        private long errorCode;

        public long getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(long errorCode) {
            this.errorCode = errorCode;
        }
    }


    public static class ClearMomentUpdateEvent {
    }

    /**
     * Ties an int count to a creatorId. Both have setters, so the values read may differ from
     * those passed to the constructor if they are changed later.
     */
    public static class UnReadMsgCountChangedEvent {

        private String creatorId;
        private int count;

        public String getCreatorId() {
            return creatorId;
        }

        public void setCreatorId(String creatorId) {
            this.creatorId = creatorId;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public UnReadMsgCountChangedEvent(String creatorId, int count) {
            this.creatorId = creatorId;
            this.count = count;
        }
    }

    /**
     * Carries one creatorId, which stays replaceable through setCreatorId.
     */
    public static class MomentUpdateEvent {

        private String creatorId;

        public String getCreatorId() {
            return creatorId;
        }

        public void setCreatorId(String creatorId) {
            this.creatorId = creatorId;
        }

        public MomentUpdateEvent(String creatorId) {
            this.creatorId = creatorId;
        }
    }

    public static class ReloadWebPageEvent {

    }

    /**
     * Carries a nickname for user userId within group groupId. All three are fixed after
     * construction.
     */
    public static class GroupMemberInfoUpdateEvent {

        private String groupId;
        private String userId;
        private String nickname;

        public GroupMemberInfoUpdateEvent(String groupId, String userId, String nickname) {
            this.groupId = groupId;
            this.userId = userId;
            this.nickname = nickname;

        }

        public String getGroupId() {

            return groupId;

        }

        public String getUserId() {

            return userId;

        }

        public String getNickname() {
            return nickname;
        }
    }

    /**
     * Wraps one GroupJoinVerifyNotifyMessage as received, without reading or checking it.
     */
    public static class OnReceivedGroupJoinVerifyNotifyEvent {
        private GroupJoinVerifyNotifyMessage groupJoinVerifyNotifyMessage;

        public OnReceivedGroupJoinVerifyNotifyEvent(GroupJoinVerifyNotifyMessage groupJoinVerifyNotifyMessage) {
            this.groupJoinVerifyNotifyMessage = groupJoinVerifyNotifyMessage;
        }

        public GroupJoinVerifyNotifyMessage getGroupJoinVerifyNotifyMessage() {
            return groupJoinVerifyNotifyMessage;
        }
    }

    public static class ClearApprovalUnreadCount {
    }

    /**
     * Pairs a StaffInfo with an int position. Nothing here checks that the position lies within
     * any range.
     */
    public static class StaffInfoUpdateEvent {
        private StaffInfo staffInfo;
        private int position;


        public StaffInfoUpdateEvent(StaffInfo staffInfo, int position) {
            this.staffInfo = staffInfo;
            this.position = position;
        }

        public StaffInfo getStaffInfo() {
            return staffInfo;
        }

        public int getPosition() {
            return position;
        }
    }

    public static class OnContactNeedUpdateEvent {

    }

    public static class CallLogUpdateEvent {
    }

    /**
     * Stores the list reference it is given rather than a copy, so later changes to that list show
     * through getEntityList.
     */
    public static class LoginStatusEvent {
        private List<LoginInfo.LoginStatusEntity> entityList;

        public LoginStatusEvent(List<LoginInfo.LoginStatusEntity> entityList) {
            this.entityList = entityList;
        }

        public List<LoginInfo.LoginStatusEntity> getEntityList() {
            return entityList;
        }

        @Override
        public String toString() {
            // Uses the list's own toString, giving for example LoginStatusEvent{entityList=[...]}.
            // A null list prints as LoginStatusEvent{entityList=null}, because StringBuilder
            // appends null as the text null.
            return new StringBuilder("LoginStatusEvent{").append("entityList=").append(entityList).append('}').toString();
        }
    }

    public static class FavGroupUpdateEvent {
    }

    /**
     * The fields are package-private, not private, so classes in this package can read or change
     * them directly, bypassing the getters.
     */
    public static class AliasChangedEvent {
        String userId;
        String alias;
        int position;


        public AliasChangedEvent(String userId, String alias, int position) {
            this.userId = userId;
            this.alias = alias;
            this.position = position;
        }


        public String getUserId() {
            return userId;
        }

        public String getAlias() {
            return alias;
        }

        public int getPosition() {
            return position;
        }
    }

    /**
     * Carries a conversation, given as type plus target id, together with a PublicServiceMenuItem.
     * All three are fixed at construction.
     */
    public static class StartToWebViewAcEvent {
        private Conversation.ConversationType conversationType;
        private String targetId;
        private PublicServiceMenuItem publicServiceMenuItem;

        public StartToWebViewAcEvent(Conversation.ConversationType conversationType, String targetId, PublicServiceMenuItem publicServiceMenuItem) {
            this.conversationType = conversationType;
            this.targetId = targetId;
            this.publicServiceMenuItem = publicServiceMenuItem;
        }

        public Conversation.ConversationType getConversationType() {
            return conversationType;
        }

        public String getTargetId() {
            return targetId;
        }

        public PublicServiceMenuItem getPublicServiceMenuItem() {
            return publicServiceMenuItem;
        }
    }

    public static class OnUpdateConversationListEvent {

    }

    /**
     * name is package-private, so code in this package can change it without a setter.
     */
    public static class GroupUpdateNameEvent {
        String name;

        public GroupUpdateNameEvent(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            // For the name Sales this yields GroupUpdateNameEvent{name='Sales'}. A null name
            // yields name='null'.
            final StringBuffer sb = new StringBuffer("GroupUpdateNameEvent{");
            sb.append("name='").append(name).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    public static class BackToConversationListEvent {
    }

    public static class FriendInfoEvent {
        private FriendInfo friendInfo;

        public FriendInfoEvent(FriendInfo friendInfo) {
            this.friendInfo = friendInfo;
        }

        public FriendInfo getFriendInfo() {
            return friendInfo;
        }
    }

    public static class FriendAcceptRequestEvent {
        private String userId;

        public FriendAcceptRequestEvent(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }

    }

    public static class FriendRequestUpdateEvent {

    }

    /**
     * The getter is named getRequestUnreadCount, but it returns requestCount exactly as passed to
     * the constructor.
     */
    public static class FriendRequestEvent {
        private int requestCount;

        public FriendRequestEvent(int requestCount) {
            this.requestCount = requestCount;
        }

        public int getRequestUnreadCount() {
            return requestCount;
        }
    }

    public static class GroupChatAllowedWords {
    }

    public static class GroupChatForbiddenWords {

    }

    public static class GroupInfoUpdateEvent {
        private GroupInfo groupInfo;
        private boolean isGroupManagerChanged;

        /**
         * The one-argument form leaves isGroupManagerChanged at false, the Java default for
         * boolean. Use the two-argument form, or the setter, to report a change.
         */
        public GroupInfoUpdateEvent(GroupInfo groupInfo) {
            this.groupInfo = groupInfo;
        }

        public GroupInfoUpdateEvent(GroupInfo groupInfo, boolean isGroupManagerChanged) {
            this.groupInfo = groupInfo;
            this.isGroupManagerChanged = isGroupManagerChanged;
        }

        public GroupInfo getGroupInfo() {
            return groupInfo;
        }

        public boolean isGroupManagerChanged() {
            return isGroupManagerChanged;
        }

        public void setGroupManagerChanged(boolean groupManagerChanged) {
            isGroupManagerChanged = groupManagerChanged;
        }
    }

    public static class UpdateSelfDestructTimeEvent {
    }

    /**
     * message is a public field with no getter, so receivers read it directly and any holder of
     * the event can replace it.
     */
    public static class UpdateMessageEvent {
        public Message message;

        public UpdateMessageEvent(Message message) {
            this.message = message;
        }
    }
}
