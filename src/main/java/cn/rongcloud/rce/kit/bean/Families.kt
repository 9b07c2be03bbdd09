/*
 * Holds one family member's record in nineteen nullable properties; updatedAt, imageUrl and
 * lastTradeNo are typed Any?, so their contents have no fixed type.
 */
package cn.rongcloud.rce.kit.bean

/**
 * Only uuid, phone and isNoticed are var, so only those can change after construction, and
 * changing them alters equals and hashCode.
 */
data class Families (
    val id: Int?,
    val jailId: Long?,
    val name: String?,
    var uuid: String?,
    var phone: String?,
    val relationship: String?,
    val createdAt: Long?,
    val updatedAt: Any?,
    val imageUrl: Any?,
    val balance: Float?,
    val lastTradeNo: Any?,
    val sysFlag: Int?,
    val avatarUrl: String?,
    val idCardFront: String?,
    val idCardBack: String?,
    val openId: String?,
    val type: String?,
    val nationality: String?,
    var isNoticed: Int? //判断是否通知过
)
