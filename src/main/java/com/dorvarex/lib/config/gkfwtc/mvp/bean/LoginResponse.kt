package com.dorvarex.lib.config.gkfwtc.mvp.bean

/**
 * 登录时返回的用户数据（含token）
 */

data class LoginResponse(
        val registrations: List<Registration>?,
        val families: Families?,
        val token: String?,
        val account: String?,
        val status: String?,
        val diplomatsJailName: String?,
        val diplomatsJailId: String?,
        val username: String?,

    )
