package com.gk.app.gkdx.mvp.bean

/**
 * Describe:短信权限信息
 */
data class GkdxSmsLimitBean(
    var lcode: Int = -1,
    var lmsg: String? = ""
)
