/*
 * Holds one category record with parent id, level and sort; only isSelect and userType can change
 * after construction.
 */
package com.gk.app.gkty.bean

data class GktyCategoryResult(
    val createTime: String,
    val icon: Any,
    val id: Int,
    val isDel: Boolean,
    val isOnline: Int,
    val isShow: Boolean,
    val level: Int,
    val name: String,
    val pid: Int,
    val sort: Int,
    val updateTime: String,
    var isSelect: Boolean = false,
    //专业公开之外的选中类型
    var userType: String
)
