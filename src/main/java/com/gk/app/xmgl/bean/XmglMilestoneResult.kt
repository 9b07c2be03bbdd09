/*
 * Describes one project milestone with its manager, end time, description and status. Names,
 * manager, endTime, description and status are var, so they can change in place, while the UIDs
 * and project fields are val.
 */
package com.gk.app.xmgl.bean

data class XmglMilestoneResult(
    val completeStatus: String,
    val completeTime: Any,
    var endTime: String,
    var managerName: String,
    var managerUid: String,
    var milestoneDesc: String,
    var name: String,
    val projectName: String,
    val projectUid: String,
    var status: Int,
    val textUid: Any,
    val uid: String,
    var managerPortraitUrl: String,
    val userType: String
)
