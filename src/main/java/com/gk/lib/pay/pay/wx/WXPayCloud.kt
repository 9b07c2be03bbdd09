/*
 * Singleton payment strategy like WXPay, except that the mini program account and page path come
 * from the payment info rather than being built here. pay initializes the WeChat API on first use
 * and runs the install and API-level check. It shows a toast on failure and otherwise sends the
 * launch request.
 */
package com.gk.lib.pay.pay.wx

import android.content.Context
import com.gk.lib.pay.pay.base.ISupPayStrategy
import com.gk.lib.pay.pay.bean.WXPayCloudInfoImp
import com.gk.lib.pay.pay.utils.getWxErrMsg
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXPayCloud private constructor() : ISupPayStrategy<WXPayCloudInfoImp> {
    private var mInitializated = false//标识是否初始化
    var mWXApi: IWXAPI? = null

    /**
     * 生成客户端唯一单例
     */
    companion object {
        val instance: WXPayCloud by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { WXPayCloud() }
    }

    private fun initWXApi(appContext: Context) {
        // The application context keeps the API object from holding an activity.
        mWXApi = WXAPIFactory.createWXAPI(appContext.applicationContext, "YOUR_WX_APP_ID")
        mWXApi?.registerApp("YOUR_WX_APP_ID")
        mInitializated = true
    }

    override fun pay(appContext: Context, payInfo: WXPayCloudInfoImp) {
        if (!mInitializated) {
            initWXApi(appContext)
        }
        if (!check()) {
            MyToastUtil.show(getWxErrMsg("10001_GK"))
            return
        }

        val req = WXLaunchMiniProgram.Req()
        req.userName = payInfo.miniProgramOrgId
        // prePayTn is used as the page path as is, with no query added here.
        req.path = payInfo.prePayTn
        mWXApi?.sendReq(req)
    }

    private fun check(): Boolean {
        if (mWXApi == null) {
            // Clearing the flag makes the next pay call create the API again.
            mInitializated = false
            return false
        }
        // 已安装微信且其支持的 API 版本足够
        return mWXApi!!.isWXAppInstalled && (mWXApi?.wxAppSupportAPI ?: 0) >= 570425345
    }
}
