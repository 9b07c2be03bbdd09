// Stand-in for the RTC SDK (cn.rongcloud.rtc.api.callback.IRCRTCRoomEventsListener), written from the app's calls.
package cn.rongcloud.rtc.api.callback;

import java.util.List;

import cn.rongcloud.rtc.api.RCRTCRemoteUser;
import cn.rongcloud.rtc.api.stream.RCRTCInputStream;
import io.rong.imlib.model.Message;

/** Events of a room: users coming and going, streams published, muted, removed. */
public abstract class IRCRTCRoomEventsListener {
    public abstract void onRemoteUserPublishResource(RCRTCRemoteUser remoteUser, List<RCRTCInputStream> streams);

    public abstract void onRemoteUserMuteAudio(RCRTCRemoteUser remoteUser, RCRTCInputStream stream, boolean mute);

    public abstract void onRemoteUserMuteVideo(RCRTCRemoteUser remoteUser, RCRTCInputStream stream, boolean mute);

    public abstract void onRemoteUserUnpublishResource(RCRTCRemoteUser remoteUser, List<RCRTCInputStream> streams);

    public abstract void onUserJoined(RCRTCRemoteUser remoteUser);

    public abstract void onUserLeft(RCRTCRemoteUser remoteUser);

    public abstract void onUserOffline(RCRTCRemoteUser remoteUser);

    public abstract void onPublishLiveStreams(List<RCRTCInputStream> streams);

    public abstract void onUnpublishLiveStreams(List<RCRTCInputStream> streams);

    public void onFirstRemoteVideoFrame(String userId, String tag) {}

    public void onLeaveRoom(int reasonCode) {}

    public void onKicked(String roomId, int reason) {}

    /** A message sent inside the room. */
    public void onReceiveMessage(Message message) {}

    /** A remote video track was added to the room. */
    public void onVideoTrackAdd(String userId, String tag) {}

    /** The server removed this user from the room. */
    public void onKickedByServer() {}
}
