/*
 * Singleton around one MediaPlayer at a time. startPlay releases any previous player before
 * preparing a new one asynchronously, so starting a clip ends the last one. mState mirrors the
 * player, and each change goes through setState, which notifies the single listener and starts or
 * stops the self-repeating progress task. releasePlayer resets the state to idle without notifying
 * anyone. Callers toggle playback by path with startPlayOrPause and call releaseHandle when the
 * listening screen goes away.
 */
package com.pridalio.android.gyxx.app.ui.manager;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Plays one voice clip at a time (lesson words, listening questions) with a shared MediaPlayer.
 * The listener gets the player state and, when progress was asked for, the position about every
 * 200 ms.
 */
public class VoicePlayerManager {

    /**
     * State codes given to onStateChanged and kept in mState.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 4;
    public static final int STATE_PAUSED = 5;
    public static final int STATE_STOPPED = 6;
    public static final int STATE_COMPLETED = 7;

    /**
     * Milliseconds between onSeek calls while playing.
     */
    private static final long PROGRESS_INTERVAL = 200;

    public interface PlayStateChangeListener {
        void onStateChanged(int currentStatus);

        void onSeek(long position, MediaPlayer player);
    }

    private static volatile VoicePlayerManager sInstance;

    private MediaPlayer mPlayer;
    private String mCurrentPath;
    private int mState = STATE_IDLE;
    private boolean mNotifyProgress;
    private PlayStateChangeListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Reposts itself every PROGRESS_INTERVAL only while the state is PLAYING, so a pause, stop or
     * completion ends the loop on its next run.
     */
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null && mState == STATE_PLAYING) {
                if (mListener != null) {
                    mListener.onSeek(mPlayer.getCurrentPosition(), mPlayer);
                }
                mHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    private VoicePlayerManager() {
    }

    public static VoicePlayerManager getInstance() {
        if (sInstance == null) {
            synchronized (VoicePlayerManager.class) {
                if (sInstance == null) {
                    sInstance = new VoicePlayerManager();
                }
            }
        }
        return sInstance;
    }

    public void setPlayStateChangeListener(PlayStateChangeListener listener) {
        mListener = listener;
    }

    /**
     * When playing with progress wanted, any queued run is removed before posting, so two loops
     * never run at once. Any other state cancels the loop.
     */
    private void setState(int state) {
        mState = state;
        if (mListener != null) {
            mListener.onStateChanged(state);
        }
        if (state == STATE_PLAYING && mNotifyProgress) {
            mHandler.removeCallbacks(mProgressTask);
            mHandler.post(mProgressTask);
        } else if (state != STATE_PLAYING) {
            mHandler.removeCallbacks(mProgressTask);
        }
    }

    /** Plays the clip from the start; notifyProgress asks for onSeek updates while it plays. */
    public void startPlay(String path, boolean notifyProgress) {
        // A null or empty path is ignored, and the current clip keeps playing.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        mNotifyProgress = notifyProgress;
        // Releasing first keeps the old player's callbacks and progress loop from touching the new
        // state.
        releasePlayer();
        mCurrentPath = path;
        mPlayer = new MediaPlayer();
        // After prepareAsync, the listener sees PREPARING, PREPARED and PLAYING in that order.
        mPlayer.setOnPreparedListener(mp -> {
            setState(STATE_PREPARED);
            mp.start();
            setState(STATE_PLAYING);
        });
        mPlayer.setOnCompletionListener(mp -> setState(STATE_COMPLETED));
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        mPlayer.setOnErrorListener((mp, what, extra) -> {
            setState(STATE_ERROR);
            return true;
        });
        try {
            mPlayer.setDataSource(path);
            setState(STATE_PREPARING);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            setState(STATE_ERROR);
        }
    }

    /** Same clip playing: pause; same clip paused: resume; any other clip: play it. */
    public void startPlayOrPause(String path, boolean notifyProgress) {
        // With the same path, PLAYING pauses and PAUSED resumes from the paused position. After
        // COMPLETED, STOPPED or ERROR, or while still PREPARING, the same path restarts from the
        // beginning.
        if (mPlayer != null && path != null && path.equals(mCurrentPath)) {
            if (mState == STATE_PLAYING) {
                mPlayer.pause();
                setState(STATE_PAUSED);
                return;
            } else if (mState == STATE_PAUSED) {
                mNotifyProgress = notifyProgress;
                mPlayer.start();
                setState(STATE_PLAYING);
                return;
            }
        }
        startPlay(path, notifyProgress);
    }

    /** Pauses the clip that is playing; anything else is left as it is. */
    public void pausePlay() {
        if (mPlayer != null && mState == STATE_PLAYING) {
            mPlayer.pause();
            setState(STATE_PAUSED);
        }
    }

    public void stopPlay() {
        // Only a started player is stopped. A stopped MediaPlayer must be prepared again, so the
        // next play for this path falls through to startPlay.
        if (mPlayer != null && (mState == STATE_PLAYING || mState == STATE_PAUSED)) {
            mPlayer.stop();
            setState(STATE_STOPPED);
        }
    }

    public boolean isPlaying() {
        // Based on mState, not on the player, so it is false while preparing.
        return mState == STATE_PLAYING;
    }

    /** Frees the player (the listener stays). */
    public void releasePlayer() {
        mHandler.removeCallbacks(mProgressTask);
        if (mPlayer != null) {
            try {
                mPlayer.release();
            } catch (Exception ignored) {
            }
            mPlayer = null;
        }
        mCurrentPath = null;
        // The state is set directly, so the listener is not told of the move to IDLE.
        mState = STATE_IDLE;
    }

    /** Stops the progress updates and drops the listener (the screen is closing). */
    public void releaseHandle() {
        // Removes the progress loop and any other queued task. The player is not released and may
        // keep playing.
        mHandler.removeCallbacksAndMessages(null);
        mListener = null;
    }
}
