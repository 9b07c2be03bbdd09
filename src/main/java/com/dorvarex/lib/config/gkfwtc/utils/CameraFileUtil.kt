/*
 * Passes an image file to a callback, compressing it first when its FileUtil size in mode 2 is
 * above 1024. Compression uses Tiny with default options and runs synchronously, and the callback
 * then gets the compressed output file instead of the original.
 */
package com.dorvarex.lib.config.gkfwtc.utils

import com.blankj.utilcode.util.LogUtils
import com.zxy.tiny.Tiny
import java.io.File

object CameraFileUtil {

    private const val TAG = "CameraFileUtil"

    //图片检测
    fun checkImageFile(file: File, action: (File) -> Unit) {
        val filePath = file.absolutePath
        val imageSize = FileUtil.getFileOrFilesSize(filePath, 2)
        LogUtils.d(TAG, "size = $imageSize")
        if (imageSize > 1024) {
            //图片压缩代码
            val options = Tiny.FileCompressOptions()
            val result = Tiny.getInstance().source(filePath).asFile().withOptions(options).compressSync()
            LogUtils.d(TAG, result.toString())
            action(File(result.outfile))
        } else {
            action(file)
        }
    }
}
