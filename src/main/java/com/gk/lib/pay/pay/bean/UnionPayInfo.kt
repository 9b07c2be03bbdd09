/*
 * Server pre-order response; appPayRequest is null until assigned.
 */
package com.gk.lib.pay.pay.bean

/**
 * 公司新版服务端预下单返回参数
 */
class UnionPayInfo {
    var appPayRequest: AppPayRequestInfo? = null
}
