package com.gk.lib.face.utils.faceutil

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface

/**
 * Photo orientation helpers: the rotation a camera photo was taken with, and turning a bitmap upright.
 */
object FaceUtil {

    /** Rotation (0/90/180/270) recorded in the photo's EXIF data, 0 when unknown. */
    @JvmStatic
    fun readPictureDegree(path: String): Int {
        return try {
            // A missing tag counts as normal. Mirrored and transposed orientations also give 0.
            when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (e: Exception) {
            0
        }
    }

    /** The bitmap rotated by angle degrees. */
    @JvmStatic
    fun rotateImage(angle: Int, bitmap: Bitmap): Bitmap {
        // Multiples of 360, negatives included, return the given bitmap itself.
        if (angle % 360 == 0) {
            return bitmap
        }
        val matrix = Matrix()
        matrix.postRotate(angle.toFloat())
        // true turns on filtering, which smooths pixels at angles that are not right angles.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
