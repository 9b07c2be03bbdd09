/*
 * Plays one url at a time with a MediaPlayer that is created on the first open and kept until
 * release. The video is drawn onto a texture view that sits under the controller in an inner black
 * container. Every state change but release goes through setState, which stores the state and
 * tells the controller. The MediaPlayer callbacks move the state from preparing to playing,
 * buffering, completed or error. Calls go setUp, setController, then start or start(long); pause
 * and restart switch between playing and paused. Full screen moves the inner container into the
 * activity's content view and back, and release returns everything to idle.
 */
package com.pridalio.vediolib;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * Video player view: plays a url with the system MediaPlayer on a {@link NiceTextureView} and
 * shows a {@link TxVideoPlayerController} over it. It can go full screen (landscape, over the
 * whole window) and back.
 */
public class NiceVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {

    /** Player types: the system MediaPlayer (the only one here) and the ijk one. */
    public static final int TYPE_NATIVE = 111;
    public static final int TYPE_IJK = 222;

    /**
     * The two buffering states record whether playback should go on or stay paused once buffering
     * ends.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_BUFFERING_PLAYING = 5;
    public static final int STATE_BUFFERING_PAUSED = 6;
    public static final int STATE_COMPLETED = 7;

    public static final int MODE_NORMAL = 10;
    public static final int MODE_FULL_SCREEN = 11;

    private int mPlayerType = TYPE_NATIVE;
    private int mCurrentState = STATE_IDLE;
    private int mCurrentMode = MODE_NORMAL;

    /**
     * The inner container holds the texture view and the controller. In full screen it moves
     * instead of this view, so this view keeps its place and size in the layout.
     */
    private final FrameLayout mContainer;
    private NiceTextureView mTextureView;
    /**
     * Kept across detach and re-attach of the texture view, so the same frames stay connected to
     * the player's Surface.
     */
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    private MediaPlayer mMediaPlayer;
    private TxVideoPlayerController mController;

    private String mUrl;
    private Map<String, String> mHeaders;
    /**
     * Last percent (0–100) from the buffering listener; 0 until the first report.
     */
    private int mBufferPercentage;
    /**
     * Start position in ms, used once the video is prepared and then cleared. 0 means play from
     * the beginning.
     */
    private long mSkipToPosition;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContainer = new FrameLayout(context);
        mContainer.setBackgroundColor(Color.BLACK);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayerType(int playerType) {
        mPlayerType = playerType;
    }

    /** The video to play and the request headers (may be null). */
    public void setUp(String url, Map<String, String> headers) {
        mUrl = url;
        mHeaders = headers;
    }

    public void setController(TxVideoPlayerController controller) {
        // Drops any earlier controller, so only one sits over the video.
        mContainer.removeView(mController);
        mController = controller;
        mController.reset();
        mController.setNiceVideoPlayer(this);
        mContainer.addView(mController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Starts from the beginning (or from a position set with start(long)). */
    public void start() {
        // Only acts from idle. Calls made while preparing or playing are ignored; after completion
        // or an error, restart must be used instead.
        if (mCurrentState == STATE_IDLE) {
            NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
            openMediaPlayer();
        }
    }

    public void start(long position) {
        // The position is stored even when start then does nothing because the player is not idle.
        // It is then applied at the next open.
        mSkipToPosition = position;
        start();
    }

    /** Continues after a pause, or plays again after the end or an error. */
    public void restart() {
        if (mCurrentState == STATE_PAUSED) {
            mMediaPlayer.start();
            setState(STATE_PLAYING);
        } else if (mCurrentState == STATE_BUFFERING_PAUSED) {
            mMediaPlayer.start();
            setState(STATE_BUFFERING_PLAYING);
        } else if (mCurrentState == STATE_COMPLETED || mCurrentState == STATE_ERROR) {
            // reset puts the MediaPlayer back in its idle state, where setDataSource may be called
            // again. openMediaPlayer then reopens the same url and headers.
            mMediaPlayer.reset();
            openMediaPlayer();
        } else if (mCurrentState == STATE_IDLE) {
            start();
        }
    }

    public void pause() {
        // Only playing states pause. The buffering flavour is kept, so when buffering ends the
        // state becomes paused rather than playing.
        if (mCurrentState == STATE_PLAYING) {
            mMediaPlayer.pause();
            setState(STATE_PAUSED);
        } else if (mCurrentState == STATE_BUFFERING_PLAYING) {
            mMediaPlayer.pause();
            setState(STATE_BUFFERING_PAUSED);
        }
    }

    public void seekTo(long pos) {
        if (mMediaPlayer != null) {
            // Only asks the MediaPlayer to seek; the state is not changed and the controller is
            // not told.
            mMediaPlayer.seekTo((int) pos);
        }
    }

    public boolean isIdle() {
        return mCurrentState == STATE_IDLE;
    }

    public boolean isPlaying() {
        return mCurrentState == STATE_PLAYING;
    }

    public boolean isPaused() {
        return mCurrentState == STATE_PAUSED;
    }

    public boolean isBufferingPlaying() {
        return mCurrentState == STATE_BUFFERING_PLAYING;
    }

    public boolean isBufferingPaused() {
        return mCurrentState == STATE_BUFFERING_PAUSED;
    }

    public boolean isCompleted() {
        return mCurrentState == STATE_COMPLETED;
    }

    public boolean isFullScreen() {
        return mCurrentMode == MODE_FULL_SCREEN;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    /** Total length in ms (0 before the video is prepared). */
    public long getDuration() {
        // MediaPlayer has no valid duration before it is prepared, so idle, preparing and error
        // give 0. Position, unlike duration, is still read while preparing.
        return mMediaPlayer != null && mCurrentState != STATE_IDLE && mCurrentState != STATE_PREPARING
                && mCurrentState != STATE_ERROR ? mMediaPlayer.getDuration() : 0;
    }

    /** Position in ms. */
    public long getCurrentPosition() {
        return mMediaPlayer != null && mCurrentState != STATE_IDLE && mCurrentState != STATE_ERROR
                ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public int getBufferPercentage() {
        return mBufferPercentage;
    }

    /**
     * Every state change the controller hears passes here. release sets the state directly and
     * resets the controller instead.
     */
    private void setState(int state) {
        mCurrentState = state;
        if (mController != null) {
            mController.onPlayStateChanged(state);
        }
    }

    private void openMediaPlayer() {
        // The MediaPlayer is reused across reset, so its listeners are set only when it is first
        // created.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnPreparedListener(mp -> {
                // The controller hears PREPARED and then, right after start, PLAYING.
                setState(STATE_PREPARED);
                mp.start();
                if (mSkipToPosition > 0) {
                    // For example, start(30000) plays, seeks to 30000 ms and clears the position,
                    // so a restart after completion begins at 0.
                    mp.seekTo((int) mSkipToPosition);
                    mSkipToPosition = 0;
                }
                setState(STATE_PLAYING);
            });
            mMediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
                if (mTextureView != null) {
                    mTextureView.adaptVideoSize(width, height);
                }
            });
            mMediaPlayer.setOnCompletionListener(mp -> {
                setState(STATE_COMPLETED);
                // Pairs with setKeepScreenOn(true) in openMediaPlayer, so the screen may dim once
                // the video ends.
                mContainer.setKeepScreenOn(false);
            });
            mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
                setState(STATE_ERROR);
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener and the state stays at error.
                return true;
            });
            mMediaPlayer.setOnInfoListener((mp, what, extra) -> {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    // For example, paused when buffering starts gives BUFFERING_PAUSED; buffering
                    // end then gives PAUSED. Any other state gives BUFFERING_PLAYING and later
                    // PLAYING.
                    setState(mCurrentState == STATE_PAUSED || mCurrentState == STATE_BUFFERING_PAUSED
                            ? STATE_BUFFERING_PAUSED : STATE_BUFFERING_PLAYING);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    setState(mCurrentState == STATE_BUFFERING_PAUSED ? STATE_PAUSED : STATE_PLAYING);
                }
                return true;
            });
            mMediaPlayer.setOnBufferingUpdateListener((mp, percent) -> mBufferPercentage = percent);
        }
        if (mTextureView == null) {
            // Created once and inserted at index 0, so the controller added by setController stays
            // on top of the video.
            mTextureView = new NiceTextureView(getContext());
            mTextureView.setSurfaceTextureListener(this);
            mContainer.addView(mTextureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        mContainer.setKeepScreenOn(true);
        try {
            // A bad url or a wrong player state throws here. The catch below logs it and moves to
            // error instead of crashing.
            mMediaPlayer.setDataSource(getContext().getApplicationContext(), Uri.parse(mUrl), mHeaders);
            // On the first open the texture may not be ready yet. In that case
            // onSurfaceTextureAvailable gives the Surface to the player later.
            if (mSurface != null) {
                mMediaPlayer.setSurface(mSurface);
            }
            // Preparation runs in the background; the prepared listener then starts playback.
            mMediaPlayer.prepareAsync();
            setState(STATE_PREPARING);
        } catch (Exception e) {
            LogUtil.e("打开播放器发生错误", e);
            setState(STATE_ERROR);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The first time, the texture is kept and wrapped in the Surface the player draws on. When
        // the texture view is attached again, as in a full-screen move, the saved texture is put
        // back, so the player's Surface stays valid.
        if (mSurfaceTexture == null) {
            mSurfaceTexture = surfaceTexture;
            mSurface = new Surface(surfaceTexture);
            if (mMediaPlayer != null) {
                mMediaPlayer.setSurface(mSurface);
            }
        } else {
            mTextureView.setSurfaceTexture(mSurfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false while a texture is saved stops the TextureView from releasing it, so it
        // can be put back later. release() frees it itself.
        return mSurfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Walks down the ContextWrapper chain to the Activity. A context with no Activity gives null,
     * and then neither full-screen call does anything.
     */
    private Activity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Landscape, over the whole window. */
    public void enterFullScreen() {
        Activity activity = findActivity();
        // Already full screen, or no Activity to cover: nothing is done.
        if (mCurrentMode == MODE_FULL_SCREEN || activity == null) {
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        // Moving the container carries the texture view and the controller with it. Playback goes
        // on because the saved texture is put back when the view attaches again.
        removeView(mContainer);
        contentView.addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCurrentMode = MODE_FULL_SCREEN;
        if (mController != null) {
            mController.onPlayModeChanged(mCurrentMode);
        }
    }

    /** Back to the player's place on the screen; false when it was not full screen. */
    public boolean exitFullScreen() {
        Activity activity = findActivity();
        if (mCurrentMode != MODE_FULL_SCREEN || activity == null) {
            return false;
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Always returns to portrait, whatever the orientation was before entering.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        contentView.removeView(mContainer);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCurrentMode = MODE_NORMAL;
        if (mController != null) {
            mController.onPlayModeChanged(mCurrentMode);
        }
        return true;
    }

    /** Frees the player and the surface; the view can be set up again. */
    public void release() {
        // Leaving full screen first puts the container back inside this view before its parts are
        // freed.
        if (isFullScreen()) {
            exitFullScreen();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            // Cleared so the next open creates a fresh MediaPlayer with its listeners.
            mMediaPlayer = null;
        }
        if (mTextureView != null) {
            // Removing the texture view calls onSurfaceTextureDestroyed while the texture is still
            // saved. That returns false, so the texture is freed below instead.
            mContainer.removeView(mTextureView);
            mTextureView = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        mContainer.setKeepScreenOn(false);
        if (mController != null) {
            mController.reset();
        }
        // Set directly, without setState; the controller was reset just above.
        mCurrentState = STATE_IDLE;
        mCurrentMode = MODE_NORMAL;
    }
}
