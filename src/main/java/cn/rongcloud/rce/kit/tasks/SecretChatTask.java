/*
 * Keeps a self-destruct time for each encrypted conversation and applies it to outgoing messages.
 * onInit registers the three secret-chat content types and adds two IMTask routers. The receive
 * router stores the time carried by an incoming SelfDestructTimeMessage. The send router marks
 * eligible outgoing encrypted messages as destructing with that time. Times live in a private
 * SharedPreferences file keyed by target id, each with a last-modified timestamp, so only a newer
 * setting replaces an older one. onInit must run before setSelfDestructTime, which uses the
 * Context stored there.
 */
package cn.rongcloud.rce.kit.tasks;

import android.content.Context;
import android.content.SharedPreferences;

import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.ITask;
import cn.rongcloud.rce.lib.TaskDispatcher;
import cn.rongcloud.rce.lib.message.SecretChatCanceledMessage;
import cn.rongcloud.rce.lib.message.SecretChatPromptMessage;
import cn.rongcloud.rce.lib.message.SelfDestructTimeMessage;
import cn.rongcloud.rce.lib.model.Event;

import io.rong.common.RLog;
import io.rong.contactcard.message.ContactMessage;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.location.message.LocationMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 阅后即焚任务
 */
public class SecretChatTask extends ITask {
    private static final String TAG = SecretChatTask.class.getSimpleName();
    private Context mContext;

    private static final SecretChatTask sInstance = new SecretChatTask();

    private SecretChatTask() {

    }

    public static SecretChatTask getInstance() {
        return sInstance;
    }

    /**
     * Name of the preferences file. The target id is the key for the time, and the id plus
     * LAST_MODIFIED_TIME holds the sent time of that setting; for example, target "g1" uses keys
     * "g1" and "g1_last_modified_time".
     */
    private static final String SELF_DESTRUCT_TIME = "self_destruct_time";
    private static final String LAST_MODIFIED_TIME = "_last_modified_time";

    @Override
    protected void onInit(Context context, TaskDispatcher taskDispatcher) {
        super.onInit(context, taskDispatcher);
        mContext = context;

        List<Class<? extends MessageContent>> messageTypes = new ArrayList<>();
        messageTypes.add(SelfDestructTimeMessage.class);
        messageTypes.add(SecretChatPromptMessage.class);
        messageTypes.add(SecretChatCanceledMessage.class);
        // Registers these custom contents with the IM client so it can handle them as message
        // types.
        RongIMClient.registerMessageType(messageTypes);

        IMTask.getInstance().addReceiveMessageRouter(new IMTask.ReceiveMessageRouter() {
            @Override
            public boolean onReceived(Message message, int left, boolean hasPackage, boolean offline) {
                MessageContent content = message.getContent();
                if (content instanceof SelfDestructTimeMessage) {
                    long selfDestructTime = ((SelfDestructTimeMessage) content).getSelfDestructTime();
                    long sentTime = message.getSentTime();
                    long lastModifiedTime = getLastModifiedTime(mContext, message.getTargetId());
                    // Comparing sent times keeps an older change from overwriting a newer one when
                    // messages arrive late or offline. With a stored 1000 and an incoming sentTime
                    // of 900, nothing is saved and no event is posted.
                    if (sentTime > lastModifiedTime) {
                        saveSelfDestructTime(mContext, message.getTargetId(), selfDestructTime, sentTime);
                        EventBus.getDefault().post(new Event.UpdateSelfDestructTimeEvent());
                    }
                }
                // Returns false for every message, including SelfDestructTimeMessage; what that
                // value does is decided by IMTask.
                return false;
            }
        });

        IMTask.getInstance().addSendMessageRouter(new IMTask.SendMessageRouter() {
            @Override
            public Message onSend(Message message) {
                RLog.d(TAG, "onSend in SecretChatTask with msg -> " + message.toString());
                // Only encrypted conversations are touched; messages of other conversation types
                // go out unchanged.
                if (message.getConversationType() == Conversation.ConversationType.ENCRYPTED) {
                    long selfDestructTime = getSelfDestructTime(mContext, message.getTargetId());
                    // 0 is what getSelfDestructTime returns when nothing is stored, so no destruct
                    // flag is set in that case.
                    if (selfDestructTime > 0) {
                        MessageContent messageContent = message.getContent();
                        boolean isDestructMessage = isDestructMessage(messageContent);
                        // Types outside isDestructMessage, including the secret-chat control
                        // messages themselves, are sent without a destruct flag.
                        if (!isDestructMessage) {
                            return message;
                        }
                        message.getContent().setDestruct(true);
                        // Voice and sight messages get their play duration added to the destruct time
                        if (messageContent instanceof VoiceMessage) {
                            int duration = ((VoiceMessage) messageContent).getDuration();
                            // The duration is added as it is: a stored time of 10 and a voice
                            // duration of 5 give a destruct time of 15.
                            selfDestructTime += duration;
                        } else if (messageContent instanceof SightMessage) {
                            int duration = ((SightMessage) messageContent).getDuration();
                            selfDestructTime += duration;
                        }
                        message.getContent().setDestructTime(selfDestructTime);
                    }
                }
                return message;
            }

            @Override
            public boolean onSent(Message message) {
                return false;
            }
        });
    }

    private boolean isDestructMessage(MessageContent messageContent) {
        return messageContent instanceof TextMessage
                || messageContent instanceof ImageMessage
                || messageContent instanceof VoiceMessage
                || messageContent instanceof ContactMessage
                || messageContent instanceof LocationMessage
                || messageContent instanceof SightMessage;
    }

    /**
     * Does nothing when seconds equals the stored value. Otherwise it sends a
     * SelfDestructTimeMessage into the encrypted conversation. The new time is stored only after
     * the send succeeds, and only if its sent time is later than the stored last-modified time. On
     * error nothing is stored and no event is posted.
     */
    public void setSelfDestructTime(final String targetId, final long seconds) {
        long selfDestructTime = getSelfDestructTime(mContext, targetId);
        if (selfDestructTime == seconds) {
            return;
        }
        SelfDestructTimeMessage selfDestructTimeMessage = SelfDestructTimeMessage.obtain(seconds, CacheTask.getInstance().getUserId());
        Message message = Message.obtain(targetId, Conversation.ConversationType.ENCRYPTED, selfDestructTimeMessage);
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                long lastModifiedTime = getLastModifiedTime(mContext, message.getTargetId());
                if (message.getSentTime() > lastModifiedTime) {
                    saveSelfDestructTime(mContext, targetId, seconds, message.getSentTime());
                    EventBus.getDefault().post(new Event.UpdateSelfDestructTimeEvent());
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode e) {

            }
        });
    }

    /**
     * Returns 0 when no time is stored for the target.
     */
    public static long getSelfDestructTime(Context context, String targetId) {
        SharedPreferences preferences = context.getSharedPreferences(SELF_DESTRUCT_TIME, Context.MODE_PRIVATE);
        return preferences.getLong(targetId, 0);
    }

    private static long getLastModifiedTime(Context context, String targetId) {
        SharedPreferences preferences = context.getSharedPreferences(SELF_DESTRUCT_TIME, Context.MODE_PRIVATE);
        return preferences.getLong(targetId + LAST_MODIFIED_TIME, 0);
    }

    /**
     * Removes the time and its last-modified key in one commit. commit writes synchronously, so a
     * later read already sees 0.
     */
    public static void clearSelfDestructTime(Context context, String targetId) {
        SharedPreferences preferences = context.getSharedPreferences(SELF_DESTRUCT_TIME, Context.MODE_PRIVATE);
        preferences.edit()
                .remove(targetId)
                .remove(targetId + LAST_MODIFIED_TIME)
                .commit();
    }


    /**
     * Writes the time and its last-modified timestamp in one synchronous commit, so the pair used
     * by the sent-time checks is updated together.
     */
    public static void saveSelfDestructTime(Context context, String targetId, long time, long lastModifyTime) {
        SharedPreferences preferences = context.getSharedPreferences(SELF_DESTRUCT_TIME, Context.MODE_PRIVATE);
        preferences
                .edit()
                .putLong(targetId, time)
                .putLong(targetId + LAST_MODIFIED_TIME, lastModifyTime)
                .commit();
    }

    /**
     * On logout, clears every encrypted conversation through the IM client. The result callbacks
     * are empty, so the outcome is not acted on.
     */
    @Override
    protected void onLogout() {
        super.onLogout();
        RongIMClient.getInstance().clearConversations(new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        }, Conversation.ConversationType.ENCRYPTED);
    }
}
