// Stand-in for the RTC SDK (cn.rongcloud.rtc.api.RCRTCRoom), written from the app's calls.
package cn.rongcloud.rtc.api;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.rongcloud.rtc.api.callback.IRCRTCRoomEventsListener;

/** A joined room: this device's user and the remote users (none join here, as there is no media server). */
public class RCRTCRoom {
    private final String roomId;
    private final String sessionId = UUID.randomUUID().toString();
    private final RCRTCLocalUser localUser;
    private final List<RCRTCRemoteUser> remoteUsers = new CopyOnWriteArrayList<>();
    private final List<IRCRTCRoomEventsListener> listeners = new CopyOnWriteArrayList<>();

    RCRTCRoom(String roomId, String localUserId) {
        this.roomId = roomId;
        this.localUser = new RCRTCLocalUser(localUserId, this);
    }

    public String getRoomId() { return roomId; }

    public String getSessionId() { return sessionId; }

    public RCRTCLocalUser getLocalUser() { return localUser; }

    public List<RCRTCRemoteUser> getRemoteUsers() { return new ArrayList<>(remoteUsers); }

    public RCRTCRemoteUser getRemoteUser(String userId) {
        for (RCRTCRemoteUser u : remoteUsers) if (u.getUserId().equals(userId)) return u;
        return null;
    }

    public void registerRoomListener(IRCRTCRoomEventsListener listener) { if (listener != null && !listeners.contains(listener)) listeners.add(listener); }

    public void unregisterRoomListener() { listeners.clear(); }

    List<IRCRTCRoomEventsListener> listeners() { return listeners; }
}
