/*
 * Downsamples image files to roughly 720 px bounds, turns them upright by their EXIF orientation,
 * optionally mirrors them, and hands the result to the compressImage extension to write a file.
 * Each file pipeline runs decode, then rotate, then any flip, then compress, and returns a
 * fallback file when the extension returns null. Separately, base64 strings are decoded through an
 * LruCache that is created on first use, shared across calls, keyed by the whole base64 text and
 * sized in kilobytes.
 */
package com.dorvarex.lib.sdk.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapFactory.Options
import android.graphics.Matrix
import android.media.ExifInterface
import android.text.TextUtils
import android.util.Base64
import android.util.LruCache
import android.util.TypedValue

import com.dorvarex.lib.config.platform.extension.compressImage

import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.lang.ref.SoftReference

/**
 * 用于对图片进行一系列操作
 */
object GkImageUtils {

    /*base64ToBitmap()使用的图片内存缓存*/
    private var mMemoryCache: LruCache<String, Bitmap>? = null
    /**
     * Zero means the cache budget has not been computed yet; base64ToBitmap fills it once.
     */
    private var cacheSize = 0

    fun getTargetCompressFile(srcFile: File, reqImgSize: Int): File {
        var bitmap = decodeSampledBitmapFromFilePath(srcFile.absolutePath, 720, 720)
        val degree = readPictureDegree(srcFile.absolutePath)
        if (degree != 0) {
            bitmap = rotateImage(degree, bitmap)
        }
        // The source file itself is the destination given to compressImage, and it is also what is
        // returned when the extension gives back null.
        return bitmap.compressImage(srcFile, reqImgSize) ?: srcFile
    }

    fun getTargetCompressFileNew(context:Context,srcFile: File, reqImgSize: Int): File {
        var bitmap = decodeSampledBitmapFromFilePath(srcFile.absolutePath, 720, 720)
        val degree = readPictureDegree(srcFile.absolutePath)
        if (degree != 0) {
            bitmap = rotateImage(degree, bitmap)
        }
        // Each output gets a millisecond timestamp prefix under the external cache's photo folder;
        // that file is returned even when compressImage yields null.
        val fileName = System.currentTimeMillis().toString() + "compress.jpg"
        val tagFile = File(createCompressFileP(context), fileName)
        return bitmap.compressImage(tagFile, reqImgSize) ?: tagFile
    }
    private fun createCompressFileP(context: Context): File {
        val targetFile = File(context.externalCacheDir, "photo")
        if (!targetFile.exists()) {
            targetFile.mkdirs()
        }
        return targetFile
    }

    fun getFileFaceCollection(srcFile: File, reqImgSize: Int): File {
        var bitmap = decodeSampledBitmapFromFilePath(srcFile.absolutePath, 720, 720)
        val degree = readPictureDegree(srcFile.absolutePath)
        if (degree != 0) {
            bitmap = rotateImage(degree, bitmap)
        }
        // Mirroring runs after rotation, so the flip is horizontal in the upright image rather
        // than in the raw stored orientation.
        bitmap = flipImage(bitmap)
        return bitmap.compressImage(srcFile, reqImgSize) ?: srcFile
    }


    fun decodeSampledBitmapFromFilePath(imagePath: String,
                                        reqWidth: Int,
                                        reqHeight: Int): Bitmap {
        //第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        val options = Options()
        options.inJustDecodeBounds = true
        // With inJustDecodeBounds set, this call returns no bitmap and only fills outWidth and
        // outHeight for the sample size calculation.
        BitmapFactory.decodeFile(imagePath, options)
        //调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
        //使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false
        // A file that cannot be decoded makes this return null, which fails the non-null return
        // type with an exception.
        return BitmapFactory.decodeFile(imagePath, options)
    }

    fun calculateInSampleSize(
            options: Options, reqWidth: Int, reqHeight: Int): Int {
        // 源图片的高度和宽度
        val height = options.outHeight
        val width = options.outWidth
        // 计算出实际宽高和目标宽高的比率
        val heightRatio = Math.round(height.toFloat() / reqHeight.toFloat())
        val widthRatio = Math.round(width.toFloat() / reqWidth.toFloat())
        // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
        // 一定都会大于等于目标的宽和高。
        return if (height <= reqHeight && width <= reqWidth) 1 else if (heightRatio < widthRatio) heightRatio else widthRatio
    }

    /**
     * 获取图片旋转角度
     */
    fun readPictureDegree(path: String?): Int {
        var degree = 0
        if (TextUtils.isEmpty(path)) {
            return degree
        }
        try {
            val exifInterface = ExifInterface(path!!)
            val orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)
            // Mirrored and transposed orientations fall to 0, as do a missing tag and, through the
            // catch, an unreadable file.
            degree = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return degree
    }

    /**
     * 旋转图片
     */
    fun rotateImage(angle: Int, bitmap: Bitmap): Bitmap {
        //旋转图片 动作
        val matrix = Matrix()
        matrix.postRotate(angle.toFloat())
        // 创建新的图片
        val resizedBitmap = Bitmap.createBitmap(
                bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        return resizedBitmap
    }

    fun flipImage(bitmap: Bitmap): Bitmap {
        //水平翻转图片 动作
        val matrix = Matrix()
        // Scaling x by -1 mirrors left to right; createBitmap places the transformed result back
        // at the origin, so no translation is needed.
        matrix.postScale(-1f, 1f)
        // 创建新的图片
        val resizedBitmap = Bitmap.createBitmap(
                bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        return resizedBitmap
    }



    fun base64ToBitmap(base64Data: String):Bitmap?{
        var b: ByteArray? = null
        var stream: InputStream? = null
        var bitmap: Bitmap? = null
        if(cacheSize==0){
            val maxMemory = Runtime.getRuntime().maxMemory() / 1024
            // Uses one eighth of the maximum heap in kilobytes, so a 256 MB heap gives a 32768 KB
            // budget, matching sizeOf, which also counts kilobytes.
            cacheSize = (maxMemory / 8).toInt()
        }
        if(mMemoryCache==null){
            mMemoryCache =object : LruCache<String, Bitmap>(cacheSize) {
                override fun sizeOf(key: String?, bitmap: Bitmap?): Int {
                    return bitmap!!.byteCount / 1024
                }
            }
        }
        try {
            //LruCache方式
            bitmap = mMemoryCache?.get(base64Data)
            if(bitmap==null){
                b = Base64.decode(base64Data, Base64.DEFAULT)

                //soft方法
                val options = Options()
                options.inTempStorage = ByteArray(5 * 1024 * 1024)
                stream = ByteArrayInputStream(b);
                val softRef = SoftReference(BitmapFactory.decodeStream(stream, null, options))
                bitmap = softRef.get();
                // The bitmap is still held by the local variable, so clearing the soft reference
                // does not release it.
                softRef.clear()

                // If decoding produced null, LruCache.put throws on the null value; the catch
                // below logs it and the method returns null, as it does for invalid base64.
                mMemoryCache?.put(base64Data,bitmap)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }finally {
            try {
                stream?.close()
                System.gc(); // 回收
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return bitmap
    }

    fun getBitmap(context: Context, resId: Int): Bitmap {
        val opt = Options()
        val value = TypedValue()
        context.resources.openRawResource(resId, value)
        opt.inTargetDensity = value.density
        // Turning off scaling keeps the decoded bitmap at the resource's own pixel size instead of
        // scaling it to the screen density.
        opt.inScaled = false
        return BitmapFactory.decodeResource(context.resources, resId, opt)
    }

}
