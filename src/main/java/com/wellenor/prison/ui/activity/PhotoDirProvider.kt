/*
 * Returns a photo folder under the activity's external cache directory; the folder is not created
 * here.
 */
package com.wellenor.prison.ui.activity

import java.io.File

/**
 * 拍照缓存路径提供
 */
internal class PhotoDirProvider(private val activity: RegisterActivity) : () -> File {

    override fun invoke(): File = File(activity.externalCacheDir, "photo")
}
