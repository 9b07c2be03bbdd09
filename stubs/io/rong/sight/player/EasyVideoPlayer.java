// Stand-in for the sight plugin (io.rong.sight.player.EasyVideoPlayer), written from the app's calls.
package io.rong.sight.player;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

/** Plays a short video (a VideoView) and reports to its callback; tapping toggles play/pause. */
public class EasyVideoPlayer extends FrameLayout {
    /** Told when the player shows information (first frame). */
    public interface OnInfoCallBack {
        void onInfo();
    }

    private final VideoView video;
    private final ImageView sightList;
    private EasyVideoCallback callback;
    private OnInfoCallBack infoCallBack;
    private Uri source;

    public EasyVideoPlayer(Context context) { this(context, null); }

    public EasyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        video = new VideoView(context);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        sightList = new ImageView(context);
        addView(sightList, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        video.setOnPreparedListener(mp -> {
            if (callback != null) callback.onPrepared(this);
            if (infoCallBack != null) infoCallBack.onInfo();
        });
        video.setOnCompletionListener(mp -> { if (callback != null) callback.onCompletion(this); });
        video.setOnErrorListener((mp, what, extra) -> {
            if (callback != null) callback.onError(this, new Exception("video error " + what + "/" + extra));
            return true;
        });
        setOnClickListener(v -> {
            if (isPlaying()) pause();
            else start();
        });
    }

    public ImageView getImageViewSightList() { return sightList; }

    public void setCallback(EasyVideoCallback callback) { this.callback = callback; }

    public void setOnInfoListener(OnInfoCallBack listener) { infoCallBack = listener; }

    public void setSource(Uri uri) {
        source = uri;
        if (callback != null) callback.onPreparing(this);
        if (uri != null) video.setVideoURI(uri);
    }

    public Uri getSource() { return source; }

    public void start() {
        video.start();
        if (callback != null) callback.onStarted(this);
    }

    public void pause() {
        video.pause();
        if (callback != null) callback.onPaused(this);
    }

    public void stop() { video.stopPlayback(); }

    public void release() {
        video.stopPlayback();
        callback = null;
        infoCallBack = null;
    }

    public boolean isPlaying() { return video.isPlaying(); }
}
