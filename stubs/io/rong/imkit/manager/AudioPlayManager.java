// Stand-in for the IM kit (io.rong.imkit.manager.AudioPlayManager), written from the app's calls.
package io.rong.imkit.manager;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

/** Plays one voice message at a time with MediaPlayer and tells its listener start, stop and completion. */
public class AudioPlayManager {
    private static final AudioPlayManager INSTANCE = new AudioPlayManager();
    private MediaPlayer player;
    private IAudioPlayListener listener;
    private Uri playingUri;

    public static AudioPlayManager getInstance() { return INSTANCE; }

    public void setPlayListener(IAudioPlayListener listener) { this.listener = listener; }

    public Uri getPlayingUri() { return playingUri; }

    public boolean isPlaying() { return player != null && playingUri != null; }

    public boolean isInNormalMode(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return am == null || am.getMode() == AudioManager.MODE_NORMAL;
    }

    public boolean isInVOIPMode(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return am != null && am.getMode() == AudioManager.MODE_IN_COMMUNICATION;
    }

    public void startPlay(Context context, Uri uri, IAudioPlayListener playListener) {
        stopPlay();
        listener = playListener;
        if (uri == null) return;
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(context, uri);
            begin(mp, uri);
        } catch (Exception e) {
            mp.release();
            if (listener != null) listener.onStop(uri);
        }
    }

    public void startPlayLocal(Context context, Uri uri, IAudioPlayListener playListener) { startPlay(context, uri, playListener); }

    public void startPlayRaw(Context context, AssetFileDescriptor afd, IAudioPlayListener playListener) {
        stopPlay();
        listener = playListener;
        if (afd == null) return;
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            begin(mp, Uri.EMPTY);
        } catch (Exception e) {
            mp.release();
        }
    }

    private void begin(MediaPlayer mp, final Uri uri) throws java.io.IOException {
        player = mp;
        playingUri = uri;
        mp.setOnCompletionListener(p -> {
            IAudioPlayListener l = listener;
            release();
            if (l != null) l.onComplete(uri);
        });
        mp.prepare();
        mp.start();
        if (listener != null) listener.onStart(uri);
    }

    public void stopPlay() {
        if (player == null) return;
        Uri uri = playingUri;
        IAudioPlayListener l = listener;
        try {
            player.stop();
        } catch (IllegalStateException ignored) {
        }
        release();
        if (l != null) l.onStop(uri);
    }

    private void release() {
        if (player != null) player.release();
        player = null;
        playingUri = null;
    }
}
