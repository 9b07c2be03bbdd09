/*
 * Bundles a login result: registrations, one Families record, a token and several status strings,
 * all nullable.
 */
package cn.rongcloud.rce.kit.bean

/**
 * Both the registrations list and each element may be null.
 */
data class LoginResponse(
    val registrations: List<Registration?>?,
    val families: Families?,
    val token: String?,
    val account: String?,
    val status: String?,
    val phoneStatus: String?,
    val diplomatsJailName: String?,
    val diplomatsJailId: String?,
    val username: String?,
    val phoneAuthStatus: String?
)
