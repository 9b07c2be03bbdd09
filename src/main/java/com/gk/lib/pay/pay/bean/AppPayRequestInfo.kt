/*
 * Plain mutable holder for the WeChat pay request nested in UnionPayInfo. All fields default to
 * empty strings, and package is backquoted because it is a Kotlin keyword.
 */
package com.gk.lib.pay.pay.bean

/**
 * 公司微信支付信息
 */
class AppPayRequestInfo {
    /**
     * 跳转小程序的微信id（新版app支付没有字段）
     */
    var miniuser : String = ""

    /**
     * 请求标识
     */
    var msgType: String = ""

    /**
     * 微信AppId
     */
    var `package`: String = ""

    /**
     * 跳转小程序的path
     */
    var minipath: String = ""

    /**
     * 签名后的参数
     */
    var appScheme: String = ""

    var sign: String = ""

    /**
     * 预付款Id
     */
    var prepayid: String = ""

    /**
     * 随机字符串
     */
    var noncestr: String = ""


    var timestamp: String = ""

}
