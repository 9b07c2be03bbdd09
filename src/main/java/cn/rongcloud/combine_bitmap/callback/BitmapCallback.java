/*
 * Receives one bitmap once it has been loaded.
 */
package cn.rongcloud.combine_bitmap.callback;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void obtainBitmap(Bitmap bitmap);
}
