/*
 * Record of one person's profile strings plus two nullable Int flags; gkNumber and isFollow are
 * var so callers can update them.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class GkMainSearchPeopleDate(
    val gender: String? = "",
    val avatar: String? = "",
    val nickname: String? = "",
    var gkNumber: String? = "",
    val username: String? = "",
    val signature: String? = "",
    var isFollow: Int?,
    val isFans: Int?
)
