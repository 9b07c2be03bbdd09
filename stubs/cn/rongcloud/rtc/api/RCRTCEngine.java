// Stand-in for the RTC SDK (cn.rongcloud.rtc.api.RCRTCEngine), written from the app's calls.
package cn.rongcloud.rtc.api;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import cn.rongcloud.rtc.api.callback.IRCRTCResultCallback;
import cn.rongcloud.rtc.api.callback.IRCRTCResultDataCallback;
import cn.rongcloud.rtc.api.callback.IRCRTCStatusReportListener;
import cn.rongcloud.rtc.api.stream.RCRTCMicOutputStream;
import cn.rongcloud.rtc.api.stream.RCRTCVideoOutputStream;
import cn.rongcloud.rtc.api.stream.RCRTCVideoStreamConfig;
import cn.rongcloud.rtc.base.RTCErrorCode;
import io.rong.imlib.RongIMClient;

/**
 * The RTC engine. No media server or camera exists here: joining a room needs the IM connection and then gives
 * a room with this device alone in it; leaving, publishing and subscribing report success.
 */
public class RCRTCEngine {
    private static final RCRTCEngine INSTANCE = new RCRTCEngine();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private RCRTCConfig config;
    private RCRTCRoom room;
    private RCRTCMicOutputStream audioStream;
    private RCRTCVideoOutputStream videoStream;
    /**
     * Only stored: nothing here ever delivers a status report to it, unlike the SDK's engine,
     * which calls it with call statistics while in a room.
     */
    private IRCRTCStatusReportListener statusReportListener;
    private boolean speakerOn;

    public static RCRTCEngine getInstance() { return INSTANCE; }

    public void init(Context context, RCRTCConfig config) {
        this.context = context == null ? null : context.getApplicationContext();
        this.config = config;
    }

    public void unInit() {
        room = null;
        audioStream = null;
        videoStream = null;
        statusReportListener = null;
    }

    private String me() {
        String id = RongIMClient.getInstance().getCurrentUserId();
        return id == null ? "" : id;
    }

    public void joinRoom(final String roomId, final IRCRTCResultDataCallback<RCRTCRoom> callback) {
        if (roomId == null || roomId.isEmpty()) {
            if (callback != null) main.post(() -> callback.onFailed(RTCErrorCode.RongRTCCodeParameterError));
            return;
        }
        if (RongIMClient.getInstance().getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            if (callback != null) main.post(() -> callback.onFailed(RTCErrorCode.RongRTCCodeIMError));
            return;
        }
        if (room == null || !room.getRoomId().equals(roomId)) room = new RCRTCRoom(roomId, me());
        final RCRTCRoom joined = room;
        if (callback != null) main.post(() -> callback.onSuccess(joined));
    }

    public void leaveRoom(final IRCRTCResultCallback callback) {
        boolean wasIn = room != null;
        room = null;
        if (callback == null) return;
        if (wasIn) main.post(callback::onSuccess);
        else main.post(() -> callback.onFailed(RTCErrorCode.RongRTCCodeNotInRoom));
    }

    public RCRTCRoom getRoom() { return room; }

    public RCRTCMicOutputStream getDefaultAudioStream() {
        if (audioStream == null) audioStream = new RCRTCMicOutputStream(me());
        return audioStream;
    }

    public RCRTCVideoOutputStream getDefaultVideoStream() {
        if (videoStream == null) videoStream = new RCRTCVideoOutputStream(me(), null);
        return videoStream;
    }

    public RCRTCVideoOutputStream createVideoStream(String tag, RCRTCVideoStreamConfig config) {
        RCRTCVideoOutputStream s = new RCRTCVideoOutputStream(me(), tag);
        s.setVideoConfig(config);
        return s;
    }

    public void enableSpeaker(boolean enable) {
        speakerOn = enable;
        AudioManager am = context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am != null) am.setSpeakerphoneOn(enable);
    }

    public boolean isSpeakerOn() { return speakerOn; }

    public void registerStatusReportListener(IRCRTCStatusReportListener listener) { statusReportListener = listener; }

    public void unregisterStatusReportListener() { statusReportListener = null; }

    /**
     * Empty body: no event listener is kept in this stub, whereas the SDK's engine drops the one
     * registered through registerEventListener.
     */
    public void unregisterEventListener() {}

    public void unsubscribeLiveStream(String url, final IRCRTCResultCallback callback) {
        if (callback != null) main.post(callback::onSuccess);
    }
}
