// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), written from the app's calls.
package com.shuyu.gsyvideoplayer.player;

/** A playback kernel. No kernel here can decode media. */
public interface IPlayerManager {
}
