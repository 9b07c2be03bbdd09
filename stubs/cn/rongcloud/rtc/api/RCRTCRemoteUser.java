// Stand-in for the RTC SDK (cn.rongcloud.rtc.api.RCRTCRemoteUser), written from the app's calls.
package cn.rongcloud.rtc.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.rongcloud.rtc.api.callback.IRCRTCResultCallback;
import cn.rongcloud.rtc.api.stream.RCRTCInputStream;
import cn.rongcloud.rtc.api.stream.RCRTCVideoInputStream;
import cn.rongcloud.rtc.base.RCRTCStreamType;

/** Another user in the room and the streams they publish. */
public class RCRTCRemoteUser extends RCRTCUser {
    private final List<RCRTCInputStream> streams = new CopyOnWriteArrayList<>();

    public RCRTCRemoteUser(String userId) { super(userId); }

    public List<RCRTCInputStream> getStreams() { return streams; }

    public void switchToNormalStream(IRCRTCResultCallback callback) { switchTo(RCRTCStreamType.NORMAL, callback); }

    public void switchToTinyStream(IRCRTCResultCallback callback) { switchTo(RCRTCStreamType.TINY, callback); }

    /**
     * In this stub the switch only relabels the local video streams and always succeeds; the SDK
     * asks the media server for the other size.
     */
    private void switchTo(RCRTCStreamType type, IRCRTCResultCallback callback) {
        for (RCRTCInputStream s : streams) if (s instanceof RCRTCVideoInputStream) ((RCRTCVideoInputStream) s).setStreamType(type);
        if (callback != null) callback.onSuccess();
    }
}
