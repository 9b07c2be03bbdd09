package com.gk.app.gkty.mvp.bean

// Chat group list response
data class GktyRoomListBean(
    val code: Int,
    val extra: Any,
    val msg: Any,
    val result: GktyGetRoleListResult
)
