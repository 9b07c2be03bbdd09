/*
 * Payment helpers: detect the Alipay app, map status "10001_GK" to a message, build the Alipay and
 * WeChat mini program query strings, and format amounts and pay-method labels for display.
 */
package com.gk.lib.pay.pay.utils

import android.content.Context
import android.content.pm.PackageManager
import com.gk.lib.pay.pay.bean.AlipayInfoImp
import com.gk.lib.pay.pay.bean.WXPayInfoImp
import java.net.URLEncoder
import java.text.DecimalFormat

fun checkAliInstall(context: Context): Boolean =
    try {
        // A missing package throws NameNotFoundException, so reaching this comparison means the
        // app is installed.
        context.packageManager.getPackageInfo("com.eg.android.AlipayGphone", 0) != null
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

fun getAliPayErrMsg(statusCode: String?): String =
    if (statusCode == "10001_GK") "支付客户端未安装" else "未知错误"

/**
 * The whole query is percent-encoded as one value, so its & and = are escaped too, and a null
 * field is written as the text "null".
 */
fun getAliPayPath(payInfo: AlipayInfoImp): String = URLEncoder.encode(
    "amount=${payInfo.amount}&businessType=${payInfo.businessType}&businessId=${payInfo.businessId}&remake=${payInfo.remake}&gkNumber=${payInfo.gkNumber}&token=${payInfo.token}&version=${payInfo.version}",
    "UTF-8"
)

fun getWxErrMsg(statusCode: String?): String =
    if (statusCode == "10001_GK") "支付客户端未安装" else "未知错误"

fun getWxPayPath(payInfo: WXPayInfoImp): String = "/pages/pay/index?amount=${payInfo.amount}&businessType=${payInfo.businessType}&businessId=${payInfo.businessId}&remake=${payInfo.remake}&gkNumber=${payInfo.gkNumber}&token=${payInfo.token}&version=${payInfo.version}"

fun getPayAmountStr(amount: Double?): String =
    amount?.let {
        // Whole amounts drop decimals, others get two places: 12.0 gives "12", 12.5 compares 12000
        // with 12500 and gives "12.50", and 12.0004 truncates to 12000 and gives "12".
        if (amount.toInt() * 1000 == (amount * 1000).toInt()) "${amount.toInt()}" else DecimalFormat("######0.00").format(amount)
    } ?: ""

fun getPayWayStr(payType: String?): String =
    if (payType == "ALIPAY") "支付宝" else if (payType == "WECHAT") "微信" else ""

const val CODE_ALI_PAY_SUCCESS = "0000"
const val CODE_WX_PAY_SUCCESS = "3"
