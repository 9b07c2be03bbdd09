package com.gk.app.live.mvp.bean

/**
 * One line of the live room's chat: who said it (name, "" for a notice of the room) and what.
 */
data class LiveRoomMsgBean(
    val name: String,
    val content: String?
)
