/*
 * Opens the server-issued prePayTn directly as a URI with an ACTION_VIEW intent, after the same
 * Alipay-installed check and toast that AliPay uses. The new-task flag lets any context launch it,
 * and exceptions are only printed.
 */
package com.gk.lib.pay.pay.ali

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.gk.lib.pay.pay.base.ISupPayStrategy
import com.gk.lib.pay.pay.bean.AlipayCloudInfoImp
import com.gk.lib.pay.pay.utils.checkAliInstall
import com.gk.lib.pay.pay.utils.getAliPayErrMsg
import com.dorvarex.lib.config.platform.utils.MyToastUtil

/**
 * 支付宝云闪付
 */
class AliPayCloud private constructor() : ISupPayStrategy<AlipayCloudInfoImp> {
    companion object {
        // 线程安全的懒加载单例
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AliPayCloud() }
    }

    override fun pay(appContext: Context, payInfo: AlipayCloudInfoImp) {
        if (!checkAliInstall(appContext)) {
            MyToastUtil.show(getAliPayErrMsg("10001_GK"))
            return
        }
        try {
            // A null prePayTn becomes the text "null" here instead of failing.
            val uri = Uri.parse(payInfo.prePayTn.toString())
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            appContext.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
