/*
 * Top-level helpers around the AndPermission runtime-permission API. The main path checks
 * hasPermissions and runs the success callback at once if all are held. Otherwise a confirm dialog
 * built by getPerMissionTipsTitle explains the request: its confirm button calls
 * checkAndRequestPermission1 for the system request, and its cancel button runs the denied
 * callback. A permanent denial leads to showPermissionDialog, which can open the settings page.
 */
package com.dorvarex.lib.config.platform.utils

import android.content.Context
import android.text.TextUtils
import com.dorvarex.lib.config.platform.R
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission

//动态申请权限的结果码
const val REQ_CODE_PERMISSION = 0x100

/**
 * Description: 申请权限
 */
fun checkAndRequestPermission(context: Context, function: () -> Unit, vararg permissions: String) {
    // Forwards with a no-op denied callback, so a refusal is silent to the caller.
    checkAndRequestPermission(context, function, {}, *permissions)
}

/**
 * The same request, made on a context: [target] runs once every permission is held.
 */
/**
 * The same request with a denied branch: [success] once every permission is held, [fail] when
 * the user refuses.
 */
@JvmName("checkAndRequestPermissionOrFail")
fun Context.checkAndRequestPermission(success: () -> Unit, fail: () -> Unit, vararg permissions: String) {
    checkAndRequestPermission(this, success, fail, *permissions)
}

/**
 * Both extensions need a JvmName because on the JVM they compile to the same static signatures as
 * the top-level overloads that take a Context first, which would clash.
 */
@JvmName("checkAndRequestPermissionOn")
fun Context.checkAndRequestPermission(target: () -> Unit, vararg permissions: String) {
    checkAndRequestPermission(this, target, {}, *permissions)
}

fun checkAndRequestPermission(
    context: Context,
    function: () -> Unit,
    functionDenied: () -> Unit,
    vararg permissions: String
) {
    // hasPermissions is true only when every listed permission is already granted; one missing
    // permission sends the whole set through the dialog and request.
    if (AndPermission.hasPermissions(context, permissions)) {
        function()
    } else {
        // Copies the vararg array into a list for Permission.transformText, which turns
        // permissions into display names.
        val permissionGroup = mutableListOf<String>()
        permissions.forEach {
            permissionGroup.add(it)
        }
        val permissionText = Permission.transformText(context, permissionGroup)
        // The explanation dialog comes before any system request; cancelling it runs
        // functionDenied without asking the system at all.
        getPerMissionTipsTitle(permissionText) { title, content ->
            showBlueConfirmDialog(getConfirmPopupView(
                title,
                content,
                context.getString(R.string.common_qr_tv),
                context.getString(R.string.common_permission_cancel),
                {
                    checkAndRequestPermission1(context, function, functionDenied, *permissions)
                },
                functionDenied
            ))
        }
    }
}

/**
 * Builds a dialog title and body from display names and hands both to unit. Only the listed
 * Chinese labels add text, and unknown names add nothing. Example: ["相机", "麦克风"] builds title
 * "相机权限，麦克风权限，" and two body lines, and then the trailing comma and newline are cut.
 */
fun getPerMissionTipsTitle(list: MutableList<String>, unit: (String, String) -> Unit) {
    var showTitle = ""
    var showContent = ""
    var title = ""
    for (it in list) {
        when (it) {
            "手机账号/通讯录" -> {
                showTitle += "通讯录权限，"
                title += "\"示例应用\"需要您的同意，才能访问手机账号，用于一键登录等。\n"
            }
            "日历" -> {
                showTitle += "日历权限，"
                title += "\"示例应用\"需要您的同意，才能访问日历，用于日程提醒等。\n"
            }
            "电话" -> {
                showTitle += "手机/电话权限，"
                title += "\"示例应用\"需要您的同意，才能访问手机账号，用于一键登录等。\n"
            }
            "相机" -> {
                showTitle += "相机权限，"
                title += "\"示例应用\"需要您的同意，才能访问相机，用于扫描二维码加入群聊，或拍照用于更换头像等。\n"
            }
            "短信" -> {
                showTitle += "短信权限，"
                title += "\"示例应用\"需要您的同意，才能访问短信。\n"
            }
            "麦克风" -> {
                showTitle += "麦克风权限，"
                title += "\"示例应用\"需要您的同意，麦克风才能用于音频录入。\n"
            }
            "位置信息" -> {
                showTitle += "位置权限，"
                title += "允许\"示例应用\"使用您的位置？\"示例应用\"需要您的同意，才能访问位置，用于城市定位等。\n"
            }
            "存储空间" -> {
                showTitle += "存储权限，"
                title += "\"示例应用\"需要您的同意，才能访问您设备上的照片、媒体内容和文件吗？用于帮助您导入图片等。\n"
            }
        }
    }
    // Each label ends in one full-width comma, so dropping the last character removes the final
    // separator; with no match both strings stay empty.
    if (showTitle.length > 1) {
        showTitle =
            showTitle.substring(0, showTitle.length - 1)
    } else {
        showTitle = ""
    }
    if (title.length > 1) {
        showContent =
            title.substring(0, title.length - 1)
    }
    unit(showTitle, showContent)
}

/**
 * Makes the system request. On denial, if AndPermission reports a permission as always denied, the
 * denied names go into a dialog that can open settings; any other denial calls functionDenied
 * directly.
 */
fun checkAndRequestPermission1(
    context: Context,
    function: () -> Unit,
    functionDenied: () -> Unit,
    vararg permissions: String
) {
    //已有权限，不再请求
    if (AndPermission.hasPermissions(context, permissions)) {
        function()
    } else {
        AndPermission.with(context)
            .runtime()
            .permission(permissions)
            .onGranted {
                function()
            }
            .onDenied {
                // 权限被永久拒绝时，提示用户去系统设置授权
                if (AndPermission.hasAlwaysDeniedPermission(
                        context,
                        it
                    )
                ) {
                    val permissionNames =
                        Permission.transformText(
                            context,
                            it
                        )
                    val message =
                        context.getString(
                            R.string.common_permission_notice,
                            TextUtils.join("\n", permissionNames)
                        )

                    // functionDenied runs only if this dialog is cancelled; its confirm opens
                    // settings and calls no callback here.
                    showPermissionDialog(context, message, REQ_CODE_PERMISSION, functionDenied)
                } else {
                    functionDenied()
                }

            }
            .start()
    }
}

/**
 * Same request without the explanation dialog or the settings prompt: every denial, permanent or
 * not, just calls functionDenied.
 */
fun checkAndRequestPermissionNoDialog(
    context: Context,
    function: () -> Unit,
    functionDenied: () -> Unit,
    vararg permissions: String
) {
    //已有权限，不再请求
    if (AndPermission.hasPermissions(context, permissions)) {
        function()
    } else {
        AndPermission.with(context)
            .runtime()
            .permission(permissions)
            .onGranted {
                function()
            }
            .onDenied {
                functionDenied()
            }
            .start()
    }
}

fun checkHasPermission(context: Context, vararg permissions: String): Boolean {
    //已有权限
    return AndPermission.hasPermissions(context, permissions)
}

/**
 * Confirm opens the app's permission settings screen through AndPermission, started with
 * requestCode; cancel runs functionDenied.
 */
fun showPermissionDialog(context: Context, message: String, requestCode: Int, functionDenied: () -> Unit) {
    showBlueConfirmDialog(getConfirmPopupView(
        context.getString(R.string.common_permission_title),
        message,
        context.getString(R.string.common_permission_confirm),
        context.getString(R.string.common_permission_cancel),
        {
            //跳转至系统设置授权
            AndPermission.with(context)
                .runtime()
                .setting()
                .start(requestCode)
        },
        functionDenied
    ))
}
