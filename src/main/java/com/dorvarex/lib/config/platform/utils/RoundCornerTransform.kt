/*
 * Glide bitmap transformation that rounds the corners of the loaded bitmap. The radius is part of
 * the disk cache key, equals and hashCode, so Glide caches and reuses results separately for each
 * radius.
 */
package com.dorvarex.lib.config.platform.utils

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * Glide transformation that rounds all four corners with radius [corner] (px of the loaded
 * bitmap).
 */
class RoundCornerTransform(private val corner: Float) : BitmapTransformation() {

    /**
     * The float radius is cut to an int and raised to at least 1, so 0.6f and 0f both round by 1
     * px; outWidth and outHeight are not used.
     */
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.roundedCorners(pool, toTransform, corner.toInt().coerceAtLeast(1))

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        // The radius enters the key as its 4 raw float bytes after the class id bytes, so two
        // radii never share a cache entry.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(corner).array())
    }

    override fun equals(other: Any?): Boolean = other is RoundCornerTransform && other.corner == corner

    override fun hashCode(): Int = ID.hashCode() * 31 + corner.hashCode()

    companion object {
        private const val ID = "com.dorvarex.lib.config.platform.utils.RoundCornerTransform"
        private val ID_BYTES = ID.toByteArray(Charsets.UTF_8)
    }
}
