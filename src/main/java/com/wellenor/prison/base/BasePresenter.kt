/*
 * Base presenter with an injected view, context, models, event bus, image API and manager, plus
 * helpers for event reporting, user-type branching, network-error messages and logout. getNetError
 * turns a throwable into user-facing text. showNetError toasts that text when it is non-empty and
 * always logs the raw message.
 */
package com.wellenor.prison.base

import android.content.Context

import com.wellenor.prison.R
import com.wellenor.prison.api.ImageApi
import com.wellenor.prison.extension.logE
import com.wellenor.prison.extension.toast
import com.wellenor.prison.mvp.model.AppModel
import com.wellenor.prison.mvp.model.LoginModel
import com.wellenor.prison.mvp.model.UserModel
import com.wellenor.prison.utils.rxbus.RxBus
import com.dorvarex.lib.config.gkfwtc.utils.loginOut

import io.reactivex.exceptions.CompositeException

import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import com.dorvarex.lib.apm.umeng.UMEventConstant
import javax.inject.Inject

import retrofit2.HttpException

open class BasePresenter @Inject constructor() {
    @Inject lateinit var mView: BaseView
    @Inject lateinit var context: Context
    @Inject lateinit var appModel: AppModel
    @Inject lateinit var loginModel: LoginModel
    @Inject lateinit var userModel: UserModel
    @Inject lateinit var rxBus: RxBus
    @Inject lateinit var imageApi: ImageApi
    @Inject lateinit var rongManager: RongManager

    /** Reports a user action of this screen (see AppModel.remitUMEvent). */
    fun remitUMEvent(eventId: String, status: UMEventConstant.UMStatus? = null, errorStr: String? = null) {
        appModel.remitUMEvent(eventId, status, errorStr)
    }

    /**
     * Type "1" runs isDiplomats. Missing user info, a missing families object or a missing type
     * defaults to "0", so every case other than "1" runs notDiplomats.
     */
    fun isDiplomats(isDiplomats: () -> Unit = {}, notDiplomats: () -> Unit = {}) {
        val info = appModel.getUserInfoFromSp()
        when (info?.families?.type ?: "0") {
            "1" -> isDiplomats()
            else -> notDiplomats()
        }
    }

    /**
     * An empty result, such as for HTTP 401 or a throwable without a message, shows no toast. The
     * logged text is the string "null" when t or its message is null.
     */
    fun showNetError(t: Throwable?) {
        getNetError(t)?.apply {
            if (isNotEmpty()) context.toast(this)
        }
        t?.message.toString().logE(this)
    }

    /**
     * The message "timeout" is checked first, whatever the exception type. For HTTP codes, 503
     * gives server_broken, 404 gives request_error, 401 gives an empty string and 302 gives
     * net_broken.
     */
    fun getNetError(t: Throwable?): String {
        if (t != null && "timeout" == t.message)
            return context.getString(R.string.socket_time_out)
        return when (t) {
            is HttpException -> when {
                t.code() >= 500 -> context.getString(R.string.server_broken)
                // This must come before the check for 400 and above; otherwise 401 would map to
                // request_error instead of an empty string.
                t.code() == 401 -> ""
                    t.code() >= 400 -> context.getString(R.string.request_error)
                else -> context.getString(R.string.net_broken)
            }
            is ConnectException -> "${context.getString(R.string.cant_connect_server)},${context.getString(R.string.please_check_net)}"
            is SocketTimeoutException -> context.getString(R.string.socket_time_out)
            is CompositeException -> if (t.exceptions.isNotEmpty()) getNetError(t.exceptions[0]) else context.getString(R.string.unknown_error)
            is UnknownHostException, is NoRouteToHostException -> "${context.getString(R.string.cant_connect_server)},${context.getString(R.string.please_check_net)}"
            else -> t?.message ?: ""
        }
    }

    fun logout() {
        loginOut(false)
    }
}
