// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), written from the app's calls.
// A video player is a device: no decoder is available here, so starting playback ends in the
// error state (shown on the view and reported to the callback), as a player without a codec does.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/** A player view: title, back, start and fullscreen buttons over a black surface. */
public class StandardGSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_ERROR = 7;

    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private final ImageView startButton;
    private final TextView titleTextView;
    private final TextView stateTextView;

    private String url;
    private String title;
    private boolean cacheWithPlay;
    private boolean looping;
    private boolean touchWidget = true;
    private int dismissControlTime = 2500;
    private int currentState = CURRENT_STATE_NORMAL;
    private VideoAllCallBack videoAllCallBack;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int pad = dp(8);

        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setPadding(dp(48), pad, pad, pad);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        backButton.setPadding(pad, pad, pad, pad);
        addView(backButton, new LayoutParams(dp(40), dp(40), Gravity.TOP | Gravity.START));

        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setOnClickListener(v -> {
            if (currentState == CURRENT_STATE_PAUSE) {
                onVideoResume();
            } else {
                startPlayLogic();
            }
        });
        addView(startButton, new LayoutParams(dp(56), dp(56), Gravity.CENTER));

        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        fullscreenButton.setPadding(pad, pad, pad, pad);
        addView(fullscreenButton, new LayoutParams(dp(40), dp(40), Gravity.BOTTOM | Gravity.END));

        stateTextView = new TextView(context);
        stateTextView.setTextColor(Color.WHITE);
        stateTextView.setVisibility(View.GONE);
        LayoutParams stateParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        stateParams.bottomMargin = dp(48);
        addView(stateTextView, stateParams);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Sets the url and title to play; returns true when there is a url. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.cacheWithPlay = cacheWithPlay;
        this.title = title;
        titleTextView.setText(title);
        currentState = CURRENT_STATE_NORMAL;
        stateTextView.setVisibility(View.GONE);
        GSYVideoManager.register(this);
        return url != null && !url.isEmpty();
    }

    /** Starts playback: without a decoder, preparation fails and the error state is shown. */
    public void startPlayLogic() {
        // Unlike GSYVideoPlayer, whose kernel loads the url and reports onPrepared once the media
        // is ready, this stub prepares nothing: within this one call the state goes from preparing
        // straight to error, and the callback always gets onPlayError.
        currentState = CURRENT_STATE_PREPAREING;
        if (videoAllCallBack != null) {
            videoAllCallBack.onStartPrepared(url, title, this);
        }
        currentState = CURRENT_STATE_ERROR;
        stateTextView.setText("视频无法播放");
        stateTextView.setVisibility(View.VISIBLE);
        if (videoAllCallBack != null) {
            videoAllCallBack.onPlayError(url, title, this);
        }
    }

    public void onVideoPause() {
        if (currentState == CURRENT_STATE_PREPAREING) {
            currentState = CURRENT_STATE_PAUSE;
        }
    }

    public void onVideoResume() {
        if (currentState == CURRENT_STATE_PAUSE) {
            startPlayLogic();
        }
    }

    /** Back to the state before any playback. */
    public void release() {
        currentState = CURRENT_STATE_NORMAL;
        stateTextView.setVisibility(View.GONE);
    }

    public int getCurrentState() {
        return currentState;
    }

    public String getUrl() {
        return url;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        this.touchWidget = isTouchWiget;
    }

    public boolean isTouchWiget() {
        return touchWidget;
    }

    public void setLooping(boolean looping) {
        // The value is stored only, since no media ever plays here; in GSYVideoPlayer it restarts
        // playback when the end is reached.
        this.looping = looping;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setDismissControlTime(int dismissControlTime) {
        // The delay is stored but never read here, so the controls never hide; in GSYVideoPlayer
        // it sets how long the controls stay up before they hide.
        this.dismissControlTime = dismissControlTime;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.videoAllCallBack = callBack;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public View getStartButton() {
        return startButton;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }
}
