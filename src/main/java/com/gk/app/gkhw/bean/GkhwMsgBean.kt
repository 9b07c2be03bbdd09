/*
 * Holds a message string and a mutable rceId that defaults to empty.
 */
package com.gk.app.gkhw.bean

data class GkhwMsgBean(
    val msg:String,
    var rceId:String = "",
)
