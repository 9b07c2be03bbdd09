// Stand-in for the RTC SDK (cn.rongcloud.rtc.api.stream.RCRTCVideoInputStream), written from the app's calls.
package cn.rongcloud.rtc.api.stream;

import cn.rongcloud.rtc.base.RCRTCMediaType;
import cn.rongcloud.rtc.base.RCRTCStreamType;

/** A remote video stream: where to draw it and which size to receive. */
public class RCRTCVideoInputStream extends RCRTCInputStream {
    private RCRTCVideoView videoView;
    private RCRTCStreamType streamType = RCRTCStreamType.NORMAL;

    public RCRTCVideoInputStream(String userId, String tag) { super(userId, RCRTCMediaType.VIDEO, tag); }

    public void setVideoView(RCRTCVideoView view) { videoView = view; }

    public RCRTCVideoView getVideoView() { return videoView; }

    public RCRTCStreamType getStreamType() { return streamType; }

    public void setStreamType(RCRTCStreamType type) { streamType = type; }
}
