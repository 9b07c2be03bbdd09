/*
 * Holds nullable WeChat Pay order fields, such as appid, prepay id, nonce and signature, plus a
 * response string.
 */
package com.wellenor.prison.bean.info

data class WXOrderInfo(
        val appid: String?,
        val sign: String?,
        val partnerid: String?,
        val prepayid: String?,
        val packageName: String?,
        val noncestr: String?,
        val timestamp: String?,
        val response: String?
)
