/*
 * Bridges incoming IM messages to EventBus for whatever lifecycle owner adds this observer. On
 * create it registers the two custom meeting message types with RongIMClient, builds a router that
 * turns text, member and record-status messages into Event objects posted on the default EventBus,
 * and adds that router to the IMTask singleton. On destroy it removes the same router, so
 * ON_CREATE has to have run first for the field to be set.
 */
package cn.rongcloud.sealmeeting.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.sealmeeting.base.Event;
import cn.rongcloud.sealmeeting.bean.message.MeetingMemberMessage;
import cn.rongcloud.sealmeeting.bean.message.MeetingRecordStatusMessage;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import org.greenrobot.eventbus.EventBus;

public class CallMeetingLifecycle implements LifecycleObserver {

    /**
     * Kept in a field so onDestroy removes exactly the instance that onCreate added.
     */
    private IMTask.ReceiveMessageRouter receiveMessageRouter;

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        obtainIMReceiveMessageListener();
        IMTask.getInstance().addReceiveMessageRouter(receiveMessageRouter);
    }

    private void obtainIMReceiveMessageListener() {
        try {
            // Exceptions from registration are printed and swallowed, so the router is still built
            // and added even if registering fails.
            RongIMClient.registerMessageType(MeetingMemberMessage.class);
            RongIMClient.registerMessageType(MeetingRecordStatusMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        receiveMessageRouter = new IMTask.ReceiveMessageRouter() {
            @Override
            public boolean onReceived(Message message, int left, boolean hasPackage, boolean offline) {
                MessageContent content = message.getContent();
                if (content instanceof TextMessage) {
                    EventBus.getDefault().post(new Event.OnReceiverMessageEvent(message));
                } else if (content instanceof MeetingMemberMessage) {
                    EventBus.getDefault().post(new Event.OnReceiveMeetingMemberEvent((MeetingMemberMessage) content));
                } else if (content instanceof MeetingRecordStatusMessage) {
                    EventBus.getDefault().post(new Event.OnReceiveMeetingRecordStatusChangeEvent((MeetingRecordStatusMessage) content));
                }
                // Returns false for every message, whether or not an event was posted; other
                // content types post nothing.
                return false;
            }
        };
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // If onCreate never ran, the field is still null here.
        IMTask.getInstance().removeReceiveMessageRouter(receiveMessageRouter);
    }
}
