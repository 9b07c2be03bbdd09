/*
 * Lets a web page's JavaScript call into the hosting activity to read the stored token, report a
 * login timeout, close the screen, start an Alipay or WeChat payment, or open permission settings.
 * Payment results go back to the page by loading javascript: URLs, which happens only when the
 * activity is a WebViewActivity. Alipay's blocking call runs on an IO thread and reports its
 * result on the main thread. WeChat payment is only sent from here, and the IS_EMALL_WX flag in
 * user preferences is then set to true.
 */
package com.wellenor.prison.ui.adapter

import android.webkit.JavascriptInterface

import com.alipay.sdk.app.PayTask
import com.wellenor.prison.R
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.base.BaseView
import com.wellenor.prison.base.PrisonReleaseApplication
import com.wellenor.prison.bean.info.JSWXOrderInfo
import com.wellenor.prison.constant.Constants
import com.wellenor.prison.constant.SPKeyConstants
import com.wellenor.prison.extension.base64Decode
import com.wellenor.prison.extension.edit
import com.wellenor.prison.extension.logD
import com.wellenor.prison.extension.logE
import com.wellenor.prison.extension.toast
import com.wellenor.prison.ui.activity.WebViewActivity
import com.wellenor.prison.utils.PayResult
import com.google.gson.Gson
import com.gk.lib.face.utils.ToSettingUtils
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.net.URLEncoder

class JavaScriptInterface (private val activity: BaseActivity){

    /** 获取 token */
    @JavascriptInterface
    fun getToken(): String{
        // Reads the stored token string from MMKV and base64-decodes it before returning it to the
        // page.
        val token = MmkvUtil.getString("gkfwtc", "auth_e_mall_token", "")!!.base64Decode()
        return token
    }

    /** 返回 token */
    @JavascriptInterface
    fun getLocalStorage(token: String): String{
        "local token received".logE(this)
        // Only logs that a token arrived and echoes the argument back to the page; nothing is
        // stored.
        return token
    }

    /** 登录超时 */
    @JavascriptInterface
    fun tokenTimeLimit(){
        (activity as BaseView).showErrorMessage(activity.getString(R.string.remind), activity.getString(R.string.token_limit), {
            // Logout is passed as the dialog's callback rather than called directly when the page
            // reports the timeout.
            activity.basePresenter.logout()
        })
    }

    /** 退出 */
    @JavascriptInterface
    fun exit(){
        // Any exception thrown while closing is caught and ignored, so the JavaScript call returns
        // normally.
        try {
            activity.close()
        }catch (e: Exception){
        }
    }

    /**
     * 调支付宝支付
     * @param orderInfo 支付参数
     */
    @JavascriptInterface
    fun aliPay(orderInfo: String){
        // payV2 blocks until the Alipay flow finishes, so it runs inside an Observable subscribed
        // on an IO thread; results are observed on the main thread, where the WebView can be
        // touched.
        Observable.create<PayResult> {
            val aliPay = PayTask(activity)
            val map = aliPay.payV2(orderInfo, true)
            it.onNext(PayResult(map))
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({
                    if(activity is WebViewActivity) {
                        it.toString().logD(this)
                        // Passes the PayResult's toString() to the page function aliPayResult,
                        // wrapped in single quotes.
                        activity.loadUrl("javascript:aliPayResult('$it')")
                    }
                },{
                    if(activity is WebViewActivity) {
                        // An error from the payment task reaches the page's onPayError with the
                        // exception message.
                        activity.loadUrl("javascript:onPayError('${it.message}')")
                    }
                })
    }

    /** 调微信支付
     * @param json json 数据
     */
    @JavascriptInterface
    fun wxPay(json: String){
        // The JSON fields merchantId, nonce and timestamp are mapped onto the SDK's partnerId,
        // nonceStr and timeStamp.
        val orderInfo = Gson().fromJson(json, JSWXOrderInfo::class.java)
        val request = PayReq()
        request.appId = orderInfo.appId
        request.partnerId = orderInfo.merchantId
        request.prepayId = orderInfo.prepayId
        request.packageValue = "Sign=WXPay"
        request.nonceStr = orderInfo.nonce
        request.timeStamp = orderInfo.timestamp
        request.sign = orderInfo.sign
        // extData is set only when extension is non-null, and it is URL-encoded as UTF-8 first.
        orderInfo.extension?.apply {
            request.extData = URLEncoder.encode(this, "UTF-8")

        }
        val iwxapi = WXAPIFactory.createWXAPI(activity, Constants.WX_APPID, true)
        // When WeChat is not installed, the user gets a toast and the page receives
        // wxPayResult('0'); the request is then not sent.
        if(!iwxapi.isWXAppInstalled){
            activity.toast(activity.getString(R.string.weixin_uninstalled))
            if(activity is WebViewActivity) {
                activity.loadUrl("javascript:wxPayResult('0')")
            }
            return
        }
        iwxapi.registerApp(Constants.WX_APPID)
        iwxapi.sendReq(request)
        // The flag is written right after sendReq; no payment result is passed to the page from
        // this method.
        PrisonReleaseApplication.instance.userSp.edit {
            putBoolean(SPKeyConstants.IS_EMALL_WX,true)
        }
    }

    /**
     * 权限设置
     */
    @JavascriptInterface
    fun goSetting() {
        ToSettingUtils.goPermission(activity)
    }
}
