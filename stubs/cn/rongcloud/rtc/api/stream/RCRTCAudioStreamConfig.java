// Stand-in for the RTC SDK (cn.rongcloud.rtc.api.stream.RCRTCAudioStreamConfig), written from the app's calls.
package cn.rongcloud.rtc.api.stream;

import cn.rongcloud.rtc.base.RCRTCParamsType;

/** Microphone processing settings. */
public class RCRTCAudioStreamConfig {
    private RCRTCParamsType.AECMode echoCancel = RCRTCParamsType.AECMode.AEC_MODE2;
    private boolean echoFilter;
    private RCRTCParamsType.NSMode noiseSuppression = RCRTCParamsType.NSMode.NS_MODE0;
    private RCRTCParamsType.NSLevel noiseSuppressionLevel = RCRTCParamsType.NSLevel.NS_LOW;

    public RCRTCParamsType.AECMode getEchoCancel() { return echoCancel; }

    public boolean isEchoFilter() { return echoFilter; }

    public RCRTCParamsType.NSMode getNoiseSuppression() { return noiseSuppression; }

    public RCRTCParamsType.NSLevel getNoiseSuppressionLevel() { return noiseSuppressionLevel; }

    public static class Builder {
        private final RCRTCAudioStreamConfig c = new RCRTCAudioStreamConfig();

        public static Builder create() { return new Builder(); }

        public Builder setEchoCancel(RCRTCParamsType.AECMode mode) { c.echoCancel = mode; return this; }

        public Builder enableEchoFilter(boolean enable) { c.echoFilter = enable; return this; }

        public Builder setNoiseSuppression(RCRTCParamsType.NSMode mode) { c.noiseSuppression = mode; return this; }

        public Builder setNoiseSuppressionLevel(RCRTCParamsType.NSLevel level) { c.noiseSuppressionLevel = level; return this; }

        public RCRTCAudioStreamConfig build() { return c; }
    }
}
