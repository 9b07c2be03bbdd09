/*
 * Holds one card title entry; label and value may be null, and only isSelected can change after
 * creation.
 */
package com.gk.app.mine.bean

data class MineCardTitleData constructor(
    val label:String?="",
    val title: String = "",
    val value: String?="",
    var isSelected: Boolean = false
)
