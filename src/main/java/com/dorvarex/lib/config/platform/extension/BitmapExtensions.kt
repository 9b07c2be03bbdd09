/*
 * Bitmap extensions that write a bitmap as JPEG, either as is or after shrinking it. Shrinking
 * re-encodes the same bitmap into one reused buffer, lowering quality by 10 each time until the
 * size in whole kilobytes fits. The result goes to a file, into a newly decoded Bitmap, or out as
 * raw bytes.
 */
package com.dorvarex.lib.config.platform.extension

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.blankj.utilcode.util.LogUtils
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 *  description 图片处理工具类
 */

/**
 * 保存图片
 */
fun Bitmap.save(file: File) {
    // Parent directories are created only when the target file does not exist yet. Any failure is
    // caught and logged with the bitmap, so the caller gets no sign that the write failed.
    try {
        if (!file.exists()) {
            file.parentFile.mkdirs()
        }
        val fos = FileOutputStream(file)
        this.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        fos.flush()
        fos.close()
    } catch (e: Exception) {
        e.printStackTrace()
        LogUtils.e(this)
    }
}


/**
 * 图片压缩（根据Bitmap图片压缩）
 */
fun Bitmap.compressImage(file: File, size: Int): File? {
    val baos = ByteArrayOutputStream()
    var options = 100
    this.compress(Bitmap.CompressFormat.JPEG, options, baos)
    // Sizes are compared in whole kilobytes by integer division, so 102,399 bytes count as 99 KB
    // and pass a limit of 100. Quality goes 100, 90 … 10 and stops at 10 even if the data is still
    // too large.
    while (baos.toByteArray().size / 1024 > size) {
        if (options > 10) {
            options -= 10
            baos.reset()
            this.compress(Bitmap.CompressFormat.JPEG, options, baos)
        } else {
            break
        }
    }
    try {
        val fos = FileOutputStream(file)
        fos.write(baos.toByteArray())
        fos.flush()
        fos.close()
    } catch (e: Exception) {
        e.printStackTrace()
        // On a write error the caller gets null, whereas a successful write returns the same file
        // object it passed in.
        return null
    }
    return file
}

/**
 * 通过Bitmap压缩图片
 */
fun Bitmap.compressImage(size: Int): Bitmap? {
    val baos = ByteArrayOutputStream()
    var options = 100
    this.compress(Bitmap.CompressFormat.JPEG, 100, baos)
    // The original bitmap comes back untouched when quality 100 already fits. Otherwise the
    // reduced JPEG is decoded into a new Bitmap, so compression artifacts end up in the result.
    if (baos.toByteArray().size / 1024 <= size) return this
    while (baos.toByteArray().size / 1024 > size) {
        if (options > 10) {
            options -= 10
            baos.reset()
            this.compress(Bitmap.CompressFormat.JPEG, options, baos)
        } else {
            break
        }
    }
    return try {
        BitmapFactory.decodeStream(ByteArrayInputStream(baos.toByteArray()))
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * 质量压缩方法 限制压缩后的大小
 */
fun Bitmap.toByteArray(size: Int): ByteArray {
    var options = 100
    val bos = ByteArrayOutputStream()
    this.compress(Bitmap.CompressFormat.JPEG, 100, bos)//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到bos中
    var baos = bos.toByteArray()
    // This loop can reach quality 0 (100, 90 … 0). It returns the last encoding even if that is
    // still larger than size.
    while (baos.size / 1024 > size && options > 0) {   //循环判断如果压缩后图片是否大于size KB,大于继续压缩
        options -= 10//每次都减少10
        bos.reset()//重置bos即清空bos
        this.compress(Bitmap.CompressFormat.JPEG, options, bos)//这里压缩options%，把压缩后的数据存放到bos中
        baos = bos.toByteArray()
    }
    return baos
}
