/*
 * Immutable holder for one project's identifiers, manager and creator names with portrait URLs,
 * plan status, member count and creation time, with generated equality and copy.
 */
package com.gk.app.xmgl.bean

data class XmglProjectInfoResult(
    val projectUid: String,
    val projectNum: String,
    val projectName: String,
    val managerName: String,
    val managerUid: String,
    val managerPortraitUrl: String,
    val planStatus: Int,
    val userNum: Int,
    val currentUserType: Int,
    val creatorUid: String,
    val creatorName: String,
    val creatorPortraitUrl: String,
    val createDt: String
)
