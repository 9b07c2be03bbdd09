/*
 * Holds one title text and the id of its icon drawable.
 */
package com.gk.app.gkty.mvp.bean

data class GktyOpeTitleBean (
    var name: String, // 标题
    val drawableId: Int // 图标
)
