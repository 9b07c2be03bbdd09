// Stand-in for the IM SDK client (io.rong.imlib.RongIMClient), written from the app's calls.
// No IM server exists here: this is a small in-process IM service. Connecting with a token succeeds,
// messages are kept in memory, conversations, unread counts, history, search, recall and delete work on that store.
package io.rong.imlib;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.model.ChatRoomInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.typingmessage.TypingStatus;
import io.rong.message.MediaMessageContent;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;

public class RongIMClient {

    // ---------------------------------------------------------------- callbacks and enums

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public void onDatabaseOpened(DatabaseOpenStatus code) {}
    }

    public abstract static class SendImageMessageCallback {
        public void onAttached(Message message) {}

        public abstract void onError(Message message, ErrorCode code);

        public abstract void onSuccess(Message message);

        public void onProgress(Message message, int progress) {}
    }

    public abstract static class GetNotificationQuietHoursCallback {
        public abstract void onSuccess(String startTime, int spanMinutes);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1, "Network is unavailable."), CONNECTED(0, "Connect Success."),
            CONNECTING(1, "Connecting"), UNCONNECTED(2, "UNCONNECTED"),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3, "Login on the other device, and be kicked offline."),
            TOKEN_INCORRECT(4, "Token incorrect."), CONN_USER_BLOCKED(6, "User blocked by admin"),
            SIGN_OUT(12, "user sign out"), SUSPEND(13, "SUSPEND"), TIMEOUT(14, "TIMEOUT");

            private final int code;
            private final String msg;

            ConnectionStatus(int code, String msg) {
                this.code = code;
                this.msg = msg;
            }

            public int getValue() { return code; }

            public String getMessage() { return msg; }
        }
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public abstract static class OnReceiveMessageWrapperListener implements OnReceiveMessageListener {
        public abstract boolean onReceived(Message message, int left, boolean hasPackage, boolean offline);

        @Override
        public boolean onReceived(Message message, int left) { return onReceived(message, left, false, false); }
    }

    public interface OnRecallMessageListener {
        boolean onMessageRecalled(Message message, RecallNotificationMessage recallNotificationMessage);
    }

    public interface TypingStatusListener {
        void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingStatus> typingStatusSet);
    }

    public interface DestructCountDownTimerListener {
        void onTick(long untilFinished, String messageId);

        void onStop(String messageId);
    }

    public enum ErrorCode {
        PARAMETER_ERROR(-3, "the parameter is error."), IPC_DISCONNECT(-2, "IPC is not connected"),
        UNKNOWN(-1, "unknown"), SUCCESS(0, "success"),
        RC_MSG_BLOCKED_SENSITIVE_WORD(21501, "word is blocked"),
        RC_SETTING_SYNC_FAILED(26002, "setting sync failed"),
        RC_PUSHSETTING_CONFIG_NOT_OPEN(26001, "push setting is not opened"),
        NOT_IN_CHATROOM(23406, "not in chatroom"), RC_NET_UNAVAILABLE(30002, "network unavailable"),
        RC_NET_CHANNEL_INVALID(30001, "connection unavailable"),
        RC_MSG_RESPONSE_TIMEOUT(30003, "message response timeout"),
        RC_FILE_EXPIRED(34003, "file does not exist"), RC_MEDIA_EXCEPTION(34004, "media exception"),
        RC_RECALL_PARAMETER_INVALID(25101, "recall parameter invalid");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() { return code; }

        public String getMessage() { return msg; }

        public static ErrorCode valueOf(int code) {
            for (ErrorCode c : values()) if (c.code == code) return c;
            return UNKNOWN;
        }
    }

    public enum ConnectionErrorCode {
        RC_CONN_ID_REJECT(31002), RC_CONN_TOKEN_INCORRECT(31004), RC_CONN_NOT_AUTHRORIZED(31005),
        RC_CONN_APP_BLOCKED_OR_DELETED(31008), RC_CONN_USER_BLOCKED(31009), RC_DISCONN_KICK(31010),
        RC_CONNECTION_EXIST(34001), RC_CONN_TOKEN_EXPIRE(31020), RC_CONNECT_TIMEOUT(34006), UNKNOWN(-1);

        private final int code;

        ConnectionErrorCode(int code) { this.code = code; }

        public int getValue() { return code; }
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS(0), DATABASE_OPEN_ERROR(33002);

        private final int code;

        DatabaseOpenStatus(int code) { this.code = code; }

        public int getValue() { return code; }
    }

    public enum PushLanguage {
        EN_US(1, "en_us"), ZH_CN(2, "zh_cn"), AR_SA(3, "ar_sa");

        private final int value;
        private final String msg;

        PushLanguage(int value, String msg) {
            this.value = value;
            this.msg = msg;
        }

        public int getValue() { return value; }

        public String getMsg() { return msg; }
    }

    public enum TimestampOrder {
        RC_TIMESTAMP_DESC, RC_TIMESTAMP_ASC
    }

    // ---------------------------------------------------------------- state

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<Class<? extends MessageContent>> MESSAGE_TYPES = new CopyOnWriteArrayList<>();

    private static Context context;
    private static String appKey;
    private static ConnectionStatusListener connectionStatusListener;
    private static OnReceiveMessageListener onReceiveMessageListener;
    private static OnRecallMessageListener onRecallMessageListener;
    private static TypingStatusListener typingStatusListener;

    private final List<ConnectionStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private final List<OnReceiveMessageListener> receiveListeners = new CopyOnWriteArrayList<>();
    private final List<OnRecallMessageListener> recallListeners = new CopyOnWriteArrayList<>();

    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
    private String currentUserId;
    private final List<Message> messages = new ArrayList<>();
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final Set<String> joinedChatRooms = new HashSet<>();
    private final Map<String, Map<String, String>> chatRoomEntries = new HashMap<>();
    private final Set<String> downloading = new HashSet<>();
    private int nextMessageId = 1;
    private boolean pushContentShow = true;
    private boolean pushReceive = true;
    private PushLanguage pushLanguage = PushLanguage.ZH_CN;
    private String quietStart;
    private int quietSpan;

    protected RongIMClient() {}

    public static RongIMClient getInstance() { return INSTANCE; }

    // ---------------------------------------------------------------- setup and connection

    public static void init(Context ctx, String key) { init(ctx, key, true); }

    /**
     * The enablePush flag is ignored and no push channel is set up here, unlike the SDK, where it
     * decides whether push is started; the app key is only stored.
     */
    public static void init(Context ctx, String key, boolean enablePush) {
        context = ctx == null ? null : ctx.getApplicationContext();
        appKey = key;
    }

    public static Context getContext() { return context; }

    /**
     * Both server addresses are ignored here, unlike the SDK, which sends later connections and
     * file transfers to the servers given.
     */
    public static void setServerInfo(String naviServer, String fileServer) {}

    public static void setStatisticDomain(String domain) {}

    public void switchAppKey(String key) {
        appKey = key;
        logout();
    }

    /**
     * Ignored here: with no server there is no other device to kick on reconnect, while the SDK
     * uses this to decide whether reconnecting logs out the user's other device.
     */
    public void setReconnectKickEnable(boolean enable) {}

    /**
     * Ignored here; the log level of the SDK is not changed by this stub.
     */
    public void setRLogLevel(int level) {}

    public static void registerMessageType(Class<? extends MessageContent> type) {
        if (type != null && !MESSAGE_TYPES.contains(type)) MESSAGE_TYPES.add(type);
    }

    public static void registerMessageType(List<Class<? extends MessageContent>> types) {
        if (types != null) for (Class<? extends MessageContent> t : types) registerMessageType(t);
    }

    /**
     * Builds the content of a received body: the registered type whose MessageTag names objectName, rebuilt from
     * the encoded bytes by its byte[] constructor; an UnknownMessage when no registered type has that name.
     */
    public static MessageContent decodeContent(String objectName, byte[] data) {
        List<Class<? extends MessageContent>> types = new ArrayList<>(MESSAGE_TYPES);
        for (Class<? extends MessageContent> builtIn : BUILT_IN_TYPES) if (!types.contains(builtIn)) types.add(builtIn);
        for (Class<? extends MessageContent> type : types) {
            MessageTag tag = type.getAnnotation(MessageTag.class);
            if (tag == null || !tag.value().equals(objectName)) continue;
            try {
                return type.getConstructor(byte[].class).newInstance((Object) data);
            } catch (ReflectiveOperationException | RuntimeException e) {
                io.rong.common.RLog.e("RongIMClient", "cannot decode " + objectName + ": " + e);
            }
        }
        return new io.rong.imlib.model.UnknownMessage(data);
    }

    @SuppressWarnings("unchecked")
    private static final Class<? extends MessageContent>[] BUILT_IN_TYPES = new Class[]{
            TextMessage.class, io.rong.message.ImageMessage.class, io.rong.message.FileMessage.class, io.rong.message.VoiceMessage.class,
            io.rong.message.HQVoiceMessage.class, io.rong.message.SightMessage.class, io.rong.message.GIFMessage.class,
            io.rong.message.RichContentMessage.class, io.rong.message.CommandMessage.class, io.rong.message.InformationNotificationMessage.class,
            RecallNotificationMessage.class, io.rong.message.RecallCommandMessage.class, io.rong.message.ReferenceMessage.class,
            io.rong.imlib.location.message.LocationMessage.class};

    /** The content as the receiving side gets it: encoded, then decoded by its registered type. */
    private static MessageContent transmitted(Message message) {
        MessageContent c = message.getContent();
        if (c == null) return null;
        MessageContent copy = decodeContent(message.getObjectName(), c.encode());
        return copy instanceof io.rong.imlib.model.UnknownMessage && !(c instanceof io.rong.imlib.model.UnknownMessage) ? c : copy;
    }

    /** The message types registered so far. */
    public static List<Class<? extends MessageContent>> getRegisteredMessageTypes() {
        return Collections.unmodifiableList(MESSAGE_TYPES);
    }

    /**
     * Connects to the in-process service. The user id is the token's part before an '@', or the whole token.
     * An empty token is refused as incorrect.
     */
    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        final RongIMClient c = INSTANCE;
        if (TextUtils.isEmpty(token)) {
            c.setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            if (callback != null) post(() -> callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT));
            return c;
        }
        if (c.status == ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            if (callback != null) post(() -> callback.onError(ConnectionErrorCode.RC_CONNECTION_EXIST));
            return c;
        }
        // The SDK sends the token to its server, which checks it and names the user; here any
        // non-empty token connects, with no server check, and the user id comes from the token
        // itself.
        int at = token.indexOf('@');
        final String userId = at > 0 ? token.substring(0, at) : token;
        c.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        post(() -> {
            c.currentUserId = userId;
            if (callback != null) callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
            c.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
            if (callback != null) callback.onSuccess(userId);
        });
        return c;
    }

    public void disconnect() { setStatus(ConnectionStatusListener.ConnectionStatus.UNCONNECTED); }

    public void logout() {
        currentUserId = null;
        joinedChatRooms.clear();
        setStatus(ConnectionStatusListener.ConnectionStatus.SIGN_OUT);
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() { return status; }

    public String getCurrentUserId() { return currentUserId; }

    /**
     * Always 0 here, unlike the SDK, which gives the measured offset between this device's clock
     * and the server's.
     */
    public long getDeltaTime() { return 0L; }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) { connectionStatusListener = listener; }

    public void addConnectionStatusListener(ConnectionStatusListener listener) {
        if (listener != null && !statusListeners.contains(listener)) statusListeners.add(listener);
    }

    public void removeConnectionStatusListener(ConnectionStatusListener listener) { statusListeners.remove(listener); }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) { onReceiveMessageListener = listener; }

    public void addOnReceiveMessageListener(OnReceiveMessageListener listener) {
        if (listener != null) receiveListeners.add(listener);
    }

    public void removeOnReceiveMessageListener(OnReceiveMessageListener listener) { receiveListeners.remove(listener); }

    public static void setOnRecallMessageListener(OnRecallMessageListener listener) { onRecallMessageListener = listener; }

    public void addOnRecallMessageListener(OnRecallMessageListener listener) {
        if (listener != null) recallListeners.add(listener);
    }

    /**
     * The listener is only stored: no typing status is sent or received here, so it is never
     * called, unlike the SDK, which reports the other side's typing.
     */
    public static void setTypingStatusListener(TypingStatusListener listener) { typingStatusListener = listener; }

    private void setStatus(ConnectionStatusListener.ConnectionStatus s) {
        status = s;
        if (connectionStatusListener != null) connectionStatusListener.onChanged(s);
        for (ConnectionStatusListener l : statusListeners) l.onChanged(s);
    }

    static void post(Runnable r) { MAIN.post(r); }

    private final List<Runnable> storeObservers = new CopyOnWriteArrayList<>();
    private boolean changePosted;

    /** Runs observer (on the main thread, once per batch) whenever messages or conversations of the store change. */
    public void addStoreObserver(Runnable observer) { if (observer != null && !storeObservers.contains(observer)) storeObservers.add(observer); }

    public void removeStoreObserver(Runnable observer) { storeObservers.remove(observer); }

    private synchronized void changed() {
        if (changePosted || storeObservers.isEmpty()) return;
        changePosted = true;
        post(() -> {
            synchronized (RongIMClient.this) { changePosted = false; }
            for (Runnable r : storeObservers) r.run();
        });
    }

    // ---------------------------------------------------------------- the store

    private static String key(Conversation.ConversationType type, String targetId) {
        return (type == null ? 0 : type.getValue()) + ":" + targetId;
    }

    private Conversation conversationFor(Conversation.ConversationType type, String targetId, boolean create) {
        String k = key(type, targetId);
        Conversation c = conversations.get(k);
        if (c == null && create) {
            c = Conversation.obtain(type, targetId, null);
            conversations.put(k, c);
        }
        return c;
    }

    private static boolean counted(MessageContent content) {
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        return tag == null || (tag.flag() & MessageTag.ISCOUNTED) != 0;
    }

    private static boolean persisted(MessageContent content) {
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        return tag == null || (tag.flag() & MessageTag.ISPERSISTED) != 0;
    }

    /** Keeps a message (gives it an id) and brings its conversation up to date. */
    private synchronized Message store(Message m) {
        if (m.getMessageId() <= 0) m.setMessageId(nextMessageId++);
        if (m.getUId() == null) m.setUId(Long.toHexString(System.nanoTime()) + "-" + m.getMessageId());
        if (!persisted(m.getContent()) && m.getConversationType() != Conversation.ConversationType.CHATROOM) return m;
        messages.add(m);
        changed();
        Conversation c = conversationFor(m.getConversationType(), m.getTargetId(), true);
        updateLatest(c, m);
        if (m.getMessageDirection() == Message.MessageDirection.RECEIVE && counted(m.getContent())
                && (m.getReceivedStatus() == null || !m.getReceivedStatus().isRead())) {
            c.setUnreadMessageCount(c.getUnreadMessageCount() + 1);
            if (m.getContent() != null && m.getContent().getMentionedInfo() != null) c.setMentionedCount(c.getMentionedCount() + 1);
        }
        return m;
    }

    private static void updateLatest(Conversation c, Message m) {
        c.setLatestMessage(m.getContent());
        c.setLatestMessageId(m.getMessageId());
        c.setObjectName(m.getObjectName());
        c.setSentTime(m.getSentTime());
        c.setReceivedTime(m.getReceivedTime());
        c.setSentStatus(m.getSentStatus());
        c.setReceivedStatus(m.getReceivedStatus());
        c.setSenderUserId(m.getSenderUserId());
    }

    private synchronized void refreshLatest(Conversation.ConversationType type, String targetId) {
        changed();
        Conversation c = conversationFor(type, targetId, false);
        if (c == null) return;
        Message last = null;
        for (Message m : messages) if (same(m, type, targetId)) last = m;
        if (last != null) updateLatest(c, last);
        else {
            c.setLatestMessage(null);
            c.setLatestMessageId(0);
            c.setObjectName(null);
        }
    }

    private static boolean same(Message m, Conversation.ConversationType type, String targetId) {
        return m.getConversationType() == type && TextUtils.equals(m.getTargetId(), targetId);
    }

    private synchronized Message findMessage(int id) {
        for (Message m : messages) if (m.getMessageId() == id) return m;
        return null;
    }

    /**
     * Hands a message to this client as coming from the server: it is stored as received and passed to the
     * receive listeners (the stand-in's entry for incoming traffic).
     */
    public void deliverIncomingMessage(final Message message) {
        if (message == null) return;
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSentStatus(Message.SentStatus.RECEIVED);
        if (message.getSentTime() == 0) message.setSentTime(System.currentTimeMillis());
        message.setReceivedTime(System.currentTimeMillis());
        store(message);
        if (onReceiveMessageListener != null) onReceiveMessageListener.onReceived(message, 0);
        for (OnReceiveMessageListener l : receiveListeners) {
            if (l instanceof OnReceiveMessageWrapperListener) {
                ((OnReceiveMessageWrapperListener) l).onReceived(message, 0, false, false);
            } else {
                l.onReceived(message, 0);
            }
        }
    }

    private Message prepareOutgoing(Message message) {
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(currentUserId);
        message.setSentStatus(Message.SentStatus.SENDING);
        message.setSentTime(System.currentTimeMillis());
        if (message.getContent() != null && message.getObjectName() == null) message.setContent(message.getContent());
        return store(message);
    }

    private ErrorCode sendCheck(Message message) {
        if (message == null || message.getConversationType() == null || message.getContent() == null) return ErrorCode.PARAMETER_ERROR;
        if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) return ErrorCode.RC_NET_CHANNEL_INVALID;
        if (message.getConversationType() == Conversation.ConversationType.CHATROOM && !joinedChatRooms.contains(message.getTargetId())) {
            return ErrorCode.NOT_IN_CHATROOM;
        }
        return null;
    }

    /** Completes a send: marks it sent; a message to oneself comes back in as received. */
    private void completeSend(final Message message) {
        message.setSentStatus(Message.SentStatus.SENT);
        changed();
        Conversation c = conversationFor(message.getConversationType(), message.getTargetId(), false);
        if (c != null && c.getLatestMessageId() == message.getMessageId()) c.setSentStatus(Message.SentStatus.SENT);
        if (TextUtils.equals(message.getTargetId(), currentUserId) && message.getConversationType() == Conversation.ConversationType.PRIVATE) {
            Message copy = Message.obtain(currentUserId, message.getConversationType(), transmitted(message));
            copy.setObjectName(message.getObjectName());
            copy.setSenderUserId(currentUserId);
            copy.setSentTime(message.getSentTime());
            deliverIncomingMessage(copy);
        }
    }

    /**
     * pushContent and pushData are ignored and nothing leaves the device; the SDK sends the
     * message to its server and uses them for the offline push notification.
     */
    public Message sendMessage(final Message message, String pushContent, String pushData, final IRongCallback.ISendMessageCallback callback) {
        final ErrorCode error = sendCheck(message);
        if (error != null) {
            if (message != null) message.setSentStatus(Message.SentStatus.FAILED);
            if (callback != null) post(() -> callback.onError(message, error));
            return message;
        }
        prepareOutgoing(message);
        if (callback != null) callback.onAttached(message);
        post(() -> {
            completeSend(message);
            if (callback != null) callback.onSuccess(message);
        });
        return message;
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent,
                            String pushData, IRongCallback.ISendMessageCallback callback) {
        sendMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback);
    }

    public void sendMediaMessage(final Message message, String pushContent, String pushData, final IRongCallback.ISendMediaMessageCallback callback) {
        final ErrorCode error = sendCheck(message);
        if (error != null) {
            if (message != null) message.setSentStatus(Message.SentStatus.FAILED);
            if (callback != null) post(() -> callback.onError(message, error));
            return;
        }
        prepareOutgoing(message);
        if (callback != null) callback.onAttached(message);
        // No upload happens: an empty media URL is set to the local path and progress jumps
        // straight to 100. The SDK uploads the file, reports progress in steps and sets a remote
        // URL.
        post(() -> {
            MessageContent content = message.getContent();
            if (content instanceof MediaMessageContent) {
                MediaMessageContent media = (MediaMessageContent) content;
                if (media.getMediaUrl() == null) media.setMediaUrl(media.getLocalPath());
            }
            if (callback != null) callback.onProgress(message, 100);
            completeSend(message);
            if (callback != null) callback.onSuccess(message);
        });
    }

    public void sendImageMessage(final Message message, String pushContent, String pushData, final SendImageMessageCallback callback) {
        sendMediaMessage(message, pushContent, pushData, callback == null ? null : new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onAttached(Message m) { callback.onAttached(m); }

            @Override
            public void onProgress(Message m, int progress) { callback.onProgress(m, progress); }

            @Override
            public void onSuccess(Message m) { callback.onSuccess(m); }

            @Override
            public void onError(Message m, ErrorCode code) { callback.onError(m, code); }
        });
    }

    public void sendLocationMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        sendMessage(message, pushContent, pushData, callback);
    }

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, ResultCallback<Message> callback) {
        insertOutgoingMessage(type, targetId, sentStatus, content, System.currentTimeMillis(), callback);
    }

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, long sentTime, final ResultCallback<Message> callback) {
        final Message m = Message.obtain(targetId, type, content);
        m.setMessageDirection(Message.MessageDirection.SEND);
        m.setSenderUserId(currentUserId);
        m.setSentStatus(sentStatus);
        m.setSentTime(sentTime);
        store(m);
        if (callback != null) post(() -> callback.onSuccess(m));
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content, ResultCallback<Message> callback) {
        insertIncomingMessage(type, targetId, senderId, receivedStatus, content, System.currentTimeMillis(), callback);
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content, long sentTime,
                                      final ResultCallback<Message> callback) {
        final Message m = Message.obtain(targetId, type, content);
        m.setMessageDirection(Message.MessageDirection.RECEIVE);
        m.setSenderUserId(senderId);
        m.setReceivedStatus(receivedStatus == null ? new Message.ReceivedStatus(0) : receivedStatus);
        m.setSentStatus(Message.SentStatus.RECEIVED);
        m.setSentTime(sentTime);
        m.setReceivedTime(System.currentTimeMillis());
        store(m);
        if (callback != null) post(() -> callback.onSuccess(m));
    }

    // ---------------------------------------------------------------- conversations

    private synchronized List<Conversation> listConversations(Conversation.ConversationType... types) {
        List<Conversation.ConversationType> wanted = types == null || types.length == 0 ? null : Arrays.asList(types);
        List<Conversation> out = new ArrayList<>();
        for (Conversation c : conversations.values()) {
            if (c.getConversationType() == Conversation.ConversationType.CHATROOM) continue;
            if (wanted == null || wanted.contains(c.getConversationType())) out.add(c);
        }
        Collections.sort(out, (a, b) -> {
            if (a.isTop() != b.isTop()) return a.isTop() ? -1 : 1;
            return Long.compare(b.getSentTime(), a.getSentTime());
        });
        return out;
    }

    public void getConversationList(final ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        final List<Conversation> list = listConversations(types);
        if (callback != null) post(() -> callback.onSuccess(list));
    }

    public List<Conversation> getConversationList(Conversation.ConversationType... types) { return listConversations(types); }

    public void getConversation(Conversation.ConversationType type, String targetId, final ResultCallback<Conversation> callback) {
        final Conversation c;
        synchronized (this) { c = conversationFor(type, targetId, false); }
        if (callback != null) post(() -> callback.onSuccess(c));
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, final ResultCallback<Boolean> callback) {
        final boolean removed;
        synchronized (this) { removed = conversations.remove(key(type, targetId)) != null; }
        changed();
        if (callback != null) post(() -> callback.onSuccess(removed));
    }

    public void clearConversations(final ResultCallback callback, Conversation.ConversationType... types) {
        synchronized (this) {
            for (Conversation c : listConversations(types)) {
                conversations.remove(key(c.getConversationType(), c.getTargetId()));
                removeMessagesOf(c.getConversationType(), c.getTargetId());
            }
        }
        if (callback != null) post(() -> callback.onSuccess(true));
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, ResultCallback<Boolean> callback) {
        setConversationToTop(type, targetId, isTop, true, callback);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, boolean needCreate,
                                     final ResultCallback<Boolean> callback) {
        Conversation c;
        synchronized (this) { c = conversationFor(type, targetId, needCreate); }
        if (c != null) c.setTop(isTop);
        changed();
        final boolean ok = c != null;
        if (callback != null) post(() -> callback.onSuccess(ok));
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  final Conversation.ConversationNotificationStatus notificationStatus,
                                                  final ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        synchronized (this) { conversationFor(type, targetId, true).setNotificationStatus(notificationStatus); }
        changed();
        if (callback != null) post(() -> callback.onSuccess(notificationStatus));
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  final ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation c;
        synchronized (this) { c = conversationFor(type, targetId, false); }
        final Conversation.ConversationNotificationStatus s = c == null ? Conversation.ConversationNotificationStatus.NOTIFY : c.getNotificationStatus();
        if (callback != null) post(() -> callback.onSuccess(s));
    }

    public void saveTextMessageDraft(Conversation.ConversationType type, String targetId, String content, final ResultCallback<Boolean> callback) {
        synchronized (this) { conversationFor(type, targetId, true).setDraft(content); }
        if (callback != null) post(() -> callback.onSuccess(true));
    }

    public void getTextMessageDraft(Conversation.ConversationType type, String targetId, final ResultCallback<String> callback) {
        Conversation c;
        synchronized (this) { c = conversationFor(type, targetId, false); }
        final String d = c == null ? null : c.getDraft();
        if (callback != null) post(() -> callback.onSuccess(d));
    }

    // ---------------------------------------------------------------- unread

    public void getUnreadCount(Conversation.ConversationType type, String targetId, final ResultCallback<Integer> callback) {
        Conversation c;
        synchronized (this) { c = conversationFor(type, targetId, false); }
        final int n = c == null ? 0 : c.getUnreadMessageCount();
        if (callback != null) post(() -> callback.onSuccess(n));
    }

    public void getUnreadCount(final ResultCallback<Integer> callback, Conversation.ConversationType... types) {
        int n = 0;
        for (Conversation c : listConversations(types)) n += c.getUnreadMessageCount();
        final int total = n;
        if (callback != null) post(() -> callback.onSuccess(total));
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback) { getUnreadCount(callback); }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, final ResultCallback<Boolean> callback) {
        boolean any = false;
        synchronized (this) {
            Conversation c = conversationFor(type, targetId, false);
            if (c != null && (c.getUnreadMessageCount() > 0 || c.getMentionedCount() > 0)) {
                c.setUnreadMessageCount(0);
                c.setMentionedCount(0);
                any = true;
            }
            for (Message m : messages) {
                if (same(m, type, targetId) && m.getReceivedStatus() != null && !m.getReceivedStatus().isRead()) {
                    m.getReceivedStatus().setRead();
                    any = true;
                }
            }
        }
        if (any) changed();
        if (callback != null) post(() -> callback.onSuccess(true));
    }

    /**
     * The timestamp is ignored and no read state is sent to the user's other devices; every
     * message of the conversation is marked read here. The SDK syncs the read position up to that
     * timestamp.
     */
    public void syncConversationReadStatus(Conversation.ConversationType type, String targetId, long timestamp, OperationCallback callback) {
        clearMessagesUnreadStatus(type, targetId, null);
        if (callback != null) post(callback::onSuccess);
    }

    // ---------------------------------------------------------------- history

    private synchronized List<Message> history(Conversation.ConversationType type, String targetId, String objectName,
                                               int oldestMessageId, int count) {
        List<Message> out = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0 && out.size() < count; i--) {
            Message m = messages.get(i);
            if (!same(m, type, targetId)) continue;
            if (oldestMessageId > 0 && m.getMessageId() >= oldestMessageId) continue;
            if (objectName != null && !objectName.equals(m.getObjectName())) continue;
            out.add(m);
        }
        return out;
    }

    /** Messages older than oldestMessageId (-1: the latest), newest first. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   final ResultCallback<List<Message>> callback) {
        final List<Message> list = history(type, targetId, null, oldestMessageId, count);
        if (callback != null) post(() -> callback.onSuccess(list));
    }

    public void getHistoryMessages(Conversation.ConversationType type, String targetId, String objectName, int oldestMessageId,
                                   int count, final ResultCallback<List<Message>> callback) {
        final List<Message> list = history(type, targetId, objectName, oldestMessageId, count);
        if (callback != null) post(() -> callback.onSuccess(list));
    }

    /** Messages of objectName sent before (FRONT) or after (BEHIND) baseTime. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, String objectName, long baseTime, int count,
                                   RongCommonDefine.GetMessageDirection direction, final ResultCallback<List<Message>> callback) {
        getHistoryMessages(type, targetId, objectName == null ? null : java.util.Collections.singletonList(objectName), baseTime,
                count, direction, callback);
    }

    /**
     * Messages of one of objectNames (null: any) sent before (FRONT, newest first; baseTime 0: before now) or after
     * (BEHIND, oldest first) baseTime.
     */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, List<String> objectNames, long baseTime,
                                   int count, RongCommonDefine.GetMessageDirection direction,
                                   final ResultCallback<List<Message>> callback) {
        final List<Message> list = new ArrayList<>();
        synchronized (this) {
            boolean front = direction != RongCommonDefine.GetMessageDirection.BEHIND;
            if (front) {
                for (int i = messages.size() - 1; i >= 0 && list.size() < count; i--) {
                    Message m = messages.get(i);
                    if (same(m, type, targetId) && (baseTime <= 0 || m.getSentTime() < baseTime)
                            && (objectNames == null || objectNames.contains(m.getObjectName()))) list.add(m);
                }
            } else {
                for (Message m : messages) {
                    if (list.size() >= count) break;
                    if (same(m, type, targetId) && m.getSentTime() > baseTime
                            && (objectNames == null || objectNames.contains(m.getObjectName()))) list.add(m);
                }
            }
        }
        if (callback != null) post(() -> callback.onSuccess(list));
    }

    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count, ResultCallback<List<Message>> callback) {
        getHistoryMessages(type, targetId, -1, count, callback);
    }

    public void getMessage(int messageId, final ResultCallback<Message> callback) {
        final Message m = findMessage(messageId);
        if (callback != null) post(() -> callback.onSuccess(m));
    }

    /**
     * recordTime is ignored: the newest stored chat room messages are returned with a syncTime of
     * 0. The SDK fetches the room's history from its server, starting at recordTime.
     */
    public void getChatroomHistoryMessages(String roomId, long recordTime, int count, TimestampOrder order,
                                           final IRongCallback.IChatRoomHistoryMessageCallback callback) {
        final List<Message> list = history(Conversation.ConversationType.CHATROOM, roomId, null, -1, count);
        if (order == TimestampOrder.RC_TIMESTAMP_ASC) Collections.reverse(list);
        if (callback != null) post(() -> callback.onSuccess(list, 0L));
    }

    /**
     * With no server, this removes from the local store every message of the conversation that was
     * sent at or before recordTime.
     */
    public void cleanRemoteHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime, OperationCallback callback) {
        synchronized (this) {
            for (int i = messages.size() - 1; i >= 0; i--) {
                Message m = messages.get(i);
                if (same(m, type, targetId) && m.getSentTime() <= recordTime) messages.remove(i);
            }
            refreshLatest(type, targetId);
        }
        if (callback != null) post(callback::onSuccess);
    }

    // ---------------------------------------------------------------- delete, clear, recall

    private synchronized void removeMessagesOf(Conversation.ConversationType type, String targetId) {
        for (int i = messages.size() - 1; i >= 0; i--) if (same(messages.get(i), type, targetId)) messages.remove(i);
        Conversation c = conversationFor(type, targetId, false);
        if (c != null) {
            c.setUnreadMessageCount(0);
            c.setMentionedCount(0);
        }
        refreshLatest(type, targetId);
    }

    public void deleteMessages(int[] messageIds, final ResultCallback<Boolean> callback) {
        boolean any = false;
        Set<String> touched = new HashSet<>();
        synchronized (this) {
            for (int id : messageIds == null ? new int[0] : messageIds) {
                Message m = findMessage(id);
                if (m != null) {
                    messages.remove(m);
                    touched.add(key(m.getConversationType(), m.getTargetId()));
                    any = true;
                }
            }
            for (Conversation c : new ArrayList<>(conversations.values())) {
                if (touched.contains(key(c.getConversationType(), c.getTargetId()))) refreshLatest(c.getConversationType(), c.getTargetId());
            }
        }
        final boolean ok = any;
        if (callback != null) post(() -> callback.onSuccess(ok));
    }

    public void deleteMessages(Conversation.ConversationType type, String targetId, final ResultCallback<Boolean> callback) {
        removeMessagesOf(type, targetId);
        if (callback != null) post(() -> callback.onSuccess(true));
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        deleteMessages(type, targetId, callback);
    }

    /** Replaces the message's content by a recall notice and tells the recall listeners. */
    public void recallMessage(final Message message, String pushContent, final ResultCallback<RecallNotificationMessage> callback) {
        if (message == null || message.getContent() == null) {
            if (callback != null) post(() -> callback.onError(ErrorCode.RC_RECALL_PARAMETER_INVALID));
            return;
        }
        // pushContent is ignored and no recall command reaches the other side; the notice is built
        // and stored locally.
        final RecallNotificationMessage notice = new RecallNotificationMessage(currentUserId, System.currentTimeMillis(),
                message.getObjectName());
        if (message.getContent() instanceof TextMessage) notice.setRecallContent(((TextMessage) message.getContent()).getContent());
        synchronized (this) {
            Message stored = findMessage(message.getMessageId());
            Message target = stored == null ? message : stored;
            target.setContent(notice);
            if (target != message) message.setContent(notice);
            refreshLatest(message.getConversationType(), message.getTargetId());
        }
        post(() -> {
            if (callback != null) callback.onSuccess(notice);
            // The recall listeners are called here for the caller's own recall, whereas in the SDK
            // they hear of messages recalled by others.
            if (onRecallMessageListener != null) onRecallMessageListener.onMessageRecalled(message, notice);
            for (OnRecallMessageListener l : recallListeners) l.onMessageRecalled(message, notice);
        });
    }

    // ---------------------------------------------------------------- message state

    public void setMessageReceivedStatus(int messageId, Message.ReceivedStatus receivedStatus, final ResultCallback<Boolean> callback) {
        Message m = findMessage(messageId);
        if (m != null) m.setReceivedStatus(receivedStatus);
        final boolean ok = m != null;
        if (callback != null) post(() -> callback.onSuccess(ok));
    }

    public void setMessageSentStatus(Message message, final ResultCallback<Boolean> callback) {
        Message m = message == null ? null : findMessage(message.getMessageId());
        if (m != null && m != message) m.setSentStatus(message.getSentStatus());
        final boolean ok = m != null;
        if (callback != null) post(() -> callback.onSuccess(ok));
    }

    public void setMessageExtra(int messageId, String value, final ResultCallback<Boolean> callback) {
        Message m = findMessage(messageId);
        if (m != null) m.setExtra(value);
        final boolean ok = m != null;
        if (callback != null) post(() -> callback.onSuccess(ok));
    }

    public void setMessageReadTime(long messageId, long timestamp, OperationCallback callback) {
        Message m = findMessage((int) messageId);
        if (m != null) m.setReadTime(timestamp);
        if (callback != null) post(callback::onSuccess);
    }

    // ---------------------------------------------------------------- search

    private static boolean matches(MessageContent content, String keyword) {
        if (content == null || TextUtils.isEmpty(keyword)) return false;
        String k = keyword.toLowerCase(Locale.ROOT);
        List<String> words = content.getSearchableWord();
        if (words == null && content instanceof TextMessage) words = Collections.singletonList(((TextMessage) content).getContent());
        if (words == null) return false;
        for (String w : words) if (w != null && w.toLowerCase(Locale.ROOT).contains(k)) return true;
        return false;
    }

    public void searchConversations(String keyword, Conversation.ConversationType[] types, String[] objectNames,
                                    final ResultCallback<List<io.rong.imlib.model.SearchConversationResult>> callback) {
        List<String> names = objectNames == null ? null : Arrays.asList(objectNames);
        final List<io.rong.imlib.model.SearchConversationResult> out = new ArrayList<>();
        synchronized (this) {
            for (Conversation c : listConversations(types)) {
                int n = 0;
                for (Message m : messages) {
                    if (same(m, c.getConversationType(), c.getTargetId()) && (names == null || names.contains(m.getObjectName()))
                            && matches(m.getContent(), keyword)) n++;
                }
                if (n > 0) out.add(new io.rong.imlib.model.SearchConversationResult(c, n));
            }
        }
        if (callback != null) post(() -> callback.onSuccess(out));
    }

    /** Messages of one conversation matching keyword, newest first; count 0 means all, beginTime 0 means now. */
    public void searchMessages(Conversation.ConversationType type, String targetId, String keyword, int count, long beginTime,
                               final ResultCallback<List<Message>> callback) {
        final List<Message> out = new ArrayList<>();
        synchronized (this) {
            for (int i = messages.size() - 1; i >= 0; i--) {
                Message m = messages.get(i);
                if (count > 0 && out.size() >= count) break;
                if (same(m, type, targetId) && (beginTime <= 0 || m.getSentTime() < beginTime) && matches(m.getContent(), keyword)) out.add(m);
            }
        }
        if (callback != null) post(() -> callback.onSuccess(out));
    }

    // ---------------------------------------------------------------- media

    /** No file server: a media message whose file is on this device is ready, anything else fails. */
    public void downloadMediaMessage(final Message message, final IRongCallback.IDownloadMediaMessageCallback callback) {
        if (callback == null) return;
        MessageContent content = message == null ? null : message.getContent();
        Uri local = content instanceof MediaMessageContent ? ((MediaMessageContent) content).getLocalPath() : null;
        // The media URL is never fetched, unlike in the SDK. A local path whose scheme is not
        // "file", or which has no path part, counts as ready without a check; only a file URI is
        // tested for existence.
        if (local != null && (local.getPath() == null || !"file".equals(local.getScheme()) || new File(local.getPath()).exists())) {
            post(() -> callback.onSuccess(message));
        } else {
            post(() -> callback.onError(message, ErrorCode.RC_NET_UNAVAILABLE));
        }
    }

    /**
     * No download ever runs here, so this only reports success.
     */
    public void cancelDownloadMediaMessage(Message message, OperationCallback callback) {
        if (callback != null) post(callback::onSuccess);
    }

    public void downloadMediaFile(String fileUniqueId, String fileUrl, String fileName, String path,
                                  final IRongCallback.IDownloadMediaFileCallback callback) {
        // fileUrl and fileUniqueId are ignored: the call succeeds only when the file named by path
        // and fileName already exists, and otherwise fails with RC_NET_UNAVAILABLE. The SDK
        // fetches fileUrl into that file and reports progress.
        File f = path == null || fileName == null ? null : new File(path, fileName);
        if (callback == null) return;
        if (f != null && f.exists()) post(callback::onSuccess);
        else post(() -> callback.onError(ErrorCode.RC_NET_UNAVAILABLE));
    }

    /**
     * Nothing here adds to downloading, so this gives false for every uid, unlike the SDK, which
     * reports a running download.
     */
    public boolean isFileDownloading(String uid) { return downloading.contains(uid); }

    public void pauseDownloadMediaFile(String uid, OperationCallback callback) {
        downloading.remove(uid);
        if (callback != null) post(callback::onSuccess);
    }

    // ---------------------------------------------------------------- chat rooms

    public void joinChatRoom(final String roomId, int defMessageCount, final OperationCallback callback) {
        // defMessageCount is ignored, so joining pulls in none of the room's earlier messages, as
        // the SDK does.
        if (TextUtils.isEmpty(roomId)) {
            if (callback != null) post(() -> callback.onError(ErrorCode.PARAMETER_ERROR));
            return;
        }
        if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            if (callback != null) post(() -> callback.onError(ErrorCode.RC_NET_CHANNEL_INVALID));
            return;
        }
        synchronized (this) {
            joinedChatRooms.add(roomId);
            conversationFor(Conversation.ConversationType.CHATROOM, roomId, true);
        }
        if (callback != null) post(callback::onSuccess);
    }

    public void joinExistChatRoom(String roomId, int defMessageCount, OperationCallback callback) {
        // The room need not already exist: this joins exactly as joinChatRoom does, where the SDK
        // fails for a room that has not been created.
        joinChatRoom(roomId, defMessageCount, callback);
    }

    public void quitChatRoom(String roomId, OperationCallback callback) {
        synchronized (this) {
            joinedChatRooms.remove(roomId);
            conversations.remove(key(Conversation.ConversationType.CHATROOM, roomId));
            removeMessagesOf(Conversation.ConversationType.CHATROOM, roomId);
        }
        if (callback != null) post(callback::onSuccess);
    }

    public void getChatRoomInfo(final String roomId, int memberCount, ChatRoomInfo.ChatRoomMemberOrder order,
                                final ResultCallback<ChatRoomInfo> callback) {
        // memberCount is ignored and no member list is filled in, unlike the SDK, which returns up
        // to that many members of the room.
        if (callback == null) return;
        if (!joinedChatRooms.contains(roomId)) {
            post(() -> callback.onError(ErrorCode.NOT_IN_CHATROOM));
            return;
        }
        final ChatRoomInfo info = new ChatRoomInfo(roomId, order, 1);
        post(() -> callback.onSuccess(info));
    }

    public void setChatRoomEntry(String roomId, String key, String value, boolean sendNotification, boolean autoDelete,
                                 String notificationExtra, final OperationCallback callback) {
        // sendNotification, autoDelete and notificationExtra are ignored, and the room need not be
        // joined. The SDK can send a notice of the change and remove auto-delete entries when
        // their setter leaves the room.
        synchronized (this) {
            Map<String, String> m = chatRoomEntries.get(roomId);
            if (m == null) chatRoomEntries.put(roomId, m = new HashMap<>());
            m.put(key, value);
        }
        if (callback != null) post(callback::onSuccess);
    }

    public void getChatRoomEntry(String roomId, String key, final ResultCallback<Map<String, String>> callback) {
        final Map<String, String> out = new HashMap<>();
        synchronized (this) {
            Map<String, String> m = chatRoomEntries.get(roomId);
            if (m != null && m.containsKey(key)) out.put(key, m.get(key));
        }
        if (callback != null) post(() -> callback.onSuccess(out));
    }

    public void getAllChatRoomEntries(String roomId, final ResultCallback<Map<String, String>> callback) {
        final Map<String, String> out = new HashMap<>();
        synchronized (this) {
            Map<String, String> m = chatRoomEntries.get(roomId);
            if (m != null) out.putAll(m);
        }
        if (callback != null) post(() -> callback.onSuccess(out));
    }

    // ---------------------------------------------------------------- push and notification settings (kept here)

    public void getPushContentShowStatus(final ResultCallback<Boolean> callback) {
        // The push settings here stay in this process; the SDK stores them on its server, where
        // they govern the pushes sent to this user.
        if (callback != null) post(() -> callback.onSuccess(pushContentShow));
    }

    public void setPushContentShowStatus(boolean show, OperationCallback callback) {
        pushContentShow = show;
        if (callback != null) post(callback::onSuccess);
    }

    public void getPushReceiveStatus(final ResultCallback<Boolean> callback) {
        if (callback != null) post(() -> callback.onSuccess(pushReceive));
    }

    public void setPushReceiveStatus(boolean receive, OperationCallback callback) {
        pushReceive = receive;
        if (callback != null) post(callback::onSuccess);
    }

    public void setPushLanguage(PushLanguage language, OperationCallback callback) {
        // The language is stored, but nothing in this stub reads it.
        pushLanguage = language;
        if (callback != null) post(callback::onSuccess);
    }

    public void setNotificationQuietHours(String startTime, int spanMinutes, OperationCallback callback) {
        // The quiet hours are only stored and suppress nothing here, since no notifications come
        // from this stub.
        quietStart = startTime;
        quietSpan = spanMinutes;
        if (callback != null) post(callback::onSuccess);
    }

    public void removeNotificationQuietHours(OperationCallback callback) {
        quietStart = null;
        quietSpan = 0;
        if (callback != null) post(callback::onSuccess);
    }

    public void getNotificationQuietHours(final GetNotificationQuietHoursCallback callback) {
        if (callback == null) return;
        if (quietStart == null) post(() -> callback.onSuccess("", 0));
        else post(() -> callback.onSuccess(quietStart, quietSpan));
    }

    // ---------------------------------------------------------------- typing and location

    public void sendTypingStatus(Conversation.ConversationType type, String targetId, String typingContentType) {}

    /**
     * Ignored here: no location is shared with the other side.
     */
    public void updateRealTimeLocationStatus(Conversation.ConversationType type, String targetId, double latitude, double longitude,
                                             io.rong.imlib.location.RealTimeLocationType locationType) {}
}
