// Stand-in for the RTC SDK (cn.rongcloud.rtc.api.stream.RCRTCAudioInputStream), written from the app's calls.
package cn.rongcloud.rtc.api.stream;

import cn.rongcloud.rtc.base.RCRTCMediaType;

/** A remote audio stream; can be muted on this device. */
public class RCRTCAudioInputStream extends RCRTCInputStream {
    private boolean muted;

    public RCRTCAudioInputStream(String userId, String tag) { super(userId, RCRTCMediaType.AUDIO, tag); }

    public void mute(boolean mute) { muted = mute; }

    public boolean isMute() { return muted; }
}
