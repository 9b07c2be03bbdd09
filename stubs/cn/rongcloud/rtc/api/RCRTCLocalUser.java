// Stand-in for the RTC SDK (cn.rongcloud.rtc.api.RCRTCLocalUser), written from the app's calls.
package cn.rongcloud.rtc.api;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.rongcloud.rtc.api.callback.IRCRTCResultCallback;
import cn.rongcloud.rtc.api.callback.IRCRTCResultDataCallback;
import cn.rongcloud.rtc.api.stream.RCRTCInputStream;
import cn.rongcloud.rtc.api.stream.RCRTCLiveInfo;
import cn.rongcloud.rtc.api.stream.RCRTCOutputStream;

/**
 * This device's user in the room: what it publishes and subscribes to. No media server exists here, so
 * publishing and subscribing only update these lists and report success.
 */
public class RCRTCLocalUser extends RCRTCUser {
    private final RCRTCRoom room;
    private final List<RCRTCOutputStream> published = new CopyOnWriteArrayList<>();
    private final List<RCRTCInputStream> subscribed = new CopyOnWriteArrayList<>();

    RCRTCLocalUser(String userId, RCRTCRoom room) {
        super(userId);
        this.room = room;
    }

    public List<RCRTCOutputStream> getStreams() { return published; }

    public List<RCRTCInputStream> getSubscribedStreams() { return subscribed; }

    /**
     * In this stub each callback runs at once on the calling thread, before the method returns,
     * and never fails; the SDK reports the result later, from its own thread, once the media
     * server answers.
     */
    public void publishDefaultStreams(IRCRTCResultCallback callback) {
        add(RCRTCEngine.getInstance().getDefaultAudioStream());
        add(RCRTCEngine.getInstance().getDefaultVideoStream());
        if (callback != null) callback.onSuccess();
    }

    public void publishDefaultLiveStreams(IRCRTCResultDataCallback<RCRTCLiveInfo> callback) {
        publishDefaultStreams(null);
        // The live info carries a null URL in this stub, while the SDK fills in a URL that viewers
        // can watch.
        if (callback != null) callback.onSuccess(new RCRTCLiveInfo(room.getRoomId(), getUserId(), null));
    }

    public void publishStream(RCRTCOutputStream stream, IRCRTCResultCallback callback) {
        add(stream);
        if (callback != null) callback.onSuccess();
    }

    public void unpublishStream(RCRTCOutputStream stream, IRCRTCResultCallback callback) {
        published.remove(stream);
        if (callback != null) callback.onSuccess();
    }

    private void add(RCRTCOutputStream stream) { if (stream != null && !published.contains(stream)) published.add(stream); }

    public void subscribeStream(RCRTCInputStream stream, IRCRTCResultCallback callback) {
        List<RCRTCInputStream> one = new ArrayList<>();
        if (stream != null) one.add(stream);
        subscribeStreams(one, callback);
    }

    public void subscribeStreams(List<RCRTCInputStream> streams, IRCRTCResultCallback callback) {
        if (streams != null) for (RCRTCInputStream s : streams) if (!subscribed.contains(s)) subscribed.add(s);
        if (callback != null) callback.onSuccess();
    }

    public void unsubscribeStream(RCRTCInputStream stream, IRCRTCResultCallback callback) {
        subscribed.remove(stream);
        if (callback != null) callback.onSuccess();
    }

    public void unsubscribeStreams(List<RCRTCInputStream> streams, IRCRTCResultCallback callback) {
        if (streams != null) subscribed.removeAll(streams);
        if (callback != null) callback.onSuccess();
    }
}
