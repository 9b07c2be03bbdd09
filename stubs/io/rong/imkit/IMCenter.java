// Stand-in for the IM kit (io.rong.imkit.IMCenter), written from the app's calls.
package io.rong.imkit;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imkit.event.actionevent.ClearEvent;
import io.rong.imkit.event.actionevent.DeleteEvent;
import io.rong.imkit.event.actionevent.InsertEvent;
import io.rong.imkit.event.actionevent.MessageEventListener;
import io.rong.imkit.event.actionevent.RecallEvent;
import io.rong.imkit.event.actionevent.SendEvent;
import io.rong.imkit.event.actionevent.SendMediaEvent;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.RecallNotificationMessage;

/**
 * The kit's hub over the client: runs the app's MessageInterceptor on sent and received messages, tells
 * MessageEventListeners what happened and lets the kit's screens reload when the store changes.
 */
public class IMCenter {
    public enum VoiceMessageType {
        Ordinary, HighQuality
    }

    private static final IMCenter INSTANCE = new IMCenter();

    private final List<MessageEventListener> eventListeners = new CopyOnWriteArrayList<>();
    private final List<Runnable> changeObservers = new CopyOnWriteArrayList<>();
    private final List<RongIMClient.OnReceiveMessageListener> receiveListeners = new CopyOnWriteArrayList<>();
    private MessageInterceptor interceptor;
    private Context context;
    private VoiceMessageType voiceMessageType = VoiceMessageType.Ordinary;

    private IMCenter() {
        RongIMClient.getInstance().addOnReceiveMessageListener(new RongIMClient.OnReceiveMessageWrapperListener() {
            @Override
            public boolean onReceived(Message message, int left, boolean hasPackage, boolean offline) {
                if (interceptor != null && interceptor.interceptReceivedMessage(message, left, hasPackage, offline)) return true;
                for (RongIMClient.OnReceiveMessageListener l : receiveListeners) {
                    if (l instanceof RongIMClient.OnReceiveMessageWrapperListener) {
                        ((RongIMClient.OnReceiveMessageWrapperListener) l).onReceived(message, left, hasPackage, offline);
                    } else {
                        l.onReceived(message, left);
                    }
                }
                notifyChanged();
                return false;
            }
        });
        RongIMClient.getInstance().addStoreObserver(this::notifyChanged);
        RongIMClient.getInstance().addOnRecallMessageListener((message, notice) -> {
            for (MessageEventListener l : eventListeners) l.onRecallEvent(new RecallEvent(RecallEvent.SUCCESS, message));
            notifyChanged();
            return false;
        });
    }

    public static IMCenter getInstance() { return INSTANCE; }

    public static void init(Context context, String appKey, boolean enablePush) {
        INSTANCE.context = context == null ? null : context.getApplicationContext();
        RongIMClient.init(context, appKey, enablePush);
    }

    public Context getContext() { return context; }

    public void setMessageInterceptor(MessageInterceptor interceptor) { this.interceptor = interceptor; }

    public void addMessageEventListener(MessageEventListener listener) { if (listener != null) eventListeners.add(listener); }

    public void removeMessageEventListener(MessageEventListener listener) { eventListeners.remove(listener); }

    public void addOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) { if (listener != null) receiveListeners.add(listener); }

    public void removeOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) { receiveListeners.remove(listener); }

    /** Kit screens register here to reload when messages or conversations change. */
    public void addChangeObserver(Runnable observer) { if (observer != null) changeObservers.add(observer); }

    public void removeChangeObserver(Runnable observer) { changeObservers.remove(observer); }

    public void notifyChanged() { for (Runnable r : changeObservers) r.run(); }

    public VoiceMessageType getVoiceMessageType() { return voiceMessageType; }

    public void setVoiceMessageType(VoiceMessageType type) { voiceMessageType = type; }

    public void sendMessage(final Message message, String pushContent, String pushData, final IRongCallback.ISendMessageCallback callback) {
        if (message == null) return;
        if (interceptor != null && interceptor.interceptOnSendMessage(message)) return;
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message m) {
                for (MessageEventListener l : eventListeners) l.onSendMessage(new SendEvent(SendEvent.ATTACHED, m));
                notifyChanged();
                if (callback != null) callback.onAttached(m);
            }

            @Override
            public void onSuccess(Message m) {
                if (interceptor != null) interceptor.interceptOnSentMessage(m);
                for (MessageEventListener l : eventListeners) l.onSendMessage(new SendEvent(SendEvent.SUCCESS, m));
                notifyChanged();
                if (callback != null) callback.onSuccess(m);
            }

            @Override
            public void onError(Message m, RongIMClient.ErrorCode code) {
                for (MessageEventListener l : eventListeners) l.onSendMessage(new SendEvent(SendEvent.ERROR, m, code));
                notifyChanged();
                if (callback != null) callback.onError(m, code);
            }
        });
    }

    public void sendMediaMessage(final Message message, String pushContent, String pushData, final IRongCallback.ISendMediaMessageCallback callback) {
        if (message == null) return;
        if (interceptor != null && interceptor.interceptOnSendMessage(message)) return;
        RongIMClient.getInstance().sendMediaMessage(message, pushContent, pushData, new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onAttached(Message m) {
                for (MessageEventListener l : eventListeners) l.onSendMediaMessage(new SendMediaEvent(SendMediaEvent.ATTACHED, m));
                notifyChanged();
                if (callback != null) callback.onAttached(m);
            }

            @Override
            public void onProgress(Message m, int progress) { if (callback != null) callback.onProgress(m, progress); }

            @Override
            public void onSuccess(Message m) {
                if (interceptor != null) interceptor.interceptOnSentMessage(m);
                for (MessageEventListener l : eventListeners) l.onSendMediaMessage(new SendMediaEvent(SendMediaEvent.SUCCESS, m));
                notifyChanged();
                if (callback != null) callback.onSuccess(m);
            }

            @Override
            public void onError(Message m, RongIMClient.ErrorCode code) {
                for (MessageEventListener l : eventListeners) l.onSendMediaMessage(new SendMediaEvent(SendMediaEvent.ERROR, m, code));
                notifyChanged();
                if (callback != null) callback.onError(m, code);
            }

            @Override
            public void onCanceled(Message m) { if (callback != null) callback.onCanceled(m); }
        });
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, final RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().removeConversation(type, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean ok) {
                notifyChanged();
                if (callback != null) callback.onSuccess(ok);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) { if (callback != null) callback.onError(e); }
        });
    }

    public void deleteMessages(Conversation.ConversationType type, String targetId, final int[] ids, final RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().deleteMessages(ids, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean ok) {
                // The event here carries no message ids, unlike the kit's IMCenter, which reports
                // the conversation and the ids that were deleted.
                for (MessageEventListener l : eventListeners) l.onDeleteMessage(new DeleteEvent(DeleteEvent.SUCCESS, null));
                notifyChanged();
                if (callback != null) callback.onSuccess(ok);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) { if (callback != null) callback.onError(e); }
        });
    }

    public void deleteRemoteMessages(Conversation.ConversationType type, String targetId, Message[] messages, RongIMClient.OperationCallback callback) {
        int[] ids = new int[messages == null ? 0 : messages.length];
        for (int i = 0; i < ids.length; i++) ids[i] = messages[i].getMessageId();
        // This stub deletes only the local copies by id, unlike the kit's IMCenter, which asks the
        // server to delete the remote messages.
        deleteMessages(type, targetId, ids, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean ok) { if (callback != null) callback.onSuccess(); }

            @Override
            public void onError(RongIMClient.ErrorCode e) { if (callback != null) callback.onError(e); }
        });
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, final RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessages(type, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean ok) {
                for (MessageEventListener l : eventListeners) l.onClearMessages(new ClearEvent(ClearEvent.SUCCESS, null));
                notifyChanged();
                if (callback != null) callback.onSuccess(ok);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) { if (callback != null) callback.onError(e); }
        });
    }

    public void recallMessage(Message message, String pushContent, final RongIMClient.ResultCallback<RecallNotificationMessage> callback) {
        // This stub passes the call straight to the client, unlike the kit's IMCenter, which on
        // success also sends a recall event to the MessageEventListeners.
        RongIMClient.getInstance().recallMessage(message, pushContent, callback);
    }

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus, MessageContent content,
                                      long sentTime, final RongIMClient.ResultCallback<Message> callback) {
        RongIMClient.getInstance().insertOutgoingMessage(type, targetId, sentStatus, content, sentTime, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message m) {
                for (MessageEventListener l : eventListeners) l.onInsertMessage(new InsertEvent(InsertEvent.SUCCESS, m));
                notifyChanged();
                if (callback != null) callback.onSuccess(m);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) { if (callback != null) callback.onError(e); }
        });
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderId, Message.ReceivedStatus status,
                                      MessageContent content, long sentTime, final RongIMClient.ResultCallback<Message> callback) {
        RongIMClient.getInstance().insertIncomingMessage(type, targetId, senderId, status, content, sentTime, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message m) {
                for (MessageEventListener l : eventListeners) l.onInsertMessage(new InsertEvent(InsertEvent.SUCCESS, m));
                notifyChanged();
                if (callback != null) callback.onSuccess(m);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) { if (callback != null) callback.onError(e); }
        });
    }

    public void setMessageSentStatus(Message message, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().setMessageSentStatus(message, callback);
        notifyChanged();
    }
}
