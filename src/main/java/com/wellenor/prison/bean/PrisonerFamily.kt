/*
 * Holds one prisoner family entry: most fields are read-only, while text, isCheck, type and subId
 * can be changed after construction.
 */
package com.wellenor.prison.bean

/**
 * Every parameter except subId must be passed, and fields typed Any? accept values of any type.
 */
data class PrisonerFamily(
        val id: String?,
        val jailId: Any?,
        val familyId: Long?,
        val prisonerId: Int?,
        val isBlacklist: Int?,
        val familyName: String?,
        val familyPhone: Any?,
        val familyUuid: Any?,
        val relationship: String?,
        val familyAvatarUrl: String?,
        val familyIdCardFront: String?,
        val familyIdCardBack: String?,
        val familyRelationalProofUrl: Any?,
        val balance: Any?,
        var text: String?,
        var isCheck: Boolean?,
        var type: Any?,
        var subId: Long?=0,
        val faceStatus: Int?
)
