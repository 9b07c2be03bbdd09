/*
 * Builds QR code bitmaps with an optional logo drawn in the centre, and reads barcodes from a
 * remote URL, a local path, a File or an in-memory Bitmap. Every callback-based reader ends in
 * analyzeBitmap, which tries one-dimensional, QR and Data Matrix formats and reports through
 * onAnalyzeSuccess or onAnalyzeFailed. Local images are first decoded bounds-only to choose a
 * sample size, then decoded for real. scanningImage is the one synchronous path: it reads QR codes
 * only and returns the Result or null. No state is kept between calls, because each call creates
 * its own reader and hints.
 */
package cn.rongcloud.rce.kit.qrcode.qrcodemanager

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.text.TextUtils

import cn.rongcloud.rce.kit.qrcode.analyze.RGBLuminanceSource
import cn.rongcloud.rce.kit.qrcode.client.DecodeFormatManager

import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.ChecksumException
import com.google.zxing.DecodeHintType
import com.google.zxing.EncodeHintType
import com.google.zxing.FormatException
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.Result
import com.google.zxing.WriterException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.Hashtable
import java.util.Vector

import kotlin.jvm.JvmStatic

object QRCodeImageManager {

    /**
     * Returns null for empty text or when encoding throws WriterException; otherwise returns a w×h
     * ARGB_8888 bitmap in which the logo's pixels replace QR modules inside the centred logo box.
     */
    fun generateImage(text: String?, w: Int, h: Int, logo: Bitmap?): Bitmap? {
        if (TextUtils.isEmpty(text)) {
            return null
        }
        //  生成二维码
        try {
            //    生成二维码 中间 应用程序图标的bitmap
            val mBitmap = getScaleLogo(logo, w, h)

            //设置logo 图标
            var offsetX = w / 2
            // These centre defaults never take effect on their own, because when there is no logo
            // the box width and height stay 0 and the region test below never matches.
            var offsetY = h / 2

            var mBitmapWidth = 0
            var mBitmapHeight = 0
            //设置logo 图标
            if (null != mBitmap) {
                mBitmapWidth = mBitmap.width
                mBitmapHeight = mBitmap.height
                // Example: with w = h = 500 and a scaled logo of 100×80, the logo box starts at x
                // = 200 and y = 210.
                offsetX = (w - mBitmapWidth) / 2
                offsetY = (h - mBitmapHeight) / 2
            }

            val hst = Hashtable<EncodeHintType, Any>()
            hst[EncodeHintType.CHARACTER_SET] = "utf-8"
            hst[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.L
            // A margin of 0 keeps the writer from adding a quiet-zone border of its own.
            hst[EncodeHintType.MARGIN] = 0

            val bitMatrix = QRCodeWriter().encode(
                text, BarcodeFormat.QR_CODE, w, h, hst
            )
            // Row-major layout: the pixel at (x, y) is stored at index y * w + x, which matches
            // the stride w passed to setPixels.
            val pixels = IntArray(w * h)

            for (y in 0 until h) {

                for (x in 0 until w) {

                    //图像颜色
                    var color = 0
                    // 判断当前点是否在logo区域中
                    if (x >= offsetX && x < offsetX + mBitmapWidth && y >= offsetY && y < offsetY + mBitmapHeight) {
                        // 获取图片上当前点的像素点
                        val pixel = mBitmap!!.getPixel(x - offsetX, y - offsetY)

                        // 如果不是透明，就用图片的像素值填充，否则按二维码填充黑白
                        if (pixel != Color.TRANSPARENT) {
                            // Only a pixel equal to Color.TRANSPARENT (value 0) falls through to
                            // the QR module; partly transparent pixels are copied as they are.
                            color = pixel
                        } else {
                            color = if (bitMatrix[x, y]) Color.BLACK else Color.WHITE
                        }
                    } else {
                        color = if (bitMatrix[x, y]) Color.BLACK else Color.WHITE
                    }

                    pixels[y * w + x] = color
                }
            }
            val bitmap1 = Bitmap.createBitmap(
                w, h,
                Bitmap.Config.ARGB_8888
            )
            bitmap1.setPixels(pixels, 0, w, 0, 0, w, h)
            return bitmap1
        } catch (e: WriterException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 获取logo缩略图
     */
    private fun getScaleLogo(logo: Bitmap?, w: Int, h: Int): Bitmap? {
        // With no logo, generateImage draws the plain code.
        if (null == logo) {
            return null
        }

        val matrix = Matrix()

        // logo 缩放为二维码尺寸的五分之一
        val scaleFactor = Math.min(
            w * 1.0f / 5 / logo.width,
            h * 1.0f / 5 / logo.height
        )

        // Example: a 1000×800 logo for a 500×500 code gets min(100/1000, 100/800) = 0.1 and
        // becomes 100×80, so the aspect ratio is kept and neither side exceeds a fifth of the
        // code.
        matrix.postScale(scaleFactor, scaleFactor)
        return Bitmap.createBitmap(logo, 0, 0, logo.width, logo.height, matrix, true)
    }

    /**
     * An empty path throws IllegalArgumentException. An http or https path is fetched and decoded
     * on a new thread, so the callback runs on that thread; any other path is decoded and analyzed
     * on the caller's thread.
     */
    @JvmStatic
    fun discernImage(path: String, analyzeCallback: QRCodeManager.AnalyzeCallback?) {
        if (path.isEmpty()) {
            throw IllegalArgumentException("discern path is empty !")
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            Thread(Runnable {
                try {
                    analyzeBitmap(getImage(path), analyzeCallback)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any exception on the network path, from the connection, the image decode or
                    // the analysis, ends in onAnalyzeFailed.
                    analyzeCallback?.onAnalyzeFailed()
                }
            }).start()
        } else {
            val option = BitmapFactory.Options()
            option.inJustDecodeBounds = true // 如果设置为true那么decode的时候只返回bitmap的边框长宽
            BitmapFactory.decodeFile(path, option)
            option.inJustDecodeBounds = false // 重新设置inJustDecodeBounds，然后decode bitmap就可以成功返回

            // The sample size is the image height divided by 400 and truncated. Example: a height
            // of 1000 gives 2, and heights under 400, or the -1 reported for an unreadable file,
            // give 1.
            val be = (option.outHeight / 400f).toInt()
            if (be > 0) {
                option.inSampleSize = be
            } else {
                option.inSampleSize = 1
            }
            option.inJustDecodeBounds = false // 把inJustDecodeBounds设置回false，否则是不会返回bitmap的
            // config设置解码的方式
            option.inPreferredConfig = Bitmap.Config.ALPHA_8
            val bitmap1: Bitmap? = BitmapFactory.decodeFile(path, option)
            // A file that cannot be decoded reports failure instead of reaching the analyzer.
            if (bitmap1 == null) analyzeCallback?.onAnalyzeFailed() else analyzeBitmap(bitmap1, analyzeCallback)
        }
    }

    /**
     * Samples the image down by height in the same way as discernImage, then enlarges the decoded
     * bitmap three times in each dimension before analysis. The enlarged copy is the bitmap handed
     * to onAnalyzeSuccess.
     */
    @JvmStatic
    fun discernLocalFile(file: File, analyzeCallback: QRCodeManager.AnalyzeCallback?) {
        val option = BitmapFactory.Options()
        option.inJustDecodeBounds = true // 如果设置为true那么decode的时候只返回bitmap的边框长宽
        BitmapFactory.decodeFile(file.absolutePath, option)
        option.inJustDecodeBounds = false // 重新设置inJustDecodeBounds，然后decode bitmap就可以成功返回

        val be = (option.outHeight / 400f).toInt()
        if (be > 0) {
            option.inSampleSize = be
        } else {
            option.inSampleSize = 1
        }
        val bitmap1: Bitmap = BitmapFactory.decodeFile(file.absolutePath, option)
        analyzeBitmap(
            zoomImg(bitmap1, bitmap1.width * 3, bitmap1.height * 3),
            analyzeCallback
        )
    }

    /**
     * Runs on the caller's thread and tries QR only, after sampling by height / 200. For example,
     * a height of 1000 gives a sample size of 5. It returns null for an empty path or when the
     * reader throws NotFoundException, ChecksumException or FormatException.
     */
    @JvmStatic
    fun scanningImage(path: String?): Result? {
        if (TextUtils.isEmpty(path)) {
            return null
        }
        val hints =
            Hashtable<DecodeHintType, Any>()
        hints[DecodeHintType.CHARACTER_SET] = "utf-8"

        val options: BitmapFactory.Options =
            BitmapFactory.Options()
        options.inJustDecodeBounds = true // 获取新的大小
        BitmapFactory.decodeFile(path, options)
        options.inJustDecodeBounds = false
        var sampleSize = (options.outHeight / 200f).toInt()
        if (sampleSize <= 0) sampleSize = 1
        options.inSampleSize = sampleSize
        var scanBitmap =
            BitmapFactory.decodeFile(path, options)
        val source = RGBLuminanceSource(scanBitmap)
        val bitmap1 = BinaryBitmap(HybridBinarizer(source))
        val reader = QRCodeReader()
        var result: Result? = null
        try {
            result = reader.decode(bitmap1, hints)
        } catch (e: NotFoundException) {
            e.printStackTrace()
        } catch (e: ChecksumException) {
            e.printStackTrace()
        } catch (e: FormatException) {
            e.printStackTrace()
        }
        return result
    }

    /* 按指定宽高缩放图片 */
    private fun zoomImg(bm: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        // 获得图片的宽高
        val width = bm.width
        val height = bm.height
        // 计算缩放比例
        val scaleWidth = newWidth.toFloat() / width
        // Width and height are scaled separately, so the aspect ratio changes unless both targets
        // scale the size by the same factor.
        val scaleHeight = newHeight.toFloat() / height
        // 取得想要缩放的matrix参数
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight)
        // 得到新的图片
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true)
    }

    /**
     * Analyzes the given bitmap directly on the caller's thread, with no sampling or scaling.
     */
    @JvmStatic
    fun discernImage(bitmap: Bitmap, analyzeCallback: QRCodeManager.AnalyzeCallback?) {
        analyzeBitmap(bitmap, analyzeCallback)
    }

    /**
     * Blocks on network I/O, so discernImage calls it only from its background thread.
     */
    private fun getImage(path: String): Bitmap {
        val url = URL(path)
        val con = url.openConnection()
        return BitmapFactory.decodeStream((con as HttpURLConnection).inputStream)
    }

    /**
     * 使用 MultiFormatReader 解析 bitmap 中的条码
     */
    private fun analyzeBitmap(
        bitmap: Bitmap,
        analyzeCallback: QRCodeManager.AnalyzeCallback?
    ) {

        val multiFormatReader = MultiFormatReader()

        // 解码的参数
        val hints = Hashtable<DecodeHintType, Any>(2)
        // 可以解析的编码类型
        var decodeFormats = Vector<BarcodeFormat>()
        // The vector was just created and is empty, so the three format groups are always added.
        if (decodeFormats.isEmpty()) {
            decodeFormats = Vector()

            // 这里设置可扫描的类型
            decodeFormats.addAll(DecodeFormatManager.ONE_D_FORMATS)
            decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS)
            decodeFormats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS)
        }
        hints[DecodeHintType.POSSIBLE_FORMATS] = decodeFormats
        hints[DecodeHintType.CHARACTER_SET] = "utf-8"
        // The hints must be set here because decodeWithState reuses the hints already on the
        // reader.
        multiFormatReader.setHints(hints)
        var rawResult: Result? = null
        try {
            rawResult = multiFormatReader.decodeWithState(
                BinaryBitmap(
                    HybridBinarizer(
                        RGBLuminanceSource(bitmap)
                    )
                )
            )
        } catch (e: Exception) {
            // Any decode exception is swallowed here, leaving rawResult null so that the failure
            // callback fires below.
            e.printStackTrace()
        }
        if (rawResult != null) {
            analyzeCallback?.onAnalyzeSuccess(bitmap, rawResult.text)
        } else {
            analyzeCallback?.onAnalyzeFailed()
        }
    }

}
