/*
 * Launches the Alipay mini-program to pay. pay() checks that Alipay is installed, and if not it
 * shows a toast and returns. Otherwise it joins the scheme, app id and page from PayConstants with
 * a query from getAliPayPath into one URI and opens it with an ACTION_VIEW intent.
 */
package com.gk.lib.pay.pay.ali

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.gk.lib.pay.constants.PayConstants.ALI_MINI_APPID
import com.gk.lib.pay.constants.PayConstants.ALI_MINI_APPID_PATH
import com.gk.lib.pay.constants.PayConstants.ALI_MINI_SCHEME
import com.gk.lib.pay.pay.base.ISupPayStrategy
import com.gk.lib.pay.pay.bean.AlipayInfoImp
import com.gk.lib.pay.pay.utils.checkAliInstall
import com.gk.lib.pay.pay.utils.getAliPayErrMsg
import com.gk.lib.pay.pay.utils.getAliPayPath
import com.dorvarex.lib.config.platform.utils.MyToastUtil

/**
 * 支付宝支付（跳转支付宝小程序）
 */
class AliPay private constructor() : ISupPayStrategy<AlipayInfoImp> {
    companion object {
        // 线程安全的懒加载单例
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AliPay() }
    }

    override fun pay(appContext: Context, payInfo: AlipayInfoImp) {
        if (!checkAliInstall(appContext)) {
            MyToastUtil.show(getAliPayErrMsg("10001_GK"))
            return
        }
        try {
            val sb = StringBuffer()
            sb.append(ALI_MINI_SCHEME)
            sb.append("?appId=").append(ALI_MINI_APPID)
            sb.append("&page=").append(ALI_MINI_APPID_PATH)
            sb.append("&query=").append(getAliPayPath(payInfo))
            val uri = Uri.parse(sb.toString())
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // Needed so that an application context, not just an Activity, can start the Alipay
            // activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            appContext.startActivity(intent)
        } catch (e: Exception) {
            // Launch failures are only printed, so the caller gets no error.
            e.printStackTrace()
        }
    }
}
