/*
 * Holds one record's fields plus a mutable selection flag that starts false.
 */
package com.gk.app.gkty.mvp.bean

/**
 * Because isSelect is declared in the constructor, toggling it changes what equals and hashCode
 * return for this instance.
 */
data class GktyVauleBean(
    val appId: Int,
    val appletManage: String,
    val auditManage: String,
    val createDt: Long,
    val creatorUid: String,
    val departmentUid: String,
    val id: Int,
    val isDel: Int,
    val label: Any,
    val leaderManage: String,
    val name: String,
    val optionManage: String,
    val projectManage: String,
    val requestManage: String,
    val roleLevel: Int,
    val roleType: Int,
    val uid: String,
    val updateDt: Long,
    val updateUid: String,
    val userManage: String,
    var isSelect:Boolean=false
)
