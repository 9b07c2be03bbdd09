/*
 * Parses the error string as JSON into ErrorResponseBean and logs "code,message", or only the
 * message when code is null; if parsing throws, it logs the raw string with the exception's text
 * instead.
 */
package com.gk.app.collaborate.utils

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.dorvarex.lib.config.gkfwtc.mvp.bean.ErrorResponseBean

/**
 * 异常错误捕获处理
 * @param error String
 */
fun handleCollaborateErrorMsg(error: String) {
    try {
        val response = GsonUtils.fromJson(error, ErrorResponseBean::class.java)
        if (response.code == null) {
            LogUtils.e(response.message)
        } else {
            LogUtils.e("${response.code},${response.message}")
        }
    } catch (ex: Exception) {
        LogUtils.e("handleMineErrorMsg : $error , ${ex.localizedMessage}")
    }
}
