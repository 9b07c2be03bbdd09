/*
 * Declares a merge strategy exposing a mark string and turning a list of avatar bitmaps, with
 * context and target view, into one bitmap.
 */
package cn.rongcloud.combine_bitmap.callback;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.List;

/**
 * 合并回调
 */
public interface MergeCallback {
    String getMark();
    Bitmap merge(List<Bitmap> avatars, Context context, ImageView imageView);
}
