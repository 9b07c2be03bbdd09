/*
 * Describes one title entry. isSelect is its only var, so selection can change in place.
 */
package com.gk.app.gkty.bean

data class GktySurroundTitleResult(
    val createTime: Any,
    val handlingFee: Int,
    val id: Int,
    val isDel: Any,
    val name: String,
    val updateTime: Any,
    var isSelect: Boolean = false
)
