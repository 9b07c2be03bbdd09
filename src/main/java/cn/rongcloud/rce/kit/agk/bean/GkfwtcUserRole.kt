/*
 * Pairs a role's id and name with its own record id.
 */
package cn.rongcloud.rce.kit.agk.bean

data class GkfwtcUserRole (
    val id : String,
    val roleId : String,
    val roleName : String,
)
