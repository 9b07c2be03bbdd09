/*
 * Singleton payment strategy that opens a WeChat mini program page with the order fields in its
 * path. The first pay call creates and registers the WeChat API object. check then requires WeChat
 * to be installed with a high enough API level; otherwise a not-installed toast is shown and
 * nothing is sent.
 */
package com.gk.lib.pay.pay.wx

import android.content.Context
import com.gk.lib.pay.pay.base.ISupPayStrategy
import com.gk.lib.pay.pay.bean.WXPayInfoImp
import com.gk.lib.pay.pay.utils.getWxErrMsg
import com.gk.lib.pay.pay.utils.getWxPayPath
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXPay private constructor() : ISupPayStrategy<WXPayInfoImp> {
    private var mInitializated = false//标识是否初始化
    var mWXApi: IWXAPI? = null

    /**
     * 生成客户端唯一单例
     */
    companion object {
        /**
         * SYNCHRONIZED lazy builds only one instance even under concurrent first access.
         */
        val instance: WXPay by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { WXPay() }
    }

    private fun initWXApi(appContext: Context) {
        mWXApi = WXAPIFactory.createWXAPI(appContext.applicationContext, "YOUR_WX_APP_ID")
        mWXApi?.registerApp("YOUR_WX_APP_ID")
        mInitializated = true
    }

    override fun pay(appContext: Context, payInfo: WXPayInfoImp) {
        if (!mInitializated) {
            initWXApi(appContext)
        }
        if (!check()) {
            MyToastUtil.show(getWxErrMsg("10001_GK"))
            return
        }
        val req = WXLaunchMiniProgram.Req()
        req.userName = "YOUR_MINI_PROGRAM_ID" // 填小程序原始id
        // This path is not URL-encoded, unlike the Alipay one.
        req.path = getWxPayPath(payInfo)
        req.miniprogramType = 0//1-测试版，2-预览版，0-正式版
        mWXApi?.sendReq(req)//发送调起小程序请求
    }

    private fun check(): Boolean {
        if (mWXApi == null) {
            // Clearing the flag lets the next pay call run initWXApi again.
            mInitializated = false
            return false
        }
        // 已安装微信且其支持的 API 版本足够
        return mWXApi!!.isWXAppInstalled && (mWXApi?.wxAppSupportAPI ?: 0) >= 570425345
    }
}
