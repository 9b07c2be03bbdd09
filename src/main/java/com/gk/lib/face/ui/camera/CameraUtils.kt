package com.gk.lib.face.ui.camera

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * Camera frame helpers: a preview frame (NV21) as a bitmap, rotating it, saving it as JPEG.
 */
object CameraUtils {

    /** The NV21 preview frame as a bitmap, null when it can't be decoded. */
    @JvmStatic
    fun getPriviewPic(data: ByteArray?, width: Int, height: Int): Bitmap? {
        // A missing frame or a non-positive size returns null before YuvImage is built.
        if (data == null || width <= 0 || height <= 0) {
            return null
        }
        return try {
            val image = YuvImage(data, ImageFormat.NV21, width, height, null)
            val out = ByteArrayOutputStream()
            // BitmapFactory can't read NV21, so the frame goes through a JPEG at quality 90; this
            // step loses some detail.
            image.compressToJpeg(Rect(0, 0, width, height), 90, out)
            val bytes = out.toByteArray()
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (e: Exception) {
            null
        }
    }

    /** The bitmap rotated by angle degrees (null stays null). */
    @JvmStatic
    fun rotateImageView(angle: Int, bitmap: Bitmap?): Bitmap? {
        // Any multiple of 360, including 0 and -360, returns the same object rather than a copy.
        // Callers compare identity to decide whether to recycle.
        if (bitmap == null || angle % 360 == 0) {
            return bitmap
        }
        val matrix = Matrix()
        matrix.postRotate(angle.toFloat())
        // Returns a new bitmap with filtering on; the input bitmap is not recycled here.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /** Saves the bitmap as JPEG dir/name and returns the file, null when it can't be written. */
    @JvmStatic
    fun saveBitmapFile(bitmap: Bitmap?, dir: String, name: String): File? {
        if (bitmap == null) {
            return null
        }
        return try {
            val folder = File(dir)
            if (!folder.exists()) {
                // If mkdirs fails, the write below throws and the catch returns null.
                folder.mkdirs()
            }
            val file = File(folder, name)
            // use closes the stream even when compress throws.
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            file
        } catch (e: Exception) {
            null
        }
    }
}
