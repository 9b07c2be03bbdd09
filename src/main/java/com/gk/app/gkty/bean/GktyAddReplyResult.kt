/*
 * Carries one comment record: type, content, creation time, creator, deletion and op flags, and
 * owning project and request ids.
 */
package com.gk.app.gkty.bean

data class GktyAddReplyResult(
    val commentType: Int,
    val content: String,
    val createDt: Long,
    val creatorUid: String,
    val isDel: Int,
    val isOp: Int,
    val projectUid: String,
    val requestUid: String,
    val uid: String
)
