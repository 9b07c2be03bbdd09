// Stand-in for the IM kit (io.rong.imkit.RongIM), written from the app's calls.
package io.rong.imkit;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

import io.rong.imkit.config.ConversationClickListener;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.userinfo.model.GroupUserInfo;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RecallNotificationMessage;

/** The kit's facade: connection, sending, store operations and starting the kit's screens. */
public class RongIM {
    /** The app's listener of received messages; return true when consumed. */
    public interface IMessageReceiveListener {
        boolean onMessageReceive(Message message, int left, boolean hasPackage, boolean offline);
    }

    private static final RongIM INSTANCE = new RongIM();

    public static RongIM getInstance() { return INSTANCE; }

    public static void init(Context context, String appKey) { IMCenter.init(context, appKey, true); }

    public static void init(Context context, String appKey, boolean enablePush) { IMCenter.init(context, appKey, enablePush); }

    public static void connect(String token, RongIMClient.ConnectCallback callback) { RongIMClient.connect(token, callback); }

    /**
     * Adds a listener of the connection status. Several parts of the app each set their own, so listeners are
     * kept side by side; null (a part switching its listener off) leaves the others in place.
     */
    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        if (listener != null) RongIMClient.getInstance().addConnectionStatusListener(listener);
    }

    public static void addOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        IMCenter.getInstance().addOnReceiveMessageListener(listener);
    }

    public static void removeOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        IMCenter.getInstance().removeOnReceiveMessageListener(listener);
    }

    public static void setConversationClickListener(ConversationClickListener listener) {
        RongConfigCenter.conversationConfig().setConversationClickListener(listener);
    }

    public static void setPublicServiceProfileProvider(io.rong.imkit.feature.publicservice.PublicServiceManager.PublicServiceProfileProvider provider) {
        io.rong.imkit.feature.publicservice.PublicServiceManager.getInstance().setPublicServiceProfileProvider(provider);
    }

    private final java.util.Map<IMessageReceiveListener, RongIMClient.OnReceiveMessageListener> receiveWrappers =
            new java.util.concurrent.ConcurrentHashMap<>();

    /** Adds the app's listener of received messages (once, however often it is registered). */
    public void registerRcMessageListener(final IMessageReceiveListener listener) {
        if (listener == null || receiveWrappers.containsKey(listener)) return;
        RongIMClient.OnReceiveMessageListener wrapper = new RongIMClient.OnReceiveMessageWrapperListener() {
            @Override
            public boolean onReceived(Message message, int left, boolean hasPackage, boolean offline) {
                return listener.onMessageReceive(message, left, hasPackage, offline);
            }
        };
        receiveWrappers.put(listener, wrapper);
        IMCenter.getInstance().addOnReceiveMessageListener(wrapper);
    }

    public void unregisterRcMessageListener(IMessageReceiveListener listener) {
        RongIMClient.OnReceiveMessageListener wrapper = listener == null ? null : receiveWrappers.remove(listener);
        if (wrapper != null) IMCenter.getInstance().removeOnReceiveMessageListener(wrapper);
    }

    public void logout() { RongIMClient.getInstance().logout(); }

    public void disconnect() { RongIMClient.getInstance().disconnect(); }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    public String getCurrentUserId() { return RongIMClient.getInstance().getCurrentUserId(); }

    public long getDeltaTime() { return RongIMClient.getInstance().getDeltaTime(); }

    public void setMessageInterceptor(MessageInterceptor interceptor) { IMCenter.getInstance().setMessageInterceptor(interceptor); }

    public void setVoiceMessageType(IMCenter.VoiceMessageType type) { IMCenter.getInstance().setVoiceMessageType(type); }

    public void setReadReceiptConversationTypeList(Conversation.ConversationType... types) {
        RongConfigCenter.featureConfig().enableReadReceipt(types);
    }

    /**
     * Does nothing in this stub; in the kit this switches whether the conversation screen shows
     * its icon for newly arrived messages.
     */
    public void enableNewComingMessageIcon(boolean enable) {}

    /**
     * Does nothing in this stub; in the kit this switches whether the conversation screen shows
     * its icon for the count of unread messages.
     */
    public void enableUnreadMessageIcon(boolean enable) {}

    // ---------------------------------------------------------------- send

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        IMCenter.getInstance().sendMessage(message, pushContent, pushData, callback);
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent, String pushData,
                            IRongCallback.ISendMessageCallback callback) {
        sendMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback);
    }

    public void sendMediaMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMediaMessageCallback callback) {
        IMCenter.getInstance().sendMediaMessage(message, pushContent, pushData, callback);
    }

    public void sendLocationMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        sendMessage(message, pushContent, pushData, callback);
    }

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus, MessageContent content,
                                      RongIMClient.ResultCallback<Message> callback) {
        IMCenter.getInstance().insertOutgoingMessage(type, targetId, sentStatus, content, System.currentTimeMillis(), callback);
    }

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus, MessageContent content,
                                      long sentTime, RongIMClient.ResultCallback<Message> callback) {
        IMCenter.getInstance().insertOutgoingMessage(type, targetId, sentStatus, content, sentTime, callback);
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderId, Message.ReceivedStatus status,
                                      MessageContent content, RongIMClient.ResultCallback<Message> callback) {
        IMCenter.getInstance().insertIncomingMessage(type, targetId, senderId, status, content, System.currentTimeMillis(), callback);
    }

    public void recallMessage(Message message, String pushContent) { IMCenter.getInstance().recallMessage(message, pushContent, null); }

    public void recallMessage(Message message, String pushContent, RongIMClient.ResultCallback<RecallNotificationMessage> callback) {
        IMCenter.getInstance().recallMessage(message, pushContent, callback);
    }

    // ---------------------------------------------------------------- store

    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        RongIMClient.getInstance().getConversationList(callback, types);
    }

    public void getConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Conversation> callback) {
        RongIMClient.getInstance().getConversation(type, targetId, callback);
    }

    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   RongIMClient.ResultCallback<List<Message>> callback) {
        RongIMClient.getInstance().getHistoryMessages(type, targetId, oldestMessageId, count, callback);
    }

    public void getHistoryMessages(Conversation.ConversationType type, String targetId, String objectName, int oldestMessageId, int count,
                                   RongIMClient.ResultCallback<List<Message>> callback) {
        RongIMClient.getInstance().getHistoryMessages(type, targetId, objectName, oldestMessageId, count, callback);
    }

    public void getUnreadCount(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Integer> callback) {
        RongIMClient.getInstance().getUnreadCount(type, targetId, callback);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, callback);
        IMCenter.getInstance().notifyChanged();
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        IMCenter.getInstance().clearMessages(type, targetId, callback);
    }

    public void deleteMessages(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        IMCenter.getInstance().clearMessages(type, targetId, callback);
    }

    public void deleteMessages(Conversation.ConversationType type, String targetId, int[] messageIds, RongIMClient.ResultCallback<Boolean> callback) {
        IMCenter.getInstance().deleteMessages(type, targetId, messageIds, callback);
    }

    public void deleteMessages(int[] messageIds, RongIMClient.ResultCallback<Boolean> callback) {
        IMCenter.getInstance().deleteMessages(null, null, messageIds, callback);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, boolean needCreate,
                                     RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().setConversationToTop(type, targetId, isTop, needCreate, callback);
        IMCenter.getInstance().notifyChanged();
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIMClient.getInstance().setConversationNotificationStatus(type, targetId, status, callback);
        IMCenter.getInstance().notifyChanged();
    }

    public void setNotificationQuietHours(String startTime, int spanMinutes, RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().setNotificationQuietHours(startTime, spanMinutes, callback);
    }

    public void removeNotificationQuietHours(RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().removeNotificationQuietHours(callback);
    }

    public void downloadMediaMessage(Message message, IRongCallback.IDownloadMediaMessageCallback callback) {
        RongIMClient.getInstance().downloadMediaMessage(message, callback);
    }

    public void cancelDownloadMediaMessage(Message message, RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().cancelDownloadMediaMessage(message, callback);
    }

    public void downloadMediaFile(String uid, String url, String fileName, String path, IRongCallback.IDownloadMediaFileCallback callback) {
        RongIMClient.getInstance().downloadMediaFile(uid, url, fileName, path, callback);
    }

    // ---------------------------------------------------------------- user info

    public void refreshUserInfoCache(UserInfo userInfo) { RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo); }

    public void refreshGroupInfoCache(Group group) { RongUserInfoManager.getInstance().refreshGroupInfoCache(group); }

    public void refreshGroupUserInfoCache(GroupUserInfo info) { RongUserInfoManager.getInstance().refreshGroupUserInfoCache(info); }

    public void refreshPublicServiceProfile(io.rong.imlib.publicservice.model.PublicServiceProfile profile) {
        io.rong.imkit.feature.publicservice.PublicServiceManager.getInstance().refreshPublicServiceProfile(profile);
    }

    // ---------------------------------------------------------------- screens

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        startConversation(context, type, targetId, title, 0L);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title, long fixedMsgSentTime) {
        Bundle b = new Bundle();
        b.putString(RouteUtils.TITLE, title);
        if (fixedMsgSentTime > 0) b.putLong(RouteUtils.INDEX_MESSAGE_TIME, fixedMsgSentTime);
        RouteUtils.routeToConversationActivity(context, type, targetId, b);
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetUserId, title);
    }

    public void startGroupChat(Context context, String targetGroupId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, targetGroupId, title);
    }

    public void startSubConversationList(Context context, Conversation.ConversationType type) {
        RouteUtils.routeToSubConversationListActivity(context, type, null);
    }
}
