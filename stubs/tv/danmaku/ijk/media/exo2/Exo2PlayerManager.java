// Stand-in for GSYVideoPlayer's exo2 module (tv.danmaku.ijk.media.exo2), written from the app's calls.
package tv.danmaku.ijk.media.exo2;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;

/** The ExoPlayer kernel, chosen by class; no decoder is available here. */
public class Exo2PlayerManager implements IPlayerManager {
}
