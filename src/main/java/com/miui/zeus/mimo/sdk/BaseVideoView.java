package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Base of the ad video views: the playback state listener they report to.
 */
public abstract class BaseVideoView extends FrameLayout {

    /** States of an ad video as the ad controllers hear them. */
    public interface VideoStateListener {
        /**
         * The view is the template that shows the ad.
         */
        void onAdShow(View view);

        void onVideoPrepared();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoProgress(int position, int total);

        void onVideoBufferingStart();

        void onVideoBufferingEnd();

        /**
         * Reported each time playback reaches the end, loops included.
         */
        void onVideoComplete();

        /**
         * Reported only when playback ends without looping.
         */
        void onVideoEnd();

        void onVideoError();

        /**
         * True when muted; sent on every mute change request.
         */
        void onVolumeChanged(boolean mute);
    }

    public BaseVideoView(Context context) {
        super(context);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
