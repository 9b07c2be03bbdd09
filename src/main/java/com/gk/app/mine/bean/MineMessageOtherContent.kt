/*
 * Extra-detail record nested in each MineMessageList; commentAvatar is its only var, so it is the
 * only field that can be reassigned.
 */
package com.gk.app.mine.bean

data class MineMessageOtherContent(
    val arguedName: String,
    val commentContent: String,
    val commentName: String,
    val worksContent: String,
    val worksId: String,
    val worksType: String,
    var commentAvatar: String,
    val worksUrl: String,
    val type: Int
)
