/*
 * Holds one intro list entry; the mutable select, isSelectVisible and closeNum fields default to
 * false, false and 0, so incoming data need not carry them.
 */
package com.gk.app.mine.bean

data class MineIntroListData(
    val content: MineIntroListContent,
    val createTime: String,
    val electronicId: String,
    val id: String,
    val textContent: String,
    val title: String,
    var select: Boolean = false, //这个字段自定义使用(文件是否被选中)
    var isSelectVisible: Boolean = false, //这个字段自定义使用(文件选中是否显示)
    var closeNum: Int = 0, //这个字段自定义使用(关闭的次数)
)
