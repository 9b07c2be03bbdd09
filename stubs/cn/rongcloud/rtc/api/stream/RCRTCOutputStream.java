// Stand-in for the RTC SDK (cn.rongcloud.rtc.api.stream.RCRTCOutputStream), written from the app's calls.
package cn.rongcloud.rtc.api.stream;

import cn.rongcloud.rtc.base.RCRTCMediaType;
import cn.rongcloud.rtc.base.RCRTCResourceState;

/** A stream this device publishes. */
public abstract class RCRTCOutputStream extends RCRTCStream {
    protected RCRTCOutputStream(String userId, RCRTCMediaType mediaType, String tag) { super(userId, mediaType, tag); }

    public void mute(boolean mute) { setResourceState(mute ? RCRTCResourceState.DISABLED : RCRTCResourceState.NORMAL); }

    public boolean isMute() { return getResourceState() == RCRTCResourceState.DISABLED; }
}
