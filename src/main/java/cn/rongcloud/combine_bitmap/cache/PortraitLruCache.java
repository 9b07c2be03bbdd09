/*
 * Keeps generated bitmaps in a single lazily created LruCache. Its budget is an eighth of the VM's
 * maximum heap, counted in kilobytes, and the least recently used bitmaps are evicted once that
 * budget is passed.
 */
package cn.rongcloud.combine_bitmap.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * In-memory cache of generated portraits, by key, using an eighth of the app's memory.
 */
public class PortraitLruCache {
    private final LruCache<String, Bitmap> cache;

    private PortraitLruCache() {
        // For example, a 256 MB heap limit gives 262144 KB / 8 = 32768 KB of cache.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Must be in kilobytes, the same unit as maxKb; returning bytes would make the
                // cache evict about 1024 times too early.
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    private static class Holder {
        private static final PortraitLruCache INSTANCE = new PortraitLruCache();
    }

    public static PortraitLruCache getInstance() {
        return Holder.INSTANCE;
    }

    public void addBitmapToMemory(String key, Bitmap bitmap) {
        // An existing entry is kept rather than replaced, and null keys or bitmaps are ignored
        // because LruCache rejects them with an exception.
        if (key != null && bitmap != null && cache.get(key) == null) {
            cache.put(key, bitmap);
        }
    }

    public Bitmap getBitmapFromMemory(String key) {
        // LruCache.get throws on a null key, so null is answered directly.
        return key == null ? null : cache.get(key);
    }
}
