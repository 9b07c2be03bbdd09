/*
 * Holds one role title record with its creator, update and delete-flag fields.
 */
package com.gk.app.gkty.mvp.bean

/**
 * Only isSelect is a var, so selection can change in place, and it still counts in equals and
 * hashCode.
 */
data class GktyManagerRoleTitleResult(
    val appId: Int,
    val createDt: String,
    val creatorUid: String,
    val id: Int,
    val isDel: Int,
    val name: String,
    val uid: String,
    val updateDt: String,
    val updateUid: String,

    var isSelect:Boolean = false
)
