/*
 * Turns RTC room callbacks into EventBus posts so that subscribers never implement the SDK
 * listener themselves. Leaving the room, remote users joining or leaving, resource publish and
 * unpublish, and audio or video mute changes are posted as RTCEvent types. Live-stream, message,
 * track, first-frame and kick callbacks are left empty, so nothing is posted for them. A remote
 * user who leaves and one who goes offline both produce RemoteUserLeaveRoomEvent, so subscribers
 * cannot distinguish the two cases.
 */
package cn.rongcloud.sealmeetinglib.common;

import cn.rongcloud.rtc.api.RCRTCRemoteUser;
import cn.rongcloud.rtc.api.callback.IRCRTCRoomEventsListener;
import cn.rongcloud.rtc.api.stream.RCRTCInputStream;
import cn.rongcloud.sealmeetinglib.event.RTCEvent;

import io.rong.imlib.model.Message;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RTCEventsListenerAdapter extends IRCRTCRoomEventsListener {
    @Override
    public void onPublishLiveStreams(List<RCRTCInputStream> streams) {

    }

    @Override
    public void onUnpublishLiveStreams(List<RCRTCInputStream> streams) {

    }

    @Override
    public void onLeaveRoom(final int reason) {

        // The local user leaving the room is posted as a self-offline event, with the SDK's int
        // reason passed through unchanged.
        EventBus.getDefault().post(new RTCEvent.SelfOffLineEvent(reason));

    }

    @Override
    public void onReceiveMessage(Message message) {

    }

    @Override
    public void onUserJoined(RCRTCRemoteUser user) {
        EventBus.getDefault().post(new RTCEvent.RemoteUserJoinRoomEvent(user));
    }

    @Override
    public void onUserLeft(RCRTCRemoteUser user) {
        EventBus.getDefault().post(new RTCEvent.RemoteUserLeaveRoomEvent(user));
    }

    @Override
    public void onUserOffline(RCRTCRemoteUser user) {

        // Posts the same event type as onUserLeft, so an offline drop looks like a normal
        // departure to subscribers.
        EventBus.getDefault().post(new RTCEvent.RemoteUserLeaveRoomEvent(user));
    }

    @Override
    public void onRemoteUserPublishResource(RCRTCRemoteUser user, List<RCRTCInputStream> streams) {
        // The user and stream list are handed over as received, so subscribers decide which
        // streams to subscribe to.
        EventBus.getDefault().post(new RTCEvent.RemoteUserPublishResourceEvent(user, streams));
    }

    @Override
    public void onRemoteUserUnpublishResource(RCRTCRemoteUser user, List<RCRTCInputStream> streams) {
        EventBus.getDefault().post(new RTCEvent.RemoteUserUnPublishResourceEvent(user, streams));
    }

    @Override
    public void onVideoTrackAdd(String userId, String tag) {

    }

    @Override
    public void onRemoteUserMuteAudio(RCRTCRemoteUser user, RCRTCInputStream stream, boolean mute) {
        // Carries the user, the affected stream and the mute flag so subscribers can update that
        // one stream's state.
        EventBus.getDefault().post(new RTCEvent.RemoteUserMuteAudioEvent(user,stream,mute));
    }

    @Override
    public void onRemoteUserMuteVideo(RCRTCRemoteUser user, RCRTCInputStream stream, boolean mute) {
        EventBus.getDefault().post(new RTCEvent.RemoteUserMuteVideoEvent(user,stream,mute));
    }

    @Override
    public void onFirstRemoteVideoFrame(String userId, String tag) {

    }

    @Override
    public void onKickedByServer() {

    }
}
