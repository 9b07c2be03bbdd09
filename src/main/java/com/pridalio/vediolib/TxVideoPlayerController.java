/*
 * Builds the video overlay in code: a cover image, title, centred start button, a timed hint and a
 * bottom bar with play/pause, position, seek bar, duration and full screen button. The
 * NiceVideoPlayer it is attached to reports state and mode changes here; the controller updates
 * its views, forwards each state to the GyxxVideoCallBack and, while playing, runs a one-second
 * main-thread tick that refreshes the progress views and reports position and duration to the
 * callback. Taps and seek-bar drags go back to the player as start, restart, pause, seek and full
 * screen calls, and all of them do nothing until setNiceVideoPlayer has been called.
 */
package com.pridalio.vediolib;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pridalio.vediolib.callback.GyxxVideoCallBack;

import java.util.Locale;

/**
 * Controls shown over the {@link NiceVideoPlayer}: the cover picture and a start button before
 * playing, then a bar with play/pause, the times, a progress bar (draggable only when seeking is
 * allowed) and a full screen button. The GyxxVideoCallBack hears every state change and, once a
 * second while playing, the position.
 */
public class TxVideoPlayerController extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Delay between progress ticks, in milliseconds.
     */
    private static final long PROGRESS_INTERVAL = 1000;

    private NiceVideoPlayer mNiceVideoPlayer;
    private GyxxVideoCallBack mCallBack;
    /**
     * Defaults to true; when false, a finished drag does not seek.
     */
    private boolean mNeedSeekToFlag = true;
    /**
     * Kept so reset() can show the given length again after playback text has replaced it.
     */
    private long mLength;
    /**
     * While the user drags, the tick leaves the seek bar alone so the thumb does not jump back
     * under the finger.
     */
    private boolean mTrackingTouch;

    private final ImageView mImage;
    private final TextView mCenterStart;
    private final TextView mTitle;
    private final LinearLayout mBottom;
    private final TextView mRestartPause;
    private final TextView mPosition;
    private final TextView mDuration;
    private final SeekBar mSeek;
    private final TextView mFullScreen;
    private TextView mHint;

    /**
     * Bound to the main looper, so the tick and the hint timer always touch views on the UI
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Re-posts itself after each run and stops only through removeCallbacks, so every post is
     * preceded by a removal to avoid two chains ticking at once.
     */
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            mHandler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };
    private final Runnable mHideHint = () -> mHint.setVisibility(GONE);

    public TxVideoPlayerController(Context context) {
        super(context);
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added first, so FrameLayout draws the cover beneath every other control.
        addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mTitle = text(context, 16);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP);
        mTitle.setPadding(dp(12), dp(10), dp(12), dp(10));
        addView(mTitle, titleParams);

        mCenterStart = text(context, 40);
        mCenterStart.setText("▶");
        mCenterStart.setOnClickListener(this);
        addView(mCenterStart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mHint = text(context, 14);
        mHint.setBackgroundColor(0x99000000);
        mHint.setPadding(dp(10), dp(6), dp(10), dp(6));
        mHint.setVisibility(GONE);
        LayoutParams hintParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
        // The 50 dp margin puts the hint just above the 40 dp bottom bar.
        hintParams.bottomMargin = dp(50);
        addView(mHint, hintParams);

        mBottom = new LinearLayout(context);
        mBottom.setOrientation(LinearLayout.HORIZONTAL);
        mBottom.setGravity(Gravity.CENTER_VERTICAL);
        mBottom.setBackgroundColor(0x66000000);
        mBottom.setPadding(dp(8), 0, dp(8), 0);
        mRestartPause = text(context, 18);
        mRestartPause.setText("▶");
        mRestartPause.setOnClickListener(this);
        mPosition = text(context, 12);
        mPosition.setText("00:00");
        mSeek = new SeekBar(context);
        mSeek.setOnSeekBarChangeListener(this);
        mDuration = text(context, 12);
        mDuration.setText("00:00");
        mFullScreen = text(context, 18);
        mFullScreen.setText("⛶");
        mFullScreen.setOnClickListener(this);
        mBottom.addView(mRestartPause, new LinearLayout.LayoutParams(dp(36), dp(40)));
        mBottom.addView(mPosition);
        // Zero width with weight 1 gives the seek bar all the width the buttons and times leave.
        mBottom.addView(mSeek, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mBottom.addView(mDuration);
        mBottom.addView(mFullScreen, new LinearLayout.LayoutParams(dp(36), dp(40)));
        addView(mBottom, new LayoutParams(LayoutParams.MATCH_PARENT, dp(40), Gravity.BOTTOM));
        // The bar stays hidden until the player reports that it is preparing.
        mBottom.setVisibility(GONE);
    }

    private int dp(float value) {
        // Converts dp to pixels, dropping any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static TextView text(Context context, float sp) {
        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    /**
     * Package-private, so only code in this package can attach the player.
     */
    void setNiceVideoPlayer(NiceVideoPlayer player) {
        mNiceVideoPlayer = player;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /** Length of the video in ms, shown before it plays. */
    public void setLenght(long length) {
        mLength = length;
        // Shown until the first tick with a positive duration overwrites it.
        mDuration.setText(format(length));
    }

    public void setLenght(int length) {
        setLenght((long) length);
    }

    /** The cover picture, for the caller to load an image into. */
    public ImageView imageView() {
        return mImage;
    }

    public void setGyxxVideoCallBack(GyxxVideoCallBack callBack) {
        mCallBack = callBack;
    }

    /** Whether the progress bar may be dragged (not before the video was watched to the end). */
    public void setNeedSeekToFlag(boolean needSeekToFlag) {
        mNeedSeekToFlag = needSeekToFlag;
        // Disabling the bar also stops dragging, so the flag check in onStopTrackingTouch is a
        // second guard.
        mSeek.setEnabled(needSeekToFlag);
    }

    /** Continues from the last watched position (ms) and says so for a few seconds. */
    public void showGyxxChangePosition(long position) {
        if (mNiceVideoPlayer != null) {
            mNiceVideoPlayer.seekTo(position);
        }
        mHint.setText("已为您定位到上次观看位置 " + format(position));
        mHint.setVisibility(VISIBLE);
        // Removing first makes a repeated call restart the three-second timer rather than hide the
        // new hint early.
        mHandler.removeCallbacks(mHideHint);
        mHandler.postDelayed(mHideHint, 3000);
    }

    /** Back to the state before playing (cover and start button). */
    void reset() {
        // Stops the tick before restoring the views, so no late update overwrites the zeroed
        // progress.
        mHandler.removeCallbacks(mProgressTask);
        mImage.setVisibility(VISIBLE);
        mCenterStart.setVisibility(VISIBLE);
        mBottom.setVisibility(GONE);
        mSeek.setProgress(0);
        mPosition.setText(format(0));
        mDuration.setText(format(mLength));
        mRestartPause.setText("▶");
    }

    void onPlayStateChanged(int playState) {
        switch (playState) {
            case NiceVideoPlayer.STATE_PREPARING:
                mImage.setVisibility(GONE);
                mCenterStart.setVisibility(GONE);
                mBottom.setVisibility(VISIBLE);
                break;
            case NiceVideoPlayer.STATE_PLAYING:
            case NiceVideoPlayer.STATE_BUFFERING_PLAYING:
                mRestartPause.setText("❚❚");
                // PLAYING and BUFFERING_PLAYING can follow each other; removing first keeps a
                // single tick chain, and post runs the first tick right away.
                mHandler.removeCallbacks(mProgressTask);
                mHandler.post(mProgressTask);
                break;
            case NiceVideoPlayer.STATE_PAUSED:
            case NiceVideoPlayer.STATE_BUFFERING_PAUSED:
                mRestartPause.setText("▶");
                mHandler.removeCallbacks(mProgressTask);
                break;
            case NiceVideoPlayer.STATE_COMPLETED:
            case NiceVideoPlayer.STATE_ERROR:
                mHandler.removeCallbacks(mProgressTask);
                mRestartPause.setText("▶");
                // The start button returns over the last frame while the bar stays visible, so a
                // tap on it restarts.
                mCenterStart.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
        // The callback hears every state, including ones this switch ignores, after the views are
        // updated.
        if (mCallBack != null) {
            mCallBack.onPlayStateListener(playState);
        }
    }

    void onPlayModeChanged(int playMode) {
        mFullScreen.setText(playMode == NiceVideoPlayer.MODE_FULL_SCREEN ? "⇲" : "⛶");
    }

    private void updateProgress() {
        if (mNiceVideoPlayer == null) {
            return;
        }
        long position = mNiceVideoPlayer.getCurrentPosition();
        long duration = mNiceVideoPlayer.getDuration();
        // Skipped until the duration is known, which avoids dividing by zero; for 30000 of 120000
        // ms the bar shows 25 on its 0–100 scale.
        if (duration > 0) {
            if (!mTrackingTouch) {
                mSeek.setProgress((int) (100f * position / duration));
            }
            mSeek.setSecondaryProgress(mNiceVideoPlayer.getBufferPercentage());
            mDuration.setText(format(duration));
        }
        mPosition.setText(format(position));
        if (mCallBack != null) {
            // Called on every tick, even while the duration is still 0.
            mCallBack.updateProgressListener(position, duration);
        }
    }

    @Override
    public void onClick(View v) {
        if (mNiceVideoPlayer == null) {
            return;
        }
        if (v == mCenterStart) {
            // An idle player has never started, so it needs start(); after pause or completion
            // restart() resumes it.
            if (mNiceVideoPlayer.isIdle()) {
                mNiceVideoPlayer.start();
            } else {
                mNiceVideoPlayer.restart();
            }
        } else if (v == mRestartPause) {
            // Pauses while playing or buffering; otherwise it starts or resumes just as the centre
            // button does.
            if (mNiceVideoPlayer.isPlaying() || mNiceVideoPlayer.isBufferingPlaying()) {
                mNiceVideoPlayer.pause();
            } else if (mNiceVideoPlayer.isIdle()) {
                mNiceVideoPlayer.start();
            } else {
                mNiceVideoPlayer.restart();
            }
        } else if (v == mFullScreen) {
            if (mNiceVideoPlayer.isFullScreen()) {
                mNiceVideoPlayer.exitFullScreen();
            } else {
                mNiceVideoPlayer.enterFullScreen();
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mTrackingTouch = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mTrackingTouch = false;
        if (mNiceVideoPlayer == null || !mNeedSeekToFlag) {
            return;
        }
        // A paused player is resumed first, so a seek also continues playback.
        if (mNiceVideoPlayer.isBufferingPaused() || mNiceVideoPlayer.isPaused()) {
            mNiceVideoPlayer.restart();
        }
        // Maps the 0–100 bar back to milliseconds: progress 25 of a 120000 ms video seeks to
        // 30000.
        long position = (long) (mNiceVideoPlayer.getDuration() * seekBar.getProgress() / 100f);
        mNiceVideoPlayer.seekTo(position);
    }

    private static String format(long ms) {
        // Drops the sub-second part: 3725000 ms gives "01:02:05" and 65000 ms gives "01:05".
        long totalSeconds = ms / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }
}
