// Stand-in for the RTC SDK (cn.rongcloud.rtc.api.stream.RCRTCInputStream), written from the app's calls.
package cn.rongcloud.rtc.api.stream;

import cn.rongcloud.rtc.base.RCRTCMediaType;

/** A stream published by a remote user, which this device may subscribe to. */
public abstract class RCRTCInputStream extends RCRTCStream {
    protected RCRTCInputStream(String userId, RCRTCMediaType mediaType, String tag) { super(userId, mediaType, tag); }
}
