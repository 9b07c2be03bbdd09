// Stand-in for the Aliyun player SDK (com.aliyun.player), written from the app's calls: the player interface with its modes and
// listeners.
package com.aliyun.player;

import android.graphics.Bitmap;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.cicada.player.utils.FrameInfo;

/**
 * Declares the IPlayer state codes, display modes and listener callbacks, and the control methods
 * that NoMediaPlayer implements.
 */
public interface IPlayer {
    int unknow = -1;
    int idle = 0;
    int initalized = 1;
    int prepared = 2;
    int started = 3;
    int paused = 4;
    int stopped = 5;
    int completion = 6;
    int error = 7;

    enum MirrorMode { MIRROR_MODE_NONE, MIRROR_MODE_HORIZONTAL, MIRROR_MODE_VERTICAL }

    enum RotateMode { ROTATE_0, ROTATE_90, ROTATE_180, ROTATE_270 }

    enum ScaleMode { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_TO_FILL }

    enum SeekMode { Accurate, Inaccurate }

    class RenderFrameCallbackConfig {
        public boolean mVideoDataAddr;
        public boolean mAudioDataAddr;
    }

    interface OnInfoListener { void onInfo(InfoBean infoBean); }

    interface OnErrorListener { void onError(ErrorInfo errorInfo); }

    interface OnPreparedListener { void onPrepared(); }

    interface OnCompletionListener { void onCompletion(); }

    interface OnRenderingStartListener { void onRenderingStart(); }

    interface OnVideoSizeChangedListener { void onVideoSizeChanged(int width, int height); }

    interface OnSnapShotListener { void onSnapShot(Bitmap bitmap, int width, int height); }

    interface OnStateChangedListener { void onStateChanged(int newState); }

    interface OnSeekCompleteListener { void onSeekComplete(); }

    interface OnLoadingStatusListener {
        void onLoadingBegin();

        void onLoadingProgress(int percent, float netSpeed);

        void onLoadingEnd();
    }

    interface OnRenderFrameCallback { boolean onRenderFrame(FrameInfo frameInfo); }

    interface OnSeiDataListener { void onSeiData(int type, byte[] data); }

    void setSurface(Surface surface);

    /** The surface was resized; a player without a decoder has nothing to redraw. */
    default void surfaceChanged() {
    }

    void setDisplay(SurfaceHolder holder);

    void redraw();

    void setDataSource(UrlSource source);

    void setAutoPlay(boolean autoPlay);

    boolean isAutoPlay();

    void prepare();

    void start();

    void pause();

    void stop();

    void release();

    void seekTo(long position);

    void seekTo(long position, SeekMode mode);

    long getDuration();

    void setLoop(boolean loop);

    boolean isLoop();

    void setSpeed(float speed);

    float getSpeed();

    void setVolume(float volume);

    float getVolume();

    void setMute(boolean mute);

    boolean isMute();

    void snapshot();

    void setMirrorMode(MirrorMode mode);

    MirrorMode getMirrorMode();

    void setRotateMode(RotateMode mode);

    RotateMode getRotateMode();

    void setScaleMode(ScaleMode mode);

    ScaleMode getScaleMode();

    PlayerConfig getConfig();

    void setConfig(PlayerConfig config);

    void setRenderFrameCallbackConfig(RenderFrameCallbackConfig config);

    void setOnRenderFrameCallback(OnRenderFrameCallback callback);

    void setOnSeiDataListener(OnSeiDataListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnRenderingStartListener(OnRenderingStartListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnSnapShotListener(OnSnapShotListener listener);

    void setOnStateChangedListener(OnStateChangedListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnLoadingStatusListener(OnLoadingStatusListener listener);
}
