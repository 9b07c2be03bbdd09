/*
 * Response envelope carrying a paged group list; extra and msg are untyped.
 */
package com.gk.app.gkty.mvp.bean

data class GktyRoomOtherListBean(
    val code: Int,
    val extra: Any,
    val msg: Any,
    val result: GktyRoomOtherListResult
)
