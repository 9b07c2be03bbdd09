/*
 * Glide bitmap transformation that rounds an image's corners with the given radius and, when the
 * stroke width is positive, draws a rounded border in the stroke color over it. equals, hashCode
 * and updateDiskCacheKey all use the same three ints. Glide's memory and disk caches therefore
 * treat two instances with equal radius, width and color as one transformation.
 */
package com.miui.zeus.mimo.sdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class RoundedCornerBorderTransformation extends BitmapTransformation {
    private static final String idPrefix = mimo_1011.s.s.s.d(new byte[]{}, "");
    private static final byte[] cacheKeyBytes = mimo_1011.s.s.s.d(new byte[]{}, "").getBytes(BitmapTransformation.CHARSET);
    private int radius;
    private int strokeWidth;
    private int strokeColor;

    public RoundedCornerBorderTransformation(int radius, int strokeWidth, int strokeColor) {
        this.radius = radius;
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
    }

    @Override // com.bumptech.glide.load.Key
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RoundedCornerBorderTransformation other = (RoundedCornerBorderTransformation) o;
        return this.radius == other.radius && this.strokeWidth == other.strokeWidth && this.strokeColor == other.strokeColor;
    }

    @Override // com.bumptech.glide.load.Key
    public int hashCode() {
        // Standard 31-multiplier hash, for example radius 8, width 2, color 0 gives (8*31+2)*31+0
        // = 7750.
        return (((this.radius * 31) + this.strokeWidth) * 31) + this.strokeColor;
    }

    @Override // com.bumptech.glide.load.resource.bitmap.BitmapTransformation
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap transformed = TransformationUtils.roundedCorners(pool, toTransform, this.radius);
        // If rounding yields nothing, a blank ARGB_8888 bitmap of the requested output size is
        // used, so the border is still drawn.
        if (transformed == null) {
            transformed = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(transformed);
        if (this.strokeWidth > 0) {
            Paint paint = new Paint(1);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(this.strokeColor);
            paint.setStrokeWidth(this.strokeWidth);
            // The border rectangle uses outWidth by outHeight, not the transformed bitmap's own
            // size. Android centres a stroke on the path, so half of the stroke width lies outside
            // the rectangle's edge.
            RectF rectF = new RectF(0.0f, 0.0f, outWidth, outHeight);
            int i = this.radius;
            canvas.drawRoundRect(rectF, i, i, paint);
        }
        return transformed;
    }

    @Override // com.bumptech.glide.load.Key
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(cacheKeyBytes);
        // The fixed prefix is followed by 12 bytes: three 4-byte big-endian ints in radius, width,
        // color order. A radius of 8 starts the block as 00 00 00 08.
        messageDigest.update(ByteBuffer.allocate(12).putInt(this.radius).putInt(this.strokeWidth).putInt(this.strokeColor).array());
    }
}
