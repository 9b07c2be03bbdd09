/*
 * Downloads a URL into the app's external "download" files directory, and maps file extensions to
 * type codes and viewer intents. down reuses a file already stored under the same name; otherwise
 * it streams the response with OkHttp on a background thread, logs progress through onProgress and
 * reports (success, path or message) through the callback. getFileType turns an extension into a
 * string code, and getFileIntent uses that code to pick an OpenFiles builder, so both must agree
 * on the codes.
 */
package com.dorvarex.lib.sdk.utils

import android.content.Intent
import android.util.Log
import com.dorvarex.lib.sdk.base.app.BaseApplication
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

object GkhwFileUtil {
    /**
     * The callback runs at once, before down returns, when the file already exists; otherwise it
     * runs later on an OkHttp worker thread, so callers must not touch views in it directly.
     */
    fun down(url: String,fileName:String,callback: (Boolean,String)->Unit) {
        val path = BaseApplication.getContext().getExternalFilesDir("download")
        // When getExternalFilesDir returns null, the null-aware call yields null rather than
        // false, so mkdirs is skipped.
        if (path?.exists() == false) {
            path.mkdirs()
        }
        val  filePath =File(path, fileName).absolutePath

        //如果文件已存在，直接返回。
        if (File(path, fileName).exists()) {
            callback(true,filePath)
            Log.v("onProgress", "file exists")
            return
        }

        // A new client is built for each download with a 10-second connect timeout, and the other
        // timeouts keep OkHttp's defaults.
        val okHttpClient = OkHttpClient.Builder().connectTimeout(10L, TimeUnit.SECONDS)
            .build()
        val request: Request = Request.Builder().url(url).build()
        val call = okHttpClient.newCall(request)

        // enqueue returns at once, and the result arrives later in exactly one of the two
        // overrides below.
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Network and timeout errors are logged first, then reported with a fixed fallback
                // text when the message is null.
                sendFailResultCallback(e)
                callback(false,e.localizedMessage?:"download fail")
            }

            override fun onResponse(call: Call, response: Response){
                var body: ResponseBody? = null
                var bufferedInputStream: BufferedInputStream? = null
                var fileOutputStream: FileOutputStream? = null
                try {
                    // A cancelled call or a status outside 200 to 299 fails before any file is
                    // opened, so there is no partial file to remove.
                    if (call.isCanceled()) {
                        callback(false,"Request Failed")
                        return
                    }
                    if (!response.isSuccessful) {
                        callback(false,"Request Failed")
                        sendFailResultCallback(IOException("Request Failed"))
                        return
                    }
                    body = response.body()

                    // contentLength is -1 when the server sends no length, and a missing body
                    // throws here inside the try, so the catch reports it as a failure.
                    val total: Long = body!!.contentLength()
                    var sum: Long = 0

                    bufferedInputStream = body.byteStream().buffered()
                    fileOutputStream = FileOutputStream(filePath)

                    val data = ByteArray(8192)
                    var count = bufferedInputStream.read(data)

                    while (count != -1) {
                        fileOutputStream.write(data, 0, count)
                        fileOutputStream.flush()
                        sum += count

                        // Worked example: sum 4096 of total 8192 gives 50. The callback only
                        // reports success when this reaches exactly 100; a body whose
                        // contentLength is -1 (unknown) reports success after the loop, and a total of 0
                        // throws ArithmeticException, which the catch reports as a failure.
                        val progress = ((sum * 100) / total).toInt()
                        onProgress(progress)
                        if (progress == 100) callback(true,filePath)

                        count = bufferedInputStream.read(data)
                    }
                    if (total < 0) callback(true,filePath)
                }catch (e: Exception) {
                    // Deleting the partial file stops the exists check above from later returning
                    // a truncated download as complete.
                    File(filePath).delete()
                    callback(false,e.localizedMessage?:"download fail")
                    sendFailResultCallback(e)
                } finally {
                    // The finally block runs on every path, including the early returns for a
                    // cancelled call or a failed status.
                    body?.close()
                    bufferedInputStream?.close()
                    fileOutputStream?.close()
                }
            }

        })
    }

    fun sendFailResultCallback(e: Exception) {
        //TODO:下载失败
        Log.v("onProgress","sendFailResultCallback = ${e.localizedMessage}")
    }

    fun onProgress(progress: Int?) {
        Log.v("onProgress","onProgress = ${progress}")
        //TODO:下载进度
    }


    //根据文件后缀名显示 文件类型 word 1，pdf 2，jpg 3,excel 5,ppt 6,0 其他
    fun getFileType(url: String?): String {
        var tp = "0"
        if (url != null && !url.isEmpty()) {
            // 获取后缀名前的分隔符"."在url中的位置。
            val dotIndex = url.lastIndexOf(".") + 1
            // 获取文件后缀名
            val end = url.substring(dotIndex)
            // With no dot, lastIndexOf gives -1, so dotIndex is 0 and the whole string is matched.
            // For example, "a/report.pdf" gives "pdf" and code "2", while "IMG.JPG" gives "0"
            // because matching is case-sensitive.
            tp = when (end) {
                "docx", "doc" -> "1"
                "pdf" -> "2"
                "jpg", "png", "jpeg" -> "3"
                "xls" -> "5"
                "ppt" -> "6"
                else -> "0"
            }
        }
        return tp
    }

    /**
     * 根据文件后缀名获得对应的Intent.
     *
     * @param path
     * @return
     */
     fun getFileIntent(path: String): Intent? {
        // Any code without a branch, including "0", yields null, which callers have to handle.
        val fileType = getFileType(path)
        return when (fileType) {
            "1" -> {
                OpenFiles.getWordFileIntent(path)
            }
            "2" -> {
                OpenFiles.getPdfFileIntent(path)
            }
            "3" -> {
                OpenFiles.getImageFileIntent(path)
            }

            "4"->{
                OpenFiles.getTextFileIntent(path)
            }
            "5"->{
                OpenFiles.getExcelFileIntent(path)
            }
            "6"->{
                OpenFiles.getPPTFileIntent(path)
            }
            else -> null
        }
    }

}
