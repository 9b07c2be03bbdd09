/*
 * Groups nullable values such as a token, account and status with nested registrations, families
 * and jail lists.
 */
package com.wellenor.prison.bean.info

/**
 * faceStatus is the only numeric field.
 */
data class LoginResponse(
        val registrations: List<Registration>?,
        val families: Families?,
        val token: String?,
        val account: String?,
        val status: String?,
        val phoneAuthStatus: String?,
        val diplomatsJailName: String?,
        val diplomatsJailId: String?,
        val username: String?,
        val diplomatsJailsList: List<DiplomatsJail>?,
        val faceStatus: Int?,
        val rid: String?)
