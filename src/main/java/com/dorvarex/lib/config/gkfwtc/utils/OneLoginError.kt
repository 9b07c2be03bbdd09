/*
 * Translates result codes of the one-click login flow, held as strings, into Chinese descriptions
 * for display or logging. One immutable map holds every known code, and getMessage is the only way
 * in; it falls back to one fixed text whenever a code cannot be resolved.
 */
package com.dorvarex.lib.config.gkfwtc.utils

/**
 * Description: 错误描述
 */
object OneLoginError {

    /**
     * Keys are the exact string forms of the codes, negative ones included, so an Int code must be
     * turned into text first: -20100 becomes "-20100" and then matches.
     */
    private val mHashMap = mapOf<String, String>(
        "200" to "请求成功",
        "500" to "从运营商获取结果失败",
        "2000" to "process_id为空",
        "2001" to "sign为空",
        "2002" to "accesscode为空",
        "2003" to "phone为空",
        "2004" to "process_id不合法",
        "2005" to "timestamp使用错误",
        "2006" to "源IP不在报备白名单中",
        "2104" to "sign错误",
        "3001" to "余额不足",
        "3101" to "未查询到对应的app_id",
        "3102" to "process_id不存在",
        "3105" to "process_id重复使用",
        "3200" to "accesscode失效",
        "4001" to "无测试demo权限",
        "5001" to "向运营商发送请求，请求参数解析异常",
        "5002" to "接收运营商返回，返回结果解析异常",
        "-20100" to "调用getToken接口时传入的手机号为空或者格式不正确",
        "-20101" to "调用getToken接口时传入正确的 APPID 参数",
        "-20102" to "调用getToken接口太快，上一次调用未返回就再次重复调用",
        "-20200" to "手机未开启数据流量与 WIFI 网络",
        "-20201" to "手机未插入 SIM 卡或者在模拟器中运行",
        "-20202" to "手机有电话卡但未开启数据流量",
        "-20203" to "使用纯流量卡或者非国内三大运营商手机卡",
        "-20204" to "WIFI 下走数据流量出现错误，可能未配置CHANGE_NETWORK_STATE权限",
        "-20205" to "检测当前走数据流量超时，请检测当前卡是否欠费",
        "-20206" to "数据网络切换强制请求走数据网络时调用enableHIPRI接口失败",
        "-20207" to "WIFI 下请求切换网络失败",
        "-30200" to "网络异常或者产品 APPID 配置错误，导致SDK 内部请求 PreGateWay 接口错误",
        "-40101" to "移动 SDK 获取 Token 失败，具体见移动运营商错误码章节",
        "-40104" to "SDK 内识别的网络类型移动 SDK 不支持",
        "-40201" to "联通 SDK 获取 Token 失败，具体见联通运营商错误码章节",
        "-40301" to "电信 SDK 获取 Token 失败，具体见联通运营商错误码章节",
        "-40305" to "电信不支持的网络制式(不支持 2G, 3G)",
        "-50100" to "网络异常或者产品 APPID 与包名包签名不匹配，导致SDK 内部请求 PreGateWay 接口解密失败",
        "-50101" to "网络异常或者产品 APPID 与包名包签名不匹配，导致SDK 内部请求 PreGateWay 接口返回错误"
    )


    fun getMessage(code: String?): String {
        // Null gets the same fallback as an unlisted code, so a caller cannot tell the two apart
        // from the result.
        if (code == null) return "未知错误"
        // Lookup is an exact string match, so " 200" or "0200" finds nothing and yields the
        // fallback.
        return mHashMap[code] ?: "未知错误"
    }
}
