/*
 * Context helpers read device and app details: status bar height, version code and name, and the
 * current process name. They also resolve a file Uri or content Uri to a filesystem File through
 * MediaStore. Other helpers look up strings in a chosen locale by retargeting this package's
 * Resources, and short String extensions log the receiver with the simple class name of a given
 * object as tag. The locale lookups must go through getApplicationResources, which switches the
 * Resources to the locale before any string is read.
 */
package com.dorvarex.lib.config.platform.extension

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import java.io.File
import java.util.Locale

/**
 *  description Context 扩展函数
 */

/* 状态栏高度的资源ID：status_bar_height*/
val Context.statusResourceId: Int
    get() = resources.getIdentifier("status_bar_height", "dimen", "android")

/*获取状态栏高度*/
val Context.statusHeight: Int
    get() = resources.getDimensionPixelSize(statusResourceId)

/**
 * 获取版本号
 */
val Context.versionCode: Int
    get() {
        // Falls back to 0 when the package manager cannot find this package.
        val packageManager = packageManager
        try {
            val packInfo = packageManager.getPackageInfo(packageName, 0)
            return packInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return 0
    }

/**
 * 获取APP版本名称
 */
val Context.versionNumber: String
    get() {
        // Falls back to an empty string when the package cannot be found.
        val packageManager = packageManager
        try {
            val packInfo = packageManager.getPackageInfo(packageName, 0)
            return packInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return ""
    }


val Context.processName: String?
    get() {
        // Polls the running processes every 100 ms until one has this process's pid and a
        // non-empty name. The getter does not return until such an entry appears, and an interrupt
        // only prints the exception before it polls again.
        val pid = android.os.Process.myPid()
        var processName: String? = ""
        val manager =
            getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        while (true) {
            for (process in manager.runningAppProcesses) {
                if (process.pid == pid) {
                    processName = process.processName
                    break
                }
            }
            if (!TextUtils.isEmpty(processName)) {
                return processName
            }
            // take a rest and again
            try {
                Thread.sleep(100L)
            } catch (ex: InterruptedException) {
                ex.printStackTrace()
            }
        }
    }


// 通过url获取真实的文件
fun Context.getFileByUri(uri: Uri): File? {
    var path: String? = null
    // For a file Uri the decoded path is the starting result. If MediaStore has image rows whose
    // DATA equals that path, the DATA of the last row replaces it.
    if ("file" == uri.scheme) {
        path = uri.encodedPath
        if (path != null) {
            path = Uri.decode(path)
            val cr = contentResolver
            val buf = StringBuffer()
            buf.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=")
                .append("?").append(")")
            // The selection "(_data=?)" binds the decoded path as its only argument, so only image
            // rows with exactly that stored path come back.
            val cur = cr.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(
                    MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA
                ), buf.toString(), arrayOf(path), null
            )
            var index = 0
            var dataIdx = 0
            cur!!.moveToFirst()
            while (!cur.isAfterLast) {
                index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID))
                dataIdx = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                path = cur.getString(dataIdx)
                cur.moveToNext()
            }
            cur.close()
            // The content Uri built from the last matching row's id is only printed and never
            // returned.
            if (index != 0) {
                val u = Uri.parse("content://media/external/images/media/$index")
                println("temp uri is :$u")
            }
        }
        if (path != null) {
            return File(path)
        }
    } else if ("content" == uri.scheme) {
        // For a content Uri only the first row's DATA column is used. The result is null when the
        // cursor is null, the column is absent or there are no rows. Any scheme other than file or
        // content also yields null.
        val proj = arrayOf(MediaStore.Images.Media.DATA)
        val cursor = contentResolver.query(uri, proj, null, null, null)
        path = cursor?.use {
            val columnIndex = it.getColumnIndex(MediaStore.Images.Media.DATA)
            if (columnIndex >= 0 && it.moveToFirst()) {
                it.getString(columnIndex)
            } else {
                null
            }
        }
        return if (path != null) File(path) else null
    }
    return null
}

//这是一个扩展方法，通过Resource获取指定语言资源
fun Context.getApplicationResources(locale: Locale): Resources? {
    return try {
        // The Resources for this app's own package are switched to the requested locale in place
        // before they are handed back. Null is returned only if the package is not found.
        val resources = applicationContext.packageManager.getResourcesForApplication(packageName)
        updateResource(resources, locale)
        resources
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}

/**
 * Sets the locale on the configuration of the given Resources and applies it to them, so later
 * lookups through that object resolve in the new locale.
 */
fun updateResource(resource: Resources, locale: Locale) {
    val configuration = resource.configuration
    configuration.locale = locale
    resource.updateConfiguration(configuration, null)
}

/**
 * Returns an empty string when the localized Resources are unavailable or the lookup throws, for
 * example because the id is missing.
 */
fun Context.getStringByLocale(stringId: Int, language: String, country: String): String {
    val otherResources = this.getApplicationResources(Locale(language, country))
    var result: String = ""
    if (otherResources != null) {
        try {
            result = otherResources.getString(stringId)
        } catch (e: Exception) {
        }
    }
    return result
}

/**
 * Returns null instead of an empty array when the Resources are unavailable or the lookup fails.
 */
fun Context.getStringArrayByLocale(
    stringId: Int,
    language: String,
    country: String
): Array<String>? {
    val otherResources = this.getApplicationResources(Locale(language, country))
    var result: Array<String>? = null
    if (otherResources != null) {
        try {
            result = otherResources.getStringArray(stringId)
        } catch (e: Exception) {
        }
    }
    return result
}

/**
 * The log tag is the simple class name of t, and the receiver string is the message.
 */
fun String.logE(t: Any) {
    Log.e(t.javaClass.simpleName, this)
}

fun String.logI(t: Any) {
    Log.i(t.javaClass.simpleName, this)
}

fun String.logW(t: Any) {
    Log.w(t.javaClass.simpleName, this)
}

fun String.logD(t: Any) {
    Log.d(t.javaClass.simpleName, this)
}

fun String.logV(t: Any) {
    Log.v(t.javaClass.simpleName, this)
}
