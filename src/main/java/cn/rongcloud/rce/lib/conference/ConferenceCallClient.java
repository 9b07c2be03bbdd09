/*
 * Process-wide entry point for conference calls. init creates the single instance, which builds a
 * ConferenceCallManager, registers the three conference message types and installs a message
 * router. The router forwards fresh incoming conference messages to the manager. Each public
 * request method packs its arguments into an android.os.Message with a numeric what code and
 * passes it to conferenceCallManager.sendMessage, so requests and incoming updates reach the
 * manager through the same sendMessage call.
 */
package cn.rongcloud.rce.lib.conference;

import android.os.Bundle;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.conference.message.ConferenceCallParticipantUpdateMessage;
import cn.rongcloud.rce.lib.conference.message.ConferenceCallPingMessage;
import cn.rongcloud.rce.lib.conference.message.ConferenceCallUpdateMessage;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallInfo;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.net.HttpClientHelper;

import io.rong.imlib.ModuleManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议呼叫客户端入口
 */

public class ConferenceCallClient {
    private static final String TAG = ConferenceCallClient.class.getSimpleName();
    /**
     * Messages older than this many milliseconds (60 s) are swallowed without being forwarded.
     */
    private final static int CONFERENCE_TIMEOUT_INTERVAL = 60 * 1000;
    /**
     * Set only by init; getInstance returns null until init has run.
     */
    private static ConferenceCallClient client;
    private ConferenceCallManager conferenceCallManager;

    private ConferenceCallClient(HttpClientHelper mSdkHttpClient) {
        conferenceCallManager = new ConferenceCallManager(mSdkHttpClient);
        RongIMClient.registerMessageType(ConferenceCallUpdateMessage.class);
        RongIMClient.registerMessageType(ConferenceCallParticipantUpdateMessage.class);
        RongIMClient.registerMessageType(ConferenceCallPingMessage.class);

        // Returns isAccepted, which is true for any of the three conference message types whether
        // or not the message was forwarded, and false for every other type.
        ModuleManager.addMessageRouter(new ModuleManager.MessageRouter() {

            @Override
            public boolean onReceived(Message message, int left, boolean offline, int type) {
                boolean isAccepted = isConferenceCallMessage(message);
                if (isAccepted) {
                    long delta = getDeltaTime(message.getSentTime());
                    // Example: a message sent 48,000 ms ago passes the 60,000 ms check and is
                    // forwarded, unless it arrived as offline.
                    if (delta < CONFERENCE_TIMEOUT_INTERVAL) {
                        if (offline)
                            return true;//过滤离线消息
                        RceLog.d(TAG, "conference call msg onReceived left = " + left);
                        transferMessage(message);
                    }
                }
                return isAccepted;
            }
        });


    }

    /**
     * Maps the content type to a what code (31 participant update, 30 conference update, 32 ping)
     * and passes the original Message as obj.
     */
    private void transferMessage(Message message) {
        if (message.getContent() instanceof ConferenceCallParticipantUpdateMessage) {
            android.os.Message msg = android.os.Message.obtain();
            msg.what = 31; // 成员更新消息
            msg.obj = message;
            conferenceCallManager.sendMessage(msg);
        } else if (message.getContent() instanceof ConferenceCallUpdateMessage) {
            android.os.Message msg = android.os.Message.obtain();
            msg.what = 30; // 会议更新消息
            msg.obj = message;
            conferenceCallManager.sendMessage(msg);
        } else if (message.getContent() instanceof ConferenceCallPingMessage) {
            android.os.Message msg = android.os.Message.obtain();
            msg.what = 32; // 会议 ping 消息
            msg.obj = message;
            conferenceCallManager.sendMessage(msg);
        }
    }

    public static ConferenceCallClient getInstance() {
        return client;
    }

    /**
     * Each call replaces the instance with a new manager and adds one more message router.
     */
    public static void init(HttpClientHelper mSdkHttpClient) {
        client = new ConferenceCallClient(mSdkHttpClient);
    }

    public void setConferenceCallReceivedListener(final IConferenceCallReceivedListener listener) {
        conferenceCallManager.setReceivedConferenceCallListener(listener);
    }

    public void setConferenceCallListener(IConferenceCallListener conferenceCallListener) {
        conferenceCallManager.setConferenceCallListener(conferenceCallListener);
    }

    /**
     * Returns early only when both lists are null; a single null list is still handed to the
     * session initialisers.
     */
    public void createConference(List<String> uidList, List<String> numberList) {
        if (uidList == null && numberList == null)
            return;
        android.os.Message msg = android.os.Message.obtain();
        msg.what = 10; // 创建会议
        // The session carries the initial status of internal ids and external numbers to the
        // manager as msg.obj.
        ConferenceCallSession session = new ConferenceCallSession();
        session.initParticipantsStatus(uidList);
        session.initExternalParticipantsStatus(numberList);
        msg.obj = session;
        conferenceCallManager.sendMessage(msg);
    }

    public void destroy() {
        android.os.Message msg = android.os.Message.obtain();
        msg.what = 11; // 销毁会议
        conferenceCallManager.sendMessage(msg);
    }

    public void quit() {
        android.os.Message msg = android.os.Message.obtain();
        msg.what = 12; // 退出会议
        conferenceCallManager.sendMessage(msg);
    }

    /**
     * Arguments travel in a Bundle under "ids" and "numbers"; either may be null as long as not
     * both.
     */
    public void inviteParticipants(ArrayList<String> uidList, ArrayList<String> numberList) {
        if (uidList == null && numberList == null)
            return;
        android.os.Message msg = android.os.Message.obtain();
        msg.what = 13; // 加人
        Bundle data = new Bundle();
        data.putStringArrayList("ids", uidList);
        data.putStringArrayList("numbers", numberList);
        msg.setData(data);
        conferenceCallManager.sendMessage(msg);
    }

    /**
     * Skipped unless at least one of id or number is non-empty; both go under "id" and "number".
     */
    public void removeParticipant(String uid, String phoneNumber) {
        if (TextUtils.isEmpty(uid) && TextUtils.isEmpty(phoneNumber))
            return;
        android.os.Message msg = android.os.Message.obtain();
        msg.what = 14; // 减人
        Bundle data = new Bundle();
        data.putString("id", uid);
        data.putString("number", phoneNumber);
        msg.setData(data);
        conferenceCallManager.sendMessage(msg);
    }

    /**
     * Unlike removeParticipant, no argument check is done here; empty values are passed on as
     * given.
     */
    public void redialUser(String uid, String phoneNumber) {
        android.os.Message msg = android.os.Message.obtain();
        msg.what = 15; // 重拨
        Bundle data = new Bundle();
        data.putString("id", uid);
        data.putString("number", phoneNumber);
        msg.setData(data);
        conferenceCallManager.sendMessage(msg);
    }

    /**
     * 静音/取消静音
     *
     * @param mute        true为静音，false为取消静音
     */
    public void setMute(boolean mute, String userId, String phoneNumber) {
        android.os.Message msg = android.os.Message.obtain();
        msg.what = 16; // 静音
        Bundle data = new Bundle();
        data.putBoolean("muted", mute);
        data.putString("id", userId);
        data.putString("number", phoneNumber);
        msg.setData(data);
        conferenceCallManager.sendMessage(msg);
    }

    public ConferenceCallInfo getConferenceCallInfo() {
        return conferenceCallManager.getConferenceCallInfo();
    }

    public boolean isConferenceCallActive() {
        return conferenceCallManager.isConferenceCallActive();
    }

    /**
     * Subtracts the offset from RongIMClient.getDeltaTime from the local clock, then subtracts the
     * send time. Example: now 1,000,000, offset 2,000, sent 950,000 gives 48,000 ms.
     */
    private long getDeltaTime(long msgSendTime) {
        long deltaTime = RongIMClient.getInstance().getDeltaTime();
        long now = System.currentTimeMillis();
        long delta = now - deltaTime;
        return delta - msgSendTime;
    }

    /**
     * The same three types are handled in transferMessage, so a type added here must also get a
     * what code there.
     */
    private boolean isConferenceCallMessage(Message message) {
        return message.getContent() instanceof ConferenceCallParticipantUpdateMessage
                || message.getContent() instanceof ConferenceCallUpdateMessage
                || message.getContent() instanceof ConferenceCallPingMessage;
    }
}
