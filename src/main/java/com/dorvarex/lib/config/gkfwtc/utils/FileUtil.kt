package com.dorvarex.lib.config.gkfwtc.utils

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.LogUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.base.app.BaseApplication
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream

/**
 * Files of works downloaded to the device, one folder per work: download/<id>/<file name>.
 */
object FileUtil {

    /**
     * One client is created on first use and shared by every download.
     */
    private val client by lazy { OkHttpClient() }
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Where the file at [url] of the work [id] is (or will be) kept; null when there is no
     * context yet.
     */
    @JvmStatic
    fun getFlieDownloadSavePath(id: String?, url: String?): String? {
        val context = BaseApplication.getContext() ?: return null
        // No file name is passed here. For an address with no last path segment this points at
        // "file", while downloadFile may have saved the same file under its given name.
        return File(folderOf(context, id), nameOf(url, null)).absolutePath
    }

    /**
     * Downloads [url] of the work [id] (unless it is already here) and hands the local path to
     * [success] on the main thread; a failed download shows a short notice.
     */
    @JvmStatic
    fun downloadFile(
        context: Context?,
        url: String?,
        fileName: String?,
        fileSize: Long?,
        id: String?,
        success: (String) -> Unit
    ) {
        val ctx = context ?: BaseApplication.getContext() ?: return
        if (url.isNullOrEmpty()) {
            MyToastUtil.show("文件地址为空")
            return
        }
        val target = File(folderOf(ctx, id), nameOf(url, fileName))
        // An existing file is reused when the size is unknown (null or 0 or less) or when it
        // matches. A file of a different size is downloaded again and replaced.
        if (target.exists() && (fileSize == null || fileSize <= 0 || target.length() == fileSize)) {
            success(target.absolutePath)
            return
        }
        // The call blocks, so it runs on its own thread.
        Thread {
            val ok = try {
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val body = response.body()
                    if (!response.isSuccessful || body == null) {
                        false
                    } else {
                        // Data is written to a ".part" file and renamed when complete. A cut-off
                        // download therefore never sits under the target name, where the check
                        // above would reuse it when the size is unknown.
                        val part = File(target.parentFile, target.name + ".part")
                        FileOutputStream(part).use { out -> body.byteStream().copyTo(out) }
                        // A failed rename counts as a failed download.
                        part.renameTo(target)
                    }
                }
            } catch (e: Exception) {
                LogUtils.e("FileUtil", "download failed: $url", e)
                false
            }
            // Both the callback and the notice run on the main thread.
            mainHandler.post {
                if (ok) success(target.absolutePath) else MyToastUtil.show("文件下载失败")
            }
        }.start()
    }

    /**
     * When external storage is unavailable, files go to internal storage. A null id shares the
     * "common" folder, and the folder is created on every call.
     */
    private fun folderOf(context: Context, id: String?): File =
        File(context.getExternalFilesDir(null) ?: context.filesDir, "download/" + (id ?: "common")).apply { mkdirs() }

    private fun nameOf(url: String?, fileName: String?): String {
        // The last path segment leaves out any query, so "/a/b.pdf?x=1" gives "b.pdf".
        val fromUrl = url?.let { Uri.parse(it).lastPathSegment }
        return when {
            !fromUrl.isNullOrEmpty() -> fromUrl
            !fileName.isNullOrEmpty() -> fileName
            else -> "file"
        }
    }

    /**
     * Size of a file, or of everything under a folder, in the unit [sizeType]: 1 B, 2 KB, 3 MB,
     * 4 GB (1024 steps). A missing path gives 0.
     */
    @JvmStatic
    fun getFileOrFilesSize(filePath: String?, sizeType: Int): Double {
        if (filePath.isNullOrEmpty()) return 0.0
        val bytes = sizeOf(File(filePath)).toDouble()
        return when (sizeType) {
            2 -> bytes / 1024
            // For example, 3145728 bytes / 1048576 = 3.0 MB. Any other sizeType returns bytes.
            3 -> bytes / (1024 * 1024)
            4 -> bytes / (1024 * 1024 * 1024)
            else -> bytes
        }
    }

    private fun sizeOf(file: File): Long = when {
        !file.exists() -> 0L
        // A folder that cannot be listed counts as 0.
        file.isDirectory -> file.listFiles()?.sumOf { sizeOf(it) } ?: 0L
        else -> file.length()
    }
}
