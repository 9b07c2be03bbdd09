package com.pridalio.vediolib;

/**
 * Keeps the one video player that is playing, so starting another player or leaving a screen
 * releases it, and the back key first leaves full screen.
 */
public class NiceVideoPlayerManager {

    private static NiceVideoPlayerManager sInstance;

    private NiceVideoPlayer mVideoPlayer;

    private NiceVideoPlayerManager() {
    }

    public static synchronized NiceVideoPlayerManager instance() {
        if (sInstance == null) {
            sInstance = new NiceVideoPlayerManager();
        }
        return sInstance;
    }

    public NiceVideoPlayer getCurrentNiceVideoPlayer() {
        return mVideoPlayer;
    }

    /** Makes the player the current one, releasing the previous one. */
    public void setCurrentNiceVideoPlayer(NiceVideoPlayer videoPlayer) {
        // Passing the current player again must not release it; only a different player releases
        // the old one.
        if (mVideoPlayer != videoPlayer) {
            releaseNiceVideoPlayer();
            mVideoPlayer = videoPlayer;
        }
    }

    public void suspendNiceVideoPlayer() {
        if (mVideoPlayer != null && (mVideoPlayer.isPlaying() || mVideoPlayer.isBufferingPlaying())) {
            mVideoPlayer.pause();
        }
    }

    public void resumeNiceVideoPlayer() {
        if (mVideoPlayer != null && (mVideoPlayer.isPaused() || mVideoPlayer.isBufferingPaused())) {
            mVideoPlayer.restart();
        }
    }

    public void releaseNiceVideoPlayer() {
        if (mVideoPlayer != null) {
            mVideoPlayer.release();
            // Cleared so later suspend, resume, release or back calls on the old player do
            // nothing.
            mVideoPlayer = null;
        }
    }

    /** True when the back key was used to leave full screen. */
    public boolean onBackPressed() {
        if (mVideoPlayer != null && mVideoPlayer.isFullScreen()) {
            // Full screen is left only when the player says it could; otherwise the back key goes
            // on as usual.
            return mVideoPlayer.exitFullScreen();
        }
        return false;
    }
}
