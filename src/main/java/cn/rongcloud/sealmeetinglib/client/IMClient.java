/*
 * Wraps the RongCloud IM client for the meeting library as one process-wide instance. init
 * configures the SDK, registers the custom message types and installs the single SDK-level
 * receive, recall and connection listeners. Incoming and recalled messages are then fanned out to
 * listener lists that other code adds to and removes from. Connection changes are turned into
 * EventBus events. The remaining methods forward chat-room join and quit, entry reads and writes,
 * sending, recall and history calls to RongIMClient. The chat-room messages built here address the
 * meeting id currently held by CacheManager.
 */
package cn.rongcloud.sealmeetinglib.client;

import android.content.Context;
import android.util.Log;

import cn.rongcloud.common.manager.CacheManager;
import cn.rongcloud.common.util.log.SLog;
import cn.rongcloud.sealmeetinglib.adapter.SendMessageAdapter;
import cn.rongcloud.sealmeetinglib.bean.message.DeviceControlMessage;
import cn.rongcloud.sealmeetinglib.bean.message.MeetingNotifyMessage;
import cn.rongcloud.sealmeetinglib.bean.message.MeetingPingMessage;
import cn.rongcloud.sealmeetinglib.bean.message.OperationMemberMessage;
import cn.rongcloud.sealmeetinglib.event.LibEvent;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.ChatRoomInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class IMClient {

    /**
     * Number of members asked for when getChatRoomInfo fetches room details.
     */
    private final static int DEF_MEMBER_COUNT = 20;
    private final static int DEFAULT_MESSAGE_COUNT = -1;
    private final static String LIVE_URL_KEY = "liveUrl";

    /**
     * Each list is guarded by its own monitor. The SDK listener installed in init iterates it
     * under that same lock, so add and remove wait until a dispatch has finished.
     */
    private final List<RongIMClient.OnReceiveMessageListener> onReceiveMessageListeners = new ArrayList<>();
    private final List<RongIMClient.OnRecallMessageListener> onRecallMessageListeners = new ArrayList<>();

    /**
     * The holder class is initialised on first call, and the JVM's class-initialisation guarantee
     * makes that lazy creation thread-safe without explicit locking.
     */
    public static IMClient getInstance() {
        return IMClientHelper.INSTANCE;
    }

    private static class IMClientHelper {
        private static final IMClient INSTANCE = new IMClient();
    }

    private IMClient() {}

    /**
     * Call this before connect so the custom message types and listeners are in place before any
     * traffic arrives. The app key and navigation server are written to the log.
     */
    public void init(Context context, String appKey, String naviServer) {
        SLog.e("SealMeeting", "init im, rongKey:" + appKey + ", navi:" + naviServer);
        // A null naviServer skips setServerInfo entirely and leaves the SDK's default server in
        // place.
        if (null != naviServer) {
            RongIMClient.setServerInfo(null == naviServer ? "" : naviServer, "");
        }
        RongIMClient.init(context, appKey, false);
        // A failed registration is only printed and then swallowed, so init still goes on to
        // install the listeners below.
        try {
            RongIMClient.registerMessageType(OperationMemberMessage.class);
            RongIMClient.registerMessageType(MeetingNotifyMessage.class);
            RongIMClient.registerMessageType(DeviceControlMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 监听 IM 实时消息
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int i) {
                // Listeners run in the order they were added, and dispatch stops at the first one
                // that returns true. A listener must not add or remove receive listeners from
                // inside its callback. The lock is reentrant, so such a call would succeed and
                // change the list mid-iteration, which the ArrayList iterator rejects with
                // ConcurrentModificationException.
                SLog.e("SealMeetingIM", "onReceived message. tag:" + message.getObjectName());
                synchronized (onReceiveMessageListeners) {
                    if (onReceiveMessageListeners.size() > 0) {
                        for (RongIMClient.OnReceiveMessageListener listener : onReceiveMessageListeners) {
                            if (listener.onReceived(message, i)) {
                                break;
                            }
                        }
                    }
                    // The SDK always gets true back, whatever the listeners returned and even when
                    // none are registered.
                    return true;
                }
            }
        });
        // 消息撤回监听
        RongIMClient.setOnRecallMessageListener(new RongIMClient.OnRecallMessageListener() {
            @Override
            public boolean onMessageRecalled(Message message, RecallNotificationMessage recallNotificationMessage) {
                // Same first-true-stops dispatch as for received messages, but the SDK always gets
                // false back.
                synchronized (onRecallMessageListeners) {
                    if (onRecallMessageListeners.size() > 0) {
                        for (RongIMClient.OnRecallMessageListener listener : onRecallMessageListeners) {
                            if (listener.onMessageRecalled(message, recallNotificationMessage)) {
                                break;
                            }
                        }
                    }
                    return false;
                }
            }
        });
        //连接状态监听
        RongIMClient.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
                // Every status change is posted as ImConnectionState first, before any of the more
                // specific events below.
                EventBus.getDefault().post(new LibEvent.ImConnectionState(connectionStatus));
                switch (connectionStatus) {
                    // When another client takes over the login, the connection is dropped before
                    // OnOffLineEvent is posted. Subscribers therefore see an already disconnected
                    // client.
                    case KICKED_OFFLINE_BY_OTHER_CLIENT:
                        disconnect();
                        SLog.e("SealMeetingIM", "By offline");
                        EventBus.getDefault().post(new LibEvent.OnOffLineEvent());
                        break;
                    // These three statuses share one offline event, which carries the exact status
                    // so subscribers can still tell them apart.
                    case TIMEOUT:
                    case NETWORK_UNAVAILABLE:
                    case UNCONNECTED:
                        EventBus.getDefault().post(new LibEvent.ImConnectionStateOffLine(connectionStatus));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void connect(String token, RongIMClient.ConnectCallback connectCallback) {
        SLog.e("SealMeetingIM", "start connect to IM");
        // The outcome is reported only through connectCallback. init must have run first for the
        // listeners above to exist.
        RongIMClient.connect(token, connectCallback);
    }

    public void disconnect() {
        SLog.e("SealMeetingIM", "IM call disconnect");
        RongIMClient.getInstance().disconnect();
    }

    public void logout() {
        SLog.e("SealMeetingIM", "IM call logout");
        RongIMClient.getInstance().logout();
    }

    /**
     * IM 加入聊天室
     *
     * @param roomId   房间号
     * @param callBack 回调
     */
    public void joinImRoom(final String roomId, final RongIMClient.ResultCallback<String> callBack) {
        // A null or empty id is reported synchronously as PARAMETER_ERROR and the SDK is never
        // called. A null callBack is allowed here and in both results below.
        if (roomId == null || roomId.isEmpty()) {
            SLog.e("SealMeetingIM", "Join IM room failed, roomID is null");
            if (callBack != null) {
                callBack.onError(RongIMClient.ErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        // On success the callback receives the same roomId it was given, so callers can match the
        // result to the request.
        RongIMClient.getInstance().joinChatRoom(roomId, DEFAULT_MESSAGE_COUNT, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                SLog.e("SealMeetingIM", "Join IM room successfully");
                if (callBack != null) {
                    callBack.onSuccess(roomId);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                SLog.e("SealMeetingIM", "join chat room error, error msg:" + e.getMessage() + " , error code" + e.getValue());
                if (callBack != null) {
                    callBack.onError(e);
                }
            }
        });
    }

    public void getChatRoomInfo(String roomId, RongIMClient.ResultCallback<ChatRoomInfo> resultCallback) {
        // Asks for at most DEF_MEMBER_COUNT (20) members, ordered by RC_CHAT_ROOM_MEMBER_DESC. The
        // result is delivered only through resultCallback.
        RongIMClient.getInstance().getChatRoomInfo(roomId, DEF_MEMBER_COUNT, ChatRoomInfo.ChatRoomMemberOrder.RC_CHAT_ROOM_MEMBER_DESC, resultCallback);
    }

    public void quitChatRoom(final String roomId, final RongIMClient.ResultCallback<String> callBack) {
        // On success the roomId is echoed back to the callback, as in joinImRoom; a null callBack
        // is tolerated.
        RongIMClient.getInstance().quitChatRoom(roomId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                SLog.e("SealMeetingIM", "quitRoomSuccess");
                if (callBack != null) {
                    callBack.onSuccess(roomId);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                SLog.e("SealMeetingIM", "quit chat room error, error msg:" + e.getMessage() + " , error code" + e.getValue());
                if (callBack != null) {
                    callBack.onError(e);
                }
            }
        });
    }

    /**
     * The same listener can be added twice and is then called twice per message, unless its first
     * call returns true and stops dispatch. Remove takes out one occurrence per call.
     */
    public void addMessageReceiveListener(RongIMClient.OnReceiveMessageListener onReceiveMessageListener) {
        synchronized (onReceiveMessageListeners) {
            onReceiveMessageListeners.add(onReceiveMessageListener);
        }
    }

    public void removeMessageReceiveListener(RongIMClient.OnReceiveMessageListener onReceiveMessageListener) {
        synchronized (onReceiveMessageListeners) {
            onReceiveMessageListeners.remove(onReceiveMessageListener);
        }
    }

    public void addMessageRecallListener(RongIMClient.OnRecallMessageListener onRecallMessageListener) {
        synchronized (onRecallMessageListeners) {
            onRecallMessageListeners.add(onRecallMessageListener);
        }
    }

    public void removeMessageRecallListener(RongIMClient.OnRecallMessageListener onRecallMessageListener) {
        synchronized (onRecallMessageListeners) {
            onRecallMessageListeners.remove(onRecallMessageListener);
        }
    }

    public void sendMessage(Message message, SendMessageAdapter sendMessageAdapter) {
        // Null is passed for the two push arguments, so only the message itself and the adapter's
        // callbacks are involved.
        RongIMClient.getInstance().sendMessage(
                message,
                null,
                null,
                sendMessageAdapter);
    }

    public Message transformMessage(TextMessage textMessage) {
        // The target is whatever meeting id CacheManager holds at call time. The meeting id must
        // therefore be cached before building a message, or it is addressed to a stale or missing
        // room.
        return Message.obtain(CacheManager.getInstance().getMeetingId(), Conversation.ConversationType.CHATROOM, textMessage);
    }

    public Message transformMeetingPingMessage(MeetingPingMessage meetingPingMessage) {
        // Built the same way as transformMessage, so the same cached-meeting-id precondition
        // applies.
        return Message.obtain(CacheManager.getInstance().getMeetingId(), Conversation.ConversationType.CHATROOM, meetingPingMessage);
    }

    public void recallMessage(Message message, String extra, RongIMClient.ResultCallback<RecallNotificationMessage> resultCallback) {
        RongIMClient.getInstance().recallMessage(message, extra, resultCallback);
    }

    public void getChatRoomEntry(String roomId, String key, final RongIMClient.ResultCallback<Map<String, String>> callback) {
        RongIMClient.getInstance().getChatRoomEntry(roomId, key, callback);
    }

    public void setChatRoomEntry(String roomId, String key, final String value) {
        // Both results are ignored, so the caller gets no indication whether the write succeeded.
        RongIMClient.getInstance().setChatRoomEntry(roomId, key, value, true, false, "", new RongIMClient.OperationCallback() {

            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    public void getAllChatRoomEntries(String roomId, final RongIMClient.ResultCallback<Map<String, String>> callback) {
        RongIMClient.getInstance().getAllChatRoomEntries(roomId, callback);
    }

    public void setChatRoomSpeakEntry(String roomId, String key, final String value) {
        // Makes the same SDK call with the same flags as setChatRoomEntry; the only difference is
        // that both outcomes are logged.
        RongIMClient.getInstance().setChatRoomEntry(roomId, key, value, true, false, "", new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                Log.i("TAG", "存speak" + value);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.i("TAG", "存speak" + errorCode);
            }
        });
    }

    public void getHistoryMessage(String id, IRongCallback.IChatRoomHistoryMessageCallback callback){
        // Requests 20 messages from record time 0 in ascending timestamp order; the room id is
        // passed through unchecked.
        RongIMClient.getInstance().getChatroomHistoryMessages(id,0, 20, RongIMClient.TimestampOrder.RC_TIMESTAMP_ASC, callback);
    }

}
