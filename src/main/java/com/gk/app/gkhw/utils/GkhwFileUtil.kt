/*
 * Downloads a URL into the app's external "download" files directory and maps a file's suffix to
 * an intent for opening it. down() returns at once with the existing path if a file of that name
 * is already there. Otherwise it enqueues an OkHttp request and streams the body to disk in 8 KB
 * chunks. Progress is logged through onProgress, and the outcome goes to the caller's callback.
 * getFileType turns a path into a numeric code string, and getFileIntent switches on that code to
 * pick an OpenFiles intent builder.
 */
package com.gk.app.gkhw.utils

import android.content.Intent
import android.util.Log
import com.dorvarex.lib.sdk.base.app.BaseApplication
import com.dorvarex.lib.sdk.utils.OpenFiles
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
     * The callback receives (true, path) on success or (false, message) on failure. Once a request
     * is enqueued, it is invoked from OkHttp's callback thread rather than the caller's thread, so
     * UI work must be posted back.
     */
    fun down(url: String, fileName: String, callback: (Boolean, String) -> Unit) {
        val documentsDir = BaseApplication.getContext().getExternalFilesDir("download")
        if (documentsDir != null) {
            if(!documentsDir.exists()){
                documentsDir.mkdirs()
            }
        }
        val path = File(documentsDir, fileName).absolutePath

        // Only the name is checked, so any file of that name already in the directory is reported
        // as a success without a network call.
        if(File(documentsDir, fileName).exists()){
            callback.invoke(true, path)
            Log.v("onProgress", "file exists")
            return
        }

        // A new client is built for each call with a 10 second connect timeout; read and write
        // timeouts keep OkHttp's defaults.
        val client = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .build()
        val request = Request.Builder()
            .url(url)
            .build()
        val call = client.newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                sendFailResultCallback(e)
                callback.invoke(false, e.localizedMessage?:"download fail")
            }

            override fun onResponse(call: Call, response: Response) {
                var responseBody :ResponseBody? = null
                var inputStream :BufferedInputStream? = null
                var fileOutputStream :FileOutputStream? = null
                var totalLength = 0L
                try {
                    if (call.isCanceled) {
                        callback.invoke(false, "Request Failed")
                        return
                    }
                    if (!response.isSuccessful) {
                        callback.invoke(false, "Request Failed")
                        sendFailResultCallback(IOException("Request Failed"))
                        return
                    } else {
                        responseBody = response.body()!!
                        totalLength = responseBody.contentLength()
                        inputStream = BufferedInputStream(responseBody.byteStream())
                        fileOutputStream = FileOutputStream(path)
                        val buf = ByteArray(8192)
                        var len = 0
                        var lastLength = 0L
                        var process = 0
                        while ((inputStream.read(buf).also { len = it }) != -1) {
                            fileOutputStream.write(buf, 0, len)
                            fileOutputStream.flush()
                            lastLength += len
                            // The percentage uses integer division, e.g. 8192 of 20000 bytes gives
                            // 100*8192/20000 = 40. An unknown length of -1 gives negative values,
                            // so the exact-100 check never fires in that case.
                            process = (100 * lastLength / totalLength).toInt()
                            onProgress(process)
                            // Success is reported when the computed percentage is exactly 100;
                            // an unknown content length reports success once the loop ends.
                            if (process == 100){
                                callback.invoke(true, path)
                            }
                        }
                        if (totalLength <= 0) {
                            callback.invoke(true, path)
                        }
                    }
                }catch (e:Exception){
                    // On an exception while streaming, the partly written file is closed and
                    // deleted, so the existence check above will not treat it as a finished
                    // download next time.
                    if (fileOutputStream != null) {
                        fileOutputStream?.close()
                        File(path).delete()
                    }
                    callback.invoke(false, e.localizedMessage?:"download fail")
                    sendFailResultCallback(e)
                }finally {
                    responseBody?.close()
                    inputStream?.close()
                    fileOutputStream?.close()
                }
            }
        })
    }

    /**
     * Only logs the failure; the caller learns of it through the callback passed to down().
     */
    fun sendFailResultCallback(e: Exception){
        Log.v("onProgress", "sendFailResultCallback = ${e.localizedMessage}")
    }

    fun onProgress(progress: Int?){
        Log.v("onProgress", "onProgress = $progress")
    }

    /*
     * 根据后缀返回文件类型代号：0未知 1文档 2pdf 3图片 5表格 6ppt
     */
    fun getFileType(url: String?): String {
        var type = "0"
        if(url.isNullOrEmpty()){
            return type
        }
        // The suffix is everything after the last dot and is compared case-sensitively:
        // "dir/report.docx" gives "docx" and code "1", while "REPORT.PDF" gives "0". A path with
        // no dot uses the whole string, because lastIndexOf returns -1 and the index becomes 0.
        val typeIndex = url.lastIndexOf(".") + 1
        val fileType = url.substring(typeIndex)
        when (fileType) {
            "docx", "doc" -> {
                type = "1"
            }
            "pdf" -> {
                type = "2"
            }
            "jpg", "jpeg", "png" -> {
                type = "3"
            }
            "ppt" -> {
                type = "6"
            }
            "xls" -> {
                type = "5"
            }
        }
        return type
    }

    /*
        * Android获取一个用于打开该类型文件的intent
        */
    fun getFileIntent(path: String): Intent? {
        var intent: Intent? = null
        // Returns null when the code is "0", so callers must handle a suffix that has no matching
        // viewer.
        val fileType = getFileType(path)
        when(fileType){
            "1" -> {
                intent = OpenFiles.getWordFileIntent(path)
            }
            "2" -> {
                intent = OpenFiles.getPdfFileIntent(path)
            }
            "6" -> {
                intent = OpenFiles.getPPTFileIntent(path)
            }
            "5" -> {
                intent = OpenFiles.getExcelFileIntent(path)
            }
            "3" -> {
                intent = OpenFiles.getImageFileIntent(path)
            }
            "4" -> {
                intent = OpenFiles.getTextFileIntent(path)
            }
        }
        return intent
    }
}
