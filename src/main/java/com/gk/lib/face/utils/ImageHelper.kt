package com.gk.lib.face.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

/**
 * Makes face photos small enough for the face engine and the upload.
 */
class ImageHelper {

    /** Longest side kept for a face photo, px. */
    private val maxSide = 1080

    /** Largest file size kept, bytes. */
    private val maxBytes = 300 * 1024

    /**
     * Scales the photo at srcPath down to at most [maxSide] px and re-encodes it as JPEG of at most [maxBytes]
     * into destPath. Returns destPath, or srcPath when the photo can't be read.
     */
    fun compressImage(srcPath: String, destPath: String): String {
        // An unreadable source returns srcPath unchanged and writes nothing to destPath.
        val bitmap = BitmapFactory.decodeFile(srcPath) ?: return srcPath
        val scaled = resizeImageWithCount(bitmap)
        var quality = 90
        var bytes: ByteArray
        // Quality goes 90, 80, … 30. The loop stops after 30 even if the file is still above
        // maxBytes, and that last encoding is written.
        do {
            val out = java.io.ByteArrayOutputStream()
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, out)
            bytes = out.toByteArray()
            quality -= 10
        } while (bytes.size > maxBytes && quality > 20)
        val dest = File(destPath)
        dest.parentFile?.mkdirs()
        FileOutputStream(dest).use { it.write(bytes) }
        return destPath
    }

    /** The bitmap scaled down so that its longer side is at most [maxSide] px. */
    fun resizeImageWithCount(bitmap: Bitmap): Bitmap {
        val longer = maxOf(bitmap.width, bitmap.height)
        // A bitmap that is already small enough comes back as the same object, not a copy.
        if (longer <= maxSide) {
            return bitmap
        }
        // Example: 4000x3000 gives a scale of 0.27 and a size of 1080x810.
        val scale = maxSide.toFloat() / longer
        return Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
    }
}
