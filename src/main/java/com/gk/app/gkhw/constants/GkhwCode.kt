/*
 * Two compile-time string constants, inlined at each use site, whose distinct values tell the
 * screen types apart.
 */
package com.gk.app.gkhw.constants

/**
 * 会务模块常量
 */
object GkhwCode{
    /**查询会议界面的类型标识*/
    const val TYPE_SIGN = "type_sign"
    const val TYPE_JOIN = "type_join"
}
