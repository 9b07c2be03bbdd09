/*
 * Turns network failures into user-facing messages and drives the token-refresh flow that those
 * failures can start. getNetError maps each throwable type to a string resource. An HTTP 401
 * produces no text and instead calls refreshToken or tokenLimited as a side effect. The two
 * top-level vars are state shared across calls: refreshedTime counts refresh attempts and is reset
 * only when the expiry dialog is confirmed, while hadRefreshed records that a refresh succeeded.
 * The file also holds small UI helpers for message badges, file URLs and a login-error dialog.
 */
package com.dorvarex.lib.config.gkfwtc.utils

import android.text.TextUtils
import android.view.View
import cn.rongcloud.rce.kit.agk.bean.OauthTokenBean
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.createLoadingDialog
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.net.okhttp.CommonResponseCallback
import com.dorvarex.lib.net.okhttp.RequestParams
import com.dorvarex.lib.net.utils.HttpRequestUtils
import com.dorvarex.lib.sdk.widgets.BadgeView
import io.reactivex.exceptions.CompositeException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException

/**
 * Set after a successful refresh and not cleared in this file, so once it is true, every later 401
 * shows the expiry dialog instead of refreshing again.
 */
var hadRefreshed = false
var refreshedTime = 0
fun showCommonError(e: Throwable?) {
    LogUtils.e("GkfwtcUtil", "getNetError(e) ：${getNetError(e)}")
}

fun getNetError(e: Throwable?): String {
    var error = ""
    val app = Utils.getApp()

    // Checked before the type tests, so any throwable whose message is exactly "timeout" gets the
    // timeout text, whatever its class.
    if (e != null && "timeout" == e.message) {
        return app.getString(R.string.net_socket_time_out)
    }
    if (e is HttpException) {
        error = if (e.code() >= 500) {
            app.getString(R.string.net_server_broken)
        } else if (e.code() == 401) {
            if (hadRefreshed){
                tokenLimited()
            }else{
                refreshToken()
            }
            error
        } else if (e.code() >= 400) {
            val errorStr = e.response()?.errorBody()?.string()
            analyze400Body(errorStr)?:error
        } else {

            app.getString(R.string.net_broken)
        }
    } else if (e is ConnectException) {
        error =
            app.getString(R.string.net_cant_connect_server) + "," + app.getString(R.string.net_please_check_net)
    } else if (e is SocketTimeoutException) {
        error = app.getString(R.string.net_socket_time_out)
    } else if (e is CompositeException) {
        val comException: CompositeException = e
        error = if (comException.exceptions.isNotEmpty()) {
            // Reports only the first wrapped exception, recursing so it goes through the same
            // mapping; an empty list falls back to the server error text.
            getNetError(comException.exceptions[0])
        } else {
            app.getString(R.string.net_server_broken)
        }
    } else if (e is UnknownHostException || e is NoRouteToHostException) {
        error = app.getString(R.string.net_cant_connect_server) + "," + app.getString(R.string.net_please_check_net)
    }else {
        // error is always empty on this branch, so the result is the throwable's message, or the
        // fixed fallback text when e or its message is null.
        error = error.ifEmpty {
            e?.message ?: "正在加急处理中，请稍后重试"
        }
    }
    return error
}

private fun analyze400Body(body: String?): String? {
    LogUtils.iTag("GkfwtcUtil analyze400Body ： $body")

    return ""
}


/**
 *
 * 刷新token
 */
fun refreshToken() {
    //刷新token
    val refreshToken = MmkvUtil.getString("gkfwtc", "auth_refresh_token", "")
    if (TextUtils.isEmpty(refreshToken)) {
        tokenLimited()
        return
    }
    refreshedTime++
    if (refreshedTime > 10) {
        tokenLimited()
        return
    }
    val topActivity = ActivityUtils.getTopActivity()
    val createLoadingDialog = createLoadingDialog(topActivity, "请稍候...")
    createLoadingDialog.show()
    updateAuthToken(null)
    val params = RequestParams()
    params.put("refresh_token",refreshToken)
    params.put("grant_type","refresh_token")
    HttpRequestUtils.postRequest(
        "https://portal-api.example/oauth/token",
        params,
        object : CommonResponseCallback {
            override fun onSuccess(obj: Any?) {
                try {
                    createLoadingDialog.dismiss()
                } catch (e: java.lang.Exception) {
                }
                updateAuthToken(obj as OauthTokenBean)
                hadRefreshed = true
            }
            override fun onFailure(error: String) {
                try {
                    createLoadingDialog.dismiss()
                } catch (e: java.lang.Exception) {
                }
                LogUtils.e("GkfwtcUtil refreshToken $error")
                // Only these two failure codes end the session; any other error is only logged.
                when (error) {
                    "objectJsonError",
                    "objectNull" -> {
                        tokenLimited()
                    }
                }
            }
        },
        OauthTokenBean::class.java,
        "BaseUrl",
        "gkfwtc_auth"
    )



}

fun tokenLimited() {
    showMessageDialog("登录状态过期,请重新登录", "去登录") {
        loginOut(false)
        // The counter resets only when the user confirms the dialog, after loginOut(false) has
        // run.
        refreshedTime = 0
    }
}

fun showMsgNumBadge(msgNum: Int, badgeView: BadgeView) {
    if (msgNum > 0) {
        badgeView.visibility = View.VISIBLE
        // Counts above 99 are capped in the label, so 150 shows "99+"; zero or a negative count
        // hides the badge.
        if (msgNum > 99) {
            badgeView.showBadge("99+")
        } else {
            badgeView.showBadge(msgNum.toString())
        }
    } else {
        badgeView.visibility = View.GONE
    }
}

/**
 * 图片地址拼接
 */
fun jointPicUrl(pathName: String): String {
    return  "https://portal-api.example/files/" + pathName
}

fun showLoginErrorDialog(message: String){
    showMessageDialog("登录发生异常", message, "关闭","联系客服", {}) {
        val topActivity = ActivityUtils.getTopActivity()
        val phone = Utils.getApp().getString(R.string.gkfwtc_company_phone)
        callPhone(topActivity,phone)
    }

}
