/*
 * Runs a two-step account verification with Alipay: it first fetches signed auth parameters from
 * the server, then runs the Alipay auth SDK, and finally asks the server to check the returned
 * auth code. One loading dialog is shared across both requests. It is shown before each call and
 * dismissed in every callback. The caller's success callback runs only after the server confirms
 * the check. The cancel and failed callbacks go straight to the SDK step.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.presenter

import android.app.Activity
import android.app.Dialog
import com.gk.lib.pay.auth.AuthExt
import com.gk.lib.pay.auth.ali.AliAuth
import com.gk.lib.pay.auth.bean.AliAuthInfoImp
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.config.gkfwtc.mvp.api.TableMineGkfwtcApi
import com.dorvarex.lib.config.platform.extension.getErrorMsg
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.createLoadingDialog
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

class AuthInfoPresenter {

    /**
     * Created on the first goAuth call with that activity and reused by every later call on this
     * presenter instance.
     */
    private var loadingDialog: Dialog? = null

    fun goAuth(
        activity: Activity,
        name: String,
        idCard: String,
        logonId: String,
        authType: Int,
        success: (() -> Unit)? = null,
        cancel: (() -> Unit)? = null,
        failed: ((errorCode: Int, message: String?) -> Unit)? = null
    ) {
        if (loadingDialog == null) {
            loadingDialog = createLoadingDialog(activity, "请稍候...")
        }

        // An authType of 1 takes the Alipay path; any other value goes to getWxAuthBody.
        if (authType == 1) {
            getAliAuthBody(activity, name, idCard, logonId, success, cancel, failed)
        } else {
            getWxAuthBody(activity, success, cancel, failed)
        }
    }


    private fun getAliAuthBody(
        activity: Activity,
        userName: String,
        certNo: String,
        logonId: String,
        success: (() -> Unit)? = null,
        cancel: (() -> Unit)? = null,
        failed: ((errorCode: Int, message: String?) -> Unit)? = null
    ) {
        // The dialog is not shown on a finishing activity, because showing a dialog on one can
        // crash the window manager.
        if (!activity.isFinishing) {
            loadingDialog?.show()
        }

        // The name, ID number and login id are sent as a JSON body built from this map with Gson.
        val jsonObj = HashMap<String, String>()
        jsonObj["userName"] = userName
        jsonObj["certNo"] = certNo
        jsonObj["logonId"] = logonId

        val result = RetrofitServiceManager.getInstance().creat(TableMineGkfwtcApi::class.java).verifyPreConsult(getRequestBody(Gson(), jsonObj))
        RetrofitServiceManager.getInstance()
            .toSubscribe(result, OnGkfwtcWithResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<String>> {
                override fun onSuccess(t: BaseGkfwtcResponse<String>?) {
                    loadingDialog?.dismiss()
                    // Only a successful response with a non-null model starts the SDK; otherwise a
                    // toast is shown and no caller callback runs.
                    if (t?.isSuccess == true) {
                        val authParams = t.model
                        if (authParams != null) {
                            // The SDK result's auth code is passed on for server checking, and a
                            // null code is sent as an empty string.
                            AuthExt.auth(AliAuth(), activity, AliAuthInfoImp(authParams), { result ->
                                val authCode = result.authInfo.getAuthCode()
                                checkAliAuthResult(activity, authCode ?: "", success)
                            }, cancel, failed)
                        } else {
                            MyToastUtil.show("账号验证信息获取失败")
                        }
                    } else {
                        MyToastUtil.show(t?.message ?: "账号验证信息获取失败")
                    }
                }

                // A network or server error only shows a toast; the caller's failed callback is
                // not called here.
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    loadingDialog?.dismiss()
                    MyToastUtil.show(error.getErrorMsg())
                }
            }))
    }

    private fun getWxAuthBody(
        activity: Activity,
        success: (() -> Unit)? = null,
        cancel: (() -> Unit)? = null,
        failed: ((errorCode: Int, message: String?) -> Unit)? = null
    ) {

    }

    private fun getWxPayBody(activity: Activity) {

    }

    /**
     * 校验 支付宝验证结果
     */
    internal fun checkAliAuthResult(
        activity: Activity,
        authCode: String,
        success: (() -> Unit)? = null
    ) {
        // Shows the same shared dialog again for the second request.
        if (!activity.isFinishing) {
            loadingDialog?.show()
        }
        val result = RetrofitServiceManager.getInstance().creat(TableMineGkfwtcApi::class.java).checkPreConsult(authCode)
        RetrofitServiceManager.getInstance()
            .toSubscribe(result, OnGkfwtcWithResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<String>> {
                override fun onSuccess(t: BaseGkfwtcResponse<String>?) {
                    loadingDialog?.dismiss()
                    if (t?.isSuccess == true) {
                        // The server reports a passed check with the model string "1"; any other
                        // value shows the server's message or a default toast.
                        if (t.model == "1") {
                            success?.invoke()
                        } else {
                            MyToastUtil.show(t.message ?: "账户验证失败")
                        }
                    } else {
                        MyToastUtil.show(t?.message ?: "账户验证失败")
                    }
                }

                // As in the first step, a failure is reported only by toast, so the caller hears
                // nothing.
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    loadingDialog?.dismiss()
                    MyToastUtil.show(error.getErrorMsg())
                }
            }))
    }
}
