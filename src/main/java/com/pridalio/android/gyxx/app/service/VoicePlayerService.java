/*
 * Plays one audio clip at a time for a bound screen, from a local path or a URL. play() resets the
 * single MediaPlayer and prepares it asynchronously; the prepared callback starts playback and
 * reports the player to the listener, and the completion callback reports the end. mPrepared is
 * shared between these callbacks and isPlaying(), which reads it before querying the player.
 */
package com.pridalio.android.gyxx.app.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

/**
 * Bound service that plays the listening-test clips. The bound screen gets the player's start (for
 * the length and the progress bar) and end through its ScheduleUpdateListener.
 */
public class VoicePlayerService extends Service {

    /** Start and end of a clip. */
    public interface ScheduleUpdateListener {
        void startPlay(MediaPlayer mp);

        void complete(MediaPlayer mp);
    }

    public class PlayBinder extends Binder {
        public VoicePlayerService getService() {
            return VoicePlayerService.this;
        }
    }

    /**
     * The same binder is returned to every client, so all bound screens share one player and one
     * listener.
     */
    private final PlayBinder mBinder = new PlayBinder();
    private MediaPlayer mPlayer;
    private ScheduleUpdateListener mListener;
    /**
     * True only between the prepared callback and the next play(), stopPlaying() or error, so
     * isPlaying() does not query a player that is still preparing or has failed.
     */
    private boolean mPrepared;

    @Override
    public void onCreate() {
        super.onCreate();
        mPlayer = new MediaPlayer();
        // Playback starts as soon as preparation finishes; the listener receives the player and
        // can read its duration from it.
        mPlayer.setOnPreparedListener(mp -> {
            mPrepared = true;
            mp.start();
            if (mListener != null) {
                mListener.startPlay(mp);
            }
        });
        mPlayer.setOnCompletionListener(mp -> {
            if (mListener != null) {
                mListener.complete(mp);
            }
        });
        mPlayer.setOnErrorListener((mp, what, extra) -> {
            mPrepared = false;
            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener.
            return true;
        });
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public void setScheduleUpdateListener(ScheduleUpdateListener listener) {
        mListener = listener;
    }

    public MediaPlayer getPlayer() {
        return mPlayer;
    }

    /** Plays the clip (a local path or a url) from the start. */
    public void play(String path) {
        try {
            mPrepared = false;
            // reset() returns the player to the Idle state, the only state in which setDataSource
            // is allowed, whether it was playing, completed or failed before.
            mPlayer.reset();
            mPlayer.setDataSource(path);
            // Asynchronous, so loading a URL does not block the caller; playback begins in the
            // prepared callback.
            mPlayer.prepareAsync();
        } catch (Exception e) {
            // A bad path or a wrong player state ends here silently: nothing plays and the
            // listener is not told.
            mPrepared = false;
        }
    }

    public boolean isPlaying() {
        try {
            // The player can throw IllegalStateException in some states, so any failure here is
            // reported as not playing.
            return mPrepared && mPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /** Stops the clip. */
    public void stopPlaying() {
        if (isPlaying()) {
            mPlayer.stop();
        }
        mPrepared = false;
    }

    @Override
    public void onDestroy() {
        // The listener is dropped first, so no callback reaches a screen after the service is
        // gone.
        mListener = null;
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        super.onDestroy();
    }
}
