package com.dorvarex.lib.config.gkfwtc.widget.pay

import com.gk.lib.pay.pay.bean.AlipayCloudInfoImp
import com.gk.lib.pay.pay.bean.AlipayInfoImp
import com.gk.lib.pay.pay.bean.WXPayCloudInfoImp
import com.gk.lib.pay.pay.bean.WXPayInfoImp
import com.dorvarex.lib.config.platform.utils.MmkvUtil

/**
 * 微信支付参数生成工具
 * @param payType       支付方式
 * @param businessType  业务类型
 * @param orderId       业务id
 * @param amount        支付金额
 * @param remake        备注信息
 */
fun getWxPayInfo(
    payType: String,
    businessType: String,
    orderId: String,
    amount: Double,
    remake: String?
): WXPayInfoImp {
    // Amount is sent as Double.toString, so 12.5 becomes "12.5" and 10.0 becomes "10.0", not a
    // fixed two-decimal string.
    val wxPayDataBean = WXPayInfoImp(
        payType,
        businessType,
        orderId,
        amount.toString(),
        remake,
        MmkvUtil.getString("gkfwtc", "user_gkh_number", ""),
        MmkvUtil.getString("gkfwtc", "auth_access_token", ""),
        "395",
    )
    return wxPayDataBean
}

/**
 * 微信云支付参数生成工具
 * @param miniProgramOrgId
 * @param prePayTn
 * @return WXPayCloudInfoImp
 */
fun getWxPayCloudInfo(miniProgramOrgId: String?, prePayTn: String?): WXPayCloudInfoImp {
    // Null mini-program id or prepay token is replaced by an empty string, so the constructor
    // never receives null.
    return WXPayCloudInfoImp(miniProgramOrgId ?: "", prePayTn ?: "")
}

/**
 * 支付宝支付参数生成工具
 * @param payType       支付方式
 * @param businessType  业务类型
 * @param orderId       业务id
 * @param amount        支付金额
 * @param remake        备注信息
 * @return AliPayInfoImp
 */
fun getAliPayInfo(
    payType: String,
    businessType: String,
    orderId: String,
    amount: Double,
    remake: String?
): AlipayInfoImp {
    // Built the same way as the WeChat info: same stored user number, token and fixed "395" value,
    // with the amount as Double.toString.
    return AlipayInfoImp(
        payType,
        businessType,
        orderId,
        amount.toString(),
        remake,
        MmkvUtil.getString("gkfwtc", "user_gkh_number", ""),
        MmkvUtil.getString("gkfwtc", "auth_access_token", ""),
        "395"
    )
}

/**
 * 支付宝云支付参数生成工具
 * @param prePayTn      prePayTn
 * @return AlipayCloudInfoImp
 */
fun getAliPayCloudInfo(prePayTn: String?): AlipayCloudInfoImp {
    // prePayTn is passed through unchanged, so null can reach AlipayCloudInfoImp, unlike the
    // WeChat cloud variant.
    return AlipayCloudInfoImp(prePayTn)
}
