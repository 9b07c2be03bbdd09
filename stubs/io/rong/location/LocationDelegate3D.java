// Stand-in for the location plugin (io.rong.location.LocationDelegate3D), written from the app's calls.
package io.rong.location;

import io.rong.imlib.model.Conversation;

/** Keeps the conversation a location is shared in, the last position, and who listens for position changes. */
public class LocationDelegate3D {
    private static final LocationDelegate3D INSTANCE = new LocationDelegate3D();
    private Conversation.ConversationType conversationType;
    private String targetId;
    private RongMapLocationInfo lastLocation;
    private IMyLocationChangedListener listener;

    public static LocationDelegate3D getInstance() { return INSTANCE; }

    public void bindConversation(Conversation.ConversationType type, String targetId) {
        this.conversationType = type;
        this.targetId = targetId;
    }

    public void unBindConversation() {
        conversationType = null;
        targetId = null;
    }

    public boolean isBindedConversation() { return conversationType != null && targetId != null; }

    public Conversation.ConversationType getConversationType() { return conversationType; }

    public String getTargetId() { return targetId; }

    public void setMyLocationChangedListener(IMyLocationChangedListener listener) { this.listener = listener; }

    public void sendOnMyLocationChanged(RongMapLocationInfo info) { if (listener != null) listener.onMyLocationChanged(info); }

    public void updateLastLatLng(RongMapLocationInfo info) { lastLocation = info; }

    public RongMapLocationInfo getLastLocation() { return lastLocation; }

    /** Asks the map adapter for this device's position once; the answer comes to the listener. */
    public void updateMyLocation() { MapManagerBridge.call("updateMyLocation"); }
}
