package com.wellenor.prison.bean.info

/**
 * 监所微信公众号预约数据信息
 */
data class JSWXOrderInfo(
        val appId: String?,
        val sign: String?,
        val merchantId: String?,
        val prepayId: String?,
        val packageName: String?,
        val nonce: String?,
        val timestamp: String?,
        val extension: String?
)
