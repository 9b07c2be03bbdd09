package com.dorvarex.lib.sdk.utils

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Environment
import android.view.View
import java.io.File
import java.io.FileOutputStream

/**
 * 文件工具：把视图保存为相册图片
 */
object FileUtils {

    /**
     * Draws the view into a bitmap and saves it as a JPEG in the app's pictures folder, then asks
     * the media scanner to add it to the gallery. Returns the file, or null if the view has no
     * size or the file could not be written.
     */
    @JvmStatic
    fun viewSaveToImage(view: View): File? {
        if (view.width <= 0 || view.height <= 0) return null
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val dir = view.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            ?: File(view.context.filesDir, Environment.DIRECTORY_PICTURES)
        if (!dir.exists() && !dir.mkdirs()) return null
        val file = File(dir, "IMG_${System.currentTimeMillis()}.jpg")
        return try {
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            view.context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
            file
        } catch (e: Exception) {
            null
        } finally {
            bitmap.recycle()
        }
    }
}
