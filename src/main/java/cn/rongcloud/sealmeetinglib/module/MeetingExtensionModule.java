/*
 * Plugs into the IM library as an extension module that lists four custom meeting message types
 * and turns each one received into an EventBus event. onReceiveMessage dispatches on the content's
 * class. Meeting notifications, member operations and pings are forwarded nearly as they arrive,
 * while device-control messages are filtered against the current user and host ids. The module has
 * no fields: the user, host and meeting ids it reads, and the device type and status it stores,
 * all live in the CacheManager singleton.
 */
package cn.rongcloud.sealmeetinglib.module;

import android.content.Context;
import android.text.TextUtils;

import cn.rongcloud.common.manager.CacheManager;
import cn.rongcloud.common.util.log.SLog;
import cn.rongcloud.sealmeetinglib.bean.message.DeviceControlMessage;
import cn.rongcloud.sealmeetinglib.bean.message.MeetingNotifyMessage;
import cn.rongcloud.sealmeetinglib.bean.message.MeetingPingMessage;
import cn.rongcloud.sealmeetinglib.bean.message.OperationMemberMessage;
import cn.rongcloud.sealmeetinglib.common.DeviceResultType;
import cn.rongcloud.sealmeetinglib.event.LibEvent;

import io.rong.imlib.AbstractIMLibExtensionModule;
import io.rong.imlib.IHandler;
import io.rong.imlib.IRongCoreListener;
import io.rong.imlib.model.HardwareResource;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MeetingExtensionModule extends AbstractIMLibExtensionModule {

    @Override
    public List<Class<? extends MessageContent>> getMessageContentList() {
        // Builds a new list on each call, holding exactly the four classes that onReceiveMessage
        // recognises.
        List<Class<? extends MessageContent>> list = new ArrayList<>();
        list.add(OperationMemberMessage.class);
        list.add(MeetingNotifyMessage.class);
        list.add(DeviceControlMessage.class);
        list.add(MeetingPingMessage.class);
        return list;
    }

    @Override
    public List<Class<? extends MessageContent>> getCmdMessageContentList() {
        // Supplies no command message types, and the result is null rather than an empty list.
        return null;
    }

    /**
     * This method and the other lifecycle callbacks, including onCreate and onDestroy, have empty
     * bodies.
     */
    @Override
    public void onLogout() {

    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public void onLogin(String userId, String token) {

    }

    @Override
    public void onServiceConnected(Context context, IHandler iHandler,
            IRongCoreListener.OnReceiveMessageListener onReceiveMessageListener) {

    }

    /**
     * Every path returns false, including the early return for a ping with no meeting id; content
     * of any other class is only logged.
     */
    @Override
    public boolean onReceiveMessage(Message message, int left, boolean offline, int cmdLeft) {
        MessageContent content = message.getContent();

        // Logs the content's simple class name for every message, before any type check.
        SLog.e("SealMeeting", message.getContent().getClass().getSimpleName());
        if (content instanceof MeetingNotifyMessage) {
            MeetingNotifyMessage notifyMessage = (MeetingNotifyMessage) content;
            //会议信息更新
            int action = notifyMessage.getAction();
            String operatorId = notifyMessage.getOperatorId();
            MeetingNotifyMessage.ResData resData = notifyMessage.getData();
            // A notification without data gives an empty extra string, not null.
            String extra = resData != null ? resData.getExtra() : "";

            // The meeting id comes from CacheManager, not from the message.
            EventBus.getDefault().post(new LibEvent.MeetingResourceEvent(action, operatorId,
                    CacheManager.getInstance().getMeetingId(), extra));
        } else if (content instanceof DeviceControlMessage) {

            // The request branch and the host branch below are tested independently on every
            // device-control message. For example, with targetIds [u1] and current user u2, the
            // request branch does nothing; with an empty targetIds list, every receiver caches the
            // type and status and posts the event.
            DeviceControlMessage deviceMsg = (DeviceControlMessage) content;

            //设备控制申请请求
            boolean isContains = deviceMsg.getTargetIds().contains(CacheManager.getInstance().getUserId());

            // targetIds 为空时，这条信息是全员禁麦或全员解麦
            if (deviceMsg.getAction() == DeviceResultType.REQUEST.getAction() && (isContains || deviceMsg.getTargetIds().isEmpty())) {
                //被主持人控制设备

                CacheManager.getInstance().cacheDeviceType(deviceMsg.getDeviceType());
                CacheManager.getInstance().cacheStatus(deviceMsg.getStatus());

                // The event carries the whole target list, so subscribers can tell an all-member
                // request (an empty list) from a targeted one.
                EventBus.getDefault().post(new LibEvent.RequestDeviceControlNtfyEvent(deviceMsg.getDeviceType(),
                        deviceMsg.getStatus(), CacheManager.getInstance().getMeetingId(), deviceMsg.getTargetIds()));
            }

            //是否是主持人
            boolean isCurrentUserHost = CacheManager.getInstance().getUserId()
                    .equals(CacheManager.getInstance().getMeetingHostId());
            // Only the host, whose cached user id equals the cached host id, hears AGREE and
            // REFUSE answers; the cached user id must be non-null, or equals throws.
            if (isCurrentUserHost) {

                //被控制人同意设备控制申请
                if (deviceMsg.getAction() == DeviceResultType.AGREE.getAction()) {
                    // AGREE maps to true and REFUSE to false; any other action posts no result
                    // event.
                    EventBus.getDefault().post(new LibEvent.DeviceControlResultNtfyEvent(true));
                }

                //被控制人拒绝设备控制申请
                if (deviceMsg.getAction() == DeviceResultType.REFUSE.getAction()) {
                    EventBus.getDefault().post(new LibEvent.DeviceControlResultNtfyEvent(false));
                }
            }
        } else if (content instanceof OperationMemberMessage) {
            // Forwards the whole message object together with the cached meeting id.
            EventBus.getDefault().post(new LibEvent.MemberOperationEvent(
                    (OperationMemberMessage) content, CacheManager.getInstance().getMeetingId()));
        } else if (content instanceof MeetingPingMessage) {
            String meetingId = ((MeetingPingMessage) content).getMeetingId();
            // TextUtils.isEmpty treats null and "" alike, so such pings post nothing.
            if (TextUtils.isEmpty(meetingId)) {
                return false;
            }
            // Unlike the other branches, this event uses the meeting id carried in the message
            // itself.
            EventBus.getDefault().post(new LibEvent.MeetingPingMessageEvent(meetingId));
        }
        return false;
    }

    @Override
    public boolean onRequestHardwareResource(HardwareResource.ResourceType resourceType) {
        // Claims no hardware resource of any type.
        return false;
    }

    @Override
    public void onCreate(Context context, String appKey) {

    }

    @Override
    public void onDestroy() {

    }
}
