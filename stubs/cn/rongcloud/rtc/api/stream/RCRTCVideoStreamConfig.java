// Stand-in for the RTC SDK (cn.rongcloud.rtc.api.stream.RCRTCVideoStreamConfig), written from the app's calls.
package cn.rongcloud.rtc.api.stream;

import cn.rongcloud.rtc.base.RCRTCParamsType;

/** Video settings: resolution, frame rate, bit rates (kbps). */
public class RCRTCVideoStreamConfig {
    private RCRTCParamsType.RCRTCVideoResolution resolution = RCRTCParamsType.RCRTCVideoResolution.RESOLUTION_480_640;
    private RCRTCParamsType.RCRTCVideoFps fps = RCRTCParamsType.RCRTCVideoFps.Fps_15;
    private int minRate = 200;
    private int maxRate = 900;

    public RCRTCParamsType.RCRTCVideoResolution getVideoResolution() { return resolution; }

    public RCRTCParamsType.RCRTCVideoFps getVideoFps() { return fps; }

    public int getMinRate() { return minRate; }

    public int getMaxRate() { return maxRate; }

    public static class Builder {
        private final RCRTCVideoStreamConfig c = new RCRTCVideoStreamConfig();

        public static Builder create() { return new Builder(); }

        public Builder setVideoResolution(RCRTCParamsType.RCRTCVideoResolution resolution) { c.resolution = resolution; return this; }

        public Builder setVideoFps(RCRTCParamsType.RCRTCVideoFps fps) { c.fps = fps; return this; }

        public Builder setMinRate(int rate) { c.minRate = rate; return this; }

        public Builder setMaxRate(int rate) { c.maxRate = rate; return this; }

        public RCRTCVideoStreamConfig build() { return c; }
    }
}
