/*
 * Plays a single video path with a MediaPlayer drawn into this TextureView. A player is only
 * opened when both a path and a Surface exist, so setVideoPath and onSurfaceTextureAvailable each
 * try open, and whichever comes second starts it. Preparation is asynchronous. The prepared flag
 * gates every call that needs a prepared player, and playWhenReady carries a start() made too
 * early into onPrepared. Any new path, stop or surface loss releases the player, and looping and
 * mute are kept in fields so each new player gets them.
 */
package com.miui.zeus.mimo.sdk.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * Plays one video file/url on a TextureView with a MediaPlayer.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    /** Playback events. */
    public interface Listener {
        void onPrepared(TextureVideoView view);

        void onCompletion(TextureVideoView view);

        void onError(TextureVideoView view, int what, int extra);

        void onBuffering(TextureVideoView view, boolean start);
    }

    private MediaPlayer player;
    private Surface surface;
    private String videoPath;
    private boolean looping;
    private boolean mute;
    /**
     * Set only in onPrepared and cleared by release. Until it is true, position and duration read
     * as 0 and start/pause do not touch the player.
     */
    private boolean prepared;
    /**
     * Records the last start/pause/stop intent, so a start() before preparation still begins
     * playback once prepared.
     */
    private boolean playWhenReady;
    private Listener listener;

    public TextureVideoView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public TextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setVideoPath(String path) {
        this.videoPath = path;
        // The old player is released first, so at most one player exists per view.
        release();
        if (surface != null) {
            open();
        }
    }

    private void open() {
        if (videoPath == null || surface == null) {
            return;
        }
        try {
            player = new MediaPlayer();
            player.setSurface(surface);
            player.setLooping(looping);
            // Applied before the data source is set, so a mute chosen before opening already holds
            // when playback starts.
            applyVolume();
            player.setOnPreparedListener(mp -> {
                prepared = true;
                if (listener != null) {
                    listener.onPrepared(this);
                }
                if (playWhenReady) {
                    mp.start();
                }
            });
            player.setOnCompletionListener(mp -> {
                if (listener != null) {
                    listener.onCompletion(this);
                }
            });
            player.setOnErrorListener((mp, what, extra) -> {
                if (listener != null) {
                    listener.onError(this, what, extra);
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            });
            player.setOnInfoListener((mp, what, extra) -> {
                if (listener != null && (what == MediaPlayer.MEDIA_INFO_BUFFERING_START
                        || what == MediaPlayer.MEDIA_INFO_BUFFERING_END)) {
                    listener.onBuffering(this, what == MediaPlayer.MEDIA_INFO_BUFFERING_START);
                }
                return false;
            });
            player.setDataSource(videoPath);
            player.prepareAsync();
        } catch (Exception e) {
            // A failure while setting up, such as a bad data source, is reported like a player
            // error, with MEDIA_ERROR_UNKNOWN and extra 0.
            if (listener != null) {
                listener.onError(this, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    private void applyVolume() {
        if (player != null) {
            float v = mute ? 0f : 1f;
            player.setVolume(v, v);
        }
    }

    public void start() {
        playWhenReady = true;
        if (player != null && prepared) {
            player.start();
        }
    }

    public void pause() {
        playWhenReady = false;
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void stop() {
        playWhenReady = false;
        release();
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public int getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return player != null && prepared ? player.getDuration() : 0;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        applyVolume();
    }

    public boolean isMute() {
        return mute;
    }

    private void release() {
        // Cleared before the player goes, so no getter or control reaches a released player.
        // Exceptions from release are swallowed, and the field is nulled either way.
        prepared = false;
        if (player != null) {
            try {
                player.release();
            } catch (Exception ignored) {
            }
            player = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        open();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        release();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself, after the player
        // and Surface have already been dropped.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
