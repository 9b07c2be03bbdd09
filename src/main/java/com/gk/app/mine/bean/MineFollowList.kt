/*
 * Holds one user entry of a follow list; the three relationship flags are nullable Ints, and only
 * gkNumber can be reassigned.
 */
package com.gk.app.mine.bean

data class MineFollowList(
    val gender: String,
    val headImg: String,
    val nickname: String,
    var gkNumber: String,
    val username: String,
    val signature: String,
    val hasFollowed: Int?,
    val isFollow: Int?,
    val isFans: Int?
)
