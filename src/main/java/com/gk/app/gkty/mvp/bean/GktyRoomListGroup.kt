/*
 * Chat group entry with nullable fields and zero or empty defaults; only isManage and isRecommend
 * are mutable and non-null.
 */
package com.gk.app.gkty.mvp.bean

data class GktyRoomListGroup(
    val branchUid: Any? = "",
    val chatCount: Int? = 0,
    val groupName: String? = "",
    val groupType: Int? = 0,
    val groupUid: String? = "",
    val moduleType: Any? = "",
    val onlineCount: Int? = 0,
    val projectUid: String? = "",
    val onlinePortraitUrl: String? = "",
    val state: Int? = 0,
    var isManage: Boolean = false,
    var isRecommend: Int = 0
)
