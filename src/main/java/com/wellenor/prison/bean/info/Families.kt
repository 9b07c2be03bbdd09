/*
 * One family member record of identity, contact, account and document fields, all nullable.
 */
package com.wellenor.prison.bean.info

/**
 * Only uuid, phone and isNoticed are var and can change in place; updatedAt, imageUrl and
 * lastTradeNo are typed Any, so readers must cast them.
 */
data class Families(val id: Int?,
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
                    var isNoticed: Int?
)
