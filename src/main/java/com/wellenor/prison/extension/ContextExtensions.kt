/*
 * Extension helpers on Context for toasts, status bar height, package version info, the current
 * process name, turning file or content URIs into File objects through MediaStore, network state
 * and locale-specific resource lookup. The locale helpers form a chain: getStringByLocale and
 * getStringArrayByLocale build a Locale, getApplicationResources fetches the package's Resources,
 * and updateResource switches that configuration to the locale before the lookup. getStatusHeight
 * likewise depends on getStatusResourceId. Failed package lookups and resource reads are caught
 * and turned into fallback results such as 0, null or an empty string.
 */
package com.wellenor.prison.extension

import android.app.ActivityManager
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Process
import android.provider.MediaStore
import android.text.TextUtils
import android.widget.Toast

import com.dorvarex.lib.config.platform.utils.MyToastUtil

import java.io.File
import java.util.Locale

var toast: Toast? = null

/**
 * Shows msg through MyToastUtil.show; the receiver context is not passed on.
 */
fun Context.toast(msg: String) {
    MyToastUtil.show(msg);
}

/** The same toast, called with the context as the first argument. */
@JvmName("toastOn")
fun toast(context: Context, msg: String) = context.toast(msg)

/**
 * 获取状态栏资源ID
 */
fun Context.getStatusResourceId(): Int {
    // getIdentifier returns 0 when the platform has no such dimen resource.
    return this.resources.getIdentifier("status_bar_height", "dimen", "android")
}

fun Context.getStatusHeight(): Int {
    // If the lookup above returned 0, this call throws Resources.NotFoundException.
    return this.resources.getDimensionPixelSize(getStatusResourceId())
}

/**
 * 应用的版本号码
 *
 * @return
 */
fun Context.getVersionCode(): Int {
    val manager = this.packageManager
    try {
        val info = manager.getPackageInfo(this.packageName, 0)
        return info.versionCode
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }

    // Reached only when the package lookup throws NameNotFoundException.
    return 0
}

/**
 * 应用的版本名称
 *
 * @return
 */
fun Context.getVersionNumber(): String {
    val manager = this.packageManager
    try {
        val info = manager.getPackageInfo(this.packageName, 0)
        return info.versionName
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }

    return ""
}

/**
 * Blocks the calling thread and polls the running processes every 100 ms until one matches this
 * pid with a non-empty name, so it returns only a non-empty name.
 */
fun Context.getProcessName(): String? {
    val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    var processName: String? = null
    while (true) {
        for (info in am.runningAppProcesses) {
            if (info.pid == Process.myPid()) {
                processName = info.processName
                break
            }
        }
        // TextUtils.isEmpty treats both null and "" as empty, so either case keeps polling.
        if (!TextUtils.isEmpty(processName)) {
            return processName
        }
        try {
            Thread.sleep(100)
        } catch (e: InterruptedException) {
            // An interrupt is only logged, and the loop keeps polling.
            e.printStackTrace()
        }

    }
}

fun Context.getFileByUri(uri: Uri): File? {
    val file: File
    var path: String? = null
    // 以 file:// 开头的
    if (ContentResolver.SCHEME_FILE == uri.scheme) {
        path = uri.encodedPath//此处得到的是已编码的路径 像这样："%2Fstorage%2Femulated%2F0%2FPhone%2FWhatsApp%2FUpdates%2F..."
        if (path != null) {
            path = Uri.decode(path)//返回路径: /storage/emulated/0/Phone/WhatsApp/Updates/...
            val cr = this.contentResolver
            val buff = StringBuffer()
            // Builds the selection "(DATA=?)" and binds the decoded path as its single argument.
            buff.append("(")
                    .append(MediaStore.Images.ImageColumns.DATA)
                    .append("=?")
                    .append(")")
            val cur = cr.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    arrayOf(MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA), buff.toString(), arrayOf(path), null)
            // Stays 0 when no MediaStore row matches the path.
            var index = 0
            cur!!.moveToFirst()
            // Each row overwrites path and index, so the last matching row wins; with no rows,
            // path stays the decoded file path.
            while (!cur.isAfterLast) {
                index = cur.getInt(cur
                        .getColumnIndex(MediaStore.Images.ImageColumns._ID))
                // set _id value
                path = cur.getString(cur
                        .getColumnIndex(MediaStore.Images.ImageColumns.DATA))
                cur.moveToNext()
            }
            cur.close()
            // The content URI built here is only printed and is not returned.
            if (index != 0) {
                val u = Uri.parse("content://media/external/images/media/"
                        + index)
                println("temp uri is :" + u)
            }
        }
        if (path != null) {
            file = File(path!!)
            return file
        }
    } else if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
        val proj = arrayOf(MediaStore.Images.Media.DATA)
        val cursor = contentResolver.query(uri, proj, null, null, null)
        // No cursor, no data column or no row leaves path null, and null is returned.
        path = cursor?.use {
            val column_index = it.getColumnIndex(MediaStore.Images.Media.DATA)
            if (column_index >= 0 && it.moveToFirst()) it.getString(column_index) else null
        }
        return if (path != null) File(path) else null
    }
    // Reached for any other scheme, or for a file URI whose encoded path is null.
    return null
}

/**
 * @return 当前网络是否连接
 */
fun Context.isNetworkConnected(): Boolean {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val info = manager.activeNetworkInfo
    return if (info != null) {
        // An active network counts as connected when it is available, even if it is not fully
        // connected.
        info.isAvailable
    } else {
        false
    }
}

/**
 * Both this function and the extension compile to a static isNetworkConnected(Context), so the
 * distinct JVM name avoids a signature clash for Java callers.
 */
@JvmName("isNetworkConnectedOn")
fun isNetworkConnected(context: Context): Boolean = context.isNetworkConnected()

/**
 * 获取对应地区的resource
 * @param locale
 * @return
 */
fun Context.getApplicationResources(locale: Locale): Resources? {
    var resources: Resources? = null
    try {
        // Looks up this app's own package Resources and not the context's resources, then
        // retargets them to the locale.
        val packageResources = applicationContext.packageManager.getResourcesForApplication(this.packageName)
        resources = packageResources
        updateResource(resources, locale)
    } catch (e: PackageManager.NameNotFoundException) {


    }

    // Null when the package lookup failed.
    return resources
}

fun updateResource(resource: Resources, locale: Locale) {
    val config = resource.configuration
    // Mutates the Configuration object taken from the resources and then applies it back through
    // updateConfiguration.
    config.locale = locale
    resource.updateConfiguration(config, null)
}

/** 获取对应地区的 string */
fun Context.getStringByLocale(stringId: Int, language: String, country: String): String {
    // For example, Locale("zh", "CN") for language "zh" and country "CN".
    val locale = Locale(language, country)
    val resources = getApplicationResources(locale)
    var result = ""
    try {
        // Null resources make the !! throw, and a missing id throws NotFoundException; both are
        // caught and leave "".
        result = resources?.getString(stringId)!!
    } catch (e: Exception) {
    }

    return result
}

/** 获取对应地区的 string 数组 */
fun Context.getStringArrayByLocale(stringId: Int, language: String, country: String): Array<String>? {
    val locale = Locale(language, country)
    val resources = getApplicationResources(locale)
    var result: Array<String>? = null
    try {
        // Null resources or a missing id leave the result null.
        result = resources?.getStringArray(stringId)
    } catch (e: Exception) {
    }

    return result
}
