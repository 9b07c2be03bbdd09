/*
 * Turns an error string into a toast message. The string is parsed as JSON into ErrorResponseBean.
 * The text code field decides the message, and the numeric status is used only when code is empty.
 * Each path shows either the can't-connect message or the server-broken message. If parsing or
 * field access throws, the raw string itself is shown when it has at most 50 characters, and
 * otherwise the server-broken message is shown.
 */
package com.gk.app.gkhw.utils

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.gk.app.gkhw.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.ErrorResponseBean
import com.dorvarex.lib.config.platform.utils.MyToastUtil

object GkhwErrorHandler {
    /**
     *  处理错误信息
     */
    fun handleGkhwErrorMsg(error: String?) {
        try {
            val errorResponseBean = GsonUtils.fromJson(error, ErrorResponseBean::class.java)
            // Example: an empty code with status 404 gives the can't-connect message, while status
            // 500 or any other status gives server-broken.
            if (TextUtils.isEmpty(errorResponseBean.code)) {
                when (errorResponseBean.status) {
                    500 -> {
                        MyToastUtil.show(R.string.net_server_broken)
                    }
                    400, 404 -> {
                        MyToastUtil.show(R.string.net_cant_connect_server)
                    }
                    else -> {
                        MyToastUtil.show(R.string.net_server_broken)
                    }
                }
            } else {
                when (errorResponseBean.code) {
                    "404" -> {
                        MyToastUtil.show(R.string.net_cant_connect_server)
                    }
                    "400" -> {
                        MyToastUtil.show(R.string.net_cant_connect_server)
                    }
                    "500" -> {
                        MyToastUtil.show(R.string.net_server_broken)
                    }
                    else -> {
                        MyToastUtil.show(R.string.net_server_broken)
                    }
                }
            }
        } catch (e: Exception) {
            // A null error counts as length 0, so it goes to the branch that shows the raw string.
            if (error?.length ?: 0 > 50) {
                MyToastUtil.show(R.string.net_server_broken)
            } else {
                MyToastUtil.show(error)
            }
        }
    }
}
