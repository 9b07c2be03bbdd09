package com.dorvarex.lib.config.gkfwtc.utils.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.source.UrlSource;

/**
 * One pooled player (AliPlayerPool): an Aliyun player drawing into a TextureView made by
 * initTextureView. It reports to its PlayerListener under its one-based id, and keeps the last
 * player state in {@link #getPlaying()} (IPlayer states: 3 started, 4 paused, 5 stopped ...).
 */
public class AliyunRenderView {

    private final AliPlayerPool pool;
    private final Context context;
    private final int playerId;
    private final AliPlayer aliPlayer;
    private PlayerListener playerListener;
    private Integer playing;
    private TextureView textureView;
    private Surface surface;

    public AliyunRenderView(AliPlayerPool pool, Context context, int playerId) {
        this.pool = pool;
        this.context = context.getApplicationContext();
        this.playerId = playerId;
        this.aliPlayer = AliPlayerFactory.createAliPlayer(this.context);
        aliPlayer.setLoop(true);
        aliPlayer.setOnPreparedListener(() -> {
            if (playerListener != null) playerListener.onPrepared(playerId);
        });
        aliPlayer.setOnErrorListener(errorInfo -> {
            if (playerListener != null) {
                playerListener.onPlayError(playerId, errorInfo == null ? "" : errorInfo.getMsg());
            }
        });
        aliPlayer.setOnStateChangedListener(newState -> {
            playing = newState;
            if (playerListener != null) playerListener.onPlayStateChanged(playerId, newState == IPlayer.started);
        });
    }

    public AliPlayer getAliPlayer() {
        return aliPlayer;
    }

    /** The last state the player reported, null before the first one. */
    public Integer getPlaying() {
        return playing;
    }

    /** The render type the pool last recorded. */
    public int getType1() {
        return pool.getRenderType();
    }

    public void setOnPlayerListener(PlayerListener listener) {
        this.playerListener = listener;
    }

    /**
     * A new TextureView that shows this player (any earlier one is let go).
     */
    public View initTextureView() {
        if (textureView != null && textureView.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) textureView.getParent()).removeView(textureView);
        }
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                aliPlayer.setSurface(surface);
                aliPlayer.surfaceChanged();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                aliPlayer.surfaceChanged();
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                aliPlayer.setSurface(null);
                if (surface != null) surface.release();
                surface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        return textureView;
    }

    /** Loads [url] and prepares it (playing starts with aliPlayer.start()). */
    public void bindUrl(String url) {
        UrlSource source = new UrlSource();
        source.setUri(url);
        aliPlayer.setDataSource(source);
        aliPlayer.prepare();
    }

    /** A tap on the video: pauses it while it plays, plays it otherwise. */
    public void clickOk() {
        if (playing != null && playing == IPlayer.started) {
            aliPlayer.pause();
        } else {
            aliPlayer.start();
        }
    }

    public void pause() {
        aliPlayer.pause();
    }

    public void stop() {
        aliPlayer.stop();
    }

    public void release() {
        aliPlayer.setSurface(null);
        aliPlayer.release();
    }
}
