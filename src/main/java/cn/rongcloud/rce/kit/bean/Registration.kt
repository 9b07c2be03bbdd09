/*
 * Holds one registration record as sixteen nullable properties, with remarks typed Any?; the data
 * class supplies equals, hashCode, toString and copy over all of them.
 */
package cn.rongcloud.rce.kit.bean

data class Registration(
    val id: Int?,
    val jailId: Long?,
    val prisonerId: Long?,
    val familyId: Int?,
    val name: String?,
    val phone: String?,
    val uuid: String?,
    val createdAt: Long?,
    val updatedAt: Long?,
    val prisonerNumber: String?,
    val relationship: String?,
    val status: String?,
    val remarks: Any?,
    val gender: String?,
    val prisonTermStartedAt: String?,
    val prisonTermEndedAt: String?
)
