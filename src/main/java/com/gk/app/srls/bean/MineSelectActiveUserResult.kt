/*
 * Immutable record of an id, userUid, two Int switches and Long create/update stamps.
 */
package com.gk.app.srls.bean

data class MineSelectActiveUserResult(
    val createDt: Long,
    val id: Int,
    val activeSwitch: Int,
    val timeSwitch: Int,
    val updateDt: Long,
    val userUid: String
)
