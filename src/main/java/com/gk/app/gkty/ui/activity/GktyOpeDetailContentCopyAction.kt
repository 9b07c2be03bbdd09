/*
 * Wrapped as a () -> Unit so the copy can be stored and run later. The toast shows on the same
 * activity right after copyToClipboard returns.
 */
package com.gk.app.gkty.ui.activity

import android.text.TextUtils
import io.rongcloud.moment.kit.utils.SystemUtils

/**
 * Copies content and confirms with a toast. An empty string does nothing.
 */
internal class GktyOpeDetailContentCopyAction(private val content: String, private val activity: GktyOpeDetailActivity) : () -> Unit {
    override fun invoke() {
        if (!TextUtils.isEmpty(content)) {
            SystemUtils.copyToClipboard(activity, content)
            activity.showToastMsg("复制成功")
        }
    }
}
