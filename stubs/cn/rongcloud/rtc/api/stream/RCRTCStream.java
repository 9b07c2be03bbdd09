// Stand-in for the RTC SDK (cn.rongcloud.rtc.api.stream.RCRTCStream), written from the app's calls.
package cn.rongcloud.rtc.api.stream;

import cn.rongcloud.rtc.base.RCRTCMediaType;
import cn.rongcloud.rtc.base.RCRTCResourceState;

/** A media stream of a user in a room: its owner, kind, tag and whether it is on. */
public abstract class RCRTCStream {
    public static final String DEFAULT_TAG = "RongCloudRTC";

    private final String userId;
    private final RCRTCMediaType mediaType;
    private final String tag;
    private RCRTCResourceState resourceState = RCRTCResourceState.NORMAL;

    protected RCRTCStream(String userId, RCRTCMediaType mediaType, String tag) {
        this.userId = userId;
        this.mediaType = mediaType;
        this.tag = tag == null ? DEFAULT_TAG : tag;
    }

    public String getUserId() { return userId; }

    public RCRTCMediaType getMediaType() { return mediaType; }

    public String getTag() { return tag; }

    public String getStreamId() { return userId + "_" + tag; }

    public RCRTCResourceState getResourceState() { return resourceState; }

    public void setResourceState(RCRTCResourceState state) { resourceState = state; }
}
