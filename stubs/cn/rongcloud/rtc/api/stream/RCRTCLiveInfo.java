// Stand-in for the RTC SDK (cn.rongcloud.rtc.api.stream.RCRTCLiveInfo), written from the app's calls.
package cn.rongcloud.rtc.api.stream;

/** Where a published live stream can be watched. */
public class RCRTCLiveInfo {
    private final String roomId;
    private final String userId;
    private final String liveUrl;

    public RCRTCLiveInfo(String roomId, String userId, String liveUrl) {
        this.roomId = roomId;
        this.userId = userId;
        this.liveUrl = liveUrl;
    }

    public String getRoomId() { return roomId; }

    public String getUserId() { return userId; }

    public String getLiveUrl() { return liveUrl; }
}
