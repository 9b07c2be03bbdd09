/*
 * Selectable option with a fixed id and text; because it is a data class, equality and hash
 * include the mutable isSelect flag.
 */
package com.gk.app.gkty.bean

data class GktyUpkeepTypeBean(
    val id: String? = "",//选择的ID
    val item: String? = "",//显示的文本
    var isSelect: Boolean = false //是否选中
)
