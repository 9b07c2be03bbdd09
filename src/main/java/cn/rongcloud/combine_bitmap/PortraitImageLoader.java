/*
 * Builds a name-based default portrait for up to nine users. It first looks in the in-memory
 * cache, then the disk cache under the same key. Only if both miss does it draw a square bitmap
 * with CombineBitmapTool. One lazily created instance serves every caller.
 */
package cn.rongcloud.combine_bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import cn.rongcloud.combine_bitmap.cache.PortraitDiskLruCache;
import cn.rongcloud.combine_bitmap.cache.PortraitLruCache;
import cn.rongcloud.combine_bitmap.combine.CombineBitmapTool;

import java.util.List;

/**
 * Default portraits made of names (the last characters on coloured tiles), from the memory
 * cache, the disk cache or drawn anew.
 */
public class PortraitImageLoader {
    private static final int DEFAULT_SIZE = 150;

    private static class Holder {
        private static final PortraitImageLoader INSTANCE = new PortraitImageLoader();
    }

    public static PortraitImageLoader getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * size null: the default size (150 pixels).
     */
    public Bitmap getDefaultPortrait(Context context, Integer size, List<String> userNames) {
        if (userNames == null || userNames.isEmpty()) {
            return null;
        }
        // subList is a view of the caller's list, so the first nine names are used and the rest
        // are ignored.
        List<String> names = userNames.size() > 9 ? userNames.subList(0, 9) : userNames;
        // The key depends on order and content, for example ["Li","Wang"] gives "Wang_" plus
        // List.hashCode of both names, so the same names in another order give another key.
        String key = names.get(names.size() - 1) + "_" + names.hashCode();
        Bitmap bitmap = PortraitLruCache.getInstance().getBitmapFromMemory(key);
        if (bitmap == null) {
            bitmap = PortraitDiskLruCache.getInstance().getBitmapFromDisk(context, key);
        }
        if (bitmap == null) {
            // The result is square, for example 150 x 150 pixels when no size is given.
            int side = size == null ? DEFAULT_SIZE : size;
            bitmap = CombineBitmapTool.getDefaultBitmap(context, side, side, names);
        }
        return bitmap;
    }
}
