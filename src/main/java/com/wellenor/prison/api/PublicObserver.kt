/*
 * Screens each response for HTTP 401 before handing it to the subclass's success hook, and turns
 * errors into toast messages. On the first 401, it asks the login model to refresh the tokens. It
 * stores the new access, refresh and e-mall tokens in MMKV and then calls reSend so a subclass can
 * retry the request. After a refresh attempt has finished, a later 401 goes to tokenLimited
 * instead, which offers a dialog leading to logout. Errors are mapped to localized strings by
 * exception type, and 4xx bodies are parsed as JSON for a message and a code.
 */
package com.wellenor.prison.api

import android.content.Context
import android.text.TextUtils

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils

import com.wellenor.prison.R
import com.wellenor.prison.base.BaseView
import com.wellenor.prison.bean.info.BaseResponse
import com.wellenor.prison.extension.logE
import com.wellenor.prison.extension.logW
import com.wellenor.prison.extension.toast
import com.wellenor.prison.mvp.model.AppModel
import com.wellenor.prison.mvp.model.LoginModel
import com.dorvarex.lib.config.gkfwtc.utils.loginOut
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.showMessageDialog

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.exceptions.CompositeException

import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import org.json.JSONObject

import retrofit2.HttpException
import retrofit2.Response

/**
 *@描述:网络请求失败时的公共处理类
 **/
abstract class PublicObserver<T> constructor(val context: Context, val appModel: AppModel, val loginModel: LoginModel, val baseView: BaseView? = null) :
    Observer<T> {
    /**
     * Set to true only in the refresh callbacks, whether the refresh succeeded or failed. While it
     * is false, a 401 starts refreshToken; after that, a 401 calls tokenLimited. Nothing resets
     * it.
     */
    private var hadRefreshed = false

    override fun onSubscribe(d: Disposable) {
        logW("onSubscribe: d: ${d.isDisposed}", this)
    }

    /**
     * On a 401 the method returns before success, so the subclass receives nothing for this
     * emission unless reSend issues a new request.
     */
    override fun onNext(o: T) {
        if (o is BaseResponse<*>) {
            if (o.code == 401L) {
                if (hadRefreshed) {
                    tokenLimited()
                } else {
                    refreshToken()
                }
                return
            }
        } else if (o is Response<*>) {
            if (o.code() == 401) {
                if (hadRefreshed) {
                    tokenLimited()
                } else {
                    refreshToken()
                }
                return
            }
        }
        success(o)
    }

    override fun onError(e: Throwable) {
        showNetError(e)
    }

    override fun onComplete() {
    }

    //处理网络错误信息
    fun showNetError(t: Throwable?) {
        // An empty result becomes null so no toast is shown. For example, a 401 HttpException
        // makes getNetError return "", so only the log line is written.
        var netError: String? = getNetError(t)
        if (!TextUtils.isEmpty(netError)) {
        } else {
            netError = null
        }
        if (netError != null) {
            toast(context, netError)
        }
        logE(t?.message.toString(), this)
    }

    //获取错误信息
    private fun getNetError(t: Throwable?): String {
        t?.run {
            when {
                // The message text is matched exactly, and this test runs before any type test.
                message == "timeout" -> {
                    return context.getString(R.string.socket_time_out)
                }
                this@run is HttpException -> {
                    // Codes of 500 and above give server_broken. A 401 refreshes or expires the
                    // login and then falls through to return "". Other 4xx codes use the parsed
                    // body, or "" if it yields null. Codes below 400 give net_broken.
                    if (this@run.code() >= 500) {
                        return context.getString(R.string.server_broken)
                    } else if (this@run.code() == 401) {
                        if (hadRefreshed) {
                            tokenLimited()
                        } else {
                            refreshToken()
                        }
                    } else if (this@run.code() >= 400) {
                        // Reading the error body with string() consumes it.
                        val errorBody = this@run.response()?.errorBody()?.string()
                        val analyze400Body = analyze400Body(errorBody)
                        if (analyze400Body != null) {
                            return analyze400Body
                        }
                    } else {
                        return context.getString(R.string.net_broken)
                    }
                }
                this@run is ConnectException -> {
                    return context.getString(R.string.cant_connect_server) + "," + context.getString(R.string.please_check_net)
                }
                this@run is SocketTimeoutException -> {
                    return context.getString(R.string.socket_time_out)
                }
                this@run is CompositeException -> {
                    return if (this@run.exceptions.isNotEmpty()) {
                        // Only the first inner exception is examined, recursively.
                        getNetError(this@run.exceptions[0])
                    } else {
                        context.getString(R.string.unknown_error)
                    }
                }
                this@run is UnknownHostException || this@run is NoRouteToHostException -> {
                    return context.getString(R.string.cant_connect_server) + "," + context.getString(R.string.please_check_net)
                }
                else -> {
                    // Any other throwable yields its own message, or "" so that nothing is
                    // toasted.
                    return message ?: ""
                }
            }
        } ?: return ""
        return ""
    }

    /**
     * 解析4xx错误响应体中的提示信息
     */
    private fun analyze400Body(errorString: String?): String? {
        var message: String? = null
        try {
            // If the body isn't JSON or lacks "message", the message stays null.
            val jsonObject = JSONObject(errorString)
            message = jsonObject.getString("message")
        } catch (e: Exception) {
        }

        // This second parse is independent of the first. A missing "code" or bad JSON replaces any
        // message with the fixed text "请求异常". The two "existed" codes call success(null) and
        // return null, so no toast appears. The SMS mismatch code swaps in verify_number_error.
        // Any other code keeps the parsed message.
        try {
            val jsonObject = JSONObject(errorString)
            val code = jsonObject.getString("code")
            when (code) {
                "user.PhoneNumberExisted", "user.UsernameExisted" -> {
                    success(null)
                    message = null
                }
                "user.SmsVerificationCodeNotMatched" -> {
                    message = context.getString(R.string.verify_number_error)
                }
            }
        } catch (e: Exception) {
            message = "请求异常"
        }

        return message

    }

    /**
     * 刷新token
     */
    private fun refreshToken(){
        // The default is "" when no refresh token has been stored.
        val string = MmkvUtil.getString("gkfwtc", "auth_refresh_token", "")
        loginModel.refreshEMallToken(string)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { tResponseBody ->
                            //请求成功
                            hadRefreshed  = true
                            // An empty or null body stores no tokens and skips reSend.
                            var json: String? = null
                            if (tResponseBody != null) {
                                json = tResponseBody.string()
                            }
                            if (!TextUtils.isEmpty(json)) {
                                try {
                                    // A missing key or malformed JSON skips the remaining stores,
                                    // yet reSend below still runs with whatever tokens are already
                                    // stored.
                                    val accessToken = JSONObject(json).getString("access_token")
                                    val refreshToken = JSONObject(json).getString("refresh_token")
                                    MmkvUtil.putString("gkfwtc", "auth_access_token", accessToken)
                                    MmkvUtil.putString("gkfwtc", "auth_refresh_token", refreshToken)

                                    //更新emall token
                                    val eMallToken = GkLoginUtils.getEmallToken(json)
                                    MmkvUtil.putString("gkfwtc", "auth_e_mall_token", eMallToken)
                                } catch (e: Exception) {
                                }

                                // reSend is a no-op here, so a subclass overrides it to repeat its
                                // request with the refreshed token.
                                reSend()
                            }
                        }, { t ->
                    hadRefreshed  = true
                    //请求失败
                    showNetError(t)
                }
                )
    }

    /**
     * 抽象方法(成功)
     * @param o T?
     */
    abstract fun success(o: T?)

    /**
     * 重新请求(在token过期时有用)
     */
    open fun reSend(){}

    /**
     * 用户登录状态过期
     */
    open fun tokenLimited(){
        // Confirming the dialog calls loginOut(false). Subclasses may override this method to
        // handle an expired login differently.
        showMessageDialog("登录状态过期,请重新登录", "去登录"){
            loginOut(false)
        }
    }
}
