/*
 * Holds one family record as nullable fields; LoginResponse nests one of these beside its list of
 * Registration entries.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

/**
 * Only uuid, phone and isNoticed are var, so only they can be reassigned in place; any other
 * change needs the generated copy().
 */
data class Families(
    val id: Int?,
    val name: String?,
    var uuid: String?,
    var phone: String?,
    val relationship: String?,
    val createdAt: Long?,
    val updatedAt: Any?,
    val imageUrl: Any?,
    val balance: Float?,//亲情卡里面的余额
    val lastTradeNo: Any?,
    val sysFlag: Int?,
    val avatarUrl: String?,
    val idCardFront: String?,
    val idCardBack: String?,
    val openId: String?,
    val type: String?,
    val nationality: String?,
    var isNoticed: Int?
)
