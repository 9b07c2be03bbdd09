/*
 * Wraps a list of SrlsJailDetailBean entries together with the integer tatal.
 */
package com.gk.app.srls.bean

data class SrlsJailBean(
    val tatal: Int,
    val data: List<SrlsJailDetailBean>
)
