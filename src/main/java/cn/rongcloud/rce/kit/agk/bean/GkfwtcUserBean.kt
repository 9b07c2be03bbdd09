/*
 * Carries one user's profile, tenant details and role flags as a value object that can be passed
 * through Java serialization.
 */
package cn.rongcloud.rce.kit.agk.bean

import java.io.Serializable

/**
 * Every field is read-only except isCheck, which defaults to false, and nullable jailId, which
 * defaults to empty; the generated equals and hashCode include both, so changing either changes
 * equality.
 */
data class GkfwtcUserBean(
    val avatar: String,
    val createdTime: String,
    val id: String,
    val lastUpdatedTime: String,
    val nickname: String,
    val phoneNumber: String,
    val gkNumber: String,
    val tenant: String,
    val tenantCode: String,
    val tenantId: String,
    val tenantName: String,
    val username: String,
    val source :Int,
    val identity:Int,
    val passWordStatus : String,
    val studyUser : Boolean,
    val lawyer : Boolean,
    val lawFirm : Boolean,
    val institution : Boolean,
    val institutionAdmin : Boolean,
    val institutionIdentity :Boolean,
    val institutionType : String,
    var isCheck :Boolean = false,
    var jailId :String? = ""
) : Serializable
