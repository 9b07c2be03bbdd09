// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), written from the app's calls.
package com.shuyu.gsyvideoplayer.cache;

/** A cache for media played while downloading. */
public interface ICacheManager {
}
