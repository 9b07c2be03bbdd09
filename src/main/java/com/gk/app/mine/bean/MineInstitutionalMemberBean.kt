/*
 * Describes one institution member; every field is nullable and has no default, so each must be
 * passed, possibly as null.
 */
package com.gk.app.mine.bean

data class MineInstitutionalMemberBean(
    val id: String?,
    val institutionUsername: String?,
    val customerUsername: String?,
    val institutionAdmin: Boolean?,
    val avatar: String?,
    val nickname: String?,
    val phone: String?,
    val gkNumber: String?,
    val rceId: String?
)
