/*
 * Holds one registration record of nullable fields linking a familyId to a jailId and prisonerId;
 * LoginResponse carries a list of these.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

/**
 * Every property is val, so changes go through copy(); the prison-term dates are Strings while
 * createdAt and updatedAt are Long.
 */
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
