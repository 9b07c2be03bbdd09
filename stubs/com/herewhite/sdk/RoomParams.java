// Stand-in for the Netless/Herewhite whiteboard SDK (com.herewhite.sdk), written from the app's calls: which room to join and with what token.
package com.herewhite.sdk;

public class RoomParams {
    private final String uuid;
    private final String roomToken;
    private boolean writable = true;

    public RoomParams(String uuid, String roomToken) {
        this.uuid = uuid;
        this.roomToken = roomToken;
    }

    public String getUuid() { return uuid; }
    public String getRoomToken() { return roomToken; }
    public boolean isWritable() { return writable; }
    public void setWritable(boolean writable) { this.writable = writable; }
}
