/*
 * Drives a video ad template. Subclasses build their views in initView or bindViews and expose a
 * TextureVideoView. This class configures that view at construction, plays the ad's video on
 * setAdInfo and listens to it as its Listener. Player callbacks (prepared, completion, error,
 * buffering) and user actions (pause, resume, mute) become VideoStateListener events. The mute and
 * looping flags live in fields so they are reapplied each time a new ad is set. Events that arrive
 * with no listener are dropped, so setOnVideoAdListener must come before setAdInfo for onAdShow to
 * be heard.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;

/**
 * Base of the video ad templates: builds its views ({@link #initView(Context)} / {@link #bindViews(Context)}),
 * plays the ad's video in the template's {@link TextureVideoView} and reports the playback to the
 * {@link BaseVideoView.VideoStateListener}.
 */
public abstract class BaseTemplateView extends BaseVideoView implements TextureVideoView.Listener {

    /**
     * Starts true, so videos play silent until setMute(false); both setup and setAdInfo push this
     * value to the player.
     */
    public boolean muted = true;

    private BaseVideoView.VideoStateListener videoAdListener;
    private BaseAdInfo adInfo;
    private boolean looping;
    /**
     * Reset by each setAdInfo so onVideoStart fires once per ad, on the first onPrepared, even if
     * the player prepares again later.
     */
    private boolean started;
    private int screenOrientation;

    public BaseTemplateView(Context context) {
        super(context);
        setup(context);
    }

    public BaseTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public BaseTemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    private void setup(Context context) {
        // This runs inside the base constructor, before a subclass's own field initializers, so
        // subclass views must be created in initView or bindViews. getTextureVideoView must
        // already return the view here, or it gets no listener and no mute setting.
        initView(context);
        TextureVideoView video = getTextureVideoView();
        if (video != null) {
            video.setListener(this);
            video.setMute(muted);
        }
    }

    /** Builds the template's views; by default {@link #bindViews(Context)}. */
    public void initView(Context context) {
        bindViews(context);
    }

    public void bindViews(Context context) {
    }

    public abstract ImageView getBackgroundImageView();

    public abstract TextureVideoView getTextureVideoView();

    public void setOnVideoAdListener(BaseVideoView.VideoStateListener listener) {
        this.videoAdListener = listener;
    }

    /** Shows the ad: its video (cached file or url) plays from the start. */
    public void setAdInfo(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
        TextureVideoView video = getTextureVideoView();
        // With no url or no video view nothing plays, but onAdShow is still reported.
        String url = adInfo != null ? adInfo.getFirstAssetUrl() : null;
        if (video != null && !TextUtils.isEmpty(url)) {
            // Cleared before the new video starts, so the next onPrepared counts as this ad's
            // start.
            started = false;
            video.setLooping(looping);
            video.setMute(muted);
            video.setVideoPath(url);
            video.start();
        }
        if (videoAdListener != null) {
            videoAdListener.onAdShow(this);
        }
    }

    public BaseAdInfo getAdInfo() {
        return adInfo;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        TextureVideoView video = getTextureVideoView();
        if (video != null) {
            video.setLooping(looping);
        }
    }

    public void setMute(boolean mute) {
        this.muted = mute;
        TextureVideoView video = getTextureVideoView();
        if (video != null) {
            video.setMute(mute);
        }
        // Fires on every setMute call, even when the value did not change.
        if (videoAdListener != null) {
            videoAdListener.onVolumeChanged(mute);
        }
    }

    /** The mute button was used; by default {@link #onMuteChanged(boolean)}. */
    public void handleMuteChanged(boolean mute) {
        // The chain is handleMuteChanged, then onMuteChanged, then setMute; a subclass can
        // override either step to change what the mute button does.
        onMuteChanged(mute);
    }

    public void onMuteChanged(boolean mute) {
        setMute(mute);
    }

    public void pause() {
        TextureVideoView video = getTextureVideoView();
        // Only a video that is playing is paused and reported, so repeated pause calls send a
        // single onVideoPause; resume likewise reports only when the video was not playing.
        if (video != null && video.isPlaying()) {
            video.pause();
            if (videoAdListener != null) {
                videoAdListener.onVideoPause();
            }
        }
    }

    public void resume() {
        TextureVideoView video = getTextureVideoView();
        if (video != null && !video.isPlaying()) {
            video.start();
            if (videoAdListener != null) {
                videoAdListener.onVideoResume();
            }
        }
    }

    public void stop() {
        TextureVideoView video = getTextureVideoView();
        if (video != null) {
            // Stopping sends no listener event.
            video.stop();
        }
    }

    public void setScreenOrientation(int orientation) {
        this.screenOrientation = orientation;
        // The orientation is stored before the hook runs, so an override of onOrientationChanged
        // already sees the new value from getScreenOrientation.
        onOrientationChanged(orientation);
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public void onOrientationChanged(int orientation) {
    }

    @Override
    public void onPrepared(TextureVideoView view) {
        // onVideoPrepared fires on every prepare, onVideoStart only on the first. With no
        // listener, started stays false, so a listener set later still gets onVideoStart on the
        // next prepare.
        if (videoAdListener != null) {
            videoAdListener.onVideoPrepared();
            if (!started) {
                started = true;
                videoAdListener.onVideoStart();
            }
        }
    }

    @Override
    public void onCompletion(TextureVideoView view) {
        if (videoAdListener != null) {
            // Progress is reported as full before completion: a 15000 ms video sends (15000,
            // 15000).
            videoAdListener.onVideoProgress(view.getDuration(), view.getDuration());
            videoAdListener.onVideoComplete();
            // A looping video restarts, so onVideoComplete fires on each loop while onVideoEnd
            // fires only when looping is off.
            if (!looping) {
                videoAdListener.onVideoEnd();
            }
        }
    }

    @Override
    public void onError(TextureVideoView view, int what, int extra) {
        if (videoAdListener != null) {
            // The player's what and extra codes are not passed on to the listener.
            videoAdListener.onVideoError();
        }
    }

    @Override
    public void onBuffering(TextureVideoView view, boolean start) {
        if (videoAdListener != null) {
            if (start) {
                videoAdListener.onVideoBufferingStart();
            } else {
                videoAdListener.onVideoBufferingEnd();
            }
        }
    }
}
