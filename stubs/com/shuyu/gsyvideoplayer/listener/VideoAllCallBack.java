// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), written from the app's calls.
package com.shuyu.gsyvideoplayer.listener;

/** Callbacks of a player: preparation and errors. */
public interface VideoAllCallBack {
    void onStartPrepared(String url, Object... objects);

    void onPlayError(String url, Object... objects);
}
