/*
 * Shows a rationale dialog for AndPermission before a runtime request goes on, listing the
 * requested permissions by display name; its buttons either continue or cancel the pending
 * request.
 */
package com.dorvarex.lib.config.platform.utils

import android.app.AlertDialog
import android.content.Context
import android.text.TextUtils
import com.dorvarex.lib.config.platform.R
import com.yanzhenjie.permission.Rationale
import com.yanzhenjie.permission.RequestExecutor
import com.yanzhenjie.permission.runtime.Permission

class RuntimeRationaleDialog : Rationale<List<String>> {
    /**
     * 1.context:上下文；
     * 2.data：申请的危险权限组；
     * 3.executor：请求执行器，可以理解为回调
     *
     * 如果用户同意授权，executor 执行 executor.execute() 就可顺利拿到权限；
     * 如果不想拿权限了，取消就是 executor.cancel()
     */
    override fun showRationale(context: Context, data: List<String>?, executor: RequestExecutor) {
        val permissionNames = Permission.transformText(context, data)
        // Names are joined one per line into the common_permission_notice string.
        val message = context.getString(R.string.common_permission_notice, TextUtils.join("\n", permissionNames))
        // Not cancelable, so the dialog closes only through a button and the executor is always
        // either executed or cancelled.
        AlertDialog.Builder(context)
            .setCancelable(false)
            .setTitle(R.string.common_dialog_title)
            .setMessage(message)
            .setPositiveButton(R.string.common_qr_tv) { dialog, which ->
                // 如果用户继续：
                executor.execute()
            }
            .setNegativeButton(R.string.common_qx_tv) { dialog, which ->
                // 如果用户中断：
                executor.cancel()
            }.show()
    }
}
