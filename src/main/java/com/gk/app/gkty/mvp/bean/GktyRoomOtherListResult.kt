/*
 * One page of groups, with count, limit and offset kept beside the list.
 */
package com.gk.app.gkty.mvp.bean

data class GktyRoomOtherListResult(
    val count: Int,
    val data: List<GktyRoomListGroup>,
    val limit: Int,
    val offset: Int
)
