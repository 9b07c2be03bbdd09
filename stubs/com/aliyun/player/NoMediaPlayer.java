// Stand-in for the Aliyun player SDK (com.aliyun.player), written from the app's calls: the player behind AliPlayerFactory. It keeps
// its settings and tracks its state; since no decoder exists here, prepare() moves to the error
// state and reports ERROR_GENERAL_UNKNOWN through OnErrorListener (on the main thread), and
// start() before a successful prepare does nothing.
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

/**
 * Keeps each setting it is given and tracks the IPlayer state codes through setState, which posts
 * a change to the state listener only when the code differs. prepare always ends in error and
 * posts an error, so start never reaches started and nothing plays, unlike the SDK's player, which
 * decodes and reports onPrepared.
 */
final class NoMediaPlayer implements AliPlayer {
    private final Handler main = new Handler(Looper.getMainLooper());

    private UrlSource source;
    private boolean autoPlay;
    private boolean loop;
    private float speed = 1f;
    private float volume = 1f;
    private boolean mute;
    private int state = idle;
    private MirrorMode mirrorMode = MirrorMode.MIRROR_MODE_NONE;
    private RotateMode rotateMode = RotateMode.ROTATE_0;
    private ScaleMode scaleMode = ScaleMode.SCALE_ASPECT_FIT;
    private PlayerConfig config = new PlayerConfig();
    private int maxAccurateSeekDelta;

    @Override public void setMaxAccurateSeekDelta(int delta) { maxAccurateSeekDelta = delta; }
    private RenderFrameCallbackConfig renderFrameCallbackConfig = new RenderFrameCallbackConfig();
    private OnErrorListener onErrorListener;
    private OnStateChangedListener onStateChangedListener;

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        final OnStateChangedListener l = onStateChangedListener;
        if (l != null) {
            main.post(() -> l.onStateChanged(newState));
        }
    }

    /**
     * Empty bodies: the surface and holder are dropped and nothing is drawn, where the SDK's
     * player renders video onto them.
     */
    @Override public void setSurface(Surface surface) { }
    @Override public void setDisplay(SurfaceHolder holder) { }
    @Override public void redraw() { }

    @Override
    public void setDataSource(UrlSource source) {
        this.source = source;
        setState(initalized);
    }

    @Override public void setAutoPlay(boolean autoPlay) { this.autoPlay = autoPlay; }
    @Override public boolean isAutoPlay() { return autoPlay; }

    @Override
    public void prepare() {
        final ErrorInfo info = new ErrorInfo();
        if (source == null || source.getUri() == null || source.getUri().isEmpty()) {
            info.setCode(ErrorCode.ERROR_DATASOURCE_EMPTYURL);
            info.setMsg("no data source");
        } else {
            info.setCode(ErrorCode.ERROR_GENERAL_UNKNOWN);
            info.setMsg("no media player available");
            info.setExtra(source.getUri());
        }
        setState(error);
        final OnErrorListener l = onErrorListener;
        if (l != null) {
            main.post(() -> l.onError(info));
        }
    }

    @Override public void start() { if (state == prepared || state == paused) { setState(started); } }
    @Override public void pause() { if (state == started) { setState(paused); } }
    @Override public void stop() { if (state != idle) { setState(stopped); } }
    @Override public void release() { setState(idle); source = null; }
    /**
     * Seeks do nothing and getDuration always gives 0, unlike the SDK, which reports the media's
     * length after preparing.
     */
    @Override public void seekTo(long position) { }
    @Override public void seekTo(long position, SeekMode mode) { }
    @Override public long getDuration() { return 0; }
    @Override public void setLoop(boolean loop) { this.loop = loop; }
    @Override public boolean isLoop() { return loop; }
    @Override public void setSpeed(float speed) { this.speed = speed; }
    @Override public float getSpeed() { return speed; }
    @Override public void setVolume(float volume) { this.volume = volume; }
    @Override public float getVolume() { return volume; }
    @Override public void setMute(boolean mute) { this.mute = mute; }
    @Override public boolean isMute() { return mute; }
    @Override public void snapshot() { }
    @Override public void setMirrorMode(MirrorMode mode) { this.mirrorMode = mode; }
    @Override public MirrorMode getMirrorMode() { return mirrorMode; }
    @Override public void setRotateMode(RotateMode mode) { this.rotateMode = mode; }
    @Override public RotateMode getRotateMode() { return rotateMode; }
    @Override public void setScaleMode(ScaleMode mode) { this.scaleMode = mode; }
    @Override public ScaleMode getScaleMode() { return scaleMode; }
    @Override public PlayerConfig getConfig() { return config; }
    @Override public void setConfig(PlayerConfig config) { if (config != null) { this.config = config; } }
    @Override public void setRenderFrameCallbackConfig(RenderFrameCallbackConfig c) { if (c != null) { renderFrameCallbackConfig = c; } }
    @Override public void setOnRenderFrameCallback(OnRenderFrameCallback callback) { }
    @Override public void setOnSeiDataListener(OnSeiDataListener listener) { }
    @Override public void setOnInfoListener(OnInfoListener listener) { }
    @Override public void setOnErrorListener(OnErrorListener listener) { this.onErrorListener = listener; }
    @Override public void setOnPreparedListener(OnPreparedListener listener) { }
    @Override public void setOnCompletionListener(OnCompletionListener listener) { }
    @Override public void setOnRenderingStartListener(OnRenderingStartListener listener) { }
    @Override public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) { }
    @Override public void setOnSnapShotListener(OnSnapShotListener listener) { }
    @Override public void setOnStateChangedListener(OnStateChangedListener listener) { this.onStateChangedListener = listener; }
    @Override public void setOnSeekCompleteListener(OnSeekCompleteListener listener) { }
    @Override public void setOnLoadingStatusListener(OnLoadingStatusListener listener) { }
}
