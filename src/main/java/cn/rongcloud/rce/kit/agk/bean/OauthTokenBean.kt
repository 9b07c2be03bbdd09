/*
 * Holds an OAuth 2.0 token response, with property names matching the response's snake_case
 * fields.
 */
package cn.rongcloud.rce.kit.agk.bean

data class OauthTokenBean(
    val access_token: String,
    val expires_in: Int,
    val group: String,
    val jti: String,
    val refresh_token: String,
    val scope: String,
    val tenant: String,
    val token_type: String
)
