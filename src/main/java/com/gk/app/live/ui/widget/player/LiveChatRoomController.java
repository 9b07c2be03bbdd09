/*
 * Joins, leaves and sends messages in a RongIM chat room, and records the current room id in MMKV
 * so that a later join can quit it first. Sends read the sender's nickname from MMKV and wrap it
 * with the text as a JSON bean. Success goes to the one listener set through
 * setSendMsgResultListener, and failures are only logged. Every result arrives later through
 * RongIM callbacks.
 */
package com.gk.app.live.ui.widget.player;

import android.text.TextUtils;

import cn.rongcloud.rce.lib.message.GkLiveRoomMessage;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.dorvarex.lib.config.platform.utils.MmkvUtil;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class LiveChatRoomController {

    private static final String Tag = "LiveChatRoomController";

    /**
     * Does not look at any stored earlier room, and records the room id only after the join
     * succeeds.
     */
    public void joinRoomOnly(final String roomId) {
        RongIMClient.getInstance().joinChatRoom(roomId, -1,
                new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        updateLiveRoomId(roomId);
                        LogUtils.e(Tag, "joinonSuccess");
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        LogUtils.e(Tag, "joinonError");
                    }
                });
    }

    /**
     * Quits the recorded room first without waiting for its result, then joins. Both callbacks
     * write the same stored id, so whichever finishes last decides its value.
     */
    @Deprecated
    public void joinRoomSafety(final String roomId) {
        String oldId = getLiveRoomId();
        if (!TextUtils.isEmpty(oldId)) {
            quitRoom(oldId);
        }
        RongIMClient.getInstance().joinExistChatRoom(roomId, -1,
                new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        updateLiveRoomId(roomId);
                        LogUtils.e(Tag, "joinonSuccess");
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        LogUtils.e(Tag, "joinonError");
                    }
                });
    }

    /**
     * Clears the stored room id only when the quit succeeds; on error the old id stays recorded.
     */
    @Deprecated
    public void quitRoom(String roomId) {
        RongIMClient.getInstance().quitChatRoom(roomId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                updateLiveRoomId("");
                LogUtils.e(Tag, "quitonSuccess");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtils.e(Tag, "quitonError");
            }
        });
    }

    /**
     * Clears the stored id before quitting and passes no callback, so the id ends up empty whether
     * or not the quit works.
     */
    public void quitRoomUnSafety(String roomId) {
        updateLiveRoomId("");//不管是否执行退出
        RongIMClient.getInstance().quitChatRoom(roomId, null);
    }

    public void sendRoomMsg(String roomId, String msg) {
        // Empty text or room id returns without sending or notifying the listener.
        if (TextUtils.isEmpty(msg) || TextUtils.isEmpty(roomId)) {
            return;
        }
        // The nickname defaults to an empty string when none is stored. It is captured here, so
        // the success callback reports the same name that was sent.
        String user = MmkvUtil.getString("gkfwtc","user_nick_name","");

        String json = GsonUtils.toJson(new GkLiveRoomMessage.GkLiveRoomMessageBean(user, msg));
        Message message = Message.obtain(roomId, Conversation.ConversationType.CHATROOM, GkLiveRoomMessage.obtainChatMsg(json));
        RongIMClient.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                LogUtils.e(Tag, "sendononAttached");
            }

            @Override
            public void onSuccess(Message message) {
                // The listener is read when the callback runs, so the one set at that moment is
                // notified, which may differ from the one set at send time.
                if (mSendMsgResultListener != null) {
                    mSendMsgResultListener.sendMsgSuccess(user, msg);
                }
                LogUtils.e(Tag, "sendononSuccess");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                LogUtils.e(Tag, "sendonError=" + errorCode.getValue());
            }
        });
    }

    public void sendUserComeMsg(String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        String userName = MmkvUtil.getString("gkfwtc","user_nick_name","");
        // The bean carries an empty user field and text of the nickname plus " 来了"; nickname "abc"
        // gives "abc 来了".
        String msg = userName + " 来了";
        String json = GsonUtils.toJson(new GkLiveRoomMessage.GkLiveRoomMessageBean("", msg));
        // Uses the two-argument obtainChatMsg with type "3", unlike the one-argument form in
        // sendRoomMsg, and on success reports only the text through sendComeSuccess.
        Message message = Message.obtain(roomId, Conversation.ConversationType.CHATROOM, GkLiveRoomMessage.obtainChatMsg("3", json));
        RongIMClient.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                LogUtils.e(Tag, "sendononAttached");
            }

            @Override
            public void onSuccess(Message message) {
                if (mSendMsgResultListener != null) {
                    mSendMsgResultListener.sendComeSuccess(msg);
                }
                LogUtils.e(Tag, "sendononSuccess");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                LogUtils.e(Tag, "sendonError=" + errorCode.getValue());
            }
        });
    }

    /**
     * One shared slot: every instance reads and writes the same MMKV entry, so the recorded room
     * outlives this object.
     */
    private void updateLiveRoomId(String id) {
        MmkvUtil.putString("/gkfwtc/app_store", "liveRoomId", id);
    }

    private String getLiveRoomId() {
        return MmkvUtil.getString("/gkfwtc/app_store", "liveRoomId", "");
    }

    /**
     * Only one listener is held, and setting another replaces it.
     */
    private ISendMsgResultListener mSendMsgResultListener;

    public void setSendMsgResultListener(ISendMsgResultListener sendMsgResultListener) {
        mSendMsgResultListener = sendMsgResultListener;
    }


    /**
     * Called only after a successful send: sendMsgSuccess for chat text, sendComeSuccess for
     * arrival notices.
     */
    public interface ISendMsgResultListener {
        void sendMsgSuccess(String user, String msg);

        void sendComeSuccess(String msg);
    }
}
