package com.gk.app.live.ui.widget.player;

import android.content.Context;
import android.view.SurfaceView;

import com.aliyun.liveplayer.AliLivePlayer;
import com.aliyun.liveplayer.AliLivePlayerObserver;
import com.aliyun.liveplayer.define.ErrorInfo;
import com.aliyun.liveplayer.define.ScaleMode;
import com.aliyun.liveplayer.impl.AliPlayerImpl;

/**
 * Plays a live room's pull address on a SurfaceView with the Aliyun live player and tells the
 * screen when the picture starts (onPlay) or the stream fails (onPlayError). The screen's
 * lifecycle is passed on: onStart resumes, onStop pauses, onDestroy releases the player.
 */
public class LivePlayerController {

    /** What the screen is told about the stream. */
    public interface IPlayerStateListener {
        void onPlay();

        void onPlayError(ErrorInfo errorInfo);
    }

    private final Context context;
    private final String pullUrl;
    private AliLivePlayer player;
    /**
     * This is true only between a start() that reached the player and the next stop() or
     * onDestroy(). onStart and onStop look at it so the lifecycle never begins a stream that was
     * not started.
     */
    private boolean started;

    public LivePlayerController(Context context, String pullUrl) {
        this.context = context;
        this.pullUrl = pullUrl;
    }

    public void createAliLivePlayer(IPlayerStateListener listener, SurfaceView view) {
        createAliLivePlayer(listener, view, ScaleMode.SCALE_ASPECT_FIT);
    }

    public void createAliLivePlayer(final IPlayerStateListener listener, SurfaceView view, ScaleMode scaleMode) {
        // Until this runs, player is null and start(), stop() and the lifecycle calls do nothing.
        player = new AliPlayerImpl(context, false);
        player.setRenderView(view);
        player.setScaleMode(scaleMode);
        player.setObserver(new AliLivePlayerObserver() {
            @Override
            public void onRenderingStart(AliLivePlayer p) {
                // A null listener is allowed; the player's callbacks are then dropped.
                if (listener != null) {
                    listener.onPlay();
                }
            }

            @Override
            public void onError(AliLivePlayer p, ErrorInfo errorInfo) {
                if (listener != null) {
                    listener.onPlayError(errorInfo);
                }
            }
        });
    }

    /** Starts (or restarts) playing the pull address. */
    public void start() {
        // Without a player or a pull address, nothing starts and started keeps its old value.
        if (player == null || pullUrl == null || pullUrl.isEmpty()) {
            return;
        }
        player.start(pullUrl);
        started = true;
    }

    public void stop() {
        if (player != null) {
            player.stop();
        }
        started = false;
    }

    public void onStart() {
        if (player != null && started) {
            player.resume();
        }
    }

    public void onStop() {
        if (player != null && started) {
            player.pause();
        }
    }

    public void onDestroy() {
        if (player != null) {
            // The player is stopped before it is released, and it is cleared afterwards so later
            // calls fall through the null checks.
            player.stop();
            player.release();
            player = null;
        }
        started = false;
    }
}
