/*
 * Adapts the library's AliPlayer to the AliLivePlayer API. The constructor creates the underlying
 * player, and the control methods forward to it, translating this package's enums and config into
 * the library's types. Library callbacks flow back through static listener classes. Each holds a
 * weak reference to this wrapper, converts the library's beans into this package's InfoBean,
 * ErrorInfo or FrameInfo, and hands them to the single stored observer. setObserver installs the
 * info, error, snapshot, size and rendering-start listeners, while setConfig installs or clears
 * the frame and SEI listeners. An observer must therefore already be set when setConfig enables
 * frame or SEI callbacks.
 */
package com.aliyun.liveplayer.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.aliyun.liveplayer.AliLivePlayer;
import com.aliyun.liveplayer.AliLivePlayerObserver;
import com.aliyun.liveplayer.define.AliLivePlayerConfig;
import com.aliyun.liveplayer.define.MirrorMode;
import com.aliyun.liveplayer.define.RotateMode;
import com.aliyun.liveplayer.define.ScaleMode;
import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.cicada.player.utils.Logger;

import java.lang.ref.WeakReference;

public class AliPlayerImpl extends AliLivePlayer {
    static final String TAG = "AliPlayerImpl";
    /**
     * Created once in the constructor and never reassigned; every control method forwards to it.
     */
    private AliPlayer player;
    private Context context;
    /**
     * Holds the last config passed to setConfig, which getConfig returns as the same object; null
     * until setConfig runs.
     */
    private AliLivePlayerConfig livePlayerConfig;
    /**
     * Target of every listener's events; stays null until setObserver.
     */
    private AliLivePlayerObserver observer = null;

    public AliPlayerImpl(Context context, boolean printLog) {
        this.context = context;
        player = AliPlayerFactory.createAliPlayer(context);

        // With printLog true, the library logger echoes to the console at trace level; with false,
        // its settings are left untouched.
        if (printLog) {
            Logger.getInstance(context).enableConsoleLog(true);
            Logger.getInstance(context).setLogLevel(Logger.LogLevel.AF_LOG_LEVEL_TRACE);
        }
    }

    @Override
    public void setRenderView(SurfaceView surface) {
        // Each call registers one more callback on the view's holder and earlier ones stay
        // registered, so the player follows the surface's create, change and destroy events.
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Only a valid surface is handed to the player.
                if (player != null && holder.getSurface().isValid()) {
                    player.setSurface(holder.getSurface());
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // A size or format change calls redraw so the player repaints onto the changed
                // surface.
                if (player != null)
                    player.redraw();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (player != null) {
                    // Detaching the display once the surface is gone stops the player from being
                    // left pointed at a destroyed surface.
                    player.setDisplay(null);
                }
            }
        });
    }

    @Override
    public void setMirrorMode(MirrorMode mirrorMode) {
        // Each constant maps to the library constant of the same name, e.g. MIRROR_MODE_VERTICAL
        // becomes IPlayer.MirrorMode.MIRROR_MODE_VERTICAL. The initial value is kept only for a
        // constant without a case. A null mode throws NullPointerException at the switch.
        IPlayer.MirrorMode playerMirrorMode = IPlayer.MirrorMode.MIRROR_MODE_NONE;
        switch (mirrorMode) {
            case MIRROR_MODE_HORIZONTAL:
                playerMirrorMode = IPlayer.MirrorMode.MIRROR_MODE_HORIZONTAL;
                break;
            case MIRROR_MODE_VERTICAL:
                playerMirrorMode = IPlayer.MirrorMode.MIRROR_MODE_VERTICAL;
                break;
            case MIRROR_MODE_NONE:
                playerMirrorMode = IPlayer.MirrorMode.MIRROR_MODE_NONE;
                break;
        }
        player.setMirrorMode(playerMirrorMode);
    }

    @Override
    public void setRotateMode(RotateMode rotateMode) {
        // Same one-to-one mapping as the mirror mode: ROTATE_270 becomes
        // IPlayer.RotateMode.ROTATE_270, with ROTATE_0 as the fallback.
        IPlayer.RotateMode playerRotateMode = IPlayer.RotateMode.ROTATE_0;
        switch (rotateMode) {
            case ROTATE_90:
                playerRotateMode = IPlayer.RotateMode.ROTATE_90;
                break;
            case ROTATE_180:
                playerRotateMode = IPlayer.RotateMode.ROTATE_180;
                break;
            case ROTATE_270:
                playerRotateMode = IPlayer.RotateMode.ROTATE_270;
                break;
            case ROTATE_0:
                playerRotateMode = IPlayer.RotateMode.ROTATE_0;
                break;
        }
        player.setRotateMode(playerRotateMode);
    }

    @Override
    public void setScaleMode(ScaleMode scaleMode) {
        // SCALE_ASPECT_FIT is both its own case and the fallback for any constant without a case.
        IPlayer.ScaleMode playerScaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FIT;
        switch (scaleMode) {
            case SCALE_ASPECT_FILL:
                playerScaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FILL;
                break;
            case SCALE_TO_FILL:
                playerScaleMode = IPlayer.ScaleMode.SCALE_TO_FILL;
                break;
            case SCALE_ASPECT_FIT:
                playerScaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FIT;
                break;
        }
        player.setScaleMode(playerScaleMode);
    }

    /**
     * Stores the observer and installs new listener instances for info, error, snapshot, video
     * size and rendering start. Calling it again swaps the observer that all existing listeners
     * read through getObserver.
     */
    @Override
    public void setObserver(AliLivePlayerObserver observer) {
        this.observer = observer;
        player.setOnInfoListener(new OnAVPInfoListener(this));
        player.setOnErrorListener(new OnAVPErrorListener(this));
        player.setOnSnapShotListener(new OnAVPSnapShotListener(this));
        player.setOnVideoSizeChangedListener(new OnAVPVideoSizeChangedListener(this));
        player.setOnRenderingStartListener(new OnAVPRenderingStartListener(this));
    }

    /**
     * Copies each library frame into this package's FrameInfo and returns the observer's answer to
     * the player. setConfig registers it only when frame info is enabled.
     */
    private static class OnRenderFrameCallback implements IPlayer.OnRenderFrameCallback {
        /**
         * Weak, so the callback held by the player does not keep this wrapper reachable. Once the
         * wrapper is collected, events are dropped; every listener class below follows the same
         * pattern.
         */
        private WeakReference<AliPlayerImpl> weakReference;

        public OnRenderFrameCallback(AliPlayerImpl player) {
            this.weakReference = new WeakReference<>(player);
        }

        @Override
        public boolean onRenderFrame(com.cicada.player.utils.FrameInfo frame) {
            AliPlayerImpl aliVodPlayer = weakReference.get();
            if (aliVodPlayer != null) {
                // Fields are assigned one by one, so reference-typed fields such as the data
                // buffers point at the same objects as the library frame rather than at copies.
                com.aliyun.liveplayer.define.FrameInfo frameInfo = new com.aliyun.liveplayer.define.FrameInfo();
                frameInfo.frameType = frame.frameType;
                frameInfo.pts = frame.pts;
                frameInfo.duration = frame.duration;
                frameInfo.key = frame.key;
                frameInfo.timePosition = frame.timePosition;
                frameInfo.audio_format = frame.audio_format;
                frameInfo.audio_nb_samples = frame.audio_nb_samples;
                frameInfo.audio_channels = frame.audio_channels;
                frameInfo.audio_sample_rate = frame.audio_sample_rate;
                frameInfo.audio_channel_layout = frame.audio_channel_layout;
                frameInfo.audio_data = frame.audio_data;
                frameInfo.audio_data_addr = frame.audio_data_addr;
                frameInfo.audio_data_addr_lineSize = frame.audio_data_addr_lineSize;
                frameInfo.video_format = frame.video_format;
                frameInfo.video_width = frame.video_width;
                frameInfo.video_height = frame.video_height;
                frameInfo.video_rotate = frame.video_rotate;
                frameInfo.video_dar = frame.video_dar;
                frameInfo.video_crop_top = frame.video_crop_top;
                frameInfo.video_crop_bottom = frame.video_crop_bottom;
                frameInfo.video_crop_left = frame.video_crop_left;
                frameInfo.video_crop_right = frame.video_crop_right;
                frameInfo.video_colorRange = frame.video_colorRange;
                frameInfo.video_colorSpace = frame.video_colorSpace;
                frameInfo.video_glContext = frame.video_glContext;
                frameInfo.video_textureOES_id = frame.video_textureOES_id;
                frameInfo.video_textureOES_matrix = frame.video_textureOES_matrix;
                frameInfo.video_data = frame.video_data;
                frameInfo.video_data_addr = frame.video_data_addr;
                frameInfo.video_data_addr_lineSize = frame.video_data_addr_lineSize;
                frameInfo.video_texture2D_id = frame.video_texture2D_id;
                // The observer's boolean result goes straight back to the player; the observer
                // must be set by the time frames arrive.
                return aliVodPlayer.getObserver().onRenderFrame(aliVodPlayer, frameInfo);
            }
            return false;
        }
    }

    /**
     * Forwards each SEI payload type and its raw bytes to the observer unchanged. setConfig
     * registers it only when SEI is enabled.
     */
    private static class OnSeiDataListener implements IPlayer.OnSeiDataListener {
        private WeakReference<AliPlayerImpl> weakReference;

        public OnSeiDataListener(AliPlayerImpl player) {
            this.weakReference = new WeakReference<>(player);
        }

        @Override
        public void onSeiData(int type, byte[] data) {
            AliPlayerImpl aliVodPlayer = weakReference.get();
            if (aliVodPlayer != null) {
                aliVodPlayer.getObserver().onSeiData(aliVodPlayer, type, data);
            }
        }
    }

    /**
     * Autoplay is switched on before prepare, so this method never calls the player's start
     * itself; resume is what uses start.
     */
    @Override
    public void start(String url) {
        final UrlSource urlSource = new UrlSource();
        urlSource.setUri(url);
        player.setDataSource(urlSource);
        player.setAutoPlay(true);
        player.prepare();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void resume() {
        player.start();
    }

    @Override
    public void stop() {
        player.stop();
    }

    /**
     * For example, enableFrameInfo false and enableSEI true registers no frame callback, sets an
     * SEI listener and sets mEnableSEI to true.
     */
    @Override
    public void setConfig(AliLivePlayerConfig config) {
        // Edits the player's current PlayerConfig and writes it back at the end, so settings not
        // touched here keep their existing values.
        PlayerConfig playerConfig = player.getConfig();
        OnRenderFrameCallback onRenderFrameCallback = null;
        IPlayer.RenderFrameCallbackConfig renderFrameCallbackConfig = new IPlayer.RenderFrameCallbackConfig();
        // With frame info off, null is passed as the callback together with an unmodified
        // RenderFrameCallbackConfig.
        if (config.enableFrameInfo) {
            onRenderFrameCallback = new OnRenderFrameCallback(this);
            // When frame info is on, both data-address flags are turned off before the callback
            // config is applied.
            renderFrameCallbackConfig.mAudioDataAddr = false;
            renderFrameCallbackConfig.mVideoDataAddr = false;
        }
        player.setRenderFrameCallbackConfig(renderFrameCallbackConfig);
        player.setOnRenderFrameCallback(onRenderFrameCallback);

        OnSeiDataListener onSeiDataListener = null;
        // The SEI flag is reset first, so a config with enableSEI false turns it off even after an
        // earlier call turned it on; the listener likewise becomes null.
        playerConfig.mEnableSEI = false;
        if (config.enableSEI) {
            onSeiDataListener = new OnSeiDataListener(this);
            playerConfig.mEnableSEI = true;
        }
        player.setOnSeiDataListener(onSeiDataListener);
        // Delay and buffer values are copied as given, with no range check.
        playerConfig.mMaxDelayTime = config.maxDelayTime;
        playerConfig.mMaxBufferDuration = config.maxBufferDuration;
        playerConfig.mHighBufferDuration = config.highBufferDuration;
        playerConfig.mStartBufferDuration = config.startBufferDuration;
        // The config object itself is kept, so later changes to it show through getConfig but
        // reach the player only when setConfig is called again.
        livePlayerConfig = config;
        // Applied last, after every field above has been set.
        player.setConfig(playerConfig);
    }

    @Override
    public void setVolume(float volume) {
        player.setVolume(volume);
    }

    @Override
    public float getVolume() {
        return player.getVolume();
    }

    @Override
    public void setMute(boolean isMute) {
        player.setMute(isMute);
    }

    @Override
    public boolean isMute() {
        return player.isMute();
    }

    @Override
    public void snapshot() {
        player.snapshot();
    }

    @Override
    public AliLivePlayerConfig getConfig() {
        // Null before the first setConfig.
        return livePlayerConfig;
    }

    //释放播放器。
    public void release() {
        // The player field stays set after release.
        if (player != null) {
            player.release();
        }
    }

    /**
     * Translates library info events. The code becomes the enum's integer value, and the extra
     * message and value are copied as they are.
     */
    private static class OnAVPInfoListener implements IPlayer.OnInfoListener {
        private WeakReference<AliPlayerImpl> weakReference;

        private OnAVPInfoListener(AliPlayerImpl player) {
            this.weakReference = new WeakReference<>(player);
        }

        @Override
        public void onInfo(InfoBean infoBean) {
            AliPlayerImpl player = weakReference.get();
            if (player != null) {
                com.aliyun.liveplayer.define.InfoBean aliInfoBean = new com.aliyun.liveplayer.define.InfoBean();
                aliInfoBean.setCode(infoBean.getCode().getValue());
                aliInfoBean.setExtraMsg(infoBean.getExtraMsg());
                aliInfoBean.setExtraValue(infoBean.getExtraValue());
                player.getObserver().onInfo(player, aliInfoBean);
            }
        }
    }

    private static class OnAVPErrorListener implements IPlayer.OnErrorListener {
        private WeakReference<AliPlayerImpl> weakReference;

        private OnAVPErrorListener(AliPlayerImpl player) {
            this.weakReference = new WeakReference<>(player);
        }

        @Override
        public void onError(ErrorInfo errorInfo) {
            AliPlayerImpl player = weakReference.get();
            if (player != null) {
                com.aliyun.liveplayer.define.ErrorInfo info = new com.aliyun.liveplayer.define.ErrorInfo();
                // As with info events, the error code is reduced to its integer value before
                // reaching the observer.
                info.setCode(errorInfo.getCode().getValue());
                info.setExtra(errorInfo.getExtra());
                info.setMsg(errorInfo.getMsg());
                player.getObserver().onError(player, info);
            }
        }
    }

    private static class OnAVPSnapShotListener implements IPlayer.OnSnapShotListener {
        private WeakReference<AliPlayerImpl> weakReference;

        private OnAVPSnapShotListener(AliPlayerImpl player) {
            this.weakReference = new WeakReference<>(player);
        }

        @Override
        public void onSnapShot(Bitmap bitmap, int with, int height) {
            AliPlayerImpl player = weakReference.get();
            if (player != null) {
                // The bitmap and its width and height are forwarded unchanged.
                player.getObserver().onSnapShot(player, bitmap, with, height);
            }
        }
    }

    private static class OnAVPVideoSizeChangedListener implements IPlayer.OnVideoSizeChangedListener {
        private WeakReference<AliPlayerImpl> weakReference;

        public OnAVPVideoSizeChangedListener(AliPlayerImpl player) {
            this.weakReference = new WeakReference<>(player);
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {
            AliPlayerImpl player = weakReference.get();
            if (player != null) {
                player.getObserver().onVideoSizeChanged(player, width, height);
            }
        }
    }

    private static class OnAVPRenderingStartListener implements IPlayer.OnRenderingStartListener {
        private WeakReference<AliPlayerImpl> weakReference;

        public OnAVPRenderingStartListener(AliPlayerImpl player) {
            this.weakReference = new WeakReference<>(player);
        }

        @Override
        public void onRenderingStart() {
            AliPlayerImpl player = weakReference.get();
            if (player != null) {
                // Carries no data beyond which wrapper started rendering.
                player.getObserver().onRenderingStart(player);
            }
        }
    }

    /**
     * Read by every listener class; returns null until setObserver runs.
     */
    private AliLivePlayerObserver getObserver() {
        return observer;
    }
}
