/*
 * Holds one follower entry; hasFollowed is a non-null Int, while isFollow and isFans may be null.
 */
package com.gk.app.mine.bean

data class MineFollowerList(
    val gender: String,
    val hasFollowed: Int,
    val headImg: String,
    val nickname: String,
    var gkNumber: String,
    val username: String,
    val signature: String,
    val isFollow: Int?,
    val isFans: Int?
)
