/*
 * Utility functions for files on the device. They turn a content or document URI into a File by
 * reading the provider's DATA column, sum the sizes in a directory tree and delete the files under
 * a directory. They also report data-partition space, append request logs to a daily file in the
 * external cache, and map a URI's file name into a cache directory. The object holds no state, and
 * getFileByUri is the only caller of getImagePath shown here.
 */
package com.wellenor.prison.utils

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.os.StatFs
import android.provider.DocumentsContract
import android.provider.MediaStore
import com.wellenor.prison.base.PrisonReleaseApplication
import com.wellenor.prison.extension.logE
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FileUtils {

    /**
     * 从uri获取文件
     */
    fun getFileByUri(uri: Uri, context: Context): File? {
        // Document URIs are resolved by provider authority and plain content URIs are queried
        // directly; any other scheme, such as file, gives a null path.
        val path: String? = if (DocumentsContract.isDocumentUri(context, uri)) {
            val docId = DocumentsContract.getDocumentId(uri)
            if ("com.android.providers.media.documents" == uri.authority) {
                // A media document id has the form type:number, so split[1] is the row id. For
                // example, image:42 gives the selection _id=42, which is always looked up in the
                // external Images table whatever the type prefix.
                val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val selection = "_id=" + split[1]
                getImagePath(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection)
            } else if ("com.android.providers.downloads.documents" == uri.authority) {
                // A numeric downloads document id is looked up in the public downloads table; a
                // "raw:" id already carries the path, and any other id leaves the path null.
                val id = docId.toLongOrNull()
                if (id == null) {
                    if (docId.startsWith("raw:")) docId.removePrefix("raw:") else null
                } else {
                    val contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), id)
                    getImagePath(context, contentUri, null)
                }
            } else {
                null
            }
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {
            getImagePath(context, uri, null)
        } else {
            null
        }
        // A URI that resolved to no path gives null.
        return path?.let { File(it) }
    }

    /**
     * Reads the DATA column of the first matching row; an empty result, a null cursor or a
     * provider without that column yields null.
     */
    private fun getImagePath(context: Context, uri: Uri, selection: String?): String? {
        var path: String? = null
        val cursor = context.getContentResolver().query(uri, null, selection, null, null)
        cursor?.let {
            // The index is checked first because getColumnIndex returns -1 when the provider has
            // no DATA column.
            if (it.moveToFirst() && it.getColumnIndex(MediaStore.Images.Media.DATA) >= 0) {
                path = it.getString(it.getColumnIndex(MediaStore.Images.Media.DATA))
            }
            it.close()
        }
        return path
    }

    /**
     * Recursively adds the lengths of all files below f. When f is not a readable directory,
     * listFiles returns null and the result is 0. For a folder holding a 10-byte file and a
     * subfolder with a 5-byte file, the result is 15.
     */
    fun getFileSizes(f: File): Long {
        var size: Long = 0
        val flist = f.listFiles() ?: return size
        for (i in flist.indices) {
            if (flist[i].isDirectory) {
                size += getFileSizes(flist[i])
            } else {
                size += getFileSize(flist[i])
            }
        }
        return size
    }

    // 取得文件大小
    fun getFileSize(file: File): Long {
        var size = 0L
        if (file.exists()) {
            size = file.length()
        }
        return size
    }

    /**
     * 删除文件夹内所有文件
     */
    fun delAllFile(path: String): Boolean {
        // Deletes only plain files, descending into subdirectories but leaving the directories
        // themselves in place. The result is true only when at least one subdirectory was found,
        // and false for a missing path or a plain file.
        var flag = false
        val file = File(path)
        if (!file.exists()) {
            return flag
        }
        if (!file.isDirectory) {
            return flag
        }
        val tempList = file.list()!!
        var temp: File?
        for (i in tempList.indices) {
            // The separator is added only when the path lacks one, so both /data/x and /data/x/
            // build /data/x/name.
            temp = if (path.endsWith(File.separator)) {
                File(path + tempList[i])
            } else {
                File(path + File.separator + tempList[i])
            }
            if (temp.isFile) {
                temp.delete()
            }
            if (temp.isDirectory) {
                delAllFile(path + "/" + tempList[i])//先删除文件夹里面的文件
                flag = true
            }
        }
        return flag
    }

    /**
     * Method returns available space in memory in Bytes
     */
    fun getAvailableInternalMemorySize(): Long {
        val path = Environment.getDataDirectory()
        val stat = StatFs(path.path)
        // Both values are widened to Long before multiplying, because 1,000,000 blocks of 4096
        // bytes is 4,096,000,000, which is beyond the Int range.
        val blockSize = stat.getBlockSize().toLong()
        val availableBlocks = stat.getAvailableBlocks().toLong()
        return availableBlocks * blockSize
    }

    /**
     * Method returns total space in memory in Bytes
     */
    fun getTotalInternalMemorySize(): Long {
        val path = Environment.getDataDirectory()
        val stat = StatFs(path.path)
        val blockSize = stat.getBlockSize().toLong()
        val totalBlocks = stat.getBlockCount().toLong()
        return totalBlocks * blockSize
    }


    /**
     * 保存请求日志
     *
     * @param message 请求日志
     * @return 文件名，写入失败时为 null
     */
    fun saveRequestLoggerToFile(message: String): String? {
        try {
            // The full timestamp heads each entry while the date alone names the file, so all
            // entries written on the same day go to one log-date.log file.
            val hour = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
            val fileName = "log-" + SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date()) + ".log"

            val string = StringBuffer()
            string.append(hour + "\r\n")
            string.append(message + "\r\n")

            val file = PrisonReleaseApplication.instance.getApplication().externalCacheDir
            val parent = file!!.path + "/request_log"
            val fileParent = File(parent)
            if (!fileParent.exists()) {
                fileParent.mkdirs()
            }
            // The stream opens in append mode so earlier entries of the day are kept. Any failure,
            // including a null external cache directory, ends in the catch and returns null.
            val fos = FileOutputStream(parent + "/" + fileName, true)
            fos.write(string.toString().toByteArray())
            fos.close()
            return fileName
        } catch (e: Exception) {
            logE("an error occured while writing file..." + e.message, this)
            return null
        }
    }

    /**
     * 将图片 uri 转换成 File
     *
     * @param cacheDir 缓存目录
     * @param uri      uri
     * @return File
     */
    fun uri2File(cacheDir: File, uri: Uri): File {
        // Nothing is copied; only the last segment of the URI path is reused. A path of
        // /images/photo.jpg yields cacheDir/photo.jpg whether or not that file exists.
        val path = uri.path
        val oldFile = File(path)
        return File(cacheDir, oldFile.getName())
    }
}
