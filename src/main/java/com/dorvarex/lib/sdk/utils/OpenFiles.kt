package com.dorvarex.lib.sdk.utils

import android.content.Intent
import android.net.Uri
import java.io.File

/**
 * Intents that open a file on the device in an app for its kind (view action, read permission).
 */
object OpenFiles {

    private fun viewIntent(path: String?, mimeType: String): Intent {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(Uri.fromFile(File(path ?: "")), mimeType)
        return intent
    }

    @JvmStatic
    fun getImageFileIntent(path: String?): Intent = viewIntent(path, "image/*")

    @JvmStatic
    fun getWordFileIntent(path: String?): Intent = viewIntent(path, "application/msword")

    @JvmStatic
    fun getExcelFileIntent(path: String?): Intent = viewIntent(path, "application/vnd.ms-excel")

    @JvmStatic
    fun getPPTFileIntent(path: String?): Intent = viewIntent(path, "application/vnd.ms-powerpoint")

    @JvmStatic
    fun getPdfFileIntent(path: String?): Intent = viewIntent(path, "application/pdf")

    @JvmStatic
    fun getTextFileIntent(path: String?): Intent = viewIntent(path, "text/plain")
}
