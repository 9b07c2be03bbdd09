// Stand-in for GSYVideoPlayer's exo2 module (tv.danmaku.ijk.media.exo2), written from the app's calls.
package tv.danmaku.ijk.media.exo2;

import com.shuyu.gsyvideoplayer.cache.ICacheManager;

/** The ExoPlayer cache, chosen by class. */
public class ExoPlayerCacheManager implements ICacheManager {
}
