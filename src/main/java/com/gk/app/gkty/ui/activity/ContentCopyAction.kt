/*
 * Copies the text to the system clipboard through the host activity and confirms with a toast;
 * null or empty text does nothing.
 */
package com.gk.app.gkty.ui.activity

import android.text.TextUtils
import io.rongcloud.moment.kit.utils.SystemUtils

class ContentCopyAction(
    private val content: String?,
    private val activity: GktyOpeAtActivity
) : () -> Unit {

    override fun invoke() {
        if (!TextUtils.isEmpty(content)) {
            SystemUtils.copyToClipboard(activity, content)
            activity.showToastMsg("复制成功")
        }
    }
}
