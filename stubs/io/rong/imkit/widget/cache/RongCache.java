// Stand-in for the IM kit (io.rong.imkit.widget.cache.RongCache), written from the app's calls.
package io.rong.imkit.widget.cache;

import android.util.LruCache;

/** A small LRU cache. */
public class RongCache<K, V> extends LruCache<K, V> {
    public RongCache(int maxSize) { super(maxSize); }
}
