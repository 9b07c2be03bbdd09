/*
 * Keeps a pin badge up to date from pin pushes and pin events. init registers a push observer and
 * release removes it. Each push is mapped to a pin uid, the pin is fetched from the server, and it
 * is saved to the local box. Then the unconfirmed count and the unread-comment count are queried
 * again. Both counts feed handlePinBadge, which passes a label string to the listener. The public
 * handleEvent methods take PinEvent objects from the caller and feed the same save-and-recount
 * path.
 */
package com.dorvarex.lib.config.gkfwtc.ui.helper;

import android.text.TextUtils;

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.PinTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.message.PinCommentMessage;
import cn.rongcloud.rce.lib.message.PinCommentReadMessage;
import cn.rongcloud.rce.lib.message.PinConfirmMessage;
import cn.rongcloud.rce.lib.message.PinDeletedMessage;
import cn.rongcloud.rce.lib.message.PinMessage;
import cn.rongcloud.rce.lib.message.PinNewReceiverMessage;
import cn.rongcloud.rce.lib.model.PinMessageBoxInfo;

import io.rong.imkit.agk.pin.PinEvent;
import io.rong.imkit.agk.pin.PinMessageInfo;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description: Pin事件处理Helper
 */
public class PinHelper {

    /**
     * Receives the badge label; set in init and cleared in release, so labels produced after
     * release are dropped by handlePinBadge.
     */
    private NewPinCountListener mListener;

    /**
     * No code in this class reassigns this field, so every save, refresh and count here targets
     * the ALL box.
     */
    private int currentPinType = PinTask.PinBoxType.ALL.getValue();
    /**
     * Latest counts from the two asynchronous queries; each callback updates its own field and
     * then rebuilds the badge from both values.
     */
    private int unConfirmedCount = 0;
    private int unReadCommentCount = 0;
    private PinTask.NewPinNotificationObserver newPinNotificationObserver;
    /**
     * True between init and release; asynchronous callbacks and the push handler check it so that
     * work started before release stops doing anything afterwards.
     */
    private boolean mLifecycleLive;

    /**
     * Pin数据更新回调
     */
    public interface NewPinCountListener {
        /**
         * 更新Pin数目
         * @param count
         */
        void onUpdateNewPinCount(String count);
    }

    public PinHelper() {
    }

    /**
     * Must be called before pushes can arrive: it stores the listener and registers the observer,
     * and it only queries the counts right away when the app is already logged in.
     */
    public void init(NewPinCountListener listener) {
        mLifecycleLive = true;
        mListener = listener;
        // 注册Pin信息推送观察者
        newPinNotificationObserver = message -> handlePinMessage(message);
        PinTask.getInstance().addNewPinNotificationObserver(newPinNotificationObserver);

        // 登录成功查询的操作
        if (GkLoginUtils.isAppLogin()) {
            // 按全部Pin类型更新标题
            updateTitleByPinType(PinTask.PinBoxType.ALL.getValue());
        }
    }

    /**
     * Removes the observer only if init created one, so calling release twice or without init does
     * nothing harmful to PinTask.
     */
    public void release() {
        mLifecycleLive = false;
        if (null != newPinNotificationObserver) {
            PinTask.getInstance().removeNewPinNotificationObserver(newPinNotificationObserver);
            newPinNotificationObserver = null;
        }
        mListener = null;
    }

    /**
     * Both branches clear the cached counts first, so counts from a previous session never show;
     * when logged out, an empty label clears the badge instead of querying.
     */
    public void loginStateChange() {
        if (GkLoginUtils.isAppLogin()) {
            unReadCommentCount = 0;
            unConfirmedCount = 0;
            updateTitleByPinType(PinTask.PinBoxType.ALL.getValue());
        }else {
            unReadCommentCount = 0;
            unConfirmedCount = 0;
            if (null != mListener) {
                mListener.onUpdateNewPinCount("");
            }
        }
    }

    // 处理登录状态改变事件
    public void loginStateChange(boolean isOnline) {
        // Same as the no-argument version, but the caller supplies the online state instead of it
        // being read from the login utility.
        if (isOnline) {
            unReadCommentCount = 0;
            unConfirmedCount = 0;
            updateTitleByPinType(PinTask.PinBoxType.ALL.getValue());
        } else {
            unReadCommentCount = 0;
            unConfirmedCount = 0;
            if (null != mListener) {
                mListener.onUpdateNewPinCount("");
            }
        }
    }

    // 处理新Pin消息
    private void handlePinMessage(Message message) {
        // 获取相对ntp服务器的时间差，通过当前时间、消息发送时间和时间差，得到消息延时
        long interval = System.currentTimeMillis() - RongIMClient.getInstance().getDeltaTime() - message.getSentTime();
        // Delay is local time minus the server clock offset minus the send time; for example now
        // 1,000,000, offset 0, sent 930,000 gives 70,000 ms, so the push is skipped as stale.
        if (interval > 60000) {
            // 如果延时大于60秒，则不处理当前消息
            return;
        } else {
            // When the last box update did not succeed, a full refresh of the current box is
            // started first; it runs asynchronously and does not block the per-pin fetch below.
            if (!PinTask.getInstance().isUpdateSuccess(currentPinType)) {
                // 最新新增消息未更新成功，要查询获取最新消息，并存库
                refreshPinMessage(currentPinType, true);
            }
            if (!mLifecycleLive) {
                return;
            }
            // An empty uid means the message type was not recognised or was a deletion, which
            // getPinMessageUid has already handled in full.
            String uid = getPinMessageUid(message);
            if (TextUtils.isEmpty(uid)) {
                return;
            }
            // 返回结果更新Pin信息
            PinTask.getInstance().getPinByUidFromServer(uid, new SimpleResultCallback<PinMessageInfo>() {
                @Override
                public void onSuccessOnUiThread(PinMessageInfo pinMessageInfo) {
                    updatePinMessage(pinMessageInfo);
                }
            });
        }
    }

    // 获取Pin消息uid
    private String getPinMessageUid(Message message) {
        // Starts empty so that unknown content types and deletions return "", which makes the
        // caller stop; each pin message type supplies its own uid.
        String uid = "";
        MessageContent messageContent = message.getContent();
        if (messageContent instanceof PinMessage) {
            // Pin消息
            uid = ((PinMessage)messageContent).getPinUid();
        } else if (messageContent instanceof PinCommentMessage) {
            // Pin评论消息
            PinCommentMessage commentMessage = ((PinCommentMessage) messageContent);
            // A comment push also posts a comment-change event before the pin itself is refetched.
            EventBus.getDefault().post(new PinEvent.PinCommentChangeEvent(commentMessage.getPinUid()));
            uid = commentMessage.getPinUid();
        }  else if (messageContent instanceof PinConfirmMessage) {
            // Pin确认消息
            uid = ((PinConfirmMessage)messageContent).getPinUid();
        }  else if (messageContent instanceof PinNewReceiverMessage) {
            // Pin新增接收者
            uid = ((PinNewReceiverMessage)messageContent).getPinUid();
        }  else if (messageContent instanceof PinDeletedMessage) {
            // Pin已删除消息
            handleDeletePin((PinDeletedMessage)messageContent);
        }   else if (messageContent instanceof PinCommentReadMessage) {
            // Pin评论已读消息
            uid = ((PinCommentReadMessage)messageContent).getPinUid();
        }
        return uid;
    }

    // 处理删除事件
    private void handleDeletePin(PinDeletedMessage pinDeletedMessage) {
        // 删除对应Pin
        PinTask.getInstance().deletePinDataByUidFromDb(pinDeletedMessage.getPinUid());
        // After the row is removed from the database, a delete event is posted and the badge is
        // recounted.
        EventBus.getDefault().post(new PinEvent.PinDeleteEvent(pinDeletedMessage.getPinUid()));
        // 更新徽标信息
        updateTitleByPinType(currentPinType);
    }

    // 更新Pin数据到界面
    private void updatePinMessage(final PinMessageInfo pinMessageInfo) {
        // 更新数据库
        updateDatabase(pinMessageInfo);
        // 根据当前时间判断对应已更新
        PinTask.getInstance().setNewestTime(currentPinType, pinMessageInfo);
        // 更新UI界面
        updateTitleByPinType(currentPinType);
    }

    // 更新数据库
    private void updateDatabase(PinMessageInfo pinMessageInfo) {
        // 存库，当前选中的盒子
        PinTask.getInstance().savePinMessageToDb(currentPinType, pinMessageInfo);
        // 对应所有的盒子都需要存库
        if (currentPinType != PinTask.PinBoxType.ALL.getValue()) {
            // A pin saved to a specific box is also saved to the ALL box; when the current box is
            // ALL, one save covers both.
            PinTask.getInstance().savePinMessageToDb(PinTask.PinBoxType.ALL.getValue(), pinMessageInfo);
        }
    }

    // 刷新Pin信息
    private void refreshPinMessage(final int currentPinType, final boolean isUpdateUiOnReceive) {
        // 获取当前选中盒子Pin数据
        PinTask.getInstance().getPinMessageList(currentPinType, 20, new SimpleResultCallback<PinMessageBoxInfo>() {
            @Override
            public void onSuccessOnUiThread(PinMessageBoxInfo pinMessageBoxInfo) {
                if (!mLifecycleLive) {
                    return;
                }
                // Asks for the first 20 pins of the box; an empty result leaves the database
                // untouched.
                List<PinMessageInfo> pinMessages = pinMessageBoxInfo.getPinMessageInfos();
                // Only server results are acted on. The box is cleared and rewritten only when the
                // first item is newer than the stored time, and that time is then set from the
                // first item in either case.
                if (pinMessages.size() <= 0) {
                    return;
                }
                // 如果是服务器数据，判断当前更新时间
                if (pinMessageBoxInfo.isFromServer()) {
                    // The box is replaced only when the first (newest) item's sort time is newer than the
                    // stored newest time; otherwise the local rows stay as they are.
                    if (pinMessages.get(0).getSortTime() > PinTask.getInstance().getNewestPinTime()) {
                        // 删除对应盒子里所有数据
                        PinTask.getInstance().clearPinMessagesFromDb(currentPinType);
                        // 更新对应盒子里数据
                        PinTask.getInstance().savePinMessageListToDb(currentPinType, pinMessages);
                    }
                    // 更新当前数据时间
                    PinTask.getInstance().setNewestPinTime(pinMessages.get(0).getSortTime());
                }
            }

            @Override
            public void onFailOnUiThread(RceErrorCode errorCode) {
            }
        });
        // 如果是刷新数据，更新徽标信息
        if (isUpdateUiOnReceive) {
            // This recount runs as soon as the request is sent, not after the list arrives, so it
            // counts against whatever the database holds at that moment.
            updateTitleByPinType(currentPinType);
        }
    }

    // Rce正常需要处理的Pin事件
    public final void handleEventNormal(PinEvent.PinMessageInfoEvent event) {
        // The uid is passed to the server request without an emptiness check, unlike the push
        // path.
        if ( event == null) {
            return;
        }
        // 获取Pin消息uid
        String uid = event.getPinUid();
        // 返回结果更新Pin信息
        PinTask.getInstance().getPinByUidFromServer(uid, new SimpleResultCallback<PinMessageInfo>() {
            @Override
            public void onSuccessOnUiThread(PinMessageInfo pinMessageInfo) {
            updatePinMessage(pinMessageInfo);
            }
        });
    }

    // Pin一键确认事件
    public final void handleEventPinConfirmAll(PinEvent.PinConfirmAllEvent event) {
        if (event == null) {
            return;
        }

        // Each uid gets its own server request, and the badge is recounted once per pin as each
        // result arrives.
        for (final String uid : event.getPinUids()) {
            // 返回结果更新Pin信息
            PinTask.getInstance().getPinByUidFromServer(uid, new SimpleResultCallback<PinMessageInfo>() {
                @Override
                public void onSuccessOnUiThread(PinMessageInfo pinMessageInfo) {
                    updatePinMessage(pinMessageInfo);
                }
            });
        }
    }

    // Pin发送结束事件
    public final void handleEventPinSent(PinEvent.PinSentEvent event) {
        if (event == null) {
            return;
        }
        // 更新Pin信息
        updatePinMessage(event.getPinMessageInfo());
    }

    // Pin取消事件
    public final void handleEventPinCancel(PinEvent.PinCancelEvent event) {
        if (event == null) {
            return;
        }
        //删除数据库数据
        String pinUid = event.getPinUid();
        // Only the database row is removed; unlike the other handlers, no badge recount follows.
        PinTask.getInstance().deletePinMessageByUidFromDb(pinUid);
    }

    // Pin删除事件
    public final void handleEventPinDelete(PinEvent.PinDeleteEvent event) {
        // 更新徽标信息
        updateTitleByPinType(currentPinType);
    }

    // 根据Pin类型更新界面标题
    private void updateTitleByPinType(int pinType) {
        // The two queries run in parallel, and each callback redraws the badge, so the listener
        // may receive two labels in a row.
        getUnconfirmedPinCount();
        getUnReadPinCommentCount(pinType);
    }

    // 获取未读Pin评论
    private void getUnReadPinCommentCount(int pinType) {
        PinTask.getInstance().getUnreadComment(pinType, new SimpleResultCallback<Integer>() {
            @Override
            public void onSuccessOnUiThread(Integer count) {
                // Stored even though handlePinBadge does not use the second count to build the
                // label.
                unReadCommentCount = count;
                handlePinBadge(unConfirmedCount, unReadCommentCount);
            }
        });
    }

    // 获取未确认Pin消息
    private void getUnconfirmedPinCount() {
        PinTask.getInstance().getUnconfirmedPinCount(new SimpleResultCallback<Integer>() {
            @Override
            public void onSuccessOnUiThread(Integer count) {
                // Saved into the field that handlePinBadge formats.
                unConfirmedCount = count;
                handlePinBadge(unConfirmedCount, unReadCommentCount);
            }
        });
    }

    // 处理Pin徽标事件
    private void handlePinBadge(int count1, int count2) {
        if (null == mListener) {
            return;
        }
        // Only the first count shapes the label: 150 gives "99+", 7 gives "7", and 0 or a negative
        // value gives "" to hide the badge.
        if (count1 > 0) {
            if (count1 > 99) {
                mListener.onUpdateNewPinCount("99+");
            } else {
                mListener.onUpdateNewPinCount("" + count1);
            }
        } else {
            mListener.onUpdateNewPinCount("");
        }
    }

    // Pin一键确认
    public void pinConfirmOneKey() {
        // 服务器获取未确认Pin列表
        PinTask.getInstance().getUnconfirmedPinsFromServer(new SimpleResultCallback<PinMessageInfo[]>() {
            @Override
            public void onSuccessOnUiThread(PinMessageInfo[] pinMessageInfos) {
                // Collects the uid of every unconfirmed pin returned by the server; an empty array
                // leads to a confirm call with an empty list.
                final List<String> ids = new ArrayList<>();
                for (PinMessageInfo pinMessageInfo : pinMessageInfos) {
                    ids.add(pinMessageInfo.getUid());
                }
                // 确认所有未读Pin
                PinTask.getInstance().pinConfirmOneKey(ids, new BooleanResultCallback() {
                    @Override
                    public void onTrueOnUiThread() {
                        // Posted only after the server confirms; a subscriber that passes it to
                        // handleEventPinConfirmAll refetches each pin so the local rows and the
                        // badge catch up.
                        EventBus.getDefault().post(new PinEvent.PinConfirmAllEvent(ids));
                    }
                });
            }
        });
    }

}
