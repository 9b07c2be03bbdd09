// Stand-in for the sight plugin (io.rong.sight.player.EasyVideoCallback), written from the app's calls.
package io.rong.sight.player;

/** Told of an EasyVideoPlayer's playback. */
public interface EasyVideoCallback {
    void onStarted(EasyVideoPlayer player);

    void onPaused(EasyVideoPlayer player);

    void onPreparing(EasyVideoPlayer player);

    void onPrepared(EasyVideoPlayer player);

    void onBuffering(int percent);

    void onError(EasyVideoPlayer player, Exception e);

    void onCompletion(EasyVideoPlayer player);

    /** The player's sight-list button was tapped: show the conversation's other sights. */
    void onSightListRequest();

    /** The player's close button was tapped. */
    void onClose();
}
