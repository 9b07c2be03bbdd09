// Stand-in for the RTC SDK (cn.rongcloud.rtc.api.RCRTCConfig), written from the app's calls.
package cn.rongcloud.rtc.api;

/** Engine settings. */
public class RCRTCConfig {
    private boolean hardwareDecoder;
    private boolean hardwareEncoder;

    public boolean isHardwareDecoder() { return hardwareDecoder; }

    public boolean isHardwareEncoder() { return hardwareEncoder; }

    public static class Builder {
        private final RCRTCConfig c = new RCRTCConfig();

        public static Builder create() { return new Builder(); }

        public Builder enableHardwareDecoder(boolean enable) { c.hardwareDecoder = enable; return this; }

        public Builder enableHardwareEncoder(boolean enable) { c.hardwareEncoder = enable; return this; }

        public RCRTCConfig build() { return c; }
    }
}
