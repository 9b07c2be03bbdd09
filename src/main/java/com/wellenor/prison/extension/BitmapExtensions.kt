package com.wellenor.prison.extension

import android.graphics.Bitmap

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * Writes a JPEG at quality 100; any failure is only logged, so the caller cannot tell whether the
 * file was written.
 */
fun Bitmap.save(file: File) {
    try {
        if (!file.exists()) {
            file.parentFile.mkdirs()
        }
        val fos = FileOutputStream(file)
        compress(Bitmap.CompressFormat.JPEG, 100, fos)
        fos.flush()
        fos.close()
    } catch (e: Exception) {
        e.message!!.logE(this)
    }

}

/**
 * Lowers JPEG quality by 10 until the output is at most size KB, using integer KB, so 1500 bytes
 * counts as 1 KB; it stops at quality 0 if size is too small.
 */
fun Bitmap.compressImage(file : File, size: Int) :File? {
    val baos = ByteArrayOutputStream()
    var options = 100
    compress(Bitmap.CompressFormat.JPEG, options, baos) //质量压缩到原来的100%,因为png等格式不会根据quality的数值来压缩

    // Quality 100 is tried first; each pass recompresses the bitmap, not the previous output, so
    // loss does not stack.
    while ((baos.toByteArray().size / 1024) > size && options > 0) {  //循环判断如果压缩后图片是否大于过定大小, 大于继续压缩
        options -= 10
        baos.reset()
        compress(Bitmap.CompressFormat.JPEG, options, baos)//压缩比作为参数每次减少10
    }
    try {
        val fos = FileOutputStream(file)
        fos.write(baos.toByteArray())
        fos.flush()
        fos.close()
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
    return file
}

@JvmName("compressImageOf")
fun compressImage(bitmap: Bitmap, file: File, size: Int): File? = bitmap.compressImage(file, size)

/**
 * Same shrinking loop as compressImage, but the bytes are returned instead of written to a file.
 */
fun Bitmap.toByteArray(size: Int) : ByteArray {
    val baos = ByteArrayOutputStream()
    var options = 100
    compress(Bitmap.CompressFormat.JPEG, options, baos) //质量压缩到原来的100%,因为png等格式不会根据quality的数值来压缩

    while ((baos.toByteArray().size / 1024) > size && options > 0) {  //循环判断如果压缩后图片是否大于过定大小, 大于继续压缩
        options -= 10
        baos.reset()
        compress(Bitmap.CompressFormat.JPEG, options, baos)//压缩比作为参数每次减少10
    }
    return baos.toByteArray()
}
